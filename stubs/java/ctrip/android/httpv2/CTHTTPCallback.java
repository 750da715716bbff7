// Stand-in for the framework's CTHTTPClient callback; called on the main thread.
package ctrip.android.httpv2;

public interface CTHTTPCallback<T> {

    void onResponse(CTHTTPResponse<T> response);

    void onError(CTHTTPError error);
}
