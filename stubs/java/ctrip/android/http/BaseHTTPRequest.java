// Stand-in for the framework's SOA request of SOAHTTPHelperV2: a service path and a body sent as JSON.
package ctrip.android.http;

import com.alibaba.fastjson.JSON;

public class BaseHTTPRequest {

    private final String path;
    private final Object body;
    private long timeout;

    private BaseHTTPRequest(String path, Object body) {
        this.path = path;
        this.body = body;
    }

    public static BaseHTTPRequest buildReqeust(String path, Object body) {
        return new BaseHTTPRequest(path, body);
    }

    public void setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    public String getPath() {
        return path;
    }

    public long getTimeout() {
        return timeout;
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
