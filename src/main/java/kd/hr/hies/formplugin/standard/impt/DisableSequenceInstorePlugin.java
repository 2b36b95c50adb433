/*
 * Import plugin that sets enable-sequence-instore to false after context initialisation;
 * EnableSequenceInstorePlugin sets the same flag to true.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * @Description 串行模型开关
 */
public class DisableSequenceInstorePlugin extends HRDataBaseList implements HRImportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setEnableSequenceInstore(false);
    }
}
