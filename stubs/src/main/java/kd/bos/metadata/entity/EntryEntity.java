// Stand-in for the host platform: an entry in runtime metadata.
package kd.bos.metadata.entity;

import java.util.List;

public class EntryEntity extends Entity<Object, Object> {
    public EntryEntity(String key, List<EntityItem<?>> items) {
        super(key, items);
    }
}
