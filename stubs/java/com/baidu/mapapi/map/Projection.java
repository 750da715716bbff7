// Stand-in for the map SDK's Projection (com.baidu.mapapi.map): converts between map points and pixels of the map view.
// The stand-in map uses a spherical Mercator projection, 256 pixels wide for the whole world at zoom 0.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * Screen points here depend only on the zoom, the centre and the view size; the SDK's map also
     * has rotation and overlook, which this stub never applies.
     */
    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(map.zoom());
        double x = worldX(map.target().longitude, size) + point.x - map.width() / 2.0;
        double y = worldY(map.target().latitude, size) + point.y - map.height() / 2.0;
        return new LatLng(latitudeOf(y, size), x / size * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(map.zoom());
        double x = worldX(latLng.longitude, size) - worldX(map.target().longitude, size) + map.width() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(map.target().latitude, size) + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    static double worldY(double latitude, double size) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double latitudeOf(double worldY, double size) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
    }
}
