// Stand-in for the host platform: the id field of an entry, read from the store.
package kd.hrmp.hies.entry.business;

import java.util.AbstractMap;
import java.util.Map;

import hoststub.HostStore;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;

public final class ExportEntryDataHelper {
    private ExportEntryDataHelper() {
    }

    /**
     * The entry's id field (its key ends in "boid") as key and property, or null where it has none.
     */
    public static Map.Entry<String, IDataEntityProperty> getEntryBoidEntityProperty(String entityId, String entryKey) {
        EntityType entry = HostStore.type(entityId).getAllEntities().get(entryKey);
        if (entry == null) {
            return null;
        }
        return entry.getFields().entrySet().stream().filter(field -> field.getKey().endsWith("boid"))
                .map(field -> new AbstractMap.SimpleEntry<>(field)).findFirst().orElse(null);
    }
}
