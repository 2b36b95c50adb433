// Stand-in for the host platform: queries on the rows stored for an entity.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.Collections;

import hoststub.HostStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * The stored rows that match every filter, each with only the selected fields.
     */
    public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : HostStore.ROWS.getOrDefault(entityName, Collections.emptyList())) {
            if (Arrays.stream(filters).allMatch(filter -> filter.matches(row))) {
                DynamicObject selected = new DynamicObject(row.getDataEntityType());
                Arrays.stream(selectFields.split(",")).map(String::trim).forEach(key -> selected.set(key, row.get(key)));
                result.add(selected);
            }
        }
        return result;
    }
}
