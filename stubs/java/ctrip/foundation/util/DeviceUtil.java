// Stand-in for the framework's DeviceUtil: display sizes, density conversion and device facts read from the
// running Android system (through FoundationContextHolder's application context).
package ctrip.foundation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import ctrip.foundation.FoundationContextHolder;

public class DeviceUtil {

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    public static int getPixelFromDip(float dip) {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return (int) (dip * metrics.density + 0.5f);
    }

    /** The full display, system bars included. */
    public static int getScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return realMetrics().heightPixels;
    }

    /** The area the app window gets. */
    public static int getWindowWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context().getResources().getDisplayMetrics());
        }
        return metrics;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelePhoneIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The first non-loopback IPv4 address of the device, or "" when it has none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("DeviceUtil", e);
        }
        return "";
    }

    /** The developer option "Don't keep activities". */
    public static boolean isAlwaysBedestroy() {
        return Settings.Global.getInt(context().getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
    }

    /** External storage is mounted and has room left. */
    public static boolean isSDCardAvailaleSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace() > 0;
    }

    public static boolean isX86CPU(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0].startsWith("x86");
    }
}
