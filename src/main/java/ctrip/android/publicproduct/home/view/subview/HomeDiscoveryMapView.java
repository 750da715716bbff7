/*
 * Wraps a Baidu TextureMapView in a LinearLayout that plots DiscoveryMapPointModel points as
 * inflated marker views, highlights one numbered marker at a time and forwards map events to a
 * DiscoveryMapListenter. The constructors inflate the layout and call setUpMapView, which binds
 * the listeners declared below. Points passed to setMapdata before the map reports it has loaded
 * are held in pointModels and drawn later by onMapLoaded through renderMarkers. The markers list,
 * bigMarker and bigMarkerIndex are shared by renderMarkers, both stressBigMarker overloads and
 * clearBigMarker, and each marker drawn by renderMarkers carries its list position under the
 * Bundle key point_index, or -1 for points outside the list. Touch handling lets the map take
 * gestures from an enclosing scroll container, and the host must forward resume, pause and destroy
 * through onViewResume, onViewPause and onViewDestroy.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapListenter;
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel;
import ctrip.business.map.CtripBaiduDrivingRouteOverlay;
import ctrip.business.map.CtripBaiduMapUtil;
import ctrip.business.map.CtripBaiduWalkingRouteOverlay;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import ctrip.android.publicproduct.R;

public class HomeDiscoveryMapView extends LinearLayout {
    private View rootView;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    private Context context;
    /**
     * Points last passed to setMapdata, renderMarkers or mockData; the big-icon builders also read
     * this list, using point_index as the position.
     */
    private ArrayList<DiscoveryMapPointModel> pointModels;

    /**
     * Created in setUpMapView; no search is started in this class, and results arrive through
     * routePlanResultListener.
     */
    private RoutePlanSearch routeSearch = null;
    /**
     * Created on the first successful route result and reused after that.
     */
    private CtripBaiduDrivingRouteOverlay drivingOverlay;
    private CtripBaiduWalkingRouteOverlay walkingOverlay;

    /**
     * Markers currently on the map, in ascending point order, because renderMarkers walks the
     * points backwards and inserts each marker at the front.
     */
    private ArrayList<CtripMarker> markers;
    /**
     * Set by onMapLoaded; until then setMapdata only stores the points.
     */
    private boolean mapLoaded = false;
    /**
     * Checked together with pointModels before the deferred render in onMapLoaded.
     */
    private boolean rendered = false;
    private DiscoveryMapListenter outMapListener;
    /**
     * Northeast and southwest corners of the visible area, refreshed by setNeAndSwLatLng after
     * each render and each finished status change; null until the first refresh.
     */
    private LatLng mNowNeLatLng = null;
    private LatLng mNowSwLatLng = null;
    /**
     * When false, the touch listener installed in initView consumes every event, so the map
     * ignores gestures.
     */
    private boolean mCanTouchMap = true;

    /**
     * Optional scrolling ancestor; while a finger is on the map it is told not to intercept
     * touches.
     */
    private ViewGroup parentScrollView;

    /**
     * Last visible bounds reported by the map on load and at the end of each status change.
     */
    private LatLngBounds mapBounds;

    /**
     * Point index to highlight, kept so renderMarkers can apply the highlight again after a
     * redraw; zero triggers no reapply, since index 0 is already drawn with the colored icon.
     */
    private int bigMarkerIndex;
    /**
     * Marker currently drawn with the colored icon at z-index 1; at most one marker holds this
     * role at a time.
     */
    private CtripMarker bigMarker = null;

    /**
     * Relays gesture-driven status changes to this view's hooks; the two-argument start variant is
     * empty, so only the one-argument start reaches onMapStatusChangeStart.
     */
    protected BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            HomeDiscoveryMapView.this.onMapStatusChangeStart();
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            HomeDiscoveryMapView.this.onMapStatusChange();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            mapBounds = mapStatus.bound;
            HomeDiscoveryMapView.this.onMapStatusChangeFinish();
        }
    };
    /**
     * Runs once the map has drawn; any exception thrown while reading the status or rendering
     * pending markers is swallowed, and onMapLoaded's call to the outer listener is then skipped
     * as well.
     */
    BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

        public void onMapLoaded() {
            if (baiduMap != null) {
                try {
                    if (baiduMap.getMapStatus() != null)
                        mapBounds = baiduMap.getMapStatus().bound;
                    HomeDiscoveryMapView.this.onMapLoaded();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Taps are converted from Baidu LatLng to CtripLatLng with convertBaiduToAmap before reaching
     * onMapClick; null positions are dropped and POI taps do nothing.
     */
    BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (latLng != null) {
                CtripLatLng ctripLatLng = CtripBaiduMapUtil.convertBaiduToAmap(latLng);
                HomeDiscoveryMapView.this.onMapClick(ctripLatLng);
            }
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {

        }
    };

    /**
     * Same null filter and conversion as the single tap, applied to double taps.
     */
    BaiduMap.OnMapDoubleClickListener mapDoubleClickListener = new BaiduMap.OnMapDoubleClickListener() {
        @Override
        public void onMapDoubleClick(LatLng latLng) {
            if (latLng != null) {
                CtripLatLng ctripLatLng = CtripBaiduMapUtil.convertBaiduToAmap(latLng);
                HomeDiscoveryMapView.this.onMapDoubleClick(ctripLatLng);
            }
        }
    };

    BaiduMap.OnMapLongClickListener mapLongClickListener = new BaiduMap.OnMapLongClickListener() {

        @Override
        public void onMapLongClick(LatLng latLng) {
            if (latLng != null) {
                CtripLatLng ctripLatLng = CtripBaiduMapUtil.convertBaiduToAmap(latLng);
                HomeDiscoveryMapView.this.onMapLongClick(ctripLatLng);
            }
        }
    };

    /**
     * Returning true reports the my-location tap as handled.
     */
    BaiduMap.OnMyLocationClickListener myLocationClickListener = new BaiduMap.OnMyLocationClickListener() {

        @Override
        public boolean onMyLocationClick() {
            HomeDiscoveryMapView.this.onMyLocationClick();
            return true;
        }
    };

    /**
     * Wraps the SDK marker for onMarkerClick and returns true to report the tap as consumed.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            CtripMarker ctripMarker = new CtripMarker(marker);
            HomeDiscoveryMapView.this.onMarkerClick(ctripMarker);
            return true;
        }
    };

    /**
     * Only walking and driving results are used; transit, mass transit, biking and indoor results
     * are ignored.
     */
    OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListener() {

        // On NO_ERROR the first route line is drawn and the map zooms to it; in every other case
        // the hook receives success false with zero distance and duration.
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            boolean success = false;
            int distance = 0;
            int duration = 0;
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (walkingOverlay == null) {
                    // Registering the overlay as the marker click listener takes the place of
                    // markerClickListener set in bindMapListeners.
                    walkingOverlay = new CtripBaiduWalkingRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(walkingOverlay);
                }
                // Only the first route line is used, even when the result holds several.
                WalkingRouteLine line = result.getRouteLines().get(0);
                success = true;
                distance = line.getDistance();
                duration = line.getDuration();
                // setData and addToMap draw the line, then zoomToSpan fits the camera to it.
                walkingOverlay.setData(line);
                walkingOverlay.addToMap();
                walkingOverlay.zoomToSpan();
            }
            HomeDiscoveryMapView.this.onGetWalkingRouteResult(success, distance, duration);
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
            // do nothing
        }

        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            // do nothing
        }

        // Mirrors the walking handler, using a driving overlay.
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            boolean success = false;
            int distance = 0;
            int duration = 0;
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (drivingOverlay == null) {
                    drivingOverlay = new CtripBaiduDrivingRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(drivingOverlay);
                }
                DrivingRouteLine line = result.getRouteLines().get(0);
                success = true;
                distance = line.getDistance();
                duration = line.getDuration();
                drivingOverlay.setData(line);
                drivingOverlay.addToMap();
                drivingOverlay.zoomToSpan();
            }

            HomeDiscoveryMapView.this.onGetDrivingRouteResult(success, distance, duration);
        }

        public void onGetBikingRouteResult(BikingRouteResult result) {
            // do nothing
        }

        public void onGetIndoorRouteResult(IndoorRouteResult result) {
            // do nothing
        }
    };

    public HomeDiscoveryMapView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeDiscoveryMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the content layout with this view as parent, so the map sits inside this
     * LinearLayout, and configures the map before the touch hook is attached.
     */
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.discovery_map_content, this);
        mapView = (TextureMapView) rootView.findViewById(R.id.dis_bmapView);
        setUpMapView(mapView);

        //mapview设置touch处理
        final View view = mapView.getChildAt(0);
        // The hook goes on the map view's first child; if that child is missing, no touch
        // filtering or scroll coordination takes place.
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (mCanTouchMap == false) {
                        return true;
                    } else {
                        // ACTION_UP releases the parent scroll container; any other action,
                        // including DOWN and MOVE, asks it not to intercept, so drags pan the map
                        // instead of scrolling the page. Returning false lets the map still handle
                        // the event.
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            if (parentScrollView != null) {
                                parentScrollView.requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            if (parentScrollView != null) {
                                parentScrollView.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        return false;
                    }
                }
            });
        }

    }

    public void setmCanTouchMap(boolean canTouchMap) {
        mCanTouchMap = canTouchMap;
    }

    /**
     * Draws at once when the map has loaded; otherwise it stores the points for onMapLoaded, which
     * renders them with defaultViewRange false, and a second call before load replaces the first
     * list.
     */
    public void setMapdata(final ArrayList<DiscoveryMapPointModel> pointModels, boolean defaultViewRange) {

        if (mapLoaded) {
            renderMarkers(pointModels, defaultViewRange);
        } else {
            this.pointModels = pointModels;
        }
    }

    /**
     * Order matters: with defaultViewRange false the camera is reset first, old markers are
     * cleared, new ones are added and the camera finally fits the in-list points. Example with
     * three in-list points: i runs 2, 1, 0, giving labels 3, 2, 1, and index 0 gets the colored
     * view and becomes bigMarker.
     */
    private void renderMarkers(final ArrayList<DiscoveryMapPointModel> pointModels, boolean defaultViewRange) {
        if (!defaultViewRange) {
            moveToDefaultLocation();
        }
        this.pointModels = pointModels;
        // Clearing before the null check means a null list empties the map and still reports
        // success to the outer listener.
        clearMarkers();
        if (this.pointModels == null) {
            if (outMapListener != null)
                outMapListener.onMapSetMarkerSuccess();
            return;
        }
        markers = new ArrayList<>();
        List<CtripLatLng> points = new ArrayList<CtripLatLng>();
        for (int i = this.pointModels.size() - 1; i >= 0; i--) {
            DiscoveryMapPointModel point = this.pointModels.get(i);
            // In-list points get numbered markers and count toward the zoom span; other points get
            // a circle marker tagged -1, which stressBigMarker ignores and which stays out of the
            // span.
            if (point.isInlist) {
                View view = null;
                if (i == 0) {
                    view = createColoredMarkerView(point.priceDiff, i + 1);
                } else {
                    view = createIndexedMarkerView(point.priceDiff, i + 1);
                }
                if (view != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("point_index", i);
                    CtripMarker dismarker = addSpecialMarker(new CtripLatLng(point.latitude, point.longitude), view, bundle);
                    markers.add(0, dismarker);
                    if (i == 0) {
                        bigMarker = dismarker;
                    }
                }
                points.add(new CtripLatLng(point.latitude, point.longitude));
            } else {
                View view = createCircleMarkerView(point.priceDiff);
                if (view != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("point_index", -1);
                    CtripMarker dismarker = addSpecialMarker(new CtripLatLng(point.latitude, point.longitude), view, bundle);
                    markers.add(0, dismarker);
                }
            }
        }
        // An empty span is skipped because autoZoomToSpan would otherwise build bounds from its
        // ±Double.MAX_VALUE seeds; with defaultViewRange true the camera is left where it is.
        CtripLatLng[] points_arr = points.toArray(new CtripLatLng[points.size()]);
        if (!defaultViewRange && points_arr.length > 0)
            autoZoomToSpan(points_arr);

        // Corners are refreshed only after the markers and camera update have been issued.
        setNeAndSwLatLng();
        if (outMapListener != null)
            outMapListener.onMapSetMarkerSuccess();
        // Applies a highlight chosen before this render; index 0 needs none since it was drawn
        // colored above.
        if (this.bigMarkerIndex != 0) {
            stressBigMarker(this.bigMarkerIndex);
        }
    }

    /**
     * Only replaces the stored points: nothing is drawn, and a null argument is ignored.
     */
    public void mockData(final ArrayList<DiscoveryMapPointModel> pointModels) {
        if (pointModels != null)
            this.pointModels = pointModels;
    }

    /**
     * Copies the other view's whole camera status onto this map; both views must already have run
     * setUpMapView.
     */
    public void cloneStatus(HomeDiscoveryMapView v) {
        MapStatusUpdate msu = null;
        msu = MapStatusUpdateFactory.newMapStatus(v.baiduMap.getMapStatus());
        if (msu != null)
            baiduMap.setMapStatus(msu);
    }

    /**
     * Plain numbered marker: the label is the 1-based index and the icon is picked by whether diff
     * is zero, positive or negative.
     */
    private View createIndexedMarkerView(int diff, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_map_marker_index, null);
        ImageView imagePrice = (ImageView) view.findViewById(R.id.img_indexpriceicon);
        TextView txtIndex = (TextView) view.findViewById(R.id.txt_index);
        txtIndex.setText("" + index);
        if (diff == 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_eql);
        } else if (diff > 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_gt);
        } else if (diff < 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_lt);
        }
        return view;
    }

    /**
     * Same as createIndexedMarkerView but inflated from the color layout, with the label's text
     * color also picked by the sign of diff.
     */
    private View createColoredMarkerView(int diff, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_map_marker_index_color, null);

        ImageView imagePrice = (ImageView) view.findViewById(R.id.img_indexpriceicon);
        TextView txtIndex = (TextView) view.findViewById(R.id.txt_index);
        txtIndex.setText("" + index);

        if (diff == 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_eql);
            txtIndex.setTextColor(Color.parseColor("#66c323"));
        } else if (diff > 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_gt);
            txtIndex.setTextColor(Color.parseColor("#66a0ff"));
        } else if (diff < 0) {
            imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_lt);
            txtIndex.setTextColor(Color.parseColor("#fc8928"));
        }

        return view;
    }

    /**
     * Builds the highlighted icon for a 0-based point index, labelled index + 1; it returns null
     * when the index is past the stored points or that point is null, and callers then leave the
     * marker unchanged.
     */
    private View createBigMarkerIcon(int index) {
        View view = null;
        if (pointModels != null && index < pointModels.size() && pointModels.get(index) != null) {
            view = LayoutInflater.from(context).inflate(R.layout.discovery_map_marker_index_color, null);
            ImageView imagePrice = (ImageView) view.findViewById(R.id.img_indexpriceicon);
            TextView txtIndex = (TextView) view.findViewById(R.id.txt_index);
            txtIndex.setText("" + (index + 1));

            if (pointModels.get(index).priceDiff == 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_eql);
                txtIndex.setTextColor(Color.parseColor("#66c323"));
            } else if (pointModels.get(index).priceDiff > 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_gt);
                txtIndex.setTextColor(Color.parseColor("#66a0ff"));
            } else if (pointModels.get(index).priceDiff < 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_lt);
                txtIndex.setTextColor(Color.parseColor("#fc8928"));
            }
        }

        return view;
    }

    /**
     * Non-highlighted counterpart of createBigMarkerIcon, used to restore a marker when it loses
     * the highlight.
     */
    private View createPlainBigMarkerIcon(int index) {
        View view = null;
        if (pointModels != null && index < pointModels.size() && pointModels.get(index) != null) {

            view = LayoutInflater.from(context).inflate(R.layout.discovery_map_marker_index, null);
            ImageView imagePrice = (ImageView) view.findViewById(R.id.img_indexpriceicon);
            TextView txtIndex = (TextView) view.findViewById(R.id.txt_index);
            txtIndex.setText("" + (index + 1));

            if (pointModels.get(index).priceDiff == 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_eql);
            } else if (pointModels.get(index).priceDiff > 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_gt);
            } else if (pointModels.get(index).priceDiff < 0) {
                imagePrice.setImageResource(R.drawable.home_v8_discover_marker_price_lt);
            }
        }
        return view;
    }

    /**
     * Circle markers (index -1) and the marker already highlighted are ignored. The new marker
     * gets the colored icon at z-index 1, the old one is redrawn plain at z-index 0, and bigMarker
     * moves to the new one. Example: with the marker tagged 2 (label 3) highlighted, tapping the
     * one tagged 0 (label 1) colors it and redraws label 3 plain.
     */
    public void stressBigMarker(CtripMarker marker) {
        if (marker == null)
            return;
        int marker_index = marker.getExtraInfo().getInt("point_index");
        if (marker_index == -1)
            return;
        if (bigMarker != null) {
            int oldb_index = bigMarker.getExtraInfo().getInt("point_index");
            if (oldb_index == marker_index)
                return;
        }
        // Recorded before the icon swap so that a later render reapplies this choice.
        bigMarkerIndex = marker_index;
        View view = null;
        view = createBigMarkerIcon(marker_index);
        if (view != null) {
            marker.setZIndex(1);
            marker.setIcon(view);
        }
        if (bigMarker != null) {
            view = createPlainBigMarkerIcon(bigMarker.getExtraInfo().getInt("point_index"));
            if (view != null) {
                bigMarker.setZIndex(0);
                bigMarker.setIcon(view);
            }
        }
        bigMarker = marker;
    }

    /**
     * Records the index even when no marker matches, so the next renderMarkers call can apply it.
     */
    public void stressBigMarker(int index) {
        bigMarkerIndex = index;
        if (markers == null || index >= markers.size())
            return;
        // the last marker carrying the index wins
        CtripMarker marker = null;
        for (CtripMarker m : markers) {
            if (m.getExtraInfo().getInt("point_index") == index) {
                marker = m;
            }
        }
        if (marker != null)
            stressBigMarker(marker);
    }

    /**
     * Redraws the highlighted marker plain and forgets it; bigMarkerIndex is kept, so the next
     * render highlights that index again.
     */
    public void clearBigMarker() {
        if (bigMarker != null) {
            View view = null;
            view = createPlainBigMarkerIcon(bigMarker.getExtraInfo().getInt("point_index"));
            if (view != null) {
                bigMarker.setZIndex(0);
                bigMarker.setIcon(view);
            }
        }
        bigMarker = null;
    }

    /**
     * Small unnumbered circle for points outside the list; the icon is picked by the sign of diff.
     */
    private View createCircleMarkerView(int diff) {
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_map_marker_circle, null);
        ImageView imagePrice = (ImageView) view.findViewById(R.id.img_circlepriceicon);
        if (diff == 0) {
            imagePrice.setImageResource(R.drawable.home_v8_dis_marker_icon_eq);
        } else if (diff > 0) {
            imagePrice.setImageResource(R.drawable.home_v8_dis_marker_icon_gt);
        } else if (diff < 0) {
            imagePrice.setImageResource(R.drawable.home_v8_dis_marker_icon_lt);
        }
        return view;
    }

    public void setParentScrollView(ViewGroup v) {
        parentScrollView = v;
    }

    /**
     * Moves the camera target to a fixed coordinate; called during setup and before each render
     * that fits the points.
     */
    private void moveToDefaultLocation() {
        LatLng target = new LatLng(35.307004744215256,72.03117259056954);
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).build());
        baiduMap.setMapStatus(mapUpdate);
    }

    /**
     * The map and route search must exist before bindMapListeners, which binds nothing without a
     * map. Zoom is limited to levels 3 through 10 and starts at 3, the widest allowed; compass,
     * rotation, tilt gestures and zoom buttons are turned off.
     */
    public void setUpMapView(TextureMapView v) {
        mapView = v;
        if (mapView != null) {
            baiduMap = mapView.getMap();
            uiSettings = baiduMap.getUiSettings();
            routeSearch = RoutePlanSearch.newInstance();
            moveToDefaultLocation();
            bindMapListeners();
            baiduMap.setMaxAndMinZoomLevel(10, 3);
            setMapZoom(3, false);
            baiduMap.getUiSettings().setCompassEnabled(false);
            baiduMap.getUiSettings().setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            mapView.showZoomControls(false);
        }
    }

    /**
     * Returns false and binds nothing when there is no map.
     */
    private boolean bindMapListeners() {
        if (baiduMap == null) {
            return false;
        }
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.setOnMapDoubleClickListener(mapDoubleClickListener);
        baiduMap.setOnMapLongClickListener(mapLongClickListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMyLocationClickListener(myLocationClickListener);
        baiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        routeSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
        return true;
    }

    public void setOutMapListenter(DiscoveryMapListenter listener) {
        outMapListener = listener;
    }

    /**
     * Reads the map status, so baiduMap must be set before a status change arrives.
     */
    public void onMapStatusChangeStart() {
        LatLng targetLatLng = baiduMap.getMapStatus().target;
        CtripLatLng latLng = CtripBaiduMapUtil.convertBaiduToAmap(targetLatLng);
        if (outMapListener != null)
            outMapListener.onMapStatusChangeStart();
    }

    public void onMapStatusChange() {
        if (outMapListener != null)
            outMapListener.onMapStatusChange();
    }

    /**
     * Refreshes the corners before notifying, so the listener can read them through
     * getmNowNeLatLng and getmNowSwLatLng.
     */
    public void onMapStatusChangeFinish() {
        setNeAndSwLatLng();
        if (outMapListener != null)
            outMapListener.onMapStatusChangeFinish();
    }

    /**
     * Marks the map ready, draws any points stored by setMapdata and fits the camera to them, then
     * tells the outer listener.
     */
    public void onMapLoaded() {
        mapLoaded = true;
        if (!rendered && this.pointModels != null) {
            renderMarkers(this.pointModels, false);
        }
        if (outMapListener != null)
            outMapListener.onMapLoaded();
    }

    public void onMapClick(CtripLatLng latLng) {
        if (outMapListener != null)
            outMapListener.onMapClick(latLng);
    }

    public void onMapDoubleClick(CtripLatLng latLng) {
        if (outMapListener != null)
            outMapListener.onMapDoubleClick(latLng);
    }

    public void onMapLongClick(CtripLatLng latLng) {
        if (outMapListener != null)
            outMapListener.onMapLongClick(latLng);

    }

    /**
     * Notifies the outer listener first, then highlights the tapped marker.
     */
    public void onMarkerClick(CtripMarker marker) {
        if (outMapListener != null)
            outMapListener.onMarkerClick(marker);
        stressBigMarker(marker);
    }

    public void onMyLocationClick() {
        if (outMapListener != null)
            outMapListener.onMyLocationClick();
    }

    /**
     * Empty here; receives the route outcome, with zero distance and duration on failure.
     */
    public void onGetDrivingRouteResult(boolean success, int distance, int duration) {

    }

    /**
     * Empty here; receives the walking outcome in the same form as the driving hook.
     */
    public void onGetWalkingRouteResult(boolean success, int distance, int duration) {

    }

    /**
     * With isAnim the zoom is animated through animateMapStatus, otherwise it jumps; nothing
     * happens before setup.
     */
    public void setMapZoom(float level, boolean isAnim) {
        if (baiduMap != null) {
            if (isAnim) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(level));
            } else {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(level));
            }
        }
    }

    /**
     * Anchors the icon at its horizontal center and bottom edge, so the marker's lower tip sits on
     * the point.
     */
    public CtripMarker addSpecialMarker(CtripLatLng latLng, View view, Bundle bundle) {

        return addSpecialMarkerByAnchor(latLng, view, 0.5f, 1f, bundle);
    }

    /**
     * Returns null without a map or position; otherwise it converts the position to Baidu
     * coordinates, snapshots the view as a bitmap and adds it at z-index 0, attaching the bundle
     * so later code can read point_index.
     */
    public CtripMarker addSpecialMarkerByAnchor(CtripLatLng latLng, View view, float x, float y, Bundle bundle) {
        if (latLng == null || baiduMap == null) {
            return null;
        }
        CtripMarker ctripMarker;
        LatLng point = CtripBaiduMapUtil.convertCtripLatLngToBaidu(latLng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        MarkerOptions overlayOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(0).anchor(x, y);
        if (bundle != null)
            overlayOptions.extraInfo(bundle);
        Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
        ctripMarker = new CtripMarker(marker);

        return ctripMarker;
    }

    public double getRandomNumber(int min, int max) {
        return (new Random().nextInt(max) % (max - min + 1) + min);
    }

    /**
     * Fits the camera to the box spanned by two points.
     */
    public void autoZoomToSpan(CtripLatLng latlng1, CtripLatLng latlng2) {
        autoZoomToSpan(new CtripLatLng[]{latlng1, latlng2});
    }

    /**
     * Finds the minimum and maximum latitude and longitude over all points and fits the camera to
     * that box, converting to Baidu coordinates. Example: points (30, 120) and (31, 121) give
     * southwest (30, 120) and northeast (31, 121). The seeds start at ±Double.MAX_VALUE, so at
     * least one point must be passed.
     */
    public void autoZoomToSpan(CtripLatLng... points) {
        double maxX = -Double.MAX_VALUE;
        double minX = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;

        for (int i = 0; i < points.length; i++) {
            CtripLatLng latLng = points[i];
            double x = latLng.latitude;
            double y = latLng.longitude;
            if (x > maxX)
                maxX = x;
            if (x < minX)
                minX = x;
            if (y > maxY)
                maxY = y;
            if (y < minY)
                minY = y;
        }

        if (baiduMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng southwest = new LatLng(minX, minY);
            LatLng northeast = new LatLng(maxX, maxY);
            builder.include(northeast);
            builder.include(southwest);
            autoZoomToSpan(builder.build());
        }
    }

    /**
     * Same box search; noconvert true treats the points as Baidu coordinates already and skips the
     * conversion.
     */
    public void autoZoomToSpan(boolean noconvert, CtripLatLng... points) {
        double maxX = -Double.MAX_VALUE;
        double minX = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;

        for (int i = 0; i < points.length; i++) {
            CtripLatLng latLng = points[i];
            double x = latLng.latitude;
            double y = latLng.longitude;
            if (x > maxX)
                maxX = x;
            if (x < minX)
                minX = x;
            if (y > maxY)
                maxY = y;
            if (y < minY)
                minY = y;
        }

        if (baiduMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng southwest = new LatLng(minX, minY);
            LatLng northeast = new LatLng(maxX, maxY);
            builder.include(northeast);
            builder.include(southwest);
            autoZoomToSpan(builder.build(), noconvert);
        }
    }

    public void autoZoomToSpan(LatLngBounds latLngBounds) {
        autoZoomToSpan(latLngBounds, false);
    }

    /**
     * Rebuilds the bounds from the two corners, converting each unless noConvert is set, and jumps
     * the camera to fit them without animation.
     */
    public void autoZoomToSpan(LatLngBounds latLngBounds, boolean noConvert) {
        if (baiduMap == null)
            return;

        CtripLatLng theNe = new CtripLatLng(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude);
        CtripLatLng theSw = new CtripLatLng(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
        LatLng nelatLng;
        LatLng swlatLng;
        if (!noConvert) {
            nelatLng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(theNe);
            swlatLng = CtripBaiduMapUtil.convertCtripLatLngToBaidu(theSw);
        } else {
            nelatLng = new LatLng(theNe.latitude, theNe.longitude);
            swlatLng = new LatLng(theSw.latitude, theSw.longitude);
        }
        MapStatusUpdate mapUpdate;
        LatLngBounds bounds = new LatLngBounds.Builder().include(nelatLng).include(swlatLng).build();
        mapUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        if (mapUpdate != null) {
            baiduMap.setMapStatus(mapUpdate);
        }
    }

    public LatLng getmNowNeLatLng() {
        return mNowNeLatLng;
    }

    public LatLng getmNowSwLatLng() {
        return mNowSwLatLng;
    }

    /**
     * Returns -1 before setup.
     */
    public float getMapZoom() {
        return baiduMap != null ? baiduMap.getMapStatus().zoom : -1;
    }

    /**
     * Center converted with convertBaiduToAmap; setUpMapView must have run.
     */
    public CtripLatLng getCenterLatLng() {
        LatLng center = baiduMap.getMapStatus().target;
        return CtripBaiduMapUtil.convertBaiduToAmap(center);
    }

    /**
     * Stores the corners straight from the map status in Baidu coordinates, unlike
     * getCenterLatLng, which converts.
     */
    public void setNeAndSwLatLng() {
        LatLng neLatLng = baiduMap.getMapStatus().bound.northeast;
        LatLng swLatLng = baiduMap.getMapStatus().bound.southwest;
        mNowNeLatLng = neLatLng;
        mNowSwLatLng = swLatLng;
    }

    /**
     * Removes each marker from the map and empties the list while keeping the list object.
     */
    private void clearMarkers() {
        if (markers != null) {
            for (CtripMarker marker : markers) {
                marker.removeMarker();
            }
            markers.clear();
        }
    }

    /**
     * The host must call these three from its own lifecycle so the map view resumes, pauses and
     * releases its resources.
     */
    public void onViewResume() {
        if (mapView != null)
            mapView.onResume();
    }

    public void onViewPause() {
        if (mapView != null)
            mapView.onPause();
    }

    public void onViewDestroy() {
        if (mapView != null)
            mapView.onDestroy();
    }
}
