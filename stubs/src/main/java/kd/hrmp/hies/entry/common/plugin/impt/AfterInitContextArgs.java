// Stand-in for the host platform: the entry import context.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;

public class AfterInitContextArgs {
    private String entityId;
    private String entryKey;
    private List<String> uniqueFields;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public List<String> getUniqueFields() {
        return uniqueFields;
    }

    public void setUniqueFields(List<String> uniqueFields) {
        this.uniqueFields = uniqueFields;
    }
}
