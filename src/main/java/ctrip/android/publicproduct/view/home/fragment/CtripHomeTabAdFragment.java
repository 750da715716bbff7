/*
 * An H5 fragment for a home tab: it clears PageCode on creation, pauses or resumes its web view as
 * it is hidden or shown, and builds arguments that load a URL taken from a shared link table.
 */
package ctrip.android.publicproduct.view.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

public class CtripHomeTabAdFragment extends H5Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageCode = "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("ZZ", "CtripHomeTabAdFragment" + " hidden = " + hidden);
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

    //设置H5参数
    public static Bundle appendArgument(Bundle bundle) {
        // Index 22 of blockLinkUrl gives the address, and an empty or null value is stored as an
        // empty string.
        String url = CtripHomeIndexUtil.blockLinkUrl[22];
        bundle.putString("load url", TextUtils.isEmpty(url) ? "" : url);
        bundle.putBoolean("hide nav bar flag", true);
        return bundle;
    }
}
