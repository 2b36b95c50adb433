// Stand-in for the host platform: a main entity with its entries.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class MainEntityType extends EntityType {
    private final Map<String, EntityType> allEntities = new LinkedHashMap<>();

    public MainEntityType(String name) {
        super(name);
    }

    /**
     * The entries by key.
     */
    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }

    /**
     * The header fields and the fields of every entry.
     */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> all = new LinkedHashMap<>(getFields());
        allEntities.values().forEach(entry -> all.putAll(entry.getFields()));
        return all;
    }
}
