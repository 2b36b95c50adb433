// Stand-in for the host platform: a header column, its key, caption, formats and place.
package kd.bos.entity.datamodel;

import java.util.Arrays;

public class KeyValue {
    private final String key;
    private final String value;
    private final Object[] formats;
    private final int seq;

    public KeyValue(String key, String value, Object[] formats, int seq) {
        this.key = key;
        this.value = value;
        this.formats = formats;
        this.seq = seq;
    }

    public String getKey() {
        return key;
    }

    public Object[] getFormats() {
        return formats;
    }

    @Override
    public String toString() {
        return key + "=" + value + (formats == null ? "" : Arrays.toString(formats)) + "@" + seq;
    }
}
