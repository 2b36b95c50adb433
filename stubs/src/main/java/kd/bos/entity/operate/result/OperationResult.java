// Stand-in for the host platform: the result of an operation.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationResult {
    private List<Object> successPkIds;
    private Map<Object, String> billNos;
    private int billCount;
    private List<Object> allErrorInfo = new ArrayList<>();

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    public void setSuccessPkIds(List<Object> successPkIds) {
        this.successPkIds = successPkIds;
    }

    public Map<Object, String> getBillNos() {
        return billNos;
    }

    public void setBillNos(Map<Object, String> billNos) {
        this.billNos = billNos;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public List<Object> getAllErrorInfo() {
        return allErrorInfo;
    }

    public void setAllErrorInfo(List<Object> allErrorInfo) {
        this.allErrorInfo = allErrorInfo;
    }
}
