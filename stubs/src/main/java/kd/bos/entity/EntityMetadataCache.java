// Stand-in for the host platform: entity metadata, read from the store.
package kd.bos.entity;

import hoststub.HostStore;

public final class EntityMetadataCache {
    private EntityMetadataCache() {
    }

    public static MainEntityType getDataEntityType(String entityId) {
        return HostStore.type(entityId);
    }
}
