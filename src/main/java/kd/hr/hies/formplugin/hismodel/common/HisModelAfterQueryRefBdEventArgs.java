/*
 * Carries the base data name, the rows returned by a reference data query and a source string
 * through the shared history-model step; the services copy getDatas back onto the caller's own
 * event args.
 */
package kd.hr.hies.formplugin.hismodel.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hies.common.dto.AbstractEventArgs;

public class HisModelAfterQueryRefBdEventArgs extends AbstractEventArgs {

    private static final long serialVersionUID = -5020304580176803493L;

    private String baseDataName;
    /**
     * These are the queried rows; after the common after-query step runs, the services hand this
     * array back to the original event args.
     */
    private DynamicObject[] datas;
    private String source;

    public String getBaseDataName() {
        return baseDataName;
    }

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }

    public DynamicObject[] getDatas() {
        return datas;
    }

    public void setDatas(DynamicObject[] datas) {
        this.datas = datas;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
