// Stand-in for the framework's AutoTestConfigManager (ctrip.business.autotest): tells whether an automated-test
// configuration was installed on the device. The stand-in has none.
package ctrip.business.autotest;

public class AutoTestConfigManager {
    public static boolean isAutoTestConfig() {
        return false;
    }
}
