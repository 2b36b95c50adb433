// Stand-in for the host platform: the host's part, and no more. It describes a demo model in the store, creates the plug-in whose class name it is given and fires the events of that plug-in's flow, printing what each event changed.
package hoststub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.datamodel.MapDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.FieldProp;
import kd.bos.form.FormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.hr.expt.common.plugin.BeforeShowConfirmMessageEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hies.common.constant.TplDownLoadRefBdDealSource;
import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImptPluginContext;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterConvertDynamicObjectsEventArgs;
import kd.hr.impt.common.plugin.AfterF7MatchedEventArgs;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.AfterLoadUserPluginEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeValidateEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hrmp.hies.entry.common.plugin.EntryEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.HREntryExportPlugin;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeInitValidatorEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

public final class HostExample {
    /** The demo history-model entity, with the entry ENTRY. */
    public static final String BILL = "hrdemo_hisbill";
    public static final String ENTRY = "entryentity";
    /** An entity that is no history model. */
    public static final String PLAIN = "hrdemo_plainbill";
    /** Base data on the line template, referred to by the version F7s linef7 and entrylinef7. */
    public static final String LINE_BD = "hrdemo_linebd";
    /** Base-data-controlled base data on the line template, referred to by the business F7 ctrlf7. */
    public static final String CTRL_BD = "hrdemo_ctrlbd";
    /** The F7 fields of BILL's header by the base data they refer to. */
    public static final Map<String, String> F7S = new LinkedHashMap<>();

    static {
        F7S.put("linef7", LINE_BD);
        F7S.put("ctrlf7", CTRL_BD);
        F7S.put("adminorg", "haos_adminorghr");
        F7S.put("position", "hbpm_positionhr");
        F7S.put("stposition", "hbpm_stposition");
        F7S.put("jobgrade", "hbjm_jobgradehr");
        F7S.put("joblevel", "hbjm_joblevelhr");
        F7S.put("job", "hbjm_jobhr");
    }

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        describeDemoModel();
        Object plugin = Class.forName(args[0]).getDeclaredConstructor().newInstance();
        System.out.println("plug-in " + args[0]);
        if (plugin instanceof HRImportPlugin) {
            importFlow((HRImportPlugin) plugin);
        } else if (plugin instanceof HRExportPlugin) {
            exportFlow((HRExportPlugin) plugin);
        } else if (plugin instanceof HREntryImportPlugin) {
            entryImportFlow((HREntryImportPlugin) plugin);
        } else if (plugin instanceof HREntryExportPlugin) {
            entryExportFlow((HREntryExportPlugin) plugin);
        } else {
            formFlow((AbstractFormPlugin) plugin);
        }
    }

    public static void describeDemoModel() {
        HostStore.clear();
        String line = EnumEntityTpl.LINETIMESEQ_TPL.getNumber();
        HostStore.entity(LINE_BD, "id", "boid", "number", "name", "iscurrentversion", "bsed", "bsled", "datastatus");
        HostStore.TEMPLATES.put(LINE_BD, line);
        HostStore.entity(CTRL_BD, "id", "masterid", "number", "name", "firstbsed", "datastatus");
        HostStore.TEMPLATES.put(CTRL_BD, line);
        HostStore.BASE_DATA_CTRL.add(CTRL_BD);
        MainEntityType bill = HostStore.entity(BILL, "id", "number", "name", "boid", "iscurrentversion", "bsed", "bsled", "enable");
        F7S.forEach((field, baseData) -> HostStore.f7(bill, bill, field, baseData, "bsed", CTRL_BD.equals(baseData)));
        EntityType entry = HostStore.entry(bill, ENTRY, "entryboid", "entrybsed");
        HostStore.f7(bill, entry, "entrylinef7", LINE_BD, "entrybsed", false);
        HostStore.entity(PLAIN, "id", "number", "name");
        HostStore.DATA_FILTERS.put("adminorgsuitrange:" + BILL, new QFilter("adminorg.id", "in", Arrays.asList(100L, 101L)));
        HostStore.DATA_FILTERS.put("jobgradescm:" + BILL, new QFilter("jobgradescm.id", "=", 7L));
        HostStore.store(LINE_BD, "id", 11L, "boid", 11L, "number", "L1", "name", "Line one", "iscurrentversion", "1", "bsed", date("2023-01-01"), "bsled", date("2999-12-31"), "datastatus", "1");
        HostStore.store(LINE_BD, "id", 12L, "boid", 11L, "number", "L1", "name", "Line one", "iscurrentversion", "0", "bsed", date("2020-01-01"), "bsled", date("2022-12-31"), "datastatus", "2");
        HostStore.store(LINE_BD, "id", 13L, "boid", 11L, "number", "L1", "name", "Line one", "iscurrentversion", "0", "bsed", date("2023-01-01"), "bsled", date("2999-12-31"), "datastatus", "1");
        HostStore.store(LINE_BD, "id", 21L, "boid", 21L, "number", "L2", "name", "Line two", "iscurrentversion", "0", "bsed", date("2021-01-01"), "bsled", date("2999-12-31"), "datastatus", "1");
        HostStore.store(CTRL_BD, "id", 31L, "masterid", 31L, "number", "C1", "name", "Control one", "firstbsed", date("2021-06-01"), "datastatus", "1");
        HostStore.store(CTRL_BD, "id", 32L, "masterid", 31L, "number", "C1", "name", "Control one", "firstbsed", date("2024-01-01"), "datastatus", "1");
        HostStore.store(BILL, "id", 1L, "iscurrentversion", "1", "enable", "10");
        HostStore.store(BILL, "id", 2L, "iscurrentversion", "1", "enable", "1");
    }

    public static Date date(String text) {
        return java.sql.Date.valueOf(text);
    }

    /**
     * The imported sheet: two updates and one new row, each with its F7 values and business date.
     */
    public static List<ImportBillData> billDatas() {
        Object[][] rows = {{1L, "L1", "2021-05-01", "update"}, {2L, "L1", "2024-03-01", "update"}, {3L, "L2", "2022-02-02", "new"}};
        List<ImportBillData> billDatas = new ArrayList<>();
        for (Object[] row : rows) {
            JSONObject header = new JSONObject(new LinkedHashMap<>());
            header.fluentPut("id", row[0]).fluentPut("linef7", row[1]).fluentPut("ctrlf7", "C1").fluentPut("bsed", row[2]);
            JSONObject entryRow = new JSONObject(new LinkedHashMap<>());
            entryRow.fluentPut("entrylinef7", row[1]).fluentPut("entrybsed", row[2]);
            ImportBillData billData = new ImportBillData();
            billData.setOpType((String) row[3]);
            billData.setData(new JSONObject().fluentPut(BILL, header).fluentPut(ENTRY, new JSONArray().fluentAdd(entryRow)));
            billDatas.add(billData);
        }
        return billDatas;
    }

    /**
     * The rows' F7 values as the host hands them to the query: the row (the bill data, or the
     * entry row for an entry import) and the base data number it names.
     */
    public static List<Map<String, Object>> sourceCondition(List<ImportBillData> billDatas, String field, boolean entry) {
        List<Map<String, Object>> conditions = new ArrayList<>();
        for (ImportBillData billData : billDatas) {
            JSONObject row = entry ? billData.getData().getJSONArray(ENTRY).getJSONObject(0) : billData.getData().getJSONObject(BILL);
            Map<String, Object> condition = new HashMap<>();
            condition.put("data", entry ? row : billData);
            condition.put("val", new HashMap<>(java.util.Collections.singletonMap("number", row.get(field))));
            conditions.add(condition);
        }
        return conditions;
    }

    /**
     * The filters the host builds for an F7 query on the base data.
     */
    public static QFilter[] hostFilters(String baseData) {
        Date today = new Date();
        if (LINE_BD.equals(baseData)) {
            return new QFilter[]{new QFilter("number", "in", Arrays.asList("L1", "L2")),
                    new QFilter("iscurrentversion", "=", "1").and(new QFilter("bsed", "=", today)).and(new QFilter("bsled", "=", today))};
        }
        if (CTRL_BD.equals(baseData)) {
            return new QFilter[]{new QFilter("number", "in", Arrays.asList("C1")), QFilter.of("1=1").and(new QFilter("firstbsed", "=", today))};
        }
        return new QFilter[]{new QFilter("enable", "=", "1")};
    }

    public static <T extends BaseBeforeQueryRefBdEventArgs> T queryArgs(T args, String field, String baseData) {
        args.setEntityId(BILL);
        args.setFieldId(field);
        args.setBaseDataName(baseData);
        args.setFilters(hostFilters(baseData));
        args.setSelectFields(new LinkedHashSet<>(Arrays.asList("id", "number", "name")));
        return args;
    }

    /**
     * Runs the query the filters describe and hands the rows to the after-query args.
     */
    public static <T extends BaseAfterQueryRefBdEventArgs> T query(T after, BaseBeforeQueryRefBdEventArgs before) {
        String fields = String.join(",", before.getSelectFields());
        after.setBaseDataName(before.getBaseDataName());
        after.setSource(TplDownLoadRefBdDealSource.DROPDOWN_LIST);
        after.setDatas(new HRBaseServiceHelper(before.getBaseDataName()).queryOriginalCollection(fields, before.getFilters()).toArray(new DynamicObject[0]));
        return after;
    }

    /**
     * The matched versions of a version F7 grouped "boid,bsed,bsled"; of a controlled one, "masterid,firstbsed".
     */
    public static Map<Object, List<DynamicObject>> f7QueryData(String baseData) {
        boolean ctrl = CTRL_BD.equals(baseData);
        return HostStore.ROWS.get(baseData).stream().collect(Collectors.groupingBy(row -> ctrl
                ? row.get("masterid") + "," + row.getString("firstbsed")
                : row.get("boid") + "," + row.getString("bsed") + "," + row.getString("bsled"), LinkedHashMap::new, Collectors.toList()));
    }

    /**
     * Fires afterF7Matched with a dated key, then with a key that carries no date.
     */
    private static <T extends AfterF7MatchedEventArgs> void f7Matched(String field, String baseData, String key, Consumer<T> event, Supplier<T> create) {
        for (String currentKey : new String[]{key, key.split(",")[0]}) {
            T args = create.get();
            args.setFieldId(field);
            args.setCurrentF7Key(currentKey);
            args.setF7QueryDataMap(f7QueryData(baseData));
            args.setBaseDataDys(new ArrayList<>(HostStore.ROWS.get(baseData)));
            fire("afterF7Matched " + field + " key " + currentKey, () -> event.accept(args), args);
        }
    }

    public static ImptPluginContext context(String importType) {
        ImptPluginContext context = new ImptPluginContext();
        context.setImporttype(importType);
        context.setAllEntityId(new LinkedHashSet<>(Arrays.asList(BILL, "codetable_sheet")));
        return context;
    }

    public static kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs importQueryArgs(String field, String baseData, List<ImportBillData> billDatas) {
        kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs before = queryArgs(new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs(), field, baseData);
        before.setBillDataList(billDatas);
        before.setImportInvoke(true);
        before.setSourceCondition(sourceCondition(billDatas, field, false));
        return before;
    }

    /**
     * The rows converted from the bill data, as rows of the entity.
     */
    public static AfterConvertDynamicObjectsEventArgs convertArgs(String entity, ImptPluginContext context, List<ImportBillData> billDatas) {
        AfterConvertDynamicObjectsEventArgs convert = new AfterConvertDynamicObjectsEventArgs();
        Map<String, DynamicObject[]> converted = new HashMap<>();
        converted.put("default", billDatas.stream().map(billData -> HostStore.newRow(entity, "id", billData.getData().getJSONObject(BILL).get("id"))).toArray(DynamicObject[]::new));
        convert.setDynamicObjects(converted);
        convert.setContext(context);
        convert.setImportBillDatas(billDatas);
        return convert;
    }

    private static void importFlow(HRImportPlugin plugin) {
        AfterLoadUserPluginEventArgs loaded = new AfterLoadUserPluginEventArgs();
        fire("afterLoadUserPlugin", () -> plugin.afterLoadUserPlugin(loaded), loaded);
        for (String entity : new String[]{PLAIN, BILL}) {
            AfterLoadStartPageEventArgs page = new AfterLoadStartPageEventArgs();
            page.setFormId(entity);
            fire("afterLoadStartPage " + entity, () -> plugin.afterLoadStartPage(page), page);
        }
        for (String entity : new String[]{PLAIN, BILL}) {
            AfterInitContextArgs init = new AfterInitContextArgs();
            init.setMultiEntityDbTranSeq(new ArrayList<>(Arrays.asList(entity)));
            init.setCallopStandExpense(1000);
            fire("afterInitContext " + entity, () -> plugin.afterInitContext(init), init);
        }
        ImptPluginContext context = context("update");
        BeforeValidateEventArgs validate = new BeforeValidateEventArgs();
        validate.setContext(context);
        fire("beforeValidate", () -> plugin.beforeValidate(validate), validate);
        List<ImportBillData> billDatas = billDatas();
        F7S.forEach((field, baseData) -> {
            kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs before = importQueryArgs(field, baseData, billDatas);
            fire("beforeQueryRefBd " + field, () -> plugin.beforeQueryRefBd(before), before);
            kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs after = query(new kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs(), before);
            fire("afterQueryRefBd " + field, () -> plugin.afterQueryRefBd(after), after);
        });
        f7Matched("linef7", LINE_BD, "11,2021-05-01", plugin::afterF7Matched, AfterF7MatchedEventArgs::new);
        f7Matched("ctrlf7", CTRL_BD, "31,2022-01-01", plugin::afterF7Matched, AfterF7MatchedEventArgs::new);

        AfterConvertDynamicObjectsEventArgs convert = convertArgs(BILL, context, billDatas);
        fire("afterConvertDynamicObjects", () -> plugin.afterConvertDynamicObjects(convert), convert);
        for (Map.Entry<String, DynamicObject[]> group : convert.getDynamicObjects().entrySet()) {
            BeforeCallOperationEventArgs call = new BeforeCallOperationEventArgs();
            call.setContext(context);
            call.setGroupName(group.getKey());
            call.setSubmitOPs(new HashMap<>(java.util.Collections.singletonMap("importop", "save")));
            fire("beforeCallOperation " + group.getKey(), () -> plugin.beforeCallOperation(call), call);
            // The operation answers every row's id twice and an id from outside the batch.
            List<Object> successPkIds = new ArrayList<>();
            Map<Object, String> billNos = new HashMap<>();
            for (DynamicObject row : group.getValue()) {
                successPkIds.addAll(Arrays.asList(row.getPkValue(), row.getPkValue()));
                billNos.put(row.getPkValue(), "BILL-" + row.getPkValue());
            }
            successPkIds.add(99L);
            OperationResult result = new OperationResult();
            result.setSuccessPkIds(successPkIds);
            result.setBillNos("save".equals(group.getKey()) ? billNos : null);
            AfterCallOperationEventArgs called = new AfterCallOperationEventArgs();
            called.setResult(result);
            called.setDynamicObjects(group.getValue());
            fire("afterCallOperation " + group.getKey(), () -> plugin.afterCallOperation(called), result);
        }
    }

    private static void exportFlow(HRExportPlugin plugin) {
        kd.hr.expt.common.plugin.AfterInitContextArgs init = new kd.hr.expt.common.plugin.AfterInitContextArgs();
        fire("afterInitContext", () -> plugin.afterInitContext(init), init);
        BeforeShowConfirmMessageEventArgs confirm = new BeforeShowConfirmMessageEventArgs();
        fire("beforeShowConfirmMessage", () -> plugin.beforeShowConfirmMessage(confirm), confirm);
        F7S.forEach((field, baseData) -> {
            kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs before = queryArgs(new kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs(), field, baseData);
            fire("beforeQueryRefBd " + field, () -> plugin.beforeQueryRefBd(before), before);
            kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs after = query(new kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs(), before);
            fire("afterQueryRefBd " + field, () -> plugin.afterQueryRefBd(after), after);
        });
    }

    /**
     * The entry's header columns as the host generates them.
     */
    public static List<KeyValue> header() {
        return new ArrayList<>(Arrays.asList(new KeyValue("entrylinef7", "Line", null, 0), new KeyValue("entrybsed", "Date", null, 1)));
    }

    public static <T extends EntryEventArgs> T entryArgs(T args) {
        args.setEntityId(BILL);
        args.setEntryKey(ENTRY);
        return args;
    }

    private static Map<String, String> entryF7s() {
        Map<String, String> f7s = new LinkedHashMap<>(F7S);
        f7s.put("entrylinef7", LINE_BD);
        return f7s;
    }

    /**
     * An entry import's query args; the form's data model holds the header's business date.
     */
    public static kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs entryImportQueryArgs(String field, String baseData, List<ImportBillData> billDatas) {
        kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs before = queryArgs(new kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs(), field, baseData);
        before.setBillDataList(billDatas);
        before.setImportInvoke(true);
        before.setSourceCondition(sourceCondition(billDatas, field, field.startsWith("entry")));
        MapDataModel dataModel = new MapDataModel();
        dataModel.setValue("bsed", date("2024-03-01"));
        before.setDataModel(dataModel);
        return before;
    }

    private static void entryImportFlow(HREntryImportPlugin plugin) {
        kd.hrmp.hies.entry.common.plugin.impt.BeforeCreateHeaderColumnEventArgs header = entryArgs(new kd.hrmp.hies.entry.common.plugin.impt.BeforeCreateHeaderColumnEventArgs());
        header.setHeaderWriterFormats(header());
        fire("beforeCreateHeaderColumn", () -> plugin.beforeCreateHeaderColumn(header), header);
        kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs init = entryArgs(new kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs());
        init.setUniqueFields(new ArrayList<>(Arrays.asList("entrylinef7", "entrybsed")));
        fire("afterInitContext", () -> plugin.afterInitContext(init), init);
        BeforeInitValidatorEventArgs validator = new BeforeInitValidatorEventArgs();
        fire("beforeInitValidator", () -> plugin.beforeInitValidator(validator), validator);
        kd.hrmp.hies.entry.common.plugin.impt.BeforeValidateEventArgs validate = entryArgs(new kd.hrmp.hies.entry.common.plugin.impt.BeforeValidateEventArgs());
        fire("beforeValidate", () -> plugin.beforeValidate(validate), validate);
        List<ImportBillData> billDatas = billDatas();
        entryF7s().forEach((field, baseData) -> {
            kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs before = entryImportQueryArgs(field, baseData, billDatas);
            fire("beforeQueryRefBd " + field, () -> plugin.beforeQueryRefBd(before), before);
            kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs after = query(new kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs(), before);
            fire("afterQueryRefBd " + field, () -> plugin.afterQueryRefBd(after), after);
        });
        f7Matched("entrylinef7", LINE_BD, "11,2024-03-01", plugin::afterF7Matched, kd.hrmp.hies.entry.common.plugin.impt.AfterF7MatchedEventArgs::new);
    }

    private static void entryExportFlow(HREntryExportPlugin plugin) {
        kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs header = entryArgs(new kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs());
        header.setFieldCaptions(header());
        fire("beforeCreateHeaderColumn", () -> plugin.beforeCreateHeaderColumn(header), header);
        entryF7s().forEach((field, baseData) -> {
            kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs before = queryArgs(new kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs(), field, baseData);
            fire("beforeQueryRefBd " + field, () -> plugin.beforeQueryRefBd(before), before);
            kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs after = query(new kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs(), before);
            fire("afterQueryRefBd " + field, () -> plugin.afterQueryRefBd(after), after);
        });
        BeforeWriteDataEventArgs write = new BeforeWriteDataEventArgs();
        write.setRows(writeRows(501L, "0"));
        fire("beforeWriteData", () -> plugin.beforeWriteData(write), write);
    }

    /**
     * One sheet row per entry id, each with its entry row and a first cell.
     */
    public static List<Map<String, Object>> writeRows(Object... entryIds) {
        Object style = new org.apache.poi.hssf.usermodel.HSSFWorkbook().createCellStyle();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object entryId : entryIds) {
            DynamicObject entryRow = new DynamicObject(HostStore.type(BILL).getAllEntities().get(ENTRY));
            entryRow.set("entryboid", entryId);
            entryRow.set("entrylinef7", "L1");
            Map<String, Object> cell = new HashMap<>();
            cell.put("val", "L1");
            cell.put("style", style);
            Map<String, Object> cells = new LinkedHashMap<>();
            cells.put("entrylinef7", cell);
            Map<String, Object> row = new HashMap<>();
            row.put("cells", cells);
            row.put("obj", entryRow);
            rows.add(row);
        }
        return rows;
    }

    private static void formFlow(AbstractFormPlugin plugin) {
        FormView view = new FormView();
        view.addControl(new AttachmentPanel("fileupload"));
        Arrays.asList("btnreupload", "btnupstep", "btndownstep", "btnstart").forEach(key -> view.addControl(new Button(key)));
        MapDataModel model = new MapDataModel();
        plugin.initialize(view, model);
        fire("registerListener", () -> plugin.registerListener(new EventObject(plugin)), view, model);
        model.setValue("optype", "update");
        fire("upload (optype update)", () -> view.getControl("fileupload").upload(), view, model);
        click(plugin, view, model, "btndownstep");
        click(plugin, view, model, "btnstart");
        model.setValue("optype", "new");
        click(plugin, view, model, "btnupstep");
        click(plugin, view, model, "btndownstep");
        model.setValue("extparam", "{\"importmode\":\"fast\"}");
        model.setValue("updatetype", "1");
        fire("propertyChanged updatetype", () -> plugin.propertyChanged(new PropertyChangedArgs(new FieldProp("updatetype", null))), view, model);
        model.setValue("optype", "updateandnew");
        fire("upload through btnreupload (optype updateandnew)", () -> view.<Control>getControl("btnreupload").upload(), view, model);
    }

    private static void click(AbstractFormPlugin plugin, FormView view, MapDataModel model, String key) {
        if (plugin.getClickListeners().contains(key)) {
            fire("click " + key + " (optype " + model.getValue("optype") + ")", () -> plugin.click(new EventObject(view.getControl(key))), view, model);
        }
    }

    private static String show(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(entry -> entry.getKey() + "=" + show(entry.getValue())).collect(Collectors.joining(", ", "{", "}"));
        }
        return value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
    }

    /**
     * Runs the event and prints what it changed in the beans.
     */
    public static void fire(String event, Runnable call, Object... beans) {
        Map<String, String> before = describe(beans);
        call.run();
        StringBuilder changed = new StringBuilder();
        describe(beans).forEach((key, value) -> {
            if (!value.equals(before.get(key))) {
                changed.append("\n    ").append(key).append(" = ").append(value);
            }
        });
        System.out.println(event + (changed.length() == 0 ? ": nothing changed" : ":" + changed));
    }

    private static Map<String, String> describe(Object... beans) {
        Map<String, String> values = new TreeMap<>();
        for (Object bean : beans) {
            if (bean instanceof MapDataModel) {
                values.put("model", bean.toString());
                continue;
            }
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                if (method.getParameterCount() == 0 && method.getDeclaringClass() != Object.class && name.matches("(get|is)[A-Z].*")) {
                    try {
                        Object value = method.invoke(bean);
                        values.put(name.replaceFirst("^(get|is)", ""), show(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return values;
    }
}
