// Stand-in for the host platform: the entry import's args before a base data query.
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;
import java.util.Map;
import kd.bos.entity.datamodel.IDataModel;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends EntryBaseBeforeQueryRefBdEventArgs {
    private List<ImportBillData> billDataList;
    private boolean importInvoke;
    private List<Map<String, Object>> sourceCondition;
    private IDataModel dataModel;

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

    public IDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(IDataModel dataModel) {
        this.dataModel = dataModel;
    }
}
