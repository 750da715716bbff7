// Shared transport of the framework's HTTP stand-ins (service calls, downloads, mobile config, update check): maps the
// code's path to StandInServer.baseUrl(), holds one OkHttp client and posts callbacks to the main thread.
package ctrip.android.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class StandInHttp {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    /**
     * The stand-in server's address for a path as the code writes it: "13012/json/getHotkeys" and "/a/b" are appended
     * to the base; an absolute URL keeps its path and query and loses its scheme and host.
     */
    public static String url(String path) {
        if (path == null) {
            path = "";
        }
        int scheme = path.indexOf("://");
        if (scheme > 0 && path.substring(0, scheme).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            int slash = path.indexOf('/', scheme + 3);
            int query = path.indexOf('?', scheme + 3);
            int start = slash < 0 ? query : (query < 0 ? slash : Math.min(slash, query));
            path = start < 0 ? "" : path.substring(start);
        } else if (path.startsWith("//")) {
            int slash = path.indexOf('/', 2);
            path = slash < 0 ? "" : path.substring(slash);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return StandInServer.baseUrl() + path;
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    // the one local server either answers or not: no retries (OkHttp 3.14 can retry a failed route forever)
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return client;
    }

    /** The shared client with a whole-call timeout, when the caller gives one. */
    public static OkHttpClient client(long timeoutMillis) {
        if (timeoutMillis <= 0) {
            return client();
        }
        return client().newBuilder()
                .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public static Request post(String path, String jsonBody) {
        return new Request.Builder().url(url(path)).post(RequestBody.create(JSON, jsonBody == null ? "" : jsonBody)).build();
    }

    public static Request get(String path) {
        return new Request.Builder().url(url(path)).get().build();
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
