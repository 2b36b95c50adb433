// Stand-in for the host platform: the one in-memory store of entities and rows that every host service here reads.
package hoststub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;

/**
 * Entities are described with {@link #entity}, {@link #entry} and {@link #f7}; an entry's id field is
 * the entry field whose key ends in "boid".
 */
public final class HostStore {
    public static final Map<String, MainEntityType> TYPES = new HashMap<>();
    /** Entity to the number of the template it inherits. */
    public static final Map<String, String> TEMPLATES = new HashMap<>();
    public static final Set<String> BASE_DATA_CTRL = new HashSet<>();
    public static final Set<String> NEED_AUDIT = new HashSet<>();
    /** "entity.field" to the field's history control attribute. */
    public static final Map<String, HisBaseDataInfoBo> HIS_ATTRS = new HashMap<>();
    /** "kind:entity" to the data filter DataFilterService has, kind being adminorgsuitrange, jobgradescm or joblevelscm. */
    public static final Map<String, QFilter> DATA_FILTERS = new HashMap<>();
    public static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    private HostStore() {
    }

    public static void clear() {
        TYPES.clear();
        TEMPLATES.clear();
        BASE_DATA_CTRL.clear();
        NEED_AUDIT.clear();
        HIS_ATTRS.clear();
        DATA_FILTERS.clear();
        ROWS.clear();
    }

    public static MainEntityType entity(String name, String... fields) {
        MainEntityType type = new MainEntityType(name);
        fields(type, fields);
        TYPES.put(name, type);
        return type;
    }

    public static EntityType entry(MainEntityType main, String entryKey, String... fields) {
        EntityType entry = new EntityType(entryKey);
        fields(entry, fields);
        main.getAllEntities().put(entryKey, entry);
        return entry;
    }

    private static void fields(EntityType type, String... fields) {
        for (String field : fields) {
            type.getFields().put(field, new FieldProp(field, type));
        }
    }

    /**
     * Adds an F7 field to the base data entity, with its history control attribute.
     */
    public static void f7(MainEntityType main, EntityType owner, String field, String baseEntity, String bsedField, boolean selData) {
        owner.getFields().put(field, new BasedataProp(field, owner, baseEntity));
        HIS_ATTRS.put(main.getName() + "." + field, new HisBaseDataInfoBo(bsedField, selData));
    }

    /**
     * The entity, or an exception where none is described.
     */
    public static MainEntityType type(String name) {
        MainEntityType type = TYPES.get(name);
        if (type == null) {
            throw new IllegalArgumentException("no entity described: " + name);
        }
        return type;
    }

    /**
     * A new row of the entity from key, value pairs, not stored.
     */
    public static DynamicObject newRow(String entity, Object... keyValues) {
        DynamicObject row = new DynamicObject(type(entity));
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    public static DynamicObject store(String entity, Object... keyValues) {
        DynamicObject row = newRow(entity, keyValues);
        ROWS.computeIfAbsent(entity, key -> new ArrayList<>()).add(row);
        return row;
    }
}
