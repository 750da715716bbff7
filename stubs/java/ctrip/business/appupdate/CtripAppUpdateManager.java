// Stand-in for the framework's app update client. sendCheckAppUpdate asks the stand-in server
// (GET <base>/appupdate/check.json) and tells the home screen by local broadcast: FORCE_UPDATE_TAG or NEW_VERSION_TAG
// with the title ("MESSAGE_TITLE"), description ("message") and download URL ("message_model"), else
// NO_NEW_VERSION_DIALOG. The answer is a JSON object with the fields of BootServiceDataModel plus "downloadUrl",
// "title", "description", "newFileDownloadSwitch" (true: the newer file downloader; default true) and the update event
// ("abType", "updateAppNewVer", "eventID", "eventName", "eventImg", "eventUrl", "startTime", "endTime"). No answer, or
// no "serverVersion", or the installed version, means no update. upgradeApp checks the downloaded package's MD5 and
// installs it.
package ctrip.business.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import ctrip.android.http.StandInHttp;
import ctrip.business.config.CtripConfig;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import okhttp3.Response;

public class CtripAppUpdateManager {

    private static final String TAG = "CtripAppUpdateManager";
    private static final String CHECK_PATH = "appupdate/check.json";
    public static final String ACTION_FORCE_UPDATE = "FORCE_UPDATE_TAG";
    public static final String ACTION_NEW_VERSION = "NEW_VERSION_TAG";
    public static final String ACTION_NO_NEW_VERSION = "NO_NEW_VERSION_DIALOG";

    private static final CtripAppUpdateManager INSTANCE = new CtripAppUpdateManager();

    public static String abType = "";
    public static String updateAppNewVer = "";
    public static String updateEventID = "";
    public static String updateEventName = "";
    public static String updateEventImg = "";
    public static String updateEventUrl = "";
    public static String updateStartTime = "";
    public static String updateEndTime = "";

    private static volatile BootServiceDataModel bootServiceDataModel = new BootServiceDataModel();
    private static volatile String downloadUrl = "";
    private static volatile boolean newFileDownloadSwitch = true;
    private static volatile boolean newVersion;
    private static volatile boolean forceUpdate;

    public interface Md5CheckFailCallBack {

        void onMd5CheckFail();

        void onMd5CheckSuccess(String filePath);
    }

    public static CtripAppUpdateManager getInstance() {
        return INSTANCE;
    }

    public BootServiceDataModel getBootServiceDataModel() {
        return bootServiceDataModel;
    }

    public boolean getNewFileDownloadeSwitch() {
        return newFileDownloadSwitch;
    }

    /** The new version's number ("" when there is none). */
    public static String getVersion() {
        return bootServiceDataModel.serverVersion;
    }

    /** The new package's download URL ("" when there is none). */
    public static String getStartUpResponseUrl() {
        return downloadUrl;
    }

    public static void setNewVersion(boolean pending) {
        newVersion = pending;
    }

    public static void setForceUpdate(boolean pending) {
        forceUpdate = pending;
    }

    public static void sendCheckAppUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try (Response response = StandInHttp.client().newCall(StandInHttp.get(CHECK_PATH)).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        answer = JSON.parseObject(response.body().string());
                    } else {
                        Log.d(TAG, "update check answered HTTP " + response.code());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "update check failed: " + e);
                }
                apply(answer);
            }
        }, TAG).start();
    }

    private static void apply(JSONObject answer) {
        BootServiceDataModel model = new BootServiceDataModel();
        String title = "";
        String description = "";
        String url = "";
        if (answer != null) {
            model.serverVersion = text(answer, "serverVersion");
            model.disPlayVersion = answer.containsKey("disPlayVersion") ? text(answer, "disPlayVersion") : model.serverVersion;
            model.isForceUpdate = answer.getBooleanValue("isForceUpdate");
            model.isDiffUpdate = answer.getBooleanValue("isDiffUpdate");
            model.displayImageUrl = text(answer, "displayImageUrl");
            model.percentOfNewVersion = text(answer, "percentOfNewVersion");
            model.packageSize = text(answer, "packageSize");
            model.patchSize = text(answer, "patchSize");
            model.integratedPKGMD5 = text(answer, "integratedPKGMD5");
            model.differencePKGMD5 = text(answer, "differencePKGMD5");
            title = text(answer, "title");
            description = text(answer, "description");
            url = text(answer, "downloadUrl");
            newFileDownloadSwitch = !answer.containsKey("newFileDownloadSwitch") || answer.getBooleanValue("newFileDownloadSwitch");
            abType = text(answer, "abType");
            updateAppNewVer = text(answer, "updateAppNewVer");
            updateEventID = text(answer, "eventID");
            updateEventName = text(answer, "eventName");
            updateEventImg = text(answer, "eventImg");
            updateEventUrl = text(answer, "eventUrl");
            updateStartTime = text(answer, "startTime");
            updateEndTime = text(answer, "endTime");
        }
        boolean hasUpdate = !model.serverVersion.isEmpty() && !model.serverVersion.equals(CtripConfig.VERSION);
        if (!hasUpdate) {
            model = new BootServiceDataModel();
            url = "";
        }
        bootServiceDataModel = model;
        downloadUrl = url;
        newVersion = hasUpdate;
        forceUpdate = hasUpdate && model.isForceUpdate;
        Log.d(TAG, hasUpdate ? "new version " + model.serverVersion + (model.isForceUpdate ? " (forced)" : "") : "no update");

        final Intent intent = new Intent(!hasUpdate ? ACTION_NO_NEW_VERSION
                : model.isForceUpdate ? ACTION_FORCE_UPDATE : ACTION_NEW_VERSION);
        if (hasUpdate) {
            intent.putExtra("MESSAGE_TITLE", title);
            intent.putExtra("message", description);
            intent.putExtra("message_model", url);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = FoundationContextHolder.getContext();
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }

    private static String text(JSONObject answer, String key) {
        String value = answer.getString(key);
        return value == null ? "" : value;
    }

    /**
     * Checks the downloaded package against the MD5 of the update (patch or whole package); the callback hears the
     * result on the main thread. Without a callback a package that passes is handed to the system installer.
     */
    public void upgradeApp(final String filePath, String messageModel, FragmentManager fragmentManager, String tag,
                           final Md5CheckFailCallBack callback) {
        final BootServiceDataModel model = bootServiceDataModel;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String expected = model.isDiffUpdate ? model.differencePKGMD5 : model.integratedPKGMD5;
                boolean passed;
                File file = filePath == null ? null : new File(filePath);
                if (file == null || !file.isFile()) {
                    passed = false;
                } else if (expected == null || expected.isEmpty()) {
                    passed = true;
                } else {
                    passed = expected.equalsIgnoreCase(md5Of(file));
                }
                Log.d(TAG, "package " + filePath + (passed ? " passed" : " failed") + " the MD5 check");
                final boolean result = passed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (result) {
                                callback.onMd5CheckSuccess(filePath);
                            } else {
                                callback.onMd5CheckFail();
                            }
                        } else if (result) {
                            install(filePath);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static void install(String filePath) {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "cannot start the installer: " + e);
        }
    }

    private static String md5Of(File file) {
        try {
            return Utils.md5Of(file);
        } catch (IOException e) {
            return "";
        }
    }
}
