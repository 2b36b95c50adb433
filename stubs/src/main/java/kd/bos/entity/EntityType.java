// Stand-in for the host platform: an entity or entry and its fields.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class EntityType {
    private final String name;
    private final Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();

    public EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, IDataEntityProperty> getFields() {
        return fields;
    }
}
