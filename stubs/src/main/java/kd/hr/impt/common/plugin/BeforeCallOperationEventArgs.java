// Stand-in for the host platform: the args before a group is submitted to its operation.
package kd.hr.impt.common.plugin;

import java.util.Map;
import kd.hr.impt.common.dto.ImptPluginContext;

public class BeforeCallOperationEventArgs {
    private ImptPluginContext context;
    private Map<String, String> submitOPs;
    private String groupName;

    public ImptPluginContext getContext() {
        return context;
    }

    public void setContext(ImptPluginContext context) {
        this.context = context;
    }

    public Map<String, String> getSubmitOPs() {
        return submitOPs;
    }

    public void setSubmitOPs(Map<String, String> submitOPs) {
        this.submitOPs = submitOPs;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
