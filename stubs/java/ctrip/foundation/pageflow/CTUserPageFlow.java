// Stand-in for the framework's CTUserPageFlow: the pages the user went through (activities opened, in order), for
// feedback; cleared when the user quits.
package ctrip.foundation.pageflow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

public class CTUserPageFlow {

    private static final int MAX_PAGES = 50;

    private static CTUserPageFlow instance;

    private final List<String> pages = new ArrayList<>();
    private Application registeredWith;

    public static synchronized CTUserPageFlow INSTANCE() {
        if (instance == null) {
            instance = new CTUserPageFlow();
        }
        instance.register();
        return instance;
    }

    private void register() {
        Application application = FoundationContextHolder.getApplication();
        if (application == null || application == registeredWith) {
            return;
        }
        registeredWith = application;
        pages.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (CTUserPageFlow.this) {
                    pages.add(activity.getClass().getName());
                    if (pages.size() > MAX_PAGES) {
                        pages.remove(0);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The pages visited, oldest first, as a JSON array of page names; the current activity's page last.
     */
    public synchronized String getPageFlowInfo(Activity activity) {
        List<String> flow = new ArrayList<>(pages);
        if (activity != null && (flow.isEmpty() || !flow.get(flow.size() - 1).equals(activity.getClass().getName()))) {
            flow.add(activity.getClass().getName());
        }
        return new JSONArray(flow).toString();
    }

    /**
     * The user left the app from the home (byBack: with the back key); the flow starts again.
     */
    public synchronized void pageFlowUserQuit(Activity activity, boolean byBack) {
        Log.i("CTUserPageFlow", "user quit from " + (activity == null ? null : activity.getClass().getName()) + ", back=" + byBack);
        pages.clear();
    }
}
