/*
 * Holds the state of one reference base data query for the history-model handling as a mutable
 * bean. Each field is read and written through a plain getter and setter pair with no checks and
 * no defaults beyond Java's own. Setters store the reference they are given and getters hand back
 * that same reference, so the filter array, field set, row list and data model stay shared with
 * the caller. Reference fields are null and importInvoke is false until something sets them.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.orm.query.QFilter;
import kd.hr.hies.common.dto.AbstractEventArgs;
import kd.hr.impt.common.dto.ImportBillData;

/**
 * Carries the F7 field, the referenced base data and its query filters, with the imported rows
 * where the query comes from an import, so shared history-model handling can rewrite the filters
 * and copy them back to the caller's event.
 */
public class HisModelBeforeQueryRefBdEventArgs extends AbstractEventArgs {

    private static final long serialVersionUID = 3625467104329154587L;

    private String entityId;
    private String fieldId;
    private String baseDataName;
    /**
     * Held by reference: setFilters keeps the caller's array and getFilters returns it, so
     * replacing an element through either side changes what the other sees.
     */
    private QFilter[] filters;
    /**
     * The same set the caller passed in; adding a field here adds it to the caller's set.
     */
    private Set<String> selectFields;
    /**
     * Null unless a caller sets it, for example when the query does not come from an import.
     */
    private List<ImportBillData> billDataList;
    /**
     * Starts false until setImportInvoke(true) is called.
     */
    private boolean importInvoke;
    private List<Map<String, Object>> sourceCondition;
    /**
     * Null until set; nothing here checks that it matches entityId.
     */
    private IDataModel dataModel;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getBaseDataName() {
        return baseDataName;
    }

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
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

    public List<ImportBillData> getBillDataList() {
        return billDataList;
    }

    public void setBillDataList(List<ImportBillData> billDataList) {
        this.billDataList = billDataList;
    }

    public boolean isImportInvoke() {
        return importInvoke;
    }

    public void setImportInvoke(boolean importInvoke) {
        this.importInvoke = importInvoke;
    }

    public List<Map<String, Object>> getSourceCondition() {
        return sourceCondition;
    }

    public void setSourceCondition(List<Map<String, Object>> sourceCondition) {
        this.sourceCondition = sourceCondition;
    }

    public IDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(IDataModel dataModel) {
        this.dataModel = dataModel;
    }
}
