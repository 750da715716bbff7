// Stand-in for the framework's SearchGetSearchTip (ctrip.business.search): the hint texts of the search box. They are
// fetched from the stand-in server: POST <StandInServer.baseUrl()>/search/json/getSearchTips with the given parameters
// as a JSON object, answered by {"keywords": ["...", ...]}. The listener gets, on the main thread, the list of texts as
// its first result; on any failure it is called with no result.
package ctrip.business.search;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.bus.BusObject;
import ctrip.android.http.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public class SearchGetSearchTip {
    private static final String TAG = "SearchGetSearchTip";
    private static final String PATH = "search/json/getSearchTips";

    public static void getInstance(BusObject.AsyncCallResultListener listener) {
        getInstance(null, listener);
    }

    public static void getInstance(final Map params, final BusObject.AsyncCallResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> tips = null;
                try {
                    tips = fetch(params);
                } catch (Exception e) {
                    Log.w(TAG, "search tips failed: " + e);
                }
                final ArrayList<String> result = tips;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.asyncCallResult(TAG, result);
                        } else {
                            listener.asyncCallResult(TAG);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    /** Logs that a hint text was shown. */
    public static void parseExposureContent(String content, Map<String, Object> extra) {
        Log.i(TAG, "shown: " + content + (extra != null ? " " + extra : ""));
    }

    private static ArrayList<String> fetch(Map params) throws Exception {
        String base = StandInServer.baseUrl();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + PATH).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = (params != null ? new JSONObject(params) : new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
            }
            JSONArray keywords = new JSONObject(buffer.toString("UTF-8")).getJSONArray("keywords");
            ArrayList<String> tips = new ArrayList<>();
            for (int i = 0; i < keywords.length(); i++) {
                tips.add(keywords.getString(i));
            }
            return tips;
        } finally {
            connection.disconnect();
        }
    }
}
