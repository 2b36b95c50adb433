// Stand-in for the host platform: the args of a base data query after it ran.
package kd.hr.hies.common.plugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hies.common.dto.AbstractEventArgs;

public class BaseAfterQueryRefBdEventArgs extends AbstractEventArgs {
    private String baseDataName;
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
