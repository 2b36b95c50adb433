// Stand-in for the host platform: the args after an F7 value was matched to base data.
package kd.hr.impt.common.plugin;

import java.util.List;
import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;

public class AfterF7MatchedEventArgs {
    private String fieldId;
    private Object currentF7Key;
    private Map<Object, List<DynamicObject>> f7QueryDataMap;
    private List<DynamicObject> baseDataDys;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public Object getCurrentF7Key() {
        return currentF7Key;
    }

    public void setCurrentF7Key(Object currentF7Key) {
        this.currentF7Key = currentF7Key;
    }

    public Map<Object, List<DynamicObject>> getF7QueryDataMap() {
        return f7QueryDataMap;
    }

    public void setF7QueryDataMap(Map<Object, List<DynamicObject>> f7QueryDataMap) {
        this.f7QueryDataMap = f7QueryDataMap;
    }

    public List<DynamicObject> getBaseDataDys() {
        return baseDataDys;
    }

    public void setBaseDataDys(List<DynamicObject> baseDataDys) {
        this.baseDataDys = baseDataDys;
    }
}
