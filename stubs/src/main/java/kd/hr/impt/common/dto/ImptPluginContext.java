// Stand-in for the host platform: the import's context.
package kd.hr.impt.common.dto;

import java.util.Set;

public class ImptPluginContext {
    private String importtype;
    private Set<String> allEntityId;

    public String getImporttype() {
        return importtype;
    }

    public void setImporttype(String importtype) {
        this.importtype = importtype;
    }

    public Set<String> getAllEntityId() {
        return allEntityId;
    }

    public void setAllEntityId(Set<String> allEntityId) {
        this.allEntityId = allEntityId;
    }
}
