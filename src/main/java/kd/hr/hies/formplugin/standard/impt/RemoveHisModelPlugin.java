/*
 * Import plugin that acts once user plugins have been loaded, not at context initialisation, and
 * sets the remove-his-model-plugin flag to true on that event's arguments.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterLoadUserPluginEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 取消子数据包引入时间维度
 */
public class RemoveHisModelPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterLoadUserPlugin(AfterLoadUserPluginEventArgs args) {
        args.setRemoveHisModelPlugin(true);
    }
}
