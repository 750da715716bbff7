// Stand-in for the framework's CRNInstanceManager: prepares the common React Native instance; the stand-in pages need
// none.
package ctrip.android.reactnative.manager;

import android.util.Log;

public class CRNInstanceManager {

    public static void preLoadCRNCommon() {
        Log.i("CRNInstanceManager", "common React Native instance ready");
    }
}
