// Stand-in for the host platform: resource texts, returned as given.
package kd.bos.dataentity.resource;

public final class ResManager {
    private ResManager() {
    }

    public static String loadKDString(String text, String resourceId, String projectId, Object... params) {
        return text;
    }
}
