/*
 * Adds conditions to the query for referenced base data during a list import; the class extends
 * HRDataBaseList and implements the import plugin callback. beforeQueryRefBd takes the base data
 * name, entity id and current filters from the arguments, then appends conditions chosen by the
 * name. The last step passes the combined array back through setFilters. Fixed value conditions
 * cover administrative organizations and positions. Conditions from DataFilterService cover
 * staffing positions, job grades and job levels, and each is added only when it is not empty.
 */
package kd.hr.hies.formplugin.odc.filter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.odc.service.DataFilterService;
import kd.hr.hbp.business.util.ExcludeFromJacocoGeneratedReport;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

/**
 * description: web导入-分类维度个性化配置-默认
 *
 */
@ExcludeFromJacocoGeneratedReport
public class OdcFilterImportPlugin extends HRDataBaseList implements HRImportPlugin {
    private static final String HAOS_ADMINORGHR = "haos_adminorghr";
    private static final String HBPM_POSITIONHR = "hbpm_positionhr";
    private static final String HBPM_STPOSITION = "hbpm_stposition";
    private static final String HBJM_JOBGRADEHR = "hbjm_jobgradehr";
    private static final String HBJM_JOBLEVELHR = "hbjm_joblevelhr";
    private static final String HBJM_JOBHR = "hbjm_jobhr";

    @Override
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        String baseDataName = args.getBaseDataName();
        String entityId = args.getEntityId();
        QFilter[] filters = args.getFilters();
        // The incoming filters are kept, and new conditions are only appended to the copied list,
        // never removed.
        List<QFilter> filtersList = Arrays.stream(filters).collect(Collectors.toList());
        // The base data name must not be null, because switching on a null string throws a
        // NullPointerException.
        switch (baseDataName) {
            // 行政组织
            case HAOS_ADMINORGHR:
                // With three incoming filters, an administrative organization lookup passes back
                // four, the last being isvirtualorg equals "0".
                filtersList.add(new QFilter("isvirtualorg", QCP.equals, "0"));
                args.setFilters(filtersList.toArray(new QFilter[0]));
                break;
            // 岗位
            case HBPM_POSITIONHR:
                filtersList.add(new QFilter("datastatus", QCP.not_equals, "0"));
                filtersList.add(getCreatemodeFilter());
                args.setFilters(filtersList.toArray(new QFilter[0]));
                break;
            // 编制岗位
            case HBPM_STPOSITION:
                filtersList.add(getCreatemodeFilter());
                // The service builds the scope filter from the entity id. It is skipped when
                // empty, but the createmode condition is applied regardless.
                QFilter adminOrgSuitRangeFilter = DataFilterService.getInstance().getAdminorgSuitRangeFilter(entityId);
                if (!HRObjectUtils.isEmpty(adminOrgSuitRangeFilter)) {
                    filtersList.add(adminOrgSuitRangeFilter);
                }
                args.setFilters(filtersList.toArray(new QFilter[0]));
                break;
            // 职等
            case HBJM_JOBGRADEHR:
                // The job grade condition is entity-specific. When it is empty, the filters passed
                // back equal the incoming ones.
                QFilter jobGradeScmFilter = DataFilterService.getInstance().getJobGradeScmFilter(entityId);
                if (!HRObjectUtils.isEmpty(jobGradeScmFilter)) {
                    filtersList.add(jobGradeScmFilter);
                }
                args.setFilters(filtersList.toArray(new QFilter[0]));
                break;
            // 职级
            case HBJM_JOBLEVELHR:
                QFilter jobLevelScmFilter = DataFilterService.getInstance().getJobLevelScmFilter(entityId);
                if (!HRObjectUtils.isEmpty(jobLevelScmFilter)) {
                    filtersList.add(jobLevelScmFilter);
                }
                args.setFilters(filtersList.toArray(new QFilter[0]));
                break;
            // 职务
            case HBJM_JOBHR:
            // hbjm_jobhr and any unknown name reach this branch. No condition is added and
            // setFilters is not called.
            default:
                break;
        }
    }

    /**
     * Position and staffing position lookups both exclude createmode "3" through this helper.
     */
    private QFilter getCreatemodeFilter() {
        return new QFilter("createmode", QCP.not_equals, "3");
    }

}
