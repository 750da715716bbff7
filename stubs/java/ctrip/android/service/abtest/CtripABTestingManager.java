// Stand-in for the framework's A/B test client. An experiment's version is the one the stand-in server's mobile config
// "ABTest" names for its code ({"<exp code>": "<version>"}); an experiment it doesn't name answers "no result" (callers
// then use their default group). A registered callback is told on the main thread that the results are in.
package ctrip.android.service.abtest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class CtripABTestingManager {

    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();

    private final List<OnABResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public static class CtripABTestResultModel {
        public String expVersion;
    }

    public interface OnABResultCallback {

        default void onResult() {
        }

        default void onResult(ArrayList<CtripABTestResultModel> resultModels) {
            onResult();
        }
    }

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, String> pageCodes) {
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("ABTest");
        org.json.JSONObject versions = config == null ? null : config.configJSON();
        if (versions == null || !versions.has(expCode)) {
            return null;
        }
        CtripABTestResultModel result = new CtripABTestResultModel();
        result.expVersion = versions.optString(expCode);
        return result;
    }

    public void addABTestResultCallback(final OnABResultCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.contains(callback)) {
                    callback.onResult(new ArrayList<CtripABTestResultModel>());
                }
            }
        });
    }

    public void removeABTestResultCallback(OnABResultCallback callback) {
        callbacks.remove(callback);
    }
}
