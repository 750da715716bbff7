/*
 * Shows nearby places in five categories (hotel, sight, entertainment, restaurant, shopping) as
 * numbered markers on a half-screen Baidu map, with a sliding drawer that lists the same items.
 * Once the map finishes loading, a location fix is requested. That fix centres the map and starts
 * the first data request, and dataListener stores each result in the list for its business type
 * before showCurrentList fills the drawer and draws the markers. Switching tabs reuses a cached
 * list or requests a new one, and panning the map recomputes searchRadius and offers a new search.
 * Marker taps and drawer picks share the lastPosition/lastMarker selection state, while
 * currentTabIndex is static and so is shared by every instance of the activity.
 */
package ctrip.android.publicproduct.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.sender.NearbyDataSender;
import ctrip.android.publicproduct.home.view.model.HomeNearbyCoordModel;
import ctrip.android.publicproduct.home.view.model.HomeNearbyDataModel;
import ctrip.android.publicproduct.home.view.subview.nearby.NearbyMapView;
import ctrip.android.publicproduct.home.view.subview.nearby.NearbySlidingDrawer;
import ctrip.android.publicproduct.home.view.subview.nearby.RadarScanView;
import ctrip.android.publicproduct.home.view.subview.nearby.SlidingTabLayout;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.map.CtripBaiduMapBaseActivity;
import ctrip.business.map.CtripBaiduMapUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ctrip.android.publicproduct.R;

public class HomeNearbyActivity extends CtripBaiduMapBaseActivity {

    // 定义显示的数据
    private ArrayList<HomeNearbyDataModel> hotelList = new ArrayList<HomeNearbyDataModel>();
    /**
     * There is one result list per tab: index 0 is hotels, 1 sights, 2 entertainment, 3
     * restaurants and 4 shopping. dataListener replaces a list with the list it receives, and item
     * i in a list matches the marker labelled i+1 and the bundle position i.
     */
    private ArrayList<HomeNearbyDataModel> sightList = new ArrayList<HomeNearbyDataModel>();
    private ArrayList<HomeNearbyDataModel> entertainmentList = new ArrayList<HomeNearbyDataModel>();
    private ArrayList<HomeNearbyDataModel> restaurantList = new ArrayList<HomeNearbyDataModel>();
    private ArrayList<HomeNearbyDataModel> shoppingList = new ArrayList<HomeNearbyDataModel>();
    /**
     * A flag becomes true only when a successful result has at least one item, and becomes false
     * on a failed result. An empty successful result leaves the flag as it was. When the flag is
     * true, a tab switch shows the cached list instead of sending a request.
     */
    private boolean hasHotelData = false;
    private boolean hasSightData = false;
    private boolean hasEntertainmentData = false;
    private boolean hasRestaurantData = false;
    private boolean hasShoppingData = false;

    /**
     * defaultZoom is used on map load and for the hotel and restaurant tabs. nearbyZoom is used
     * for the sight, entertainment and shopping tabs.
     */
    protected boolean useGoogleMap = false;
    protected float defaultZoom = 14f;
    protected float nearbyZoom = 12f;
    private float currentZoom = 0;

    /**
     * Because this field is static, a value can carry over between instances. initView and
     * onDestroy both reset it to 0 so that a new page starts on the hotel tab.
     */
    private static int currentTabIndex = 0;
    /**
     * -1 means no item is selected. Otherwise this is the index, in the current tab's list, of the
     * highlighted marker. It is reset whenever the markers are redrawn or the tab changes, because
     * the old index no longer matches them.
     */
    private int lastPosition = -1;
    private CtripMarker lastMarker = null;

    /**
     * userCoord is set only by a successful location fix. While it is null, userLatLng stays null
     * too, and requestNearbyData can't fall back to the user's position.
     */
    private CTCoordinate2D userCoord = null;
    /**
     * This string is sent with each request, and dataListener compares the returned buType against
     * these same five values.
     */
    private String selectedBusinessType = "Hotel";
    /**
     * These stay empty until the geo-address callback fills them. They are used only in trace maps
     * and are passed to the drawer with each list.
     */
    private String cityId = "";
    private String cityName = "";
    private String locationAddress = "";
    private static final String TAG = HomeNearbyActivity.class.getSimpleName();

    private ImageView closeButton;
    protected NearbySlidingDrawer slidingDrawer;
    private RelativeLayout mapContainer;
    private NearbyMapView nearbyMapView;

    /**
     * radarScanView.isStart also serves as the "request running" flag. requestNearbyData starts
     * the scan, and dataListener or the missing-coordinate branch stops it.
     */
    private RadarScanView radarScanView;
    private RelativeLayout relocateLayout;
    private ImageView relocateIcon;
    private ProgressBar relocateProgress;
    private RelativeLayout searchAgainLayout;
    // 是否处于地图模式（否则为列表模式）
    private boolean mapMode = true;
    /**
     * This is 0 until set. A tab switch sets it to a fixed value (4000, 20000 or 10000, or 5000
     * when the list is cached), and every finished map move replaces it with
     * calculateSearchRadius. The current value goes out with each request.
     */
    private float searchRadius = 0;
    /**
     * dataListener sets this to true. The next onMapStatusChangeFinish reads it to keep the
     * search-again button hidden after results arrive, then clears it.
     */
    private boolean mapDataLoaded = false;
    private CtripLatLng userLatLng = null;
    /**
     * A new sender is created for each request, so cancelRequest4 reaches only the most recent
     * one.
     */
    NearbyDataSender requestSender;

    /**
     * calculateSearchRadius reads mBaiduMap and returns 0 while it is null.
     */
    public void setBaiduMap(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setMapView(MapView mapView) {
        this.mMapView = mapView;
    }

    public void initObjects() {
    }

    /**
     * Inflates the layout and finds every view that the listeners and callbacks below use. It also
     * sizes the map container, wires the click, tab and drawer listeners, and binds the map view
     * to this activity.
     */
    public void initView() {
        this.setContentView(R.layout.ctrip_publicproduct_home_activity_nearby);
        PageCode = "home_nearby";
        // Clears any tab index left behind in the static field by an earlier instance.
        currentTabIndex = 0;
        closeButton = (ImageView) findViewById(R.id.close_map_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the latest request before closing, so that its result does not arrive
                // for a finishing page. dataListener also ignores results once isFinishing is
                // true.
                if (requestSender != null) {
                    requestSender.cancelRequest4();
                }
                finish();
            }
        });

        slidingDrawer = (NearbySlidingDrawer) findViewById(R.id.nearby_list_view);
        setupDrawerListener();// 内置列表事件监听
        mapContainer = (RelativeLayout) findViewById(R.id.map_container);
        nearbyMapView = (NearbyMapView) findViewById(R.id.mapview_nearby);
        radarScanView = (RadarScanView) findViewById(R.id.scanView);
        // 设置地图高度
        int mapHeight = DeviceUtil.getScreenHeight();
        LogUtil.e(TAG, "mapHeight ==" + mapHeight / 2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mapContainer.getLayoutParams();
        layoutParams.height = mapHeight / 2;
        mapContainer.setLayoutParams(layoutParams);

        relocateLayout = (RelativeLayout) findViewById(R.id.layout_relocate);
        relocateIcon = (ImageView) findViewById(R.id.icon_relocate);
        relocateProgress = (ProgressBar) findViewById(R.id.progress_relocate);
        searchAgainLayout = (RelativeLayout) findViewById(R.id.layout_search_again);
        searchAgainLayout.setVisibility(View.GONE);
        searchAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is ignored while a request is still running. autoReload false makes
                // the request use the current map centre rather than the user's position.
                if (!radarScanView.isStart) {
                    requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                }
            }
        });

        relocateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces the icon until a location callback restores it. autoRequest
                // false means relocating only recentres the map and sends no request.
                relocateIcon.setVisibility(View.GONE);
                relocateProgress.setVisibility(View.VISIBLE);
                startLocation(false);
            }
        });

        nearbyMapView.setUesGoogleMap(useGoogleMap);
        // Binds this activity as the map's host. The base class then delivers the onMapLoaded,
        // onMapStatusChange* and onMarkerClick callbacks overridden below.
        nearbyMapView.bindCtripBaiDuMapActivity(this); // 绑定基类
        setupTabListener();
        setMapZoom(defaultZoom);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pagecode", PageCode);
        HomeTrackUtil.logTrace("o_nearby_map", map);
    }

    private void setupTabListener() {
        slidingDrawer.setTabCheckListener(new SlidingTabLayout.OnTabCheckListener() {

            @Override
            public void onTabChecked(int position) {
                // Clearing the flag on a real tab change means the map movement caused by this
                // switch is not logged as a user slide in onMapStatusChangeFinish.
                if (currentTabIndex != position) {
                    hasMapStatusChanged = false;
                }
                if (radarScanView.isStart) {
                    radarScanView.stop();
                }
                searchAgainLayout.setVisibility(View.GONE);
                // Any tab tap resets the selection, stops the radar, cancels the pending request
                // and removes the old markers before the new tab is shown.
                clearAllOverlaysAndInfoWindow();
                // 重置搜索半径
                searchRadius = 5000;
                currentZoom = defaultZoom;
                lastPosition = -1;
                lastMarker = null;
                if (requestSender != null) {
                    requestSender.cancelRequest4();
                }
                currentTabIndex = position;
                slidingDrawer.setListView();
                // Each case either redraws a cached list or requests the tab's category around the
                // current map centre with a fixed radius. For example, tapping tab 1 with no sight
                // data sets radius 20000 and zoom 12 and then requests "Sight".
                switch (currentTabIndex) {
                case 0:
                    LogUtil.e(TAG, "setCheckListener =0=" + position);
                    selectedBusinessType = "Hotel";
                    currentZoom = defaultZoom;
                    if (hasHotelData) {
                        showCurrentList();
                    } else {
                        searchRadius = 4000;
                        requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                    }
                    break;
                case 1:
                    LogUtil.e(TAG, "setCheckListener =0=" + position);
                    selectedBusinessType = "Sight";
                    currentZoom = nearbyZoom;
                    if (hasSightData) {
                        showCurrentList();
                    } else {
                        searchRadius = 20000;
                        requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                    }
                    break;
                case 2:
                    LogUtil.e(TAG, "setCheckListener =0=" + position);
                    selectedBusinessType = "Entertainment";
                    currentZoom = nearbyZoom;
                    if (hasEntertainmentData) {
                        showCurrentList();
                    } else {
                        searchRadius = 20000;
                        requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                    }
                    break;
                case 3:
                    LogUtil.e(TAG, "setCheckListener =1=" + position);
                    selectedBusinessType = "Restaurant";
                    currentZoom = defaultZoom;
                    if (hasRestaurantData) {
                        showCurrentList();
                    } else {
                        searchRadius = 4000;
                        requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                    }
                    break;
                case 4:
                    LogUtil.e(TAG, "setCheckListener =2=" + position);
                    selectedBusinessType = "Shopping";
                    currentZoom = nearbyZoom;
                    if (hasShoppingData) {
                        showCurrentList();
                    } else {
                        searchRadius = 10000;
                        requestNearbyData(selectedBusinessType, "GaoDe", true, false);
                    }
                    break;
                }
                // The zoom is applied after the switch, so a cached tab and a freshly requested
                // tab both get their category's zoom.
                setMapZoom(currentZoom);
                Map<String, Object> mapData = new HashMap<String, Object>();
                mapData.put("CityID", cityId);
                mapData.put("CityName", cityName);
                mapData.put("location", locationAddress);
                mapData.put("chooseBU", selectedBusinessType);
                mapData.put("mapMode", mapMode);
                HomeTrackUtil.logTrace("c_nearby_map_bu", mapData);
            }
        });
    }

    /**
     * autoRequest is true only when called from onMapLoaded, so that the first fix also loads
     * data. The relocate button passes false and only recentres.
     */
    private void startLocation(final boolean autoRequest) {
        CTLocationManager.getInstance(HomeNearbyActivity.this).startLocating(15000, true, new CTLocationListener() {

            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                super.onCoordinateSuccess(coordinate);
                relocateIcon.setVisibility(View.VISIBLE);
                relocateProgress.setVisibility(View.GONE);
                // The map is centred without animation at defaultZoom. The request that follows
                // passes autoReload true so that it uses this fix rather than a map centre that
                // may not have updated yet.
                userCoord = coordinate;
                userLatLng = new CtripLatLng(userCoord.latitude, userCoord.longitude);
                setNoAnimMapCenter(userLatLng, defaultZoom);
                if (autoRequest) {
                    requestNearbyData(selectedBusinessType, "GaoDe", true, autoRequest);
                }
            }

            @Override
            public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                super.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity);
                // 缓存定位的城市信息
                if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                    cityId = ctripCity.CityEntities.get(0).CityID;
                    cityName = ctripCity.CityEntities.get(0).CityName;
                }
                if (geoAddress != null) {
                    locationAddress = geoAddress.formattedAddress;
                }
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                super.onLocationFail(failType);
                relocateIcon.setVisibility(View.VISIBLE);
                relocateProgress.setVisibility(View.GONE);
                // Only these three failure types show the dialog and empty the list. Any other
                // failure type gets neither. The dialog's button closes the activity.
                if (failType.equals(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate) || failType == CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled
                        || failType == CTLocation.CTLocationFailType.CTLocationFailTypeTimeout) {
                    showSingleButtonDialog(locationFailEvent, "获取当前位置失败");
                    slidingDrawer.setEmptyView();
                }
            }
        }, false);
    }

    /**
     * Drawer events switch mapMode, trace map/list changes, forward item picks to the selection
     * logic, and close the page from the drawer's close control.
     */
    private void setupDrawerListener() {
        slidingDrawer.setDrawerMoveListener(new NearbySlidingDrawer.DrawerMoveListener() {
            @Override
            public void onMovedToTop() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CityID", cityId);
                map.put("CityName", cityName);
                map.put("location", locationAddress);
                map.put("chooseBU", selectedBusinessType);
                HomeTrackUtil.logTrace("c_nearby_map2list", map);
                // The drawer at the top means list mode. mapMode goes into traces and into
                // setListData on the next showCurrentList.
                mapMode = false;
            }

            @Override
            public void onMovedToCenter() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CityID", cityId);
                map.put("CityName", cityName);
                map.put("location", locationAddress);
                map.put("chooseBU", selectedBusinessType);
                HomeTrackUtil.logTrace("c_nearby_list2map", map);
                mapMode = true;
            }

            @Override
            public void onItemPicked(int position) {
                LogUtil.e(TAG, "mDrawerView position==" + position);
                onDrawerItemSelected(position);
            }

            @Override
            public void onCloseRequested() {
                if (requestSender != null) {
                    requestSender.cancelRequest4();
                }
                finish();
            }
        });
    }

    /**
     * Traces the request, shows the empty view, starts the radar, then picks the coordinates and
     * either sends the request or shows the retry dialog. The result arrives later through
     * dataListener.
     */
    private void requestNearbyData(String buType, final String mapType, final boolean touchReload, final boolean autoReload) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CityID", cityId);
        map.put("CityName", cityName);
        map.put("location", locationAddress);
        map.put("chooseBU", selectedBusinessType);
        map.put("mapMode", mapMode);
        HomeTrackUtil.logTrace("o_nearby_map_request", map);
        slidingDrawer.setEmptyView();
        radarScanView.start();
        try {
            // A coordinate counts as present only when both values are non-zero. For example,
            // latitude 0 with any longitude goes to the retry branch.
            double longitude = 0;
            double latitude = 0;
            CtripLatLng centerPoint = getMapCenter();
            // The map centre is used unless this is the automatic first load or there is no
            // centre. In those cases the location fix is used, and if there is no fix either, both
            // values stay 0.
            if (centerPoint != null && !autoReload) {
                longitude = centerPoint.longitude;
                latitude = centerPoint.latitude;
            } else {
                if (userCoord != null) {
                    longitude = userCoord.longitude;
                    latitude = userCoord.latitude;
                }
            }
            if (longitude != 0 && latitude != 0) {
                requestSender = new NearbyDataSender();
                // The domestic flag comes from the chosen coordinate, and the radius is whatever
                // searchRadius holds at this moment.
                requestSender.requestNearbyData(buType, longitude, latitude, mapType,
                        CTLocationUtil.isDemosticLocation(new CTCoordinate2D(longitude, latitude)), searchRadius, dataListener);
            } else {
                new ResponseModel().setErrorCode(10001);
                radarScanView.stop();
                showRetryDialog(dataErrorEvent, "加载失败，请重试");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The list is stored by the returned buType, not by currentTabIndex. showCurrentList, however,
     * draws the current tab, so a late reply for another category fills that category's cache
     * without being shown.
     */
    NearbyDataSender.NearbyDataCallback dataListener = new NearbyDataSender.NearbyDataCallback() {
        @Override
        public void onResult(String buType, boolean isSuccess, ArrayList<HomeNearbyDataModel> list) {
            if (!isFinishing()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CityID", cityId);
                map.put("CityName", cityName);
                map.put("location", locationAddress);
                map.put("chooseBU", selectedBusinessType);
                map.put("mapMode", mapMode);
                radarScanView.stop();
                // Marks that results just arrived, so the map move that follows does not show the
                // search-again button.
                mapDataLoaded = true;
                if (isSuccess) {
                    if (list != null) {
                        if (list.size() == 0) {
                            HomeTrackUtil.logTrace("o_nearby_map_nopro", map);
                        } else {
                            // A non-empty reply is traced together with its item count under
                            // "pronum".
                            map.put("pronum", list.size());
                            HomeTrackUtil.logTrace("o_nearby_map_ok", map);
                        }
                    }
                    if (buType.equals("Hotel")) {
                        LogUtil.e(TAG, "HomeNearbyListener =0=" + currentTabIndex);
                        hotelList = list;
                        if (hotelList.size() != 0) {
                            hasHotelData = true;
                        }
                    } else if (buType.equals("Sight")) {
                        LogUtil.e(TAG, "HomeNearbyListener =1=" + currentTabIndex);
                        sightList = list;
                        if (sightList.size() != 0) {
                            hasSightData = true;
                        }
                    } else if (buType.equals("Entertainment")) {
                        LogUtil.e(TAG, "HomeNearbyListener =2=" + currentTabIndex);
                        entertainmentList = list;
                        if (entertainmentList.size() != 0) {
                            hasEntertainmentData = true;
                        }
                    } else if (buType.equals("Restaurant")) {
                        LogUtil.e(TAG, "HomeNearbyListener =3=" + currentTabIndex);
                        restaurantList = list;
                        if (restaurantList.size() != 0) {
                            hasRestaurantData = true;
                        }
                    } else if (buType.equals("Shopping")) {
                        LogUtil.e(TAG, "HomeNearbyListener =4=" + currentTabIndex);
                        shoppingList = list;
                        if (shoppingList.size() != 0) {
                            hasShoppingData = true;
                        }
                    }
                    // The current tab is redrawn from its cached list, then the drawer switches
                    // from the empty view to the list.
                    showCurrentList();
                    slidingDrawer.setListView();
                } else {
                    HomeTrackUtil.logTrace("o_nearby_map_fail", map);
                    ResponseModel responseModel = new ResponseModel();
                    responseModel.setErrorCode(10001);
                    if (buType.equals("Hotel")) {
                        hasHotelData = false;
                    } else if (buType.equals("Sight")) {
                        hasSightData = false;
                    } else if (buType.equals("Entertainment")) {
                        hasEntertainmentData = false;
                    } else if (buType.equals("Restaurant")) {
                        hasRestaurantData = false;
                    } else if (buType.equals("Shopping")) {
                        hasShoppingData = false;
                    }
                    clearAllOverlaysAndInfoWindow();
                    showDefaultLocateMarker();
                    showRetryDialog(dataErrorEvent, "加载失败，请重试");
                }
            }
        }
    };

    /**
     * These event type strings tag the two dialogs built by showSingleButtonDialog and
     * showRetryDialog.
     */
    private final String locationFailEvent = "nearby_location_fail";
    private final String dataErrorEvent = "nearby_data_error";

    /**
     * Holds the empty-result toast built in showCurrentList. It is set to null for non-empty lists
     * so that only empty results show it.
     */
    private Toast toast = null;

    /**
     * Clears the overlays and the selection, then hands the current tab's list to the drawer. An
     * empty list gets a centred toast and only the user marker. A non-empty list gets one numbered
     * marker per item through addMarkers2.
     */
    private void showCurrentList() {
        clearAllOverlaysAndInfoWindow();
        lastPosition = -1;
        switch (currentTabIndex) {
        case 0:
            if (hotelList.size() == 0) {
                toast = Toast.makeText(this, "当前范围内好像没有可去的地方哦，扩大地图范围再找找吧！", Toast.LENGTH_SHORT);
                slidingDrawer.setListData(hotelList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                showDefaultLocateMarker();
            } else {
                toast = null;
                slidingDrawer.setListData(hotelList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                addMarkers2(currentTabIndex);
            }
            break;
        case 1:
            if (sightList.size() == 0) {
                toast = Toast.makeText(this, "当前范围内好像没有可去的地方哦，扩大地图范围再找找吧！", Toast.LENGTH_SHORT);
                slidingDrawer.setListData(sightList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                showDefaultLocateMarker();
            } else {
                toast = null;
                slidingDrawer.setListData(sightList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                addMarkers2(currentTabIndex);
            }
            break;
        case 2:
            if (entertainmentList.size() == 0) {
                toast = Toast.makeText(this, "当前范围内好像没有可去的地方哦，扩大地图范围再找找吧！", Toast.LENGTH_SHORT);
                slidingDrawer.setListData(entertainmentList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                showDefaultLocateMarker();
            } else {
                toast = null;
                slidingDrawer.setListData(entertainmentList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                addMarkers2(currentTabIndex);
            }
            break;
        case 3:
            if (restaurantList.size() == 0) {
                toast = Toast.makeText(this, "当前范围内好像没有可去的地方哦，扩大地图范围再找找吧！", Toast.LENGTH_SHORT);
                slidingDrawer.setListData(restaurantList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                showDefaultLocateMarker();
            } else {
                toast = null;
                slidingDrawer.setListData(restaurantList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                addMarkers2(currentTabIndex);
            }
            break;
        case 4:
            if (shoppingList.size() == 0) {
                toast = Toast.makeText(this, "当前范围内好像没有可去的地方哦，扩大地图范围再找找吧！", Toast.LENGTH_SHORT);
                slidingDrawer.setListData(shoppingList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                showDefaultLocateMarker();
            } else {
                toast = null;
                slidingDrawer.setListData(shoppingList, userCoord, mapMode, selectedBusinessType, cityId, cityName, locationAddress);
                addMarkers2(currentTabIndex);
            }
            break;
        }
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (requestSender != null) {
                requestSender.cancelRequest4();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        nearbyMapView.setVisibility(View.VISIBLE);
        setMapZoom(defaultZoom);
        startLocation(true);
    }

    @Override
    public void onMapStatusChangeStart() {
        super.onMapStatusChangeStart();
    }

    @Override
    public void onMapStatusChange() {
        super.onMapStatusChange();
    }

    /**
     * This is false until the first finished map move after launch or after a tab change, so only
     * later moves are traced as slides.
     */
    private boolean hasMapStatusChanged = false;

    @Override
    public void onMapStatusChangeFinish() {
        super.onMapStatusChangeFinish();
        if (hasMapStatusChanged) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CityID", cityId);
            map.put("CityName", cityName);
            map.put("location", locationAddress);
            map.put("chooseBU", selectedBusinessType);
            HomeTrackUtil.logTrace("c_nearby_map_slide", map);
        }
        hasMapStatusChanged = true;
        // For example, a 1080 px wide screen gives 1080*3/7 = 462 in integer math, minus 100 = 362
        // px, which becomes the offset used by calculateSearchRadius.
        int small = DeviceUtil.getScreenWidth() * 3 / 7 - 100;
        LogUtil.e(TAG, "length==" + small);
        searchRadius = calculateSearchRadius(small);
        LogUtil.e(TAG, "radius==" + searchRadius);
        if (mapDataLoaded || radarScanView.isStart) {
            searchAgainLayout.setVisibility(View.GONE);
        } else {
            searchAgainLayout.setVisibility(View.VISIBLE);
        }
        // Only the first move after a result is suppressed, so later pans show the search-again
        // button again.
        mapDataLoaded = false;
    }

    /**
     * A drawer pick is mapped to the marker stored on that list item. Positions outside the
     * current list are ignored.
     */
    private void onDrawerItemSelected(int position) {
        ArrayList<HomeNearbyDataModel> modelList = getCurrentList();
        if (position >= 0 && position < modelList.size()) {
            selectMarker(position, modelList.get(position).marker, false);
        }
    }

    @Override
    public void onMarkerClick(CtripMarker marker) {
        super.onMarkerClick(marker);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CityID", cityId);
        map.put("CityName", cityName);
        map.put("location", locationAddress);
        map.put("chooseBU", selectedBusinessType);
        HomeTrackUtil.logTrace("c_nearby_map_poi_click", map);
        ArrayList<HomeNearbyDataModel> modelList = getCurrentList();
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            selectMarker(bundle.getInt("position"), marker, true);
        }
    }

    /**
     * A first tap on an item highlights its marker and scrolls the drawer. A second tap on the
     * same item opens its url. Tapping another item re-creates the previous marker with its normal
     * icon. fromMap is true for taps on the map and false for picks from the drawer.
     */
    private void selectMarker(int position, CtripMarker clickedMarker, boolean fromMap) {
        ArrayList<HomeNearbyDataModel> modelList = getCurrentList();
        HomeNearbyDataModel model = modelList.get(position);
        CtripMarker marker = model.marker;
        LogUtil.e(TAG, "position==" + position);
        // On a tap of a different item, the new marker is highlighted first. The previous marker
        // is then removed and drawn again with its normal numbered icon, and that new marker is
        // stored back on the previous item so that later picks find it.
        if (lastPosition >= 0) {
            LogUtil.e(TAG, "上一个marker不为空");
            if (lastPosition == position) {
                LogUtil.e(TAG, "lastPosition == position");
                LogUtil.e(TAG, "预订");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CityID", cityId);
                map.put("CityName", cityName);
                map.put("location", locationAddress);
                map.put("chooseBU", selectedBusinessType);
                // The second tap on the same item is traced as an action, opens its url and
                // returns without changing the selection, so a third tap opens it again.
                HomeTrackUtil.logAction("c_nearby_map_poi_go", map);
                CtripH5Manager.openUrl(this, model.url, null);
                return;
            } else {
                highlightMarker(marker);
                LogUtil.e(TAG, "非第一次点击，上一marker重置");
                if (lastMarker != null) {
                    lastMarker.removeMarker();
                    LogUtil.e(TAG, "lastMarker.removeMarker()");
                    HomeNearbyDataModel lastModel = modelList.get(lastPosition);
                    lastModel.marker = createMarker(lastMarker.getPosition(), currentTabIndex, lastPosition);
                }
            }
        } else {
            LogUtil.e(TAG, "第一次点击");
            highlightMarker(marker);
        }
        if (position >= 0 && position != lastPosition) {
            // The drawer receives the old index (-1 on the first selection) along with the new
            // one, and fromMap tells it where the tap came from.
            slidingDrawer.moveToPosition(position, lastPosition, fromMap);
        }
        lastPosition = position;
        lastMarker = marker;
    }

    /**
     * Returns the stored list itself, not a copy, so setting model.marker on an item changes the
     * cached data. Only an index outside 0 to 4 yields the new empty list.
     */
    private ArrayList<HomeNearbyDataModel> getCurrentList() {
        ArrayList<HomeNearbyDataModel> modelList = new ArrayList<HomeNearbyDataModel>();
        switch (currentTabIndex) {
        case 0:
            modelList = hotelList;
            break;
        case 1:
            modelList = sightList;
            break;
        case 2:
            modelList = entertainmentList;
            break;
        case 3:
            modelList = restaurantList;
            break;
        case 4:
            modelList = shoppingList;
            break;
        }
        return modelList;
    }

    private void showDefaultLocateMarker() {
        // Re-applies the current map centre and adds the user-location marker at userLatLng, which
        // stays null until a location fix arrives.
        setMapCenter(getMapCenter(), false);
        addDefaultLocateMarker(userLatLng, null);
    }

    /**
     * Redraws the user marker, then creates one numbered marker per item at its coordinate. Each
     * marker is stored on its model so that drawer picks and selectMarker can reach it.
     */
    private void addMarkers2(int tabIndex) {
        clearAllOverlaysAndInfoWindow();
        showDefaultLocateMarker();

        LogUtil.e(TAG, "addMarkers() 列表打点");

        ArrayList<HomeNearbyDataModel> modelList = getCurrentList();
        CtripLatLng latLng;
        List<CtripLatLng> latlngList = new ArrayList<CtripLatLng>();
        latlngList.clear();
        LogUtil.e(TAG, "addMarkers() 列表打点=nearbyList=" + modelList.size());
        if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                HomeNearbyDataModel model = modelList.get(i);
                HomeNearbyCoordModel coor = model.coord;
                latLng = new CtripLatLng(coor.latitude, coor.longitude);
                model.marker = createMarker(latLng, tabIndex, i);
                latlngList.add(latLng);
            }
        }
        LogUtil.e(TAG, "addMarkers() 列表打点=latLngList=" + latlngList.size());
    }

    /**
     * Swaps the marker to the tab's selected icon and brings it to the top so that it is drawn
     * above neighbouring markers. Tab indexes outside 0 to 4 change only the drawing order.
     */
    private void highlightMarker(CtripMarker marker) {
        LogUtil.e(TAG, "starMarker");
        switch (currentTabIndex) {
        case 0:
            marker.setIcon(R.drawable.nearby_hotel_reserve_selected);
            break;
        case 1:
            marker.setIcon(R.drawable.nearby_sight_reserve_selected);
            break;
        case 2:
            marker.setIcon(R.drawable.nearby_entertainment_reserve_selected);
            break;
        case 3:
            marker.setIcon(R.drawable.nearby_restaurant_reserve_selected);
            break;
        case 4:
            marker.setIcon(R.drawable.nearby_shopping_reserve_selected);
            break;
        }
        marker.setToTop();
    }

    /**
     * The label drawn on the icon is 1-based, so item 0 shows "1". The bundle keeps the 0-based
     * index for onMarkerClick. If tabIndex is outside 0 to 4 there is no icon and the size passed
     * is 0 by 0.
     */
    private CtripMarker createMarker(CtripLatLng latLng, int tabIndex, int index) {
        // Each call decodes the category's normal icon again. HomeViewUtil.createTextBitmap draws
        // the label onto it at the icon's own size.
        Bitmap markerBitmap = null;
        switch (tabIndex) {
        case 0:
            markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_hotel_normal);
            break;
        case 1:
            markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_sight_normal);
            break;
        case 2:
            markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_entertainment_normal);
            break;
        case 3:
            markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_restaurant_normal);
            break;
        case 4:
            markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nearby_shopping_normal);
            break;
        }
        int width = 0;
        int height = 0;
        if (markerBitmap != null) {
            width = markerBitmap.getWidth();
            height = markerBitmap.getHeight();
        }
        Bitmap bitmap = HomeViewUtil.createTextBitmap(this, markerBitmap, index + 1 + "", width, height);
        Bundle b = new Bundle();
        b.putInt("position", index);
        return addSpecialMarkerByAnchor(latLng, bitmap, 0.5f, 1, b);
    }

    @Override
    protected void onDestroy() {// 活动将要销毁的时候清空数据和列表对象
        hotelList.clear();
        hotelList = null;
        sightList.clear();
        sightList = null;
        entertainmentList.clear();
        entertainmentList = null;
        restaurantList.clear();
        restaurantList = null;
        shoppingList.clear();
        shoppingList = null;
        cityId = "";
        cityName = "";
        locationAddress = "";
        nearbyMapView.onDestroy();
        nearbyMapView = null;
        currentTabIndex = 0;
        super.onDestroy();
    }

    @Override
    protected void onResume() {// 当此方法被调用时，调用地图的相应方法。
        nearbyMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {// 当此方法被调用时，调用地图的相应方法。
        nearbyMapView.onPause();
        super.onPause();
    }

    /**
     * The dialog's single button finishes the activity. No other callback is set on it.
     */
    private void showSingleButtonDialog(String eventType, String message) {
        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
        callBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                HomeNearbyActivity.this.finish();
            }
        };
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, eventType);
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogContext(message);
        builder.setSingleText("确定");
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), callBackContainer, null, this);
    }

    /**
     * "Reload" requests the selected category again around the current map centre, since
     * autoReload is false. No callback is set for the cancel button here.
     */
    private void showRetryDialog(String eventType, String message) {
        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
        callBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                requestNearbyData(selectedBusinessType, "GaoDe", true, false);
            }
        };
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, eventType);
        builder.setBackable(false).setSpaceable(false);
        builder.setDialogContext(message);
        builder.setNegativeText("取消");
        builder.setPostiveText("重新加载");
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), callBackContainer, null, this);
    }

    /**
     * Measures the map distance from the map centre to a screen point `small` px above the
     * vertical middle of the half-screen map. For example, a 1920 px tall screen with small 362
     * gives the point (width/2, 480 - 362 = 118). The result is 0 while the map is missing or if
     * the projection throws.
     */
    public float calculateSearchRadius(int small) {
        float radius = 0;
        if (mBaiduMap != null) {
            LatLng centerLatLng = mBaiduMap.getMapStatus().target;
            // Both the centre and the border point are converted the same way before
            // CtripBaiduMapUtil.getDistance, so the distance is computed in a single coordinate
            // system.
            CtripLatLng centerPoint = CtripBaiduMapUtil.convertBaiduToAmap(centerLatLng);
            int screenWidth_px = getResources().getDisplayMetrics().widthPixels;
            int screenHeight_px = DeviceUtil.getScreenHeight();
            try {
                Point newPoint = new Point(screenWidth_px / 2, screenHeight_px / 4 - small);
                LatLng rightLatLng = mBaiduMap.getProjection().fromScreenLocation(newPoint);
                CtripLatLng borderPoint = CtripBaiduMapUtil.convertBaiduToAmap(rightLatLng);
                double radiusD = CtripBaiduMapUtil.getDistance(centerPoint, borderPoint);
                radius = (float) radiusD;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return radius;
    }
}
