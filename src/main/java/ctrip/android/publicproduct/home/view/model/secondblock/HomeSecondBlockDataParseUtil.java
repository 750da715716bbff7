/*
 * Turns the JSON string for each home second-floor block into a model object. Each block parser
 * first builds a default wrapper with empty lists. It then reads the outer blockTitle, fetches
 * blockData with optString and parses that text again. Item arrays go through two shared helpers:
 * parseSaleListData_ForPublic filters product items by a type code, and parseSaleListData_ForDes
 * serves the local blocks and keeps items with a title and app URL. Each block parser catches any
 * exception and returns whatever it had filled so far, so callers never see an error, only a
 * partly or wholly default model.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页二楼数据解析
 */
public class HomeSecondBlockDataParseUtil {

    public static final String BEFORE_TRIP = "0";
    public static final String ON_TRIP = "1";



    /**
     * 本地天气
     */
    public static HomeLocalWeatherModel parseLocalWeatherModel(String json) {
        // Built before the try so a model is still returned when the JSON is malformed. If
        // blockData is absent, optString yields an empty string, new JSONObject rejects it, and
        // every field keeps its default.
        HomeLocalWeatherModel resultModel = new HomeLocalWeatherModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));
            // getString throws when greetingWord is missing, unlike the opt reads around it, so
            // all the weather fields then stay at their defaults.
            resultModel.greetingWord = blockData.getString("greetingWord");

            // If weather is absent or unparsable, greetingWord is already set while every weather
            // field keeps its default.
            JSONObject weatherObject = new JSONObject(blockData.optString("weather"));
            resultModel.currentId = weatherObject.optInt("currentId");
            resultModel.currentIcon = weatherObject.optString("currentIcon");
            resultModel.currentName = weatherObject.optString("currentName");
            resultModel.dayTem = weatherObject.optInt("dayTem");
            resultModel.nightTem = weatherObject.optInt("nightTem");

            // has() tells an absent currentTem apart from a real 0, since optInt returns 0 for
            // both.
            if (weatherObject.has("currentTem")) {
                resultModel.currentTem = weatherObject.optInt("currentTem");
            } else {
                //没有 currentTem 时清空 currentIcon
                resultModel.currentIcon = "";
            }
        } catch (Exception e) {

        }
        return resultModel;
    }

    /**
     * 本地推荐
     */
    public static HomeAppHpSsModel<HomeLocalRecommendModel> parseLocalRecommendModel(String jsonStr) {
        // This preset empty list is the fallback result for the block's items.
        HomeAppHpSsModel<HomeLocalRecommendModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeLocalRecommendModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));


            // When items is absent, optJSONArray returns null and the helper's length() call on it
            // throws. The catch then leaves the empty mItemGroup set above.
            JSONArray items = blockData.optJSONArray("items");
            appHpSsm.mBlockData.mItemGroup = parseSaleListData_ForDes(items);

        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 超值特卖
     */
    public static HomeAppHpSsModel<HomeSuperSaleModel> parseSuperSaleData(String jsonData) {
        HomeAppHpSsModel<HomeSuperSaleModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeSuperSaleModel();
        appHpSsm.mBlockData.mCoupon = new HomeSuperSaleModel.CouponData();
        appHpSsm.mBlockData.mItems = new ArrayList<>();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");

            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));
            appHpSsm.mBlockData.mMoreUrl = blockData.optString("moreUrl");


            // A missing coupon object is read as an empty one, so mCoupon ends up null below and
            // banners and items are still parsed.
            JSONObject coupon = blockData.optJSONObject("coupon");
            if (coupon == null) {
                coupon = new JSONObject();
            }
            // Each of the three coupon fields becomes an empty string when its key is absent,
            // which feeds the appUrl check below.
            appHpSsm.mBlockData.mCoupon.mFittedImage = coupon.optString("fittedImage");
            appHpSsm.mBlockData.mCoupon.mOriginalImage = coupon.optString("originalImage");
            appHpSsm.mBlockData.mCoupon.mAppUrl = coupon.optString("appUrl");
            // The rule kept after parsing is that mCoupon is either null or carries a non-empty
            // mAppUrl; image fields alone do not keep it.
            if (TextUtils.isEmpty(appHpSsm.mBlockData.mCoupon.mAppUrl)) {
                appHpSsm.mBlockData.mCoupon = null;
            }


            // A missing itemGroup is read as an empty array, so the items below are still parsed.
            JSONArray itemGroup = blockData.optJSONArray("itemGroup");
            if (itemGroup == null) {
                itemGroup = new JSONArray();
            }
            for (int i = 0; i < itemGroup.length(); i++) {
                // getJSONObject throws on a non-object entry. The catch then ends parsing: banners
                // added so far remain, the items below are never read, and mItems stays the empty
                // list.
                JSONObject tmp = itemGroup.getJSONObject(i);
                HomeSuperSaleModel.BannerData bannerData = new HomeSuperSaleModel.BannerData();
                bannerData.mTag = tmp.optString("tag");
                bannerData.mTitle = tmp.optString("title");
                bannerData.mPrice = tmp.optString("price");
                bannerData.mDiscount = tmp.optString("discount");
                bannerData.mSaving = tmp.optString("saving");
                bannerData.mFittedImage = tmp.optString("fittedImage");
                bannerData.mOriginalImage = tmp.optString("originalImage");
                bannerData.mAppUrl = tmp.optString("appUrl");

                // A banner needs both a title and an app URL. For example, a title "Sale" with an
                // empty appUrl is skipped without affecting later entries.
                if (!TextUtils.isEmpty(bannerData.mTitle) && !TextUtils.isEmpty(bannerData.mAppUrl)) {
                    appHpSsm.mBlockData.mItemGroup.add(bannerData);
                }
            }
            //获取items
            JSONArray items = blockData.optJSONArray("items");
            // Type 1 keeps only items whose title and appUrl are both non-empty. The returned list
            // replaces the preset one.
            appHpSsm.mBlockData.mItems = parseSaleListData_ForPublic(items, 1);


        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 全球热门
     */
    public static HomeAppHpSsModel<HomeGlobalHotDestModel> parseHotDestData(String jsonData) {
        HomeAppHpSsModel<HomeGlobalHotDestModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeGlobalHotDestModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            // Unlike the other blocks, blockData here is an array of groups, each with its own
            // title and items array, and it is parsed as JSONArray.
            JSONArray blockData = new JSONArray(jsonObject.optString("blockData"));
            for (int i = 0; i < blockData.length(); i++) {
                // A non-object entry throws and stops the loop. Groups already added stay in
                // mItemGroup.
                JSONObject tmp = blockData.getJSONObject(i);
                HomeGlobalHotDestModel.DestItem destItem = new HomeGlobalHotDestModel.DestItem();
                destItem.mTitle = tmp.optString("title");
                destItem.mDests = new ArrayList<>();
                // Type 2 keeps only cities with both a name and an ID. A group is still added when
                // none pass. A group without items is added with an empty list.
                if (tmp.optJSONArray("items") != null) {
                    destItem.mDests = parseSaleListData_ForPublic(tmp.optJSONArray("items"), 2);
                }
                appHpSsm.mBlockData.mItemGroup.add(destItem);
            }
        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 本地好去处
     */
    public static HomeAppHpSsModel<HomeLocalNearbyModel> parseLocalNearbyModel(String jsonStr) {
        HomeAppHpSsModel<HomeLocalNearbyModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeLocalNearbyModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));

            JSONArray items = blockData.optJSONArray("items");
            // moreUrl is read before the items helper runs, so it survives even when items is
            // absent and the helper throws.
            appHpSsm.mBlockData.mMoreUrl = blockData.optString("moreUrl");
            appHpSsm.mBlockData.mItemGroup = parseSaleListData_ForDes(items);

        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 本地精选
     */
    public static HomeAppHpSsModel<HomeLocalFeaturedModel> parseLocalFeaturedModel(String jsonStr) {
        HomeAppHpSsModel<HomeLocalFeaturedModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeLocalFeaturedModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));

            JSONArray items = blockData.optJSONArray("items");
            // Same pattern as the other local blocks: a missing items array leaves the preset
            // empty list, and blockTitle is already set.
            appHpSsm.mBlockData.mItemGroup = parseSaleListData_ForDes(items);

        } catch (Exception e) {

        }
        return appHpSsm;
    }


    /**
     * 本地实用工具
     */
    public static HomeAppHpSsModel<HomeLocalToolsModel> parseLocalToolsModel(String jsonStr) {
        HomeAppHpSsModel<HomeLocalToolsModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeLocalToolsModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));

            JSONArray items = blockData.optJSONArray("items");
            // Only items with a non-empty title and appUrl reach mItemGroup. Other entries are
            // dropped silently.
            appHpSsm.mBlockData.mItemGroup = parseSaleListData_ForDes(items);

        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 商务出行
     */
    public static HomeAppHpSsModel<HomeBusinessSaleModel> parseBusinessSaleData(String jsonData) {
        HomeAppHpSsModel<HomeBusinessSaleModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeBusinessSaleModel();
        appHpSsm.mBlockData.mItem = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");

            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));
            appHpSsm.mBlockData.mMoreUrl = blockData.optString("moreUrl");


            //获取items
            JSONArray items = blockData.optJSONArray("items");
            // Type 3 requires a non-empty buttonTitle on top of title and appUrl, so items without
            // a button are dropped.
            appHpSsm.mBlockData.mItem = parseSaleListData_ForPublic(items, 3);


        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 个性定制
     */
    public static HomeAppHpSsModel<HomePersonalGuideModel> parsePersonalGuidData(String jsonData) {
        HomeAppHpSsModel<HomePersonalGuideModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomePersonalGuideModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));

            appHpSsm.mBlockData.mMoreUrl = blockData.optString("moreUrl");


            //获取items
            JSONArray items = blockData.optJSONArray("items");
            // Type 4 keeps items that have a title and appUrl. mItem is not preset in this method,
            // so on failure it keeps whatever value the model starts with.
            appHpSsm.mBlockData.mItem = parseSaleListData_ForPublic(items, 4);


        } catch (Exception e) {

        }
        return appHpSsm;
    }


    /**
     * 本地休闲娱乐
     */
    public static HomeAppHpSsModel<HomeLocalAmuseModel> parseLocalAmuseModel(String jsonStr) {
        HomeAppHpSsModel<HomeLocalAmuseModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeLocalAmuseModel();
        appHpSsm.mBlockData.mItemGroup = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));

            JSONArray items = blockData.optJSONArray("items");
            // Same filtering as the other local blocks. The result replaces the preset empty list.
            appHpSsm.mBlockData.mItemGroup = parseSaleListData_ForDes(items);

        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * Copies the card fields with no filtering. The inner blockTitle goes to the card model and
     * the outer one to the wrapper, so the two can differ. optBoolean leaves mEnable false when
     * enable is missing.
     */
    public static HomeAppHpSsModel<HomeSecondCardModel> parseLocalCardModel(String jsonStr) {
        HomeAppHpSsModel<HomeSecondCardModel> appHpSsm = new HomeAppHpSsModel();
        appHpSsm.mBlockData = new HomeSecondCardModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            appHpSsm.mBlockTitle = jsonObject.optString("blockTitle");
            JSONObject blockData = new JSONObject(jsonObject.optString("blockData"));
            appHpSsm.mBlockData.mImgUrl = blockData.optString("imgUrl");
            appHpSsm.mBlockData.mSubTitle = blockData.optString("subTitle");
            appHpSsm.mBlockData.mTitle = blockData.optString("title");
            appHpSsm.mBlockData.mBlockTitle = blockData.optString("blockTitle");
            appHpSsm.mBlockData.mTag = blockData.optString("tag");
            appHpSsm.mBlockData.mEnable = blockData.optBoolean("enable");
            appHpSsm.mBlockData.mUrl = blockData.optString("url");
        } catch (Exception e) {

        }
        return appHpSsm;
    }

    /**
     * 产品的二级子item
     */
    public static ArrayList<HomeSecondSaleItemModel> parseSaleListData_ForPublic(JSONArray items, int type) throws Exception {
        // Reads every field of every item before deciding whether to keep it. It throws on a null
        // items array or a non-object entry and leaves the callers' catch blocks to absorb that,
        // so a bad entry also discards the items parsed before it.
        ArrayList<HomeSecondSaleItemModel> models = new ArrayList<>();
        for (int j = 0; j < items.length(); j++) {
            JSONObject itemObject = items.getJSONObject(j);
            HomeSecondSaleItemModel itemModel = new HomeSecondSaleItemModel();
            itemModel.mCityId = itemObject.optString("cityID");
            itemModel.mCityName = itemObject.optString("cityName");
            itemModel.mTag = itemObject.optString("tag");
            itemModel.mFittedImage = itemObject.optString("fittedImage");
            itemModel.mOriginalImage = itemObject.optString("originalImage");
            itemModel.mTitle = itemObject.optString("title");
            itemModel.mSubTitle = itemObject.optString("subTitle");
            itemModel.mAppUrl = itemObject.optString("appUrl");
            // buIndex is kept as a string here, while parseSaleListData_ForDes reads it as an int.
            itemModel.mBuIndex = itemObject.optString("buIndex");
            itemModel.mHighLightTitle = itemObject.optString("hlightTitle");
            itemModel.mButtonTitle = itemObject.optString("buttonTitle");
            itemModel.mButtonSubTitle = itemObject.optString("buttonSubtitle");
            boolean mandatory;
            // Type codes: 2 checks city name and ID, 4 checks title and appUrl, and 3 adds
            // buttonTitle to those.
            if (type == 2) {
                //全球热门
                mandatory = !TextUtils.isEmpty(itemModel.mCityName) && !TextUtils.isEmpty(itemModel.mCityId);
            } else if (type == 4) {
                //个性定制
                mandatory = !TextUtils.isEmpty(itemModel.mTitle) && !TextUtils.isEmpty(itemModel.mAppUrl);
            } else if (type == 3) {
                //商务出行
                mandatory = !TextUtils.isEmpty(itemModel.mTitle) && !TextUtils.isEmpty(itemModel.mAppUrl) && !TextUtils.isEmpty(itemModel.mButtonTitle);
            } else {
                //超值特卖，其他类型不校验
                mandatory = (type != 1 || !TextUtils.isEmpty(itemModel.mTitle) && !TextUtils.isEmpty(itemModel.mAppUrl));
            }

            // In the last branch && binds tighter than ||. For type 1, an item with title "A" and
            // an empty appUrl gives false || (true && false) = false and is dropped. For any other
            // unlisted type, such as 5, the left side is true and every item is kept.
            if (mandatory) {
                models.add(itemModel);
            }

        }
        return models;
    }

    /**
     * 本地推荐，本地好去处，本地精选，本地实用工具，本地休闲娱乐的二级子item
     */
    public static ArrayList<HomeSecondSaleItemModelForDes> parseSaleListData_ForDes(JSONArray items) throws Exception {
        // Shared by all five local blocks. There is no type switch, only the title and appUrl
        // check, and like the other helper it throws on a null array or a non-object entry.
        ArrayList<HomeSecondSaleItemModelForDes> models = new ArrayList<>();
        for (int j = 0; j < items.length(); j++) {
            JSONObject itemObject = items.getJSONObject(j);
            HomeSecondSaleItemModelForDes itemModel = new HomeSecondSaleItemModelForDes();
            itemModel.mImageTag = itemObject.optString("tag");
            itemModel.mFittedImage = itemObject.optString("fittedImage");
            itemModel.mOriginalImage = itemObject.optString("originalImage");
            itemModel.mTitle = itemObject.optString("title");
            itemModel.mSubTitle = itemObject.optString("subTitle");
            itemModel.mAppUrl = itemObject.optString("appUrl");
            itemModel.mDistanceString = itemObject.optString("distanceStr");
            // optInt gives 0 when commentCount is missing or not numeric. The text form
            // commentCountStr is stored separately and may disagree with it.
            itemModel.mCommentCount = itemObject.optInt("commentCount");
            itemModel.mCommentCountStr = itemObject.optString("commentCountStr");

            itemModel.mVideoHash = itemObject.optString("videoHash");
            itemModel.mVideoUrl = itemObject.optString("videoUrl");
            // buIndex is an int here, 0 when the key is absent.
            itemModel.mBuIndex = itemObject.optInt("buIndex");

            if (!TextUtils.isEmpty(itemModel.mTitle) && !TextUtils.isEmpty(itemModel.mAppUrl)) {
                models.add(itemModel);
            }
        }
        return models;
    }


}
