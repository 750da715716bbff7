// Stand-in for the async image loader's failure report: the exception that made the load fail.
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "FailReason{" + cause + "}";
    }
}
