// Stand-in for the host platform: the export context's settings. A setting the plug-ins leave alone stays null, the host's default.
package kd.hr.expt.common.plugin;

public class AfterInitContextArgs {
    private Boolean serialModel;
    private String cusQueryMaxThread;

    public Boolean getSerialModel() {
        return serialModel;
    }

    public void setSerialModel(Boolean serialModel) {
        this.serialModel = serialModel;
    }

    public String getCusQueryMaxThread() {
        return cusQueryMaxThread;
    }

    public void setCusQueryMaxThread(String cusQueryMaxThread) {
        this.cusQueryMaxThread = cusQueryMaxThread;
    }
}
