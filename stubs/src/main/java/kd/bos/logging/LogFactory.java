// Stand-in for the host platform: a logger that writes to standard error with the {} filled in.
package kd.bos.logging;

import java.util.Arrays;

public final class LogFactory {
    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return new Log() {
            @Override
            public void info(String format, Object... params) {
                write("INFO", format, params);
            }

            @Override
            public void warn(String format, Object... params) {
                write("WARN", format, params);
            }

            private void write(String level, String format, Object... params) {
                StringBuilder text = new StringBuilder();
                int from = 0;
                for (Object param : params) {
                    int at = format.indexOf("{}", from);
                    if (at < 0) {
                        break;
                    }
                    text.append(format, from, at).append(param instanceof Object[] ? Arrays.deepToString((Object[]) param) : param);
                    from = at + 2;
                }
                System.err.println(level + " " + type.getSimpleName() + " - " + text.append(format.substring(from)));
            }
        };
    }
}
