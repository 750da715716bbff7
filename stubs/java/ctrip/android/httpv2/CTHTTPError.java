// Stand-in for the framework's CTHTTPClient failure: the HTTP status (-1 when no answer came) and the cause.
package ctrip.android.httpv2;

public class CTHTTPError {

    public int statusCode;
    public Exception exception;

    public CTHTTPError(int statusCode, Exception exception) {
        this.statusCode = statusCode;
        this.exception = exception;
    }
}
