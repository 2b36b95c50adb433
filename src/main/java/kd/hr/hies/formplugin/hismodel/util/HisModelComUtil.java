/*
 * Adapts the before- and after-query reference base-data event arguments of several import and
 * export plugin families into one pair of history-model argument types, then applies history-model
 * rules to them. For a before-query event, beforeQueryRefBdCom checks that the referenced base
 * data inherits the line-time-sequence template and resolves the business effective-date field. It
 * then maps entry fields to their entry keys from runtime metadata and hands the arguments to a
 * business or a version F7 strategy. The filter builders group the source conditions by serialized
 * import data, collect the effective dates each condition key needs, and OR one filter per key.
 * After a query, version dropdown rows are deduplicated by number and name, and getHisModelTplInfo
 * classifies an entity's template from the fields it has.
 */
package kd.hr.hies.formplugin.hismodel.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.business.domain.util.HisModelImportUtil;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hies.common.constant.TplDownLoadRefBdDealSource;
import kd.hr.hies.formplugin.hismodel.common.HisModelAfterQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.common.HisModelBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.common.HisModelBusinessF7DataStrategy;
import kd.hr.hies.formplugin.hismodel.common.HisModelF7DataStrategy;
import kd.hr.hies.formplugin.hismodel.common.HisModelVersionF7DataStrategy;
import kd.hr.impt.common.dto.ImportBillData;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Holds only static helpers; the logger is its one field, so no state is shared between calls.
 */
public class HisModelComUtil {
    private static final Log LOGGER = LogFactory.getLog(HisModelComUtil.class);

    /**
     * 供xls公用转换引用
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(BeforeQueryRefBdEventArgs sourceArgs) {
        // Each tran overload creates a new target and delegates to the copyProperties overload for
        // the same source type; Java picks the overload from the argument's declared type, so
        // adding a source type needs both a tran and a copyProperties overload.
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换imt
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换hies entry plugin
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换hies expt plugin
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换查询后 sourceArgs
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelAfterQueryRefBdEventArgs tran(AfterQueryRefBdEventArgs sourceArgs) {
        // The after-query overloads follow the same pattern, producing a
        // HisModelAfterQueryRefBdEventArgs.
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换查询后 imt
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelAfterQueryRefBdEventArgs tran(kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换查询后 hies entry plugin
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelAfterQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换查询后 hies expt plugin
     *
     * @param sourceArgs
     * @return
     */
    public static HisModelAfterQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);
        return targetArgs;
    }

    /**
     * 供xls公用转换参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, BeforeQueryRefBdEventArgs sourceArgs) {
        // Copies only the seven fields that every before-query source type has; bill data list,
        // import flag, data model and source condition stay at the target's defaults for this
        // source type.
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
    }

    /**
     * 供imt公用转换参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        // Import sources also carry the bill data list, import flag and source condition, the same
        // kinds of values that buildBasicQFilter and buildDataCtrlBasicQFilter take.
        targetArgs.setBillDataList(sourceArgs.getBillDataList());
        targetArgs.setImportInvoke(sourceArgs.isImportInvoke());
        targetArgs.setSourceCondition(sourceArgs.getSourceCondition());
    }

    /**
     * 供hies expt plugin公用转换参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
    }

    /**
     * 供hies entry plugin公用转换参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setBillDataList(sourceArgs.getBillDataList());
        targetArgs.setImportInvoke(sourceArgs.isImportInvoke());
        // Only this overload also carries the data model, which getEffDate(IDataModel, String) can
        // read an effective date from.
        targetArgs.setDataModel(sourceArgs.getDataModel());
        targetArgs.setSourceCondition(sourceArgs.getSourceCondition());
    }

    /**
     * 供xls公用转换查询后参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, AfterQueryRefBdEventArgs sourceArgs) {
        // After-query arguments have no entity or field id; the base data name, params, queried
        // rows and the source marker that afterQueryRefBdCom inspects are copied.
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
        targetArgs.setSource(sourceArgs.getSource());
    }

    /**
     * 供imt公用转换查询后参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
        targetArgs.setSource(sourceArgs.getSource());
    }

    /**
     * 供hies entry plugin公用转换查询后参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
        targetArgs.setSource(sourceArgs.getSource());
    }

    /**
     * 供hies expt plugin公用转换查询后参数
     *
     * @param targetArgs
     * @param sourceArgs
     */
    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
        targetArgs.setSource(sourceArgs.getSource());
    }

    /**
     * 处理 bsed<=effDate AND bsled >=effDate
     *
     * @param effDate
     * @return
     */
    public static QFilter buildEffDateFilter(Date effDate) {
        // Matches versions whose inclusive range bsed..bsled contains effDate; for example, a
        // version valid from day 10 to day 20 matches effDate day 10, day 15 and day 20 but not
        // day 21.
        if (effDate != null) {
            return new QFilter("bsed", "<=", effDate)
                    .and(new QFilter("bsled", ">=", effDate));
        }
        // A null date yields null rather than a filter, and addDateFilter passes that value
        // straight into QFilter calls.
        return null;
    }

    /**
     * 获取生效日期
     *
     * @param rowJson
     * @param bsedField
     * @return
     */
    public static Date getEffDate(JSONObject rowJson, String bsedField) {
        // Always returns a value passed through HRDateTimeUtils.dateFormatDate: the row's date
        // when bsedField is set and readable, otherwise the current date.
        if (StringUtils.isNotBlank(bsedField)) {
            Date effDate = null;
            try {
                // fastjson returns null for an absent key and throws when the value cannot be
                // converted to a date; the exception is logged and both cases fall back to the
                // current date.
                effDate = rowJson.getDate(bsedField);
            } catch (Exception e) {
                LOGGER.warn("历史模型bsedField：{}不存在 errMsg:{}", bsedField, e);
            }
            if (effDate == null) {
                effDate = new Date();
            }
            return HRDateTimeUtils.dateFormatDate(effDate);
        }
        return HRDateTimeUtils.dateFormatDate(new Date());
    }

    /**
     * 获取生效日期
     *
     * @param dataModel
     * @param bsedField
     * @return
     */
    public static Date getEffDate(IDataModel dataModel, String bsedField) {
        if (StringUtils.isNotBlank(bsedField)) {
            Date effDate = null;
            try {
                // A non-Date value makes the cast fail; that and any exception from getValue are
                // logged and treated like a missing value, so the current date is used.
                effDate = (Date) dataModel.getValue(bsedField);
            } catch (Exception e) {
                LOGGER.warn("历史模型bsedField：{}不存在 errMsg:{}", bsedField, e);
            }
            if (effDate == null) {
                effDate = new Date();
            }
            return HRDateTimeUtils.dateFormatDate(effDate);
        }
        return HRDateTimeUtils.dateFormatDate(new Date());
    }

    /**
     * 根据导入数据的关联条件与生效日期拼接对应单据F7查询过滤条件
     *
     * @param entityId
     * @param fieldId
     * @param bsedField
     * @param billDataList
     * @param sourceCondition
     * @param fieldMappingEntry
     * @param isEntryImport
     * @return
     */
    public static QFilter buildBasicQFilter(String entityId, String fieldId, String bsedField, List<ImportBillData> billDataList, List<Map<String, Object>> sourceCondition,Map<String,String> fieldMappingEntry,boolean isEntryImport) {
        // The result ORs one filter per condition key, each being key equalities AND (one date
        // range OR another ...); for example, key {number=A} with dates d1 and d2 gives number=A
        // AND ((bsed<=d1 AND bsled>=d1) OR (bsed<=d2 AND bsled>=d2)). Returns null when
        // sourceCondition is empty or when no key collects a date.
        QFilter qFilter = null;
        if(CollectionUtils.isEmpty(sourceCondition)){
            return null;
        }
        // 获取key => effDates
        Map<Object, Set<Date>> keyMappingDates = getKeyMappingDates( entityId,  fieldId,  bsedField,  billDataList,  sourceCondition,fieldMappingEntry,isEntryImport);
        for (Map.Entry<Object, Set<Date>> objectSetEntry : keyMappingDates.entrySet()) {
            QFilter qFilterTemp = null;
            // The 1=1 seed is an always-true filter for the key equalities to chain onto, so a key
            // map with no entries still produces a filter.
            QFilter keyQFilter = QFilter.of("1=1");
            // Keys are the "val" maps from the source conditions; HashMap lookup uses Map
            // equality, so conditions with identical field/value pairs share one date set.
            Map<String, Object> putWhereKey = (Map<String, Object>) objectSetEntry.getKey();
            for (Map.Entry<String, Object> stringObjectEntry : putWhereKey.entrySet()) {
                keyQFilter.and(new QFilter(stringObjectEntry.getKey(), "=", stringObjectEntry.getValue()));
            }
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (qFilterTemp == null) {
                qFilterTemp = addDateFilter(dates, keyQFilter);
            } else {
                qFilterTemp.and(addDateFilter(dates, keyQFilter));
            }
            // Keys are ORed, so a base-data row qualifies when it fits any single key on one of
            // that key's dates.
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return qFilter;
    }
    // 获取key => effDates
    private static Map<Object, Set<Date>> getKeyMappingDates(String entityId, String fieldId, String bsedField, List<ImportBillData> billDataList, List<Map<String, Object>> sourceCondition,Map<String,String> fieldMappingEntry,boolean isEntryImport) {
        Map<Object, Set<Date>> keyMappingDates = new HashMap<>(8);
        // Conditions are grouped by the text of their "data" value, which is later matched against
        // the text of a whole import bill or of one JSON row, so both sides must render the same
        // string. Each condition needs a non-null "data" entry, because toString is called on it.
        Map<String, List<Map>> sourceConditionGroupMap = sourceCondition.stream()
                .collect(Collectors.groupingBy(item -> item.get("data").toString()));
        Set<String> entryFields = fieldMappingEntry.keySet();
        if(isEntryImport){
            // For entry imports the rows are read under an entry key instead of entityId: the
            // entry holding the field, or else the one holding its bsed field.
            entityId = fieldMappingEntry.getOrDefault(fieldId, fieldMappingEntry.get(bsedField));
        }
        // isEntryField lets a row be used even when it lacks fieldId, as long as the field lives
        // on an entry.
        boolean isEntryField = entryFields.contains(fieldId);
        for (ImportBillData importBillData : billDataList) {
            // Rows are read from each bill under entityId (or the entry key chosen above); a
            // JSONArray is treated as a list of entry rows, and any other value must be a single
            // JSONObject for the cast to work.
            Object dataObj = importBillData.getData().get(entityId);
            if (dataObj == null) {
                continue;
            }
            if(dataObj instanceof JSONArray){
                for (Object data : (JSONArray) dataObj) {
                    dealKeyMappingDates(fieldId, bsedField, keyMappingDates, sourceConditionGroupMap, isEntryField, importBillData, (JSONObject) data,isEntryImport);
                }
            }else{
                dealKeyMappingDates(fieldId, bsedField, keyMappingDates, sourceConditionGroupMap, isEntryField, importBillData, (JSONObject) dataObj,isEntryImport);
            }

        }
        return keyMappingDates;
    }

    /**
     * For one row, finds its source conditions and adds the row's effective date to the date set
     * of each condition key. Example: rows with bsed day 1 and day 5 that both match key K leave K
     * -> {day 1, day 5}, and a row without a readable bsed adds the current date.
     */
    private static void dealKeyMappingDates(String fieldId, String bsedField, Map<Object, Set<Date>> keyMappingDates, Map<String, List<Map>> sourceConditionGroupMap, boolean isEntryField, ImportBillData importBillData, JSONObject data,boolean isEntryImport) {
        if (data == null) {
            return;
        }
        // The row is skipped only when it lacks fieldId and the field is not on an entry.
        if (!data.containsKey(fieldId)&&!isEntryField) {
            return;
        }
        List<Map> sourceConditionMaps ;
        // Entry imports match conditions by the text of the single row; other imports match them
        // by the text of the whole bill.
        if(isEntryImport){
            sourceConditionMaps = sourceConditionGroupMap.get(data.toString());
        }else{
            sourceConditionMaps = sourceConditionGroupMap.get(importBillData.toString());
        }
        if(CollectionUtils.isEmpty(sourceConditionMaps)){
            return;
        }
        for (Map sourceConditionMap : sourceConditionMaps) {
            Map<String, Object> putWhereKey = (Map<String, Object>) sourceConditionMap.get("val");
            // An existing set is extended and put back, so dates from every row and every bill
            // accumulate under the same key.
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (CollectionUtils.isEmpty(dates)) {
                dates = new HashSet<>(16);
            }
            Date effDate = HisModelComUtil.getEffDate(data, bsedField);
            dates.add(effDate);
            keyMappingDates.put(putWhereKey, dates);
        }
    }

    /**
     * ORs one bsed/bsled range filter per date, then ANDs the combined date filter onto
     * keyQFilter; with an empty or null set, the value ANDed on is null.
     */
    public static QFilter addDateFilter(Set<Date> dates, QFilter keyQFilter) {
        QFilter qDateFilterTemp = null;
        if (CollectionUtils.isNotEmpty(dates)) {
            for (Date date : dates) {
                if (qDateFilterTemp == null) {
                    qDateFilterTemp = buildEffDateFilter(date);
                } else {
                    qDateFilterTemp.or(buildEffDateFilter(date));
                }
            }
        }
        return keyQFilter.and(qDateFilterTemp);
    }
    /**
     * Same key and date collection and the same OR-of-keys shape as buildBasicQFilter; only the
     * date part differs, coming from addDataCtrlDateFilter.
     */
    public static QFilter buildDataCtrlBasicQFilter(String entityId, String fieldId, String bsedField, List<ImportBillData> billDataList, List<Map<String, Object>> sourceCondition,Map<String,String> fieldMappingEntry,boolean isEntryImport) {
        QFilter qFilter = null;
        if(CollectionUtils.isEmpty(sourceCondition)){
            return null;
        }
        // 获取key => effDates
        Map<Object, Set<Date>> keyMappingDates = getKeyMappingDates( entityId,  fieldId,  bsedField,  billDataList,  sourceCondition,fieldMappingEntry,isEntryImport);
        for (Map.Entry<Object, Set<Date>> objectSetEntry : keyMappingDates.entrySet()) {
            QFilter qFilterTemp = null;
            QFilter keyQFilter = QFilter.of("1=1");
            Map<String, Object> putWhereKey = (Map<String, Object>) objectSetEntry.getKey();
            for (Map.Entry<String, Object> stringObjectEntry : putWhereKey.entrySet()) {
                keyQFilter.and(new QFilter(stringObjectEntry.getKey(), "=", stringObjectEntry.getValue()));
            }
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (qFilterTemp == null) {
                qFilterTemp = addDataCtrlDateFilter(dates, keyQFilter);
            } else {
                qFilterTemp.and(addDataCtrlDateFilter(dates, keyQFilter));
            }
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return qFilter;
    }
    // id = masterid 或 首次生效日期不晚于任一生效日期
    public static QFilter addDataCtrlDateFilter(Set<Date> dates, QFilter keyQFilter) {
        // A row passes when its id equals masterid or its firstbsed is on or before any collected
        // date; for example, dates {day 3, day 9} admit a firstbsed of day 7 but not day 10.
        QFilter qDateFilterTemp = new QFilter("id", "=", "masterid",true);
        if (CollectionUtils.isNotEmpty(dates)) {
            for (Date date : dates) {
                qDateFilterTemp.or(new QFilter("firstbsed", "<=", date));
            }
        }
        return keyQFilter.and(qDateFilterTemp);
    }

    /**
     * 供历史模型添加底层筛选条件
     *
     * @param args
     * @param isImport
     */
    public static boolean beforeQueryRefBdCom(HisModelBeforeQueryRefBdEventArgs args, boolean isImport) {
        return beforeQueryRefBdCom(args, isImport, false);
    }

    /**
     * 供历史模型添加底层筛选条件
     *
     * @param args
     * @param isImport
     * @param isEntryImport
     */
    public static boolean beforeQueryRefBdCom(HisModelBeforeQueryRefBdEventArgs args, boolean isImport, boolean isEntryImport) {
        // Returns false without touching args when there are no filters, when the base data does
        // not inherit the line-time-sequence template, or when entityId or fieldId is blank;
        // otherwise it returns whatever the chosen strategy's deal returns.
        QFilter[] filters = args.getFilters();
        if(ArrayUtils.isEmpty(filters)){
            return false;
        }
        String baseDataName = args.getBaseDataName();
        // 是否继承线性时序模板
        String entityType = HisCommonService.getInstance().entityInhRelation(baseDataName);
        boolean isExtendsHisLineTimeSeq = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(entityType);
        if(!isExtendsHisLineTimeSeq){
            return false;
        }
        String entityId = args.getEntityId();
        String fieldId = args.getFieldId();
        LOGGER.info("curbasedata baseDataName:{} entityId：{} fieldId：{}", baseDataName, entityId, fieldId);
        // 使用前需配置好实体关联字段
        if (StringUtils.isBlank(entityId) || StringUtils.isBlank(fieldId)) {
            LOGGER.info("未给entityId或者fieldId设值");
            return false;
        }
        // The control attribute for this entity and field supplies both the configured bsed field
        // and the selData flag used below.
        HisBaseDataInfoBo hisControlAttribute = HisCommonService.getInstance().getHisControlAttribute(entityId, fieldId);
        // 是否继承线性时序模板
        String importEntityType = HisCommonService.getInstance().entityInhRelation(entityId);
        boolean isImportEntityHisLineType = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(importEntityType);
        String bsedField;
        // When the importing entity is itself line-time-sequence, its own bsed field is the
        // effective date; otherwise the bsed field comes from the control attribute.
        if(isImportEntityHisLineType){
            bsedField = "bsed";
        }else{
            bsedField = hisControlAttribute.getBsedField();
        }
        LOGGER.info("业务生效日期关联字段id:{}", bsedField);
        Map<String,String> fieldMappingEntry = new HashMap<>(8);
        // Reads the importing form's runtime metadata and maps every field key of every entry
        // entity to that entry's key; for example, entry e1 with field f1 gives f1 -> e1.
        // getKeyMappingDates uses this map to find entry rows, and a field that is on no entry is
        // absent from it.
        EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(MetadataDao.getIdByNumber(entityId, MetaCategory.Form), MetaCategory.Entity);
        List<Entity<?,?>> entitys = entityMetadata.getEntitys();
        for (Entity<?, ?> entity : entitys) {
            if(entity instanceof EntryEntity){
                List<EntityItem<?>> items = entity.getItems();
                if(CollectionUtils.isNotEmpty(items)) {
                    for (EntityItem<?> item : items) {
                        fieldMappingEntry.put(item.getKey(),entity.getKey());
                    }
                }
            }
        }
        // 根据控制策略设置不同的F7过滤策略
        boolean selData = hisControlAttribute.isSelData();
        HisModelF7DataStrategy hisModelF7DataStrategy;
        if (selData) {
            hisModelF7DataStrategy = new HisModelBusinessF7DataStrategy(args, bsedField, isImport, isEntryImport,fieldMappingEntry);
        } else {
            Set<String> selectFields = args.getSelectFields();
            if (CollectionUtils.isEmpty(selectFields)) {
                selectFields = new LinkedHashSet<>(4);
            }
            // 添加必要的查询字段
            selectFields.add("bsed");
            selectFields.add("bsled");
            args.setSelectFields(selectFields);
            hisModelF7DataStrategy = new HisModelVersionF7DataStrategy(args, bsedField, isImport, isEntryImport,fieldMappingEntry);
        }
        return hisModelF7DataStrategy.deal();
    }

    /**
     * 版本F7下拉列表数据按编码和名称去重
     *
     * @param args
     * @param isVersionF7
     */
    public static void afterQueryRefBdCom(HisModelAfterQueryRefBdEventArgs args, boolean isVersionF7) {
        // Only version F7 queries are processed, and only when rows exist and the source counts as
        // a dropdown list.
        if (!isVersionF7) {
            return;
        }
        DynamicObject[] datas = args.getDatas();
        if(ArrayUtils.isEmpty(datas)){
            return;
        }
        boolean isDropdownList = TplDownLoadRefBdDealSource.isDropdownList(args.getSource());
        if (isDropdownList) {
            // The TreeSet keyed on number + ";" + name keeps the first row for each key and
            // returns the rows sorted by that key, so the original order is lost. For example,
            // (A01,Alpha), (A02,Beta), (A01,Alpha) become (A01,Alpha), (A02,Beta); a null number
            // or name becomes the text "null" in the key.
            List<DynamicObject> distinctDatas = Arrays.stream(datas).collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(
                                    Comparator.comparing(item -> item.getString("number") + ";" + item.getString("name")))), ArrayList::new)
            );
            args.setDatas(distinctDatas.toArray(new DynamicObject[0]));
        }

    }

    /**
     * 根据实体获取模板信息
     *
     * @param entityNumber
     * @return
     */
    public static HisModelTplInfo getHisModelTplInfo(String entityNumber) {
        // An entity counts as a history model only when it has both the boid and iscurrentversion
        // fields; bsed then decides line versus non-line time sequence. For example, boid and
        // iscurrentversion without bsed give a history model of the non-line kind. The enable and
        // status flags are set either way.
        HisModelTplInfo info = new HisModelTplInfo();
        Map<String, IDataEntityProperty> allFields = MetadataServiceHelper.getDataEntityType(entityNumber).getAllFields();
        boolean boid = allFields.containsKey("boid");
        boolean isCurrentVersion = allFields.containsKey("iscurrentversion");
        boolean bsed = allFields.containsKey("bsed");
        boolean hasStatus = HisModelImportUtil.hasStatus(allFields);
        boolean hasEnable = HisModelImportUtil.hasEnable(allFields);
        if (boid && isCurrentVersion) {
            info.setExtendHisModelTpl(true);
            if (bsed) {
                info.setExtendLineTimeSeqTpl(true);
            } else {
                info.setExtendNonLineTimeSeqTpl(true);
            }
        }
        info.setContainEnable(hasEnable);
        info.setContainStatus(hasStatus);
        return info;
    }

}
