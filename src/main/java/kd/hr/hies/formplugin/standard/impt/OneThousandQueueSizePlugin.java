/*
 * Import plugin that, after context initialisation, sets the custom queue size, passed as the
 * string "1000"; TwoThousandQueueSizePlugin passes "2000".
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 队列个数插件：1000
 */
public class OneThousandQueueSizePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCusQueueSize("1000");
    }
}
