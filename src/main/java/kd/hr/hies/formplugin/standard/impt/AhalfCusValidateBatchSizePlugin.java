/*
 * Import plugin that, after context initialisation, sets the custom validation batch size to the
 * fraction string "1/2", not to a fixed row count.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 字段校验插件按 1/2
 */
public class AhalfCusValidateBatchSizePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCusValidateBatchSize("1/2");
    }
}
