// Stand-in for the location SDK's CTLocation, which names why locating failed.
package ctrip.android.location;

public class CTLocation {

    public enum CTLocationFailType {
        /** No position could be had. */
        CTLocationFailTypeCoordinate,
        CTLocationFailTypeTimeout,
        /** A position was had but no address for it. */
        CTLocationFailTypeGeoAddress,
        CTLocationFailTypeCtripCity,
        CTLocationFailTypeKeyError,
        CTLocationFailTypeNotEnabled
    }
}
