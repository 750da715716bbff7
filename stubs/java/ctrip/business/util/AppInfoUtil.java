// Stand-in for the framework's AppInfoUtil: app version and display helpers.
package ctrip.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

import ctrip.foundation.FoundationContextHolder;

public class AppInfoUtil {

    /** The installed package's versionName, or "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        return FoundationContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
