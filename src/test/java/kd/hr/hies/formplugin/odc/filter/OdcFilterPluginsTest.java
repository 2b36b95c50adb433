/*
 * Checks that the import, export, entry import and entry export filter plug-ins narrow an F7
 * base-data query the same way. The filters helper fires beforeQueryRefBd of each plug-in on its
 * own copy of the same host filters and fails as soon as one result differs from the previous one,
 * so each expected string holds for all four. The first test relies on the demo model's data
 * filters (admin org ids 100 and 101, job grade 7) and adds a job level filter. The second test
 * clears the store and expects the filters that depend on those data filters to be left out.
 */
package kd.hr.hies.formplugin.odc.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.function.Consumer;

import hoststub.HostExample;
import hoststub.HostStore;
import kd.bos.orm.query.QFilter;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;

import org.junit.jupiter.api.Test;

class OdcFilterPluginsTest {

    /**
     * Fires beforeQueryRefBd of each of the four plug-ins on the base data and gives the filters
     * each one left, which must agree.
     */
    private static String filters(String baseData) {
        // This single enable = '1' filter stands for the host's own filter, and it stays first in
        // every expected result.
        QFilter[] hostFilters = {new QFilter("enable", "=", "1")};
        String result = null;
        BaseBeforeQueryRefBdEventArgs[] all = {
                fire(new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs(), baseData, hostFilters, new OdcFilterImportPlugin()::beforeQueryRefBd),
                fire(new kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs(), baseData, hostFilters, new OdcFilterExportPlugin()::beforeQueryRefBd),
                fire(new kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs(), baseData, hostFilters, new OdcFilterEntryImportPlugin()::beforeQueryRefBd),
                fire(new kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs(), baseData, hostFilters, new OdcFilterEntryExportPlugin()::beforeQueryRefBd)};
        for (BaseBeforeQueryRefBdEventArgs args : all) {
            String filters = Arrays.toString(args.getFilters());
            // The first plug-in has nothing to compare against, and each later one is compared
            // with the one before. The args class name is the assertion message, so a failure
            // names the plug-in that differed.
            if (result != null) {
                assertEquals(result, filters, args.getClass().getName());
            }
            result = filters;
        }
        return result;
    }

    private static <T extends BaseBeforeQueryRefBdEventArgs> T fire(T args, String baseData, QFilter[] filters, Consumer<T> event) {
        args.setEntityId(HostExample.BILL);
        args.setBaseDataName(baseData);
        // Each plug-in gets its own array so that filters appended by one do not reach the next.
        // The copy is shallow, so all four share the same QFilter objects.
        args.setFilters(filters.clone());
        event.accept(args);
        return args;
    }

    @Test
    void orgPositionAndJobFiltersPerBaseData() {
        HostExample.describeDemoModel();
        assertEquals("[enable = '1', isvirtualorg = '0']", filters("haos_adminorghr"));
        assertEquals("[enable = '1', datastatus != '0', createmode != '3']", filters("hbpm_positionhr"));
        // The positions base data keeps createmode != '3' and gains the admin org range from the
        // "adminorgsuitrange" data filter.
        assertEquals("[enable = '1', createmode != '3', adminorg.id in (100, 101)]", filters("hbpm_stposition"));
        assertEquals("[enable = '1', jobgradescm.id = 7]", filters("hbjm_jobgradehr"));
        // The key joins the data filter name and the entity id, in the same form describeDemoModel
        // uses for its entries.
        HostStore.DATA_FILTERS.put("joblevelscm:" + HostExample.BILL, new QFilter("joblevelscm.id", "=", 8L));
        assertEquals("[enable = '1', joblevelscm.id = 8]", filters("hbjm_joblevelhr"));
        assertEquals("[enable = '1']", filters("hbjm_jobhr"));
        assertEquals("[enable = '1']", filters("hrdemo_linebd"));
    }

    @Test
    void filtersAreLeftAloneWhereTheServiceHasNone() {
        // With the store empty no data filters exist, so only the fixed createmode filter is added
        // for positions, and job grade and job level get nothing.
        HostStore.clear();
        assertEquals("[enable = '1', createmode != '3']", filters("hbpm_stposition"));
        assertEquals("[enable = '1']", filters("hbjm_jobgradehr"));
        assertEquals("[enable = '1']", filters("hbjm_joblevelhr"));
        QFilter[] hostFilters = {new QFilter("enable", "=", "1")};
        kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs job = new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs();
        job.setBaseDataName("hbjm_jobhr");
        job.setFilters(hostFilters);
        new OdcFilterImportPlugin().beforeQueryRefBd(job);
        // assertSame shows that for hbjm_jobhr the plug-in leaves the very same array in place
        // rather than replacing it.
        assertSame(hostFilters, job.getFilters());
    }
}
