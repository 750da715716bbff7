// Stand-in for the framework's host Application (CtripBaseApplication). onCreate sets up what the module runs on:
// FoundationContextHolder (context and the activity in front), the module's resource APK added to the app's
// AssetManager as the app's bundle loader does (so 0x21xxxxxx ids resolve), and the image pipeline (ImageLoaderInitUtil).
package ctrip.base.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.HotelBusObject;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.foundation.FoundationContextHolder;

public class CtripBaseApplication extends Application {

    private static final String TAG = "CtripBaseApplication";

    /** Resource APK of the module on the class path, as the build packs it. */
    private static final String BUNDLE_RESOURCE = "/bundle.ap_";

    private static CtripBaseApplication instance;

    /** Time the process started, for launch timing logs. */
    public static long debugStartTime = System.currentTimeMillis();

    /** Time the app was born (reset when the home quits), for boot time records. */
    public long APP_BIRTH_TIME = System.currentTimeMillis();
    /** True on the first start after installation. */
    public boolean firstInstall;
    public boolean isHomeCreated;
    public boolean isHomeAlive;
    public long appStartTimeForUBT;
    public boolean appStartTimeLoged;
    public boolean mUpdateServiceFailed;

    public static CtripBaseApplication getInstance() {
        return instance;
    }

    public static void resetBootTimestamp() {
        if (instance != null) {
            instance.APP_BIRTH_TIME = System.currentTimeMillis();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        FoundationContextHolder.setContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FoundationContextHolder.setContext(this);
        FoundationContextHolder.setApplication(this);
        ForegroundCallbacks.init(this);
        checkFirstInstall();
        addBundleResources();
        ImageLoaderInitUtil.checkAndInitImageLoader();
        Bus.register(new HotelBusObject("hotel"));
    }

    private void checkFirstInstall() {
        SharedPreferences sp = getSharedPreferences("ctrip_app_boot", Context.MODE_PRIVATE);
        firstInstall = !sp.getBoolean("launched", false);
        if (firstInstall) {
            sp.edit().putBoolean("launched", true).apply();
        }
    }

    /**
     * Copies the module's resource APK to the cache dir and adds it to this app's AssetManager, as the bundle loader does.
     */
    private void addBundleResources() {
        try (InputStream in = CtripBaseApplication.class.getResourceAsStream(BUNDLE_RESOURCE)) {
            if (in == null) {
                Log.w(TAG, "no " + BUNDLE_RESOURCE + " on the class path");
                return;
            }
            File file = new File(getCacheDir(), "bundle.ap_");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            Object cookie = addAssetPath.invoke(getAssets(), file.getPath());
            Log.i(TAG, "bundle resources added: " + cookie);
        } catch (Exception e) {
            throw new RuntimeException("could not add the bundle resources", e);
        }
    }

    public void setCurrentActivity(Activity activity) {
        FoundationContextHolder.setCurrentActivity(activity);
    }

    public Activity getCurrentActivity() {
        return FoundationContextHolder.getCurrentActivity();
    }

    /**
     * Starts the framework's services. The network stand-ins need no start: each request goes to the stand-in server.
     * The boot service's app update check runs, and tells the home screen its result by broadcast.
     */
    public void startupServer(int delay) {
        Log.i(TAG, "startupServer delay=" + delay);
        CtripAppUpdateManager.sendCheckAppUpdate();
    }

    /**
     * Prepares the H5 container and the train module. Their stand-ins open pages on demand.
     */
    public void initH5AndTrain() {
        Log.i(TAG, "initH5AndTrain");
    }
}
