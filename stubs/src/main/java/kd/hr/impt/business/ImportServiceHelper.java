// Stand-in for the host platform: import answers, read from the store.
package kd.hr.impt.business;

import java.util.Map;

import hoststub.HostStore;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;

public final class ImportServiceHelper {
    private ImportServiceHelper() {
    }

    /**
     * Whether the entity is a history model one: it has boid and iscurrentversion.
     */
    public static boolean hasHis(String entityId) {
        MainEntityType type = HostStore.TYPES.get(entityId);
        if (type == null) {
            return false;
        }
        Map<String, IDataEntityProperty> fields = type.getAllFields();
        return fields.containsKey("boid") && fields.containsKey("iscurrentversion");
    }
}
