// Stand-in for the host platform: a form's view: its controls by key, each key's visibility and enablement, the notifications shown.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

public class FormView {
    private final Map<String, Control> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final Map<String, Boolean> enable = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();

    public void addControl(Control control) {
        controls.put(control.getKey(), control);
    }

    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    public void setVisible(Boolean value, String... keys) {
        for (String key : keys) {
            visible.put(key, value);
        }
    }

    public void setEnable(Boolean value, String... keys) {
        for (String key : keys) {
            enable.put(key, value);
        }
    }

    /**
     * Only records the message, where the platform shows it to the user as a notification.
     */
    public void showErrorNotification(String message) {
        notifications.add(message);
    }

    public Map<String, Boolean> getVisible() {
        return visible;
    }

    public Map<String, Boolean> getEnable() {
        return enable;
    }

    public List<String> getNotifications() {
        return notifications;
    }
}
