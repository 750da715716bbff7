// Stand-in for the framework's CheckDoubleClick: tells a second tap that follows the last one too closely.
package ctrip.business.util;

import android.os.SystemClock;

public class CheckDoubleClick {
    private static final long INTERVAL_MILLIS = 500;
    private static long lastClickTime;

    /** True when called again within 500 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL_MILLIS;
        lastClickTime = now;
        return fast;
    }
}
