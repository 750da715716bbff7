// Stand-in for the framework's A/B test client. The stand-ins fetch no experiments: every lookup answers "no result"
// (callers then use their default group), and a registered callback is told on the main thread that the (empty)
// results are in.
package ctrip.android.service.abtest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CtripABTestingManager {

    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();

    private final List<OnABResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public static class CtripABTestResultModel {
        public String expCode;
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
        return null;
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
