// Stand-in for the framework's Tick timer: start(label) notes the time, end() logs how long since the last start.
package ctrip.foundation.util;

import android.os.SystemClock;

public class Tick {
    private static String label = "";
    private static long startMillis = SystemClock.elapsedRealtime();

    public static synchronized void start(String name) {
        label = name;
        startMillis = SystemClock.elapsedRealtime();
    }

    public static synchronized void end() {
        LogUtil.d("Tick", label + " took " + (SystemClock.elapsedRealtime() - startMillis) + "ms");
    }
}
