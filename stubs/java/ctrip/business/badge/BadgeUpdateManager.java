// Stand-in for the framework's BadgeUpdateManager (ctrip.business.badge): the number badge on the app's launcher icon.
// The stand-in launcher shows no badge; clearing one is logged.
package ctrip.business.badge;

import android.util.Log;

public class BadgeUpdateManager {
    public static void clearBadge() {
        Log.i("BadgeUpdateManager", "launcher badge cleared");
    }
}
