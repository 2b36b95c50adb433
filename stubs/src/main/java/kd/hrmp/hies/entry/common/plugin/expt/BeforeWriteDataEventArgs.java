// Stand-in for the host platform: the rows about to be written to the sheet.
package kd.hrmp.hies.entry.common.plugin.expt;

import java.util.List;
import java.util.Map;

public class BeforeWriteDataEventArgs {
    private List<Map<String, Object>> rows;

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public void setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
    }
}
