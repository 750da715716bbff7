/*
 * Coordinates the home page's data loads and keeps the state they share. Most network loaders keep
 * one sender per request kind, cancel any request still running on it, set it up and start it, and
 * pass results to the caller's HomeRequestCallback. The feed loaders build a page request from a
 * configurable page size, a tab and filter selections. On success they merge the returned items
 * into per-tab lists and record which positions hold onsale items flagged for refresh. The
 * resident city is resolved through the user profile service and kept until resetCity, while hot
 * search and top tabs come either from the network or from a stored cache with built-in fallbacks.
 */
package ctrip.android.publicproduct.home;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.BusObject;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.publicproduct.common.HomeStorage;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.sender.FlowPlusSender;
import ctrip.android.publicproduct.home.sender.GeneralLBSConfigSender;
import ctrip.android.publicproduct.home.sender.HomeTopTabRequest;
import ctrip.android.publicproduct.home.sender.HomeUserProfileManager;
import ctrip.android.publicproduct.home.sender.HotSearchRequest;
import ctrip.android.publicproduct.home.sender.OrderTipsSender;
import ctrip.android.publicproduct.home.sender.TravelPayConfigSender;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeHotSearchItem;
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.login.User;
import ctrip.business.search.SearchGetSearchTip;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instance state is the reused senders, the resolved city and the per-tab feed lists, so loads on
 * one instance cancel and overwrite each other's earlier work.
 */
public final class HomeDataManager {
    private static final String TAG = HomeDataManager.class.getSimpleName();

    /**
     * Receives the content string of one config entry, matched by key in dispatchProfileCallbacks.
     */
    public interface ValueCallback {
        void accept(String value);
    }

    private HomeTopTabRequest topTabSender;
    private HotSearchRequest hotSearchSender;

    /**
     * Every feed item loaded so far, keyed by tab id, in page order; positions in these lists are
     * the keys used in freshItemsByTab.
     */
    private Map<String, List<FlowItemModel>> flowItemsByTab = new HashMap<>();
    /**
     * Per tab, maps an absolute position in that tab's item list to an onsale item flagged for
     * refresh; for example, key 13 means the fourth item of page 2 after a first page of 10.
     */
    private Map<String, Map<Integer, FlowItemModel>> freshItemsByTab = new HashMap<>();

    /**
     * Starts at -1 and is only read and written through the accessors below.
     */
    private int pageIndex = -1;

    /**
     * Captured once from User.getUserID() when the instance is built; resolveCity reads the
     * current user directly rather than this field.
     */
    private String userId = User.getUserID();

    private FlowPlusSender flowSender = null;
    private OrderTipsSender orderTipsSender;
    private TravelPayConfigSender tagSender = null;
    private HomeUserProfileManager userProfileManager = null;
    /**
     * Resolved resident city; null means not yet resolved, or cleared by resetCity.
     */
    private CityMappingLocation cityLocation = null;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Requests the configs for all keys of the map in one call, then sends each returned config's
     * content to the callback registered under its configKey. Entries with a null or empty key, or
     * with no matching callback, are skipped. When the result is false no callback runs at all. An
     * exception thrown during dispatch ends the loop for the remaining entries without any report.
     */
    public void dispatchProfileCallbacks(final Map<String, ValueCallback> callbacks) {
        GeneralLBSConfigSender.getInstance()
                .fetchConfig(callbacks.keySet(), new GeneralLBSConfigSender.LBSConfigCallback() {
                    @Override
                    public void onResult(boolean result, ArrayList<GeneralLBSConfigSender.GeneralLBSConfig> items) {
                        if (result) {
                            try {
                                for (GeneralLBSConfigSender.GeneralLBSConfig config : items) {
                                    if (config == null || StringUtil.isEmpty(config.configKey)) continue;
                                    ValueCallback callback = callbacks.get(config.configKey);
                                    if (callback != null) {
                                        callback.accept(config.content);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * With a city, the request carries its global id, type and geo category; without one, the
     * default tip request is made. The callback runs only when the first result argument is a
     * List, and its elements are not checked to be Strings.
     */
    public void fetchSearchTips(@Nullable CityMappingLocation cityMappingLocation, final ctrip.android.publicproduct.common.ValueCallback<List<String>> callback) {
        BusObject.AsyncCallResultListener resultListener = new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String eventCode, Object... args) {
                try {
                    // Results of any other shape are dropped without calling the callback, so
                    // callers must not wait on a reply.
                    if (args != null && args.length > 0 && args[0] != null && args[0] instanceof List) {
                        List keywords = (List) args[0];
                        callback.onResult(keywords);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (cityMappingLocation != null) {
            Map paras = new HashMap();
            // The id and the source are turned into strings, while getType() is passed as it is.
            paras.put("globalId", String.valueOf(cityMappingLocation.getGlobalid()));
            paras.put("globalType", cityMappingLocation.getType());
            paras.put("globalSource", String.valueOf(cityMappingLocation.getGeocategoryid()));
            SearchGetSearchTip.getInstance(paras, resultListener);
        } else {
            SearchGetSearchTip.getInstance(resultListener);
        }
    }

    /**
     * Reads "size" from the JSON content of a mobile config category. A missing config, unparsable
     * content, an absent key (getIntValue yields 0) or any non-positive value all give 10. For
     * example, {"size":20} gives 20 and {"size":-1} gives 10.
     */
    private int getFlowPageSize() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(
                "homeFlowPageSize_android");
        int size = 0;
        try {
            size = JSONObject.parseObject(configModel.configContent).getIntValue("size");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size <= 0) {
            size = 10;
        }
        return size;
    }

    /**
     * Reads the stored feed JSON asynchronously and parses it as page 1. It fails when parsing
     * throws or returns null, or when the data has no tabs or no items. The parsed items are not
     * put into flowItemsByTab, so fresh-item positions start only from the next network load.
     */
    public void loadCachedFlow(final BaseHomeSender.HomeRequestCallback<FlowResponseModel> callback) {
        CTStorage.getInstance()
                .getAsync("flow_plus_data", "home", "", new CTStorage.ResultCallback() {
                    @Override
                    public void onResult(String localStore) {
                        FlowResponseModel data = null;
                        try {
                            data = FlowPlusSender.parseFlowModel(localStore, 1, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (data == null || !CollectionUtil.isNotEmpty(data.getTabs()) || !CollectionUtil.isNotEmpty(
                                data.getItems())) {
                            callback.onFailure();
                        } else {
                            // Cached data is cut down to its first tab only, and the list is
                            // replaced rather than edited in place.
                            List<CTFlowViewTopicTab> tabs = new ArrayList<>();
                            tabs.add(data.getTabs().get(0));
                            data.setTabs(tabs);

                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Shares flowSender with loadFlowPageForCity, so starting either one cancels a request still
     * running from the other. pageInfo is always sent. Tab and filter fields are sent only for a
     * non-empty tab. Location is required, with a timeout of 3000. Returned items are merged into
     * the per-tab state before the caller's onSuccess runs.
     */
    public void loadFlowPage(
            @IntRange(from = 1) final int index, final String tab,
            List<CTFlowViewFilterTabModel> flowViewTabs,
            Map<String, CTFlowViewTagModel> tags,
            boolean fromTop,
            final BaseHomeSender.HomeRequestCallback<FlowResponseModel> callback
    ) {
        if (flowSender == null) {
            flowSender = new FlowPlusSender();
        } else {
            flowSender.cancel();
        }

        Map extraParams = new HashMap();
        try {
            JSONObject pageInfo = new JSONObject();
            // Index is 1-based; in appendFlowItems, index 1 replaces a tab's list and higher
            // indexes append to it.
            pageInfo.put("index", index);
            pageInfo.put("size", getFlowPageSize());
            extraParams.put("pageInfo", pageInfo);
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
        }
        // A null tab sends no tab or filters, and appendFlowItems then resets every tab. An
        // empty-string tab also sends none, but it is stored under the key "" like a named tab.
        if (StringUtil.isNotEmpty(tab)) {
            extraParams.put("tab", tab);
            extraParams.put("detailstatus", HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus);
            if (CollectionUtil.isNotEmpty(flowViewTabs)) {
                extraParams.put("selectedTabs", DensityUtils.tabsToJsonArray(flowViewTabs));
            }
            if (tags != null && !tags.isEmpty()) {
                extraParams.put("selectedFastFilters",
                        DensityUtils.selectedMapToJson(tags));
            }
        }

        flowSender.setTabName(tab);
        flowSender.setFromTop(fromTop);
        flowSender.setExtraParams(extraParams);
        flowSender.setPageNum(index);
        flowSender.setLocationTimeout(3000);
        flowSender.setNeedLocation(true);
        flowSender.load(new BaseHomeSender.HomeRequestCallback<FlowResponseModel>() {
            @Override
            public void onSuccess(FlowResponseModel data) {
                appendFlowItems(index, tab, data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Builds the same request as loadFlowPage and adds globalInfo for the given city. It always
     * loads from the top, and the caller decides whether location is needed; no location timeout
     * is set here. On success, the city is recorded in a static cache before the items are merged.
     */
    public void loadFlowPageForCity(
            @IntRange(from = 1) final int index, @Nullable final CityMappingLocation cityMappingLocation, final String tab, List<CTFlowViewFilterTabModel> flowViewTabs,
            Map<String, CTFlowViewTagModel> tags, boolean needLocation, final BaseHomeSender.HomeRequestCallback<FlowResponseModel> callback
    ) {
        if (flowSender == null) {
            flowSender = new FlowPlusSender();
        } else {
            flowSender.cancel();
        }

        Map extraParams = new HashMap();
        try {
            JSONObject pageInfo = new JSONObject();
            pageInfo.put("index", index);
            pageInfo.put("size", getFlowPageSize());
            extraParams.put("pageInfo", pageInfo);
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
        }
        if (cityMappingLocation != null) {
            try {
                JSONObject globalInfo = new JSONObject();
                // Here the type is the geo category id, whereas fetchSearchTips sends getType() as
                // globalType.
                globalInfo.put("type", cityMappingLocation.getGeocategoryid());
                globalInfo.put("id", cityMappingLocation.getGlobalid());
                extraParams.put("globalInfo", globalInfo);
            } catch (JSONException e) {
                LogUtil.e(TAG, e);
            }
        }
        if (StringUtil.isNotEmpty(tab)) {
            extraParams.put("tab", tab);
            extraParams.put("detailstatus", HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus);
            if (CollectionUtil.isNotEmpty(flowViewTabs)) {
                extraParams.put("selectedTabs", DensityUtils.tabsToJsonArray(flowViewTabs));
            }
            if (tags != null && !tags.isEmpty()) {
                extraParams.put("selectedFastFilters",
                        DensityUtils.selectedMapToJson(tags));
            }
        }

        flowSender.setTabName(tab);
        // Unlike loadFlowPage, fromTop is fixed to true for city loads.
        flowSender.setFromTop(true);
        flowSender.setExtraParams(extraParams);
        flowSender.setPageNum(index);
        flowSender.setNeedLocation(needLocation);
        flowSender.load(new BaseHomeSender.HomeRequestCallback<FlowResponseModel>() {
            @Override
            public void onSuccess(FlowResponseModel data) {

                if (cityMappingLocation != null) {
                    // The static map is created lazily and written only on success with a city, so
                    // a later load without a city leaves the previous entries in place.
                    if (HomeIndexUtil.sSceneryRequestCache == null) {
                        HomeIndexUtil.sSceneryRequestCache = new HashMap<>();
                    }
                    HomeIndexUtil.sSceneryRequestCache.put("globalID", cityMappingLocation.getGlobalid());
                    // isMainLand is stored as its string form.
                    HomeIndexUtil.sSceneryRequestCache.put("isDomesticCity", "" + cityMappingLocation.getIsMainLand());
                }

                appendFlowItems(index, tab, data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Chooses one of three cases. A null tab clears every tab and keys the new items under the
     * first returned tab's id. Index 1 replaces only that tab's list and fresh map. Any other
     * index appends, and startIndex becomes the old list size. Example: tab "a" holds 10 items,
     * and page 2 flags its item 3, so the fresh map gets key 13.
     */
    private void appendFlowItems(final int index, String tab, FlowResponseModel data) {
        List<FlowItemModel> newItems = new ArrayList<>();
        // The items are copied because this list is stored and appended to by later pages, which
        // must not change data's own list.
        newItems.addAll(data.getItems());

        int startIndex = 0;
        if (tab == null) {
            flowItemsByTab.clear();
            freshItemsByTab.clear();
            if (CollectionUtil.isNotEmpty(data.getTabs())) {
                CTFlowViewTopicTab firstTab = data.getTabs().get(0);
                if (firstTab != null) {
                    tab = firstTab.getId();
                }
            }
            // If no tabs came back, or the first tab is null, tab stays null and the items are
            // stored under the null key.
            flowItemsByTab.put(tab, newItems);
            freshItemsByTab.put(tab, new HashMap<Integer, FlowItemModel>());
        } else if (index == 1) {
            flowItemsByTab.put(tab, newItems);
            freshItemsByTab.put(tab, new HashMap<Integer, FlowItemModel>());
        } else {
            List<FlowItemModel> items = flowItemsByTab.get(tab);
            if (items == null) {
                items = new ArrayList<>();
                flowItemsByTab.put(tab, items);
            }
            // Makes sure a fresh map exists, so this page's positions are recorded even when page
            // 1 was never loaded for the tab.
            if (freshItemsByTab.get(tab) == null) {
                freshItemsByTab.put(tab, new HashMap<Integer, FlowItemModel>());
            }
            startIndex = items.size();
            items.addAll(newItems);
        }
        Map<Integer, FlowItemModel> freshItems = freshItemsByTab.get(tab);
        if (freshItems != null) {
            for (int i = 0, length = newItems.size(); i < length; i++) {
                FlowItemModel item = newItems.get(i);
                // An item needs both the refresh flag "1" and the type "onsale". Entries from
                // earlier pages stay until the tab is reset.
                if ("1".equals(item.getIsNeedFresh()) && "onsale".equals(item.getType())) {
                    freshItems.put(startIndex + i, item);
                }
            }
        }
    }

    /**
     * Cancels an earlier order-tips request on the reused sender. The timeout is 60000 in the test
     * environment and 5000 otherwise, and the result is forwarded unchanged.
     */
    public void loadOrderTips(final String city, final CTCoordinate2D coordinate, final BaseHomeSender.HomeRequestCallback<HomeOrderTipsResponseModel> callback) {
        if (orderTipsSender == null) {
            orderTipsSender = new OrderTipsSender();
        } else {
            orderTipsSender.cancel();
        }
        orderTipsSender.setCityAndCoordinate(city, coordinate);
        if (Env.isTestEnv()) {
            orderTipsSender.setTimeout(60000);
        } else {
            orderTipsSender.setTimeout(5000);
        }
        orderTipsSender.load(new BaseHomeSender.HomeRequestCallback<HomeOrderTipsResponseModel>() {
            @Override
            public void onSuccess(HomeOrderTipsResponseModel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * Reuses one sender and cancels its earlier request; the caller's callback is handed to the
     * sender directly.
     */
    public void loadProfileTags(Set<String> tags, final BaseHomeSender.HomeRequestCallback<Set<String>> callback) {
        if (tagSender == null) {
            tagSender = new TravelPayConfigSender();
        } else {
            tagSender.cancel();
        }
        tagSender.setKeys(tags);
        tagSender.load(callback);
    }

    /**
     * Clears both the cached city and the static profile city id, so the next resolveCity queries
     * the service again.
     */
    void resetCity() {
        HomeIndexUtil.sUserProfileCityId = 0;
        cityLocation = null;
    }

    boolean hasCity() {
        return cityLocation != null;
    }

    CityMappingLocation getCity() {
        return cityLocation;
    }

    /**
     * Returns the cached city at once when there is one. Otherwise it sends a profile request made
     * of Key/Value pairs: app id, token (test or production) and the profile list. A second call
     * before the reply cancels the first request. Failure leaves the cache empty, so a later call
     * tries again.
     */
    void resolveCity(final BaseHomeSender.HomeRequestCallback<CityMappingLocation> callback) {
        if (cityLocation != null) {
            callback.onSuccess(cityLocation);
        } else {
            if (userProfileManager == null) {
                userProfileManager = new HomeUserProfileManager();
            } else {
                userProfileManager.cancel();
            }
            final ArrayList<JSONObject> userParams = new ArrayList<>();
            JSONObject appId = new JSONObject();
            appId.put("Key", "APPID");
            appId.put("Value", "YOUR_APP_ID");
            JSONObject token = new JSONObject();

            token.put("Key", "Token");
            if (Env.isTestEnv()) {
                token.put("Value", "YOUR_TEST_TOKEN");
            } else {
                token.put("Value", "YOUR_TOKEN");
            }
            userParams.add(appId);
            userParams.add(token);

            // Logged-out users are identified by the client id instead
            final String userName;
            JSONObject profileList;
            String userID = User.getUserID();
            // Signed-out users ask for the "_cid" variant of the profile list, and signed-in users
            // ask for the plain one under their user id.
            if (TextUtils.isEmpty(userID)) {
                profileList = new JSONObject();
                profileList.put("Key", "ProfileList");
                profileList.put("Value", "currentresidentplaceid_cid");
                userParams.add(profileList);
                userName = ClientID.getClientID();
            } else {
                profileList = new JSONObject();
                profileList.put("Key", "ProfileList");
                profileList.put("Value", "currentresidentplaceid");
                userParams.add(profileList);
                userName = userID;
            }
            userProfileManager.setUserParams(userName, userParams);
            userProfileManager.load(new BaseHomeSender.HomeRequestCallback<CityMappingLocation>() {
                @Override
                public void onSuccess(CityMappingLocation data) {
                    // The static id is set together with the cached city so that other code can
                    // read it; resetCity clears both.
                    HomeIndexUtil.sUserProfileCityId = data.getGlobalid();
                    cityLocation = data;
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }

    /**
     * With load true, the network request goes through the reused sender with the caller's
     * callback. Otherwise the stored cache is parsed on a background thread, and the result is
     * delivered with onSuccess on the UI thread. Only org.json.JSONException is caught around
     * parsing.
     */
    void loadHotSearch(boolean load, final BaseHomeSender.HomeRequestCallback<HomeHotSearchResponse> callback) {
        if (load) {
            if (hotSearchSender == null) {
                hotSearchSender = new HotSearchRequest();
            } else {
                hotSearchSender.cancel();
            }
            hotSearchSender.load(callback);
        } else {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    String cache = HomeStorage.getInstance().getHomeValue("HomeHotSearchCache", "");
                    HomeHotSearchResponse result = null;
                    try {
                        result = HotSearchRequest.Companion.parseResponse(cache);
                    } catch (org.json.JSONException je) {
                        LogUtil.e(TAG, je);
                    }
                    // A null result, from an empty or unparsable cache, is replaced by a built-in
                    // list of four search entries with a fixed prefix.
                    if (result == null) {
                        // 热搜：上海，阳光沙滩，北京，泡汤好去处
                        List<HomeHotSearchItem> data = new ArrayList<>();
                        data.add(createHotSearchItem("上海",
                                "/rn_search/main.js?CRNModuleName=CtripApp&CRNType=1&keyword=上海"));
                        data.add(createHotSearchItem("阳光沙滩",
                                "/rn_search/main.js?CRNModuleName=CtripApp&CRNType=1&keyword=海岛"));
                        data.add(createHotSearchItem("北京",
                                "/rn_search/main.js?CRNModuleName=CtripApp&CRNType=1&keyword=北京"));
                        data.add(createHotSearchItem("泡汤好去处",
                                "/rn_search/main.js?CRNModuleName=CtripApp&CRNType=1&keyword=温泉"));
                        result = new HomeHotSearchResponse("热搜：", data);
                    }
                    final HomeHotSearchResponse response = result;
                    // Hands the result back to the UI thread, so callers receive both branches on
                    // that thread's terms.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                }
            });

        }
    }

    /**
     * Delegates so that fallback entries are built the same way as parsed ones.
     */
    private static HomeHotSearchItem createHotSearchItem(String text, String jumpUrl) {
        return HotSearchRequest.createHotSearchItem(text, jumpUrl);
    }

    /**
     * Follows the same load-or-cache pattern as loadHotSearch. The built-in fallback has ten tabs,
     * or eleven when the grid AB group is "B".
     */
    void loadTopTabs(boolean load, final BaseHomeSender.HomeRequestCallback<HomeTopTabResponse> callback) {
        if (load) {
            if (topTabSender == null) {
                topTabSender = new HomeTopTabRequest();
            } else {
                topTabSender.cancel();
            }
            topTabSender.load(callback);
        } else {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    String cache = HomeStorage.getInstance().getHomeValue("HomeTopTabCache", "");
                    HomeTopTabResponse result = null;
                    try {
                        result = HomeTopTabRequest.Companion.parseResponse(cache);
                    } catch (org.json.JSONException je) {
                        LogUtil.e(TAG, je);
                    }
                    if (result == null) {
                        List<HomeTopTabModel> items = new ArrayList<>();
                        // Added first so that the tab with an empty page id leads the list only
                        // for group "B".
                        if ("B".equals(HomeABTestConfig.gridAbGroup)) {
                            items.add(createTopTab("首页", ""));
                        }
                        items.add(createTopTab("泡温泉", "feedsSpa"));
                        items.add(createTopTab("网红打卡", "feedsIns"));
                        items.add(createTopTab("亲子", "feedsChild"));
                        items.add(createTopTab("海岛沙滩", "feedsIsland"));
                        items.add(createTopTab("古村古镇", "feedsVillage"));
                        items.add(createTopTab("建筑大师", "feedsArch"));
                        items.add(createTopTab("人文历史", "feedsHistory"));
                        items.add(createTopTab("自然风光", "feedsNature"));
                        items.add(createTopTab("潜水", "feedsDiving"));
                        items.add(createTopTab("国家公园", "feedsNationalPark"));
                        // The fallback response carries an empty title.
                        result = new HomeTopTabResponse("", items);
                    }
                    final HomeTopTabResponse response = result;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                }
            });

        }
    }

    /**
     * Delegates so that fallback tabs are built the same way as parsed ones.
     */
    private static HomeTopTabModel createTopTab(String title, String pageId) {
        return HomeTopTabRequest.Companion.createTab(title, pageId);
    }

}
