// Stand-in for the host platform: a plain field of an entity.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;

public class FieldProp implements IDataEntityProperty {
    private final String name;
    private final EntityType parent;

    public FieldProp(String name, EntityType parent) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return new LocaleString(name);
    }

    @Override
    public EntityType getParent() {
        return parent;
    }
}
