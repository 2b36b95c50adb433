/*
 * Import plugin that, after context initialisation, sets the disable-repeat-data-validator flag to
 * true, so here true switches the repeat check off rather than on.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 关闭重复数据校验
 */
public class DisableRepeatDataValidatorPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setDisableRepeatDataValidator(true);
    }
}
