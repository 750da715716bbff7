// Stand-in for the framework's CtripSchemaURL (ctrip.business.schema): reads an app link such as
// <scheme>://wireless/home_discovery_detail?cityId=2 : its page name ("home_discovery_detail") and its address without the
// query ("<scheme>://wireless/home_discovery_detail"), both in lower case.
package ctrip.business.schema;

import android.net.Uri;

import java.util.Locale;

public class CtripSchemaURL {
    private final Uri uri;

    public CtripSchemaURL(Uri uri) {
        this.uri = uri;
    }

    /** The path without its leading slash; empty when the link has no path. */
    public String getFormatedPageName() {
        String path = uri != null ? uri.getPath() : null;
        if (path == null) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.toLowerCase(Locale.ROOT);
    }

    public String getFormatedURL() {
        if (uri == null) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        if (uri.getScheme() != null) {
            url.append(uri.getScheme()).append("://");
        }
        if (uri.getHost() != null) {
            url.append(uri.getHost());
        }
        if (uri.getPath() != null) {
            url.append(uri.getPath());
        }
        return url.toString().toLowerCase(Locale.ROOT);
    }
}
