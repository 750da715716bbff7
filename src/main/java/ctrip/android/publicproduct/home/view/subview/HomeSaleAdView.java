/*
 * Wraps one H5WebView in a LinearLayout to show an ad page. initWebView installs the
 * "advertisement" package on a worker thread, then posts loadAd back to the fragment's activity UI
 * thread. loadAd gives the web view an event listener and starts the load. The listener's
 * callbacks share the hasError flag, which controls the layout's visibility. onResume and onPause
 * forward to the web view, and onDestroy clears it and drops the reference, after which loadAd,
 * onResume and onPause do nothing.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.business.util.SSLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.TaskController;

/**
 * Hosts one H5WebView for an ad. Any load or SSL error hides the view, and a finished
 * page shows it only if no error came first.
 */
public class HomeSaleAdView extends LinearLayout {
    /**
     * Only the two error callbacks write this, and only to true. Nothing here resets it, so after
     * one failure every later onPageFinished leaves the view hidden.
     */
    private boolean hasError;
    private H5WebView webView = null;

    public HomeSaleAdView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSaleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSaleAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so webView exists before any public method runs. The web view
     * is the layout's only child.
     */
    private void initView(Context context) {
        this.webView = new H5WebView(context);
        addView(this.webView);
    }

    public void initWebView(final Fragment fragment, final String url) {
        // For a null or empty URL nothing is scheduled and the view keeps its current visibility.
        if (!StringUtil.emptyOrNull(url)) {
            TaskController.get().executeRunnableOnThread(new Runnable() {
                @Override
                public void run() {
                    // The package install runs on the worker thread, before the page load is
                    // posted. It uses HomeIndexUtil.mContext, not this view's context.
                    PackageInstallManager.installPackagesForURL(HomeIndexUtil.mContext, "advertisement");
                    LogUtil.d("url", "url=" + url);
                    // If the fragment is null or has no activity, the load is dropped without
                    // notice.
                    if (fragment != null && fragment.getActivity() != null) {
                        // WebView must be touched on the UI thread, so loadAd is posted back here.
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadAd(fragment, url);
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadAd(Fragment fragment, String url) {
        // A load posted before onDestroy can run after it; the null check makes it a no-op.
        if (this.webView != null) {
            this.webView.init(fragment, this.webView, url, new H5WebView.IWebViewEventListener() {
                @Override
                public void writeLog(String url) {
                }

                @Override
                public void updateVisitedHistory(WebView view, String url, boolean isReload) {
                }

                @Override
                public boolean overrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void receivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    HomeSaleAdView.this.hasError = true;
                    HomeSaleAdView.this.setVisibility(View.GONE);
                    LogUtil.d("ZZ", "HomeSaleAdView webview receivedSslError");
                    SSLUtil.handleWebViewSSLError(handler, false);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtil.d("ZZ", "HomeSaleAdView webview onPageStarted  url = " + url);
                }

                @Override
                public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
                    HomeSaleAdView.this.hasError = true;
                    HomeSaleAdView.this.setVisibility(View.GONE);
                    LogUtil.d("ZZ", "HomeSaleAdView webview receivedError");
                }

                @Override
                public void onPageFinished(WebView view, String url, boolean isSucceed, boolean isH5Page) {
                    LogUtil.d("ZZ", "HomeSaleAdView webview onPageFinished");
                    if (!HomeSaleAdView.this.hasError) {
                        HomeSaleAdView.this.setVisibility(View.VISIBLE);
                    }
                }
            });
            this.webView.loadUrl(url);
        }
    }

    public void onResume() {
        // WebView.onResume and onPause are public only from API 11, so API 10 and below skip the
        // call.
        if (this.webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            LogUtil.d("ZZ", "HomeSaleAdView webview onResume");
            this.webView.onResume();
        }
    }

    public void onPause() {
        if (this.webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            LogUtil.d("ZZ", "HomeSaleAdView webview onPause");
            this.webView.onPause();
        }
    }

    public void onDestroy() {
        if (this.webView != null) {
            // Nulling the field makes every later lifecycle call and any pending loadAd skip the
            // web view.
            this.webView.clear();
            this.webView = null;
        }
    }
}
