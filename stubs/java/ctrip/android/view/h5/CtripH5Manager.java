// Stand-in for the framework's CtripH5Manager: opens a URL in the H5 container stand-in (H5Container, which shows the URL)
// and keeps the last URL opened (lastOpenedUrl) for tests to read.
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.view.h5.view.H5Container;

public class CtripH5Manager {

    /** The URL of the last page opened in an H5 container, null before any. */
    public static volatile String lastOpenedUrl;

    public static boolean openUrl(Context context, String url, String title) {
        return openUrl(context, url, title, false, false);
    }

    public static boolean openUrl(Context context, String url, String title, boolean hideNavBar, boolean hideLoading) {
        return openUrl(context, url, title, hideNavBar, hideLoading, false, null);
    }

    /**
     * Starts the H5 container on url. False when there is no context or no URL.
     */
    public static boolean openUrl(Context context, String url, String title, boolean hideNavBar, boolean hideLoading,
                                  boolean fromAd, String pageName) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        lastOpenedUrl = url;
        Intent intent = new Intent(context, H5Container.class);
        intent.putExtra(H5Container.EXTRA_URL, url);
        intent.putExtra(H5Container.EXTRA_TITLE, title);
        intent.putExtra(H5Container.EXTRA_HIDE_NAV_BAR, hideNavBar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
