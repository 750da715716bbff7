// Stand-in for the framework's CtripSplashAdsManager (ctrip.business.advs): fetches the splash ads for the screen size.
// The stand-in serves no ad: nothing is fetched or stored.
package ctrip.business.advs;

import android.util.Log;

public class CtripSplashAdsManager {
    public void sendGetSplashAds(int screenHeight, int screenWidth, String extra) {
        Log.i("CtripSplashAdsManager", "splash ads for " + screenWidth + "x" + screenHeight + ": no ad");
    }
}
