// Stand-in for the host platform: the base of the engine's event args.
package kd.hr.hies.common.dto;

import java.io.Serializable;
import java.util.Map;

public abstract class AbstractEventArgs implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, Object> customParams;
    private Map<String, Object> extParams;

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }
}
