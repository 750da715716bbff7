// Stand-in for the framework's UBT logging facade: every call becomes an android.util.Log line; nothing is kept or sent.
package ctrip.foundation.util;

import android.util.Log;

import java.util.Map;

public class UBTLogUtil {
    private static final String TAG = "UBT";

    public static void logTrace(String traceKey, Map<String, ?> data) {
        Log.i(TAG, "trace " + traceKey + " " + data);
    }

    public static void logDevTrace(String traceKey, Map<String, ?> data) {
        Log.i(TAG, "devTrace " + traceKey + " " + data);
    }

    public static void logAction(String actionCode, Map<String, ?> data) {
        Log.i(TAG, "action " + actionCode + " " + data);
    }

    public static void logMetric(String metricKey, Number value, Map<String, ?> data) {
        Log.i(TAG, "metric " + metricKey + "=" + value + " " + data);
    }

    public static void setEnvironmentWithParams(Map<String, ?> env) {
        Log.i(TAG, "environment " + env);
    }

    public static void freeUBTEnv() {
        Log.i(TAG, "free environment");
    }
}
