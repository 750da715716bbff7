// Stand-in for the framework's network diagnosis: probes each configured address (sent to the stand-in server, keeping
// its path) off the main thread and logs how it answered.
package ctrip.android.net.diagnose;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.http.StandInHttp;
import okhttp3.Response;

public class NetDiagnoseManager {

    private static final String TAG = "NetDiagnoseManager";
    private static final NetDiagnoseManager INSTANCE = new NetDiagnoseManager();

    private volatile boolean enableDiagnose;
    private volatile List<String> diagnoseList = new ArrayList<>();

    public static NetDiagnoseManager getInstance() {
        return INSTANCE;
    }

    public void setEnableDiagnose(boolean enable) {
        this.enableDiagnose = enable;
    }

    public void setDiagnoseList(List<String> urls) {
        this.diagnoseList = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public void startAppLaunchNetDiagnose(List<String> urls) {
        final List<String> targets = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        Log.d(TAG, "app launch diagnose of " + targets.size() + " addresses (on demand " + enableDiagnose + ", list "
                + diagnoseList.size() + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : targets) {
                    long start = System.currentTimeMillis();
                    try (Response response = StandInHttp.client(5000).newCall(StandInHttp.get(url)).execute()) {
                        Log.d(TAG, url + ": HTTP " + response.code() + " in " + (System.currentTimeMillis() - start) + " ms");
                    } catch (Exception e) {
                        Log.d(TAG, url + ": " + e);
                    }
                }
            }
        }, TAG).start();
    }
}
