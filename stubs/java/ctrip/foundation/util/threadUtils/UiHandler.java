// Stand-in for the framework's UiHandler: posts to the main thread through ThreadUtils' main Handler.
package ctrip.foundation.util.threadUtils;

public class UiHandler {

    public static void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        ThreadUtils.removeCallback(runnable);
    }
}
