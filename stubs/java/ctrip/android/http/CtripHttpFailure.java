// Stand-in for the framework's CtripHTTPClientV2 failure: the cause of a failed call.
package ctrip.android.http;

public class CtripHttpFailure {

    private final Exception exception;

    public CtripHttpFailure(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
