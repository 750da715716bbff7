// Stand-in for the framework's SOAHTTPHelperV2: POSTs the request body as JSON to the stand-in server under the
// request's path and hands the answer, parsed as a fastjson JSONObject, to onSuccess on the main thread. A non-2xx
// answer, an answer that is no JSON object, or an IO error goes to onFailed.
package ctrip.android.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SOAHTTPHelperV2 {

    private static final String TAG = "SOAHTTPHelperV2";
    private static final SOAHTTPHelperV2 INSTANCE = new SOAHTTPHelperV2();

    private final AtomicLong nextToken = new AtomicLong();
    private final Map<String, Call> running = new ConcurrentHashMap<>();

    /**
     * The answer reaches onSuccess(Object); the callers written against the typed onSuccess(T) get it there, through
     * the default onSuccess(Object).
     */
    public interface HttpCallback<T extends com.alibaba.fastjson.JSONObject> {

        @SuppressWarnings("unchecked")
        default void onSuccess(Object response) {
            onSuccess((T) response);
        }

        default void onSuccess(T response) {
        }

        void onFailed(BaseHTTPRequest request, Exception e);
    }

    public static SOAHTTPHelperV2 getInstance() {
        return INSTANCE;
    }

    /** Sends the request; the answer is the token cancelRequest takes. */
    public <T extends com.alibaba.fastjson.JSONObject> String sendRequest(final BaseHTTPRequest request, final HttpCallback<T> callback) {
        final String token = "soa-" + nextToken.incrementAndGet();
        Log.d(TAG, "POST " + request.getPath());
        final Call call = StandInHttp.client(request.getTimeout()).newCall(StandInHttp.post(request.getPath(), request.bodyJson()));
        running.put(token, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(new IOException("HTTP " + response.code() + " for " + request.getPath()));
                        return;
                    }
                    final Object result = JSON.parseObject(body);
                    StandInHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            running.remove(token);
                            if (!call.isCanceled() && callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Exception e) {
                Log.d(TAG, request.getPath() + " failed: " + e);
                StandInHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        running.remove(token);
                        if (!call.isCanceled() && callback != null) {
                            callback.onFailed(request, e);
                        }
                    }
                });
            }
        });
        return token;
    }

    /** Drops the request: its callback is not called. */
    public void cancelRequest(String token) {
        if (token == null) {
            return;
        }
        Call call = running.remove(token);
        if (call != null) {
            call.cancel();
        }
    }
}
