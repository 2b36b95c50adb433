// Stand-in for the host platform: the org and job-scheme data filters, read from the store.
package kd.hr.hbp.business.domain.odc.service;

import hoststub.HostStore;
import kd.bos.orm.query.QFilter;

public class DataFilterService {
    private static final DataFilterService INSTANCE = new DataFilterService();

    public static DataFilterService getInstance() {
        return INSTANCE;
    }

    public QFilter getAdminorgSuitRangeFilter(String entityId) {
        return HostStore.DATA_FILTERS.get("adminorgsuitrange:" + entityId);
    }

    public QFilter getJobGradeScmFilter(String entityId) {
        return HostStore.DATA_FILTERS.get("jobgradescm:" + entityId);
    }

    public QFilter getJobLevelScmFilter(String entityId) {
        return HostStore.DATA_FILTERS.get("joblevelscm:" + entityId);
    }
}
