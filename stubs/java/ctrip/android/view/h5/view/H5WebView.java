// Stand-in for the framework's hybrid web view (H5WebView): loads no page; it shows the URL it was given in a TextView,
// records it as CtripH5Manager.lastOpenedUrl and reports the load as started and finished to its listener.
package ctrip.android.view.h5.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.android.view.h5.CtripH5Manager;

public class H5WebView extends FrameLayout {

    public interface IWebViewEventListener {
        void writeLog(String url);

        void updateVisitedHistory(WebView view, String url, boolean isReload);

        boolean overrideUrlLoading(WebView view, String url);

        void receivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void receivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url, boolean isSucceed, boolean isH5Page);
    }

    private final TextView urlView;
    private IWebViewEventListener listener;

    public H5WebView(Context context) {
        this(context, null);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        urlView = new TextView(context);
        addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // a page takes the taps that fall on it, as a real web view does
        setClickable(true);
    }

    /**
     * Binds the view to its fragment and the listener of its page loads.
     */
    public void init(Fragment fragment, H5WebView webView, String url, IWebViewEventListener listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        CtripH5Manager.lastOpenedUrl = url;
        urlView.setText(url);
        if (listener != null) {
            listener.onPageStarted(null, url, null);
            listener.onPageFinished(null, url, true, true);
        }
    }

    /** The stand-in runs no page, so there is nothing to pause. */
    public void onPause() {
    }

    /** The stand-in runs no page, so there is nothing to resume. */
    public void onResume() {
    }

    /** Drops the page shown and the listener. */
    public void clear() {
        listener = null;
        urlView.setText(null);
    }
}
