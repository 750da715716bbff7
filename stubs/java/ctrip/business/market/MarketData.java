// Stand-in for the framework's MarketData (ctrip.business.market): the marketing source of the current app wake-up.
// The stand-in keeps no attribution; fromWakeUp logs what it was given.
package ctrip.business.market;

import android.util.Log;

public class MarketData {
    /** When the app was last opened through an app link (ms since the epoch); 0 if never. */
    public static long applinkTime = 0;
    private static MarketData instance;

    private MarketData() {
    }

    public static synchronized MarketData Instance() {
        if (instance == null) {
            instance = new MarketData();
        }
        return instance;
    }

    public void fromWakeUp(String allianceId, String ouid, String sid, String guid, String url, String source) {
        Log.i("MarketData", "wake-up from " + source + ": allianceid=" + allianceId + " ouid=" + ouid + " sid=" + sid
                + " guid=" + guid + " url=" + url);
    }
}
