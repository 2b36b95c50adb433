// Stand-in for the host platform: the rows converted from the sheet, by group.
package kd.hr.impt.common.plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImptPluginContext;

public class AfterConvertDynamicObjectsEventArgs {
    private Map<String, DynamicObject[]> dynamicObjects;
    private ImptPluginContext context;
    private List<ImportBillData> importBillDatas;

    public Map<String, DynamicObject[]> getDynamicObjects() {
        return dynamicObjects;
    }

    public void setDynamicObjects(Map<String, DynamicObject[]> dynamicObjects) {
        this.dynamicObjects = dynamicObjects;
    }

    public ImptPluginContext getContext() {
        return context;
    }

    public void setContext(ImptPluginContext context) {
        this.context = context;
    }

    public List<ImportBillData> getImportBillDatas() {
        return importBillDatas;
    }

    public void setImportBillDatas(List<ImportBillData> importBillDatas) {
        this.importBillDatas = importBillDatas;
    }

    /**
     * The bill data by the id of the "default" row converted from it, rows being converted in the
     * bill data's order.
     */
    public Map<Object, ImportBillData> initIdAndbillDataMap(List<ImportBillData> billDatas) {
        Map<Object, ImportBillData> map = new HashMap<>(billDatas.size());
        DynamicObject[] rows = dynamicObjects.get("default");
        for (int i = 0; i < billDatas.size(); i++) {
            map.put(rows[i].getPkValue(), billDatas.get(i));
        }
        return map;
    }
}
