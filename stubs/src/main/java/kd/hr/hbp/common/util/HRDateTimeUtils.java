// Stand-in for the host platform: HR date helpers.
package kd.hr.hbp.common.util;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public final class HRDateTimeUtils {
    private HRDateTimeUtils() {
    }

    /**
     * The date without its time of day.
     */
    public static Date dateFormatDate(Date date) {
        return DateUtils.truncate(date, java.util.Calendar.DAY_OF_MONTH);
    }
}
