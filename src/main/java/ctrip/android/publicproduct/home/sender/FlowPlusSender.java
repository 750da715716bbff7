/*
 * Builds the request for the home information-flow service and turns its JSON reply into a
 * FlowResponseModel. As a BaseHomeSender subclass it supplies the path, a retry count that depends
 * on tabName, and parameters made from extraParams plus location, device and ext data. Replies go
 * through parseFlowResponse, which may reset the record of shown items, calls parseFlowModel and
 * caches the raw reply when no tab filter is active. parseFlowModel splits the "data" object into
 * tabs, validated and deduplicated items, filters, ext and scenery data. Items are checked against
 * a static key set that persists across pages and instances until it is cleared.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.sender.validator.BaseValidator;
import ctrip.android.publicproduct.home.sender.validator.BigImageValidator;
import ctrip.android.publicproduct.home.sender.validator.ItemValidator;
import ctrip.android.publicproduct.home.sender.validator.OnSaleValidator;
import ctrip.android.publicproduct.home.sender.validator.RoundTripListValidator;
import ctrip.android.publicproduct.home.sender.validator.TextImageListValidator;
import ctrip.android.publicproduct.home.sender.validator.TitledListValidator;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeFlowPlusSceneryModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalWeatherModel;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.secondhome.flowview.view.HomeFlowOnSaleSeckillView;
import ctrip.base.ui.flowview.data.CTFlowViewDataParser;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FlowPlusSender extends BaseHomeSender {

    /**
     * Used only by getRetryCount. It is null by default, which gives two retries.
     */
    private String tabName;

    // 额外的请求参数
    private Map<String, Object> extraParams = null;
    /**
     * Sent as the string "true" or "false" under ext.requestFromTop, not as a boolean.
     */
    private boolean fromTop = false;
    /**
     * Drives both the first-page reset in parseFlowResponse (values of 1 or less) and the page
     * number stamped on each parsed item. The default of 0 also counts as a first page.
     */
    private int pageNum;
    @Override
    protected Object parseResponse(String srcString) throws JSONException {
        return parseFlowResponse(srcString);
    }

    public void setTabName(String tab){
        this.tabName = tab;
    }

    public void setFromTop(boolean fromTop){ this.fromTop = fromTop;}

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void setPageNum(int pageNum){
        this.pageNum = pageNum;
    }

    /**
     * The shown-item record is cleared only when extraParams is set and this is the first page.
     * For example, page 2 keeps earlier keys, with or without a tab.
     */
    protected synchronized FlowResponseModel parseFlowResponse(String srcString) throws JSONException {
        String selectedTab = null;
        // The tab value goes through String.valueOf, so any non-null object under "tab" counts as
        // a selected tab and blocks the cache write below.
        if (extraParams != null) {
            Object tabObj = extraParams.get("tab");
            if (tabObj != null) {
                selectedTab = String.valueOf(tabObj);
            }
            //每次刷新都清理
            if (pageNum <= 1) {
                shownKeys.clear();
                HomeFlowOnSaleSeckillView.clearCacheTime();
            }
        }

        // isParseExt is true here, so tab trimming follows the A/B rule and scenery data is
        // parsed.
        FlowResponseModel model = parseFlowModel(srcString, pageNum, true);
        //筛选期间禁止刷新缓存
        if ((selectedTab == null) && model != null && CollectionUtil.isNotEmpty(model.getItems())) {
            String name = "flow_plus_data";
            // The lifetime is 30 days in milliseconds, 2,592,000,000, which is above the int
            // maximum of 2,147,483,647. The L suffix makes the product a long so it does not
            // overflow.
            CTStorage.getInstance().set("home", name, srcString, 30 * 24 * 60 * 60 * 1000L);
        }

        return model;
    }

    @Override
    protected Map<String, Object> getParams() {
        // extraParams goes in first, so any of its keys named coordinate, locationInfo, deviceInfo
        // or ext are replaced by the values put below.
        Map<String, Object> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (HomeIndexUtil.isBeforeTrip()) {

            putHotelInfo(params);
        }
        putLocation(params);
        putDeviceInfo(params);
        JSONObject ext = new JSONObject();
        ext.put("requestFromTop", String.valueOf(fromTop));
        // A failure in putAdDeviceInfo is swallowed, and ext is still sent with at least
        // requestFromTop.
        try {
            putAdDeviceInfo(ext);
        } catch (Exception e) {
        }
        params.put("ext", ext);
        return params;
    }

    private static void putLocation(Map<String, Object> params) {
        // Coordinate and city are handled independently, so either can be sent without the other.
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        if (coordinate != null) {
            JSONObject locationObj = new JSONObject();
            try {
                locationObj.put("longitude", coordinate.longitude);
                locationObj.put("latitude", coordinate.latitude);
                // Unlike the other senders in this package, the coordinate carries its type name
                // and uses lowercase keys.
                String type = coordinate.coordinateType.getName();
                locationObj.put("type", type);
                params.put("coordinate", locationObj);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }

        CTCtripCity ctripCity = null;
        ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
            // A recommended position from HomeIndexUtil takes priority and sends its geoID and
            // geoCategoryID. Without one, the first city entity's CityID is parsed to an int and
            // sent with type 3.
            CTCtripCity.RecommendPosition city = HomeIndexUtil.getRecommendCity(ctripCity);
            JSONObject cityObj = new JSONObject();
            if (city != null) {
                cityObj.put("id", city.geoID);
                cityObj.put("type", city.geoCategoryID);
            } else {
                cityObj.put("id", Integer.parseInt(ctripCity.CityEntities.get(0).CityID));
                cityObj.put("type", 3);
            }
            params.put("locationInfo", cityObj);
        }
    }

    private void putDeviceInfo(Map<String, Object> params) {
        // Three fixed labels plus OS release and window size. The object is added to params even
        // if a put fails.
        JSONObject deviceObj = new JSONObject();
        try {
            deviceObj.put("deviceType", "PHONE");
            deviceObj.put("os", "ANDROID");
            deviceObj.put("type", "NATIVE");
            deviceObj.put("osv", Build.VERSION.RELEASE);
            deviceObj.put("screenHeight", DeviceUtil.getWindowHeight());
            deviceObj.put("screenWidth", DeviceUtil.getWindowWidth());
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        params.put("deviceInfo", deviceObj);
    }

    @Override
    protected String getPath() {
        return "13012/json/getCascadeInfoPlus";
    }

    @Override
    protected int getRetryCount() {
        // 指定tab时不重试
        return tabName == null ? 2 /* 默认重试2次*/ : 0 /* 检索不重试*/;
    }

    /**
     * 解析信息流
     *
     * @param data      接口返回原始数据
     * @param pageNum   分页
     * @param isParseExt 是否需要解析检索信息
     * @return FlowResponseModel 解析后的信息流实体
     */
    @Nullable
    public static FlowResponseModel parseFlowModel (@Nullable String data, int pageNum, boolean isParseExt) throws JSONException {

        FlowResponseModel responseModel = null;

        try {
            // Malformed input or a missing "data" object throws here and ends in the catch. The
            // catch returns a model with empty items, tabs and filter tabs, and leaves done,
            // detailstatus and ext unset.
            org.json.JSONObject parseObj = new org.json.JSONObject(data);
            org.json.JSONObject dataJson = parseObj.getJSONObject("data");
            String done = dataJson.optString("done");
            String detailStatus = dataJson.optString("detailstatus");
            // parseExt returns null whenever parsing fails, and tabtips then stays null, so no
            // tips row is added.
            FlowResponseModel.FlowResponseExt respExt = parseExt(dataJson.optString("ext"));
            String tabtips = null;
            if (respExt != null) {
                tabtips = respExt.tabtips;
            }
            List<CTFlowViewTopicTab> tabs = parseTopicTabs(dataJson);

            // With isParseExt true, tabs are cut to the first one only when the A/B group is not A
            // and detailstatus is "0". With false, they are always cut to the first one. subList
            // returns a view backed by the parsed list.
            if (isParseExt) {
                if (HomeABTestConfig.isNotGroupA(HomeABTestConfig.gridAbGroup) && "0".equals(detailStatus)) {
                    if (CollectionUtil.isNotEmpty(tabs)) {
                        tabs = tabs.subList(0, 1);
                    }
                }
            } else {
                if (CollectionUtil.isNotEmpty(tabs)) {
                    tabs = tabs.subList(0, 1);
                }
            }

            JSONArray itemList = dataJson.optJSONArray("items");
            List<FlowItemModel> feedItems = parseItems(itemList, pageNum, detailStatus, isParseExt);

            org.json.JSONObject filtersJson = dataJson.optJSONObject("filters");
            List<CTFlowViewFilterTabModel> filterTabModelList = parseFilterTabs(filtersJson);
            CTFlowViewFastFiltersModel fastFiltersModel = parseFastFilters(filtersJson);

            JSONArray cardsJson = dataJson.optJSONArray("blockCards");
            HomeFlowPlusSceneryModel sceneryModel = isParseExt ? parseSceneryData(cardsJson) : null;

            // 首页时在信息流头部插入一条 tab 提示数据
            if (pageNum <= 1 && StringUtil.isNotEmpty(tabtips) && CollectionUtil.isNotEmpty(feedItems)) {
                FlowItemModel tipsModel = new FlowItemModel();
                tipsModel.setLocalTabtips(tabtips);
                tipsModel.setType("local_type_tips");
                feedItems.add(0, tipsModel);
            }

            //原始items数量，无items时为0
            int orgItemCnt = 0;
            // Counts raw entries before validation and deduplication, so it can differ from the
            // item list. For example, with 10 raw items, 3 rejected and a tips row added, items
            // holds 8 while orgItemCount is 10.
            if (itemList != null) {
                orgItemCnt = itemList.length();
            }

            responseModel = new FlowResponseModel();
            responseModel.setItems(feedItems);
            responseModel.setTabs(tabs);
            responseModel.setDone(done);
            responseModel.setDetailstatus(detailStatus);
            responseModel.setOrgItemCount(orgItemCnt);
            responseModel.setExt(respExt);
            responseModel.setFilterTabList(filterTabModelList);
            responseModel.setFastFiltersModel(fastFiltersModel);
            responseModel.setSceneryData(sceneryModel);
        } catch (Exception e) {
            responseModel = new FlowResponseModel();
            responseModel.setItems(new ArrayList<>());
            responseModel.setTabs(new ArrayList<>());
            responseModel.setFilterTabList(new ArrayList<>());
        }
        return responseModel;
    }

    private static HomeFlowPlusSceneryModel parseSceneryData(JSONArray cardsJson) {
        HomeLocalWeatherModel weatherModel = null;
        if (cardsJson != null) {
            int cardSize = cardsJson.length();
            // Only cards of type app_hp_ss_weather are used, and the last one wins: a later
            // weather card with an empty greetingWord resets an earlier good result to null. Empty
            // entries and entries that are not valid JSON are skipped.
            for (int i = 0; i < cardSize; i++) {
                String cardJsonStr = cardsJson.optString(i, "");
                if (!StringUtil.isNotEmpty(cardJsonStr)) {
                    continue;
                }
                try {
                    org.json.JSONObject cardJson = new org.json.JSONObject(cardJsonStr);
                    String type = cardJson.optString("type" , "");
                    switch (type) {
                        case "app_hp_ss_weather":
                            weatherModel = SceneryBlockDataSender.parseWeatherModel(cardJson);
                            if (StringUtil.isEmpty(weatherModel.greetingWord)) {
                                weatherModel = null;
                            }
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        }
        // A scenery model is returned only when a weather model survived the loop; otherwise the
        // result is null.
        HomeFlowPlusSceneryModel sceneryModel = null;
        if (weatherModel != null) {
            sceneryModel = new HomeFlowPlusSceneryModel();
            sceneryModel.setWeatherModel(weatherModel);
        }
        return sceneryModel;
    }

    /**
     * 解析二跳信息流的tabs
     */
    private static List<CTFlowViewTopicTab> parseTopicTabs(org.json.JSONObject dataJson){
        // Returns null when the reply has no "tabs" array, and an empty list when every entry is
        // rejected. Entries that are not objects, fail to parse, or lack an id or a name are
        // skipped.
        JSONArray itemList = dataJson.optJSONArray("tabs");
        List<CTFlowViewTopicTab> topicTabs = null;
        if(itemList != null){
            topicTabs = new ArrayList<>();
            int length = itemList.length();
            for(int i = 0; i < length; i++){
                org.json.JSONObject itemJson = itemList.optJSONObject(i);
                if(itemJson != null){
                    String itemString = itemJson.toString();
                    CTFlowViewTopicTab itemModel = null;
                    try {
                        itemModel = JSON.parseObject(itemString, CTFlowViewTopicTab.class);
                    } catch (Exception e) {
                    }
                    if((itemModel == null)
                            || (StringUtil.isEmpty(itemModel.getId())
                            || StringUtil.isEmpty(itemModel.getName()))){
                        continue;
                    }
                    topicTabs.add(itemModel);
                }
            }
        }
        return topicTabs;
    }

    /**
     * 解析筛选信息
     */
    private static List<CTFlowViewFilterTabModel> parseFilterTabs(org.json.JSONObject filtersJson) {
        List<CTFlowViewFilterTabModel> result = null;
        if (filtersJson != null) {
            // Null when there is no filters object; otherwise parsing of the nested "tabs" array
            // is left to CTFlowViewDataParser.
            result =  CTFlowViewDataParser.parseFilterTabs(filtersJson.optJSONArray("tabs"));
        }
        return result;
    }

    /**
     * 解析快捷筛选信息
     * */
    private static CTFlowViewFastFiltersModel parseFastFilters(org.json.JSONObject filtersJson) {
        CTFlowViewFastFiltersModel result = null;
        if (filtersJson != null) {
            result =  CTFlowViewDataParser.parseFastFilters(filtersJson.optJSONObject("fastFilters"));
        }
        return result;
    }

    /**
     * 解析二跳信息流的items
     */
    public static List<FlowItemModel> parseItems(JSONArray itemList, int pageNum, String detailStatus, boolean isParseExt) {
        // Null when itemList is null. Each entry is parsed, has its video URL blanked on the
        // special devices, and is checked by the validator registered for its type; types with no
        // validator are dropped. A kept entry is then deduplicated, stamped with the page number
        // and detail status, and recorded.
        List<FlowItemModel> feedItem = null;
        if (itemList != null) {
            feedItem = new ArrayList<>();
            int length = itemList.length();
            for (int i = 0; i < length; i++) {
                String itemString = itemList.optString(i);
                if (StringUtil.isEmpty(itemString)) continue;
                FlowItemModel itemModel = null;
                try {
                    itemModel = JSON.parseObject(itemString, FlowItemModel.class);
                } catch (Exception e) {
                }
                if (itemModel == null) continue;
                if (isSpecialDevice()) {
                    // 8848机型不解析VideoUrl
                    itemModel.setVideoUrl("");
                }

                BaseValidator baseValidator = getValidators().get(itemModel.getType());
                if (baseValidator != null && baseValidator.validate(itemModel)) {
                    // 去重
                    if (isDuplicate(itemModel)) {
                        continue;
                    }
                    itemModel.setItemPageNum(pageNum);
                    itemModel.setLocalDetailstatus(detailStatus);
                    feedItem.add(itemModel);
                    // 记录已经展示过的items
                    markShown(itemModel);
                }
            }
        }

        return feedItem;
    }

    /**
     * 判断是否是8848品牌或8848 M4机型
     */
    private static boolean isSpecialDevice() {
        // Exact, case-sensitive comparisons, and a match on either Build value is enough.
        boolean isSpecialBrand = android.os.Build.BRAND.equals("8848");
        boolean isSpecialModel = android.os.Build.MODEL.equals("8848 M4");
        return isSpecialBrand || isSpecialModel;
    }

    /**
     * 解析信息流的ext
     */
    private static FlowResponseModel.FlowResponseExt parseExt(String flowResponseExtJson){
        FlowResponseModel.FlowResponseExt ext = null;
        try {
            ext = JSON.parseObject(flowResponseExtJson, FlowResponseModel.FlowResponseExt.class);
        } catch(Exception e){
        }
        return ext;
    }


    /**
     * Built lazily under the class lock by getValidators and not changed afterwards.
     */
    private static Map<String, BaseValidator> validators = null;

    public static Map<String, BaseValidator> getValidators(){
        // "pic" and "pictxt" both use the plain BaseValidator. Any type outside the eight keys has
        // no validator, and parseItems discards its items.
        synchronized (FlowPlusSender.class){
            if(validators == null) {
                validators = new HashMap<>();
                validators.put("comm", new ItemValidator());
                validators.put("pic", new BaseValidator());
                validators.put("pictxt", new BaseValidator());
                validators.put("simplepic", new BigImageValidator());
                validators.put("communication", new RoundTripListValidator());
                validators.put("coupon", new TitledListValidator());
                validators.put("onsale", new OnSaleValidator());
                validators.put("list", new TextImageListValidator());
            }
        }
        return validators;
    }

    /**
     * Static and concurrent, so every sender instance and every parseItems caller share the
     * record. It is emptied only by clearShown, or by parseFlowResponse on a first-page reply when
     * extraParams is set.
     */
    private static Set<String> shownKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * 构建去重key：biztype + entityid
     */
    private static String buildDedupKey(FlowItemModel item) {
        String biztype = (item.getExt() != null) ? item.getExt().biztype : null;
        if (StringUtil.isNotEmpty(biztype) && StringUtil.isNotEmpty(item.getId())) {
            // The two parts are joined with no separator, so biztype "flight" and id "42" give
            // "flight42". Items missing either part get null and are neither recorded nor treated
            // as duplicates.
            return biztype + item.getId();
        }
        return null;
    }

    /**
     * 检查item是否已经展示过
     */
    private static boolean isDuplicate(FlowItemModel item) {
        // With nothing recorded yet, no key has to be built.
        if(shownKeys.isEmpty()) return false;
        String key = buildDedupKey(item);
        if (StringUtil.isNotEmpty(key)) {
            return shownKeys.contains(key);
        }
        return false;
    }

    /**
     * 清除已展示记录
     */
    public static void clearShown() {
        shownKeys.clear();
    }
    /**
     * 记录该item已展示
     */
    private static void markShown(FlowItemModel item) {
        String key = buildDedupKey(item);
        if (StringUtil.isNotEmpty(key)) {
            shownKeys.add(key);
        }
    }

}
