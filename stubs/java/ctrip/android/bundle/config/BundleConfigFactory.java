// Stand-in for the framework's bundle configuration: every module name has a bundle; its package is named after it.
package ctrip.android.bundle.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BundleConfigFactory {

    private static final String PACKAGE_PREFIX = "ctrip.android.bundle.";
    private static final Map<String, BundleConfigModel> MODELS = new ConcurrentHashMap<>();

    public static BundleConfigModel getBundleConfigModelByModuleName(String moduleName) {
        if (moduleName == null) {
            return null;
        }
        BundleConfigModel model = MODELS.get(moduleName);
        if (model == null) {
            model = new BundleConfigModel();
            model.moduleName = moduleName;
            model.packageName = PACKAGE_PREFIX + moduleName;
            MODELS.put(moduleName, model);
        }
        return model;
    }

    /** The module a bundle package belongs to, or null. */
    public static String getModuleNameByPackageName(String packageName) {
        if (packageName == null || !packageName.startsWith(PACKAGE_PREFIX)) {
            return null;
        }
        return packageName.substring(PACKAGE_PREFIX.length());
    }
}
