/*
 * Checks that each standard switch plugin changes only its own engine or start page setting and
 * leaves the rest as the host set them. Import switches run afterInitContext on args that start
 * with a stand expense of 1000 and every other setting null. assertOnly then counts how many
 * settings moved away from that start. Export, user plugin and entry validator switches are
 * checked by reading the single flag each one sets.
 */
package kd.hr.hies.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hies.formplugin.standard.entryimpt.EnableDataRuleValidatorPlugin;
import kd.hr.hies.formplugin.standard.export.DisableSequenceExportPlugin;
import kd.hr.hies.formplugin.standard.export.EnableSequenceExportPlugin;
import kd.hr.hies.formplugin.standard.export.ThreeCusQueryMaxThreadPlugin;
import kd.hr.hies.formplugin.standard.export.TwoCusQueryMaxThreadPlugin;
import kd.hr.hies.formplugin.standard.impt.AhalfCusValidateBatchSizePlugin;
import kd.hr.hies.formplugin.standard.impt.DisableRepeatDataValidatorPlugin;
import kd.hr.hies.formplugin.standard.impt.DisableSequenceInstorePlugin;
import kd.hr.hies.formplugin.standard.impt.EnableBatchMultiCallOpPlugin;
import kd.hr.hies.formplugin.standard.impt.EnableRowStatisticsPlugin;
import kd.hr.hies.formplugin.standard.impt.EnableSMPartInstorePlugin;
import kd.hr.hies.formplugin.standard.impt.EnableSelectModelViewPlugin;
import kd.hr.hies.formplugin.standard.impt.EnableSequenceInstorePlugin;
import kd.hr.hies.formplugin.standard.impt.LargeCallopStandExpensePlugin;
import kd.hr.hies.formplugin.standard.impt.LargestCallopStandExpensePlugin;
import kd.hr.hies.formplugin.standard.impt.MiddleCallopStandExpensePlugin;
import kd.hr.hies.formplugin.standard.impt.OneThousandQueueSizePlugin;
import kd.hr.hies.formplugin.standard.impt.RemoveHisModelPlugin;
import kd.hr.hies.formplugin.standard.impt.SmallCallopStandExpensePlugin;
import kd.hr.hies.formplugin.standard.impt.ThreeCusValidateMaxThreadPlugin;
import kd.hr.hies.formplugin.standard.impt.TwoCusValidateMaxThreadPlugin;
import kd.hr.hies.formplugin.standard.impt.TwoThirdsCusValidateBatchSizePlugin;
import kd.hr.hies.formplugin.standard.impt.TwoThousandQueueSizePlugin;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.AfterLoadUserPluginEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeInitValidatorEventArgs;

import org.junit.jupiter.api.Test;

class StandardSwitchPluginsTest {

    private static AfterInitContextArgs init(HRImportPlugin plugin) {
        AfterInitContextArgs args = new AfterInitContextArgs();
        // 1000 is the host value that assertOnly treats as unchanged.
        args.setCallopStandExpense(1000);
        plugin.afterInitContext(args);
        return args;
    }

    /**
     * Export args start with nothing preset, so an untouched setting reads null.
     */
    private static kd.hr.expt.common.plugin.AfterInitContextArgs init(HRExportPlugin plugin) {
        kd.hr.expt.common.plugin.AfterInitContextArgs args = new kd.hr.expt.common.plugin.AfterInitContextArgs();
        plugin.afterInitContext(args);
        return args;
    }

    /**
     * Checks the plugin's own setting first, then requires exactly one of the listed settings to
     * be non-null. The stand expense counts only when it is no longer 1000:
     * SmallCallopStandExpensePlugin moves it to 5000, that gives a count of 1, and every other
     * setting must still be null.
     */
    private static <T> void assertOnly(HRImportPlugin plugin, Function<AfterInitContextArgs, T> setting, T expected) {
        AfterInitContextArgs args = init(plugin);
        assertEquals(expected, setting.apply(args), plugin.getClass().getSimpleName());
        // every other setting keeps the host's value
        long changed = java.util.stream.Stream.of(args.getCusQueueSize(), args.getCusValidateMaxThread(), args.getCusValidateBatchSize(),
                args.getEnableSequenceInstore(), args.getEnableRowStatistics(), args.getEnableBatchMultiCallOp(),
                args.getDisableRepeatDataValidator(), args.getCallopStandExpense() == 1000 ? null : args.getCallopStandExpense())
                .filter(java.util.Objects::nonNull).count();
        // A Disable plugin that writes false still counts, because false is non-null, so a count
        // of 1 also proves it set its flag.
        assertEquals(1, changed, plugin.getClass().getSimpleName());
    }

    @Test
    void importEngineSwitchesSetTheirOneSetting() {
        assertOnly(new SmallCallopStandExpensePlugin(), AfterInitContextArgs::getCallopStandExpense, 5000);
        assertOnly(new MiddleCallopStandExpensePlugin(), AfterInitContextArgs::getCallopStandExpense, 10000);
        assertOnly(new LargeCallopStandExpensePlugin(), AfterInitContextArgs::getCallopStandExpense, 20000);
        assertOnly(new LargestCallopStandExpensePlugin(), AfterInitContextArgs::getCallopStandExpense, 30000);
        // Queue size, thread count and batch size are set as strings, such as "1000" or "1/2", not
        // as numbers.
        assertOnly(new OneThousandQueueSizePlugin(), AfterInitContextArgs::getCusQueueSize, "1000");
        assertOnly(new TwoThousandQueueSizePlugin(), AfterInitContextArgs::getCusQueueSize, "2000");
        assertOnly(new TwoCusValidateMaxThreadPlugin(), AfterInitContextArgs::getCusValidateMaxThread, "2");
        assertOnly(new ThreeCusValidateMaxThreadPlugin(), AfterInitContextArgs::getCusValidateMaxThread, "3");
        assertOnly(new AhalfCusValidateBatchSizePlugin(), AfterInitContextArgs::getCusValidateBatchSize, "1/2");
        assertOnly(new TwoThirdsCusValidateBatchSizePlugin(), AfterInitContextArgs::getCusValidateBatchSize, "2/3");
        assertOnly(new EnableSequenceInstorePlugin(), AfterInitContextArgs::getEnableSequenceInstore, true);
        assertOnly(new DisableSequenceInstorePlugin(), AfterInitContextArgs::getEnableSequenceInstore, false);
        assertOnly(new EnableRowStatisticsPlugin(), AfterInitContextArgs::getEnableRowStatistics, true);
        assertOnly(new EnableBatchMultiCallOpPlugin(), AfterInitContextArgs::getEnableBatchMultiCallOp, true);
        assertOnly(new DisableRepeatDataValidatorPlugin(), AfterInitContextArgs::getDisableRepeatDataValidator, true);
    }

    @Test
    void importStartPageSwitches() {
        AfterLoadStartPageEventArgs partInstore = new AfterLoadStartPageEventArgs();
        new EnableSMPartInstorePlugin().afterLoadStartPage(partInstore);
        // The partial instore switch turns on serial mode as well, and leaves the model view flag
        // null.
        assertTrue(partInstore.getSerialModel() && partInstore.getEnableSMPartInstore());
        assertNull(partInstore.getEnableSelectModelView());

        AfterLoadStartPageEventArgs modelView = new AfterLoadStartPageEventArgs();
        new EnableSelectModelViewPlugin().afterLoadStartPage(modelView);
        // The model view switch turns on both select-model flags together, and leaves serial mode
        // null.
        assertTrue(modelView.getEnableSelectModelItem() && modelView.getEnableSelectModelView());
        assertNull(modelView.getSerialModel());
    }

    @Test
    void removeHisModelPluginDropsTheTimeDimension() {
        AfterLoadUserPluginEventArgs args = new AfterLoadUserPluginEventArgs();
        new RemoveHisModelPlugin().afterLoadUserPlugin(args);
        assertTrue(args.getRemoveHisModelPlugin());
    }

    @Test
    void exportEngineSwitches() {
        assertEquals(true, init(new EnableSequenceExportPlugin()).getSerialModel());
        assertEquals(false, init(new DisableSequenceExportPlugin()).getSerialModel());
        assertEquals("2", init(new TwoCusQueryMaxThreadPlugin()).getCusQueryMaxThread());
        assertEquals("3", init(new ThreeCusQueryMaxThreadPlugin()).getCusQueryMaxThread());
        // A thread count plugin leaves serial mode unset.
        assertNull(init(new TwoCusQueryMaxThreadPlugin()).getSerialModel());
    }

    @Test
    void entryImportTurnsOnTheDataRuleValidator() {
        BeforeInitValidatorEventArgs args = new BeforeInitValidatorEventArgs();
        new EnableDataRuleValidatorPlugin().beforeInitValidator(args);
        assertTrue(args.getEnableDataRuleValidator());
    }
}
