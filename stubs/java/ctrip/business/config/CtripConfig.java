// Stand-in for the framework's app constants: system code, channel (source) id and the app's version name.
package ctrip.business.config;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class CtripConfig {

    /** The Android client's system code (the module falls back to 32 when it reads none). */
    public static String SYSTEMCODE = "32";

    /** The install channel; the module appends it to config category names. */
    public static String SOURCEID = "0";

    /** The app's version name, from its package. */
    public static String VERSION = versionName();

    private static String versionName() {
        Context context = FoundationContextHolder.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null && !name.isEmpty()) {
                return name;
            }
        } catch (Exception e) {
            // no context yet, or no version in the manifest
        }
        return "1.0";
    }
}
