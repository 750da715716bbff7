// Stand-in for the framework's BusObject: a module's entry on the Bus, registered under its host name
// ("home", "feedback", ...).
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... results);
    }

    /** Called once the object is registered, as when its bundle starts. */
    public abstract void onBundleCreate();

    public abstract Object doDataJob(Context context, String path, Object... args);

    public abstract void doAsyncDataJob(Context context, String path, AsyncCallResultListener listener, Object... args);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener);
}
