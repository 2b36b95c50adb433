// Stand-in for the host platform: where a base data query comes from.
package kd.hr.hies.common.constant;

public final class TplDownLoadRefBdDealSource {
    /** The query that fills a template's drop-down list. */
    public static final String DROPDOWN_LIST = "dropdownlist";

    private TplDownLoadRefBdDealSource() {
    }

    public static boolean isDropdownList(String source) {
        return DROPDOWN_LIST.equals(source);
    }
}
