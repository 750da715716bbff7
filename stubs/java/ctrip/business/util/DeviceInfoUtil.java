// Stand-in for the framework's DeviceInfoUtil: display and device facts from the running Android system.
package ctrip.business.util;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class DeviceInfoUtil {

    public static int getPixelFromDip(float dip) {
        return DeviceUtil.getPixelFromDip(dip);
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getTelePhoneIMEI() {
        return DeviceUtil.getTelePhoneIMEI();
    }

    /** A large screen: the smallest width is 600dp or more. */
    public static boolean isTablet() {
        Configuration config = FoundationContextHolder.getContext().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
