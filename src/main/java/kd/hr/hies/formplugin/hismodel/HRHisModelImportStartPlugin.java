/*
 * Drives the import start page, switching buttons and update-strategy panels by the operation type
 * in "optype". Each file upload and each "previous step" click shows either the next-step button,
 * for update and update-and-new, or the start button for all other types. "Next step" shows the
 * strategy options for update types and forces "updatetype" to "0" for the rest. Each next step
 * and each change to "updatetype" merges the current strategy into the JSON kept in "extparam".
 */
package kd.hr.hies.formplugin.hismodel;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.hr.hies.common.enu.OprCategory;

/**
 * @Description 人力云his模型导入开始页面
 */
public class HRHisModelImportStartPlugin extends HRDataBaseEdit implements UploadListener {


    @Override
    public void registerListener(final EventObject e) {
        super.registerListener(e);
        this.addClickListeners("btndowntpl", "lblviewhis", "btnupstep", "btndownstep", "btnstart", "btnstop",
                "btnbackground", "btndownerror", "btndownall", "btnreupload",
                "lblfilename1", "lblfilename2", "lblfilename3", "lblfilename4", "lblfilename5", "lblfilename6",
                "lblfilename7");
        // Both the attachment panel and the re-upload button report uploads to this plugin, and
        // either one refreshes the buttons through upload.
        AttachmentPanel attachmentPanel = this.getView().getControl("fileupload");
        attachmentPanel.addUploadListener(this);

        Button btnreupload = this.getView().getControl("btnreupload");
        btnreupload.addUploadListener(this);
    }


    @Override
    public void click(final EventObject evt) {
        // Each case is chosen by the key of the control that was clicked.
        switch (((Control) evt.getSource()).getKey()) {
            // 上一步
            case "btnupstep":
                showButton();
                break;
            // 下一步
            case "btndownstep":
                String optype = this.getModelValStr("optype");
                // 更新或更新并新增时展示更新策略
                if (OprCategory.isUpdate(optype) || OprCategory.isUpdateAndNew(optype)) {
                    // Only update and update-and-new show the strategy panels; both radio options
                    // are enabled in either branch.
                    this.getView().setVisible(Boolean.TRUE, "flexupdatetype", "flexupdatetype2");
                    this.getView().setEnable(Boolean.TRUE, "radnonupd", "radcover");
                }
                // 其他场景不需要展现更新策略，更新策略默认设置为0
                else {
                    this.getView().setVisible(Boolean.FALSE, "flexupdatetype", "flexupdatetype2");
                    this.getView().setEnable(Boolean.TRUE, "radnonupd", "radcover");
                    // Other operation types never show the strategy panel, so a fixed "0" keeps
                    // updatetype from being empty when start is checked.
                    this.getModel().setValue("updatetype", "0");
                }
                // Called directly so that extparam holds the current strategy even when updatetype
                // did not change.
                dealUpdateType();
                break;
            case "btnstart":
                String updateType = (String) this.getModel().getValue("updatetype");
                // Start only shows an error when no strategy is chosen; nothing else happens in
                // this handler.
                if (HRStringUtils.isEmpty(updateType)) {
                    this.getView().showErrorNotification(ResManager.loadKDString("请选择更新策略",
                            "HRHisModelImportStartPlugin_1", "hrmp-hies-ext", new Object[]{}));
                }
                break;
            case "btnreupload":
            default:
                break;

        }
    }

    @Override
    public void propertyChanged(final PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        switch (fieldKey) {
            // 改变更新策略将其放入扩展字段中
            case "updatetype":
                dealUpdateType();
                break;
            default:
                break;

        }
    }

    /**
     * 更新策略放入扩展字段中
     */
    private void dealUpdateType() {
        // Existing extparam JSON is parsed so other keys survive and only updatetype is replaced.
        // Example: extparam {"a":1} with updatetype "1" becomes {"a":1,"updatetype":"1"}; a blank
        // extparam starts from an empty map.
        String updateType = (String) this.getModel().getValue("updatetype");
        Map extParamMap;
        String extParam = (String) this.getModel().getValue("extparam");
        if (StringUtils.isNotBlank(extParam)) {
            extParamMap = SerializationUtils.fromJsonString(extParam, Map.class);
        } else {
            extParamMap = new HashMap(8);
        }
        extParamMap.put("updatetype", updateType);
        this.getModel().setValue("extparam", SerializationUtils.toJsonString(extParamMap));
    }

    @Override
    public void upload(final UploadEvent evt) {
        this.showButton();
    }

    /**
     * 不同操作方式显隐不同按钮
     */
    private void showButton() {
        // This mirrors the next-step branch of click: update types must pass through the strategy
        // step before start, other types go straight to start.
        String oprCategory = (String) this.getModel().getValue("optype");
        if (OprCategory.isUpdate(oprCategory) || OprCategory.isUpdateAndNew(oprCategory)) {
            this.getView().setVisible(Boolean.TRUE, "btndownstep");
            this.getView().setVisible(Boolean.FALSE, "btnstart");
        } else {
            this.getView().setVisible(Boolean.TRUE, "btnstart");
            this.getView().setVisible(Boolean.FALSE, "btndownstep");
        }
    }

}
