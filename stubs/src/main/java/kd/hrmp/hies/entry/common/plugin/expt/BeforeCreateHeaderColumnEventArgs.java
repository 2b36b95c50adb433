// Stand-in for the host platform: the entry export's header columns.
package kd.hrmp.hies.entry.common.plugin.expt;

import java.util.List;
import kd.bos.entity.datamodel.KeyValue;

public class BeforeCreateHeaderColumnEventArgs {
    private String entityId;
    private String entryKey;
    private List<KeyValue> fieldCaptions;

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

    public List<KeyValue> getFieldCaptions() {
        return fieldCaptions;
    }

    public void setFieldCaptions(List<KeyValue> fieldCaptions) {
        this.fieldCaptions = fieldCaptions;
    }
}
