/*
 * Checks HisModelComHRImptPlugin against the demo model that HostExample describes before each
 * test. The tests cover the start page and context settings for a history entity versus a plain
 * one, the rewritten F7 query filters and the de-duplication that follows, how F7 matches narrow
 * on the date in the key, how converted rows are routed into operation groups, and how success ids
 * are handled after an operation. Each helper builds event args, runs one plugin hook and reads
 * back what the hook changed. query runs the rewritten filters through HRBaseServiceHelper, so
 * assertions compare the ids the filters actually select rather than their text alone.
 */
package kd.hr.hies.formplugin;

import static hoststub.HostExample.BILL;
import static hoststub.HostExample.CTRL_BD;
import static hoststub.HostExample.LINE_BD;
import static hoststub.HostExample.PLAIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import hoststub.HostExample;
import hoststub.HostStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterConvertDynamicObjectsEventArgs;
import kd.hr.impt.common.plugin.AfterF7MatchedEventArgs;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.BeforeValidateEventArgs;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HisModelComHRImptPluginTest {
    /**
     * Replaced before every test, so no plugin state carries from one test to the next.
     */
    private HisModelComHRImptPlugin plugin;

    /**
     * Calls describeDemoModel and then builds a fresh plugin, so every test starts from the same
     * described entities.
     */
    @BeforeEach
    void describeDemoModel() {
        HostExample.describeDemoModel();
        plugin = new HisModelComHRImptPlugin();
    }

    /**
     * A TreeSet sorts the primary keys and drops repeats, so comparisons ignore both row order and
     * duplicates.
     */
    static Collection<Object> ids(Collection<DynamicObject> rows) {
        return rows.stream().map(DynamicObject::getPkValue).collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Only "id" is selected, which is all that ids needs.
     */
    static Collection<Object> query(String baseData, QFilter[] filters) {
        return ids(new HRBaseServiceHelper(baseData).queryOriginalCollection("id", filters));
    }

    /**
     * Keeps row order and duplicates, so a test can tell whether afterQueryRefBd removed repeated
     * numbers.
     */
    static List<Object> numbers(DynamicObject[] rows) {
        return Arrays.stream(rows).map(row -> row.get("number")).collect(Collectors.toList());
    }

    @Test
    void historyEntityLocksTheStartPageAndRaisesTheStandExpense() {
        // BILL is the history entity and PLAIN is not; each pass runs both hooks on fresh args
        // starting from an expense of 1000.
        for (String entity : new String[]{BILL, PLAIN}) {
            AfterLoadStartPageEventArgs page = new AfterLoadStartPageEventArgs();
            page.setFormId(entity);
            plugin.afterLoadStartPage(page);
            AfterInitContextArgs init = new AfterInitContextArgs();
            init.setMultiEntityDbTranSeq(new ArrayList<>(Arrays.asList(entity)));
            init.setCallopStandExpense(1000);
            plugin.afterInitContext(init);
            boolean his = BILL.equals(entity);
            // For PLAIN the plugin leaves both start page switches untouched, so they stay null
            // rather than becoming true.
            assertEquals(his ? false : null, page.getEnableSelectModelItem());
            assertEquals(his ? false : null, page.getEnableSelectModelView());
            // History entities raise the expense from 1000 to 10000; PLAIN keeps the 1000 it
            // started with.
            assertEquals(his ? 10000 : 1000, init.getCallopStandExpense());
        }
    }

    /**
     * Runs only beforeQueryRefBd; the returned args carry the rewritten filters and select fields.
     */
    private BeforeQueryRefBdEventArgs beforeQuery(String field, String baseData, List<ImportBillData> billDatas) {
        BeforeQueryRefBdEventArgs args = HostExample.importQueryArgs(field, baseData, billDatas);
        plugin.beforeQueryRefBd(args);
        return args;
    }

    /**
     * HostExample.query builds after-args from the before-args, and then afterQueryRefBd runs on
     * them.
     */
    private AfterQueryRefBdEventArgs afterQuery(BeforeQueryRefBdEventArgs before) {
        AfterQueryRefBdEventArgs after = HostExample.query(new AfterQueryRefBdEventArgs(), before);
        plugin.afterQueryRefBd(after);
        return after;
    }

    @Test
    void versionF7IsFilteredByTheImportedRowsKeysAndDates() {
        BeforeQueryRefBdEventArgs before = beforeQuery("linef7", LINE_BD, HostExample.billDatas());
        // L1 on 2021-05-01 and 2024-03-01, L2 on 2022-02-02: the versions that cover those dates
        assertEquals(Arrays.asList(12L, 13L, 21L), new ArrayList<>(query(LINE_BD, before.getFilters())));
        // The first filter keeps its key condition and gains the data status condition at the end.
        assertTrue(before.getFilters()[0].toString().endsWith(") AND datastatus in ('1', '2')"));
        // The second filter selects versions that are not current, and the two "1 = 1" terms fill
        // in for the conditions left unset.
        assertEquals("iscurrentversion = '0' AND 1 = 1 AND 1 = 1", before.getFilters()[1].toString());
        // bsed and bsled are added after id, number and name so the date window of each version
        // reaches the later match.
        assertEquals("[id, number, name, bsed, bsled]", before.getSelectFields().toString());
        // the drop-down list shows each number;name once
        assertEquals(Arrays.asList("L1", "L2"), numbers(afterQuery(before).getDatas()));
    }

    @Test
    void businessF7OnControlledDataKeepsTheMasterAndVersionsFirstEffectiveByTheDate() {
        // Only the first imported row, dated 2021-05-01, takes part, so a single date shows up in
        // the filter.
        BeforeQueryRefBdEventArgs before = beforeQuery("ctrlf7", CTRL_BD, HostExample.billDatas().subList(0, 1));
        // A controlled row passes when it is the master (id = masterid) or first took effect on or
        // before the row's date.
        assertEquals("1 = 1 AND number = 'C1' AND (id = masterid OR firstbsed <= '2021-05-01') AND datastatus in ('1', '2')", before.getFilters()[0].toString());
        assertEquals("1 = 1 AND 1 = 1", before.getFilters()[1].toString());
        // Of the two C1 rows only 31 passes the filters.
        assertEquals(Arrays.asList(31L), new ArrayList<>(query(CTRL_BD, before.getFilters())));
        // not a version F7: the rows stay as queried
        before.setFilters(new QFilter[]{QFilter.of("1=1")});
        // Both C1 rows survive because de-duplication applies only to version F7s.
        assertEquals(Arrays.asList("C1", "C1"), numbers(afterQuery(before).getDatas()));
    }

    @Test
    void otherF7sGetTheStatusFilterOrNothing() {
        MainEntityType bill = HostStore.type(BILL);
        // Adds a bizf7 field on BILL that refers to LINE_BD, with "bsed" as an argument, for the
        // business F7 case below.
        HostStore.f7(bill, bill, "bizf7", LINE_BD, "bsed", true);
        BeforeQueryRefBdEventArgs business = beforeQuery("bizf7", LINE_BD, HostExample.billDatas());
        // The business F7 filters by the imported numbers plus the status condition and has no
        // version window.
        assertEquals("number in ('L1', 'L2') AND datastatus in ('1', '2')", business.getFilters()[0].toString());
        // The second filter keeps current versions whose bsed equals a date; only the start of
        // that text is checked.
        assertTrue(business.getFilters()[1].toString().startsWith("iscurrentversion = '1' AND bsed = '"));

        // hbjm_jobhr is not part of the demo history model, so it gets only the enable filter and
        // the default select fields.
        BeforeQueryRefBdEventArgs job = beforeQuery("job", "hbjm_jobhr", HostExample.billDatas());
        assertEquals("[enable = '1']", Arrays.toString(job.getFilters()));
        assertEquals("[id, number, name]", job.getSelectFields().toString());
    }

    /**
     * Feeds every stored row of the base data to afterF7Matched and returns the primary keys left
     * after it narrows them for the key.
     */
    private List<Object> matched(String field, String key) {
        String baseData = "ctrlf7".equals(field) ? CTRL_BD : LINE_BD;
        AfterF7MatchedEventArgs args = new AfterF7MatchedEventArgs();
        args.setFieldId(field);
        args.setCurrentF7Key(key);
        args.setF7QueryDataMap(HostExample.f7QueryData(baseData));
        args.setBaseDataDys(HostStore.ROWS.get(baseData));
        plugin.afterF7Matched(args);
        return args.getBaseDataDys().stream().map(DynamicObject::getPkValue).collect(Collectors.toList());
    }

    /**
     * Runs under an "update" context; the tests read the F7 extra unique value maps that
     * beforeValidate fills in.
     */
    private BeforeValidateEventArgs beforeValidate() {
        BeforeValidateEventArgs args = new BeforeValidateEventArgs();
        args.setContext(HostExample.context("update"));
        plugin.beforeValidate(args);
        return args;
    }

    @Test
    void f7sAreMatchedByTheRowsDate() {
        BeforeValidateEventArgs validate = beforeValidate();
        // Controlled F7s match on firstbsed, while version F7s on the header and the entry match
        // on the bsed,bsled window.
        assertEquals("{ctrlf7=firstbsed, entrylinef7=bsed,bsled, linef7=bsed,bsled}", new TreeMap<>(validate.getF7ExtUniqueValMap().get(BILL)).toString());
        // Both ends of the base data window compare against the bill's bsed.
        assertEquals("{bsed=bsed, bsled=bsed}", new TreeMap<>(validate.getF7ExtUniqueValFieldMap().get(BILL).get("linef7")).toString());
        assertEquals("{firstbsed=bsed}", validate.getF7ExtUniqueValFieldMap().get(BILL).get("ctrlf7").toString());
        // codetable_sheet gets no entry because it is not in this map.
        assertFalse(validate.getF7ExtUniqueValMap().containsKey("codetable_sheet"));
        // Key "11,2021-05-01" is id 11 with a date, and only version 12 covers that date.
        assertEquals(Arrays.asList(12L), matched("linef7", "11,2021-05-01"));
    }

    @Test
    void f7MatchWindowFirstEffectiveDateAndKeysWithoutDate() {
        HostStore.f7(HostStore.type(BILL), HostStore.type(BILL), "bizf7", LINE_BD, "bsed", true);
        // Its result is unused; the call only runs the hook before the matches below.
        beforeValidate();
        List<Object> all = Arrays.asList(11L, 12L, 13L, 21L);
        // On 2022-12-31 only version 12 covers the date.
        assertEquals(Arrays.asList(12L), matched("linef7", "11,2022-12-31"));
        // From 2023-01-01, versions 11 and 13 are both kept.
        assertEquals(Arrays.asList(11L, 13L), matched("linef7", "11,2023-01-01"));
        // Before any version starts, nothing matches and every row is kept.
        assertEquals(all, matched("linef7", "11,2019-12-31"));
        // Controlled data keeps the rows whose firstbsed is on or before the date, which is only
        // 31 on 2021-06-01 and both 31 and 32 by 2024-01-01.
        assertEquals(Arrays.asList(31L), matched("ctrlf7", "31,2021-06-01"));
        assertEquals(Arrays.asList(31L, 32L), matched("ctrlf7", "31,2024-01-01"));
        // A key without a date, or a blank one, leaves every row in place.
        assertEquals(all, matched("linef7", "11"));
        assertEquals(all, matched("linef7", " "));
        // bizf7 has no date window configured, so even a dated key keeps every row.
        assertEquals(all, matched("bizf7", "11,2021-05-01"));
    }

    /**
     * Returns each group name mapped to its sorted row ids, so whole routings compare as strings.
     */
    private Map<String, Collection<Object>> convert(String entity, String importType) {
        AfterConvertDynamicObjectsEventArgs args = HostExample.convertArgs(entity, HostExample.context(importType), HostExample.billDatas());
        plugin.afterConvertDynamicObjects(args);
        Map<String, Collection<Object>> groups = new TreeMap<>();
        args.getDynamicObjects().forEach((group, rows) -> groups.put(group, ids(Arrays.asList(rows))));
        return groups;
    }

    /**
     * Runs both operation hooks around a fake OperationResult: before starts with importop mapped
     * to "save", and after gets one BILL row per id in batch. The success ids come back as the
     * plugin leaves them.
     */
    private List<Object> callOperation(String importType, String group, List<Object> successPkIds, Map<Object, String> billNos, Object... batch) {
        BeforeCallOperationEventArgs before = new BeforeCallOperationEventArgs();
        before.setContext(HostExample.context(importType));
        before.setGroupName(group);
        before.setSubmitOPs(new HashMap<>(java.util.Collections.singletonMap("importop", "save")));
        plugin.beforeCallOperation(before);
        OperationResult result = new OperationResult();
        result.setSuccessPkIds(new ArrayList<>(successPkIds));
        result.setBillNos(billNos);
        AfterCallOperationEventArgs after = new AfterCallOperationEventArgs();
        after.setResult(result);
        after.setDynamicObjects(Arrays.stream(batch).map(id -> HostStore.newRow(BILL, "id", id)).toArray(DynamicObject[]::new));
        plugin.afterCallOperation(after);
        // For imports other than delete and new, the plugin must point importop at the group's own
        // operation.
        if (!"delete".equals(importType) && !"new".equals(importType)) {
            assertEquals(group, before.getSubmitOPs().get("importop"));
        }
        return result.getSuccessPkIds();
    }

    @Test
    void updateRowsAreRoutedAndEachGroupSubmittedUnderItsOperation() {
        // row 1's current version has enable "10", row 2's "1", row 3 is new
        assertEquals("{confirmchangenoaudit=[2], save=[1, 3]}", convert(BILL, "update").toString());
        // Bill numbers exist only for rows 1 and 3.
        Map<Object, String> billNos = new HashMap<>();
        billNos.put(1L, "B-1");
        billNos.put(3L, "B-3");
        // The TreeSet hides duplicates and order; what matters is that 99, which is not in the
        // batch, is gone.
        assertEquals(Arrays.asList(1L, 3L), new ArrayList<>(new TreeSet<>(callOperation("update", "save", Arrays.asList(1L, 1L, 3L, 99L), billNos, 1L, 3L))));
        // Without a set, the exact result [2] shows that both the repeated 2 and 98, which is not
        // in the batch, were removed.
        assertEquals(Arrays.asList(2L), callOperation("update", "confirmchangenoaudit", Arrays.asList(2L, 2L, 98L), null, 2L));
    }

    @Test
    void routingFollowsAuditTemplateAndImportType() {
        // When the BILL template needs audit, every update row is sent to save.
        HostStore.NEED_AUDIT.add(BILL);
        assertEquals("{save=[1, 2, 3]}", convert(BILL, "update").toString());
        // Cleared straight away so the following conversions in this test run without audit.
        HostStore.NEED_AUDIT.clear();
        // A second history entity whose stored row 2 has enable "1", used for the plain
        // confirmchange route.
        HostStore.entity("hrdemo_nonline", "id", "boid", "iscurrentversion", "enable");
        HostStore.store("hrdemo_nonline", "id", 2L, "iscurrentversion", "1", "enable", "1");
        assertEquals("{confirmchange=[1, 2], save=[3]}", convert("hrdemo_nonline", "update").toString());
        // new, delete and a plain entity skip routing and leave every row in the default group.
        assertEquals("{default=[1, 2, 3]}", convert(BILL, "new").toString());
        assertEquals("{default=[1, 2, 3]}", convert(BILL, "delete").toString());
        assertEquals("{default=[1, 2, 3]}", convert(PLAIN, "update").toString());
    }

    @Test
    void successIdsAreDeduplicatedOnDeleteAndLeftAloneOtherwise() {
        convert(BILL, "delete");
        // Delete keeps the first of each repeated id and keeps their order: [1, 1, 3, 99] becomes
        // [1, 3, 99], and 99 stays even though it is not in the batch.
        assertEquals(Arrays.asList(1L, 3L, 99L), callOperation("delete", "default", Arrays.asList(1L, 1L, 3L, 99L), null, 1L, 3L));
        // 7 stays although the batch holds only row 1, so delete does not filter by batch.
        assertEquals(Arrays.asList(7L), callOperation("delete", "default", Arrays.asList(7L), null, 1L));
        convert(PLAIN, "update");
        // For a plain entity the list is returned unchanged, repeats and all.
        assertEquals(Arrays.asList(1L, 1L, 99L), callOperation("update", "save", Arrays.asList(1L, 1L, 99L), null, 1L));
    }
}
