/*
 * Picks the cooperation page address for the current environment. Test builds get a FAT or UAT web
 * address, and every other build gets the production address.
 */
package ctrip.android.publicproduct.home.bus;

import ctrip.android.basebusiness.env.Env;

public final class CooperationUrl {
    public static String mode = "unusual";

    public static String getCooperationUrl() {
        String cooperationUrl;
        // Env.isFAT is consulted only inside the test branch, so a non-test build never reaches
        // either test address.
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                cooperationUrl = "http://m.fat.test.example/webapp/more/cooperation.html?from=http%3A%2F%2Fm.fat.test.example%2Fhtml5%2F";
            } else {
                cooperationUrl = "http://m.uat.test.example/webapp/more/cooperation.html?from=http%3A%2F%2Fm.uat.test.example%2Fhtml5%2F";
            }
        } else {
            cooperationUrl = "https://m.travel.example/webapp/cooperation/";
        }
        return cooperationUrl;
    }

}
