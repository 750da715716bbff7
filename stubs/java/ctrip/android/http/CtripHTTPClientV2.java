// Stand-in for the framework's CtripHTTPClientV2: synchronous POSTs of a JSON string to the stand-in server (an
// absolute URL keeps its path and query) and the request head of service bodies.
package ctrip.android.http;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

public class CtripHTTPClientV2 {

    private static final String TAG = "CtripHTTPClientV2";
    private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();

    public static CtripHTTPClientV2 getInstance() {
        return INSTANCE;
    }

    public static org.json.JSONObject buildRequestHead(Map<String, String> extension) {
        return SOABodyHeadHelper.buildRequestHead(extension);
    }

    /** Blocks until the answer comes; a non-2xx answer gives null. */
    public Response syncPostWithTimeout(String url, String body, int timeoutMillis) throws IOException {
        Log.d(TAG, "POST " + url);
        Response response = StandInHttp.client(timeoutMillis).newCall(StandInHttp.post(url, body)).execute();
        if (!response.isSuccessful()) {
            Log.d(TAG, url + " answered HTTP " + response.code());
            response.close();
            return null;
        }
        return response;
    }
}
