// Stand-in for the host platform: the runtime metadata of an entity.
package kd.bos.metadata.entity;

import java.util.List;

public class EntityMetadata {
    private final List<Entity<?, ?>> entitys;

    public EntityMetadata(List<Entity<?, ?>> entitys) {
        this.entitys = entitys;
    }

    public List<Entity<?, ?>> getEntitys() {
        return entitys;
    }
}
