/*
 * Import plugin that acts after the start page loads rather than at context initialisation,
 * setting two flags to true on the event arguments: enable-select-model-item and
 * enable-select-model-view.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 允许选择子数据包作为导入起始点
 */
public class EnableSelectModelViewPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
        args.setEnableSelectModelItem(true);
        args.setEnableSelectModelView(true);
    }
}
