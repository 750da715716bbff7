// Stand-in for the framework's UBTLogExtraUtil, which adds the located position to the UBT environment:
// logs the cached location as android.util.Log lines and keeps nothing.
package ctrip.business.ubt;

import android.util.Log;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

public class UBTLogExtraUtil {
    private static final String TAG = "UBT";

    public static void updateUBTLocation() {
        Log.i(TAG, "location " + CTLocationUtil.getCachedCoordinate());
    }

    public static void updateUBTLocationCountryHMTType() {
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        Log.i(TAG, "location country " + (coordinate == null ? null : coordinate.countryType)
                + " HMT " + (coordinate == null ? null : coordinate.HMTType));
    }
}
