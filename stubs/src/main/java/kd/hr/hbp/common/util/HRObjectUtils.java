// Stand-in for the host platform: HR object checks, handed on to commons-lang3.
package kd.hr.hbp.common.util;

import org.apache.commons.lang3.ObjectUtils;

public final class HRObjectUtils {
    private HRObjectUtils() {
    }

    public static boolean isEmpty(Object value) {
        return ObjectUtils.isEmpty(value);
    }
}
