// Stand-in for the host platform: an entity in runtime metadata, with its field items.
package kd.bos.metadata.entity;

import java.util.List;

public class Entity<T, S> {
    private final String key;
    private final List<EntityItem<?>> items;

    public Entity(String key, List<EntityItem<?>> items) {
        this.key = key;
        this.items = items;
    }

    public String getKey() {
        return key;
    }

    public List<EntityItem<?>> getItems() {
        return items;
    }
}
