// Stand-in for the framework's bundle description: a module's name and its bundle package.
package ctrip.android.bundle.config;

public class BundleConfigModel {

    public String moduleName;
    public String packageName;
}
