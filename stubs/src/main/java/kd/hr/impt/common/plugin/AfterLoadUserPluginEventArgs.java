// Stand-in for the host platform: the args after the user plug-ins are loaded. A setting the plug-ins leave alone stays null, the host's default.
package kd.hr.impt.common.plugin;

public class AfterLoadUserPluginEventArgs {
    private Boolean removeHisModelPlugin;

    public Boolean getRemoveHisModelPlugin() {
        return removeHisModelPlugin;
    }

    public void setRemoveHisModelPlugin(Boolean removeHisModelPlugin) {
        this.removeHisModelPlugin = removeHisModelPlugin;
    }
}
