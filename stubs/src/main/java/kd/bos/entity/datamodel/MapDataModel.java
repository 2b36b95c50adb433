// Stand-in for the host platform: the data model the host hands to a form, values kept in a map.
package kd.bos.entity.datamodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapDataModel implements IDataModel {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public Object getValue(String key) {
        return values.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
