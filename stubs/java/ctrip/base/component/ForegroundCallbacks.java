// Stand-in for the framework's ForegroundCallbacks: activity lifecycle callbacks the host Application registers; it keeps
// the activities alive in the process (for finishAllActivity) and tells FoundationContextHolder which one is in front.
// Its listeners hear when the last started activity stops (the app goes to the background) and when one starts again.
package ctrip.base.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCallbacks instance;

    private final List<Activity> activities = new ArrayList<>();
    private Application application;
    private final List<Runnable> onForeground = new ArrayList<>();
    private final List<Runnable> onBackground = new ArrayList<>();
    private int started;

    /**
     * Registers the callbacks with the application (once per application).
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new ForegroundCallbacks();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized ForegroundCallbacks get() {
        if (instance == null) {
            instance = new ForegroundCallbacks();
        }
        return instance;
    }

    /** onBackground runs when the last started activity stops, onForeground when one starts. */
    public void addListener(Runnable onForeground, Runnable onBackground) {
        this.onForeground.add(onForeground);
        this.onBackground.add(onBackground);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        FoundationContextHolder.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Runnable listener : onForeground) {
                listener.run();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FoundationContextHolder.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (Runnable listener : onBackground) {
                listener.run();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (FoundationContextHolder.getCurrentActivity() == activity) {
            FoundationContextHolder.setCurrentActivity(null);
        }
    }
}
