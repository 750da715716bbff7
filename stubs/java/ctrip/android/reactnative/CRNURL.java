// Stand-in for the framework's CRNURL: tells a React Native page URL ("..._crn_config?CRNModuleName=...") from others.
package ctrip.android.reactnative;

public class CRNURL {

    public static boolean isCRNURL(String url) {
        return url != null && (url.contains("_crn_config") || url.contains("CRNModuleName="));
    }
}
