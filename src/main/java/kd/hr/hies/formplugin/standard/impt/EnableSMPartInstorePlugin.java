/*
 * Import plugin that acts after the start page loads, not at context initialisation, and sets both
 * the serial model flag and the serial-model part-instore flag to true.
 */
package kd.hr.hies.formplugin.standard.impt;

import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * 开启串行模型及串行模型下的子数据包入库
 */
public class EnableSMPartInstorePlugin extends HRDataBaseList implements HRImportPlugin {

    @Override
    public void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
        args.setSerialModel(true);
        args.setEnableSMPartInstore(true);
    }
}
