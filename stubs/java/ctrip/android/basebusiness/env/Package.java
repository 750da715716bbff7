// Stand-in for the framework's Package: facts about the installed package.
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ctrip.foundation.FoundationContextHolder;

public class Package {

    /** Whether the installed package is debuggable. */
    public static boolean isPackageDebugable() {
        Context context = FoundationContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the package is an automation-test build (marked by the manifest meta-data "isAutomationPackage"). */
    public static boolean isAutomationPackage() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("isAutomationPackage", false);
        } catch (Exception e) {
            return false;
        }
    }
}
