/*
 * Callback contract for map events: load, taps and long presses at a CtripLatLng, marker taps,
 * camera movement and idle, center changes, zoom start and end, and refresh.
 */
package ctrip.android.publicproduct.home.view.model.bimodel;

import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;

public interface MapViewListener {
	// 地图已经加载
	void onMapLoaded();

	// 地图点击事件
	void onMapClick(CtripLatLng latLng);

	// MarkerClick
	void onMarkerClick(CtripMarker marker);

	// Map状态改变---开始改变
	void onMapStatusStart();

	void onMapLongClick(CtripLatLng latLng);

	// Map状态改变---静止
	void onCameraIdle();

	// 地图中心改变
	void onCenterChange(CtripLatLng center);

	// 地图缩放level改变
	void onZoomStart();

	void onZoomEnd();

	void onRefresh();
}
