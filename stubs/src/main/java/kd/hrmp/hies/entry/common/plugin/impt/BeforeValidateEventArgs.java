// Stand-in for the host platform: the entry import's args before validation.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.Map;
import kd.hrmp.hies.entry.common.plugin.EntryEventArgs;

public class BeforeValidateEventArgs extends EntryEventArgs {
    private Map<String, String> f7ExtUniqueValMap;
    private Map<String, Map<String, String>> f7ExtUniqueValFieldMap;

    public Map<String, String> getF7ExtUniqueValMap() {
        return f7ExtUniqueValMap;
    }

    public void setF7ExtUniqueValMap(Map<String, String> f7ExtUniqueValMap) {
        this.f7ExtUniqueValMap = f7ExtUniqueValMap;
    }

    public Map<String, Map<String, String>> getF7ExtUniqueValFieldMap() {
        return f7ExtUniqueValFieldMap;
    }

    public void setF7ExtUniqueValFieldMap(Map<String, Map<String, String>> f7ExtUniqueValFieldMap) {
        this.f7ExtUniqueValFieldMap = f7ExtUniqueValFieldMap;
    }
}
