// Stand-in for the UBT mobile agent. The stand-in UBT only writes log lines and tracks no page views, so there
// is no current page (null).
package com.ctrip.ubt.mobile;

import java.util.Map;

public class UBTMobileAgent {
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCurrentPage() {
        return null;
    }
}
