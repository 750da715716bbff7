// Stand-in for the framework's mobile config client: a category's config is the JSON the stand-in server answers for
// GET <base>/mobileconfig/<category name>; no answer (404) means the category is not configured. Answers are cached
// after the first fetch (per server address); sendGetMobileConfigs fetches the cached categories again.
package ctrip.android.service.mobileconfig;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.http.StandInHttp;
import ctrip.android.http.StandInServer;
import okhttp3.Response;

public class CtripMobileConfigManager {

    private static final String TAG = "CtripMobileConfig";
    private static final String NOT_CONFIGURED = "\u0000not configured";
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** category name -> config JSON text, or NOT_CONFIGURED */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private static volatile String cachedFor;

    public static class CtripMobileConfigModel {

        public String categoryName;
        public String configContent;

        public CtripMobileConfigModel(String categoryName, String configContent) {
            this.categoryName = categoryName;
            this.configContent = configContent;
        }

        /** The content as a JSON object, or null when it is none. */
        public org.json.JSONObject configJSON() {
            if (configContent == null) {
                return null;
            }
            try {
                return new org.json.JSONObject(configContent);
            } catch (org.json.JSONException e) {
                return null;
            }
        }
    }

    public interface CtripMobileConfigCallBack {
        void mobileConfigCallback(boolean isSuccess);
    }

    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(CtripMobileConfigModel model);
    }

    /** The category's config, fetched on first use; null when the server has none. */
    public static CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
        if (category == null) {
            return null;
        }
        checkServer();
        String content = CACHE.get(category);
        if (content == null) {
            try {
                content = fetch(category);
            } catch (IOException e) {
                Log.d(TAG, category + ": " + e);
                return null;
            }
            CACHE.put(category, content);
        }
        return content.equals(NOT_CONFIGURED) ? null : new CtripMobileConfigModel(category, content);
    }

    /** Looks the category up off the main thread and answers on the main thread. */
    public static void getMobileConfigModelByCategoryWhenReady(final String category,
                                                               final AsyncCtripMobileConfigCallBack callback) {
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                final CtripMobileConfigModel model = getMobileConfigModelByCategory(category);
                if (callback != null) {
                    StandInHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.getCtripMobileConfigModel(model);
                        }
                    });
                }
            }
        });
    }

    /**
     * Refreshes the configs: the categories fetched so far are fetched again (a category not answered before is asked
     * again on its next lookup). Succeeds when the server answered.
     */
    public static void sendGetMobileConfigs(final CtripMobileConfigCallBack callback) {
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                checkServer();
                boolean success = true;
                try {
                    ArrayList<String> categories = new ArrayList<>(CACHE.keySet());
                    if (categories.isEmpty()) {
                        // nothing cached yet: whether the config service answers at all
                        try (Response response = StandInHttp.client().newCall(StandInHttp.get("mobileconfig/")).execute()) {
                            Log.d(TAG, "config service answered HTTP " + response.code());
                        }
                    }
                    for (String category : categories) {
                        CACHE.put(category, fetch(category));
                    }
                } catch (IOException e) {
                    Log.d(TAG, "config refresh failed: " + e);
                    success = false;
                }
                final boolean result = success;
                if (callback != null) {
                    StandInHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.mobileConfigCallback(result);
                        }
                    });
                }
            }
        });
    }

    private static String fetch(String category) throws IOException {
        try (Response response = StandInHttp.client().newCall(StandInHttp.get("mobileconfig/" + category)).execute()) {
            if (response.code() == 404) {
                Log.d(TAG, category + ": not configured");
                return NOT_CONFIGURED;
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for mobileconfig/" + category);
            }
            String body = response.body() == null ? "" : response.body().string();
            Log.d(TAG, category + ": " + body.length() + " chars");
            return body;
        }
    }

    /** A cache belongs to one server address: another server (a new run) starts empty. */
    private static synchronized void checkServer() {
        String base = StandInServer.baseUrl();
        if (!base.equals(cachedFor)) {
            CACHE.clear();
            cachedFor = base;
        }
    }
}
