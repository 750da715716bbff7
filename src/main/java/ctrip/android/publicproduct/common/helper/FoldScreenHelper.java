/*
 * Caches screen size, diagonal inches and status bar height in static fields, filled lazily from
 * the default display, and decides whether the device is an unfolded foldable. Each cached value
 * uses -1 as "not yet known"; the getters call refreshScreenMetrics when they see it, and
 * resetCache puts every value back to -1. isFoldScreen tries, in order, a manufacturer
 * posture-sensor check, a remote config kill switch, a width-to-height ratio test and a list of
 * known device keys, and stores its verdict in foldState. The config is loaded once into
 * foldConfig, foldRatio and deviceRatios; all this state is static with no locking.
 */
package ctrip.android.publicproduct.common.helper;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 折叠屏信息获取工具类，提供折叠屏是否展开(展开状态才会返回为折叠屏)，
 * 以及屏幕的宽度和高度
 */
public final class FoldScreenHelper {
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static double screenInches = -1;
    private static int statusBarHeight = -1;

    private static FoldConfig foldConfig = null;

    /**
     * Keyed by brand-model strings in the form of deviceKey; when a config lists the same key
     * twice, the later entry replaces the earlier one.
     */
    private static Map<String, Float> deviceRatios = new HashMap<>();  //设备型号，设备宽高比

    private static int foldState = -1;  //未判定为-1，非折叠屏或折叠态为0，展开态为1

    /**
     * Computed once at class load, e.g. brand "Acme" and model "X1" give "Acme-X1", the form
     * device list entries must match exactly.
     */
    private static String deviceKey = Build.BRAND + "-" + Build.MODEL;

    private static float foldRatio = 0.7f;  //宽高比阈值，大于该值视为展开态

    public static void refreshScreenMetrics() {
        WindowManager windowManager =
                (WindowManager) FoundationContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, fixed fallback sizes are used and the fold verdict is cleared;
        // statusBarHeight is not reset here, so an earlier cached height is kept.
        if (windowManager == null) {
            screenWidth = 1080;
            screenHeight = 1920;
            screenInches = 5.0;
            foldState = -1;
            getStatusBarHeightFor(FoundationContextHolder.getContext());
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dots per inch give inches per side; e.g. 1080 px and 1920 px at 400
        // dpi are 2.7 in and 4.8 in, so the diagonal is sqrt(7.29 + 23.04), about 5.51 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        screenInches = Math.sqrt(x + y);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        statusBarHeight = -1;
        getStatusBarHeightFor(FoundationContextHolder.getContext());
        // 未判定为展开态时，尺寸变化后需重新判定
        if(foldState == 0){
           foldState = -1;
        }
    }

    /**
     * 获取屏幕有效宽度
     */
    public static int getScreenWidth() {
        if (screenWidth == -1) {
            refreshScreenMetrics();
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == -1) {
            refreshScreenMetrics();
        }
        return screenHeight;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeightFor(FoundationContextHolder.context);
    }

    public static int getStatusBarHeightFor(Context context) {
        // A null context or a device without transparent status bar support caches 0, and that 0
        // is returned until refreshScreenMetrics or resetCache clears it.
        if (statusBarHeight == -1) {
            if (CtripStatusBarUtil.isTransparentStatusBarSupported() && context != null) {
                statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(context);
            } else {
                statusBarHeight = 0;
            }
        }
        return statusBarHeight;
    }

    public static void resetCache() {
        screenWidth = -1;
        screenHeight = -1;
        screenInches = -1;
        statusBarHeight = -1;
        foldState = -1;
        // deviceRatios is left as is; the next loadFoldConfig clears it, since foldConfig is null
        // again.
        foldConfig = null;
    }

    public static boolean isFoldScreen() {
        // Only an undecided state (-1) is evaluated; 0 and 1 are returned straight away. If the
        // config or its device list is missing and the ratio test fails, the state stays -1 and
        // the next call evaluates again.
        if(foldState == -1) {
            if (isHuaweiFoldSensor()) {
                foldState = 1;
                return true;
            }
            if(foldConfig==null){
                loadFoldConfig();
            }
            // 优先读配置总开关，配置存在并且总开关开启时直接返回否
            if(foldConfig!=null && foldConfig.disable){
                foldState = 0;
                return false;
            }

            //宽高比大于 ratio 返回true，否则判断 设备BRAND+"-"+设备Model 是否在配置的设备列表中
            if (getScreenWidth() / (float) getScreenHeight() > foldRatio) {
                foldState = 1;
                return true;
            }else if(foldConfig!=null && foldConfig.devices!=null){
                // Membership is checked in deviceRatios, not foldConfig.devices; the per-device
                // ratio is used only by isWideFoldRatio.
                if (!deviceRatios.keySet().contains(deviceKey)) {
                    foldState = 0;
                }else{
                    foldState = 1;
                }
            }
        }
        return foldState == 1;
    }

    private static boolean isHuaweiFoldSensor() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        return FoundationContextHolder.context.getPackageManager()
                .hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    public static boolean isWideFoldRatio() {
        // For a listed device the device's own ratio is the threshold, otherwise foldRatio; when
        // isFoldScreen is false the result is false.
        return isFoldScreen() ? (deviceRatios.keySet().contains(deviceKey)) ?
            getScreenWidth() / (float) getScreenHeight() > deviceRatios.get(deviceKey)
            : getScreenWidth() / (float) getScreenHeight() > foldRatio
            : false;
    }

    /**
     * 加载折叠屏幕信息配置
     */
    private static void loadFoldConfig() {
        FoldConfig tempFoldConfig = foldConfig;
        try {
            // A load only runs when no config is present; clearing deviceRatios first keeps
            // entries from an earlier config out of the new one.
            if (tempFoldConfig == null) {
                deviceRatios.clear();
                CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("homeFoldScreen");
                if (model != null && model.configContent != null) {
                    JSONObject jsonObject = model.configJSON();
                    FoldConfig fc = new FoldConfig();
                    fc.disable = jsonObject.optBoolean("disable", false);
                    fc.ratio = (float) jsonObject.optDouble("ratio", 0.7);
                    JSONArray devices = jsonObject.optJSONArray("devices");
                    fc.devices = new ArrayList<>();
                    if (devices != null) {
                        int len = devices.length();
                        for (int i = 0; i < len; i++) {
                            // A malformed device entry, such as one missing "device" or "ratio",
                            // throws JSONException and is skipped alone, so the rest of the list
                            // still loads.
                            try {
                                JSONObject device = devices.getJSONObject(i);
                                DeviceRatio deviceRatio = new DeviceRatio();
                                deviceRatio.device = device.getString("device");
                                deviceRatio.ratio = (float) device.getDouble("ratio");
                                fc.devices.add(deviceRatio);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    applyFoldConfig(fc);
                } else {
                    // 回退到默认的设备列表配置
                    applyFoldConfig(buildDefaultFoldConfig());
                }
            }
        } catch (Exception igonred) {
            // 异常时使用默认配置
            applyFoldConfig(buildDefaultFoldConfig());
        }

    }

    private static void applyFoldConfig(FoldConfig foldConfig) {
        FoldScreenHelper.foldConfig = foldConfig;
        foldRatio = FoldScreenHelper.foldConfig.ratio;
        if (FoldScreenHelper.foldConfig.devices != null) {
            for (DeviceRatio deviceRatio : FoldScreenHelper.foldConfig.devices) {
                deviceRatios.put(deviceRatio.device, deviceRatio.ratio);
            }
        }
    }

    private static FoldConfig buildDefaultFoldConfig() {
        FoldConfig fc = new FoldConfig();
        // A ratio of 100 makes the width-to-height test unreachable for real screens, so with this
        // config only the listed devices count as foldable.
        fc.ratio = 100;
        fc.devices = new ArrayList<>();
        fc.devices.add(new DeviceRatio("samsung-SM-F9000", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-RLI-AN00", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-RLI-N29", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-TAH-AN00", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-TAH-N29", 0.7f));
        fc.devices.add(new DeviceRatio("samsung-SM-W2020", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-RHA-AN00m", 0.7f));
        fc.devices.add(new DeviceRatio("HUAWEI-TAH-AN00m", 0.7f));
        return fc;
    }

    private static class FoldConfig{
        boolean disable = false;  //强制禁用不走特殊处理
        float ratio = 0.7f;  //特殊处理的默认设备阈值
        List<DeviceRatio> devices = null;
    }

    private static class DeviceRatio{
        String device;  //品牌+机型
        float ratio;  //设备阈值

        DeviceRatio() {
        }

        DeviceRatio(String device, float ratio) {
            this.device = device;
            this.ratio = ratio;
        }
    }
}
