// Stand-in for the host platform: the entry import template's header columns.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;
import kd.bos.entity.datamodel.KeyValue;
import kd.hrmp.hies.entry.common.plugin.EntryEventArgs;

public class BeforeCreateHeaderColumnEventArgs extends EntryEventArgs {
    private List<KeyValue> headerWriterFormats;

    public List<KeyValue> getHeaderWriterFormats() {
        return headerWriterFormats;
    }

    public void setHeaderWriterFormats(List<KeyValue> headerWriterFormats) {
        this.headerWriterFormats = headerWriterFormats;
    }
}
