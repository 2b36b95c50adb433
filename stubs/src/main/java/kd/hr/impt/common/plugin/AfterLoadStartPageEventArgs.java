// Stand-in for the host platform: the import start page's settings. A setting the plug-ins leave alone stays null, the host's default.
package kd.hr.impt.common.plugin;

public class AfterLoadStartPageEventArgs {
    private String formId;
    private Boolean enableSelectModelItem;
    private Boolean enableSelectModelView;
    private Boolean serialModel;
    private Boolean enableSMPartInstore;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Boolean getEnableSelectModelItem() {
        return enableSelectModelItem;
    }

    public void setEnableSelectModelItem(Boolean enableSelectModelItem) {
        this.enableSelectModelItem = enableSelectModelItem;
    }

    public Boolean getEnableSelectModelView() {
        return enableSelectModelView;
    }

    public void setEnableSelectModelView(Boolean enableSelectModelView) {
        this.enableSelectModelView = enableSelectModelView;
    }

    public Boolean getSerialModel() {
        return serialModel;
    }

    public void setSerialModel(Boolean serialModel) {
        this.serialModel = serialModel;
    }

    public Boolean getEnableSMPartInstore() {
        return enableSMPartInstore;
    }

    public void setEnableSMPartInstore(Boolean enableSMPartInstore) {
        this.enableSMPartInstore = enableSMPartInstore;
    }
}
