// Stand-in for the map SDK's Marker (com.baidu.mapapi.map): an image pinned to a point of the map; the map view draws it
// and reports taps on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.redraw();
        }
    }

    /**
     * Draws this marker above the others of the same z-index.
     */
    public void setToTop() {
        if (map != null) {
            map.moveToTop(this);
        }
    }
}
