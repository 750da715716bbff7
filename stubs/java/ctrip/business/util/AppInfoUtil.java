// Stand-in for the framework's AppInfoUtil: app version and display helpers.
package ctrip.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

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
}
