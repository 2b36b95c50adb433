// Stand-in for the host platform: the entry export's header columns.
package kd.hrmp.hies.entry.common.plugin.expt;

import java.util.List;
import kd.bos.entity.datamodel.KeyValue;
import kd.hrmp.hies.entry.common.plugin.EntryEventArgs;

public class BeforeCreateHeaderColumnEventArgs extends EntryEventArgs {
    private List<KeyValue> fieldCaptions;

    public List<KeyValue> getFieldCaptions() {
        return fieldCaptions;
    }

    public void setFieldCaptions(List<KeyValue> fieldCaptions) {
        this.fieldCaptions = fieldCaptions;
    }
}
