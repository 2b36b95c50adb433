// Stand-in for the host platform: entity metadata, read from the store.
package kd.bos.servicehelper;

import hoststub.HostStore;
import kd.bos.entity.MainEntityType;

public final class MetadataServiceHelper {
    private MetadataServiceHelper() {
    }

    public static MainEntityType getDataEntityType(String entityId) {
        return HostStore.type(entityId);
    }
}
