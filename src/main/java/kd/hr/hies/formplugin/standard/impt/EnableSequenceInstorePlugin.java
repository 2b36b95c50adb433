/*
 * Import plugin that sets enable-sequence-instore to true after context initialisation;
 * DisableSequenceInstorePlugin sets the same flag to false.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 串行模型打开
 */
public class EnableSequenceInstorePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setEnableSequenceInstore(true);
    }
}
