// Stand-in for the host platform: the history control attribute of an F7 field.
package kd.hr.hbp.business.domain.model.newhismodel;

public class HisBaseDataInfoBo {
    private final String bsedField;
    private final boolean selData;

    /**
     * @param bsedField the field that holds the business effective date
     * @param selData   true for a business F7, false for a version F7
     */
    public HisBaseDataInfoBo(String bsedField, boolean selData) {
        this.bsedField = bsedField;
        this.selData = selData;
    }

    public String getBsedField() {
        return bsedField;
    }

    public boolean isSelData() {
        return selData;
    }
}
