// Stand-in for the framework's SSLUtil: answers a WebView certificate error.
package ctrip.business.util;

import android.webkit.SslErrorHandler;

public class SSLUtil {

    /** Goes on with the page when proceed is true, else cancels the load. */
    public static void handleWebViewSSLError(SslErrorHandler handler, boolean proceed) {
        if (handler == null) {
            return;
        }
        if (proceed) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }
}
