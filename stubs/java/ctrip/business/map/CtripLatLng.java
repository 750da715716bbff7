// Stand-in for the framework's CtripLatLng (ctrip.business.map): a latitude/longitude pair tagged with its coordinate
// system (GPS = WGS84, COMMON = the domestic offset system GCJ02, BAIDU = the map SDK's BD09).
package ctrip.business.map;

import java.io.Serializable;

public class CtripLatLng implements Serializable {
    public enum CTLatLngType {
        GPS,
        COMMON,
        BAIDU
    }

    public final double latitude;
    public final double longitude;
    public final CTLatLngType mCTLatLngType;

    public CtripLatLng(double latitude, double longitude) {
        this(latitude, longitude, CTLatLngType.COMMON);
    }

    public CtripLatLng(double latitude, double longitude, CTLatLngType type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mCTLatLngType = type;
    }

    @Override
    public String toString() {
        return mCTLatLngType + "(" + latitude + ", " + longitude + ")";
    }
}
