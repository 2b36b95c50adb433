/*
 * Adjusts the HR import flow for entities built on the history-model templates. The hasHis flag is
 * set from the import entity in afterInitContext, afterConvertDynamicObjects and
 * afterLoadStartPage, and it gates the conversion and operation hooks. afterConvertDynamicObjects
 * regroups converted rows by the operation each row should run, beforeCallOperation points the
 * submit operation at the current group, and afterCallOperation trims the list of successful keys.
 * Separately, beforeValidate records which base-data F7 fields referencing line time-seq base data
 * need date-qualified unique keys. It fills two field sets that afterF7Matched reads to pick
 * base-data rows whose effective dates fit the imported date.
 */
package kd.hr.hies.formplugin;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.business.domain.util.HisModelEditAuditTool;
import kd.hr.hbp.business.domain.util.HisModelImportUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hbp.common.util.HRQFilterHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.common.enu.OprCategory;
import kd.hr.hies.formplugin.hismodel.common.HisModelComHRService;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.hies.formplugin.hismodel.util.HisModelTplInfo;
import kd.hr.impt.business.ImportServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImptPluginContext;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterConvertDynamicObjectsEventArgs;
import kd.hr.impt.common.plugin.AfterF7MatchedEventArgs;
import kd.hr.impt.common.plugin.AfterInitContextArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.BeforeValidateEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class HisModelComHRImptPlugin extends HRDataBaseList implements HRImportPlugin, HisModelComHRService {

    private final static Log LOGGER = LogFactory.getLog(HisModelComHRImptPlugin.class);


    /**
     * 当前选中的字段是否支持版本维度
     */
    private boolean isVersionF7 = false;

    /**
     * 是否支持历史池，即是否是历史模型扩展模板
     */
    private boolean hasHis = false;

    /**
     * 当前导入类型
     */
    private String tplType;


    /**
     * The first entry of the multi-entity transaction sequence is taken as the import entity, so
     * its history support decides the batch size for the whole import.
     */
    public void afterInitContext(AfterInitContextArgs args) {
        // 当前导入的实体id
        String entityId = (String) args.getMultiEntityDbTranSeq().get(0);
        hasHis = ImportServiceHelper.hasHis(entityId);
        if (hasHis) {
            // 历史模型实体调大调用操作的批量大小
            args.setCallopStandExpense(10000);
        }
    }

    /**
     * The import variant passes true to the shared service; the returned flag is kept for
     * afterQueryRefBd, so the before hook must run first.
     */
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        this.isVersionF7 = beforeQueryRefBdCom(args, true);
    }

    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, this.isVersionF7);
    }

    /**
     * 修改导入时，按启用状态和模板类型将数据分组到对应的操作
     */
    public void afterConvertDynamicObjects(AfterConvertDynamicObjectsEventArgs args) {

        Map<String, DynamicObject[]> dynamicObjects = args.getDynamicObjects();
        if (MapUtils.isEmpty(dynamicObjects)) {
            LOGGER.warn("暂不支持多实体单sheet,后续版本再支持");
            return;
        }

        // 拿到导入Excel解析后创建的单据数据并根据单据数据取实体标识
        DynamicObject[] defaults = dynamicObjects.get("default");
        // Only the "default" sheet is read, and its first row supplies the entity type that is
        // applied to every row in that sheet.
        DynamicObject dynOne = defaults[0];
        String entityId = dynOne.getDataEntityType().getName();
        //判断当前实体标识是否支持历史池，即是否是历史模型扩展模板
        HisModelTplInfo hisModelTplInfo = HisModelComUtil.getHisModelTplInfo(entityId);
        // Overwrites the flag set in afterInitContext with the template info of the converted
        // entity, so later hooks follow this result.
        this.hasHis = hisModelTplInfo.isExtendHisModelTpl();
        // 不支持历史池的直接返回
        if (!hasHis) {
            return;
        }

        ImptPluginContext context = args.getContext();
        String importType = context.getImporttype();
        //新增、删除的不处理，走主流程
        if (HisModelImportUtil.isNew(importType) || HisModelImportUtil.isDelete(importType)) {
            return;
        }

        // 基础数据管控的实体，个性化场景当前不做区分
        boolean isBaseDataCtrl = Boolean.TRUE.equals(BaseDataServiceHelper.checkBaseDataCtrl(entityId));
        if (isBaseDataCtrl) {
            boolean isPersonal = false;
            if (isPersonal) {
                return;
            }
        }
        //默认是保存
        String opName = "save";

        // 是否需要审核
        boolean needAudit = HisModelEditAuditTool.getNeedAuditForOp(dynOne.getDataEntityType());
        // 是否是行时间轴单据
        boolean isExtendLineTimeSeqTpl = hisModelTplInfo.isExtendLineTimeSeqTpl();
        //是否包含启用状态字段enable
        boolean hasEnable = hisModelTplInfo.isContainEnable();

        // Maps each row id to the enable value of its current version, so the update branch below
        // can pick out rows whose current version is in state "10".
        Map<Object, String> enableMap = new HashMap<>(0);
        if (hasEnable) {
            //查询当前版本数据的启用状态，修改时区分走哪个操作
            HRBaseServiceHelper helper = new HRBaseServiceHelper(entityId);
            // Ids come from every row of the default sheet, and the query is limited to records
            // flagged as current version.
            Set<Object> ids = Arrays.stream(defaults).map(item -> item.get("id")).collect(Collectors.toSet());
            QFilter idsQFilter = HRQFilterHelper.buildIn("id", ids);
            QFilter isCurrentQFilter = HRQFilterHelper.buildEql("iscurrentversion", '1');
            DynamicObjectCollection dataCol = helper.queryOriginalCollection("id, enable", new QFilter[]{idsQFilter, isCurrentQFilter});
            if (CollectionUtils.isNotEmpty(dataCol)) {
                // Collectors.toMap throws IllegalStateException if two returned current-version
                // rows share an id.
                enableMap = dataCol.stream().collect(Collectors.toMap(v -> v.get("id"), v -> v.getString("enable")));
            }
        }

        Map<String, List<DynamicObject>> opNameDysMap = new HashMap<>();
        // Builds a lookup from primary key to imported bill data, so each row's operation type can
        // be read by its pk value.
        Map<Object, ImportBillData> map = args.initIdAndbillDataMap(args.getImportBillDatas());
        // Example: an update row whose current enable is "10" stays on save. Otherwise, save is
        // used when audit is needed; without audit, a line time-seq template gets
        // confirmchangenoaudit and any other template gets confirmchange. opName is declared
        // outside the loop, so a row that is neither new nor update reuses the previous row's
        // choice, which is save for the first row.
        for (DynamicObject dy : defaults) {
            ImportBillData billData = map.get(dy.getPkValue());
            String opType = billData.getOpType();
            if (OprCategory.isNew(opType)) {
                opName = "save";
            } else if (OprCategory.isUpdate(opType)) {
                String enable = MapUtils.getString(enableMap, dy.get("id"));
                if (HRStringUtils.equals(enable, "10")) {
                    opName = "save";
                } else {
                    if (isExtendLineTimeSeqTpl) {
                        opName = needAudit ? "save" : "confirmchangenoaudit";
                    } else {
                        opName = needAudit ? "save" : "confirmchange";
                    }
                }
            }
            // 按操作名分组
            List<DynamicObject> opNameDys = opNameDysMap.computeIfAbsent(opName, val -> new LinkedList<>());
            opNameDys.add(dy);
        }

        // Converts each group to an array, giving for example {save:[r1], confirmchange:[r2, r3]}
        // in place of the single default group.
        Map<String, DynamicObject[]> opNameDynamicObjects = new HashMap<>();
        for (Map.Entry<String, List<DynamicObject>> next : opNameDysMap.entrySet()) {
            opNameDynamicObjects.put(next.getKey(), next.getValue().toArray(new DynamicObject[0]));
        }
        // 按操作名替换待处理的数据
        args.setDynamicObjects(opNameDynamicObjects);
    }


    /**
     * tplType is assigned here for every import type, so afterCallOperation can tell a delete.
     */
    public void beforeCallOperation(BeforeCallOperationEventArgs args) {
        // 是否是历史模型扩展模板
        if (!hasHis) {
            return;
        }
        ImptPluginContext context = args.getContext();
        String importType = context.getImporttype();
        // Kept for afterCallOperation, which compares it with the delete category; it is assigned
        // only after the hasHis check above.
        this.tplType = importType;
        //新增、删除的时候不处理
        if (HisModelImportUtil.isNew(importType) || HisModelImportUtil.isDelete(importType)) {
            return;
        }
        // 只处理 修改
        Map<String, String> submitOPs = args.getSubmitOPs();
        String groupName = args.getGroupName();
        // Replaces the value of the first submit-op entry with the current group name, which for
        // update imports is an operation name chosen in afterConvertDynamicObjects.
        // findFirst().get() requires submitOPs to hold at least one entry.
        submitOPs.put(submitOPs.keySet().stream().findFirst().get(), groupName);
    }

    /**
     * 修正操作后的成功主键集合
     *
     * @param args 操作后事件参数
     */
    public void afterCallOperation(AfterCallOperationEventArgs args) {

        if (!hasHis) {
            return;
        }
        OperationResult result = args.getResult();
        //成功主键不超过一条的不予处理
        List<Object> successPkIds = result.getSuccessPkIds();
        // With zero or one successful key there is nothing to deduplicate or intersect, so the
        // result is left unchanged.
        if (CollectionUtils.isEmpty(successPkIds) || successPkIds.size() <= 1) {
            return;
        }

        // Example: for a delete, successful keys [5, 5, 6] become [5, 6], keeping the order of
        // first appearance.
        if (OprCategory.isDelete(this.tplType)) {
            // 删除时对成功的主键去重
            List<Object> distinctSuccessPkIds = successPkIds.stream().distinct().collect(Collectors.toList());
            result.setSuccessPkIds(distinctSuccessPkIds);
        } else {
            // 有 billNos 时以其 key 作为最终的成功集合，否则以当前数据的主键为准
            Map<Object, String> billNos = result.getBillNos();
            // Example: successful keys [1, 2, 2, 3] with billNos keys {1, 3} become [1, 3]. The
            // order follows HashSet iteration, and keys without a bill number are dropped.
            if (MapUtils.isNotEmpty(billNos)) {
                Set<Object> billNoPkIds = new HashSet<>(billNos.keySet());
                result.setSuccessPkIds(billNoPkIds.stream().filter(successPkIds::contains).collect(Collectors.toList()));
                LOGGER.info("afterCallOperation successPkIds:{} billNos.collect:{}", successPkIds, billNoPkIds);
            } else {
                // Without bill numbers, only keys belonging to this call's batch of dynamic
                // objects are kept, each at most once.
                DynamicObject[] dynamicObjects = args.getDynamicObjects();
                Set<Object> batchPkIds = Arrays.stream(dynamicObjects).map(DataEntityBase::getPkValue).collect(Collectors.toSet());
                result.setSuccessPkIds(batchPkIds.stream().filter(successPkIds::contains).collect(Collectors.toList()));
                LOGGER.info("afterCallOperation successPkIds:{} dyn.collect:{}", successPkIds, batchPkIds);
            }

        }
        LOGGER.info("afterCallOperation SuccessPkIds.size:{} BillCount.size:{} AllErrorInfo.size:{}", result.getSuccessPkIds().size(), result.getBillCount(), result.getAllErrorInfo().size());
    }

    @Override
    public void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
        HRImportPlugin.super.afterLoadStartPage(args);
        // Recomputed from the start page's form id. Disabling both model selectors keeps a history
        // entity's import model fixed.
        this.hasHis = ImportServiceHelper.hasHis(args.getFormId());
        if (hasHis) {
            args.setEnableSelectModelItem(false);
            //这个方法是控制选择单据模型的时候，导入模型就不能修改了。
            args.setEnableSelectModelView(false);

        }
    }


    /**
     * Holds the fields whose history control attribute has selData set. It is filled by
     * beforeValidate and read by afterF7Matched, and it is only ever added to, so entries
     * accumulate across calls on the same instance.
     */
    private Set<String> businessF7Fields = new HashSet<>(8);

    /**
     * Holds the subset of businessF7Fields whose base data is under base-data control;
     * afterF7Matched matches these on firstbsed instead of a date range.
     */
    private Set<String> baseDataCtrlFields = new HashSet<>(8);

    /**
     * 为引用行时间轴基础数据的F7字段设置扩展唯一值字段
     *
     * @param args 校验前事件参数
     */
    public void beforeValidate(BeforeValidateEventArgs args) {
        // The outer key is the entity id, the inner key is the field id, and the value lists the
        // extra unique-value columns joined by commas, for example {entity:{dept:"bsed,bsled"}}.
        Map<String, Map<String, String>> f7ExtUniqueValMap = Maps.newHashMapWithExpectedSize(8);
        // Uses the same nesting with a third level that maps each extra column to the entity's
        // date field, for example {entity:{dept:{bsed:f, bsled:f}}}.
        Map<String, Map<String, Map<String, String>>> f7ExtUniqueValFieldMap = Maps.newHashMapWithExpectedSize(8);

        ImptPluginContext context = args.getContext();
        // 获取当前所有dy实体标识(包含单据体)
        Set<String> allEntityId = context.getAllEntityId();
        // 遍历每个实体标识，再去遍历字段信息，获取业务数据的字段
        for (String entityId : allEntityId) {
            MainEntityType type;
            try {
                // 失败的话，entityId可能是码表sheet页
                type = EntityMetadataCache.getDataEntityType(entityId);
            } catch (Exception e) {
                LOGGER.warn(" 无法获取【{}】元数据信息，可能是码表sheet页", entityId);
                continue;
            }
            // 按实体收集F7扩展唯一值
            Map<String, String> f7UniqueValMap = f7ExtUniqueValMap.computeIfAbsent(entityId, val -> Maps.newHashMapWithExpectedSize(8));
            Map<String, Map<String, String>> f7UniqueValFieldMap = f7ExtUniqueValFieldMap.computeIfAbsent(entityId, val -> Maps.newHashMapWithExpectedSize(8));

            Map<String, IDataEntityProperty> allFields = type.getAllFields();
            for (Map.Entry<String, IDataEntityProperty> field : allFields.entrySet()) {
                IDataEntityProperty property = field.getValue();
                if (!(property instanceof BasedataProp)) {
                    continue;
                }
                // 获取字段的基础数据实体标识，不是行时间轴模板的基础数据直接跳过
                String baseDataName = ((BasedataProp) property).getBaseEntityId();
                // Compares the referenced base data's inheritance relation with the line time-seq
                // template number; only fields referencing such base data get extra unique values.
                String entityType = HisCommonService.getInstance().entityInhRelation(baseDataName);
                boolean isExtendsHisLineTimeSeq = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(entityType);
                if (!isExtendsHisLineTimeSeq) {
                    continue;
                }
                String fieldId = field.getKey();
                //导入的实体本身是否是行时间轴模板
                String importEntityType = HisCommonService.getInstance().entityInhRelation(entityId);
                boolean isImportEntityHisLineType = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(importEntityType);

                HisBaseDataInfoBo hisControlAttribute = HisCommonService.getInstance().getHisControlAttribute(entityId, fieldId);
                String bsedField;
                // A line time-seq import entity uses its own bsed field; otherwise the field's
                // history control attribute names the date field.
                if (isImportEntityHisLineType) {
                    bsedField = "bsed";
                } else {
                    bsedField = hisControlAttribute.getBsedField();
                }

                LOGGER.info("业务生效日期关联字段id:{}", bsedField);
                // 没有业务生效日期字段，不处理
                IDataEntityProperty bsedFieldProperty = allFields.get(bsedField);
                // If the resolved date field is not on this entity, the F7 field gets no extra
                // unique values.
                if (ObjectUtils.isEmpty(bsedFieldProperty)) {
                    continue;
                }
                boolean selData = hisControlAttribute.isSelData();
                // selData fields never get the bsed,bsled range; only those under base-data
                // control get the single firstbsed column.
                if (selData) {
                    businessF7Fields.add(fieldId);
                    // 基础数据管控的字段
                    boolean isBaseDataCtrl = Boolean.TRUE.equals(BaseDataServiceHelper.checkBaseDataCtrl(baseDataName));
                    if (isBaseDataCtrl) {
                        f7UniqueValMap.put(fieldId, "firstbsed");
                        Map<String, String> f7ExtUniqueValFieldMapSub = f7UniqueValFieldMap.computeIfAbsent(fieldId, val -> Maps.newHashMapWithExpectedSize(8));
                        // field->业务日期字段
                        f7ExtUniqueValFieldMapSub.put("firstbsed", bsedField);
                        // 基础数据管控的字段id集合
                        baseDataCtrlFields.add(fieldId);
                    }
                    continue;
                }
                // Every other qualifying field matches on the validity range, with both bsed and
                // bsled tied to the same entity date field.
                f7UniqueValMap.put(fieldId, "bsed,bsled");
                Map<String, String> f7ExtUniqueValFieldMapSub = f7UniqueValFieldMap.computeIfAbsent(fieldId, val -> Maps.newHashMapWithExpectedSize(8));
                // field->业务日期字段
                f7ExtUniqueValFieldMapSub.put("bsed", bsedField);
                f7ExtUniqueValFieldMapSub.put("bsled", bsedField);
            }
        }
        args.setF7ExtUniqueValMap(f7ExtUniqueValMap);
        args.setF7ExtUniqueValFieldMap(f7ExtUniqueValFieldMap);
    }


    public void afterF7Matched(AfterF7MatchedEventArgs args) {

        // 非基础数据管控的业务数据字段略过
        String fieldId = args.getFieldId();
        // Selected-data fields without base-data control keep the framework's match. Controlled
        // fields, and fields absent from businessF7Fields, go on to the date check.
        if (businessF7Fields.contains(fieldId) && !baseDataCtrlFields.contains(fieldId)) {
            return;
        }
        // 当前F7的key为空直接跳过
        String currentF7Key = (String) args.getCurrentF7Key();
        if (StringUtils.isBlank(currentF7Key)) {
            return;
        }
        // The first part of the current key is compared with the base-data id and the second is
        // treated as the imported date; a key without a comma has no date to check.
        String[] f7KeyParts = currentF7Key.split(",");
        // 不带日期的key不处理
        if (f7KeyParts.length == 1) {
            return;
        }
        //获取生效日期
        String bsedKey = f7KeyParts[1];

        Map<Object, List<DynamicObject>> f7QueryDataMap = args.getF7QueryDataMap();
        if (MapUtils.isEmpty(f7QueryDataMap)) {
            return;
        }
        List<DynamicObject> baseDataDys = new ArrayList<>(f7QueryDataMap.size());
        for (Map.Entry<Object, List<DynamicObject>> entry : f7QueryDataMap.entrySet()) {

            // For a controlled field the query key is "id,firstbsed". Otherwise it is
            // "id,bsed,bsled", and queryKeyParts[2] needs that third part.
            String key = (String) entry.getKey();
            String[] queryKeyParts = key.split(",");
            // 前面的id一定要相等
            String bdKey = queryKeyParts[0];
            // Query entries for other base-data ids are ignored.
            if (!bdKey.equals(f7KeyParts[0])) {
                continue;
            }
            // 匹配符合条件的id,看看时间是不是在范围内
            if (baseDataCtrlFields.contains(fieldId)) {
                String firstbsed = queryKeyParts[1];
                // 只要bsedKey大于等于firstbsed就可以了
                if (bsedKey.compareTo(firstbsed) >= 0) {
                    baseDataDys.addAll(entry.getValue());
                }
                continue;
            }
            String bsed = queryKeyParts[1];
            String bsled = queryKeyParts[2];
            // The range is inclusive at both ends: current key "7,20" matches query key "7,10,30".
            // The first match in map iteration order is used, and the method returns at once.
            if ((bsedKey.compareTo(bsed) >= 0) && (bsedKey.compareTo(bsled) <= 0)) {
                args.setBaseDataDys(entry.getValue());
                return;
            }
        }
        // The accumulated controlled matches replace the base-data rows only if at least one was
        // found; otherwise args is left as it came.
        if (CollectionUtils.isNotEmpty(baseDataDys)) {
            args.setBaseDataDys(baseDataDys);
        }
    }
}
