// Stand-in for the framework's CtripHTTPClientV2 answer: wraps the OkHttp response.
package ctrip.android.http;

import okhttp3.Response;

public class CtripHttpResponse {

    private final Response response;

    public CtripHttpResponse(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
