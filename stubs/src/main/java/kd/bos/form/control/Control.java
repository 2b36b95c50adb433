// Stand-in for the host platform: a control of a form, by key, with the listeners told of an upload.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;

public class Control {
    private final String key;
    private final List<UploadListener> uploadListeners = new ArrayList<>();

    public Control(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void addUploadListener(UploadListener listener) {
        uploadListeners.add(listener);
    }

    /**
     * The user uploads a file through this control.
     */
    public void upload() {
        UploadEvent event = new UploadEvent(this);
        uploadListeners.forEach(listener -> listener.upload(event));
    }
}
