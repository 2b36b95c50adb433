/*
 * Import plugin that, after context initialisation, sets the enable-row-statistics flag to true on
 * the context arguments and changes nothing else.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 统计字段启用插件
 */
public class EnableRowStatisticsPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setEnableRowStatistics(true);
    }
}
