// Stand-in for the framework's CtripMarketManager (ctrip.business.market): the marketing attribution data attached to
// push and link traces. The stand-in has no attribution data; callers get an empty map to add their own entries to.
package ctrip.business.market;

import java.util.HashMap;

public class CtripMarketManager {
    public static HashMap<String, Object> getMarketingInfo() {
        return new HashMap<String, Object>();
    }
}
