// Stand-in for the framework's hybrid (H5 / React Native) package manager. No hybrid packages ship with the stand-ins;
// the pre-install request is logged.
package ctrip.android.pkg;

import android.util.Log;

import java.util.List;

public class PackageManager {

    public static void preInstallPackageForProductList(List<String> productNames) {
        Log.d("PackageManager", "pre-install hybrid packages " + productNames);
    }
}
