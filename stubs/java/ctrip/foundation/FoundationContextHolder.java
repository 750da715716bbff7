// Stand-in for the framework's FoundationContextHolder: holds the application context and the activity in front,
// set by the host Application (ctrip.base.component.CtripBaseApplication).
package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class FoundationContextHolder {

    public static Context context;

    private static Application application;
    private static WeakReference<Activity> currentActivity;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setApplication(Application app) {
        application = app;
        if (context == null) {
            context = app;
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
