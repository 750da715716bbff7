/*
 * Builds the request for the home page's secondary blocks and turns the JSON reply into a
 * HomeSceneryBlockListModel. getParams fills a map with city, screen, location, tour-service,
 * tour-guide, device and block-id fields and keeps it in requestParams, so a successful
 * parseResponse can cache both that request and the raw reply in CTStorage. buildBlockList walks
 * blockCards: types registered in typeHandlerMap go through parseBlock, where a shared CardRule
 * caps, filters and validates the cards, while weather, tour service, tour guide, privilege and
 * rank blocks use dedicated parsers. A block that fails validation or parsing is dropped instead
 * of failing the whole reply.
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
import ctrip.android.publicproduct.home.sender.rules.CardRule;
import ctrip.android.publicproduct.home.sender.rules.ButtonRule;
import ctrip.android.publicproduct.home.sender.rules.FourSlotRule;
import ctrip.android.publicproduct.home.sender.rules.FromToRule;
import ctrip.android.publicproduct.home.sender.rules.ImageRule;
import ctrip.android.publicproduct.home.sender.rules.NineSlotRule;
import ctrip.android.publicproduct.home.sender.rules.PairTrimRule;
import ctrip.android.publicproduct.home.sender.rules.PicTxtGroupRule;
import ctrip.android.publicproduct.home.sender.rules.ReorderRule;
import ctrip.android.publicproduct.home.sender.rules.RouteRule;
import ctrip.android.publicproduct.home.sender.rules.SevenSlotRule;
import ctrip.android.publicproduct.home.sender.rules.SingleSlotRule;
import ctrip.android.publicproduct.home.sender.rules.SixSlotRule;
import ctrip.android.publicproduct.home.sender.rules.SmallListRule;
import ctrip.android.publicproduct.home.sender.rules.TagsRule;
import ctrip.android.publicproduct.home.sender.rules.TitleItemRule;
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockListModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryMainItemModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryPrivilegeModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryTourServiceModel;
import ctrip.android.publicproduct.home.view.model.HomeTourGuideModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalWeatherModel;
import ctrip.android.publicproduct.home.view.subview.HomeScenerySeckillView;
import ctrip.android.publicproduct.home.view.subview.HomeScenerySuperDiscountSeckillView;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.PrefsHelper;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.splash.CtripSplashStatus;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Hooks into BaseHomeSender by overriding getParams, getPath and parseResponse; the parsing
 * helpers are static, so parseBlockList and parseEffectiveActivity can also be called without a
 * sender instance.
 */
public class SceneryBlockDataSender extends BaseHomeSender {
    /**
     * Holds the map last built by getParams; saveRequestForRetry reads it, so it is null until
     * getParams has run at least once on this instance.
     */
    private Map<String, Object> requestParams;
    /**
     * When null, getParams leaves out every global* key and the isDomesticCity, isMainLand and
     * isHkMoTw flags, and sends only screen, location and the other fields.
     */
    private CityMappingLocation cityMappingLocation;
    /**
     * Maps a block's "type" string to the CardRule that limits and filters its cards. A type
     * missing from this map never takes the generic path in parseBlock. The rule instances are
     * shared by every parse, and parseBlock calls setVariant on them for each block.
     */
    private static Map<String, CardRule> typeHandlerMap;
    /**
     * When null or empty, the blockIdList key is left out of the request entirely; being a
     * HashSet, it cannot hold the same id twice.
     */
    private HashSet<String> blockIds;
    /**
     * When true, cards of "picture" blocks have their video URL blanked in parseBlock.
     */
    private static boolean specialDevice;

    static {
        // Each key must equal a "type" value sent in blockCards; the rule chosen decides the card
        // cap, the supported variants and which cards or lists are rejected for that block.
        typeHandlerMap = new HashMap<>();
        typeHandlerMap.put("coupon", new ButtonRule());
        typeHandlerMap.put("picture", new ReorderRule());
        typeHandlerMap.put("scroll", new SmallListRule());
        typeHandlerMap.put("tab", new TitleItemRule());
        typeHandlerMap.put("communication", new RouteRule());
        typeHandlerMap.put("activity", new PairTrimRule());
        typeHandlerMap.put("travel", new SevenSlotRule());
        typeHandlerMap.put("text", new NineSlotRule());
        typeHandlerMap.put("super_discount", new SixSlotRule());
        typeHandlerMap.put("hot_activity", new FourSlotRule());
        typeHandlerMap.put("pictxt", new PicTxtGroupRule());
        typeHandlerMap.put("loaf", new SingleSlotRule());
        // Computed once at class load, so it reads HomeABTestConfig.abTestVersion as it is at that
        // moment; a later change to the A/B version does not reach this flag.
        specialDevice = checkSpecialDevice();
    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        // Passing true as facadeRequest downstream skips the isDisplayable check on items and lets
        // a seckill card be inserted ahead of them.
        return parseBlockListData(response);
    }

    protected HomeSceneryBlockListModel parseBlockListData(String response) throws JSONException {
        HomeSceneryBlockListModel resultModel = parseBlockList(response,true);
        // Reached only when parseBlockList returns; a reply that is not a JSON object throws
        // JSONException first, so neither the request nor the reply is cached.
        saveRequestForRetry();
        //重试的缓存的data
        CTStorage.getInstance().set("home", "scenery_data", response, -1);
        return resultModel;
    }

    /**
     * Keeps the request in two places: the live map in HomeIndexUtil.sSceneryRequestCache and its
     * JSON text in CTStorage. A serialization failure is swallowed and leaves requestJson null, so
     * storage is not written while the in-memory copy is still set.
     */
    private void saveRequestForRetry() {
        String requestJson = null;
        HomeIndexUtil.sSceneryRequestCache = requestParams;
        try {
            requestJson = JSON.toJSONString(requestParams);
        } catch (Exception e) {
        }
        if(StringUtil.isNotEmpty(requestJson)){
            CTStorage.getInstance().set("home", "scenery_request", requestJson, -1);
        }
    }


    @Override
    protected Map<String, Object> getParams() {
        // Local map shadowing the field; it becomes the field only at the end, so a half-built map
        // from an earlier call is never seen while this one is being filled.
        Map<String, Object> requestParams = new HashMap<>();
        // An exception stops further keys from being added, but the partly filled map is still
        // stored and returned; for example, a throw from a cityMappingLocation getter leaves out
        // the screen size and everything after it.
        try {
            if (null != cityMappingLocation) {
                requestParams.put("globalID", cityMappingLocation.getGlobalid());
                requestParams.put("globalType", cityMappingLocation.getGeocategoryid());//城市的type
                // isDomesticCity and isMainLand carry the same getIsMainLand value, both turned
                // into strings by concatenating with an empty string.
                requestParams.put("isDomesticCity", "" + cityMappingLocation.getIsMainLand());
                requestParams.put("isMainLand", "" + cityMappingLocation.getIsMainLand());
                requestParams.put("isHkMoTw", "" + cityMappingLocation.getIsHKMoTW());
                requestParams.put("globalName", cityMappingLocation.getName());
            }
            requestParams.put("screenHeight", DeviceUtil.getWindowHeight());
            requestParams.put("screenWidth", DeviceUtil.getWindowWidth());
            // Each put* helper writes its own distinct keys, so their order does not change the
            // result; putLocationInfo catches its own errors, so a location failure does not stop
            // the helpers after it.
            putLocationInfo(requestParams);
            putTourServiceInfo(requestParams);
            putTourGuideInfo(requestParams);
            putDeviceInfo(requestParams);
            putBlockIdList(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.requestParams = requestParams;
        return requestParams;
    }

    private void putDeviceInfo(Map<String, Object> requestParams) {
        // Fixed platform values plus the Android release string from Build.VERSION.RELEASE, sent
        // as a nested fastjson object under deviceInfo.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("deviceType", "PHONE");
            deviceInfo.put("os", "ANDROID");
            deviceInfo.put("type", "NATIVE");
            deviceInfo.put("osv", Build.VERSION.RELEASE);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("deviceInfo", deviceInfo);
    }

    private void putTourGuideInfo(Map<String, Object> requestParams) {
        JSONObject tourGuideInfo = new JSONObject();
        // option is 0 when the stored preference says the tour guide was closed and 1 otherwise; a
        // missing preference defaults to false, which gives 1.
        int option = PrefsHelper.getBooleanPref("homeTourGuideIsClosed", false) ? 0 : 1;
        try {
            tourGuideInfo.put("option", option);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        // The key "tourGuidInfo" is the same string buildBlockList matches as a block type when
        // reading the reply.
        requestParams.put("tourGuidInfo", tourGuideInfo);
    }

    private void putTourServiceInfo(Map<String, Object> requestParams) {
        JSONObject tourServiceInfo = new JSONObject();
        // Same 0/1 encoding as the tour guide: 0 only when homeSceneryTourServiceIsClosed is
        // stored as true.
        int option = PrefsHelper.getBooleanPref("homeSceneryTourServiceIsClosed", false) ? 0 : 1;
        try {
            tourServiceInfo.put("option", option);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        requestParams.put("tourService", tourServiceInfo);
    }

    private void putBlockIdList(Map<String, Object> requestParams) {
        if(blockIds != null && !blockIds.isEmpty()){
            com.alibaba.fastjson.JSONArray blockArray = new com.alibaba.fastjson.JSONArray();
            // The array follows the set's iteration order, not the order the ids were added.
            for(String blockId: blockIds){
                blockArray.add(blockId);
            }
            requestParams.put("blockIdList", blockArray);
        }
    }

    @Override
    protected String getPath() {
        // Relative service path; the base sender decides how it is combined with a host.
        return "13012/json/getSecondaryBlockData";
    }

    /**
     * Throws JSONException only when the whole reply is not a JSON object; errors inside single
     * blocks are caught in buildBlockList. facadeRequest is passed down unchanged to card parsing.
     */
    public static HomeSceneryBlockListModel parseBlockList(String response, boolean facadeRequest) throws JSONException {
        org.json.JSONObject responseJSON = new org.json.JSONObject(response);
        String tripStatus = responseJSON.optString("tripStatus");
        // optString gives "" for a missing key, so detailstatus is never null and is passed on
        // unnormalized.
        String detailstatus = responseJSON.optString("detailstatus");
        // Any value other than "1", including a missing key, becomes "0"; for example "2" or ""
        // both give "0".
        tripStatus = "1".equals(tripStatus) ? tripStatus : "0";
        String bubbleGuidanceInfo = responseJSON.optString("bubbleGuidanceInfo");
        String blockTitle = responseJSON.optString("blockTitle");

        return buildBlockList(responseJSON, tripStatus, blockTitle, bubbleGuidanceInfo,facadeRequest,detailstatus);
    }

    private static HomeSceneryBlockListModel buildBlockList(org.json.JSONObject responseJSON, String tripStatus, String blockTitle, String bubbleGuidanceInfo,
                                                            boolean facadeRequest,String detailstatus) {
        List<HomeSceneryBlockModel> blockModels = new ArrayList<>();
        // A missing or non-array blockCards gives null here, which yields an empty block list with
        // all four side models null.
        org.json.JSONArray blocks = responseJSON.optJSONArray("blockCards");

        // These side models keep only the last matching block, since a later block of the same
        // type overwrites the earlier one.
        HomeLocalWeatherModel localWeatherModel = null;
        HomeSceneryTourServiceModel homeSceneryTourServiceModel = null;
        HomeTourGuideModel homeTourGuideModel = null;
        HomeSceneryPrivilegeModel homeSceneryPrivilegeModel = null;
        if (blocks != null) {
            int len = blocks.length();
            for (int i = 0; i < len; i++) {
                // Each element is turned back into a string and parsed again as an object; a
                // non-object element throws JSONException, which the catch below turns into a skip
                // of that element only.
                String blockString = blocks.optString(i, "");
                if(!StringUtil.isNotEmpty(blockString)){continue;}
                try {
                    org.json.JSONObject blockJSON = new org.json.JSONObject(blockString);
                    // parseBlock runs first; only when it returns null is the type checked against
                    // the dedicated cases. No case label equals a key in typeHandlerMap, so a
                    // registered block that failed validation is simply dropped.
                    HomeSceneryBlockModel blockModel = parseBlock(blockJSON,facadeRequest);
                    if (null != blockModel) {
                        blockModels.add(blockModel);
                    } else {
                        String type = blockJSON.optString("type", "");
                        // Types that match neither typeHandlerMap, hp_up_insert_activity nor a
                        // case below are ignored.
                        switch (type) {
                            case "app_hp_ss_weather":
                                localWeatherModel = parseWeatherModel(blockJSON);
                                break;
                            case "tourService":
                                homeSceneryTourServiceModel = parseTourService(blockJSON.toString());
                                break;
                            case "tourGuidInfo":
                                homeTourGuideModel = parseTourGuide(blockJSON.toString());
                                break;
                            case "privilege":
                                homeSceneryPrivilegeModel = parsePrivilegeBlock(blockJSON);
                                break;
                            case "rank":
                                // Rank blocks are kept in the main list at their place in the
                                // reply, so block order follows blockCards order.
                                HomeSceneryBlockModel rankBlockModel = parseRankBlock(blockString);
                                if(null != rankBlockModel){
                                    blockModels.add(rankBlockModel);
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    //ignore
                }
            }
        }

        return new HomeSceneryBlockListModel(tripStatus, blockTitle, bubbleGuidanceInfo, blockModels,
                localWeatherModel, homeSceneryTourServiceModel,homeTourGuideModel,homeSceneryPrivilegeModel,detailstatus);
    }

    @Nullable
    private static HomeSceneryBlockModel parseBlock(org.json.JSONObject blockJSON,boolean facadeRequest) {
        // "" when type is missing, which matches no rule and no special case, so the block yields
        // null.
        String blockType = blockJSON.optString("type", "");
        CardRule cardRule = typeHandlerMap.get(blockType);
        if (cardRule != null) {
            String blockTitle = blockJSON.optString("title", "");
            // A blank title rejects the whole block before anything else is read; for example "
            // " trims to empty and returns null.
            if (StringUtil.isEmpty(blockTitle)||StringUtil.isEmpty(blockTitle.trim())) {
                return null;
            }
            String moreUrl = blockJSON.optString("moreUrl", "");
            String moreUrlTitle = blockJSON.optString("moreUrlTitle", "");
            String itemType = blockJSON.optString("itemType", "");
            String mainItem = blockJSON.optString("mainItem", "");
            String actionUrl = blockJSON.optString("key", "");
            String extension = blockJSON.optString("extension","");
            //统一处理itemType, 运营AB模版
            cardRule.setVariant(itemType);

            HomeSceneryMainItemModel mainItemModel = null;
            HomeSceneryCardModel mainModel = null;
            HomeSceneryCardModel subModel = null;
            // mainItem is optional; parseMainItem returns null when its appUrl or title is blank,
            // and the block is then built without it.
            if (StringUtil.isNotEmpty(mainItem)) {
                mainItemModel = parseMainItem(mainItem);
            }

            HomeSceneryCardModel hotActivityCardModel = null;
            if (blockType.equals("super_discount")) {//特价、秒杀模块脱出通用
                String mainString = blockJSON.optString("main");
                String subString = blockJSON.optString("second");
                //该模块分main, sub同步处理
                if (StringUtil.isNotEmpty(mainString)) {
                    // main and second are parsed with their own TagsRule and FromToRule, not with
                    // the block's cardRule, and the cardRule's checks never see them.
                    mainModel = parseSuperDiscountMain(mainString,facadeRequest);
                }
                if (StringUtil.isNotEmpty(subString)) {
                    subModel = parseSuperDiscountSecond(subString,facadeRequest);
                }
            }
            org.json.JSONArray items;
            // hot_activity takes its list cards from "lower" and one lead card from "upper"; every
            // other registered type reads "items".
            if (blockType.equals("hot_activity")) {//此运营模式还要区分下方统一卡片部分
                items = blockJSON.optJSONArray("lower");
                hotActivityCardModel = parseHotActivityCard(blockJSON.optString("upper"));
            } else {
                items = blockJSON.optJSONArray("items");
            }

            List<HomeSceneryCardModel> homeSceneryCardModels = new ArrayList<>();
            if (null != items) {
                int len = items.length();
                // The cap applies to positions read, before filtering, so dropped cards still
                // count; with 10 items and a max of 4, only the first 4 are looked at, and if one
                // is rejected the block ends with 3.
                int limit = cardRule.getMaxCount();
                len = Math.min(len, limit);
                for (int i = 0; i < len; i++) {
                    String item = items.optString(i);
                    if(null == item){continue;}
                    // Empty strings are turned away here, since parseCardModel returns null for
                    // them. parseCardModel sets the card's type to the block's itemType, so the
                    // variant check below is in effect a check on itemType; an unsupported
                    // itemType empties the whole list.
                    HomeSceneryCardModel homeSceneryCardModel = parseCardModel(item, itemType,cardRule,facadeRequest);
                    if(null == homeSceneryCardModel){continue;}
                    if(cardRule.getSupportedVariants().contains(homeSceneryCardModel.getType())){

                        // isRejected receives the cards accepted so far, so its decision can
                        // depend on earlier cards in the same block.
                        if (cardRule.isRejected(homeSceneryCardModels, homeSceneryCardModel)) {
                            continue;
                        }

                        if (blockType.equals("picture") && specialDevice) {//为8848等特殊手机过滤掉视频
                            // The card is kept and only its video URL is blanked, so it still
                            // shows in the picture block.
                            homeSceneryCardModel.setVideoUrl("");
                        }

                        homeSceneryCardModels.add(homeSceneryCardModel);
                    }

                }
            }



            // The generic block is built only when at least one card survived and the rule accepts
            // the list as a whole; otherwise control falls to the special fallbacks below.
            if(!homeSceneryCardModels.isEmpty()  && !cardRule.isListInvalid(homeSceneryCardModels)){
                HomeSceneryBlockModel model = new HomeSceneryBlockModel();
                model.setType(blockType);
                model.setTitle(blockTitle);
                model.setLogData(blockTitle);
                model.setMoreUrl(moreUrl);
                model.setMoreText(moreUrlTitle);
                model.setKey(actionUrl);
                model.setHomeSceneryHotActivityModel(hotActivityCardModel);
                model.setHomeSceneryCardModels(homeSceneryCardModels);
                model.setHomeSceneryMainItemModel(mainItemModel);
                model.setHomeScenerySuperDiscountMainModel(mainModel);
                model.setHomeScenerySuperDiscountSecondModel(subModel);
                model.setExtension(extension);
                model.setItemType(itemType);
                return model;
            }

            // Lets a super_discount block show with an empty card list as long as its main and
            // second parts pass isSuperDiscountValid.
            if (blockType.equals("super_discount")) {
                //特价、秒杀
                if (isSuperDiscountValid(mainModel, subModel)) {
                    HomeSceneryBlockModel model = new HomeSceneryBlockModel();
                    model.setType(blockType);
                    model.setTitle(blockTitle);
                    model.setLogData(blockTitle);
                    model.setMoreUrl(moreUrl);
                    model.setMoreText(moreUrlTitle);
                    model.setKey(actionUrl);
                    model.setHomeScenerySuperDiscountMainModel(mainModel);
                    model.setHomeScenerySuperDiscountSecondModel(subModel);
                    model.setExtension(extension);
                    model.setItemType(itemType);
                    return model;
                }
            } else if (blockType.equals("hot_activity")) {
                //四宫格特殊处理
                if (isPresent(hotActivityCardModel)) {
                    // A hot_activity block with no usable lower cards still shows when the upper
                    // card passed parseHotActivityCard.
                    HomeSceneryBlockModel model = new HomeSceneryBlockModel();
                    model.setType(blockType);
                    model.setTitle(blockTitle);
                    model.setLogData(blockTitle);
                    model.setMoreUrl(moreUrl);
                    model.setMoreText(moreUrlTitle);
                    model.setKey(actionUrl);
                    model.setHomeSceneryHotActivityModel(hotActivityCardModel);
                    model.setExtension(extension);
                    model.setItemType(itemType);
                    return model;
                }
            }
            // Registered types that fail every check end here, and buildBlockList then drops them.
            return null;
        } else if (blockType.equals("hp_up_insert_activity")) {//强活动模块脱出通用
            // Parsed from its "config" object rather than through a CardRule.
            return parseHpUpInsertBlock(blockJSON);
        }
        return null;

    }

    /**
     * True when the brand or the model equals the given strings exactly, or when the A/B version
     * is "B", so the video filtering in parseBlock also applies to ordinary devices in group B.
     */
    private static boolean checkSpecialDevice(){
        //8848
        boolean is8848 = Build.BRAND.equals("8848");
        boolean is8848M4 = Build.MODEL.equals("8848 M4");
        return is8848 || is8848M4  || "B".equals(HomeABTestConfig.abTestVersion);
    }

    private static boolean isPresent(HomeSceneryCardModel model) {
        return model != null;
    }

    //热门活动默认A面
    private static HomeSceneryCardModel parseHotActivityCard(String jsonString) {
        // Always parses with a fresh ImageRule, variant "a" and facadeRequest true, whatever the
        // caller's flag. The card is rejected when it fails to parse, when ImageRule finds the
        // card itself incomplete, or when its layout is not one of the two accepted codes.
        HomeSceneryCardModel model = null;
        CardRule rule = new ImageRule();
        model = parseCardModel(jsonString, "a", rule,true);
        if (model != null && !((ImageRule) rule).isCardIncomplete(model)) {
            String layout = model.getLayout();
            if (!isHotActivityLayout(layout)) {
                model = null;
            }
        } else {
            model = null;
        }
        return model;
    }

    private static boolean isHotActivityLayout(String layout) {
        // A null layout gives false, since equals on a literal with null is false.
        return "A06".equals(layout) || "A01".equals(layout);
    }

    //特价、秒杀默认A面
    private static boolean isSuperDiscountValid(HomeSceneryCardModel mainModel, HomeSceneryCardModel subModel) {
        // Main needs at least one item and second at least two; for example main with 3 items and
        // second with 1 is invalid, so the block is dropped when its card list is also empty.
        return mainModel != null && subModel != null && !CollectionUtil.isEmpty(mainModel.getItems()) && subModel.getItems().size() >= 2;
    }

    @Nullable
    private static HomeSceneryMainItemModel parseMainItem(String mainItemJSON) {
        HomeSceneryMainItemModel homeSceneryMainItemModel = JSON.parseObject(mainItemJSON, HomeSceneryMainItemModel.class);
        // A title made only of spaces counts as blank after trim, so the main item is dropped.
        if (StringUtil.isEmpty(homeSceneryMainItemModel.getAppUrl()) || StringUtil.isEmpty(homeSceneryMainItemModel.getTitle())
                ||StringUtil.isEmpty(homeSceneryMainItemModel.getTitle().trim())) {
            return null;
        }
        return homeSceneryMainItemModel;
    }

    static HomeSceneryCardModel parseSuperDiscountMain(String mainJSON,boolean facadeRequest) {
        // Resets the seckill view's cached time each time a main part is parsed, before the new
        // data is built.
        HomeScenerySuperDiscountSeckillView.clearCacheTime();
        CardRule tagsMainTrimRule = new TagsRule();
        HomeSceneryCardModel mainModel = parseCardModel(mainJSON, "a", tagsMainTrimRule,facadeRequest);
        if (null != mainModel) {
            List<HomeSceneryCardModel> items = mainModel.getItems();
            // Caps the main list at 6; with 9 items only the first 6 remain. subList returns a
            // view backed by the original list.
            if (items.size() > 6) {
                mainModel.setItems(items.subList(0, 6));
            }
        }
        return mainModel;
    }

    static HomeSceneryCardModel parseSuperDiscountSecond(String subJSON,boolean facadeRequest) {
        CardRule fromToSubTrimRule = new FromToRule();
        // No cap is applied to the second part here; isSuperDiscountValid later needs it to hold
        // at least two items.
        return parseCardModel(subJSON, "a", fromToSubTrimRule,facadeRequest);
    }

    private static HomeSceneryTourServiceModel parseTourService(String tourServiceJSON) {
        HomeSceneryTourServiceModel tourService = JSON.parseObject(tourServiceJSON, HomeSceneryTourServiceModel.class);
        // Kept only with a non-blank title and a non-empty jump URL; otherwise null and the list
        // model carries no tour service.
        if (StringUtil.isEmpty(tourService.getTitle())
                ||StringUtil.isEmpty(tourService.getTitle().trim())
                || StringUtil.isEmpty(tourService.getJumpUrl())) {
            return null;
        }
        return tourService;
    }

    @Nullable
    private static HomeSceneryBlockModel parseRankBlock(String blockJSON) {
        try{
            org.json.JSONObject rankBlockJSON = new org.json.JSONObject(blockJSON);
            String blockTitle = rankBlockJSON.optString("title", "");
            if (StringUtil.isEmpty(blockTitle)
                    || StringUtil.isEmpty(blockTitle.trim())) {
                return null;
            }
            String blockType = rankBlockJSON.optString("type", "");
            String moreUrl = rankBlockJSON.optString("moreUrl", "");
            String moreUrlTitle = rankBlockJSON.optString("moreUrlTitle", "");
            String itemType = rankBlockJSON.optString("itemType", "");
            String extension = rankBlockJSON.optString("extension","");

            List<HomeSceneryCardModel> homeSceneryCardModels = new ArrayList<>();
            org.json.JSONArray items = rankBlockJSON.optJSONArray("items");
            if (null != items) {
                int len = items.length();
                // At most the first 3 entries are read, and inside each entry at most the first 3
                // detail strings.
                int limit = 3;
                len = Math.min(len, limit);
                org.json.JSONObject itemJSON;
                String title;
                String appUrl;
                String businessCode;
                String extensionInItem;
                String fittedImage;
                String backgroundUrl;
                org.json.JSONArray rankDetailsJSON;
                List<String> rankDetails;
                String rankDetail;
                HomeSceneryCardModel homeSceneryCardModel;
                for (int i = 0; i < len; i++) {
                    itemJSON = items.optJSONObject(i);
                    if(null == itemJSON){continue;}

                    title = itemJSON.optString("title");
                    appUrl = itemJSON.optString("appUrl");

                    // optString gives "" for missing keys, so an entry without appUrl or title is
                    // skipped.
                    if (StringUtil.isEmpty(appUrl) || StringUtil.isEmpty(title)){
                        continue;
                    }

                    businessCode = itemJSON.optString("businessCode");
                    extensionInItem = itemJSON.optString("extension");
                    fittedImage = itemJSON.optString("fittedImage");
                    backgroundUrl = itemJSON.optString("backgroundUrl");

                    rankDetailsJSON = itemJSON.optJSONArray("items");
                    rankDetails = new ArrayList<String>();
                    if(null != rankDetailsJSON){
                        int rankLen = rankDetailsJSON.length();
                        int rankLimit = 3;
                        rankLen = Math.min(rankLen, rankLimit);
                        for(int j = 0; j < rankLen; j++){
                            rankDetail = rankDetailsJSON.optString(j);
                            if(StringUtil.isNotEmpty(rankDetail)){
                                rankDetails.add(rankDetail);
                            }
                        }
                        // When a details array exists, fewer than two non-empty details drop the
                        // entry; for example ["x", ""] keeps one and is skipped. When the array is
                        // missing, the entry is kept with an empty detail list.
                        if(rankDetails.size() <= 1){
                            continue;
                        }
                    }

                    // 构造CardModel
                    homeSceneryCardModel = new HomeSceneryCardModel();
                    homeSceneryCardModel.setAppUrl(appUrl);
                    homeSceneryCardModel.setTitle(title);
                    homeSceneryCardModel.setBusinessCode(businessCode);
                    homeSceneryCardModel.setFittedImage(fittedImage);
                    homeSceneryCardModel.setRankDetails(rankDetails);
                    homeSceneryCardModel.setBackgroundUrl(backgroundUrl);
                    homeSceneryCardModel.setExtension(extensionInItem);

                    homeSceneryCardModels.add(homeSceneryCardModel);
                }
            }
            // 没有有效的item时，本个rank模块隐藏
            if(homeSceneryCardModels.isEmpty()){
                return null;
            }

            HomeSceneryBlockModel model = new HomeSceneryBlockModel();
            // The type comes from the JSON, which is "rank" when reached from buildBlockList.
            model.setType(blockType);
            model.setTitle(blockTitle);
            model.setLogData(blockTitle);
            model.setMoreUrl(moreUrl);
            model.setMoreText(moreUrlTitle);
            model.setHomeSceneryCardModels(homeSceneryCardModels);
            model.setExtension(extension);
            model.setItemType(itemType);
            return model;

        }catch (Exception e){
            return null;
        }
    }

    private static HomeTourGuideModel parseTourGuide(String tourGuideJSON) {
        HomeTourGuideModel model = JSON.parseObject(tourGuideJSON, HomeTourGuideModel.class);
        // Rejected when any numeric field equals -1 or the global name or guider is empty; any one
        // failure makes the list model carry no tour guide.
        if (model.getGlobalId() == -1 || model.getIsMainLand() == -1 || model.getIsHkMoTw() == -1
                || model.getOrderId() == -1
                || model.getGlobalType() == -1
                || StringUtil.isEmpty(model.getGlobalName())
                || StringUtil.isEmpty(model.getGuider())) {
            return null;
        }
        return model;
    }

    private static HomeSceneryPrivilegeModel parsePrivilegeBlock(org.json.JSONObject blockJSON) {
        // Only the first element of items is used; the block's own title and key are copied onto
        // it. Any exception is swallowed and leaves the model as far as it got.
        HomeSceneryPrivilegeModel homeSceneryPrivilegeModel = null;
        try {
            String key = blockJSON.optString("key", "");
            org.json.JSONArray itemArray = blockJSON.optJSONArray("items");
            if(null != itemArray && itemArray.length() > 0){
                homeSceneryPrivilegeModel = JSON.parseObject(itemArray.get(0).toString(), HomeSceneryPrivilegeModel.class);
                homeSceneryPrivilegeModel.setLocalCardTitle(blockJSON.optString("title"));
                homeSceneryPrivilegeModel.setLocalKey(key);
            }
        } catch (Exception e) {
        }
        if (null != homeSceneryPrivilegeModel) { //处理特权模块卡片数据，通过校验则返回特权模块
            // Needs an app URL and a title that is not blank after trim; otherwise the privilege
            // block is dropped.
            if (StringUtil.isEmpty(homeSceneryPrivilegeModel.getAppUrl()) || StringUtil.isEmpty(homeSceneryPrivilegeModel.getTitle())
                    || StringUtil.isEmpty(homeSceneryPrivilegeModel.getTitle().trim())) {
                return null;
            }
        }
        return homeSceneryPrivilegeModel;
    }

    @Nullable
    private static HomeSceneryBlockModel parseHpUpInsertBlock(org.json.JSONObject blockJSON) {
        HomeSceneryBlockModel blockModel = null;
        // A missing or non-object config gives null, and the block is dropped.
        org.json.JSONObject homeTipJSON = blockJSON.optJSONObject("config");
        String hpUpInsertTitle = blockJSON.optString("title", "");
        if (null != homeTipJSON) {
            blockModel = parseEffectiveActivity(homeTipJSON, hpUpInsertTitle);
        }
        return blockModel;
    }
    /**
     * When StartTime and EndTime, read as yyyyMMddHHmmss, do not form an effective window, the
     * config is replaced by what HomeIndexUtil.getEffectJsonObject returns; a null there makes
     * buildSaleBlock return null.
     */
    public static HomeSceneryBlockModel parseEffectiveActivity(org.json.JSONObject homeTipJSON, String hpUpInsertTitle) {
        String startTime = homeTipJSON.optString("StartTime").trim();
        String endTime = homeTipJSON.optString("EndTime").trim();
        if (!CtripSplashStatus.isEffectiveTime(startTime, endTime, "yyyyMMddHHmmss")) {
            homeTipJSON = HomeIndexUtil.getEffectJsonObject(homeTipJSON);
        }
        return buildSaleBlock(homeTipJSON, hpUpInsertTitle);
    }

    /**
     * Builds the sale block from LayoutType. A01 reads a single image and link from top-level
     * keys, the link under "LinkedUrl", while the multi-item layouts read each entry of
     * LayoutItems, its link under "LinkUrl", plus its Position. Any other layout returns null.
     */
    private static HomeSceneryBlockModel buildSaleBlock(org.json.JSONObject homeTipJSON, String hpUpInsertTitle) {
        HomeSceneryBlockModel blockModel;
        if (homeTipJSON == null) {
            return null;
        }
        HomeSaleLayoutModel homeSaleLayoutModel = new HomeSaleLayoutModel();
        homeSaleLayoutModel.setStartTime(homeTipJSON.optString("StartTime").trim());
        homeSaleLayoutModel.setEndTime(homeTipJSON.optString("EndTime").trim());
        homeSaleLayoutModel.setLayoutType(homeTipJSON.optString("LayoutType"));

        String layoutType = homeSaleLayoutModel.getLayoutType();
        // optString never returns null, so a missing LayoutType switches on "" and reaches default
        // instead of throwing.
        switch (layoutType) {
            case "A01": {
                HomeSaleLayoutModel.SaleItem saleItem = homeSaleLayoutModel.new SaleItem();
                saleItem.setImgUrl(homeTipJSON.optString("LImageUrl"));
                saleItem.setLinkUrl(homeTipJSON.optString("LinkedUrl"));
                homeSaleLayoutModel.getItemList().add(saleItem);
                blockModel = new HomeSceneryBlockModel();
                blockModel.setHomeSaleLayoutModel(homeSaleLayoutModel);
                blockModel.setTitle(hpUpInsertTitle);
                blockModel.setLogData(hpUpInsertTitle);
                blockModel.setType("hp_up_insert_activity");
                break;
            }
            case "A02":
            case "A03":
            case "A04":
            case "A05":
            case "A06":
            case "A021":
            case "A022":
            case "A023": {
                    org.json.JSONArray itemsArray = homeTipJSON.optJSONArray("LayoutItems");
                    // A missing or empty LayoutItems still yields a block, with an empty item
                    // list; entries that are not objects are skipped.
                    if (itemsArray != null && itemsArray.length() > 0) {
                        for (int i = 0; i < itemsArray.length(); i++) {
                            HomeSaleLayoutModel.SaleItem itemSale = homeSaleLayoutModel.new SaleItem();
                            org.json.JSONObject jsonObject = itemsArray.optJSONObject(i);
                            if (jsonObject != null) {
                                itemSale.setImgUrl(jsonObject.optString("LImageUrl"));
                                itemSale.setLinkUrl(jsonObject.optString("LinkUrl"));
                                itemSale.setPosition(jsonObject.optInt("Position"));
                                homeSaleLayoutModel.getItemList().add(itemSale);
                                // Positions are appended in the same order as the items, so index
                                // i in both lists refers to the same entry.
                                homeSaleLayoutModel.getPositions().add(jsonObject.optInt("Position"));
                            }
                        }
                    }

                    blockModel = new HomeSceneryBlockModel();
                    blockModel.setHomeSaleLayoutModel(homeSaleLayoutModel);
                    blockModel.setTitle(hpUpInsertTitle);
                    blockModel.setLogData(hpUpInsertTitle);
                    blockModel.setType("hp_up_insert_activity");
                    break;

                }
            default: {
                blockModel = null;
            }
        }
        return blockModel;
    }

    /**
     * Always returns a model, even when config or weather is missing; fields set before an
     * exception keep their values. For example, a missing greetingWord makes getString throw at
     * once, leaving every field unset.
     */
    static HomeLocalWeatherModel parseWeatherModel(org.json.JSONObject json) {
        HomeLocalWeatherModel weatherModel = new HomeLocalWeatherModel();
        try {
            org.json.JSONObject config = json.optJSONObject("config");
            weatherModel.greetingWord = config.getString("greetingWord");
            weatherModel.locationIcon = config.getString("destIcon");
            org.json.JSONObject weatherJSON = config.optJSONObject("weather");
            weatherModel.currentId = weatherJSON
                    .optInt("currentId");
            weatherModel.currentIcon = weatherJSON
                    .optString("currentIcon");
            weatherModel.currentName = weatherJSON
                    .optString("currentName");
            weatherModel.dayTem = weatherJSON.optInt("dayTem");
            weatherModel.nightTem = weatherJSON
                    .optInt("nightTem");
            // Without currentTem the icon read above is cleared and currentTem is left unset.
            if (weatherJSON.has("currentTem")) {
                weatherModel.currentTem = weatherJSON.optInt("currentTem");
            } else {
                weatherModel.currentIcon = "";
            }
        } catch (Exception ignore) {
        }
        return weatherModel;
    }


    @Nullable
    private static HomeSceneryCardModel parseCardModel(String cardModelString, String type,CardRule rule,boolean facadeRequest) {
        if (StringUtil.isEmpty(cardModelString)) {
            return null;
        }
        HomeSceneryCardModel cardModel;
        try {
            cardModel = JSON.parseObject(cardModelString, HomeSceneryCardModel.class);
        } catch (Exception e) {
            return null;
        }
        // Overrides any type value that came from the JSON, so callers can test the variant on
        // every returned card.
        cardModel.setType(type);
        List<HomeSceneryCardModel> filteredItems = new ArrayList<>();
        List<HomeSceneryCardModel> items = cardModel.getItems();
        for (HomeSceneryCardModel item : items) {
            if(rule.isCardIncomplete(item)){
                continue;
            }

            if(!facadeRequest){
                if (!CardRule.isDisplayable(item)){
                    filteredItems.add(item);
                }
            }else{
                filteredItems.add(item);
            }

        }
        //秒杀卡片插到列表最前
        if(facadeRequest && !rule.passesFilter(cardModel.getSeckill())){
            filteredItems.add(0, cardModel.getSeckill());
            // The seckill view's cache time is reset only when a seckill card is actually
            // inserted; non-facade parses never insert it.
            HomeScenerySeckillView.clearCacheTime();
        }
        // Replaces the parsed items with the filtered list, so callers only ever see items that
        // passed the rule.
        cardModel.setItems(filteredItems);
        return cardModel;
    }

    /**
     * Adds coordinates only when a cached coordinate exists. City fields come from the recommended
     * position when there is one, otherwise from the first CityEntities entry with
     * locationGlobalType fixed at 3. A non-numeric CityID throws NumberFormatException, which is
     * caught, leaving the coordinates already added but no city keys.
     */
    private static void putLocationInfo(Map<String, Object> requestParams) {
        try {
            CTCoordinate2D location = CTLocationUtil.getCachedCoordinate();
            if (null != location) {
                requestParams.put("longitude", location.longitude);
                requestParams.put("latitude", location.latitude);
                requestParams.put("locationType", location.coordinateType.getName());
            }
            CTCtripCity city = CTLocationUtil.getCachedCtripCity();
            if (null != city && null != city.CityEntities && city.CityEntities.size() > 0) {
                final CTCtripCity.RecommendPosition position = HomeIndexUtil.getRecommendCity(city);
                if (null != position) {
                    requestParams.put("locationGlobalID", position.geoID);
                    requestParams.put("locationGlobalName", position.geoCName);
                    requestParams.put("locationGlobalType", position.geoCategoryID);
                } else {
                    requestParams.put("locationGlobalID", Integer.parseInt(city.CityEntities.get(0).CityID));
                    requestParams.put("locationGlobalName", city.CityEntities.get(0).CityName);
                    requestParams.put("locationGlobalType", 3);

                }

            }
        } catch (Exception e) {
            //ignore
        }
    }

}
