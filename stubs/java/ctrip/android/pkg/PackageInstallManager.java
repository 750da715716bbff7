// Stand-in for the framework's hybrid package installer. No hybrid packages ship with the stand-ins; the request is
// logged.
package ctrip.android.pkg;

import android.content.Context;
import android.util.Log;

public class PackageInstallManager {

    public static void installPackagesForURL(Context context, String productName) {
        Log.d("PackageInstallManager", "install hybrid package " + productName);
    }
}
