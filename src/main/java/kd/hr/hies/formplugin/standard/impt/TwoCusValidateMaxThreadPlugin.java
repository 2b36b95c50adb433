/*
 * Import plugin that, after context initialisation, sets the custom validation maximum thread
 * count, passed as the string "2"; ThreeCusValidateMaxThreadPlugin passes "3".
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 校验值线程数插件：两线程
 */
public class TwoCusValidateMaxThreadPlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCusValidateMaxThread("2");
    }
}
