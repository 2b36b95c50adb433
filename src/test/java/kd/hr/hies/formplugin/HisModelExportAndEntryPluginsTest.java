/*
 * Checks the history export plugin and the entry import and entry export plugins on the same demo
 * model that HostExample describes before each test. The query and numbers helpers come from
 * HisModelComHRImptPluginTest. The export tests look at how version and controlled F7 filters are
 * loosened. The entry import test follows one flow from the header through unique fields,
 * validation, the query and the match. The entry export tests look at the extra entry id column
 * and its cells.
 */
package kd.hr.hies.formplugin;

import static hoststub.HostExample.BILL;
import static hoststub.HostExample.CTRL_BD;
import static hoststub.HostExample.LINE_BD;
import static kd.hr.hies.formplugin.HisModelComHRImptPluginTest.numbers;
import static kd.hr.hies.formplugin.HisModelComHRImptPluginTest.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hoststub.HostExample;
import hoststub.HostStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.KeyValue;
import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.dto.FieldHeaderWriterFormat;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.AfterF7MatchedEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeValidateEventArgs;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HisModelExportAndEntryPluginsTest {

    @BeforeEach
    void describeDemoModel() {
        HostExample.describeDemoModel();
    }

    /**
     * A history entry's header begins with the entryboid column, carrying a format comment with
     * the text shown, followed by entrybsed.
     */
    private static void assertEntryIdColumn(List<KeyValue> header) {
        assertEquals("entryboid", header.get(0).getKey());
        assertTrue(((FieldHeaderWriterFormat) header.get(0).getFormats()[0]).getComment().startsWith("1.仅导入单据体时"));
        assertEquals("entrybsed", header.get(1).getKey());
    }

    @Test
    void historyExportLoosensVersionF7sAndKeepsTheMasterOfControlledData() {
        HisModelComHRExptPlugin plugin = new HisModelComHRExptPlugin();
        BeforeQueryRefBdEventArgs version = HostExample.queryArgs(new BeforeQueryRefBdEventArgs(), "linef7", LINE_BD);
        plugin.beforeQueryRefBd(version);
        // Export has no imported rows to date, so the version F7 gets no date window, only
        // numbers, status and non-current versions.
        assertEquals("[number in ('L1', 'L2') AND datastatus in ('1', '2'), iscurrentversion = '0' AND 1 = 1 AND 1 = 1]", Arrays.toString(version.getFilters()));
        AfterQueryRefBdEventArgs versions = HostExample.query(new AfterQueryRefBdEventArgs(), version);
        // Three versions come back before de-duplication and are then reduced to one per number.
        assertEquals(3, versions.getDatas().length);
        plugin.afterQueryRefBd(versions);
        assertEquals(Arrays.asList("L1", "L2"), numbers(versions.getDatas()));

        BeforeQueryRefBdEventArgs business = HostExample.queryArgs(new BeforeQueryRefBdEventArgs(), "ctrlf7", CTRL_BD);
        plugin.beforeQueryRefBd(business);
        // Controlled data keeps only the master row on export.
        assertEquals("number in ('C1') AND id = masterid AND datastatus in ('1', '2')", business.getFilters()[0].toString());
        // The second filter is swapped for "1=1" so the query depends on the first filter alone.
        business.getFilters()[1] = kd.bos.orm.query.QFilter.of("1=1");
        assertEquals("[31]", query(CTRL_BD, business.getFilters()).toString());
    }

    @Test
    void historyEntryImportMatchesOnTheEntryIdAndTheEntryRowsDates() {
        HisModelEntryComHRImptPlugin plugin = new HisModelEntryComHRImptPlugin();
        BeforeCreateHeaderColumnEventArgs header = HostExample.entryArgs(new BeforeCreateHeaderColumnEventArgs());
        header.setHeaderWriterFormats(HostExample.header());
        plugin.beforeCreateHeaderColumn(header);
        assertEntryIdColumn(header.getHeaderWriterFormats());

        AfterInitContextArgs init = HostExample.entryArgs(new AfterInitContextArgs());
        init.setUniqueFields(new ArrayList<>(Arrays.asList("entrylinef7", "entrybsed")));
        // The entry field and its date are replaced by the single entry id field as the unique
        // key.
        plugin.afterInitContext(init);
        assertEquals(Arrays.asList("entryboid"), init.getUniqueFields());

        BeforeValidateEventArgs validate = HostExample.entryArgs(new BeforeValidateEventArgs());
        plugin.beforeValidate(validate);
        assertEquals("{entrylinef7=bsed,bsled}", validate.getF7ExtUniqueValMap().toString());
        // The bsled end of the window is compared against the entry row's entrybsed.
        assertEquals("entrybsed", validate.getF7ExtUniqueValFieldMap().get("entrylinef7").get("bsled"));

        // Adds a payentry entry to BILL with a "name" argument before the entry query is built.
        HostStore.entry(HostStore.type(BILL), "payentry", "name");
        kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs before = HostExample.entryImportQueryArgs("entrylinef7", LINE_BD, HostExample.billDatas().subList(0, 1));
        plugin.beforeQueryRefBd(before);
        // With the first row's entry date only version 12 passes.
        assertEquals("[12]", query(LINE_BD, before.getFilters()).toString());
        kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs after = HostExample.query(new kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs(), before);
        // Every stored row is supplied so the de-duplication has repeated numbers to remove.
        after.setDatas(HostStore.ROWS.get(LINE_BD).toArray(new DynamicObject[0]));
        plugin.afterQueryRefBd(after);
        assertEquals(Arrays.asList("L1", "L2"), numbers(after.getDatas()));

        AfterF7MatchedEventArgs matched = new AfterF7MatchedEventArgs();
        matched.setFieldId("entrylinef7");
        matched.setCurrentF7Key("11,2021-05-01");
        matched.setF7QueryDataMap(HostExample.f7QueryData(LINE_BD));
        // No base data rows are set here, and the plugin still leaves 12 as the first match.
        plugin.afterF7Matched(matched);
        assertEquals(12L, matched.getBaseDataDys().get(0).getPkValue());
    }

    @Test
    void entryImportOfAHeaderF7TakesTheDateFromTheDataModel() {
        kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs before = HostExample.entryImportQueryArgs("linef7", LINE_BD, HostExample.billDatas());
        new HisModelEntryComHRImptPlugin().beforeQueryRefBd(before);
        // A header F7 takes its date from the data model, which selects [13, 21] instead of the
        // import's [12, 13, 21].
        assertEquals("[13, 21]", query(LINE_BD, before.getFilters()).toString());
    }

    @Test
    void historyEntryExportWritesTheEntryIdBesideEachRow() {
        HisModelEntryComHRExptPlugin plugin = new HisModelEntryComHRExptPlugin();
        kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs header = HostExample.entryArgs(new kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs());
        header.setFieldCaptions(HostExample.header());
        plugin.beforeCreateHeaderColumn(header);
        assertEntryIdColumn(header.getFieldCaptions());

        BeforeWriteDataEventArgs write = new BeforeWriteDataEventArgs();
        // The rows built with 501L and "0" give entry ids that include "0".
        write.setRows(HostExample.writeRows(501L, "0"));
        plugin.beforeWriteData(write);
        Object style = ((Map<?, ?>) ((Map<?, ?>) write.getRows().get(0).get("cells")).get("entrylinef7")).get("style");
        for (Map<String, Object> row : write.getRows()) {
            Map<?, ?> cell = (Map<?, ?>) ((Map<?, ?>) row.get("cells")).get("entryboidext");
            Object entryId = ((DynamicObject) row.get("obj")).get("entryboid");
            // An entry id of "0" writes no value, and any other id is written as a string.
            assertEquals("0".equals(entryId) ? null : String.valueOf(entryId), cell.get("val"));
            // Each new cell gets seq 0 and shares the exact style object of the entrylinef7 cell.
            assertEquals(0, cell.get("seq"));
            assertSame(style, cell.get("style"));
        }

        kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs version = HostExample.queryArgs(new kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs(), "entrylinef7", LINE_BD);
        plugin.beforeQueryRefBd(version);
        // Entry export loosens version F7s the same way the header export does.
        assertEquals("iscurrentversion = '0' AND 1 = 1 AND 1 = 1", version.getFilters()[1].toString());
        kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs versions = HostExample.query(new kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs(), version);
        plugin.afterQueryRefBd(versions);
        assertEquals(Arrays.asList("L1", "L2"), numbers(versions.getDatas()));
    }

    @Test
    void entryWithoutIdFieldKeepsItsHeaderAndRows() {
        // plainentry has no entry id field, so the plugin must leave both header and rows alone.
        HostStore.entry(HostStore.type(BILL), "plainentry", "entrybsed");
        HisModelEntryComHRExptPlugin plugin = new HisModelEntryComHRExptPlugin();
        kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs header = HostExample.entryArgs(new kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs());
        header.setEntryKey("plainentry");
        header.setFieldCaptions(HostExample.header());
        plugin.beforeCreateHeaderColumn(header);
        assertEquals("entrylinef7", header.getFieldCaptions().get(0).getKey());
        BeforeWriteDataEventArgs write = new BeforeWriteDataEventArgs();
        write.setRows(HostExample.writeRows(501L));
        plugin.beforeWriteData(write);
        // No entryboidext cell is added when the entry has no id field.
        assertNull(((Map<?, ?>) write.getRows().get(0).get("cells")).get("entryboidext"));
    }
}
