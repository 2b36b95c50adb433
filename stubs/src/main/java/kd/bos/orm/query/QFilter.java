// Stand-in for the host platform: a query condition with nests that can be read, rewritten and matched against a row.
package kd.bos.orm.query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private static final Pattern EXPRESSION = Pattern.compile("\\s*(\\S+?)\\s*(<=|>=|!=|<>|=|<|>|\\sin\\s)\\s*(.+?)\\s*");
    private String property;
    private String cp;
    private Object value;
    private final boolean expressValue;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this(property, cp, value, false);
    }

    /**
     * An express value names a field of the row (id = masterid) instead of a constant.
     */
    public QFilter(String property, String cp, Object value, boolean isExpressValue) {
        this.property = property;
        this.cp = cp;
        this.value = value;
        this.expressValue = isExpressValue;
    }

    /**
     * Reads "property compare value", such as "1=1".
     */
    public static QFilter of(String expression) {
        Matcher matcher = EXPRESSION.matcher(expression);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a condition: " + expression);
        }
        return new QFilter(matcher.group(1), matcher.group(2).trim(), matcher.group(3), true);
    }

    public QFilter and(QFilter filter) {
        return join("AND", filter);
    }

    public QFilter or(QFilter filter) {
        return join("OR", filter);
    }

    private QFilter join(String op, QFilter filter) {
        if (filter != null) {
            nests.add(new QFilterNest(op, filter));
        }
        return this;
    }

    public List<QFilterNest> getNests(boolean withSubNests) {
        List<QFilterNest> all = new ArrayList<>();
        for (QFilterNest nest : nests) {
            all.add(nest);
            if (withSubNests) {
                all.addAll(nest.filter.getNests(true));
            }
        }
        return all;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public void __setProperty(String property) {
        this.property = property;
    }

    public void __setCP(String cp) {
        this.cp = cp;
    }

    public void __setValue(Object value) {
        this.value = value;
    }

    /**
     * Whether the row meets this condition and its nests, taken from left to right.
     */
    public boolean matches(DynamicObject row) {
        boolean result = compare(row);
        for (QFilterNest nest : nests) {
            result = "AND".equals(nest.op) ? result && nest.filter.matches(row) : result || nest.filter.matches(row);
        }
        return result;
    }

    private boolean compare(DynamicObject row) {
        // A missing value reads as an empty string, so it meets != and < against any non-empty
        // value, where a database query never lets a NULL column satisfy a comparison.
        String left = text(field(row, property));
        Object right = expressValue ? field(row, String.valueOf(value)) : value;
        if ("in".equalsIgnoreCase(cp)) {
            return values(right).stream().anyMatch(item -> text(item).equals(left));
        }
        // Both sides are compared as text, so 10 < 9 holds here because '1' sorts before '9',
        // where a database compares numeric columns by value.
        int order = left.compareTo(text(right));
        switch (cp) {
            case "=":
                return order == 0;
            case "!=":
            case "<>":
                return order != 0;
            case "<":
                return order < 0;
            case "<=":
                return order <= 0;
            case ">":
                return order > 0;
            case ">=":
                return order >= 0;
            default:
                throw new IllegalArgumentException("unknown compare: " + cp);
        }
    }

    private static Object field(DynamicObject row, String name) {
        return name.matches("\\d+") ? name : row.get(name);
    }

    private static Collection<?> values(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singleton(value);
    }

    private static String text(Object value) {
        if (value instanceof Date) {
            // Only the day is kept, so two times on the same day compare equal, where a database
            // compares the full timestamp.
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static String show(Object value) {
        if (value instanceof Collection || value instanceof Object[]) {
            return values(value).stream().map(QFilter::show).collect(Collectors.joining(", ", "(", ")"));
        }
        boolean quoted = value instanceof String || value instanceof Character || value instanceof Date;
        return quoted ? "'" + text(value) + "'" : text(value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + cp + " " + (expressValue ? value : show(value)));
        String lastOp = null;
        for (QFilterNest nest : nests) {
            if (lastOp != null && !lastOp.equals(nest.op)) {
                text.insert(0, '(').append(')');
            }
            String sub = nest.filter.toString();
            text.append(' ').append(nest.op).append(' ').append(nest.filter.nests.isEmpty() ? sub : "(" + sub + ")");
            lastOp = nest.op;
        }
        return text.toString();
    }

    public static class QFilterNest {
        private final String op;
        private final QFilter filter;

        QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public QFilter getFilter() {
            return filter;
        }
    }
}
