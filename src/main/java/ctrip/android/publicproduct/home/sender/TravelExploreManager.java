/*
 * Requests destination-explore content from a remote JSON service, or takes an already fetched
 * response string, and turns it into model objects for one listener on the main thread.
 * loadExplore builds request parameters from user, device, screen, location and phone details. It
 * sends them with a five-second timeout and keeps the request id so cancel can stop the call. When
 * the response's Result flag is true, resetResults clears earlier output, top-level values are
 * read, and the parse methods fill shared instance fields in a fixed order before notifyResult
 * hands them all over. A false Result, a failed request or any exception while parsing produces a
 * false notification instead.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.CityInfo;
import ctrip.android.publicproduct.home.view.model.CountSummary;
import ctrip.android.publicproduct.home.view.model.CouponItem;
import ctrip.android.publicproduct.home.view.model.GuideInfo;
import ctrip.android.publicproduct.home.view.model.ProductItem;
import ctrip.android.publicproduct.home.view.model.SectionInfo;
import ctrip.android.publicproduct.home.view.model.ThemeGroup;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelExploreManager {

    /**
     * Callback that receives every parsed value in one call; it is invoked from a Runnable posted
     * to the main looper, so implementations run on the UI thread.
     */
    public interface ExploreListener {
        /**
         * result is false on request failure, a false Result flag or a parse exception; in that
         * case the other arguments still carry whatever the fields held from an earlier parse, or
         * their initial values. cityList, couponItem, trafficList, guideList and summary may be
         * null, while sectionInfoList and rights are never null because their fields are always
         * assigned new lists.
         */
        void onResult(boolean result, int saleCityId, long districtId, ArrayList<CityInfo> cityList, ArrayList<SectionInfo> sectionInfoList,
                      CouponItem couponItem, ArrayList<String> trafficList,
                      ArrayList<GuideInfo> guideList,
                      String foodTitle, String cashReturn, String buyingUrl, boolean hasNullDate, CountSummary summary, List<ThemeGroup> rights);
    }

    private final String logTag = "HomeTravelExpManager";
    /**
     * Id returned by sendRequest; stays null until loadExplore has sent a request, which makes
     * cancel a no-op before then.
     */
    private String requestId;

    private final int timeoutMs = 5000;
    /**
     * Topic catalogs that parseTopics drops entirely, together with their products.
     */
    private String[] excludedCatalogs = {"Label", "Album", "Product"};

    private ArrayList<CityInfo> cityList;
    /**
     * Topic sections in response order, followed by the single food section that parseFood appends
     * last.
     */
    private ArrayList<SectionInfo> topicGroups = new ArrayList<>();
    private ArrayList<String> travelServices;
    private ArrayList<GuideInfo> guides;
    private CouponItem overseaCoupon;
    private List<ThemeGroup> rightsGroups = new ArrayList<>();
    private ExploreListener listener;

    private int saleCityId;
    private long districtId;
    private String returnCash;
    private String foodSubTitle;
    private String buyingUrl;
    private CountSummary summary;
    /**
     * True when at least one parsed city has an empty Month; resetResults clears it before each
     * successful parse.
     */
    private boolean hasEmptyMonth = false;

    /**
     * Bound to the main looper so notifyResult can deliver results on the UI thread whatever
     * thread the HTTP callback runs on.
     */
    private Handler mainHandler;

    public TravelExploreManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels only the most recently sent request, because each loadExplore call overwrites
     * requestId.
     */
    public void cancel() {
        if (!StringUtil.emptyOrNull(requestId)) {
            SOAHTTPHelperV2.getInstance().cancelRequest(requestId);
        }
    }

    public void loadExplore(long cityID, String cityName, int countryId, String countryName, int cityStatus, ExploreListener listener) {
        Map<String, Object> params = new HashMap<>();
        // All parameters share one try block, so if a put throws, the remaining parameters are
        // skipped but the request is still built and sent with what was added so far.
        try {
            params.put("UID", User.getUserID());
            params.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            params.put("DestinationCityID", cityID);
            params.put("DestinationCityName", cityName);
            params.put("DestinationCountryID", countryId);
            params.put("DestinationCountryName", countryName);
            JSONObject screenSize = new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            params.put("ScreenSize", screenSize);
            params.put("CityStatus", cityStatus);
            putLocation(params);
            putPhoneType(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is stored before sending because both callbacks reach it only through
        // notifyResult, which reads this field.
        this.listener = listener;

        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("11529/json/TravelExplore", params);
        // Timeout in milliseconds, here 5000, so a slow service ends in onFailed and a false
        // notification.
        request.setTimeout(timeoutMs);

        requestId = SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onSuccess(Object result) {
                com.alibaba.fastjson.JSONObject responseObj = (com.alibaba.fastjson.JSONObject) result;
                handleResult(responseObj);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                LogUtil.d(logTag, "serviceFailed : " + e.getMessage());
                notifyResult(false);
            }

            // Converts the fastjson response to text and re-parses it with org.json, so the parse
            // helpers below only work with org.json types. Any exception, including the
            // JSONException that parseRights can throw, is caught here and reported as false.
            public void handleResult(com.alibaba.fastjson.JSONObject responseObj) {
                try {
                    LogUtil.d(logTag, "serviceSuccess");
                    String data = responseObj.toJSONString();
                    JSONObject jsonObject = new JSONObject(data);
                    boolean result = jsonObject.optBoolean("Result", false);
                    LogUtil.d(logTag, "serviceResult : " + result);
                    if (!result) {
                        notifyResult(false);
                    } else {
                        // Clears the lists and flags before parsing so values from an earlier
                        // response cannot leak into this result; the scalar fields are overwritten
                        // on the next lines.
                        resetResults();
                        //基础数据
                        saleCityId = jsonObject.optInt("SaleCityID");
                        districtId = jsonObject.optLong("DistrictId");
                        returnCash = jsonObject.optString("ReturnCash");
                        foodSubTitle = jsonObject.optString("foodSubTitle");
                        buyingUrl = jsonObject.optString("BuyingUrl");

                        //解析服务端数据
                        parseSummary(jsonObject);
                        parseCities(jsonObject);
                        parseTopics(jsonObject);
                        parseCoupon(jsonObject);
                        parseTravelServices(jsonObject);
                        parseGuides(jsonObject);
                        // parseFood runs after parseTopics so the food section always ends up
                        // after the topic sections in topicGroups.
                        parseFood(jsonObject);
                        parseRights(jsonObject);
                        notifyResult(true);
                    }
                } catch (Exception e) {
                    notifyResult(false);
                }
            }
        });
    }

    /**
     * summary is created lazily: it stays null only when ReturnCash, foodSubTitle and BuProductNum
     * are all empty or absent. For example, a response with ReturnCash but no foodSubTitle or
     * counts gives a summary whose note alone is set.
     */
    private void parseSummary(JSONObject data) {
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(returnCash)) {
            summary = new CountSummary();
            summary.note = returnCash;
        }

        if (!TextUtils.isEmpty(foodSubTitle)) {
            if (summary == null) {
                summary = new CountSummary();
            }
            summary.tip = foodSubTitle;
        }

        // An absent or empty count array returns early, but any summary already built from note or
        // tip is kept.
        JSONArray buProductNum = data.optJSONArray("BuProductNum");
        if (buProductNum == null || buProductNum.length() <= 0) {
            return;
        }

        if (summary == null) {
            summary = new CountSummary();
        }
        // Each element is matched on its Key; unmatched keys are ignored, and a repeated key
        // overwrites the earlier value. For example, {"Key":"GACT","Value":12} sets
        // attractionCount to 12.
        for (int i = 0; i < buProductNum.length(); i++) {
            JSONObject object = buProductNum.optJSONObject(i);
            if ("GTTD".equals(object.optString("Key"))) {
                summary.hotelCount = object.optInt("Value");
            } else if ("GACT".equals(object.optString("Key"))) {
                summary.attractionCount = object.optInt("Value");
            } else if ("GHTL".equals(object.optString("Key"))) {
                summary.shopCount = object.optInt("Value");
            }
        }
    }

    // 解析CityInfo
    private void parseCities(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray cityArray = data.optJSONArray("CityInfoList");
        if (cityArray == null || cityArray.length() <= 0) {
            return;
        }
        // The list is created only when the array has entries, so the listener sees null rather
        // than an empty list when no cities are returned.
        cityList = new ArrayList<>();
        for (int i = 0; i < cityArray.length(); i++) {
            JSONObject cityObj = cityArray.optJSONObject(i);
            if (cityObj == null) {
                continue;
            }
            CityInfo city = new CityInfo();
            city.cityId = cityObj.optLong("CityID");
            city.cityName = cityObj.optString("CityName");
            city.provinceId = cityObj.optInt("ProvinceID");
            city.provinceName = cityObj.optString("ProvinceName");
            city.countryId = cityObj.optInt("CountryID");
            city.countryName = cityObj.optString("CountryName");
            city.month = cityObj.optString("Month");
            city.recId = cityObj.optString("RecID");
            city.imageUrl = cityObj.optString("ImageUrl");
            // A single city with an empty or missing Month is enough to set the flag for the whole
            // result.
            if (StringUtil.emptyOrNull(city.month)) {
                hasEmptyMonth = true;
            }
            cityList.add(city);
            LogUtil.d(logTag, "titleCity added : " + i);
        }
    }

    // 解析SectionInfo
    private void parseTopics(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray topicArray = data.optJSONArray("TopicList");
        if (topicArray == null || topicArray.length() <= 0) {
            return;
        }
        for (int i = 0; i < topicArray.length(); i++) {
            JSONObject topicObj = topicArray.optJSONObject(i);
            if (topicObj == null) {
                continue;
            }
            // The section is created before the catalog check, so excluded catalogs simply discard
            // it.
            SectionInfo section = new SectionInfo();
            String catalog = topicObj.optString("catalog");
            if (isExcludedCatalog(catalog)) {
                continue;
            }
            // A Group section gets a leading item built from the top-level localGuide object
            // rather than from the topic itself; type 8 marks it, and it is added only if
            // localGuide is present.
            if ("Group".equals(catalog)) {
                ProductItem productItem = new ProductItem();
                JSONObject localGuide = data.optJSONObject("localGuide");
                if (localGuide != null) {
                    productItem.id = localGuide.optLong("ID");
                    productItem.name = localGuide.optString("Title");
                    productItem.subName = localGuide.optString("SubTitle");
                    productItem.imageUrl = localGuide.optString("ImageURL");
                    productItem.subImageUrl = localGuide.optString("subImageUrl");
                    productItem.switchUrl = localGuide.optString("URL");
                    productItem.type = 8;
                    section.items.add(productItem);
                }
            }
            section.title = catalog;
            JSONArray productArray = topicObj.optJSONArray("productList");
            // Sections without products are still kept, either empty or holding only the local
            // guide item.
            if (productArray == null || productArray.length() <= 0) {
                topicGroups.add(section);
                continue;
            }
            for (int j = 0; j < productArray.length(); j++) {
                JSONObject productObj = productArray.optJSONObject(j);
                if (productObj == null) {
                    continue;
                }
                ProductItem item = new ProductItem();
                item.id = productObj.optLong("id");
                item.type = productObj.optInt("type");
                item.sbu = productObj.optString("sbu");
                item.name = productObj.optString("name");
                item.subName = productObj.optString("subName");
                // optDouble yields NaN when the key is missing, and casting NaN to int gives 0;
                // fractional prices are truncated, so 199.9 becomes 199.
                item.price = (int) productObj.optDouble("price");
                item.imageUrl = productObj.optString("imageUrl");
                item.switchUrl = productObj.optString("switchUrl");
                item.rating = productObj.optString("rating");
                item.specialInfo = productObj.optString("specialInfo");
                item.recommendReason = productObj.optString("recommendReason");
                item.recommendReasonId = productObj.optString("recommendReasonID");
                item.cityName = productObj.optString("cityName");
                item.cityId = productObj.optInt("cityID");
                section.items.add(item);
                LogUtil.d(logTag, "catalog : " + catalog + " added one item : " + j);
            }

            topicGroups.add(section);
        }
    }

    // 解析coupon
    private void parseCoupon(JSONObject data) {
        if (data == null) {
            return;
        }
        // Leaves overseaCoupon null when the response has no overSeaCoupon object.
        JSONObject couponObj = data.optJSONObject("overSeaCoupon");
        if (couponObj == null) {
            return;
        }
        overseaCoupon = new CouponItem();
        overseaCoupon.label = couponObj.optString("title");
        overseaCoupon.couponCode = couponObj.optString("subTitle");
        overseaCoupon.amount = couponObj.optString("amount");
        overseaCoupon.subtitle = couponObj.optString("url");
        overseaCoupon.status = couponObj.optString("type");
    }

    // 解析guide
    private void parseGuides(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray guideArray = data.optJSONArray("Guide");
        if (guideArray == null || guideArray.length() <= 0) {
            return;
        }
        // Like the city list, guides stays null unless the Guide array has at least one entry;
        // null elements are skipped.
        guides = new ArrayList<>();
        for (int i = 0; i < guideArray.length(); i++) {
            JSONObject guideObj = guideArray.optJSONObject(i);
            if (guideObj == null) {
                continue;
            }

            GuideInfo guide = new GuideInfo();
            guide.title = guideObj.optString("Title");
            guide.subTitle = guideObj.optString("SubTitle");
            guide.url = guideObj.optString("URL");
            guide.imageUrl = guideObj.optString("ImageURL");
            guides.add(guide);
            LogUtil.d(logTag, "guide added : " + i);
        }
    }

    /**
     * Exact, case-sensitive match against excludedCatalogs; a missing catalog arrives as an empty
     * string from optString and is never excluded.
     */
    private boolean isExcludedCatalog(String catalog) {
        for (int i = 0; i < excludedCatalogs.length; i++) {
            if (excludedCatalogs[i].equals(catalog)) {
                return true;
            }
        }
        return false;
    }

    private void parseTravelServices(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray serviceArray = data.optJSONArray("TravelService");
        if (serviceArray == null || serviceArray.length() <= 0) {
            return;
        }

        // Every array position is added as a string, so a non-string element is stored in its
        // string form and a missing one as an empty string.
        travelServices = new ArrayList<>();
        for (int i = 0; i < serviceArray.length(); i++) {
            travelServices.add(serviceArray.optString(i));
            LogUtil.d(logTag, "traService added : " + i);
        }
    }

    /**
     * saleCityId, districtId, returnCash, foodSubTitle and buyingUrl are not cleared here because
     * both parse paths assign them right after this call.
     */
    private void resetResults() {
        hasEmptyMonth = false;
        cityList = null;
        topicGroups = new ArrayList<>();
        travelServices = null;
        guides = null;
        overseaCoupon = null;
        rightsGroups = new ArrayList<>();
        summary = null;
    }

    /**
     * Nothing is delivered when no listener is set. The Runnable reads the fields when it runs on
     * the main thread, not when it is posted.
     */
    private void notifyResult(final boolean val) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(val, saleCityId, districtId, cityList, topicGroups, overseaCoupon, travelServices, guides, foodSubTitle, returnCash, buyingUrl, hasEmptyMonth, summary, rightsGroups);
                    LogUtil.d(logTag, "notify result : " + val);
                }
            });
        }
    }

    /**
     * Adds the cached coordinate and the first cached city entity when available; both are
     * optional, and any exception is logged without stopping the request.
     */
    private void putLocation(Map<String, Object> params)
    {
        try {
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                JSONObject coordinateJson = new JSONObject();

                coordinateJson.put("longitude",coordinate.longitude);
                coordinateJson.put("latitude",coordinate.latitude);
                params.put("coordinate",coordinateJson);
                LogUtil.d(logTag, "coordinate : " + coordinateJson.toString());
            }
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                ArrayList entities = ctripCity.CityEntities;
                // Returning here is safe only because the city lookup is the last step, so the
                // coordinate added above is kept.
                if (entities == null || entities.size() == 0)
                    return;
                CTCtripCity.CityEntity entity = (CTCtripCity.CityEntity) entities.get(0);
                if(entity != null) {
                    params.put("CityID", entity.CityID);
                    params.put("CityName", entity.CityName);
                    LogUtil.d(logTag, "ctripCity, Name : " + ((CTCtripCity.CityEntity) entities.get(0)).CityName + ", cityID : " + ((CTCtripCity.CityEntity) entities.get(0)).CityID);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins manufacturer, brand, model and OS release with hyphens, giving four parts separated by
     * three hyphens.
     */
    private void putPhoneType(Map<String, Object> params){
        StringBuilder phoneTypeBuilder = new StringBuilder();
        phoneTypeBuilder.append(Build.MANUFACTURER).append("-")
                .append(Build.BRAND).append("-")
                .append(Build.MODEL).append("-")
                .append(Build.VERSION.RELEASE);
        try {
            params.put("PhoneType", phoneTypeBuilder.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseFood(JSONObject data){
        if(data==null){
            return;
        }
        // A food section titled food is always appended, even when both arrays are missing, so
        // topicGroups gains one entry on every successful parse.
        SectionInfo groupInfo = new SectionInfo();

        // The foodSlogan string is stored in moreUrl as it stands.
        groupInfo.moreUrl = data.optString("foodSlogan");

        groupInfo.title = "food";

        JSONArray foodAlbums = data.optJSONArray("foodAlbums");
        if (foodAlbums != null){
            int count = foodAlbums.length();
            if(count > 0){
                for (int i = 0; i < count; i++){
                    JSONObject album = foodAlbums.optJSONObject(i);
                    if(album!=null){
                        // Albums keep parseProduct's fields but are forced to sbu food and type 7,
                        // overriding any type in the data.
                        ProductItem productItem = parseProduct(album);
                        productItem.sbu = "food";
                        productItem.type = 7;
                        groupInfo.items.add(productItem);
                    }
                }
            }
        }

        JSONArray resTaurantItems = data.optJSONArray("restaurant");
        if (resTaurantItems != null){
            int count = resTaurantItems.length();
            if(count > 0){
                for (int i = 0; i < count; i++){
                    JSONObject restaurant = resTaurantItems.optJSONObject(i);
                    if(restaurant!=null){
                        // Restaurants follow the albums in the same section, with sbu food and
                        // type 0.
                        ProductItem productItem = parseProduct(restaurant);
                        productItem.sbu = "food";
                        productItem.type = 0;
                        groupInfo.items.add(productItem);
                    }
                }
            }
        }

        topicGroups.add(groupInfo);
    }

    /**
     * Builds one ThemeGroup per userRights element, each with its own product list, which may be
     * empty. getJSONObject throws on an element that is not an object; the exception propagates to
     * the caller's catch, and the whole result is then reported as false.
     */
    private void parseRights(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        JSONArray rightsArray = data.optJSONArray("userRights");
        if (rightsArray != null) {
            int count = rightsArray.length();
            JSONObject element;
            ThemeGroup themeGroup;
            for (int i = 0; i < count; i++) {
                element = rightsArray.getJSONObject(i);
                String subTitle = element.optString("subTitle");
                String imageUrl = element.optString("imageUrl");
                String url = element.optString("url");

                JSONArray productArray = element.optJSONArray("products");
                List<ProductItem> productItems = new ArrayList<>();
                if (productArray != null) {
                    int productCount = productArray.length();
                    if (productCount > 0) {
                        for (int j = 0; j < productCount; j++) {
                            JSONObject product = productArray.optJSONObject(j);
                            if (product != null) {
                                ProductItem productItem = parseProduct(product);
                                // Rights products are forced to type 0 but keep the sbu from the
                                // data.
                                productItem.type = 0;
                                productItems.add(productItem);
                            }
                        }
                    }
                }
                themeGroup = new ThemeGroup(subTitle, imageUrl, url, productItems);
                rightsGroups.add(themeGroup);
            }
        }
    }

    /**
     * Shared mapper for food and rights items; it reads more fields than the inline topic mapping,
     * such as scores, travel days and district. Missing numeric keys become 0, or 0.0 for score,
     * through the opt getters.
     */
    private static ProductItem parseProduct(JSONObject obj) {
        ProductItem product = new ProductItem();
        product.id = obj.optLong("id");
        product.type = obj.optInt("type");
        product.sbu = obj.optString("sbu");
        product.name = obj.optString("name");
        product.subName = obj.optString("subName");
        product.price = (int) obj.optDouble("price");
        product.imageUrl = obj.optString("imageUrl");
        product.subImageUrl = obj.optString("subImageUrl");
        product.switchUrl = obj.optString("switchUrl");
        product.rating = obj.optString("rating");
        // stars and level become decimal strings, so a missing key yields "0" rather than an empty
        // string; for example, 4 becomes "4".
        product.stars = obj.optLong("stars") + "";
        product.level = obj.optLong("level") + "";
        product.score = obj.optDouble("score");
        product.minTravelDays = obj.optInt("minTravelDays");
        product.maxTravelDays = obj.optInt("maxTravelDays");
        product.travelNum = obj.optInt("travelNum");
        product.districtId = obj.optInt("DistrictID");
        product.categories = obj.optString("Categories");
        product.saleCityId = obj.optInt("SaleCityID");

        product.specialInfo = obj.optString("specialInfo");
        product.recommendReason = obj.optString("recommendReason");
        product.recommendReasonId = obj.optString("recommendReasonID");
        product.cityName = obj.optString("cityName");
        product.cityId = obj.optInt("cityID");

        return product;
    }


    // 解析传入的数据并通知监听者，不发请求
    public void parseResponse(String data, ExploreListener listener) {
        LogUtil.d(logTag, "parseData");
        this.listener = listener;
        try {
            // A null or malformed string makes the org.json constructor throw, and the catch below
            // turns that into a false notification.
            JSONObject jsonObject = new JSONObject(data);
            boolean result = jsonObject.optBoolean("Result", false);
            LogUtil.d(logTag, "serviceResult : " + result);
            if (!result) {
                notifyResult(false);
            } else {
                resetResults();
                //基础数据
                saleCityId = jsonObject.optInt("SaleCityID");
                districtId = jsonObject.optLong("DistrictId");
                returnCash = jsonObject.optString("ReturnCash");
                foodSubTitle = jsonObject.optString("foodSubTitle");
                buyingUrl = jsonObject.optString("BuyingUrl");

                // 解析服务端数据
                parseSummary(jsonObject);
                parseCities(jsonObject);
                parseTopics(jsonObject);
                parseCoupon(jsonObject);
                parseTravelServices(jsonObject);
                parseGuides(jsonObject);
                parseFood(jsonObject);
                // parseRights is the only parser that can throw on a malformed element, which
                // sends control to the catch below instead of the success notification.
                parseRights(jsonObject);
                notifyResult(true);
            }
        } catch (Exception e) {
            notifyResult(false);
        }
    }
}
