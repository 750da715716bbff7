// Stand-in for the framework's CtripURLUtil: URL query helpers.
package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;

public class CtripURLUtil {

    /** The URI's query parameters, name to (first) value; empty when it has none. */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** A React Native page URL: its query says CRNType=1. */
    public static boolean isCRNURL(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return false;
        }
        for (String name : uri.getQueryParameterNames()) {
            if ("CRNType".equalsIgnoreCase(name) && "1".equals(uri.getQueryParameter(name))) {
                return true;
            }
        }
        return false;
    }
}
