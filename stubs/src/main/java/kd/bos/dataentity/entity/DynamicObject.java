// Stand-in for the host platform: a row of an entity, values by key, primary key "id".
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.EntityType;

/**
 * Any key is read and written here, where the platform's DynamicObject rejects a key its entity
 * type lacks.
 */
public class DynamicObject extends DataEntityBase {
    private final EntityType dataEntityType;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(EntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    public EntityType getDataEntityType() {
        return dataEntityType;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object getPkValue() {
        return values.get("id");
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
