// Stand-in for the host platform: whether an entity's operations need audit, read from the store.
package kd.hr.hbp.business.domain.util;

import hoststub.HostStore;
import kd.bos.entity.EntityType;

public final class HisModelEditAuditTool {
    private HisModelEditAuditTool() {
    }

    public static boolean getNeedAuditForOp(EntityType type) {
        return HostStore.NEED_AUDIT.contains(type.getName());
    }
}
