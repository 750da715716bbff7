/*
 * Hosts a web page as a home tab and ties the web view to the tab's visibility: hiding the
 * fragment pauses the web view, showing it resumes it, and a null web view is skipped.
 */
package ctrip.android.publicproduct.home.view.fragment;

import android.os.Bundle;

import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

public class CtripHomeTabAdFragment extends H5Fragment {

    /**
     * Sets the hide-navigation flag on the caller's own bundle and returns that same bundle, so
     * the call can be chained while building arguments.
     */
    public static Bundle appendArgument(Bundle bundle) {
        bundle.putBoolean("hide nav bar flag", true);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("ZZ", "CtripHomeTabAdFragment hidden = " + hidden);
        if (hidden) {
            if (mWebView != null) {
                mWebView.onPause();

            }
        } else {
            if (mWebView != null) {
                mWebView.onResume();
            }
        }

    }


}
