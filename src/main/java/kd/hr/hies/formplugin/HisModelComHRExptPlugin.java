/*
 * Export plugin whose reference base-data hooks delegate to the shared HisModelComHRService logic,
 * passing false where the import plugin passes true. beforeQueryRefBd stores in isVersionF7
 * whether the selected field has a version dimension, and afterQueryRefBd hands that flag back, so
 * the two calls must run in that order.
 */
package kd.hr.hies.formplugin;

import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeShowConfirmMessageEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelComHRService;

public class HisModelComHRExptPlugin extends HRDataBaseList implements HRExportPlugin, HisModelComHRService {
    /**
     * 当前选中的字段是否支持版本维度
     */
    private boolean isVersionF7 = false;

    @Override
    public void beforeShowConfirmMessage(BeforeShowConfirmMessageEventArgs args) {
        HRExportPlugin.super.beforeShowConfirmMessage(args);
    }

    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        this.isVersionF7 = beforeQueryRefBdCom(args, false);
    }

    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, this.isVersionF7);
    }
}
