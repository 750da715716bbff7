// Stand-in for the framework's CtripHTTPClientV2 answer: wraps the OkHttp response. The module only reads it in its
// callbacks, which no stand-in calls, so none is made.
package ctrip.android.http;

import okhttp3.Response;

public class CtripHttpResponse {

    private Response response;

    public Response getResponse() {
        return response;
    }
}
