// Stand-in for the framework's BootPermissionManager: the permission requests put off at boot, dropped once the home
// shows. The stand-in app puts none off.
package ctrip.base.component.bootpermission;

import android.util.Log;

public class BootPermissionManager {

    private static BootPermissionManager instance;

    public static synchronized BootPermissionManager instance() {
        if (instance == null) {
            instance = new BootPermissionManager();
        }
        return instance;
    }

    /**
     * Drops the boot permission tasks still pending (none are put off in the stand-in app).
     */
    public void swipePermissionTasksIfNeed() {
        Log.d("BootPermissionManager", "no boot permission task pending");
    }
}
