// Stand-in for the framework's CtripShortcutHelper (ctrip.business.threetouch): the launcher shortcuts of the app. The
// stand-in adds no shortcut; the check is logged.
package ctrip.business.threetouch;

import android.util.Log;

public class CtripShortcutHelper {
    private static CtripShortcutHelper instance;

    private CtripShortcutHelper() {
    }

    public static synchronized CtripShortcutHelper getInstance() {
        if (instance == null) {
            instance = new CtripShortcutHelper();
        }
        return instance;
    }

    public void checkIsShowUnionPayShortcut() {
        Log.i("CtripShortcutHelper", "payment shortcut: not added");
    }
}
