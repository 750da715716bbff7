/*
 * Shows a destination-finder panel inside a scrolling home page: filter tabs, a map and a list of
 * destinations fetched page by page from a server. initView must run first; it inflates the
 * layout, wires the listeners, creates the map holder and the shared requestModel, and init then
 * supplies the first result model. Each filter change (region, topic, date, destination city,
 * departure city, extra filters, visible map area) edits requestModel, usually resets
 * startItemIndex, and calls requestDestinations, whose response becomes discoveryModel and is
 * drawn by updateResult into the list, the map points and the empty or load-more states. The host
 * scroll view feeds scrollListener, which pins the filter bar and title, and after a 100 ms pause
 * scrollToItemRunnable snaps the list to a row and highlights that row's map marker. Lifecycle
 * calls are passed on to the map holder.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.citylist.CitySelectExchangeModel;
import ctrip.android.publicproduct.citylist.HomeCityListActivity;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.adapter.DestinationAdapter;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapListenter;
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel;
import ctrip.android.publicproduct.home.view.model.bimodel.FilterInfo;
import ctrip.android.publicproduct.home.view.model.bimodel.HomeDiscoveryBIModel;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.CityInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel;
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.model.poi.MapAreaModel;
import ctrip.android.publicproduct.home.view.subview.biviews.DateScreenView;
import ctrip.android.publicproduct.home.view.subview.biviews.DestScreenView;
import ctrip.android.publicproduct.home.view.subview.biviews.FindTabView;
import ctrip.android.publicproduct.home.view.subview.biviews.MapHolderView;
import ctrip.android.publicproduct.home.view.subview.biviews.ScreenView;
import ctrip.android.publicproduct.home.view.subview.subfragment.DiscoveryFilterFragment;
import ctrip.android.publicproduct.home.view.utils.CollectionUtil;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.map.CtripBaiduMapUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.CtripMarker;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vertical LinearLayout that is also the click listener for the tabs, the more-filter label, the
 * city controls and the load-more row; onClick tells them apart by view id.
 */
public class HomeFindDesBView extends LinearLayout implements View.OnClickListener {

    private final int statusBarHeight;

    /**
     * Pixel sizes are fixed in the constructor from dp values. stickyHeight is the height of the
     * band where the filter bar slides before it pins, and headerHeight is the extra header above
     * the first related-city row.
     */
    private final int stickyHeight;
    private final int unusedHeight;
    private final int headerHeight;
    /**
     * Each list row is taken to be exactly this tall; scrollToItemRunnable and its row-index
     * arithmetic depend on it.
     */
    private final int itemHeight;
    private final int tabBarHeight;
    private final int titleHeight;

    /**
     * Last vertical offset reported by the host scroll view, read by scrollToItemRunnable when it
     * runs after a delay.
     */
    private int scrollY;
    private List<FindTabView> tabViews;
    private List<View> tabIndicators;
    private List<View> screenContainers;
    private FlowFilterListener flowFilterListener;
    //刻前页面的标题Container
    private View titleView;
    //当前被选中的tab索引
    private int selectedTab = 0;
    private int pendingIndex = -1;
    //目的地筛选结果的列表
    private ListView listView;
    /**
     * Container for the filter bar. Once the page scrolls past the sticky band it is translated
     * down by the excess so it stays pinned on screen.
     */
    private LinearLayout flowView;
    //列表中第一个相关城市的位置，-1表示没有
    private int correlationIndex = 2;
    private DestScreenView destScreenView;
    private ScreenView topicScreenView;
    private DateScreenView dateScreenView;
    /**
     * Set to intercept scroll events only while the filter bar is pinned (see scrollListener); its
     * touch listener consumes touches in that state.
     */
    private ScrollEventInterceptLinearLayout interceptLayout;
    /**
     * True while the filter bar sits at its natural place and false while it is pinned; a pinned
     * bar adds stickyHeight to the list's top in the scroll math.
     */
    private boolean isFlowTop = true;
    private boolean readyFlag = true;
    private FrameLayout stickyContainer;
    /**
     * Holds its own selected position, which mirrors the highlighted row and marker; -1 means no
     * row is selected.
     */
    private DestinationAdapter adapter;
    private boolean showNovice;
    private Handler mainHandler;

    //按当前地图可见区域重新请求目的地
    private Runnable mapRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestModel.startItemIndex = 0;
            clearSelectedCity(requestModel);
            clearRegions(requestModel);
            // The visible map's north-east and south-west corners become the area filter of the
            // next request.
            LatLng neLag = mapView.getmNowNeLatLng();
            LatLng swLag = mapView.getmNowSwLatLng();
            CoordinateModel coorNe = new CoordinateModel(neLag);
            CoordinateModel coorSw = new CoordinateModel(swLag);
            requestModel.mapAreaModel = new MapAreaModel(coorNe, coorSw);
            scrollToList();
            // The zoom and centre are saved as the baseline that onMapStatusChangeFinish compares
            // against before it schedules the next refresh.
            mapZoom = mapView.getMapZoom();
            centerLatLng = mapView.getCenterLatLng();
            requestDestinations(true);
        }
    };

    //滚动停止后将列表对齐到最近的条目，并在地图上突出对应的标记
    private Runnable scrollToItemRunnable = new Runnable() {
        @Override
        public void run() {
            int itemIndex = -1;
            if (listView.getVisibility() == VISIBLE) {
                // Distance of the scroll position into the sticky band. For example, with
                // stickyHeight 50 px, a value of 20 snaps back to the band's start and 30 snaps
                // forward to its end, so the bar never rests half-slid.
                int remainPixesl = scrollY - getThisTop() - titleHeight;
                if (remainPixesl < stickyHeight && remainPixesl > 0) {
                    if (remainPixesl < stickyHeight / 2) {
                        scrollView.smoothScrollTo(0, getThisTop() + titleHeight);
                    } else {
                        scrollView.smoothScrollTo(0, getThisTop() + titleHeight + stickyHeight);
                    }
                } else {
                    {
                        // Top of the list in scroll coordinates; it lies stickyHeight lower while
                        // the filter bar is pinned.
                        int listTop;
                        listTop = getThisTop() + titleHeight;
                        if (!isFlowTop) {
                            listTop = listTop + stickyHeight;
                        }
                        if (scrollY > listTop && scrollY < (listTop + listView.getHeight())) {
                            int offset = scrollY - listTop;
                            // When a related-city header exists, the header plus row
                            // correlationIndex form one block of itemHeight + headerHeight; rows
                            // after it are shifted down by headerHeight.
                            if (correlationIndex != -1 && offset >= (correlationIndex * itemHeight)) {
                                if (offset < (correlationIndex + 1) * itemHeight + headerHeight) {
                                    remainPixesl = offset - correlationIndex * itemHeight;
                                    itemIndex = correlationIndex;
                                    // Example with itemHeight 134, headerHeight 40 and
                                    // correlationIndex 2: offset 330 gives remainder 62, which is
                                    // not over 67 + 40, so it snaps back to 268 and selects row 2;
                                    // a remainder of 120 snaps to the next row, 3.
                                    if (remainPixesl > itemHeight / 2 + headerHeight) {
                                        alignScrollTo(scrollY + itemHeight + headerHeight - remainPixesl);
                                        itemIndex = correlationIndex + 1;
                                    } else {
                                        alignScrollTo(scrollY - remainPixesl);
                                    }
                                } else {
                                    // Rows below the header: subtract headerHeight before
                                    // dividing. Example: offset 500 gives 460, so row 3 with
                                    // remainder 58 (at most 67), and the view snaps back 58 px.
                                    remainPixesl = (offset - headerHeight) % itemHeight;
                                    itemIndex = (offset - headerHeight) / itemHeight;
                                    if (remainPixesl > itemHeight / 2) {
                                        alignScrollTo(scrollY + itemHeight - remainPixesl);
                                        itemIndex = itemIndex + 1;
                                    } else {
                                        alignScrollTo(scrollY - remainPixesl);
                                    }
                                }
                            } else {
                                // Plain rows with no header above them. Example with itemHeight
                                // 134: offset 250 gives row 1 with remainder 116, over 67, so the
                                // view moves 18 px down and row 2 is selected; offset 300 gives
                                // row 2 with remainder 32 and moves back 32 px.
                                remainPixesl = offset % itemHeight;
                                itemIndex = offset / itemHeight;
                                if (remainPixesl > itemHeight / 2) {
                                    alignScrollTo(scrollY + itemHeight - remainPixesl);
                                    itemIndex = itemIndex + 1;
                                } else {
                                    alignScrollTo(scrollY - remainPixesl);
                                }
                            }
                        } else if (scrollY <= listTop) {
                            itemIndex = 0;
                        }
                        // On a change of selection, the old row's big-marker overlay is hidden.
                        // The new row's overlay is shown only with the large map, with a
                        // background chosen by the sign of priceDiff: rising, falling or
                        // unchanged.
                        if (itemIndex != adapter.getSelectedPosition()) {
                            if (adapter.getSelectedPosition() >= 0) {
                                // The child index is used as the adapter position here.
                                View oldMarkerContainer = listView.getChildAt(adapter.getSelectedPosition()).findViewById(R.id.home_destination_hotrising_layout_bigmarker_container_b);
                                if (oldMarkerContainer != null) {
                                    oldMarkerContainer.setVisibility(View.GONE);
                                }
                            }
                            if (itemIndex >= 0 && itemIndex < destinations.size()) {
                                if (!mapView.isSmall()) {
                                    View bigMarkerContainer = listView.getChildAt(itemIndex).findViewById(R.id.home_destination_hotrising_layout_bigmarker_container_b);
                                    if (bigMarkerContainer != null) {
                                        bigMarkerContainer.setVisibility(View.VISIBLE);
                                        if (destinations.get(itemIndex).priceDiff > 0) {
                                            bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_price_increase);
                                        } else if (destinations.get(itemIndex).priceDiff < 0) {
                                            bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_price_reduce);
                                        } else {
                                            bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_marker);
                                        }
                                    }
                                }
                                adapter.setSelectedPosition(itemIndex);
                            }
                        }
                    }
                    // The marker is stressed on every settled scroll that picks a row, even when
                    // that row was already selected.
                    if (itemIndex >= 0) {
                        mapView.stressBigMarker(itemIndex);
                    }
                }
            }
        }
    };

    private TextView selectedCityText;
    private TextView moreFilterText;
    private TextView fromCityText;

    private LinearLayout fromCityLayout;
    private ImageView clearCityButton;

    //展示地图的View容器
    private MapHolderView mapView;
    private View mapFooterView;
    private FrameLayout mapContainer;
    private FrameLayout copyView;
    private TextView emptyTextView;
    //空view的按钮
    private TextView actionButton;

    private LinearLayout emptyView;
    //底部更多见解的按钮
    private LinearLayout loadMoreLayout;
    private TextView loadMoreText;

    private HomeDiscoverScrollView scrollView;
    private ProgressBar loadingBar;
    /**
     * Receives every scroll of the host. It records scrollY, restarts the 100 ms snap timer unless
     * a finger is down, and moves the filter bar and title view to give a sticky-header effect.
     */
    private HomeDiscoveryHolderView.OnHolderScrollListener scrollListener = new HomeDiscoveryHolderView.OnHolderScrollListener() {
        @Override
        public void onHolderScroll(int l, int t, int oldl, int oldt) {
            scrollY = t;
            if (!scrollView.isPressed()) {
                mainHandler.removeCallbacks(scrollToItemRunnable);
                mainHandler.postDelayed(scrollToItemRunnable, 100);
            }
            LogUtil.d("HomeFindDesBView", "t:" + t);
            LogUtil.d("HomeFindDesBView", "oldt:" + oldt);
            // Three zones from the panel top: below the sticky band the bar is pinned by
            // translating it down by the overscroll and the title moves up a full stickyHeight;
            // inside the band the bar stays put and the title slides up with the scroll (0 to
            // -stickyHeight); above it everything is restored.
            if (t >= getThisTop() + titleHeight) {
                if (t >= getThisTop() + titleHeight + stickyHeight) {
                    flowView.setTranslationY(t - getThisTop() - titleHeight - stickyHeight);
                    titleView.setTranslationY(-stickyHeight);
                    if (isFlowTop) {
                        isFlowTop = false;
                    }
                    interceptLayout.setInterceptEnable(true);
                } else {
                    if (flowView != null) {
                        flowView.setTranslationY(0);
                    }
                    if (titleView != null) {
                        titleView.setTranslationY(getThisTop() + titleHeight - t);
                    }
                }
            } else {
                // Restores the translations without clearing the list selection and records t as
                // the new scrollY.
                restoreFlowView(false, t);
                interceptLayout.setInterceptEnable(false);
                if (!isFlowTop) {
                    isFlowTop = true;
                }
            }
        }
    };
    /**
     * The single request state that every filter writes to. showModifyDialog can replace the
     * instance, which is why the adapter is given it again there.
     */
    private DisBIPreviewRequestModel requestModel;
    /**
     * Latest result, from init or from a parsed response; updateResult, loadNextPage and
     * updateLoadMoreState read it.
     */
    private HomeDiscoveryBIModel discoveryModel;
    /**
     * Only the destinations marked to appear in the list, rebuilt by buildMapPoints. The adapter
     * receives a read-only view of this same list, so it sees each refill.
     */
    private List<DiscoveryDestinationModel> destinations;
    /**
     * Keyed texts: 0 region tab, 1 topic tab, 2 date tab, 3 more-filter label summary.
     */
    private SparseArray<String> tabTexts;
    /**
     * Departure city chosen by initFromCity. An empty result while this city is still selected
     * shows "no result"; with any other departure city it shows the "unsupported departure city"
     * state.
     */
    private int defaultFromCityId;
    /**
     * Counts of map points whose priceDiff is zero, negative or positive, recounted on each
     * buildMapPoints call and shown in the map price toast.
     */
    private int flatCount;
    private int fallingCount;
    private int risingCount;
    private float mapZoom;
    private CtripLatLng centerLatLng;
    /**
     * The request in flight, if any. It is cancelled before a new one is sent, so only the newest
     * filter state is shown.
     */
    private CTHTTPRequest request;
    private SimpleDateFormat monthFormat;
    /**
     * Hotel level to label for levels 2 to 5. updateMoreFilterTabText skips any level that has no
     * entry.
     */
    private final SparseArray<String> hotelLevelNames;

    public HomeFindDesBView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        request = null;
        // Month format for requestModel.startTime, set by applyDateFilter.
        monthFormat = new SimpleDateFormat("yyyy-MM");
        mainHandler = new Handler(Looper.getMainLooper());
        statusBarHeight = FoldScreenHelper.getStatusBarHeightFor(context);
        stickyHeight = ResoucesUtils.getPixelFromDip(context, 50);
        unusedHeight = ResoucesUtils.getPixelFromDip(context, 40);
        headerHeight = ResoucesUtils.getPixelFromDip(context, 40);
        tabBarHeight = ResoucesUtils.getPixelFromDip(context, 80);
        titleHeight = ResoucesUtils.getPixelFromDip(context, 84);
        itemHeight = ResoucesUtils.getPixelFromDip(context, 134);
        hotelLevelNames = new SparseArray<>();
        destinations = new ArrayList<>();
        hotelLevelNames.put(2, "2钻经济");
        hotelLevelNames.put(3, "3钻舒适");
        hotelLevelNames.put(4, "4钻高档");
        hotelLevelNames.put(5, "5钻豪华");
    }

    /**
     * Reference top used by every scroll target: the view's own top minus the sticky band. The
     * list therefore begins at getThisTop() + titleHeight + stickyHeight, which is getTop() +
     * titleHeight.
     */
    private int getThisTop() {
        return getTop() - stickyHeight;
    }

    /**
     * Snap scrolls are instant and happen only with the large map; with the small map the row
     * index is still worked out but the scroll position stays.
     */
    private void alignScrollTo(int y) {
        if (!mapView.isSmall()) {
            scrollView.scrollTo(0, y);
        }
    }

    /**
     * Must be called before init and before any other method that touches views or requestModel.
     * The steps are ordered: scrollView is assigned before createMapHolderView reads it, and
     * requestModel is created before getSelectDataFromCache writes into it and the map.
     */
    public void initView(final Context context, final HomeDiscoverScrollView scroll) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_find_des, this);
        tabViews = new ArrayList<>(3);
        tabIndicators = new ArrayList<>(3);
        screenContainers = new ArrayList<>(3);
        tabTexts = new SparseArray<>(4);

        tabViews.add((FindTabView) view.findViewById(R.id.view_layout_des_filter_tab_where));
        tabViews.add((FindTabView) view.findViewById(R.id.view_layout_des_filter_tab_when));
        tabViews.add((FindTabView) view.findViewById(R.id.view_layout_des_filter_tab_what));


        tabIndicators.add(view.findViewById(R.id.view_layout_des_filter_tab_where_indicator));
        tabIndicators.add(view.findViewById(R.id.view_layout_des_filter_tab_when_indicator));
        tabIndicators.add(view.findViewById(R.id.view_layout_des_filter_tab_what_indicator));

        flowView = view.findViewById(R.id.view_find_des_flow_container);

        interceptLayout = view.findViewById(R.id.liner_lout_homedest_filter_intecpter_content);
        stickyContainer = view.findViewById(R.id.frame_lout_homedest_filter_stick_container);
        scrollView = scroll;
        // The intercept layout keeps a direct reference to the host scroll view so it can hand
        // scroll events to it.
        interceptLayout.mScrollView = scrollView;
        // Lifting the finger also restarts the snap timer, because scrollListener skips scheduling
        // while the view is pressed.
        scrollView.setOnActionUpListener(new HomeDiscoverScrollView.OnActionUpListener() {
            @Override
            public void onActionUp() {
                mainHandler.removeCallbacks(scrollToItemRunnable);
                mainHandler.postDelayed(scrollToItemRunnable, 100);
            }
        });
        fromCityText = view.findViewById(R.id.text_view_find_des_filter_desc_from_city);
        fromCityLayout = view.findViewById(R.id.linear_lout_find_des_filter_desc_from_city);

        clearCityButton = view.findViewById(R.id.img_find_des_filter_desc_cancel_city);
        listView = view.findViewById(R.id.list_find_des_list);
        moreFilterText = view.findViewById(R.id.text_view_view_des_filter_tab_more_filter);
        emptyTextView = view.findViewById(R.id.text_find_des_list_empty_des);
        actionButton = view.findViewById(R.id.text_find_des_list_empty_action);
        emptyView = view.findViewById(R.id.linear_lout_find_des_list_empty);
        loadingBar = view.findViewById(R.id.progress_bar_find_des_list_loading);
        selectedCityText = view.findViewById(R.id.text_view_find_des_filter_desc_dest);

        for (FindTabView findTabView : tabViews) {
            findTabView.setOnClickListener(this);

        }

        moreFilterText.setOnClickListener(this);
        screenContainers.add(view.findViewById(R.id.view_screen_des_list_screen_where));
        screenContainers.add(view.findViewById(R.id.view_screen_des_list_screen_when));
        screenContainers.add(view.findViewById(R.id.view_screen_des_list_screen_what));
        destScreenView = (DestScreenView) screenContainers.get(0).findViewById(R.id.view_find_des_filter_des_layout);

        topicScreenView = (ScreenView) screenContainers.get(1).findViewById(R.id.view_find_des_filter_where_layout);
        dateScreenView = (DateScreenView) screenContainers.get(2).findViewById(R.id.view_find_des_filter_when_layout);

        destScreenView.setOnSelectedListener(new DestScreenView.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(ArrayList<RegionInfoModel> selectedModels) {
                onRegionsSelected(selectedModels);
                scrollToList();
            }
        });

        topicScreenView.setOnSelectedListener(new ScreenView.OnSelectedListener() {
            @Override
            public void onSelected(ArrayList<TopicInfoModel> selectedModels) {
                onTopicsSelected(selectedModels);
                scrollToList();
            }
        });

        // A choice of seven or more days is counted as including a weekend, since any seven
        // consecutive days contain one.
        dateScreenView.init(15, 5, 5);
        dateScreenView.setOnDateSelectedListener(new DateScreenView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int selectedMonth, int selctedDays, boolean containWeekend) {
                if (selctedDays >= 7) {
                    containWeekend = true;
                }
                applyDateFilter(selectedMonth, selctedDays, containWeekend);
                scrollToList();
            }
        });

        mapView = createMapHolderView();
        mapFooterView = mapView.findViewById(R.id.view_find_des_on_the_map_footer);

        // The map's refresh button loads the next page rather than repeating the current query.
        mapView.setOnRefreshClickListener(new MapHolderView.RefreshClickListener() {
            @Override
            public void onRefresh() {
                loadNextPage();
            }
        });
        mapView.setOutMapListenter(new DiscoveryMapListenter() {
            @Override
            public void onMapSetMarkerSuccess() {
                LogUtil.d("HomeFindDesBView", "onMapSetMarkerSuccess");
                mapZoom = mapView.getMapZoom();
                centerLatLng = mapView.getCenterLatLng();
            }

            @Override
            public void onMapStatusChangeStart() {
                LogUtil.d("HomeFindDesBView", "onMapStatusChangeStart");
                mainHandler.removeCallbacks(mapRefreshRunnable);

            }

            @Override
            public void onMapStatusChange() {
                LogUtil.d("HomeFindDesBView", "onMapStatusChange");
            }

            // Chooses a delay for the area refresh: -1 means none. A missing baseline or a centre
            // moved by at least 80000 in getDistance units gives 1000 ms; any zoom change gives 0
            // and overrides that. A small pan at the same zoom sends no request.
            @Override
            public void onMapStatusChangeFinish() {
                LogUtil.d("HomeFindDesBView", "onMapStatusChangeFinish");
                CtripLatLng latLng = mapView.getCenterLatLng();
                long duration = -1;
                if (centerLatLng == null || CtripBaiduMapUtil.getDistance(latLng, centerLatLng) >= 80000) {
                    duration = 1000;
                }

                if (mapView.getMapZoom() != mapZoom) {
                    duration = 0;
                }
                if (duration != -1) {
                    mainHandler.postDelayed(mapRefreshRunnable, duration);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("type", 0);
                HomeTrackUtil.logAction("c_discovery_dest_guide_home_map_ops", data);
            }

            @Override
            public void onMapLoaded() {
                LogUtil.d("HomeFindDesBView", "onMapLoaded");
            }

            /**
             * 地图单击监听回调函数
             *
             * @param point 点击的地图上的点
             */
            @Override
            public void onMapClick(CtripLatLng point) {
                LogUtil.d("HomeFindDesBView", "onMapClick: " + (point != null ? point.toString() : null));
            }

            /**
             * 地图双击监听回调函数
             *
             * @param point 点击的地图上的点
             */
            @Override
            public void onMapDoubleClick(CtripLatLng point) {
            }

            /**
             * 地图长按监听回调函数
             *
             * @param point 触发长按事件的地图上的地理坐标
             */
            @Override
            public void onMapLongClick(CtripLatLng point) {
            }

            /**
             * 标记点击监听回调函数
             *
             * @param marker 被点击的marker
             */
            @Override
            public void onMarkerClick(CtripMarker marker) {
                // The marker carries its list index under "point_index". A tap scrolls the page so
                // that row sits at the list top, allowing for the pinned bar; indexes outside
                // destinations only log.
                int cityIndex = marker.getExtraInfo().getInt("point_index");
                LogUtil.d("HomeFindDesBView", "onMarkerClick: " + cityIndex);
                if (cityIndex >= 0 && cityIndex < destinations.size()) {
                    int listTop = getThisTop() + titleHeight;
                    int selectedItemTop = listTop + listView.getChildAt(cityIndex).getTop();
                    if (!isFlowTop) {
                        selectedItemTop += stickyHeight;
                    }
                    scrollView.smoothScrollTo(0, selectedItemTop);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("type", 1);
                HomeTrackUtil.logAction("c_discovery_dest_guide_home_map_ops", data);
            }

            /**
             * 我的位置图标点击监听回调函数
             */
            @Override
            public void onMyLocationClick() {
            }
        });
        mapContainer = (FrameLayout) findViewById(R.id.frame_lout_find_des_on_the_map_container);
        copyView = (FrameLayout) findViewById(R.id.frame_lout_find_des_on_the_map_container_copy);
        mapView.setCopyView(copyView);
        mapContainer.addView(mapView);
        // The novice-guide flag defaults to true when it has never been stored and is passed to
        // the adapter.
        showNovice = SharedPreferenceUtil.getBoolean("DISCOVERY_SHOW_NOVICE_BOOT", true);
        adapter = new DestinationAdapter(context, mapView, showNovice, HomeABTestConfig.bannerEnabled);
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        loadMoreLayout = (LinearLayout) view.findViewById(R.id.linear_lout_find_des_list_load_more);
        loadMoreText = (TextView) view.findViewById(R.id.text_view_find_des_list_load_more);

        fromCityLayout.setOnClickListener(this);
        selectedCityText.setOnClickListener(this);
        clearCityButton.setOnClickListener(this);
        loadMoreLayout.setOnClickListener(this);
        // Returning true while the bar is pinned consumes touches on the intercept layout; when
        // the bar is not pinned they pass through.
        interceptLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isFlowTop;
            }
        });
        requestModel = new DisBIPreviewRequestModel();
        // Cached budget, hotel level and map size are loaded, then the tab states and labels are
        // drawn, before init brings server data.
        getSelectDataFromCache();
        updateTabSelection(false);
        updateScreenContainers();
        refreshTabTexts();
        adapter.setPreviewRequest(requestModel);

    }

    public void setTitleView(View view) {
        this.titleView = view;
    }

    /**
     * Puts the list top (getTop() + titleHeight) at the top of the scroll view, which is where the
     * filter bar pins.
     */
    private void scrollToList() {
        scrollView.scrollTo(0, getThisTop() + titleHeight + stickyHeight);
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, getThisTop());
    }

    /**
     * Shows the loading states, cancels any earlier request and sends the current requestModel.
     * Both callbacks are posted to the UI thread before they touch views. The refresh flag is
     * passed on to parseResponse as its append argument.
     */
    private void requestDestinations(final boolean refresh) {
        loadingBar.setVisibility(VISIBLE);
        mapView.dismissMapPriceToast();
        mapView.showLoading(true);
        if (request != null) {
            CTHTTPClient.getInstance().cancelRequest(request);
        }
        request = new DiscoveryHomeSender().requestNextPage(requestModel, new DiscoveryHomeSender.Callback2() {
            @Override
            public void onSuccess(final String customResponse) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.clearAnimation();
                        loadingBar.setVisibility(GONE);
                        mapView.showLoading(false);
                        parseResponse(customResponse, refresh);
                    }
                });
            }

            @Override
            public void onFailure() {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.clearAnimation();
                        loadingBar.setVisibility(GONE);
                        mapView.setChangeBtnVisible(false);
                        showLoadFailed();
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("result", 3);
                        data.put("morepage", 0);
                        HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", data);
                    }
                });
            }
        });
    }

    /**
     * Used after filter changes. Next-page loads and map-area refreshes call
     * requestDestinations(true).
     */
    private void refreshDestinations() {
        requestDestinations(false);
    }

    /**
     * Resets the translations and records the scroll offset the caller passes in, so later snap
     * math starts from it.
     */
    public void restoreFlowView(boolean force, int scrollY) {
        restoreFlowView(force);
        this.scrollY = scrollY;

    }

    /**
     * When clearSelect is true, the list selection is also dropped and the rows are redrawn; this
     * is skipped when nothing was selected.
     */
    public void restoreFlowView(boolean clearSelect) {
        if (flowView != null) {
            flowView.setTranslationY(0);
        }
        if (titleView != null) {
            titleView.setTranslationY(0);
        }
        if (clearSelect && -1 != adapter.getSelectedPosition()) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A region choice replaces both the map-area filter and the chosen city, restarts paging and
     * shows the first region name on tab 0.
     */
    private void onRegionsSelected(List<RegionInfoModel> moudels) {
        requestModel.selectedRegions = extractIds(moudels);
        requestModel.mapAreaModel = null;
        clearSelectedCity(requestModel);
        requestModel.startItemIndex = 0;
        refreshDestinations();
        updateTabText(0, moudels);

    }

    private void onTopicsSelected(List<TopicInfoModel> models) {
        requestModel.selectedTopics = extractIds(models);
        requestModel.startItemIndex = 0;
        clearSelectedCity(requestModel);
        refreshDestinations();
        updateTabText(1, models);
    }

    /**
     * Keeps the difference between null (no filter: returns null) and an empty selection (returns
     * an empty list). Otherwise it copies each id in order.
     */
    private <T extends FilterInfo> ArrayList<String> extractIds(List<T> list) {
        ArrayList<String> selectedIDs;
        if (list == null) {
            selectedIDs = null;
        } else {
            selectedIDs = new ArrayList<>();
            for (T filterMoudel : list) {
                selectedIDs.add(filterMoudel.getId());
            }
        }
        return selectedIDs;
    }

    public int getMapViewHeight() {
        return mapView.getMapHeight();
    }

    /**
     * Builds a fresh result model that carries over the filters and hotel level from requestModel.
     * Missing numbers default to 0, hasNextPage to false and sequenceId to empty text. If parsing
     * throws, only a trace is logged, and discoveryModel and the shown list stay as they were.
     */
    private void parseResponse(String result, boolean append) {
        try {
            JSONObject resultData = new JSONObject(result);
            HomeDiscoveryBIModel targetModel = new HomeDiscoveryBIModel();
            targetModel.topicFilters = requestModel.topicFilters;
            targetModel.regionFilters = requestModel.regionFilters;
            targetModel.selectedTopics = requestModel.selectedTopics;
            targetModel.selectedRegions = requestModel.selectedRegions;
            targetModel.hotelLevel = requestModel.hotelLevel;

            JSONArray desList = resultData.optJSONArray("destinations");
            if (desList != null) {
                targetModel.destinationModels = DiscoveryHomeSender.parseDestinations(desList, true);
            } else {
                HashMap<String, Object> data = new HashMap<>();
                data.put("result", 2);
                data.put("morepage", 0);
                HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", data);
                targetModel.destinationModels = new ArrayList<>();
            }

            targetModel.sequenceId = resultData.optString("sequenceId");
            targetModel.extData = DiscoveryHomeSender.parseExtData(resultData.optJSONObject("extData"));
            targetModel.totalCount = resultData.optInt("totalCount");
            targetModel.currentListItemCount = resultData.optInt("currentListItemCount");
            targetModel.totalMapItemCount = resultData.optInt("totalMapItemCount");
            targetModel.hasNextPage = resultData.optBoolean("hasNextPage");
            discoveryModel = targetModel;
            updateResult(false, append);
        } catch (Exception e) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("result", 2);
            data.put("morepage", 0);
            HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", data);
        }
    }

    /**
     * The departure-city picker turns off hot cities, history and search; the destination picker
     * turns off only search. The result goes back to the handler for the same source. The context
     * must be a CtripBaseActivity or the cast throws.
     */
    private void openCityList(final String source, int cityID) {
        CitySelectExchangeModel.Builder builder;
        if (source.equals("CITY_LIST_DISCOVRY_FILTER")) {
            builder = new CitySelectExchangeModel.Builder().setEnableHot(false).setEnableHistory(false).setEnableSearch(false);
        } else {
            builder = new CitySelectExchangeModel.Builder().setEnableSearch(false);
        }
        HomeCityListActivity.openForDiscovery((CtripBaseActivity) getContext(), builder, source,
                new ActivityResultCallback<CityMappingLocation>() {
                    @Override
                    public void onActivityResult(CityMappingLocation city) {
                        if (source.equals("CITY_LIST_DISCOVRY_FILTER")) {
                            selectFromCitySuccess(city.getGlobalid(), city.getName());
                        } else {
                            selectDesCitySuccess(city.getGlobalid(), city.getName());
                        }
                    }
                });
    }

    /**
     * Choosing a destination city clears the region, map-area and topic filters and shows the name
     * with a clear button. A request is sent only when the id changed, but the page always scrolls
     * to the panel top. An empty name does nothing.
     */
    public void selectDesCitySuccess(int cityId, String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            clearRegions(requestModel);
            requestModel.mapAreaModel = null;
            clearTopics(requestModel);
            clearCityButton.setVisibility(VISIBLE);
            selectedCityText.setText(cityName);
            if (cityId != requestModel.selectedCity) {
                requestModel.selectedCity = cityId;
                requestModel.startItemIndex = 0;
                refreshDestinations();
            }
            scrollToTop();
        }
    }

    /**
     * Names longer than three characters are cut to their first two plus "...", and that shortened
     * text is also what requestModel.fromCityName stores. An unchanged id only scrolls to the
     * list.
     */
    public void selectFromCitySuccess(int cityId, String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (cityId != requestModel.fromCityId) {
                if (cityName.length() > 3) {
                    cityName = cityName.substring(0, 2) + "...";
                }
                fromCityText.setText(cityName);
                requestModel.fromCityId = cityId;
                requestModel.fromCityName = cityName;
                requestModel.startItemIndex = 0;
                refreshDestinations();
            }
            scrollToList();
        }
    }

    /**
     * A null model hides the whole panel. Otherwise the filter screens are filled and the first
     * page is drawn before requestModel receives the filters and departure city; initFromCity then
     * fixes defaultFromCityId for later empty-result checks.
     */
    public void init(HomeDiscoveryBIModel model) {
        if (model == null) {
            setVisibility(GONE);
            return;
        }
        discoveryModel = model;
        topicScreenView.init(discoveryModel.topicFilters, 5, true);
        destScreenView.init(discoveryModel.regionFilters, 5);
        updateResult(true, false);
        requestModel.topicFilters = discoveryModel.topicFilters;
        requestModel.regionFilters = discoveryModel.regionFilters;
        requestModel.selectedTopics = discoveryModel.selectedTopics;
        requestModel.selectedRegions = discoveryModel.selectedRegions;
        requestModel.fromCityId = discoveryModel.fromCityId;
        requestModel.fromCityName = discoveryModel.fromCityName;
        initFromCity();

    }

    /**
     * buildMapPoints refills destinations and the price counts first; the checks that follow rely
     * on that. The first page never passes the area-filter flag to the map, and later pages pass
     * it only when a map area is set. The append argument is not read.
     */
    private void updateResult(boolean isFirstPage, boolean append) {
        boolean mapAreaFiltered = requestModel.mapAreaModel != null;
        List<DiscoveryDestinationModel> modelList = discoveryModel.getDestinationList();
        ArrayList<DiscoveryMapPointModel> mapPoints = buildMapPoints(modelList);
        requestModel.totalCount = discoveryModel.totalCount;

        // The list can be empty even when map points exist, because only isInList entries enter
        // destinations.
        if (CollectionUtil.isEmpty(destinations)) {
            if (requestModel != null && requestModel.fromCityId == defaultFromCityId) {
                showNoResult();
            } else {
                showUnsupportedFromCity();
            }
        } else {
            mapView.showMapPriceToast(Integer.toString(risingCount), Integer.toString(flatCount), Integer.toString(fallingCount));

            if (isFirstPage) {
                mapView.setData(mapPoints, false);
            } else {
                mapView.setData(mapPoints, mapAreaFiltered);
            }
            showDestinationList();
        }
        updateLoadMoreState();
        // If a city was requested and the first destination returned is in another city, a toast
        // says it was not found and that similar destinations are shown instead.
        if (!isFirstPage && !CollectionUtil.isEmpty(destinations)) {
            String cityName = selectedCityText.getText().toString();
            if (requestModel.selectedCity != -1 && modelList.get(0).city.id != requestModel.selectedCity && !TextUtils.isEmpty(cityName)) {
                ViewUtils.showToast("未查找到" + cityName + "的相关信息\n已为您推荐相似目的地");
            }
        }
    }

    /**
     * hasNextPage controls both the map's change button and the load-more row, and the refresh
     * trace is logged as result 1 together with that flag.
     */
    private void updateLoadMoreState() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", 1);
        if (!discoveryModel.hasNextPage) {
            mapView.setChangeBtnVisible(false);
            loadMoreLayout.setVisibility(GONE);
        } else {
            mapView.setChangeBtnVisible(true);
            loadMoreLayout.setVisibility(VISIBLE);
        }
        data.put("morepage", discoveryModel.hasNextPage ? 1 : 0);
        HomeTrackUtil.logTrace("o_discovery_dest_intel_guide_home_refresh", data);
    }

    /**
     * Departure city fallback order: the value already in requestModel, then the first city of the
     * cached location, then a fixed default id and name. The cached CityID must be numeric text,
     * or Integer.parseInt throws NumberFormatException.
     */
    private void initFromCity() {
        if (StringUtil.emptyOrNull(requestModel.fromCityName)) {
            CTCtripCity tripCity = CTLocationUtil.getCachedCtripCity();
            if (tripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = tripCity.CityEntities;
                if (cityEntities != null && cityEntities.size() != 0) {
                    if (cityEntities.get(0) != null) {
                        requestModel.fromCityId = Integer.parseInt(cityEntities.get(0).CityID);
                        requestModel.fromCityName = cityEntities.get(0).CityName;
                    }
                }
            }
        }
        if (StringUtil.emptyOrNull(requestModel.fromCityName)) {
            requestModel.fromCityId = 2;
            requestModel.fromCityName = "上海";
        }
        defaultFromCityId = requestModel.fromCityId;
        fromCityText.setText(requestModel.fromCityName);
    }


    /**
     * The header title depends on whether a specific destination city was requested. The snap
     * runnable is posted again so the selection and marker match the new rows.
     */
    private void showDestinationList() {
        listView.setVisibility(VISIBLE);
        String title = ((requestModel.selectedCity != -1)) ? "以下为相似相关的目的地" : "以下为降级筛选的目的地";
        adapter.setDestinations(Collections.unmodifiableList(destinations), correlationIndex, title);
        adapter.notifyDataSetChanged();
        mainHandler.removeCallbacks(scrollToItemRunnable);
        mainHandler.post(scrollToItemRunnable);
        emptyView.setVisibility(GONE);
    }

    /**
     * Resets the counters and correlationIndex on every call. A null list leaves destinations as
     * they were. Entries without a city or coordinates are skipped on both map and list. Example:
     * A in list, B not in list, C in list with sourceType "CorrelationCity" gives 3 map points,
     * destinations [A, C] and correlationIndex 1.
     */
    private ArrayList<DiscoveryMapPointModel> buildMapPoints(List<DiscoveryDestinationModel> modelList) {
        ArrayList<DiscoveryMapPointModel> mapPoints = new ArrayList<DiscoveryMapPointModel>();
        flatCount = 0;
        risingCount = 0;
        fallingCount = 0;
        correlationIndex = -1;
        if (modelList != null) {
            destinations.clear();
            for (DiscoveryDestinationModel model : modelList) {
                CityInfoModel city = model.city;
                if (city == null || city.coordinateModel == null) {
                    continue;
                }
                CoordinateModel coor = city.coordinateModel;
                DiscoveryMapPointModel mapPoint = new DiscoveryMapPointModel();
                mapPoint.coorDinateType = coor.getProjection();
                mapPoint.latitude = coor.getLat();
                mapPoint.longitude = coor.getLon();
                mapPoint.priceDiff = model.priceDiff;

                // Price counts cover every map point, including those not shown in the list.
                if (mapPoint.priceDiff > 0) {
                    risingCount++;
                } else if (mapPoint.priceDiff < 0) {
                    fallingCount++;
                } else {
                    flatCount++;
                }
                mapPoint.isInlist = model.isInList;
                mapPoints.add(mapPoint);
                if (model.isInList) {
                    if (correlationIndex == -1 && "CorrelationCity".equals(model.extData.get("sourceType"))) {
                        correlationIndex = destinations.size();
                    }
                    destinations.add(model);
                }
            }
        }
        return mapPoints;
    }

    /**
     * Empty state for a departure city other than the default; its button opens the departure-city
     * picker, and the map is cleared with setData(null, true).
     */
    private void showUnsupportedFromCity() {
        emptyView.setVisibility(VISIBLE);
        emptyTextView.setText("抱歉，暂不支持该出发城市");
        actionButton.setVisibility(VISIBLE);
        actionButton.setText("修改出发城市");
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCityList("CITY_LIST_DISCOVRY_FILTER", requestModel.fromCityId);
            }
        });
        listView.setVisibility(GONE);
        loadMoreLayout.setVisibility(GONE);
        mapView.setData(null, true);

    }

    private void showNoResult() {
        emptyView.setVisibility(VISIBLE);
        emptyTextView.setText("没有找到相应的目的地~\n试试去掉几个条件或者拖动地图看看吧");
        actionButton.setVisibility(GONE);
        listView.setVisibility(GONE);
        loadMoreLayout.setVisibility(GONE);
        mapView.setData(null, true);
    }

    /**
     * The retry button logs the tap, scrolls to the list and sends requestModel again with its
     * current startItemIndex.
     */
    private void showLoadFailed() {
        emptyView.setVisibility(VISIBLE);
        emptyTextView.setText("抱歉，加载失败");
        actionButton.setVisibility(VISIBLE);
        actionButton.setText("刷新");
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("type", "2");
                HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_fail", data);
                scrollToList();
                refreshDestinations();
            }
        });
        listView.setVisibility(GONE);
        loadMoreLayout.setVisibility(GONE);
        mapView.showLoading(false);
        mapView.setData(null, true);
    }

    /**
     * month is an offset from the current month and -1 means no month. Calendar months start at 0,
     * hence the +1: an offset of 2 from the eleventh month gives the first month of the next year.
     * days of -1 means no length limit. With both -1 the date tab text is empty.
     */
    private void applyDateFilter(int month, int days, boolean contailHoliday) {
        StringBuilder dateTabText = new StringBuilder();
        if (month != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, month);
            dateTabText.append(calendar.get(Calendar.MONTH) + 1).append("月");
            requestModel.startTime = monthFormat.format(calendar.getTime());
        } else {
            requestModel.startTime = null;
        }
        if (days != -1) {
            dateTabText.append(days).append("天");
            requestModel.travelDays = days;
        } else {
            requestModel.travelDays = -1;
        }
        requestModel.startItemIndex = 0;
        requestModel.includeWeekend = contailHoliday;
        refreshDestinations();
        tabTexts.put(2, dateTabText.toString());
        refreshTabTexts();
    }

    /**
     * The tab shows the first selected name, with "..." when more than one is selected; a null or
     * empty list clears the text.
     */
    private <T extends FilterInfo> void updateTabText(int tabIndex, List<T> models) {
        if (models != null && !models.isEmpty()) {
            StringBuilder tabName = new StringBuilder(models.get(0).getName());
            if (models.size() > 1) {
                tabName.append("...");
            }
            tabTexts.put(tabIndex, tabName.toString());
        } else {
            tabTexts.put(tabIndex, "");
        }
        refreshTabTexts();
    }

    /**
     * Handles only tab indexes 0 to 2. Tab 0 hides indicator 0; tab 1 hides indicators 0 and 1;
     * tab 2 hides indicators 1 and 2. Every other indicator is shown.
     */
    private void updateTabSelection(boolean animation) {
        final List<FindTabView> tabs = this.tabViews;
        final List<View> tab_inds = this.tabIndicators;
        final int count = tabs.size();
        for (int i = 0; i < count; i++) {
            tabs.get(i).setSelected((selectedTab == i), animation);
        }
        if (selectedTab == 0) {
            tab_inds.get(0).setVisibility(View.INVISIBLE);
            tab_inds.get(1).setVisibility(View.VISIBLE);
            tab_inds.get(2).setVisibility(View.VISIBLE);
        } else if (selectedTab == 1) {
            tab_inds.get(0).setVisibility(View.INVISIBLE);
            tab_inds.get(1).setVisibility(View.INVISIBLE);
            tab_inds.get(2).setVisibility(View.VISIBLE);
        } else if (selectedTab == 2) {
            tab_inds.get(0).setVisibility(View.VISIBLE);
            tab_inds.get(1).setVisibility(View.INVISIBLE);
            tab_inds.get(2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tabs 0 to 2 take their texts by index. Text 3 controls the more-filter label: empty gives
     * the default label in grey (0xFF999999), otherwise the summary is shown in blue (0xFF66A0FF).
     */
    private void refreshTabTexts() {
        final List<FindTabView> tabs = this.tabViews;
        final int count = this.tabViews.size();
        for (int i = 0; i < count; i++) {
            tabs.get(i).setText(tabTexts.get(i));
        }
        if (TextUtils.isEmpty(tabTexts.get(3))) {
            setMoreFilterText("更多偏好", 0xFF999999);
        } else {
            setMoreFilterText(tabTexts.get(3), 0xFF66A0FF);
        }
    }

    private void setMoreFilterText(String text, int color) {
        moreFilterText.setTextColor(color);
        moreFilterText.setText(text);
    }

    /**
     * Every caller passes requestModel, so the cancel event logs the city id that is about to be
     * cleared.
     */
    private void clearSelectedCity(DisBIPreviewRequestModel models) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("cityid", requestModel.selectedCity);
        HomeTrackUtil.logAction("c_discovery_dest_guide_home_city_search_cancel", data);

        models.selectedCity = -1;
        selectedCityText.setText("");
        clearCityButton.setVisibility(GONE);
    }

    /**
     * The null is cast to fix the generic type for updateTabText; the tab text becomes empty.
     */
    private void clearRegions(DisBIPreviewRequestModel models) {
        models.selectedRegions = null;
        destScreenView.clear();
        updateTabText(0, (List<RegionInfoModel>) null);
    }

    private void clearTopics(DisBIPreviewRequestModel models) {
        models.selectedTopics = null;
        topicScreenView.clear();
        updateTabText(1, (List<TopicInfoModel>) null);
    }

    private void onTabChanged() {
        updateTabSelection(true);
        updateScreenContainers();
    }

    private void updateScreenContainers() {
        final List<View> tab_cons = this.screenContainers;
        final int count = this.tabViews.size();
        for (int i = 0; i < count; i++) {
            tab_cons.get(i).setVisibility(selectedTab == i ? VISIBLE : GONE);
        }
    }

    /**
     * Moves the paging index on by the number of list items in the last response, for example 0
     * plus 10 gives 10, and requests with refresh set to true.
     */
    private void loadNextPage() {
        scrollToList();
        requestModel.startItemIndex += discoveryModel.currentListItemCount;
        requestDestinations(true);
    }

    public void setOnFlowFilterSelectListener(FlowFilterListener listener) {
        flowFilterListener = listener;
    }

    public HomeDiscoveryHolderView.OnHolderScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Opens the filter fragment on the current requestModel. On confirm the fragment's model
     * replaces requestModel as a whole, so the summary text and adapter are updated before paging
     * resets and a request is sent.
     */
    public void showModifyDialog() {

        final DiscoveryFilterFragment fragment = new DiscoveryFilterFragment();
        fragment.setFilterData(requestModel, new DiscoveryFilterFragment.FilterCallback() {
            @Override
            public void onFilterConfirm(DisBIPreviewRequestModel models) {
                CtripFragmentExchangeController.removeFragment(((CtripBaseActivity) getContext()).getSupportFragmentManager(), fragment);
                requestModel = models;
                updateMoreFilterTabText();
                refreshTabTexts();
                requestModel.startItemIndex = 0;
                adapter.setPreviewRequest(requestModel);
                refreshDestinations();
                scrollToList();
            }

            @Override
            public void onMoreClickChanged(boolean isTopicMoreClick, boolean isRegionFilterClick) {
                requestModel.isTopicMoreClick = isTopicMoreClick;
                requestModel.isRegionFilterClick = isRegionFilterClick;
            }
        });
        CtripFragmentExchangeController.addFragment(((CtripBaseActivity) getContext()).getSupportFragmentManager(), fragment, DiscoveryFilterFragment.TAG);
    }


    /**
     * Builds the more-filter summary from the budget in thousands (integer division drops
     * hundreds) and the hotel level. Example: 3000 to 15000 gives "3千-1万5千", which has seven
     * characters, so it is cut to its first five plus "..". 2000 to 5000 gives "2-5千". A minimum
     * of 10000 or more gives a fixed phrase.
     */
    private void updateMoreFilterTabText() {
        StringBuilder forSelectedName = new StringBuilder();
        if (requestModel.minBudget != -1) {
            if (requestModel.minBudget < 10000) {
                forSelectedName.append(requestModel.minBudget / 1000);
                if (requestModel.maxBudget >= 10000) {
                    int left = (requestModel.maxBudget % 10000) / 1000;
                    forSelectedName.append("千-").append(requestModel.maxBudget / 10000).append("万");
                    if (left != 0) {
                        forSelectedName.append(left).append("千");
                    }
                } else {
                    forSelectedName.append("-").append(requestModel.maxBudget / 1000).append("千");
                }
            } else {
                forSelectedName.append("一万以上");
            }
        }
        if (requestModel.hotelLevel != -1 && hotelLevelNames.indexOfKey(requestModel.hotelLevel) >= 0) {
            if (forSelectedName.length() != 0) {
                forSelectedName.append(",");
            }
            forSelectedName.append(hotelLevelNames.get(requestModel.hotelLevel));
        }
        // Summaries longer than five characters are cut to five and given "..".
        String summary = forSelectedName.length() > 5 ? forSelectedName.substring(0, 5) + ".." : forSelectedName.toString();

        tabTexts.put(3, summary);
    }

    /**
     * Relies on scrollView already being set. When the map is switched, the selected row's big
     * marker is hidden for the small map, or shown with its price background for the large one,
     * and the snap runnable is posted again so alignment resumes. The mode is stored only while a
     * valid row is selected.
     */
    private MapHolderView createMapHolderView() {
        MapHolderView mapHolderView = new MapHolderView(getContext());
        mapHolderView.setScrollView(scrollView);
        mapHolderView.setMapTouchable(true);
        mapHolderView.setOnSwitchListener(new MapHolderView.SwitchListener() {
            @Override
            public void onSwitch(boolean isSamll) {
                int selectedPosition = adapter.getSelectedPosition();
                if (selectedPosition >= 0 && selectedPosition < destinations.size()) {
                    if (isSamll) {
                        View bigMarkerContainer = listView.getChildAt(selectedPosition).findViewById(R.id.home_destination_hotrising_layout_bigmarker_container_b);
                        if (bigMarkerContainer != null) {
                            bigMarkerContainer.setVisibility(GONE);
                        }
                    } else {
                        mainHandler.post(scrollToItemRunnable);
                        View bigMarkerContainer = listView.getChildAt(selectedPosition).findViewById(R.id.home_destination_hotrising_layout_bigmarker_container_b);
                        if (bigMarkerContainer != null) {
                            bigMarkerContainer.setVisibility(VISIBLE);

                            if (destinations.get(selectedPosition).priceDiff > 0) {
                                bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_price_increase);
                            } else if (destinations.get(selectedPosition).priceDiff < 0) {
                                bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_price_reduce);
                            } else {
                                bigMarkerContainer.setBackgroundResource(R.drawable.bg_hotel_marker);
                            }
                        }
                    }

                    SharedPreferenceUtil.putBoolean("DISCOVERY_MAP_IS_SMALL_B", isSamll);
                }
            }
        });

        return mapHolderView;
    }

    @Override
    public void onClick(View view) {
        // Tab taps set selectedTab and log types 0 to 2, and the more-filter tap logs type 3. The
        // cancel button scrolls to the top, clears the city and requests the first page again.
        int viewId = view.getId();
        if (viewId == R.id.view_layout_des_filter_tab_where) {
            selectedTab = 0;
            Map<String, Object> data = new HashMap<>();
            data.put("type", 0);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", data);
            onTabChanged();
        } else if (viewId == R.id.view_layout_des_filter_tab_when) {
            Map<String, Object> data = new HashMap<>();
            data.put("type", 1);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", data);
            selectedTab = 1;
            onTabChanged();
        } else if (viewId == R.id.view_layout_des_filter_tab_what) {
            selectedTab = 2;
            Map<String, Object> data = new HashMap<>();
            data.put("type", 2);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", data);

            onTabChanged();
        } else if (viewId == R.id.text_view_view_des_filter_tab_more_filter) {
            showModifyDialog();
            Map<String, Object> data = new HashMap<>();
            data.put("type", 3);
            HomeTrackUtil.logAction("c_discovery_dest_guide_home_tab", data);
        } else if (viewId == R.id.linear_lout_find_des_list_load_more) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("type", 1);
            HomeTrackUtil.logAction("c_discovery_dest_intel_guide_home_moreitem", data);
            loadNextPage();
        } else if (viewId == R.id.text_view_find_des_filter_desc_dest) {
            openCityList("CITY_LIST_DISCOVRY_HOME", requestModel.selectedCity);
        } else if (viewId == R.id.linear_lout_find_des_filter_desc_from_city) {
            openCityList("CITY_LIST_DISCOVRY_FILTER", requestModel.fromCityId);
        } else if (viewId == R.id.img_find_des_filter_desc_cancel_city) {
            scrollToTop();
            clearSelectedCity(requestModel);
            requestModel.startItemIndex = 0;
            refreshDestinations();
        }

    }

    /**
     * Stored budgets and level are read as longs and cast to int; -1 means unset. The map defaults
     * to small when no mode is stored. Needs requestModel and mapView, so it must run after both
     * exist.
     */
    public void getSelectDataFromCache() {
        requestModel.minBudget = (int) SharedPreferenceUtil.getLong("DISCOVERY_FILTER_MIN_BUDGET", -1);
        requestModel.maxBudget = (int) SharedPreferenceUtil.getLong("DISCOVERY_FILTER_MAX_BUDGET", -1);
        requestModel.hotelLevel = (int) SharedPreferenceUtil.getLong("DISCOVERY_FILTER_HOTEL_LEVEL", -1);
        boolean isMini = SharedPreferenceUtil.getBoolean("DISCOVERY_MAP_IS_SMALL_B", true);
        mapView.setSmallMap(isMini);
        updateMoreFilterTabText();
    }

    public interface FlowFilterListener {
    }


    /**
     * The null check covers lifecycle calls that arrive before initView has created the map.
     */
    public void onViewResume() {
        if (mapView != null) {
            mapView.onViewResume();
        }
    }

    public void onViewPause() {
        if (mapView != null) {
            mapView.onViewPause();
        }
    }

    public void onViewDestory() {
        if (mapView != null) {
            mapView.onViewDestory();
        }
    }


}
