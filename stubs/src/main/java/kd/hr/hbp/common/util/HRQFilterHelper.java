// Stand-in for the host platform: QFilter builders.
package kd.hr.hbp.common.util;

import java.util.Collection;

import kd.bos.orm.query.QFilter;

public final class HRQFilterHelper {
    private HRQFilterHelper() {
    }

    public static QFilter buildIn(String property, Collection<?> values) {
        return new QFilter(property, "in", values);
    }

    public static QFilter buildEql(String property, Object value) {
        return new QFilter(property, "=", value);
    }
}
