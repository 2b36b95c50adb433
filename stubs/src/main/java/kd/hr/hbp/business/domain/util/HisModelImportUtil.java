// Stand-in for the host platform: history import checks, on the import-type codes of OprCategory.
package kd.hr.hbp.business.domain.util;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.hr.hies.common.enu.OprCategory;

public final class HisModelImportUtil {
    private HisModelImportUtil() {
    }

    public static boolean hasStatus(Map<String, IDataEntityProperty> fields) {
        return fields.containsKey("status");
    }

    public static boolean hasEnable(Map<String, IDataEntityProperty> fields) {
        return fields.containsKey("enable");
    }

    public static boolean isNew(String importType) {
        return OprCategory.isNew(importType);
    }

    public static boolean isDelete(String importType) {
        return OprCategory.isDelete(importType);
    }
}
