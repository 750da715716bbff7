// Stand-in for the framework's CtripActivityBusinessProvider: a business hook told of each CtripBaseActivity's lifecycle.
package ctrip.base.component;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public interface CtripActivityBusinessProvider {

    void onCreate(CtripBaseActivity baseActivity, Bundle savedInstanceState);

    void onActivityCreated(CtripBaseActivity baseActivity, Bundle savedInstanceState);

    void onActivityResumed(CtripBaseActivity baseActivity);
}
