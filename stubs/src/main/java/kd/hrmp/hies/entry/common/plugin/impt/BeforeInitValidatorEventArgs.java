// Stand-in for the host platform: the entry import's validator switches. A setting the plug-ins leave alone stays null, the host's default.
package kd.hrmp.hies.entry.common.plugin.impt;

public class BeforeInitValidatorEventArgs {
    private Boolean enableDataRuleValidator;

    public Boolean getEnableDataRuleValidator() {
        return enableDataRuleValidator;
    }

    public void setEnableDataRuleValidator(Boolean enableDataRuleValidator) {
        this.enableDataRuleValidator = enableDataRuleValidator;
    }
}
