/*
 * Immutable latitude/longitude point tagged with the name of its coordinate system. It is built
 * either from explicit values with any type label, or from a Baidu map LatLng.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import com.baidu.mapapi.model.LatLng;

public class Coordinate {
    private final double latitude;
    private final double longitude;
    private final String coordType;

    public Coordinate(double latitude, double longitude, String coordType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    public Coordinate(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        // The LatLng constructor copies both values as they are and always records the fixed label
        // WGS84.
        this.coordType = "WGS84";
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCoordType() {
        return coordType;
    }
}
