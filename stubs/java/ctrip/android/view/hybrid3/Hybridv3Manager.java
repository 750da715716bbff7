// Stand-in for the framework's Hybridv3Manager: sets up the hybrid (v3) container once; the H5 stand-in needs nothing.
package ctrip.android.view.hybrid3;

import android.util.Log;

public class Hybridv3Manager {

    private static Hybridv3Manager instance;

    private boolean initialized;

    public static synchronized Hybridv3Manager getInstance() {
        if (instance == null) {
            instance = new Hybridv3Manager();
        }
        return instance;
    }

    public synchronized void hybridv3Init() {
        if (!initialized) {
            initialized = true;
            Log.i("Hybridv3Manager", "hybrid v3 ready");
        }
    }
}
