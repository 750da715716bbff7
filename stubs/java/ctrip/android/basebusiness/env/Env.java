// Stand-in for the framework's Env: the network environment the app talks to (production, FAT, UAT or bastion), as set
// in the app's environment setting (shared preferences "ctrip_env", key "env_type"; production when unset).
package ctrip.android.basebusiness.env;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class Env {

    public enum eNetworkEnv {
        PRD,
        FAT,
        UAT,
        BAOLEI
    }

    public static eNetworkEnv getNetworkEnvType() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return eNetworkEnv.PRD;
        }
        String type = context.getSharedPreferences("ctrip_env", Context.MODE_PRIVATE).getString("env_type", eNetworkEnv.PRD.name());
        try {
            return eNetworkEnv.valueOf(type);
        } catch (IllegalArgumentException e) {
            return eNetworkEnv.PRD;
        }
    }

    /** A test environment (FAT or UAT). */
    public static boolean isTestEnv() {
        return isFAT() || isUAT();
    }

    public static boolean isFAT() {
        return getNetworkEnvType() == eNetworkEnv.FAT;
    }

    public static boolean isUAT() {
        return getNetworkEnvType() == eNetworkEnv.UAT;
    }

    public static boolean isBaolei() {
        return getNetworkEnvType() == eNetworkEnv.BAOLEI;
    }

    /** Production servers (production or bastion). */
    public static boolean isProEnv() {
        return isProductEnv() || isBaolei();
    }

    public static boolean isProductEnv() {
        return getNetworkEnvType() == eNetworkEnv.PRD;
    }
}
