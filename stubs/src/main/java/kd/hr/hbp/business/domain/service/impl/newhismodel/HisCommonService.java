// Stand-in for the host platform: history model answers, read from the store.
package kd.hr.hbp.business.domain.service.impl.newhismodel;

import hoststub.HostStore;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;

public class HisCommonService {
    private static final HisCommonService INSTANCE = new HisCommonService();

    public static HisCommonService getInstance() {
        return INSTANCE;
    }

    /**
     * The number of the template the entity inherits, or null.
     */
    public String entityInhRelation(String entityId) {
        return HostStore.TEMPLATES.get(entityId);
    }

    public HisBaseDataInfoBo getHisControlAttribute(String entityId, String fieldId) {
        return HostStore.HIS_ATTRS.get(entityId + "." + fieldId);
    }
}
