/*
 * An immutable point holding latitude, longitude and the name of its projection, with every field
 * final and set once by one of the two constructors.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * 类说明:坐标
 */
public class CoordinateModel {

    private final double latitude;
    private final double longitude;
    private final String projection;

    public CoordinateModel(double lat, double lon, String proj) {
        latitude = lat;
        longitude = lon;
        projection = proj;
    }

    /**
     * Copies the Baidu LatLng values unchanged and labels them WGS84; the coordinates are not
     * converted in any way.
     */
    public CoordinateModel(LatLng latLng) {
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        projection = "WGS84";
    }


    public double getLat() {
        return latitude;
    }


    public double getLon() {
        return longitude;
    }


    public String getProjection() {
        return projection;
    }

}
