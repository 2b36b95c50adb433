/*
 * Export plugin that, after the export context is initialised, sets the custom query maximum
 * thread count, passed as the string "2" rather than a number.
 */
package kd.hr.hies.formplugin.standard.export;

import kd.hr.expt.common.plugin.AfterInitContextArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.formplugin.web.HRDataBaseList;

/**
 * @Description 查询线程数为2
 */
public class TwoCusQueryMaxThreadPlugin extends HRDataBaseList implements HRExportPlugin {

    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        args.setCusQueryMaxThread("2");
    }
}
