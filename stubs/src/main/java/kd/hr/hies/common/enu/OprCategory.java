// Stand-in for the host platform: the import types, one set of codes for every check.
package kd.hr.hies.common.enu;

public enum OprCategory {
    NEW("new"), UPDATE("update"), UPDATE_AND_NEW("updateandnew"), DELETE("delete");

    private final String code;

    OprCategory(String code) {
        this.code = code;
    }

    public static boolean isNew(String code) {
        return NEW.code.equals(code);
    }

    public static boolean isUpdate(String code) {
        return UPDATE.code.equals(code);
    }

    public static boolean isUpdateAndNew(String code) {
        return UPDATE_AND_NEW.code.equals(code);
    }

    public static boolean isDelete(String code) {
        return DELETE.code.equals(code);
    }
}
