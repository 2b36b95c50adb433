// Stand-in for the host platform: the entry import template's header columns.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;
import kd.bos.entity.datamodel.KeyValue;

public class BeforeCreateHeaderColumnEventArgs {
    private String entityId;
    private String entryKey;
    private List<KeyValue> headerWriterFormats;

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

    public List<KeyValue> getHeaderWriterFormats() {
        return headerWriterFormats;
    }

    public void setHeaderWriterFormats(List<KeyValue> headerWriterFormats) {
        this.headerWriterFormats = headerWriterFormats;
    }
}
