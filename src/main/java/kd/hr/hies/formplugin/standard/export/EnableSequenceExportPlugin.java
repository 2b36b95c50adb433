/*
 * Export plugin that, after the export context is initialised, sets the serial model flag to true;
 * DisableSequenceExportPlugin sets the same flag to false.
 */
package kd.hr.hies.formplugin.standard.export;

import kd.hr.expt.common.plugin.AfterInitContextArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

/**
 * @Description 串行模型开关
 */
public class EnableSequenceExportPlugin extends HRDataBaseList implements HRExportPlugin {
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setSerialModel(true);
    }
}
