// Stand-in for the host platform: the import context's settings. A setting the plug-ins leave alone stays null, the host's default.
package kd.hr.impt.common.plugin;

import java.util.List;

public class AfterInitContextArgs {
    private List<Object> multiEntityDbTranSeq;
    private int callopStandExpense;
    private String cusQueueSize;
    private String cusValidateMaxThread;
    private String cusValidateBatchSize;
    private Boolean enableSequenceInstore;
    private Boolean enableRowStatistics;
    private Boolean enableBatchMultiCallOp;
    private Boolean disableRepeatDataValidator;

    public List<Object> getMultiEntityDbTranSeq() {
        return multiEntityDbTranSeq;
    }

    public void setMultiEntityDbTranSeq(List<Object> multiEntityDbTranSeq) {
        this.multiEntityDbTranSeq = multiEntityDbTranSeq;
    }

    public int getCallopStandExpense() {
        return callopStandExpense;
    }

    public void setCallopStandExpense(int callopStandExpense) {
        this.callopStandExpense = callopStandExpense;
    }

    public String getCusQueueSize() {
        return cusQueueSize;
    }

    public void setCusQueueSize(String cusQueueSize) {
        this.cusQueueSize = cusQueueSize;
    }

    public String getCusValidateMaxThread() {
        return cusValidateMaxThread;
    }

    public void setCusValidateMaxThread(String cusValidateMaxThread) {
        this.cusValidateMaxThread = cusValidateMaxThread;
    }

    public String getCusValidateBatchSize() {
        return cusValidateBatchSize;
    }

    public void setCusValidateBatchSize(String cusValidateBatchSize) {
        this.cusValidateBatchSize = cusValidateBatchSize;
    }

    public Boolean getEnableSequenceInstore() {
        return enableSequenceInstore;
    }

    public void setEnableSequenceInstore(Boolean enableSequenceInstore) {
        this.enableSequenceInstore = enableSequenceInstore;
    }

    public Boolean getEnableRowStatistics() {
        return enableRowStatistics;
    }

    public void setEnableRowStatistics(Boolean enableRowStatistics) {
        this.enableRowStatistics = enableRowStatistics;
    }

    public Boolean getEnableBatchMultiCallOp() {
        return enableBatchMultiCallOp;
    }

    public void setEnableBatchMultiCallOp(Boolean enableBatchMultiCallOp) {
        this.enableBatchMultiCallOp = enableBatchMultiCallOp;
    }

    public Boolean getDisableRepeatDataValidator() {
        return disableRepeatDataValidator;
    }

    public void setDisableRepeatDataValidator(Boolean disableRepeatDataValidator) {
        this.disableRepeatDataValidator = disableRepeatDataValidator;
    }
}
