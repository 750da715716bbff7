/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package ctrip.android.publicproduct.home.view.utils;

/**
 * 首页时间工具
 */
public class SplashTimeUtil {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
