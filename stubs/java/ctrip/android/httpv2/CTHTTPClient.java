// Stand-in for the framework's CTHTTPClient: POSTs the request body as JSON to the stand-in server under the request's
// path, parses the answer into the request's response class (org.json / fastjson JSONObject, String, or a model class
// through fastjson) and calls back on the main thread. A non-2xx answer or an IO error goes to onError.
package ctrip.android.httpv2;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.http.StandInHttp;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CTHTTPClient {

    private static final String TAG = "CTHTTPClient";
    private static final CTHTTPClient INSTANCE = new CTHTTPClient();

    private final Map<CTHTTPRequest<?>, Call> running = new ConcurrentHashMap<>();

    public static class RetryConfig {
        public int maxRetryCount;
        public long increaseTimeOut;
    }

    public static CTHTTPClient getInstance() {
        return INSTANCE;
    }

    public <T> void sendRequest(final CTHTTPRequest<T> request, final CTHTTPCallback<T> callback) {
        send(request, callback, request.getRetryCount(), request.getTimeout());
    }

    private <T> void send(final CTHTTPRequest<T> request, final CTHTTPCallback<T> callback, final int retriesLeft,
                          final long timeout) {
        Log.d(TAG, "POST " + request.getPath());
        final Call call = StandInHttp.client(timeout).newCall(StandInHttp.post(request.getPath(), request.bodyJson()));
        running.put(request, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (call.isCanceled()) {
                    running.remove(request, call);
                    return;
                }
                if (retriesLeft > 0) {
                    send(request, callback, retriesLeft - 1, timeout + request.getRetryTimeoutIncrease());
                    return;
                }
                fail(callback, -1, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), new IOException("HTTP " + response.code() + " for " + request.getPath()));
                        return;
                    }
                    final CTHTTPResponse<T> result = new CTHTTPResponse<>();
                    result.responseBean = parse(body, request.getResponseClass());
                    if (call.isCanceled()) {
                        return;
                    }
                    StandInHttp.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            running.remove(request, call);
                            if (!call.isCanceled() && callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(callback, response.code(), e);
                } finally {
                    response.close();
                }
            }

            private void fail(final CTHTTPCallback<T> cb, final int statusCode, final Exception e) {
                Log.d(TAG, request.getPath() + " failed: " + e);
                StandInHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        running.remove(request, call);
                        if (!call.isCanceled() && cb != null) {
                            cb.onError(new CTHTTPError(statusCode, e));
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(String body, Class<T> responseClass) throws Exception {
        if (responseClass == null || responseClass == String.class || responseClass == Object.class) {
            return (T) body;
        }
        if (responseClass == org.json.JSONObject.class) {
            return (T) new org.json.JSONObject(body);
        }
        if (responseClass == com.alibaba.fastjson.JSONObject.class) {
            return (T) JSON.parseObject(body);
        }
        return JSON.parseObject(body, responseClass);
    }

    /** Drops the request: its callback is not called. */
    public void cancelRequest(CTHTTPRequest<?> request) {
        if (request == null) {
            return;
        }
        Call call = running.remove(request);
        if (call != null) {
            call.cancel();
        }
    }
}
