/*
 * Callback interface for a discovery map: it reports taps, long presses and double taps with their
 * coordinates, the start, change and finish of map status changes, marker taps, the my-location
 * button, map loading, and markers being placed.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;

/**
 * 类说明:发现地图交互接口回调
 */
public interface DiscoveryMapListenter {
    void onMapClick(CtripLatLng latLng);

    void onMapLongClick(CtripLatLng latLng);

    void onMapDoubleClick(CtripLatLng latLng);

    void onMapStatusChange();

    void onMapStatusChangeStart();

    void onMapStatusChangeFinish();

    void onMarkerClick(CtripMarker marker);

    void onMyLocationClick();

    void onMapLoaded();

    void onMapSetMarkerSuccess(); //当地图上设置上Marker的时候回调


}
