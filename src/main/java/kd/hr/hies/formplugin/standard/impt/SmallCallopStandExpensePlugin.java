/*
 * Import plugin that, after context initialisation, sets the call-op standard expense to 5000, the
 * smallest of the values 5000, 10000, 20000 and 30000 used by its siblings.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 子数据包导入标准双轨制调用插件：标准零
 */
public class SmallCallopStandExpensePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCallopStandExpense(5000);
    }
}
