// Stand-in for the host platform: the entity and entry an entry import or export works on.
package kd.hrmp.hies.entry.common.plugin;

public class EntryEventArgs {
    private String entityId;
    private String entryKey;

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
}
