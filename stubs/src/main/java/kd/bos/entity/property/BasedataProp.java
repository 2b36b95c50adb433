// Stand-in for the host platform: an F7 field that refers to a base data entity.
package kd.bos.entity.property;

import kd.bos.entity.EntityType;

public class BasedataProp extends FieldProp {
    private final String baseEntityId;

    public BasedataProp(String name, EntityType parent, String baseEntityId) {
        super(name, parent);
        this.baseEntityId = baseEntityId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }
}
