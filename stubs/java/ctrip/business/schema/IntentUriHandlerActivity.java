// Stand-in for the framework's IntentUriHandlerActivity (ctrip.business.schema): the screen that app links, push links and
// shortcuts are sent to. It hands an app link (<scheme>://...) to the owning module over the bus, as "<module>/handleURL"
// with the link's Uri, the module being the page name's part before the first "_" (home_discovery_detail -> home); a
// web address opens in the H5 container. It keeps the last link it got (lastUri) and closes.
package ctrip.business.schema;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.CtripH5Manager;

public class IntentUriHandlerActivity extends CtripBaseActivity {
    private static final String TAG = "IntentUriHandler";
    /** The link of the last intent handled, null before any. */
    public static volatile Uri lastUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        lastUri = uri;
        if (uri != null) {
            handle(uri);
        }
        finish();
    }

    private void handle(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            CtripH5Manager.openUrl(this, uri.toString(), "");
            return;
        }
        String pageName = new CtripSchemaURL(uri).getFormatedPageName();
        int end = pageName.indexOf('_');
        String module = end > 0 ? pageName.substring(0, end) : pageName;
        Object handled = module.isEmpty() ? null : Bus.callData(this, module + "/handleURL", uri);
        Log.i(TAG, uri + " -> " + module + "/handleURL: " + handled);
    }
}
