/*
 * Forwards each activity-created callback to the universal-link manager and times that call. The
 * create and resume callbacks do nothing. One shared instance is created when the class loads and
 * is returned by the static accessor.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.base.component.CtripActivityBusinessProvider;

public class UniversalLinkLifecycleProvider implements CtripActivityBusinessProvider {

    private static final UniversalLinkLifecycleProvider instance = new UniversalLinkLifecycleProvider();

    public static UniversalLinkLifecycleProvider getInstance() {
        return instance;
    }

    @Override
    public void onCreate(CtripBaseActivity baseActivity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(final CtripBaseActivity ctripBaseActivity, Bundle savedInstanceState) {
        // The span opened here is closed after the manager call, so it measures only that
        // handling.
        Tick.start("initUniversal");

        UniversalLinkManager.getInstance().onActivityCreated(ctripBaseActivity);

        Tick.end();
    }

    @Override
    public void onActivityResumed(CtripBaseActivity baseActivity) {

    }
}
