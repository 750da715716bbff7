// Stand-in for the framework's H5 fragment: its view is an H5WebView stand-in showing the URL of its arguments
// ("load url"), recorded as CtripH5Manager.lastOpenedUrl.
package ctrip.android.view.h5.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.base.component.CtripBaseFragment;

public class H5Fragment extends CtripBaseFragment {

    protected H5WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new H5WebView(inflater.getContext());
        String url = getLoadURL();
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    public String getLoadURL() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(H5Container.EXTRA_URL);
    }
}
