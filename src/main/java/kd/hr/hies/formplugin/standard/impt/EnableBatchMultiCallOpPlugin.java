/*
 * Import plugin that, after context initialisation, sets the enable-batch-multi-call-op flag to
 * true on the context arguments, changing no other setting.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 是否开启通过批量操作插件触发子数据包操作。
 */
public class EnableBatchMultiCallOpPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setEnableBatchMultiCallOp(true);
    }
}
