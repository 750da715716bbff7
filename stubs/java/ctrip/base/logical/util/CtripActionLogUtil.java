// Stand-in for the framework's older action log (CtripActionLogUtil of ctrip.base.logical): logs the code as a log line.
package ctrip.base.logical.util;

import android.util.Log;

public class CtripActionLogUtil {

    public static void logCode(String code) {
        Log.i("UBT", "action " + code);
    }
}
