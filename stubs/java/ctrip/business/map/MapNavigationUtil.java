// Stand-in for the framework's MapNavigationUtil (ctrip.business.map): offers the installed navigation apps for a trip.
// The stand-in has no navigation app to offer; it logs the trip it was asked for.
package ctrip.business.map;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class MapNavigationUtil {
    public static final int NormalNav = 0;
    private static final String TAG = "MapNavigationUtil";
    private static MapNavigationUtil instance;

    private MapNavigationUtil() {
    }

    public static synchronized MapNavigationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MapNavigationUtil();
        }
        return instance;
    }

    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromName, Bundle destination,
                                       String destinationName, int navType, CtripLatLng.CTLatLngType latLngType) {
        String toLat = destination != null ? destination.getString("mGeoLatStr") : null;
        String toLng = destination != null ? destination.getString("mGeoLongStr") : null;
        Log.i(TAG, "navigation " + navType + " (" + latLngType + ") from " + fromName + " (" + fromLatitude + ", "
                + fromLongitude + ") to " + destinationName + " (" + toLat + ", " + toLng + "): no navigation app");
    }
}
