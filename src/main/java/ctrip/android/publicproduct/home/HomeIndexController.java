/*
 * Drives the home page: the fragment forwards lifecycle, login, location, filter and paging events
 * here, and the controller asks a HomeDataManager for data and hands the results back to the
 * fragment, mostly on the UI thread. Location results from the shared HomeLocationManager pass
 * through updateCity and resolveCityLocation to set a trip status. A change in that status reloads
 * config and theme, and location events also refresh order tips and hot searches. The feed is
 * first shown from cache and then replaced by network pages. The fields pageIndex and flowLoaded,
 * together with the fragment's current tab id, decide whether a response starts the list, replaces
 * a tab or appends a page. Activity handlers are registered only once both the config and the
 * first network feed page are ready.
 */
package ctrip.android.publicproduct.home;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.common.PairCallback;
import ctrip.android.publicproduct.common.ValueCallback;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.config.HomeConfigManager;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.android.publicproduct.home.sender.BaseHomeSender.HomeRequestCallback;
import ctrip.android.publicproduct.home.sender.FlowPlusSender;
import ctrip.android.publicproduct.home.sender.HolidayRefreshParser;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeFlowPlusSceneryModel;
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.utils.FileDirs;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.User;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor installs this instance's callbacks through HomeLocationManager.setListener.
 * Feed, order-tip and search-string callbacks post their fragment updates through
 * ThreadUtils.runOnUiThread.
 */
public final class HomeIndexController {
    private CtripHomeIndexFragment fragment;
    /**
     * Performs every request and keeps the saved page index, user id and resident city that the
     * checks below compare against.
     */
    private HomeDataManager repository;

    /**
     * Set by the fragment and passed into every network page request; onFilterTabChanged clears
     * its selections when it receives a null tab.
     */
    private List<CTFlowViewFilterTabModel> filterTabs;
    /**
     * The last non-null fast filter model; deselectTags walks its items to unselect them.
     */
    private CTFlowViewFastFiltersModel fastFilters;
    /**
     * The cache branch sets true only while this is still null, and showFlowPage sets false, so
     * once network content is shown a late cache result is dropped. While it is true,
     * requestFlowData turns any tab request into a full first-page reload.
     */
    private Boolean flowLoaded = null; // null:未加载, true:缓存, false:网络
    /**
     * Static, so every instance shares it; this class only sets it to true, when the user changes.
     */
    public static boolean needRefreshCity = true;
    /**
     * Only logged and then cleared at the end of the first onResume.
     */
    private boolean firstResume = true;
    /**
     * Keyed by tag id; setFastFilters keeps the first model stored for an id. Passed to each
     * network page request and emptied by clearFastFilters.
     */
    private Map<String, CTFlowViewTagModel> tagModels = new HashMap<>();

    /**
     * Registered on resume under the key "HomeIndexController" and removed on pause; it receives
     * the old and new page types and delegates to onPageTypeChanged.
     */
    private PairCallback<Integer, Integer> gridChangeListener = new PairCallback<Integer, Integer>() {
        @Override
        public void onPairResult(Integer oldPageType, Integer newPageType) {
            onPageTypeChanged(oldPageType, newPageType);
        }
    };
    /**
     * One-based page of the current tab. loadNextFlowPage increments it, a failed later page rolls
     * it back by one, and a new tab, filter change or full reload resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * This flag and flowReady are never cleared here, so once both are true, every further
     * onConfigReady or onFlowReady call registers the activity handlers again.
     */
    private boolean configReady = false;
    private boolean flowReady = false;
    /**
     * Lets only the first forced top-tab request go out; non-forced calls ignore it.
     */
    private boolean topTabRequested = false;
    /**
     * Hash of the last top-tab response handed to the fragment; a response with the same hash is
     * not rendered again.
     */
    private String lastTabHash = null;

    public HomeIndexController(CtripHomeIndexFragment fragment) {
        this.fragment = fragment;
        repository = new HomeDataManager();
        HomeLocationManager.getInstance().setListener(new HomeLocationManager.LocationListener() {
            @Override
            public void onLocationFound(CityMappingLocation cityMappingLocation) {
                // Location updates go through updateCity, so a mapping equal to the current one
                // triggers nothing.
                updateCity(cityMappingLocation, false);
            }

            @Override
            public void onLocationFailed() {
                HomeIndexController.this.onLocationFailed();
            }
        });
    }

    /**
     * Starts the feed from cache (refresh false), loads hot search and top tabs without forcing,
     * and moves media-file and directory creation to a background thread to keep file IO off the
     * main thread.
     */
    public void onCreate() {
        LogUtil.d("HomeIndexController", "onCreate");
        // Passing false shows the loading placeholder and leads loadFlowPage into the cached
        // branch, not the network.
        requestNewFlowData(false);
        loadHotSearch(false);
        loadTopTabs(false);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                HomeIndexUtil.createNoMediaFile();
                FileDirs.createAllDirs();
            }
        });
    }

    /**
     * The order matters: checkFlowRefresh compares the current trip status with the page index
     * saved at the last pause before the listener is registered again. When changeCity is true,
     * the location refresh is skipped.
     */
    public void onResume(boolean changeCity) {
        LogUtil.d("HomeIndexController", "onResume isFirst: " + firstResume);
        checkFlowRefresh(changeCity);
        bindLocation();
        if (!changeCity) {
            refreshLocation();
        }
        refreshOrderTips();
        firstResume = false;
    }

    /**
     * Saving the trip status in unregisterLocationListener lets the next resume notice changes
     * made while the page was paused.
     */
    public void onPause() {
        fragment.searchStringStopScroll();
        unregisterLocationListener();
    }

    /**
     * Handles three cases. A valid cached mapping counts as a success and goes through updateCity.
     * Otherwise, if a cached Ctrip city exists, it resolves a new mapping. If neither exists, the
     * location state is set to 0. Search strings are then requested for whatever mapping is
     * current, which may be null.
     */
    private void refreshLocation() {
        CityMappingLocation cachedCityMapping = HomeLocationManager.getCachedCityMappingLocation();
        if (HomeLocationManager.isValidLocation(cachedCityMapping)) {
            HomeLocationManager.getInstance().handleLocationSuccess(true);
            handleCachedLocation(cachedCityMapping);
        } else if (CTLocationUtil.getCachedCtripCity() != null) {
            CityMappingLocation oldLocation = HomeLocationManager.getInstance().getCityMappingLocation();
            HomeLocationManager.getInstance().resolveLocation();
            CityMappingLocation newLocation = HomeLocationManager.getInstance().getCityMappingLocation();
            // A null old mapping counts as a change, so code 2 is logged the first time a mapping
            // appears and after that only when resolving produced a different one.
            if (oldLocation == null || !oldLocation.equals(newLocation)) {
                HomeIndexUtil.logCitySuccess(2);
            }
        } else {
            HomeLocationManager.getInstance().setLocationState(0);
        }
        CityMappingLocation newLocation = HomeLocationManager.getInstance().getCityMappingLocation();
        LogUtil.d("requestSearchString from resume");
        requestSearchStrings(newLocation);
    }

    /**
     * Logs code 0 every time; handleCachedLocation logs it only when updateCity actually stored a
     * new city.
     */
    public void onLocationSuccess(CityMappingLocation location) {
        onLocationSucceeded(location, true, false);
        HomeIndexUtil.logCitySuccess(0);
    }

    private void handleCachedLocation(CityMappingLocation location) {
        if (updateCity(location, false)) {
            HomeIndexUtil.logCitySuccess(0);
        }
    }

    /**
     * Returns true only when a new mapping is stored and the success flow runs. An empty name goes
     * to the failure path and returns false. A mapping equal to the current one, as judged by
     * isMappingCityEquals, returns false and reloads nothing.
     */
    private boolean updateCity(CityMappingLocation cityMappingLocation, boolean isInitial) {
        if (TextUtils.isEmpty(cityMappingLocation.getName())) {
            onLocationFailed();
            return false;
        }
        CityMappingLocation existing = HomeLocationManager.getInstance().getCityMappingLocation();
        if (!HomeIndexUtil.isMappingCityEquals(cityMappingLocation, existing)) {
            HomeLocationManager.getInstance().setCityMappingLocation(cityMappingLocation);
            onLocationSucceeded(cityMappingLocation, false, isInitial);
            return true;
        }
        return false;
    }

    /**
     * The new type comes from the trip status and the old one from the repository's saved index.
     * For example, with 1 saved, status 2 now and changeCity false, only refreshHomeConfig runs
     * and the theme is left alone. With changeCity true and a resident city, onPageTypeChanged
     * refreshes both, unless the two values are equal.
     */
    private void checkFlowRefresh(boolean changeCity) {
        int newPageType = HomeLocationManager.getInstance().getTripStatus();
        int currentPageType = repository.getPageIndex();
        if (changeCity && repository.hasCity()) {
            onPageTypeChanged(currentPageType, newPageType);
        } else if (newPageType != currentPageType) {
            refreshHomeConfig();
        }
        // Scrolling of the search hints starts only while the fragment is visible; onPause stops
        // it.
        if (!fragment.isHidden()) {
            fragment.searchStringStartScroll();
        }
    }

    private void bindLocation() {
        registerLocationListener();
    }

    private void registerLocationListener() {
        HomeLocationManager.getInstance().registerCallback("HomeIndexController", gridChangeListener);
    }

    private void unregisterLocationListener() {
        // The trip status is stored before the callback is removed, so checkFlowRefresh has a
        // baseline for the next resume.
        repository.setPageIndex(HomeLocationManager.getInstance().getTripStatus());
        HomeLocationManager.getInstance().unregisterCallback("HomeIndexController");
    }

    /**
     * Equal types do nothing; otherwise config is reloaded first and then the locally stored theme
     * is posted to the fragment.
     */
    private void onPageTypeChanged(int oldPageType, int newPageType) {
        if (oldPageType == newPageType) {
            return;
        }
        refreshHomeConfig();
        // Theme
        HomeThemeConfigManager.INSTANCE.postLocalThemeToUi(fragment);
    }

    private void refreshHomeConfig() {
        // The trip status config is updated first, so the updatable keys read by
        // loadHighPriorityConfig are read after that update.
        HomeConfigManager.INSTANCE.updateTripStatusConfig();
        loadHighPriorityConfig();
    }

    /**
     * With no keys, the config is updated with an empty set at once and no request is sent.
     * Otherwise the profile tags are requested: success applies the returned set and failure
     * applies an empty set, so the config update still happens. If the fragment is detached by
     * then, neither result is applied and only the detach is logged.
     */
    public void loadHighPriorityConfig() {
        Set<String> keys = HomeConfigManager.INSTANCE.getUpdatableKeys();
        if (CollectionUtil.isEmpty(keys)) {
            LogUtil.d("HomeConfigManager", "updateHighPriorityConfig key is empty");
            HomeConfigManager.INSTANCE.updateHighPriorityConfig(Collections.<String>emptySet());
            return;
        }
        repository.loadProfileTags(keys,
                new HomeRequestCallback<Set<String>>() {
                    @Override
                    public void onSuccess(Set<String> resp) {
                        if (fragment.isAdded()) {
                            HomeConfigManager.INSTANCE.updateHighPriorityConfig(resp);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("function", "getGridHighPriority");
                            HomeIndexUtil.logFragmentDetached(map);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (fragment.isAdded()) {
                            HomeConfigManager.INSTANCE.updateHighPriorityConfig(Collections.<String>emptySet());
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("function", "getGridHighPriority");
                            HomeIndexUtil.logFragmentDetached(map);
                        }
                    }
                });
    }

    /**
     * A null location is allowed. An empty or null result leaves the current hints unchanged. More
     * than three results are cut to the first three, so a list of 5 shows items 0 to 2.
     */
    public void requestSearchStrings(@Nullable final CityMappingLocation mappingLocation) {
        LogUtil.d("HomeIndexController", "requestSearchString: " + (mappingLocation == null ? "null" : mappingLocation.getName()));
        fetchSearchStrings(mappingLocation, new ValueCallback<List<String>>() {
            @Override
            public void onResult(List<String> strings) {
                if (!CollectionUtil.isEmpty(strings)) {
                    if (strings.size() > 3) {
                        strings = strings.subList(0, 3);
                    }
                    fragment.updateSearchStrings(strings);
                    fragment.searchStringStartScroll();
                }
            }
        });
    }

    /**
     * Compares the repository's user id with User.getUserID(), not with the argument, which is
     * only logged. An unchanged id returns at once, and a null stored id always goes on. A user
     * change resets the city, works out the trip status again, and refreshes order tips,
     * high-priority config and hot search (forced).
     */
    public void onLoginStatusChanged(String userId) {
        String currentUserId = User.getUserID();
        String repoUserId = repository.getUserId();
        if (repoUserId != null && repoUserId.equals(currentUserId)) {
            return;
        }
        repository.setUserId(currentUserId);
        LogUtil.d("HomeIndexController", "onLoginStatusEvent: " + userId);
        CityMappingLocation location = HomeLocationManager.getInstance().getCityMappingLocation();
        needRefreshCity = true;
        repository.resetCity();
        if (location == null) {
            markLocationDefault();
        } else {
            resolveCityLocation(location);
        }
        refreshOrderTips();
        loadHighPriorityConfig();
        loadHotSearch(true);
    }

    /**
     * Falls back to trip status 1. The forced top-tab load is still bounded by topTabRequested, so
     * only the first forced call sends a request.
     */
    public void onLocationFailed() {
        LogUtil.d("HomeIndexController", "onLocationStatusChange failed");
        markLocationDefault();
        loadHotSearch(true);
        loadTopTabs(true);
    }

    private void onLocationSucceeded(final CityMappingLocation location, boolean dismissDialog, final boolean reload) {
        LogUtil.d("HomeIndexController", "onLocationStatusChange success");
        resolveCityLocation(location);
        refreshOrderTips();
        loadHotSearch(true);
    }

    /**
     * A null city logs an error and falls back to status 1. A non-mainland city (getIsMainLand not
     * equal to 1) sets status 3 at once.
     */
    private void resolveCityLocation(final CityMappingLocation cityLocation) {
        if (cityLocation == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "location_success_empty_city");
            HomeIndexUtil.logHomeError(map);
            markLocationDefault();
            return;
        }
        // Anything other than exactly 1 counts as outside the mainland and skips the resolve
        // request.
        if (cityLocation.getIsMainLand() != 1) {
            HomeLocationManager.getInstance().updateTripStatus(3);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            HomeTrackUtil.logAction("c_lbs_status", params);
            logLocationStatus("1", "0", cityLocation);
            return;
        }
        // The resolved resident city decides the status. A city equal to the located one sets 1
        // and traces type 0. A different city sets 2 and traces type 1. A failed request falls
        // back to 1 and traces type 0.
        repository.resolveCity(new HomeRequestCallback<CityMappingLocation>() {
            @Override
            public void onSuccess(CityMappingLocation resp) {
                boolean sameCity = CityListUtil.isSameMappingLocation(resp, cityLocation);
                if (sameCity) {
                    HomeLocationManager.getInstance().updateTripStatus(1);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "0");
                    HomeTrackUtil.logAction("c_lbs_status", params);
                    logLocationStatus("0", "1", cityLocation);
                } else {
                    HomeLocationManager.getInstance().updateTripStatus(2);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "1");
                    HomeTrackUtil.logAction("c_lbs_status", params);
                    logLocationStatus("1", "1", cityLocation);
                }
            }

            @Override
            public void onFailure() {
                markLocationDefault();
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "0");
                HomeTrackUtil.logAction("c_lbs_status", params);
                logLocationStatus("0", "1", cityLocation);
            }
        });
    }

    /**
     * Both flags are sent as the strings "0" or "1" chosen by the caller. residentID is added only
     * when the repository holds a resident city.
     */
    private void logLocationStatus(String isDomesticLoc, String isDomesticCity, CityMappingLocation cityLocation) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", isDomesticLoc);
        params.put("isDomesticCity", isDomesticCity);
        params.put("globalID", String.valueOf(cityLocation.getGlobalid()));
        params.put("globalType", String.valueOf(cityLocation.getGeocategoryid()));
        final CityMappingLocation myLiveCity = repository.getCity();
        if (myLiveCity != null) {
            params.put("residentID", String.valueOf(myLiveCity.getGlobalid()));
        }
        HomeTrackUtil.logTrace("o_home_status", params);
    }

    /**
     * Status 1 is also the result of the same-city case, so failures and unknown cities get the
     * same page type as a located city that matches the resident one.
     */
    private void markLocationDefault() {
        HomeLocationManager.getInstance().updateTripStatus(1);
    }

    /**
     * A first load, or a retry after a failure, hides the list and shows the loading placeholder.
     * A pull refresh over a working feed keeps the current list visible while the request runs.
     */
    public void requestNewFlowData(boolean refresh) {
        LogUtil.d("HomeIndexController", "requestNewFlowData");
        if (!refresh || fragment.isHomeFlowFailed()) {
            fragment.setFlowLayoutState(View.GONE);
            fragment.showFlowFailedViewLoading();
            fragment.setEmptySeatViewShow(true);
        }
        requestFlowData(null, refresh);
    }

    /**
     * When flowLoaded is null or false, tab "t" with pageIndex 3 loads page 3 of "t", a null tab
     * loads page 1, and 0 or a negative index is raised to 1. When flowLoaded is true, only cache
     * is on screen, so the tab is dropped and page 1 of the whole feed is requested.
     */
    public void requestFlowData(String tabId, boolean reload) {
        if (flowLoaded == null || !flowLoaded) {
            if (tabId == null) {
                pageIndex = 1;
            }
            if (pageIndex < 1) {
                pageIndex = 1;
            }
        } else {
            tabId = null;
            pageIndex = 1;
        }
        loadFlowPage(tabId, reload, pageIndex);
    }

    /**
     * A null tab with nothing shown yet displays the empty placeholder. reload selects the network
     * request; otherwise the cached feed is read.
     */
    private void loadFlowPage(final String tabId, boolean reload, int pageIndex) {
        if (tabId == null && flowLoaded == null) {
            fragment.setEmptySeatViewShow(true);
        }
        if (reload) {
            repository.loadFlowPage(pageIndex, tabId, filterTabs, tagModels, false,
                    new HomeRequestCallback<FlowResponseModel>() {
                        @Override
                        public void onSuccess(final FlowResponseModel responseModel) {
                            // Only the main feed request (null tab) updates the trip detail
                            // status, and it must return tabs. After that, a page is shown if it
                            // has items or done equals "1". For example, an empty tab page with
                            // done "1" is shown as the last page, while an empty page with done
                            // "0" goes down the failure path.
                            boolean isBacking = (tabId != null);
                            if (!isBacking) {
                                HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus = responseModel.getDetailstatus();
                                if (CollectionUtil.isEmpty(responseModel.getTabs())) {
                                    showFlowLoadFailed(null);
                                    return;
                                }
                            }
                            if (!CollectionUtil.isEmpty(responseModel.getItems())
                                    || "1".equals(responseModel.getDone())) {
                                showFlowPage(tabId, responseModel);
                            } else {
                                showFlowLoadFailed(tabId);
                            }
                        }

                        @Override
                        public void onFailure() {
                            showFlowLoadFailed(tabId);
                        }
                    });
        } else {
            FlowPlusSender.clearShown();
            repository.loadCachedFlow(new HomeRequestCallback<FlowResponseModel>() {
                @Override
                public void onSuccess(final FlowResponseModel responseModel) {
                    // The 300 ms delay lets a faster network result win: by the time this runs,
                    // showFlowPage has set flowLoaded to false, so the cached model is not shown.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Records a dev trace when the sub-grid has no height at the moment
                            // the cache would be rendered.
                            if (fragment.getSubGridHeight() == 0) {
                                HashMap<String, String> traceMap = new HashMap<>();
                                UBTLogUtil.logDevTrace("o_home_subgrid_height_0", traceMap);
                            }
                            if (flowLoaded == null) {
                                flowLoaded = true;
                                fragment.dismissFlowFailedView();
                                fragment.initBCFlowRecycler(responseModel, false);
                            }
                        }
                    }, 300L);
                }

                @Override
                public void onFailure() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A cache miss keeps the loading view up while the network request
                            // started elsewhere finishes.
                            fragment.showFlowFailedViewLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * For the main feed, a failure while something is already shown is reported as a failed
     * load-more, so the list stays; with nothing shown, the full failure view is displayed. For a
     * tab, only the tab still selected is updated. For example, if page 3 fails, pageIndex goes
     * back to 2, so the next loadNextFlowPage asks for page 3 again.
     */
    private void showFlowLoadFailed(final String tabId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tabId == null) {
                    if (flowLoaded != null) {
                        fragment.setBCLoadMoreData(null, true);
                    } else {
                        fragment.showFlowLoadFailedView();
                        fragment.setFlowLayoutState(View.GONE);
                        fragment.setEmptySeatViewShow(true);
                    }
                } else if (tabId.equals(fragment.mBCCurrentTabId)) {
                    if (pageIndex == 1) {
                        fragment.setBCFlowNewTabData(null, true);
                    } else {
                        pageIndex -= 1;
                        fragment.setBCLoadMoreData(null, true);
                    }
                }
                // Load-more is re-enabled in every branch, including a response for a tab that is
                // no longer selected.
                fragment.bcFlowCanLoadMore = true;
            }
        });
    }

    /**
     * Setting flowLoaded to false marks network content as shown, which also keeps a later cache
     * result from replacing it. A null tab rebuilds the list, signals onFlowReady and updates the
     * weather. For a tab, page 1 replaces the tab content and later pages are appended.
     */
    private void showFlowPage(final String tabId, final FlowResponseModel responseModel) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("HomeIndexController", "requestFlowData getCascadeInfo onSuccess requestTab = " + tabId);
                flowLoaded = false;
                fragment.dismissFlowFailedView();
                if (tabId == null) {
                    fragment.initBCFlowRecycler(responseModel, false);
                    onFlowReady();
                    HomeFlowPlusSceneryModel sceneryModel = responseModel.getSceneryData();
                    if (sceneryModel != null) {
                        if (sceneryModel.getWeatherModel() != null) {
                            fragment.showSceneryWeather(sceneryModel.getWeatherModel());
                        } else {
                            fragment.dismissSceneryWeather();
                        }
                    } else {
                        fragment.dismissSceneryWeather();
                    }
                } else if (tabId.equals(fragment.mBCCurrentTabId)) {
                    if (pageIndex == 1) {
                        fragment.setBCFlowNewTabData(responseModel, false);
                    } else {
                        fragment.setBCLoadMoreData(responseModel, false);
                    }
                }
                fragment.bcFlowCanLoadMore = true;
            }
        });
    }

    /**
     * The index goes up before the request; if only cache is shown, requestFlowData resets it to 1
     * and drops the tab.
     */
    public void loadNextFlowPage(String tabId) {
        pageIndex++;
        requestFlowData(tabId, true);
    }

    public void reloadFlowFromFirstPage(String tabId) {
        pageIndex = 1;
        requestFlowData(tabId, true);
    }

    public void onConfigReady() {
        configReady = true;
        loadWhenReady();
    }

    public void onFlowReady() {
        flowReady = true;
        loadWhenReady();
    }

    /**
     * Both readiness flags must be set; they can arrive in either order.
     */
    private void loadWhenReady() {
        if (flowReady && configReady) {
            registerActivityHandlers();
        }
    }

    /**
     * Maps the action key to a callback that builds a new HolidayRefreshParser for each payload;
     * the repository decides when to call it.
     */
    public void registerActivityHandlers() {
        Map<String, HomeDataManager.ValueCallback> actionMap = new HashMap<>();
        actionMap.put("hp_up_pulldown_activity", new HomeDataManager.ValueCallback() {
            @Override
            public void accept(String payload) {
                new HolidayRefreshParser(fragment).parseServiceData(payload);
            }
        });
        repository.dispatchProfileCallbacks(actionMap);
    }

    /**
     * A null tab clears the selection across all filter tabs; otherwise the temporary selection of
     * the given tab is synced. The tab id is read before the fragment refreshes its filter UI, and
     * the tab then reloads from page 1.
     */
    public void onFilterTabChanged(CTFlowViewFilterTabModel filterTabModel) {
        String oldTabId = fragment.mBCCurrentTabId;
        if (filterTabModel != null) {
            DensityUtils.syncTempSelection(filterTabModel);
        } else {
            DensityUtils.clearSelection(filterTabs);
        }
        fragment.refreshFilterTab();
        pageIndex = 1;
        requestFlowData(oldTabId, true);
    }

    public void reloadCurrentTab() {
        String oldTabId = fragment.mBCCurrentTabId;
        pageIndex = 1;
        requestFlowData(oldTabId, true);
    }

    public void setFilterTabs(List<CTFlowViewFilterTabModel> filterTabs) {
        this.filterTabs = filterTabs;
    }

    public List<CTFlowViewFilterTabModel> getFilterTabs() {
        return this.filterTabs;
    }

    public Map<String, CTFlowViewTagModel> getTagModels() {
        return this.tagModels;
    }

    /**
     * Unselects the items of the last fast filter model first, then empties the id map, so models
     * already shown lose their selection too.
     */
    public void clearFastFilters() {
        deselectTags();
        if (tagModels != null) {
            tagModels.clear();
        }
    }

    private void deselectTags() {
        if (fastFilters == null || fastFilters.getItems() == null) {
            return;
        }
        for (int i = 0; i < fastFilters.getItems().size(); i++) {
            CTFlowViewTagModel tagModel = fastFilters.getItems().get(i);
            if (tagModel != null) {
                tagModel.setSelected(false);
            }
        }
    }

    /**
     * A null model or null item list is ignored, so the previous model stays. Only ids not yet in
     * the map are added. For example, with {a} stored and items a' and b arriving, the map becomes
     * {a, b} and a' is not stored, so selection held on the stored a carries over. Null items are
     * skipped.
     */
    public void setFastFilters(CTFlowViewFastFiltersModel fastFilters) {
        if (fastFilters == null || fastFilters.getItems() == null) {
            return;
        }
        this.fastFilters = fastFilters;
        List<CTFlowViewTagModel> tagModelList = fastFilters.getItems();
        if (tagModelList != null) {
            for (int i = 0; i < tagModelList.size(); i++) {
                if (tagModelList.get(i) != null && !tagModels.containsKey(tagModelList.get(i).getId())) {
                    tagModels.put(tagModelList.get(i).getId(), tagModelList.get(i));
                }
            }
        }
    }

    /**
     * Sends the request from a background thread and moves the result back to the UI thread,
     * because the callback updates fragment views.
     */
    private void fetchSearchStrings(@Nullable final CityMappingLocation cityLocation,
                                    final ValueCallback<List<String>> callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                repository.fetchSearchTips(cityLocation, new ValueCallback<List<String>>() {
                    @Override
                    public void onResult(final List<String> tips) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(tips);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Does nothing without an activity, and hides the tips when logged out. Cached data is used
     * only when a city is selected and the cached city is either empty or the same; for example,
     * selected "2" with cached "2" and a cached coordinate loads at once. An empty cached city or
     * a missing coordinate starts a fresh location request. Any other case loads tips with no city
     * or position.
     */
    private void refreshOrderTips() {
        if (fragment.getActivity() != null) {
            if (CtripLoginManager.isLoginOut()) {
                fragment.dismissOrderTipsView();
            } else {
                String selectedCityId = HomeIndexUtil.getCurrentSelectedCityId();
                final String cachedCityId = HomeIndexUtil.getCtripCityIdFormCTCtripCity(CTLocationUtil.getCachedCtripCity());
                // The negated isNotEmpty is true when the cached city id is empty.
                if (!StringUtil.isEmpty(selectedCityId) && (!StringUtil.isNotEmpty(cachedCityId)
                        || cachedCityId.equals(selectedCityId))) {
                    CTCoordinate2D cachedGPS = CTLocationUtil.getCachedCoordinate();
                    if (cachedGPS != null && StringUtil.isNotEmpty(cachedCityId)) {
                        loadOrderTips(cachedCityId, cachedGPS);
                    } else {
                        CTLocationManager.getInstance(fragment.getActivity()).startLocating(3000,
                                new CTLocationListener() {
                                    @Override
                                    public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                                        super.onLocationGeoAddressAndCtripCity(geoAddress, ctripCity);
                                        String selectedCityId = HomeIndexUtil.getCurrentSelectedCityId();
                                        String locationCityId = HomeIndexUtil.getCtripCityIdFormCTCtripCity(ctripCity);
                                        // The new location is used only when it has a coordinate
                                        // and its city matches the selected one; otherwise tips
                                        // load without city and position.
                                        if (geoAddress.coordinate != null && StringUtil.isNotEmpty(locationCityId)
                                                && locationCityId.equals(selectedCityId)) {
                                            loadOrderTips(locationCityId, geoAddress.coordinate);
                                        } else {
                                            loadOrderTips(null, null);
                                        }
                                    }

                                    @Override
                                    public void onLocationFail(CTLocation.CTLocationFailType failType) {
                                        super.onLocationFail(failType);
                                        loadOrderTips(null, null);
                                    }
                                });
                    }

                } else {
                    loadOrderTips(null, null);
                }
            }
        }
    }

    /**
     * A null response or one without legal cards hides the tips view. A failure leaves the view as
     * it was.
     */
    private void loadOrderTips(final String cachedCityId, final CTCoordinate2D cachedGPS) {
        repository.loadOrderTips(cachedCityId, cachedGPS,
                new HomeRequestCallback<HomeOrderTipsResponseModel>() {
                    @Override
                    public void onSuccess(final HomeOrderTipsResponseModel response) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response == null || !CollectionUtil.isNotEmpty
                                        (response.getLegalCards())) {
                                    fragment.dismissOrderTipsView();
                                } else {
                                    fragment.showOrderTipsView(response);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Runs only for grid group A, the opposite condition to loadTopTabs, so an instance loads only
     * one of hot search and top tabs. A failure is ignored.
     */
    private void loadHotSearch(boolean isUserRefresh) {
        if (HomeABTestConfig.isNotGroupA(HomeABTestConfig.gridAbGroup)) {
            return;
        }
        LogUtil.d("HomeIndexController", "getHotSearch");
        repository.loadHotSearch(isUserRefresh,
                new HomeRequestCallback<HomeHotSearchResponse>() {
                    @Override
                    public void onSuccess(HomeHotSearchResponse resp) {
                        fragment.showHotSearch(resp);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Returns right away for group A. A forced call goes through only once per controller, while
     * non-forced calls are never blocked.
     */
    public void loadTopTabs(final boolean force) {
        if (HomeABTestConfig.isGroupA(HomeABTestConfig.gridAbGroup)) {
            return;
        }
        if (force) {
            if (topTabRequested) {
                return;
            }
            topTabRequested = true;
        }
        LogUtil.d("HomeIndexController", "getTopTabData force: " + force);
        repository.loadTopTabs(force, new HomeRequestCallback<HomeTopTabResponse>() {
            @Override
            public void onSuccess(HomeTopTabResponse resp) {
                String prevHash = lastTabHash;
                // On the first response prevHash is null, so the tabs are always shown; after
                // that, an identical hash skips the re-render.
                if (prevHash != null && prevHash.equals(resp.getHash())) {
                    LogUtil.d("HomeIndexController", "getTopTabData hash equals: " + prevHash + " " + resp.getHash());
                } else {
                    lastTabHash = resp.getHash();
                    fragment.showTopTabView(resp);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
