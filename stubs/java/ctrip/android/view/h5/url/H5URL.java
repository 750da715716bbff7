// Stand-in for the framework's H5URL: where the local hybrid (web app) packages live, file://<files dir>/webapp[/<module>/].
package ctrip.android.view.h5.url;

import android.content.Context;
import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;

public class H5URL {

    /**
     * The base URL of the hybrid package of module (ending with "/"), or of all packages when module is empty (no "/").
     */
    public static String getHybridModuleURL(String module) {
        Context context = FoundationContextHolder.getContext();
        String base = "file://" + (context == null ? "" : context.getFilesDir().getAbsolutePath()) + "/webapp";
        return TextUtils.isEmpty(module) ? base : base + "/" + module + "/";
    }
}
