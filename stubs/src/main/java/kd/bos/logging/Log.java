// Stand-in for the host platform: the logger that the plug-ins write to.
package kd.bos.logging;

public interface Log {
    void info(String format, Object... params);

    void warn(String format, Object... params);
}
