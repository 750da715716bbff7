// Stand-in for the framework's CtripBaiduMapBaseActivity (ctrip.business.map): the base activity of map screens.
// onCreate runs initObjects(), initView() (which sets mMapView, or mMapView and mBaiduMap) and setUpMapView(), which
// hooks the map's events to the overridable callbacks below. Points given as CtripLatLng are converted to the map's
// coordinates by their tag; points read back (getMapCenter) are GCJ02 (COMMON).
package ctrip.business.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public abstract class CtripBaiduMapBaseActivity extends CtripBaseActivity {
    protected MapView mMapView;
    protected BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObjects();
        initView();
        setUpMapView();
    }

    public abstract void initObjects();

    public abstract void initView();

    protected void setUpMapView() {
        if (mBaiduMap == null && mMapView != null) {
            mBaiduMap = mMapView.getMap();
        }
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                CtripBaiduMapBaseActivity.this.onMapLoaded();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                CtripBaiduMapBaseActivity.this.onMapStatusChangeStart();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
                CtripBaiduMapBaseActivity.this.onMapStatusChangeStart(reason);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                CtripBaiduMapBaseActivity.this.onMapStatusChange();
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                CtripBaiduMapBaseActivity.this.onMapStatusChangeFinish();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                CtripBaiduMapBaseActivity.this.onMarkerClick(new CtripMarker(marker));
                return true;
            }
        });
    }

    // ---- map events, for subclasses ----

    public void onMapLoaded() {
    }

    public void onMapStatusChangeStart() {
    }

    /** reason is BaiduMap.OnMapStatusChangeListener.REASON_GESTURE for a change made by the user's finger. */
    public void onMapStatusChangeStart(int reason) {
    }

    public void onMapStatusChange() {
    }

    public void onMapStatusChangeFinish() {
    }

    public void onMarkerClick(CtripMarker marker) {
    }

    // ---- centre and zoom ----

    public CtripLatLng getMapCenter() {
        if (mBaiduMap == null) {
            return null;
        }
        return CtripBaiduMapUtil.convertBaiduToAmap(mBaiduMap.getMapStatus().target);
    }

    public void setMapCenter(CtripLatLng center) {
        setMapCenter(center, true);
    }

    public void setMapCenter(CtripLatLng center, boolean animate) {
        if (center == null) {
            return;
        }
        update(MapStatusUpdateFactory.newLatLng(CtripBaiduMapUtil.convertCtripLatLngToBaidu(center)), animate);
    }

    public void setMapCenter(CtripLatLng center, float zoomLevel) {
        if (center == null) {
            return;
        }
        update(MapStatusUpdateFactory.newLatLngZoom(CtripBaiduMapUtil.convertCtripLatLngToBaidu(center), zoomLevel), true);
    }

    public void setNoAnimMapCenter(CtripLatLng center, float zoomLevel) {
        if (center == null) {
            return;
        }
        update(MapStatusUpdateFactory.newLatLngZoom(CtripBaiduMapUtil.convertCtripLatLngToBaidu(center), zoomLevel), false);
    }

    public float getMapZoomLevel() {
        return mBaiduMap != null ? mBaiduMap.getMapStatus().zoom : 0;
    }

    public void setMapZoom(float zoomLevel) {
        setMapZoom(zoomLevel, true);
    }

    public void setMapZoom(float zoomLevel, boolean animate) {
        update(MapStatusUpdateFactory.zoomTo(zoomLevel), animate);
    }

    /** Shows the smallest box holding all the points. */
    public void autoZoomToSpan(CtripLatLng... points) {
        if (points == null || points.length == 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripLatLng point : points) {
            builder.include(CtripBaiduMapUtil.convertCtripLatLngToBaidu(point));
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            autoZoomToSpan(bounds, true);
        }
    }

    /** isBaiduMap tells whether the corners are already in the map's coordinates; if not they are read as GCJ02. */
    public void autoZoomToSpan(LatLngBounds bounds, boolean isBaiduMap) {
        if (bounds == null) {
            return;
        }
        LatLngBounds mapBounds = bounds;
        if (!isBaiduMap) {
            mapBounds = new LatLngBounds.Builder()
                    .include(CtripBaiduMapUtil.convertCtripLatLngToBaidu(new CtripLatLng(bounds.northeast.latitude, bounds.northeast.longitude)))
                    .include(CtripBaiduMapUtil.convertCtripLatLngToBaidu(new CtripLatLng(bounds.southwest.latitude, bounds.southwest.longitude)))
                    .build();
        }
        update(MapStatusUpdateFactory.newLatLngBounds(mapBounds), true);
    }

    /** Zooms so that a circle of the given radius (metres) around the centre is shown. */
    public void autoZoomByRadium(float radiusMeter) {
        if (mBaiduMap == null || radiusMeter <= 0) {
            return;
        }
        LatLng center = mBaiduMap.getMapStatus().target;
        double dLat = Math.toDegrees(radiusMeter / 6378137.0);
        double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(center.latitude)));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(center.latitude + dLat, center.longitude + dLng))
                .include(new LatLng(center.latitude - dLat, center.longitude - dLng))
                .build();
        update(MapStatusUpdateFactory.newLatLngBounds(bounds), true);
    }

    // ---- markers ----

    public CtripMarker addNormalMarkerByAnchor(CtripLatLng latLng, int resId, float anchorX, float anchorY, Bundle extraInfo) {
        return addMarker(latLng, BitmapDescriptorFactory.fromResource(resId), anchorX, anchorY, extraInfo);
    }

    public CtripMarker addSpecialMarkerByAnchor(CtripLatLng latLng, View view, float anchorX, float anchorY, Bundle extraInfo) {
        return addMarker(latLng, BitmapDescriptorFactory.fromView(view), anchorX, anchorY, extraInfo);
    }

    public CtripMarker addSpecialMarkerByAnchor(CtripLatLng latLng, Bitmap bitmap, float anchorX, float anchorY, Bundle extraInfo) {
        return addMarker(latLng, BitmapDescriptorFactory.fromBitmap(bitmap), anchorX, anchorY, extraInfo);
    }

    public CtripMarker addSpecialMarker(CtripLatLng latLng, View view, Bundle extraInfo) {
        return addSpecialMarkerByAnchor(latLng, view, 0.5f, 1f, extraInfo);
    }

    /** Marks the user's own position; no position gives no marker. */
    public CtripMarker addDefaultLocateMarker(CtripLatLng latLng, Bundle extraInfo) {
        return addMarker(latLng, BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation), 0.5f, 0.5f, extraInfo);
    }

    /** Removes every marker (the stand-in map shows no info windows). */
    public void clearAllOverlaysAndInfoWindow() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    private CtripMarker addMarker(CtripLatLng latLng, BitmapDescriptor icon, float anchorX, float anchorY, Bundle extraInfo) {
        if (latLng == null || mBaiduMap == null) {
            return null;
        }
        MarkerOptions options = new MarkerOptions()
                .position(CtripBaiduMapUtil.convertCtripLatLngToBaidu(latLng))
                .icon(icon)
                .anchor(anchorX, anchorY);
        if (extraInfo != null) {
            options.extraInfo(extraInfo);
        }
        return new CtripMarker((Marker) mBaiduMap.addOverlay(options));
    }

    private void update(MapStatusUpdate update, boolean animate) {
        if (mBaiduMap == null || update == null) {
            return;
        }
        if (animate) {
            mBaiduMap.animateMapStatus(update);
        } else {
            mBaiduMap.setMapStatus(update);
        }
    }
}
