// Stand-in for the framework's bundle loader: a bundle is on when its module is registered on the Bus.
package ctrip.android.bundle.framework;

import ctrip.android.bundle.config.BundleConfigFactory;
import ctrip.android.bus.Bus;

public class BundleCore {

    private static final BundleCore INSTANCE = new BundleCore();

    public static BundleCore getInstance() {
        return INSTANCE;
    }

    public boolean isBundleOpted(String packageName) {
        return Bus.isRegistered(BundleConfigFactory.getModuleNameByPackageName(packageName));
    }
}
