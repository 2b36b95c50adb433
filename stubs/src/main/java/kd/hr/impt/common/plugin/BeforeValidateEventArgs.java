// Stand-in for the host platform: the args before the imported rows are validated.
package kd.hr.impt.common.plugin;

import java.util.Map;
import kd.hr.impt.common.dto.ImptPluginContext;

public class BeforeValidateEventArgs {
    private ImptPluginContext context;
    private Map<String, Map<String, String>> f7ExtUniqueValMap;
    private Map<String, Map<String, Map<String, String>>> f7ExtUniqueValFieldMap;

    public ImptPluginContext getContext() {
        return context;
    }

    public void setContext(ImptPluginContext context) {
        this.context = context;
    }

    public Map<String, Map<String, String>> getF7ExtUniqueValMap() {
        return f7ExtUniqueValMap;
    }

    public void setF7ExtUniqueValMap(Map<String, Map<String, String>> f7ExtUniqueValMap) {
        this.f7ExtUniqueValMap = f7ExtUniqueValMap;
    }

    public Map<String, Map<String, Map<String, String>>> getF7ExtUniqueValFieldMap() {
        return f7ExtUniqueValFieldMap;
    }

    public void setF7ExtUniqueValFieldMap(Map<String, Map<String, Map<String, String>>> f7ExtUniqueValFieldMap) {
        this.f7ExtUniqueValFieldMap = f7ExtUniqueValFieldMap;
    }
}
