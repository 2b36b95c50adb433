// Stand-in for the host platform: the data statuses of history versions.
package kd.hr.hbp.common.constants.newhismodel;

import java.util.Arrays;
import java.util.List;

public final class EnumHisDataVersionStatus {
    private EnumHisDataVersionStatus() {
    }

    /**
     * The statuses a reference may select: effective ("1") and expired ("2"); "0" is pending.
     */
    public static List<String> availableStatus() {
        return Arrays.asList("1", "2");
    }
}
