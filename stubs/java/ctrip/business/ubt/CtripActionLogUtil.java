// Stand-in for the framework's CtripActionLogUtil (UBT click codes and traces): writes android.util.Log lines
// and keeps nothing.
package ctrip.business.ubt;

import android.util.Log;

import java.util.Map;

public class CtripActionLogUtil {
    private static final String TAG = "UBT";

    public static void logCode(String code, Map<String, ?> data) {
        Log.i(TAG, "code " + code + " " + data);
    }

    public static void logTrace(String traceKey, Map<String, ?> data) {
        Log.i(TAG, "trace " + traceKey + " " + data);
    }
}
