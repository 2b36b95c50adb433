/*
 * Narrows the filters of a reference data query for a business (non-version) lookup and writes
 * them back into the shared event args. When the base data is under data control, an import call
 * either replaces the first filter with one built from the imported rows or adds an effective-date
 * filter to it. It then turns equality conditions on firstbsed into an always-true 1 = 1, while a
 * non-import call keeps only master rows. Both the controlled and uncontrolled paths AND an
 * available-status condition onto qFilters[0], so the array must hold at least one filter. deal
 * always returns false.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hbp.common.constants.newhismodel.EnumHisDataVersionStatus;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.common.dto.ImportBillData;

import org.apache.commons.collections4.SetUtils;

public class HisModelBusinessF7DataStrategy extends HisModelF7DataStrategy {
    private static final Log LOGGER = LogFactory.getLog(HisModelBusinessF7DataStrategy.class);
    private HisModelBeforeQueryRefBdEventArgs args;
    private String bsedField;
    private boolean isImport;
    private boolean isEntryImport;
    /**
     * Only whether this map contains bsedField is read here; the whole map is passed on to the
     * filter builder.
     */
    private Map<String, String> fieldMappingEntry;

    public HisModelBusinessF7DataStrategy(HisModelBeforeQueryRefBdEventArgs args, String bsedField, boolean isImport, boolean isEntryImport, Map<String, String> fieldMappingEntry) {
        this.args = args;
        this.bsedField = bsedField;
        this.isImport = isImport;
        this.isEntryImport = isEntryImport;
        this.fieldMappingEntry = fieldMappingEntry;
    }

    @Override
    public boolean deal() {
        LOGGER.info("业务F7");
        QFilter[] qFilters = args.getFilters();
        String baseDataName = args.getBaseDataName();
        // Comparing with Boolean.TRUE makes a null result count as not under data control.
        boolean isBaseDataCtrl = Boolean.TRUE.equals(BaseDataServiceHelper.checkBaseDataCtrl(baseDataName));
        if (isBaseDataCtrl) {
            // 导入调用 根据数据管控过滤条件过滤
            boolean isImportInvoke = args.isImportInvoke();
            if (isImportInvoke) {
                List<ImportBillData> billDataList = args.getBillDataList();
                List<Map<String, Object>> sourceCondition = args.getSourceCondition();
                if (isEntryImport) {
                    // A mapped field gets a filter built from the bill data with the entry flag
                    // set to true; an unmapped field falls back to the date from the data model.
                    if (fieldMappingEntry.containsKey(bsedField)) {
                        String entityId = args.getEntityId();
                        String fieldId = args.getFieldId();
                        QFilter qFilter = HisModelComUtil.buildDataCtrlBasicQFilter(entityId, fieldId, bsedField, billDataList, sourceCondition, fieldMappingEntry, true);
                        // A null result leaves the caller's first filter in place instead of
                        // clearing it.
                        if (qFilter != null) {
                            qFilters[0] = qFilter;
                        }
                    } else {
                        //无映射关系，则按数据模型中的生效日期过滤
                        Date effDate = HisModelComUtil.getEffDate(args.getDataModel(), this.bsedField);
                        // The single date is wrapped in a one-element set and added to the
                        // existing first filter rather than replacing it.
                        HisModelComUtil.addDataCtrlDateFilter(SetUtils.hashSet(effDate), qFilters[0]);
                    }
                } else {
                    String entityId = args.getEntityId();
                    String fieldId = args.getFieldId();
                    QFilter qFilter = HisModelComUtil.buildDataCtrlBasicQFilter(entityId, fieldId, bsedField, billDataList, sourceCondition, fieldMappingEntry, false);
                    if (qFilter != null) {
                        qFilters[0] = qFilter;
                    }
                }

                //导入时去掉F7上的版本字段条件:firstbsed
                for (QFilter filter : qFilters ) {
                    // Nested conditions are changed in place through their QFilter objects, so the
                    // edits show in the array that is later set back on args.
                    List<QFilter.QFilterNest> nests = filter.getNests(true);
                    for (QFilter.QFilterNest nest : nests) {
                        QFilter nestFilter = nest.getFilter();
                        String property = nestFilter.getProperty();
                        if ("firstbsed".equals(property)) {
                            if ("=".equals(nestFilter.getCP())) {
                                // An equality on firstbsed becomes 1 = 1, which every row meets,
                                // so that condition no longer restricts the match; a firstbsed
                                // condition with another operator is left unchanged.
                                nestFilter.__setProperty("1");
                                nestFilter.__setCP("=");
                                nestFilter.__setValue(1);
                            }
                        }
                    }
                }
            } else {
                // 只取主版本数据
                QFilter isMasterFilter = new QFilter("id", "=", "masterid", true);
                // The master condition is combined with AND, so it narrows whatever the caller's
                // first filter already asks for.
                qFilters[0].and(isMasterFilter);
            }

            // This status restriction is applied after both the import and non-import branches,
            // and setFilters then publishes the edited array.
            QFilter dataStatusFilter = new QFilter("datastatus", "in", EnumHisDataVersionStatus.availableStatus());
            qFilters[0].and(dataStatusFilter);
            args.setFilters(qFilters);
        } else {
            // Without data control, this status restriction is the only change; no master or
            // firstbsed handling happens.
            QFilter dataStatusFilter = new QFilter("datastatus", "in", EnumHisDataVersionStatus.availableStatus());
            qFilters[0].and(dataStatusFilter);
            args.setFilters(qFilters);
        }
        // Always false, unlike the version strategy, which always returns true.
        return false;
    }
}
