/*
 * Rewrites the filters of a reference data query so a version lookup can list historical versions,
 * and writes them back into the shared event args. On an import call with isImport set, it
 * replaces the first filter with one built from the imported rows or adds an effective-date filter
 * to it, as the business strategy does but without data-control variants. Every top-level filter
 * and nested condition is then loosened: iscurrentversion gets the value '0', equality on bsed and
 * bsled becomes 1 = 1, and a text id subquery can be redirected onto boid. An available-status
 * condition is ANDed onto qFilters[0], and deal always returns true.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.constants.newhismodel.EnumHisDataVersionStatus;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.common.dto.ImportBillData;

import org.apache.commons.collections4.SetUtils;

public class HisModelVersionF7DataStrategy extends HisModelF7DataStrategy {
    private static final Log LOGGER = LogFactory.getLog(HisModelVersionF7DataStrategy.class);
    private HisModelBeforeQueryRefBdEventArgs args;
    private String bsedField;

    private boolean isImport;
    private boolean isEntryImport;
    /**
     * Only whether this map contains bsedField is read here; the full map is passed to the filter
     * builder.
     */
    private Map<String, String> fieldMappingEntry;

    public HisModelVersionF7DataStrategy(HisModelBeforeQueryRefBdEventArgs args, String bsedField, boolean isImport, boolean isEntryImport, Map<String, String> fieldMappingEntry) {
        this.args = args;
        this.bsedField = bsedField;
        this.isImport = isImport;
        this.isEntryImport = isEntryImport;
        this.fieldMappingEntry = fieldMappingEntry;
    }

    @Override
    public boolean deal() {
        LOGGER.info("版本F7");
        QFilter[] qFilters = args.getFilters();
        // Both isImport and the args' own import-invoke flag must be true before the bill data is
        // used; otherwise the filters only go through the loosening loop below.
        if (isImport) {
            boolean isImportInvoke = args.isImportInvoke();
            if (isImportInvoke) {
                List<ImportBillData> billDataList = args.getBillDataList();
                List<Map<String, Object>> sourceCondition = args.getSourceCondition();

                if (isEntryImport) {
                    if (fieldMappingEntry.containsKey(bsedField)) {
                        String entityId = args.getEntityId();
                        String fieldId = args.getFieldId();
                        // Uses buildBasicQFilter, the variant without data control; a null result
                        // keeps the caller's first filter.
                        QFilter qFilter = HisModelComUtil.buildBasicQFilter(entityId, fieldId, bsedField, billDataList, sourceCondition, fieldMappingEntry, true);
                        if (qFilter != null) {
                            qFilters[0] = qFilter;
                        }
                    } else {
                        //无映射关系，则按数据模型中的生效日期过滤
                        Date effDate = HisModelComUtil.getEffDate(args.getDataModel(), this.bsedField);
                        // The date condition is added to the existing first filter instead of
                        // replacing it.
                        HisModelComUtil.addDateFilter(SetUtils.hashSet(effDate), qFilters[0]);
                    }
                } else {
                    String entityId = args.getEntityId();
                    String fieldId = args.getFieldId();
                    QFilter qFilter = HisModelComUtil.buildBasicQFilter(entityId, fieldId, bsedField, billDataList, sourceCondition, fieldMappingEntry, false);
                    if (qFilter != null) {
                        qFilters[0] = qFilter;
                    }
                }
            }
        }

        for (QFilter filter : qFilters) {
            if ("iscurrentversion".equals(filter.getProperty())) {
                // The value is the char '0', the same value the nested case below uses.
                filter.__setValue('0');
            }
            // Nested conditions are edited in place, so the changes land in qFilters without
            // rebuilding the array.
            List<QFilter.QFilterNest> nests = filter.getNests(true);
            for (QFilter.QFilterNest nest : nests) {
                QFilter nestFilter = nest.getFilter();
                String property = nestFilter.getProperty();
                // bsed、bsled 的等值条件替换为恒真条件 1=1
                if ("bsed".equals(property)) {
                    if ("=".equals(nestFilter.getCP())) {
                        nestFilter.__setProperty("1");
                        nestFilter.__setCP("=");
                        nestFilter.__setValue(1);
                    }
                } else if ("bsled".equals(property)) {
                    if ("=".equals(nestFilter.getCP())) {
                        nestFilter.__setProperty("1");
                        nestFilter.__setCP("=");
                        nestFilter.__setValue(1);
                    }
                } else if ("iscurrentversion".equals(property)) {
                    // The condition keeps its operator, whatever it is, and only its value becomes
                    // '0'.
                    nestFilter.__setValue('0');
                } else if ("id".equals(property)) {
                    if ("in".equals(nestFilter.getCP()) && nestFilter.getValue() instanceof String) {
                        // Only an "in" condition on id whose value is text (a subquery) is
                        // rewritten; a collection or array of ids is left as it is.
                        String value = (String) nestFilter.getValue();
                        // Upper-casing with Locale.ROOT makes the keyword checks case-insensitive
                        // and independent of the default locale.
                        value = value.toUpperCase(Locale.ROOT);
                        // For example, a subquery text naming fdataid in a table ending in _u
                        // passes both checks. If it also names fmasterid, the fid text is
                        // replaced. Otherwise the subquery is kept and the condition moves from id
                        // to boid.
                        if (value.contains("FDATAID") && value.contains("_U")) {
                            if (value.contains("FMASTERID")) {
                                // The replace runs on the original, not the upper-cased, text, so
                                // only lowercase fid is changed.
                                nestFilter.__setValue(((String) nestFilter.getValue()).replace("fid", "fboid"));
                            } else {
                                nestFilter.__setProperty("boid");
                            }
                        }
                    }
                }
            }
        }
        // Added after the loop, so the loop never loosens this status condition itself.
        QFilter dataStatusFilter = new QFilter("datastatus", "in", EnumHisDataVersionStatus.availableStatus());
        qFilters[0].and(dataStatusFilter);
        args.setFilters(qFilters);
        // Always true, in contrast to the business strategy, which returns false.
        return true;
    }
}
