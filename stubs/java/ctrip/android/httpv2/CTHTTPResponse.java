// Stand-in for the framework's CTHTTPClient answer: the body parsed into the request's response class.
package ctrip.android.httpv2;

public class CTHTTPResponse<T> {

    public T responseBean;
}
