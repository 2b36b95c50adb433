// Stand-in for the host platform: the args of a base data query before it runs.
package kd.hr.hies.common.plugin;

import java.util.Set;
import kd.bos.orm.query.QFilter;
import kd.hr.hies.common.dto.AbstractEventArgs;

public class BaseBeforeQueryRefBdEventArgs extends AbstractEventArgs {
    private String entityId;
    private String baseDataName;
    private String fieldId;
    private QFilter[] filters;
    private Set<String> selectFields;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getBaseDataName() {
        return baseDataName;
    }

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public QFilter[] getFilters() {
        return filters;
    }

    public void setFilters(QFilter[] filters) {
        this.filters = filters;
    }

    public Set<String> getSelectFields() {
        return selectFields;
    }

    public void setSelectFields(Set<String> selectFields) {
        this.selectFields = selectFields;
    }
}
