/*
 * Import plugin that, after context initialisation, sets the call-op standard expense to the
 * integer 20000; sibling plugins pass 5000, 10000 and 30000.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 子数据包导入标准双轨制调用插件：标准二
 */
public class LargeCallopStandExpensePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCallopStandExpense(20000);
    }
}
