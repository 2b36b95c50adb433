// Stand-in for the host platform: base data control, read from the store.
package kd.bos.servicehelper.basedata;

import hoststub.HostStore;

public final class BaseDataServiceHelper {
    private BaseDataServiceHelper() {
    }

    public static Boolean checkBaseDataCtrl(String entityId) {
        return HostStore.BASE_DATA_CTRL.contains(entityId);
    }
}
