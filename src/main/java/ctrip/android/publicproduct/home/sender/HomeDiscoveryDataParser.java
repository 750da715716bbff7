/*
 * Turns a discovery-page JSON response into model lists and hands them to a ParseCallback on the
 * Android main thread. parseData builds a JSONObject and reports failure at once when the
 * top-level Result flag is false. Otherwise it runs the section parsers in a fixed order: the
 * city, album, favorite, tab, user-rights and hottest-discovery parsers write into instance
 * fields, while the topic and filter-city parsers return lists that parseData assigns.
 * notifyResult then posts a Runnable that reads all those fields and passes them to the callback.
 * Because state lives in fields, a section missing from a later response can leave the previous
 * response's list in place, while userRights and hottestDiscoveries are cleared on each parse that
 * reaches them.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.publicproduct.home.view.model.AlbumAndProductType;
import ctrip.android.publicproduct.home.view.model.FilterCityInfoModel;
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHotArticleModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryItemModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep the results of the most recent parse in fields, and the callback stored by
 * parseData is the one notifyResult later invokes.
 */
public class HomeDiscoveryDataParser {

    /**
     * Called only from the Runnable that notifyResult posts to the main looper, once per parseData
     * call that was given a callback.
     */
    public interface ParseCallback {

        /**
         * Argument order matters: notifyResult passes hotCities as hotCityInfo, favorites as
         * reductions and saleCityId as cityID. A list may be null when its section was absent, and
         * after a failed parse the lists hold whatever the fields held before.
         */
        void onDataParsed(boolean isRequestSuccess, boolean isDataValid,
                          int cityID, long districtID, HomeDisDesModel titleInfo,
                          ArrayList<HomeDisDesModel> travelCities, ArrayList<HomeDisDesModel> hotCityInfo,
                          ArrayList<HomeDisDesModel> albumInfos, ArrayList<HomeDisDesModel> shortCities,
                          ArrayList<HomeDisReductionModel> reductions,
                          ArrayList<HomeDisHotArticleModel> hotArticles,
                          ArrayList<HomeDisProductModel> albumProducts,
                          ArrayList<Integer> tabList, ArrayList<HomeDisProductModel> labelProducts,
                          ArrayList<FilterCityInfoModel> filterCities, ArrayList<HomeDisProductModel> topicProducts,
                          ArrayList<AlbumAndProductType> typeListOne, ArrayList<AlbumAndProductType> typeListTwo,
                          ArrayList<AlbumAndProductType> typeListThree, List<HomeDesUserRightsModel> userRights,
                          List<HomeDisHottestDiscoveryModel> hottestDiscoveries);
    }

    /**
     * Log tag for every LogUtil call in this class.
     */
    private String tag = "HomeDiscoveryManager";

    private final int timeoutMillis = 5000;

    private final int minHotCount = 3;
    private final int maxCount = 3;

    private int pendingCount = 0;

    /**
     * Built from element 0 of HotCityInfos and carries the top-level CityStatus and the two Slogan
     * lines; replaced only when that element is a JSON object.
     */
    private HomeDisDesModel  titleInfo;

    private ArrayList<HomeDisDesModel> travelCities;

    private ArrayList<HomeDisDesModel> shortCities;

    /**
     * After a parse that saw HotCityInfos this holds exactly 3 cities, or null when fewer than 3
     * were collected.
     */
    private ArrayList<HomeDisDesModel> hotCities;

    /**
     * Up to 3 albums, taken from the first three DiscAlbums positions.
     */
    private ArrayList<HomeDisDesModel> albums;

    private ArrayList<HomeDisProductModel> albumProducts;

    private ArrayList<HomeDisReductionModel> favorites;

    private ArrayList<HomeDisHotArticleModel> hotArticles;

    private ArrayList<FilterCityInfoModel> filterCities;

    private ArrayList<HomeDisProductModel> labelProducts;

    private ArrayList<HomeDisProductModel> topicProducts;

    private ArrayList<AlbumAndProductType> typeListOne;

    private ArrayList<AlbumAndProductType> typeListTwo;

    private ArrayList<AlbumAndProductType> typeListThree;

    private ArrayList<Integer> tabList;

    /**
     * Top-level SaleCityID and DistrictId; they are set only after the Result check and the
     * earlier steps succeed, and are passed as the callback's cityID and districtID.
     */
    private int saleCityId;

    private long districtId;

    /**
     * Passed unchanged as the isDataValid callback argument; parseData itself does not assign it.
     */
    boolean dataValid = false;

    /**
     * Created once and cleared at the start of their parsers instead of being replaced, so the
     * callback receives the same list instances every time and any reference it keeps sees the
     * next parse's contents.
     */
    private List<HomeDesUserRightsModel> userRights = new ArrayList<>();
    private List<HomeDisHottestDiscoveryModel> hottestDiscoveries = new ArrayList<>();

    private int cityStatus = 0;

    private long lastUpdateTime = 0;

    private ParseCallback callback;

    /**
     * Bound to the main looper at construction, so callbacks run on the UI thread whichever thread
     * calls parseData.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Splits HotCityInfos into a title entry and hot cities: element 0 becomes titleInfo, and
     * later elements fill hotCities until it holds 3. For example, five object entries give a
     * title from index 0 and hot cities from indexes 1 to 3, and index 4 is never read. Three
     * entries give a title plus only 2 hot cities, so hotCities ends as null.
     */
    private void parseHotCityInfos(JSONObject json) {

        if (json != null) {

            JSONArray array = json.optJSONArray("HotCityInfos");
            if (array != null && array.length() > 0) {

                // A fresh list is made only when the array is non-empty; otherwise hotCities keeps
                // the previous parse's value going into the size check below.
                hotCities = new ArrayList<>();

                int size = array.length();
                for (int index = 0; index < size; index++) {

                    JSONObject info = array.optJSONObject(index);

                    if (info != null) {
                        HomeDisDesModel cInfo = new HomeDisDesModel();

                        cInfo.cityID = info.optLong("CityID");
                        cInfo.cityName = info.optString("CityName");
                        cInfo.provinceID = info.optInt("ProvinceID");
                        cInfo.provinceName = info.optString("ProvinceName");
                        cInfo.countryID = info.optInt("CountryID");
                        cInfo.countryName = info.optString("CountryName");
                        cInfo.month = info.optString("Month");
                        cInfo.recID = info.optString("RecID");
                        cInfo.imageUrl = info.optString("ImageUrl");
                        cInfo.RecommendReason = info.optString("RecommendReason");
                        cInfo.districtId = info.optInt("DistrictId");

                        // Only index 0 supplies the title; if that element is not an object,
                        // titleInfo keeps its earlier value and no other entry is promoted to
                        // title.
                        if (index == 0) {
                            cInfo.cityStatus = json.optInt("CityStatus");
                            String slogan = json.optString("Slogan");
                            if (!StringUtil.emptyOrNull(slogan)) {
                                // The regex \\n splits on newline characters; the first line
                                // becomes the title, the second the subtitle, and any further
                                // lines are dropped.
                                String[] sloganLine = slogan.split("\\n");
                                if (sloganLine != null && sloganLine.length > 0) {
                                    for (int i = 0; i < sloganLine.length; ++i) {
                                        if (i == 0) {
                                            cInfo.title = sloganLine[i];
                                        } else if (i == 1) {
                                            cInfo.subtitle = sloganLine[i];
                                        }
                                    }
                                }
                            }
                            titleInfo = cInfo;
                            LogUtil.d(tag, "titleInfo get");
                        } else {

                            hotCities.add(cInfo);
                            LogUtil.d(tag, "hotInfo added : " + index);
                        }

                    }

                    // Checked even for non-object elements, stopping as soon as 3 hot cities exist
                    // so later elements are never read.
                    if (hotCities.size() >= 3) {
                        break;
                    }
                }
            }

            LogUtil.e(tag, hotCities == null ? "mHotInfo == null" : "mHotInfo size : " + hotCities.size());

            // Fewer than 3 hot cities counts as no section at all, so the callback sees null
            // rather than a short list.
            if (hotCities == null || hotCities.size() < 3) {
                hotCities = null;
            }
        }
    }

    /**
     * Reads only array positions 0 to 2. A non-object position is skipped, not replaced by a later
     * one, so the list can hold fewer than 3 albums. Every album gets itemType 1.
     */
    private void parseAlbums(JSONObject json) {
        if (json != null) {
            JSONArray array = json.optJSONArray("DiscAlbums");
            if (array != null && array.length() > 0) {
                albums = new ArrayList<>();
                int size = array.length();
                for (int inx = 0; inx < size && inx < 3; inx++) {
                    JSONObject info = array.optJSONObject(inx);
                    if (info != null) {
                        HomeDisDesModel album = new HomeDisDesModel();
                        album.itemType = 1;
                        album.albumID = info.optLong("ID");
                        album.albumName = info.optString("Name");
                        album.slogan = info.optString("Slogan");
                        album.imageUrl = info.optString("ImageUrl");

                        albums.add(album);
                    }
                }
            }
        }
    }

    /**
     * Copies every object in TravelCityInfos in order; a missing or empty array leaves
     * travelCities as it was from the previous parse.
     */
    private void parseTravelCities(JSONObject json) {
        if (json != null) {
            JSONArray array = json.optJSONArray("TravelCityInfos");
            if (array != null && array.length() > 0) {

                travelCities = new ArrayList<>();

                int size = array.length();
                for (int index = 0; index < size; index++) {

                    JSONObject info = array.optJSONObject(index);

                    if (info != null) {
                        HomeDisDesModel cInfo = new HomeDisDesModel();
                        cInfo.cityID = info.optLong("CityID");
                        cInfo.cityName = info.optString("CityName");
                        cInfo.provinceID = info.optInt("ProvinceID");
                        cInfo.provinceName = info.optString("ProvinceName");
                        cInfo.countryID = info.optInt("CountryID");
                        cInfo.countryName = info.optString("CountryName");
                        cInfo.month = info.optString("Month");
                        cInfo.recID = info.optString("RecID");
                        cInfo.imageUrl = info.optString("ImageUrl");

                        travelCities.add(cInfo);
                        LogUtil.d(tag, "titleCity added : " + index);
                    }
                }
            }
        }

    }

    /**
     * Same field mapping as parseTravelCities, applied to ShortCityInfos, with the same rule of
     * keeping the old list when the array is missing or empty.
     */
    private void parseShortCities(JSONObject json) {
        if (json != null) {

            JSONArray array = json.optJSONArray("ShortCityInfos");
            if (array != null && array.length() > 0) {

                shortCities = new ArrayList<>();
                int size = array.length();
                for (int index = 0; index < size; index++) {

                    JSONObject info = array.optJSONObject(index);

                    if (info != null) {
                        HomeDisDesModel cInfo = new HomeDisDesModel();
                        cInfo.cityID = info.optLong("CityID");
                        cInfo.cityName = info.optString("CityName");
                        cInfo.provinceID = info.optInt("ProvinceID");
                        cInfo.provinceName = info.optString("ProvinceName");
                        cInfo.countryID = info.optInt("CountryID");
                        cInfo.countryName = info.optString("CountryName");
                        cInfo.month = info.optString("Month");
                        cInfo.recID = info.optString("RecID");
                        cInfo.imageUrl = info.optString("ImageUrl");

                        shortCities.add(cInfo);
                        LogUtil.d(tag, "shortInfo added : " + index);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other section parsers this has no null check on json; parseData only calls it
     * with a constructed object. Each element goes through optInt, so an element that can't be
     * read as an int is added as 0 rather than skipped.
     */
    private void parseTabList(JSONObject json) {
        JSONArray array = json.optJSONArray("TabList");
        if (array != null && array.length() > 0) {
            tabList = new ArrayList<>();
            int size = array.length();
            for (int inx = 0; inx < size; inx++) {
                Integer tabIndex = array.optInt(inx);

                tabList.add(tabIndex);
                LogUtil.d(tag, "tabList added : " + inx);
            }
        }
    }

    /**
     * Clears hottestDiscoveries first, so a response without HottestDiscoveries yields an empty
     * list rather than the previous one. A tab entry that is not a JSON object makes getJSONObject
     * throw and is skipped. Every other tab gets its TabId, TabName and filtered Items.
     */
    private void parseHottestDiscoveries(JSONObject json) {
        if (json == null) return;
        hottestDiscoveries.clear();
        JSONArray hottestDiscoveriesArray = json.optJSONArray("HottestDiscoveries");
        if (hottestDiscoveriesArray == null) return;
        int hottestDiscoveryCount = hottestDiscoveriesArray.length();
        for (int i = 0; i < hottestDiscoveryCount; i++) {
            JSONObject hottestDiscoveryObject = null;
            try {
                hottestDiscoveryObject = hottestDiscoveriesArray.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            HomeDisHottestDiscoveryModel hottestDiscoveryModel = new HomeDisHottestDiscoveryModel();
            hottestDiscoveryModel.setTabId(hottestDiscoveryObject.optString("TabId"));
            hottestDiscoveryModel.setTabName(hottestDiscoveryObject.optString("TabName"));
            List<HomeDisHottestDiscoveryItemModel> items = new ArrayList<>();
            JSONArray hottestDiscoveryItemsArray = hottestDiscoveryObject.optJSONArray("Items");
            if (hottestDiscoveryItemsArray != null) {
                int hottestDiscoveryItemCount = hottestDiscoveryItemsArray.length();
                for (int j = 0; j < hottestDiscoveryItemCount; j++) {
                    try {
                        // parseHottestDiscoveryItem returns null only for a null object, and
                        // getJSONObject throws for non-objects instead, so a bad item is dropped
                        // by the empty catch below.
                        HomeDisHottestDiscoveryItemModel item = parseHottestDiscoveryItem(hottestDiscoveryItemsArray.getJSONObject(j));
                        if (item != null) {
                            // A product-style item in the hot tab is kept only when it has at
                            // least one product; product-style items in other tabs, and items of
                            // any other style, are kept as they are.
                            if ("product".equals(item.getStyleType()) && "hot".equals(hottestDiscoveryModel.getTabId())) {//产品模块 仅限热门 tabId传用hot
                                if (!item.getProductList().isEmpty()) {
                                    items.add(item);
                                }
                            } else {
                                items.add(item);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            // Tabs are added even when no items survive filtering, so the list can contain tabs
            // whose item list is empty.
            hottestDiscoveryModel.setItems(items);
            hottestDiscoveries.add(hottestDiscoveryModel);
        }
    }

    /**
     * Maps one item object to a model, mostly from lower-camel keys except ImageUrl; productPrice
     * defaults to 0 when absent. A productList entry that is not an object throws inside the loop
     * and is skipped. For any non-null input the product list is set, and it is empty when the key
     * is missing.
     */
    private HomeDisHottestDiscoveryItemModel parseHottestDiscoveryItem(JSONObject hottestDiscoveryItemObject) {
        if (hottestDiscoveryItemObject == null) return null;
        HomeDisHottestDiscoveryItemModel item = new HomeDisHottestDiscoveryItemModel();
        item.setId(hottestDiscoveryItemObject.optString("id"));
        item.setTitle(hottestDiscoveryItemObject.optString("title"));
        item.setSubTitle(hottestDiscoveryItemObject.optString("subTitle"));
        item.setImageUrl(hottestDiscoveryItemObject.optString("ImageUrl"));
        item.setUrl(hottestDiscoveryItemObject.optString("url"));
        item.setVisitNum(hottestDiscoveryItemObject.optString("visitNum"));
        item.setUpdateTime(hottestDiscoveryItemObject.optString("updateTime"));
        item.setTypeId(hottestDiscoveryItemObject.optString("typeId"));
        item.setTypeName(hottestDiscoveryItemObject.optString("typeName"));
        item.setProductName(hottestDiscoveryItemObject.optString("productName"));
        item.setStyleType(hottestDiscoveryItemObject.optString("styleType"));
        item.setProductPrice(hottestDiscoveryItemObject.optDouble("productPrice", 0));
        JSONArray product_array = hottestDiscoveryItemObject.optJSONArray("productList");
        List<HomeDisProductModel> product_list = new ArrayList<>();
        if (product_array != null) {
            int product_array_length = product_array.length();
            for (int i = 0; i < product_array_length; i++) {
                try {
                    HomeDisProductModel homeDisProductModel = parseProduct(product_array.getJSONObject(i));
                    product_list.add(homeDisProductModel);
                } catch (Exception e) {
                }
            }
        }
        item.setProductList(product_list);
        return item;
    }

    /**
     * Maps each MyFavorites object to a reduction model. Price goes to currentPrice, and optInt
     * truncates decimal values, so a price of 199.9 becomes 199.
     */
    private void parseFavorites(JSONObject json) {
        if (json != null) {
            JSONArray array = json.optJSONArray("MyFavorites");
            if (array != null && array.length() > 0) {
                favorites = new ArrayList<>();
                int size = array.length();
                for (int inx = 0; inx < size; inx++) {
                    JSONObject info = array.optJSONObject(inx);
                    if (info != null) {
                        HomeDisReductionModel reduction = new HomeDisReductionModel();

                        reduction.setFavoriteID(info.optInt("FavoriteID"));
                        reduction.setBizType(info.optString("BizType"));
                        reduction.setProductID(info.optString("ProductID"));
                        reduction.setProductName(info.optString("ProductName"));
                        reduction.setUrl(info.optString("URL"));
                        reduction.setImageUrl(info.optString("ImageUrl"));
                        reduction.setCurrentPrice(info.optInt("Price"));
                        reduction.setFavoritePrice(info.optInt("FavoritePrice"));
                        reduction.setPriceDiff(info.optInt("PriceDiff"));
                        reduction.setRating(info.optString("Rating"));
                        reduction.setStars(info.optString("Stars"));
                        reduction.setDeparturePort(info.optString("DeparturePort"));
                        reduction.setDepartureSchedule(info.optString("DepartureSchedule"));
                        reduction.setCityID(info.optInt("CityId"));
                        reduction.setCityName(info.optString("CityName"));
                        reduction.setScenicSpot(info.optString("ScenicSpot"));

                        favorites.add(reduction);
                    }
                }
            }
        }
    }

    /**
     * Checks every TopicList entry whose catalog equals the given string and maps its productList.
     * Each matching entry with a non-empty productList starts a new list, so if entries 1 and 4
     * both match, the result holds only entry 4's products. Returns null when nothing matches;
     * catalog must not be null because equals is called on it.
     */
    private ArrayList<HomeDisProductModel> parseTopicProducts(JSONObject json, String catalog) {

        ArrayList<HomeDisProductModel> list = null;

        if (json != null) {
            JSONArray catalogs = json.optJSONArray("TopicList");
            if (catalogs != null && catalogs.length() > 0) {

                int arraySize = catalogs.length();
                for (int index = 0; index < arraySize; ++index) {

                    JSONObject obj = catalogs.optJSONObject(index);

                    if (obj != null) {
                        if (catalog.equals(obj.optString("catalog"))) {
                            LogUtil.d(tag, "get one catalog : " + catalog + " on position : " + index);

                            JSONArray array = obj.optJSONArray("productList");
                            if (array != null && array.length() > 0) {

                                list = new ArrayList<>();

                                int gsize = array.length();
                                for (int inx = 0; inx < gsize; inx++) {

                                    JSONObject proObj = array.optJSONObject(inx);
                                    if (proObj != null) {
                                        HomeDisProductModel model = new HomeDisProductModel();

                                        model.id = proObj.optLong("id");
                                        model.type = proObj.optInt("type");
                                        model.sbu = proObj.optString("sbu");
                                        model.name = proObj.optString("name");
                                        model.subName = proObj.optString("subName");
                                        model.extInfo = proObj.optString("extInfo");
                                        model.description = proObj.optString("descriptionInfo");
                                        // Newlines in the description are replaced by spaces so it
                                        // shows as one line of text.
                                        if (!StringUtil.emptyOrNull(model.description)) {
                                            model.description = model.description.replace("\n", " ");
                                        }
                                        model.zoneId = proObj.optInt("ZoneId");
                                        model.zoneName = proObj.optString("ZoneName");

                                        // optDouble gives NaN for a missing price, and casting NaN
                                        // to int gives 0; a price of 129.8 truncates to 129.
                                        model.price = (int) proObj.optDouble("price");
                                        model.imageUrl = proObj.optString("imageUrl");
                                        model.linkUrl = proObj.optString("switchUrl");
                                        model.rating = proObj.optString("rating");
                                        model.categories = proObj.optString("Categories");
                                        model.stars = proObj.optString("stars");
                                        model.level = proObj.optString("level");
                                        // Here a missing score becomes 0, while parseProduct calls
                                        // optDouble without a default and gets NaN.
                                        model.score = proObj.optDouble("score", 0);
                                        model.minTravelDays = proObj.optInt("minTravelDays");
                                        model.maxTravelDays = proObj.optInt("maxTravelDays");
                                        model.specialInfo = proObj.optString("specialInfo");
                                        model.cityName = proObj.optString("cityName");
                                        model.cityID = proObj.optInt("cityID");
                                        model.recommendReason = proObj.optString("recommendReason");
                                        model.recommendReasonID = proObj.optString("recommendReasonID");
                                        model.saleCityID = proObj.optInt("SaleCityID");
                                        model.keyWord = proObj.optString("Keywords");
                                        model.subTitle = proObj.optString("SubTitle");
                                        model.tag = proObj.optString("Tag");
                                        // The key is DistrictId here but DistrictID in
                                        // parseProduct, and JSON keys are case-sensitive.
                                        model.districtID = proObj.optInt("DistrictId");

                                        list.add(model);
                                        LogUtil.d(tag, "catalog : " + catalog + " added one item : " + inx);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Returns null rather than an empty list when RecommendFilterCityInfos is missing or empty;
     * non-object elements are skipped.
     */
    private ArrayList<FilterCityInfoModel> parseFilterCities(JSONObject json) {

        ArrayList<FilterCityInfoModel> list = null;

        if (json != null) {
            JSONArray array = json.optJSONArray("RecommendFilterCityInfos");
            if (array != null && array.length() > 0) {

                list = new ArrayList<>();

                int len = array.length();
                for (int index = 0; index < len; ++index) {

                    JSONObject obj = array.optJSONObject(index);

                    if (obj != null) {

                        FilterCityInfoModel model = new FilterCityInfoModel();
                        model.setCityId(obj.optInt("CityID"));
                        model.setCityName(obj.optString("CityName"));
                        model.setCountryId(obj.optInt("CountryID"));
                        model.setProvinceId(obj.optInt("ProvinceID"));

                        list.add(model);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Does nothing when no callback was given. The Runnable reads the fields when it runs, not
     * when it is posted, so it reports the values the fields hold at that moment, including those
     * written by a parse that finished in between.
     */
    private void notifyResult(final boolean result) {

        if (callback != null) {

            // Posting rather than calling directly means the callback never runs inside parseData,
            // even when parseData is called on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataParsed(result, dataValid, saleCityId,
                            districtId, titleInfo, travelCities, hotCities, albums, shortCities,
                            favorites, hotArticles, albumProducts, tabList, labelProducts,
                            filterCities, topicProducts, typeListOne, typeListTwo, typeListThree, userRights, hottestDiscoveries);
                    LogUtil.d(tag, "notify result : " + result);
                }
            });
        }
    }

    /**
     * Replaces the contents of userRights. A non-object entry makes getJSONObject throw, and the exception is
     * not caught here.
     */
    private void parseUserRights(JSONObject data) throws JSONException {
        if (data != null) {
            userRights.clear();
            JSONArray userRightsArray = data.optJSONArray("userRights");
            if (userRightsArray != null) {
                int length = userRightsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject userRightJson = userRightsArray.getJSONObject(i);
                    String sub_title = userRightJson.optString("subTitle");
                    String sub_image = userRightJson.optString("imageUrl");
                    String sub_url = userRightJson.optString("url");
                    JSONArray product_array = userRightJson.optJSONArray("products");
                    List<HomeDisProductModel> product_list = new ArrayList<>();
                    if (product_array != null) {
                        int product_array_length = product_array.length();
                        if (product_array_length > 0) {
                            for (int j = 0; j < product_array_length; j++) {
                                JSONObject productJson = product_array.optJSONObject(j);
                                if (productJson != null) {
                                    HomeDisProductModel homeDisProductModel = parseProduct(productJson);
                                    // The type read from JSON is overwritten with 0 for every
                                    // user-rights product.
                                    homeDisProductModel.type = 0;
                                    product_list.add(homeDisProductModel);
                                }
                            }
                        }
                    }
                    HomeDesUserRightsModel userRightsModel = new HomeDesUserRightsModel(sub_title, sub_image, sub_url, product_list);
                    userRights.add(userRightsModel);
                }
            }
        }
    }

    /**
     * Shared by user rights and hottest-discovery items, and expects a non-null object. stars and
     * level are read as longs and turned into text, so a missing value becomes "0" rather than an
     * empty string. price is truncated the same way as in parseTopicProducts.
     */
    private static HomeDisProductModel parseProduct(JSONObject proObj) {
        HomeDisProductModel productModel = new HomeDisProductModel();
        productModel.id = proObj.optLong("id");
        productModel.type = proObj.optInt("type");
        productModel.sbu = proObj.optString("sbu");
        productModel.name = proObj.optString("name");
        productModel.subName = proObj.optString("subName");
        productModel.price = (int) proObj.optDouble("price");
        productModel.imageUrl = proObj.optString("imageUrl");
        productModel.linkUrl = proObj.optString("switchUrl");
        productModel.rating = proObj.optString("rating");
        productModel.stars = proObj.optLong("stars") + "";
        productModel.level = proObj.optLong("level") + "";
        productModel.score = proObj.optDouble("score");
        productModel.minTravelDays = proObj.optInt("minTravelDays");
        productModel.maxTravelDays = proObj.optInt("maxTravelDays");
        productModel.travelNum = proObj.optInt("travelNum");
        productModel.districtID = proObj.optInt("DistrictID");
        productModel.saleCityID = proObj.optInt("SaleCityID");
        productModel.specialInfo = proObj.optString("specialInfo");
        productModel.recommendReason = proObj.optString("recommendReason");
        productModel.recommendReasonID = proObj.optString("recommendReasonID");
        productModel.cityName = proObj.optString("cityName");
        productModel.cityID = proObj.optInt("cityID");
        return productModel;
    }


    /**
     * Stores the callback, then parses in a fixed order and reports once. The result is false when
     * Result is missing or false, when the text is not valid JSON, or when any step throws, and
     * true otherwise. A throw stops the remaining steps, so their fields keep earlier values that
     * the callback still reads.
     */
    public void parseData(String data, ParseCallback callback) {

        LogUtil.d(tag, "parseData");

        this.callback = callback;

        try {
            JSONObject json = new JSONObject(data);

            boolean requestResult = json.optBoolean("Result", false);

            LogUtil.d(tag, "parseDataResult : " + requestResult);

            // With Result false no section is parsed, and the callback receives the fields as left
            // by any previous parse.
            if (!requestResult) {
                notifyResult(false);
                return;
            }

            parseHotCityInfos(json);
            parseAlbums(json);
            parseTravelCities(json);
            parseShortCities(json);
            parseFavorites(json);
            parseTabList(json);

            // parseUserRights is the only step declared to throw. A non-object userRights element
            // ends the parse here, before hottest discoveries, the ids and the topic lists are
            // refreshed, and the catch reports false.
            parseUserRights(json);
            parseHottestDiscoveries(json);
            // Stored apart from the CityStatus copy placed on titleInfo in parseHotCityInfos.
            cityStatus = json.optInt("CityStatus");
            // The three catalogs are looked up independently in TopicList, and each result is null
            // when its catalog is absent.
            albumProducts = parseTopicProducts(json, "Album");
            labelProducts = parseTopicProducts(json, "Label");
            saleCityId = json.optInt("SaleCityID");
            districtId = json.optLong("DistrictId");
            topicProducts = parseTopicProducts(json, "Product");
            filterCities = parseFilterCities(json);

            notifyResult(true);

        } catch (Exception e) {
            notifyResult(false);
        }

    }

}
