// Stand-in for the host platform: a field of an entity.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityType;

public interface IDataEntityProperty {
    String getName();

    LocaleString getDisplayName();

    EntityType getParent();
}
