/*
 * Imports rows into a history-model child entry and narrows how F7 (base data reference) cells are
 * matched by business effective dates. The header hook and the context hook each look up the
 * entry's boid property: the first puts it in the first column and the second makes it the only
 * unique key. beforeValidate works out, for each F7 field, which date columns extend its match
 * key, and fills the two field sets. afterF7Matched then reads those sets and keeps only the base
 * data rows whose date range covers the row's date. The flag returned in beforeQueryRefBd is held
 * in a field so that afterQueryRefBd on the same instance can reuse it.
 */
package kd.hr.hies.formplugin;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.property.BasedataProp;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelEntryComHRService;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;
import kd.hrmp.hies.entry.common.dto.FieldHeaderWriterFormat;
import kd.hrmp.hies.entry.common.plugin.impt.AfterF7MatchedEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs;
import kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeValidateEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 人力云共享his子单据体导入插件
 */
public class HisModelEntryComHRImptPlugin extends HRDataBaseList implements HREntryImportPlugin,
    HisModelEntryComHRService {

    //F7字段匹配唯一值是否是版本类型
    private boolean isVersionF7 = false;
    //主表Boid唯一值表达式
    private Map.Entry<String, IDataEntityProperty> entryBoidInfo;

    /**
     * 用于处理生成表头后的列
     *
     * @param args
     */
    @Override
    public void beforeCreateHeaderColumn(BeforeCreateHeaderColumnEventArgs args) {
        // With no header formats there is no first column to replace, so the header is left as it
        // is.
        List<KeyValue> fieldCaptions = args.getHeaderWriterFormats();
        if (CollectionUtils.isEmpty(fieldCaptions)) {
            return;
        }

        // A null result means the entry has no boid property, and then the default header stays
        // unchanged.
        entryBoidInfo = ExportEntryDataHelper.getEntryBoidEntityProperty(args.getEntityId(), args.getEntryKey());
        if (entryBoidInfo != null) {
            FieldHeaderWriterFormat idFormat = new FieldHeaderWriterFormat();
            idFormat.setComment(ResManager.loadKDString(
                "1.仅导入单据体时，此字段是匹配单据体数据的唯一标识；\n2.若需要更新单据体数据，则需要填写此字段；若需要新增单据体数据，则不需要填写此字段；\n3.获取此字段值方式：选中单据体数据并导出后，可导出此字段值。",
                "HisModelEntryComHRExptPlugin_1", "hrmp-hies-ext", new Object[] {}));

            KeyValue entryBoidKeyValue =
                new KeyValue(entryBoidInfo.getKey(), entryBoidInfo.getValue().getDisplayName().getLocaleValue(),
                    new Object[] {idFormat}, 0);
            // Column 0 is overwritten, not inserted, so whatever caption was first is replaced;
            // the emptiness check above guarantees index 0 exists.
            fieldCaptions.set(0, entryBoidKeyValue);
        }
    }

    /**
     * 参数初始化
     *
     * @param args
     */
    @Override
    public void afterInitContext(AfterInitContextArgs args) {
        entryBoidInfo = ExportEntryDataHelper.getEntryBoidEntityProperty(args.getEntityId(), args.getEntryKey());
        if (entryBoidInfo != null) {
            // Clearing before adding makes the boid field the only unique field used to match
            // existing entry rows; without a boid property the default unique fields are kept.
            args.getUniqueFields().clear();
            args.getUniqueFields().add(entryBoidInfo.getKey());
        }
    }

    /**
     * 设置F7匹配唯一值，设置匹配的单据体是生效日期还是主表生效日期
     *
     * @param args the args
     */
    @Override
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        // The result is kept in a field because afterQueryRefBd receives only its own args and
        // needs the value chosen here.
        isVersionF7 = beforeQueryRefBdCom(args, true);
    }

    /**
     * F7查询后
     *
     * @param args the args
     */
    @Override
    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, isVersionF7);
    }

    //业务字段根据默认的控制方式匹配映射信息(bsed/bsled)或者是否主数据控制字段匹配
    private Set<String> businessF7Fields = new HashSet<>(8);
    //主数据控制字段
    private Set<String> baseDataCtrlFields = new HashSet<>(8);

    /**
     * F7唯一值规则
     *
     * @param args the args
     */
    @Override
    public void beforeValidate(BeforeValidateEventArgs args) {
        String entityId = args.getEntityId();
        String entryKey = args.getEntryKey();

        //F7字段唯一值
        Map<String, String> f7ExtUniqueValMap = Maps.newHashMapWithExpectedSize(8);
        //F7字段与唯一值字段的对应关系
        Map<String, Map<String, String>> f7ExtUniqueValFieldMap = Maps.newHashMapWithExpectedSize(8);

        //遍历单据体字段
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityId);
        Map<String, IDataEntityProperty> allFields = ((EntityType)type.getAllEntities().get(entryKey)).getFields();
        for (Map.Entry<String, IDataEntityProperty> field : allFields.entrySet()) {
            IDataEntityProperty property = field.getValue();
            //非F7字段，直接忽略
            if (!(property instanceof BasedataProp)) {
                continue;
            }

            //若F7字段关联基础资料继承单据含业务生效日期字段，则匹配唯一值包含对应的日期字段
            String baseDataName = ((BasedataProp)property).getBaseEntityId();
            // Only F7 fields whose referenced base data uses the line time-sequence template go
            // further; all other F7 fields keep default matching.
            String entityType = HisCommonService.getInstance().entityInhRelation(baseDataName);
            boolean isExtendsHisLineTimeSeq = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(entityType);
            if (!isExtendsHisLineTimeSeq) {
                continue;
            }
            //F7字段id
            String fieldId = field.getKey();

            //导入的单据体是否为行业务生效日期模板
            String importEntityType = HisCommonService.getInstance().entityInhRelation(entityId);
            boolean isImportEntityHisLineType = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(importEntityType);

            HisBaseDataInfoBo hisControlAttribute =
                HisCommonService.getInstance().getHisControlAttribute(entityId, fieldId);

            //若是行业务日期模板则直接用bsed，否则用单据上的控制字段
            String bsedField;
            // An imported entity that is itself line time-sequence always supplies its date from
            // "bsed"; otherwise the control attribute names the entry's date column.
            if (isImportEntityHisLineType) {
                bsedField = "bsed";
            } else {
                bsedField = hisControlAttribute.getBsedField();
            }
            LOGGER.info("业务生效日期关联字段id:{}", bsedField);
            // The date column must exist among this entry's fields; if it does not, this F7 field
            // is skipped and keeps default matching.
            IDataEntityProperty bsedFieldProperty = allFields.get(bsedField);
            //无此字段直接跳过
            if (ObjectUtils.isEmpty(bsedFieldProperty)) {
                continue;
            }
            // When the date column's parent is the main entity itself rather than the entry, the
            // whole method returns, so neither map is handed to args and fields already gathered
            // are dropped.
            if (entityId.equals(bsedFieldProperty.getParent().getName())) {
                return;
            }

            // For fields flagged this way only base-data-controlled ones get an extended key,
            // "firstbsed" mapped to the date column; the rest are only remembered as business
            // fields.
            boolean selData = hisControlAttribute.isSelData();
            //mainData走业务数据
            if (selData) {
                //这里把业务字段放进去
                businessF7Fields.add(fieldId);
                boolean isBaseDataCtrl = Boolean.TRUE.equals(BaseDataServiceHelper.checkBaseDataCtrl(baseDataName));
                //如果是主数据控制字段则单独处理
                if (isBaseDataCtrl) {
                    f7ExtUniqueValMap.put(fieldId, "firstbsed");
                    Map<String, String> f7ExtUniqueValFieldMapSub =
                        f7ExtUniqueValFieldMap.computeIfAbsent(fieldId, val -> Maps.newHashMapWithExpectedSize(8));
                    f7ExtUniqueValFieldMapSub.put("firstbsed", bsedField);
                    baseDataCtrlFields.add(fieldId);
                }
                // The continue keeps these fields out of the "bsed,bsled" range key set below.
                continue;
            }

            //每个字段设置唯一性的key
            f7ExtUniqueValMap.put(fieldId, "bsed,bsled");
            //拿到下面一层的map，都put进去
            Map<String, String> f7ExtUniqueValFieldMapSub =
                f7ExtUniqueValFieldMap.computeIfAbsent(fieldId, val -> Maps.newHashMapWithExpectedSize(8));
            f7ExtUniqueValFieldMapSub.put("bsed", bsedField);
            f7ExtUniqueValFieldMapSub.put("bsled", bsedField);

        }
        // Both maps are set even when empty, which replaces whatever args held before.
        args.setF7ExtUniqueValMap(f7ExtUniqueValMap);
        args.setF7ExtUniqueValFieldMap(f7ExtUniqueValFieldMap);
    }

    /**
     * Picks the base data rows for one F7 cell from the date parts of its match key. Example:
     * current key "7,b" and groups "7,a,c" and "8,a,c"; the "8" group is skipped, and because a <=
     * b <= c the "7" group's rows are set and the method returns.
     */
    @Override
    public void afterF7Matched(AfterF7MatchedEventArgs args) {
        String fieldId = args.getFieldId();
        //如果是业务数据走业务生效日期同一个逻辑，即与默认相同的匹配逻辑
        if (businessF7Fields.contains(fieldId) && !baseDataCtrlFields.contains(fieldId)) {
            return;
        }
        //key=F7Id,业务生效日期，以逗号拼接
        String currentF7Key = (String)args.getCurrentF7Key();
        //拼接的value是空在这里直接return
        if (StringUtils.isBlank(currentF7Key)) {
            return;
        }
        // Split on commas, part 0 is the F7 id and part 1 the row's date; a key with only an id
        // has nothing to filter on.
        String[] f7KeyParts = currentF7Key.split(",");
        //只有F7的id，在这里直接return
        if (f7KeyParts.length == 1) {
            return;
        }

        String bsedKey = f7KeyParts[1];

        //key=F7Id,起始日期[,结束日期]，按此key分组的F7匹配到的基础资料数据
        Map<Object, List<DynamicObject>> f7QueryDataMap = args.getF7QueryDataMap();

        if (MapUtils.isEmpty(f7QueryDataMap)) {
            return;
        }

        List<DynamicObject> baseDataDys = new ArrayList<>(f7QueryDataMap.size());

        for (Map.Entry<Object, List<DynamicObject>> entry : f7QueryDataMap.entrySet()) {
            // Each group key has the form id,start[,end], so parts 1 and 2 are read by position.
            String key = (String)entry.getKey();
            String[] queryKeyParts = key.split(",");
            String bdKey = queryKeyParts[0];
            //F7id不同继续循环
            if (!bdKey.equals(f7KeyParts[0])) {
                continue;
            }

            //主数据控制字段数据为bsed>=firstbsed,不考虑lastbsed
            if (baseDataCtrlFields.contains(fieldId)) {
                String firstbsed = queryKeyParts[1];
                //找起始日期小于等于excel日期的数据
                if (bsedKey.compareTo(firstbsed) >= 0) {
                    baseDataDys.addAll(entry.getValue());
                }
                continue;
            }

            String dateStart = queryKeyParts[1];
            String dateEnd = queryKeyParts[2];
            //一般情况excel日期大于等于数据库中起始时间，同时小于等于数据库中结束时间
            if (bsedKey.compareTo(dateStart) >= 0 && bsedKey.compareTo(dateEnd) <= 0) {
                args.setBaseDataDys(entry.getValue());
                return;
            }
        }

        // Only control fields add to this list, so for other fields with no covering range args
        // are left unchanged.
        if (CollectionUtils.isNotEmpty(baseDataDys)) {
            args.setBaseDataDys(baseDataDys);
        }
    }

}
