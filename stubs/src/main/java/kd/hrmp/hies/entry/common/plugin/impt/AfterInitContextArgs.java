// Stand-in for the host platform: the entry import context.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;
import kd.hrmp.hies.entry.common.plugin.EntryEventArgs;

public class AfterInitContextArgs extends EntryEventArgs {
    private List<String> uniqueFields;

    public List<String> getUniqueFields() {
        return uniqueFields;
    }

    public void setUniqueFields(List<String> uniqueFields) {
        this.uniqueFields = uniqueFields;
    }
}
