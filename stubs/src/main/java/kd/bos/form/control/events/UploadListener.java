// Stand-in for the host platform: told of an upload.
package kd.bos.form.control.events;

public interface UploadListener {
    void upload(UploadEvent evt);
}
