// Stand-in for the host platform: the import's args before a base data query.
package kd.hr.impt.common.plugin;

import java.util.List;
import java.util.Map;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.impt.common.dto.ImportBillData;

public class BeforeQueryRefBdEventArgs extends BaseBeforeQueryRefBdEventArgs {
    private List<ImportBillData> billDataList;
    private boolean importInvoke;
    private List<Map<String, Object>> sourceCondition;

    public List<ImportBillData> getBillDataList() {
        return billDataList;
    }

    public void setBillDataList(List<ImportBillData> billDataList) {
        this.billDataList = billDataList;
    }

    public boolean isImportInvoke() {
        return importInvoke;
    }

    public void setImportInvoke(boolean importInvoke) {
        this.importInvoke = importInvoke;
    }

    public List<Map<String, Object>> getSourceCondition() {
        return sourceCondition;
    }

    public void setSourceCondition(List<Map<String, Object>> sourceCondition) {
        this.sourceCondition = sourceCondition;
    }
}
