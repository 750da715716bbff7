/*
 * Hosts either a Baidu MapView or a WebView as its single child, chosen by setUesGoogleMap, which
 * has to run before bindCtripBaiDuMapActivity and the lifecycle methods because those dereference
 * baiDuMapView. Camera, zoom and marker calls are forwarded to the bound HomeNearbyActivity after
 * wrapping Baidu LatLng values as CtripLatLng tagged BAIDU. In WebView mode those calls return
 * early, or return null or 0. The screen radius and visible bounds are read straight from the
 * Baidu map status, and onResume, onPause and onDestroy pass the host lifecycle on to the MapView.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.publicproduct.home.view.HomeNearbyActivity;
import ctrip.business.map.CtripBaiduMapUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;

import java.util.ArrayList;

/**
 * 底层地图及操作
 */
public class NearbyMapView extends FrameLayout
{
    private static final String TAG = NearbyMapView.class.getSimpleName();

    private MapView baiDuMapView;
    private WebView webView;
    /**
     * False until setUesGoogleMap(true); it decides which child exists and which branch each
     * method below takes.
     */
    private boolean useGoogleMap = false;
    private HomeNearbyActivity activity;

    public NearbyMapView(Context context)
    {
        this(context, null);
    }

    public NearbyMapView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public NearbyMapView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the activity the BaiduMap and MapView it later drives; needs setUesGoogleMap(false)
     * first, otherwise baiDuMapView is still null here.
     */
    public void bindCtripBaiDuMapActivity(HomeNearbyActivity activity)
    {
        this.activity = activity;
        if (!useGoogleMap)
        {
            this.activity.setBaiduMap(baiDuMapView.getMap());
            this.activity.setMapView(baiDuMapView);
        }
    }

    public boolean isUesGoogleMap()
    {
        return useGoogleMap;
    }

    public void setUesGoogleMap(boolean useGoogleMap)
    {
        // Clears the previous child so only one map widget is shown after each switch.
        removeAllViews();
        this.useGoogleMap = useGoogleMap;
        if (this.useGoogleMap)
        {
            webView = new WebView(getContext());
            webView.setClickable(true);
            addView(webView);
        }
        else
        {
            baiDuMapView = new MapView(getContext());
            baiDuMapView.setClickable(true);
            // Plain map setup: scale, zoom controls, traffic, heat map and compass are all turned
            // off.
            baiDuMapView.showScaleControl(false);
            baiDuMapView.showZoomControls(false);
            baiDuMapView.getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);
            baiDuMapView.getMap().setTrafficEnabled(false);
            baiDuMapView.getMap().setBaiduHeatMapEnabled(false);
            baiDuMapView.getMap().getUiSettings().setCompassEnabled(false);
            addView(baiDuMapView);
        }
    }

    public LatLng getBaiduMapCenter()
    {
        // The activity keeps the center as a typed CtripLatLng; COMMON is converted, BAIDU is
        // copied, and any other type yields null, which callers must handle.
        CtripLatLng mapCenter = activity.getMapCenter();
        if (mapCenter.mCTLatLngType.equals(CtripLatLng.CTLatLngType.COMMON))
        {
            // The center is rebuilt with the same coordinates and COMMON type before conversion to
            // Baidu coordinates.
            return convertAmapToBaidu(new CtripLatLng(mapCenter.latitude, mapCenter.longitude, CtripLatLng.CTLatLngType.COMMON));
        }
        else if (mapCenter.mCTLatLngType.equals(CtripLatLng.CTLatLngType.BAIDU))
        {
            return new LatLng(mapCenter.latitude, mapCenter.longitude);
        }
        else
        {
            return null;
        }
    }

    public void setMapCenter(LatLng latLng)
    {
        // The incoming point is taken as Baidu coordinates and tagged BAIDU for the activity.
        activity.setMapCenter(new CtripLatLng(latLng.latitude, latLng.longitude, CtripLatLng.CTLatLngType.BAIDU));
    }

    public void setMapCenter(LatLng latLng, float zoomLevel)
    {
        activity.setMapCenter(new CtripLatLng(latLng.latitude, latLng.longitude, CtripLatLng.CTLatLngType.BAIDU), zoomLevel);
    }


    public MapView getBaiDuMapView()
    {
        return baiDuMapView;
    }

    public void autoZoomToSpan(CtripLatLng northLatLng, CtripLatLng southLatLng)
    {
        if (useGoogleMap)
            return;
        // The two corners are wrapped into an array and take the same path as the varargs
        // overload.
        activity.autoZoomToSpan(new CtripLatLng[]{northLatLng, southLatLng});
    }

    public void autoZoomToSpan(CtripLatLng... latLngs)
    {
        if (useGoogleMap)
            return;
        activity.autoZoomToSpan(latLngs);
    }

    public void autoZoomToSpan(LatLngBounds latlngBounds)
    {
        if (useGoogleMap)
            return;
        // Passes true as the activity's extra flag, a value the other overloads do not supply.
        activity.autoZoomToSpan(latlngBounds, true);
    }

    /**
     * 按指定半径调整缩放级别
     *
     * @param userRadiusMeter 指定半径
     */
    public void autoZoomByRadium(float userRadiusMeter)
    {
        if (useGoogleMap)
            return;
        activity.autoZoomByRadium(userRadiusMeter);
    }

    /**
     * 获取地图缩放级别
     */
    public float getMapZoomLevel()
    {
        // WebView mode has no zoom level, so 0 is returned instead.
        if (useGoogleMap)
            return 0;
        return activity.getMapZoomLevel();
    }

    /**
     * 设置地图缩放级别
     */
    public void setMapZoom(float zoomLevel)
    {
        if (useGoogleMap)
            return;
        activity.setMapZoom(zoomLevel);
    }

    public CtripMarker addMarker(LatLng mLatLng, int resId, Bundle extraInfo)
    {
        // Default anchor (0.5, 0.9) centers the icon horizontally and places the point 90% down
        // its height, near its bottom tip; the View overload below uses the same anchor.
        return addMarker(mLatLng, resId, 0.5f, 0.9f, extraInfo);
    }

    public CtripMarker addMarker(LatLng mLatLng, View view, Bundle extraInfo)
    {
        return addMarker(mLatLng, view, 0.5f, 0.9f, extraInfo);
    }

    /**
     * Resource-id markers go to the activity's normal-marker method and View markers to its
     * special-marker method; both return null in WebView mode.
     */
    public CtripMarker addMarker(LatLng mLatLng, int resId, float anchorX, float anchorY, Bundle extraInfo)
    {
        if (useGoogleMap)
        {
            return null;
        }
        else
        {
            return activity.addNormalMarkerByAnchor(new CtripLatLng(mLatLng.latitude, mLatLng.longitude, CtripLatLng.CTLatLngType.BAIDU), resId, anchorX, anchorY, extraInfo);
        }
    }

    public CtripMarker addMarker(LatLng mLatLng, View view, float anchorX, float anchorY, Bundle extraInfo)
    {
        if (useGoogleMap)
        {
            return null;
        }
        else
        {
            return activity.addSpecialMarkerByAnchor(new CtripLatLng(mLatLng.latitude, mLatLng.longitude, CtripLatLng.CTLatLngType.BAIDU), view, anchorX, anchorY, extraInfo);
        }
    }

    public float getMapScreenRadius()
    {
        if (!useGoogleMap)
        {
            try
            {
                // Radius is the distance from the map center to the top-middle screen point, e.g.
                // (540, 0) on a 1080 px wide display; both points go through convertBaiduToAmap
                // before getDistance, and the display width is used, not this view's width.
                CtripLatLng centerPosLatlng = CtripBaiduMapUtil.convertBaiduToAmap(baiDuMapView.getMap().getMapStatus().target);
                int width = getResources().getDisplayMetrics().widthPixels;
                CtripLatLng touchPosLatlng = CtripBaiduMapUtil.convertBaiduToAmap(baiDuMapView.getMap().getProjection().fromScreenLocation(new Point(width / 2, 0)));
                double distance = CtripBaiduMapUtil.getDistance(centerPosLatlng, touchPosLatlng);
                return (float) distance;
            }
            catch (Exception e)
            {
                // Any failure during projection or conversion is printed and falls through to
                // return 0.
                e.printStackTrace();
            }
        }
        return 0;
    }

    //删除屏幕外的标记
    public ArrayList<Marker> removeMarkersOutScreen(ArrayList<Marker> markers)
    {
        // A null or empty list comes back unchanged, as does any list while bounds are null in
        // WebView mode.
        if (markers != null && markers.size() > 0)
        {
            LatLngBounds visibleBounds = getVisibleBounds();
            if (visibleBounds != null)
            {
                // Off-screen markers are collected first and removed after the loop, because
                // removing from the list during the for-each would throw
                // ConcurrentModificationException.
                ArrayList<Marker> removeList = new ArrayList<>();
                for (Marker m : markers)
                {
                    if (!visibleBounds.contains(m.getPosition()))
                    {
                        // Removes the marker from the map; the same list object is then pruned in
                        // place and returned.
                        m.remove();
                        removeList.add(m);
                    }
                }
                markers.removeAll(removeList);
            }
        }
        return markers;
    }

    public LatLngBounds getVisibleBounds()
    {
        if (useGoogleMap)
        {
            return null;
        }
        else
        {
            // The bounds come from the current map status, so they follow the latest pan and zoom.
            return baiDuMapView.getMap().getMapStatus().bound;
        }
    }


    public static LatLng convertAmapToBaidu(CtripLatLng amapLatLng)
    {
        return CtripBaiduMapUtil.convertAmapToBaidu(amapLatLng);
    }

    public static CtripLatLng convertBaiduToAmap(LatLng baiduLatLng)
    {
        return CtripBaiduMapUtil.convertBaiduToAmap(baiduLatLng);
    }

    public final void onDestroy()
    {
        if (!isUesGoogleMap())
        {
            // Clears the map's overlays and destroys the view, then drops the reference; no
            // Baidu-mode method can run after this, since each one dereferences baiDuMapView.
            baiDuMapView.clearAnimation();
            baiDuMapView.getMap().clear();
            baiDuMapView.onDestroy();
            baiDuMapView = null;
            Log.e("devlog", "mBaiDuMapView:onDestroy");
        }
    }

    public final void onPause()
    {
        if (!isUesGoogleMap())
        {
            baiDuMapView.onPause();
            Log.e("devlog", "mBaiDuMapView:onPause");
        }
    }

    public final void onResume()
    {
        if (!isUesGoogleMap())
        {
            baiDuMapView.onResume();
            Log.e("devlog", "mBaiDuMapView:onResume");
        }
    }
}
