// Stand-in for the framework's CTHTTPClient request: a service path, a body sent as JSON and the class the answer is
// parsed into.
package ctrip.android.httpv2;

import com.alibaba.fastjson.JSON;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;

public class CTHTTPRequest<T> {

    private final String path;
    private final Object body;
    private final Class<T> responseClass;
    private long timeout;
    private BadNetworkConfig badNetworkConfig;
    private boolean retryDisabled = true;
    private CTHTTPClient.RetryConfig retryConfig;

    private CTHTTPRequest(String path, Object body, Class<T> responseClass) {
        this.path = path;
        this.body = body;
        this.responseClass = responseClass;
    }

    public static <T> CTHTTPRequest<T> buildHTTPRequest(String path, Object body, Class<T> responseClass) {
        return new CTHTTPRequest<>(path, body, responseClass);
    }

    public CTHTTPRequest<T> timeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }

    public void setBadNetworkConfig(BadNetworkConfig badNetworkConfig) {
        this.badNetworkConfig = badNetworkConfig;
    }

    public CTHTTPRequest<T> disableRetry(boolean disable) {
        this.retryDisabled = disable;
        return this;
    }

    public CTHTTPRequest<T> retryConfig(CTHTTPClient.RetryConfig retryConfig) {
        this.retryConfig = retryConfig;
        return this;
    }

    String getPath() {
        return path;
    }

    Class<T> getResponseClass() {
        return responseClass;
    }

    long getTimeout() {
        return timeout;
    }

    int getRetryCount() {
        return retryDisabled || retryConfig == null ? 0 : Math.max(0, retryConfig.maxRetryCount);
    }

    long getRetryTimeoutIncrease() {
        return retryConfig == null ? 0 : retryConfig.increaseTimeOut;
    }

    String bodyJson() {
        if (body == null) {
            return "{}";
        }
        if (body instanceof String || body instanceof org.json.JSONObject) {
            return body.toString();
        }
        return JSON.toJSONString(body);
    }
}
