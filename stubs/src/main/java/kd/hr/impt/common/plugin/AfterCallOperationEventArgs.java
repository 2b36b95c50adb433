// Stand-in for the host platform: the args after a group's operation ran.
package kd.hr.impt.common.plugin;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

public class AfterCallOperationEventArgs {
    private OperationResult result;
    private DynamicObject[] dynamicObjects;

    public OperationResult getResult() {
        return result;
    }

    public void setResult(OperationResult result) {
        this.result = result;
    }

    public DynamicObject[] getDynamicObjects() {
        return dynamicObjects;
    }

    public void setDynamicObjects(DynamicObject[] dynamicObjects) {
        this.dynamicObjects = dynamicObjects;
    }
}
