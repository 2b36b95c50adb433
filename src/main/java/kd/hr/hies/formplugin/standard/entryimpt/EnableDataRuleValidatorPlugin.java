/*
 * Import plugin for entry imports that handles the before-init-validator event by setting the data
 * rule validator flag to true on the event arguments, keeping no state of its own.
 */
package kd.hr.hies.formplugin.standard.entryimpt;

import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeInitValidatorEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

public class EnableDataRuleValidatorPlugin extends HRDataBaseEdit implements HREntryImportPlugin {
    public EnableDataRuleValidatorPlugin(){}
    @Override
    public void beforeInitValidator(BeforeInitValidatorEventArgs args) {
        args.setEnableDataRuleValidator(true);
    }
}
