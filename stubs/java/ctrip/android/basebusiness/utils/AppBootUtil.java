// Stand-in for the framework's AppBootUtil: records how long the app took to boot to its first page (a log line).
package ctrip.android.basebusiness.utils;

import android.util.Log;

import java.util.Map;

public class AppBootUtil {

    public enum FromType {
        HOME,
        WELCOME
    }

    public static void recordBootTime(FromType fromType, long bootTime, boolean firstInstall, Map<String, Object> extra) {
        Log.i("AppBootUtil", "boot to " + fromType + ": " + bootTime + "ms, firstInstall=" + firstInstall
                + (extra == null ? "" : ", " + extra));
    }
}
