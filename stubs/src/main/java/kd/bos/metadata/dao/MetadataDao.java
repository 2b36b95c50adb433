// Stand-in for the host platform: runtime metadata, built from the entity described in the store.
package kd.bos.metadata.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hoststub.HostStore;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;

public final class MetadataDao {
    private MetadataDao() {
    }

    /**
     * The store keys metadata by the entity's number.
     */
    public static String getIdByNumber(String number, MetaCategory category) {
        // The category is ignored and the number itself comes back as the id, where the platform
        // returns the metadata's own id, not its number.
        return HostStore.type(number).getName();
    }

    public static EntityMetadata readRuntimeMeta(String id, MetaCategory category) {
        List<Entity<?, ?>> entitys = new ArrayList<>();
        entitys.add(new Entity<>(id, items(HostStore.type(id).getFields())));
        for (EntityType entry : HostStore.type(id).getAllEntities().values()) {
            entitys.add(new EntryEntity(entry.getName(), items(entry.getFields())));
        }
        return new EntityMetadata(entitys);
    }

    private static List<EntityItem<?>> items(Map<String, IDataEntityProperty> fields) {
        List<EntityItem<?>> items = new ArrayList<>();
        fields.keySet().forEach(key -> items.add(new EntityItem<>(key)));
        return items;
    }
}
