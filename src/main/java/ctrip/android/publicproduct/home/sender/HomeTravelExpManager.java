/*
 * Builds and sends a destination-explore request carrying the user, device, target city, screen
 * size, cached location and phone model, then parses the JSON reply into per-section fields held
 * on the instance. requestTravelExplore and parseData both run the same fixed sequence of parse
 * methods over the reply body. parseFood must run after parseTopics because it appends to the
 * products list that parseTopics has just replaced. Every outcome ends in notifyResult, including
 * a false Result flag, a parse exception or, for requests, a network error; notifyResult posts the
 * callback to the main thread with all fields. Several section fields are replaced only when their
 * key is present and non-empty, so otherwise they keep values from an earlier reply on the same
 * instance.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.HomeDesAbroadHotelCouponModel;
import ctrip.android.publicproduct.home.view.model.HomeDesBUSubTitleModel;
import ctrip.android.publicproduct.home.view.model.HomeDesGuideModel;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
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

public class HomeTravelExpManager {

    private final String tag = "HomeTravelExpManager";
    /**
     * Handed to CTHTTPRequest.timeout for every request sent by requestTravelExplore.
     */
    private final int timeout = 5000;

    /**
     * Parsed reply state. It is written during parsing and read inside the Runnable that
     * notifyResult posts, so the callback sees the values these fields hold when the Runnable
     * runs, not when it was posted.
     */
    private int saleCityId;
    private long districtId;
    private ArrayList<HomeDisDesModel> cityInfoList;
    private HomeDesAbroadHotelCouponModel abroadCoupon;
    private ArrayList<String> travelServices;
    private ArrayList<HomeDesGuideModel> guides;
    private String foodSubTitle;
    private String returnCash;
    private String buyingUrl;
    /**
     * True when any city in the most recently parsed non-empty CityInfoList has an empty or null
     * Month.
     */
    private boolean hasEmptyMonth;
    /**
     * Created lazily by parseBuSubTitle and then reused across replies unless a non-empty
     * returnCash forces a fresh one.
     */
    private HomeDesBUSubTitleModel buSubTitle;
    private List<HomeDesUserRightsModel> userRights;

    /**
     * The callback from the latest requestTravelExplore or parseData call; notifyResult always
     * reports to this one, so an earlier outstanding response reports to the newest callback.
     */
    private TravelExpCallback callback;
    private Handler mainHandler;
    /**
     * The last request sent, kept so cancelRequest2 can cancel it; it stays null until
     * requestTravelExplore runs.
     */
    private CTHTTPRequest request;

    /**
     * Delivers the whole outcome in one call on the main thread. When result is false the other
     * arguments still carry whatever the fields currently hold, possibly from an earlier reply.
     */
    public interface TravelExpCallback {
        void onResult(boolean result, int saleCityId, long districtId, ArrayList<HomeDisDesModel> cityInfoList,
                      ArrayList<HomeDesProductsModel> productsList, HomeDesAbroadHotelCouponModel coupon,
                      ArrayList<String> travelServices, ArrayList<HomeDesGuideModel> guides,
                      String foodSubTitle, String returnCash, String buyingUrl, boolean hasEmptyMonth,
                      HomeDesBUSubTitleModel buSubTitle, List<HomeDesUserRightsModel> userRights);
    }

    /**
     * parseTopics skips any TopicList entry whose catalog equals one of these strings exactly,
     * case included.
     */
    private String[] catalogs = {"Label", "Album", "Product"};
    private ArrayList<HomeDesProductsModel> products;

    /**
     * products and userRights are created here and replaced by each parse of TopicList and
     * userRights, then only appended to, so each parsed response fills fresh lists.
     */
    public HomeTravelExpManager() {
        products = new ArrayList<>();
        userRights = new ArrayList<>();
        // Bound to the main looper so that notifyResult delivers on the UI thread, whichever
        // thread the response or parseData call runs on.
        mainHandler = new Handler(Looper.getMainLooper());
        hasEmptyMonth = false;
    }

    /**
     * Cancels only the most recent request; before the first requestTravelExplore call there is
     * nothing to cancel. The callback field is left in place.
     */
    public void cancelRequest2() {
        if (null != request) {
            CTHTTPClient.getInstance().cancelRequest(request);
        }
    }

    /**
     * All parameter building sits in one try block, so an exception part way through leaves the
     * later keys out, but the request is still sent with the keys already added.
     */
    public void requestTravelExplore(long cityId, String cityName, int countryId,
                                     String countryName, int cityStatus, TravelExpCallback callback) {

        Map<String, Object> params = new HashMap<>();
        try {
            // 客户端公参
            params.put("UID", User.getUserID());
            // Device id is taken from the phone's IMEI through DeviceInfoUtil.
            params.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());

            params.put("DestinationCityID", cityId);
            params.put("DestinationCityName", cityName);
            params.put("DestinationCountryID", countryId);
            params.put("DestinationCountryName", countryName);

            // 屏幕尺寸
            JSONObject screenSize = new JSONObject();
            // Width and height are nested in a fastjson object under ScreenSize rather than put as
            // top-level keys.
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            params.put("ScreenSize", screenSize);

            // 访问时城市的状态
            params.put("CityStatus", cityStatus);

            // 当前坐标和当前城市
            putLocationInfo(params);

            // 手机的型号
            putPhoneType(params);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored before sending so that both response paths, and any later parseData call, reach
        // it through notifyResult.
        this.callback = callback;
        // The response bean is typed as a fastjson JSONObject; parsing below converts it to
        // org.json.
        final CTHTTPRequest req = CTHTTPRequest.buildHTTPRequest("11529/json/TravelExplore", params, JSONObject.class);
        req.timeout(timeout);
        this.request = req;
        CTHTTPClient.getInstance().sendRequest(req, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                try {
                    LogUtil.d(tag, "serviceSuccess");
                    // The fastjson body is serialised back to text and re-read as an org.json
                    // object, because every parse method below takes org.json objects and relies
                    // on their opt* accessors returning defaults for missing keys.
                    String bodyJsonString = response.responseBean.toJSONString();
                    org.json.JSONObject bodyJsonObject = new org.json.JSONObject(bodyJsonString);
                    // A missing Result key counts as false and reports failure without touching
                    // any field.
                    boolean result = bodyJsonObject.optBoolean("Result", false);
                    LogUtil.d(tag, "serviceResult : " + result);
                    if (!result) {
                        notifyResult(false);
                        return;
                    }

                    // Missing numeric keys give 0 and missing string keys give empty strings
                    // through the opt* defaults.
                    saleCityId = bodyJsonObject.optInt("SaleCityID");
                    districtId = bodyJsonObject.optLong("DistrictId");
                    returnCash = bodyJsonObject.optString("ReturnCash");
                    foodSubTitle = bodyJsonObject.optString("foodSubTitle");
                    buyingUrl = bodyJsonObject.optString("BuyingUrl");
                    // Must follow the returnCash and foodSubTitle assignments above, since
                    // parseBuSubTitle reads those fields.
                    parseBuSubTitle(bodyJsonObject);
                    parseCityInfo(bodyJsonObject);
                    parseTopics(bodyJsonObject);
                    parseOverseaCoupon(bodyJsonObject);
                    parseTravelService(bodyJsonObject);
                    parseGuides(bodyJsonObject);
                    // Runs after parseTopics because it appends the food section to the products
                    // list parseTopics created.
                    parseFood(bodyJsonObject);
                    parseUserRights(bodyJsonObject);
                    notifyResult(true);
                } catch (Exception e) {
                    // Any exception reports failure, including the JSONException parseUserRights
                    // throws for a non-object element. Fields assigned before the throw keep their
                    // new values and are still passed to the callback.
                    notifyResult(false);
                }
            }

            @Override
            public void onError(CTHTTPError ctHTTPError) {
                LogUtil.d(tag, "serviceFailed : " + ctHTTPError.exception.getMessage());
                notifyResult(false);
            }
        });
    }

    /**
     * Fills buSubTitle: shopping from returnCash, food from foodSubTitle, and the spot, play and
     * hotel counts from BuProductNum entries keyed GTTD, GACT and GHTL. For example
     * [{"Key":"GTTD","Value":12},{"Key":"GHTL","Value":3}] sets spot 12 and hotel 3 and leaves
     * play as it was. Unknown keys are ignored, and a repeated key overwrites the earlier value.
     */
    private void parseBuSubTitle(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        // A non-empty returnCash replaces buSubTitle with a fresh model. Otherwise an existing
        // model from an earlier reply is updated in place, and its old counts survive unless
        // overwritten.
        if(!TextUtils.isEmpty(returnCash)) {
            buSubTitle = new HomeDesBUSubTitleModel();
            buSubTitle.shopping = returnCash;
        }

        if(!TextUtils.isEmpty(foodSubTitle)) {
            if(buSubTitle == null) {
                buSubTitle = new HomeDesBUSubTitleModel();
            }
            buSubTitle.food = foodSubTitle;
        }

        JSONArray list = json.optJSONArray("BuProductNum");
        if (list != null && list.length() > 0) {
            if(buSubTitle == null) {
                buSubTitle = new HomeDesBUSubTitleModel();
            }
            for (int index = 0; index < list.length(); index++) {
                org.json.JSONObject obj = list.optJSONObject(index);
                if("GTTD".equals(obj.optString("Key"))) {
                    buSubTitle.spot = obj.optInt("Value");
                } else if("GACT".equals(obj.optString("Key"))) {
                    buSubTitle.play = obj.optInt("Value");
                } else if("GHTL".equals(obj.optString("Key"))) {
                    buSubTitle.hotel = obj.optInt("Value");
                }
            }
        }
    }

    /**
     * Replaces cityInfoList only when CityInfoList is a non-empty array; otherwise both the list
     * and hasEmptyMonth keep their previous values. Null entries are skipped, so the list can be
     * shorter than the array.
     */
    private void parseCityInfo(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        JSONArray array = json.optJSONArray("CityInfoList");
        if (array != null && array.length() > 0) {
            cityInfoList = new ArrayList<>();
            hasEmptyMonth = false;
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                HomeDisDesModel model = new HomeDisDesModel();
                model.cityID = obj.optLong("CityID");
                model.cityName = obj.optString("CityName");
                model.provinceID = obj.optInt("ProvinceID");
                model.provinceName = obj.optString("ProvinceName");
                model.countryID = obj.optInt("CountryID");
                model.countryName = obj.optString("CountryName");
                model.month = obj.optString("Month");
                model.recID = obj.optString("RecID");
                model.imageUrl = obj.optString("ImageUrl");
                // hasEmptyMonth is reset whenever cityInfoList is replaced, so it reflects only the
                // current list.
                if(StringUtil.emptyOrNull(model.month)){
                    hasEmptyMonth = true;
                }
                cityInfoList.add(model);
                LogUtil.d(tag, "titleCity added : " + i);
            }
        }
    }

    /**
     * Always replaces products with a new list, even when TopicList is missing. This drops the
     * food section a previous parseFood appended. Each remaining entry becomes one section, in
     * array order.
     */
    private void parseTopics(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        products = new ArrayList<>();
        JSONArray list = json.optJSONArray("TopicList");
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                org.json.JSONObject obj = list.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                HomeDesProductsModel productsModel = new HomeDesProductsModel();
                // A missing catalog reads as an empty string, which matches none of the catalogs,
                // so the entry is kept with an empty catalog name.
                String catalog = obj.optString("catalog");
                if (isKnownCatalog(catalog)) {
                    continue;
                }
                if ("Group".equals(catalog)) {
                    HomeDisProductModel product = new HomeDisProductModel();
                    // A Group section's first product comes from the top-level localGuide object,
                    // not from the topic entry itself. It is added only when localGuide exists,
                    // ahead of any productList items.
                    org.json.JSONObject groupObj = json.optJSONObject("localGuide");
                    if (groupObj != null) {
                        product.id = groupObj.optLong("ID");
                        product.name = groupObj.optString("Title");
                        product.subName = groupObj.optString("SubTitle");
                        product.imageUrl = groupObj.optString("ImageURL");
                        product.subImageUrl = groupObj.optString("subImageUrl");
                        product.linkUrl = groupObj.optString("URL");
                        // 2 << 2 evaluates to 8.
                        product.type = 2 << 2;
                        productsModel.mDesProducts.add(product);
                    }
                }
                productsModel.mCatalogName = catalog;
                JSONArray productArr = obj.optJSONArray("productList");
                if (productArr != null && productArr.length() > 0) {
                    for (int index = 0; index < productArr.length(); index++) {
                        org.json.JSONObject productObj = productArr.optJSONObject(index);
                        if (productObj == null) {
                            continue;
                        }
                        HomeDisProductModel productModel = new HomeDisProductModel();
                        productModel.id = productObj.optLong("id");
                        productModel.type = productObj.optInt("type");
                        productModel.sbu = productObj.optString("sbu");
                        productModel.name = productObj.optString("name");
                        productModel.subName = productObj.optString("subName");
                        // The cast truncates toward zero, for example 199.9 becomes 199. A missing
                        // price makes optDouble return NaN, which casts to 0.
                        productModel.price = (int) productObj.optDouble("price");
                        productModel.imageUrl = productObj.optString("imageUrl");
                        productModel.linkUrl = productObj.optString("switchUrl");
                        productModel.rating = productObj.optString("rating");
                        productModel.specialInfo = productObj.optString("specialInfo");
                        productModel.recommendReason = productObj.optString("recommendReason");
                        productModel.recommendReasonID = productObj.optString("recommendReasonID");
                        productModel.cityName = productObj.optString("cityName");
                        productModel.cityID = productObj.optInt("cityID");
                        productsModel.mDesProducts.add(productModel);
                        LogUtil.d(tag, "catalog : " + catalog + " added one item : " + index);
                    }
                }
                // Added even when productList is absent or empty, so a kept catalog always yields
                // a section.
                products.add(productsModel);
            }
        }
    }

    private void parseOverseaCoupon(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        // abroadCoupon is replaced only when overSeaCoupon is an object; otherwise the previous
        // coupon, or null, stays.
        org.json.JSONObject obj = json.optJSONObject("overSeaCoupon");
        if (obj != null) {
            abroadCoupon = new HomeDesAbroadHotelCouponModel();
            abroadCoupon.title = obj.optString("title");
            abroadCoupon.subTitle = obj.optString("subTitle");
            abroadCoupon.amount = obj.optString("amount");
            abroadCoupon.url = obj.optString("url");
            abroadCoupon.type = obj.optString("type");
        }
    }

    private void parseGuides(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        // Same replace-only-when-non-empty rule as CityInfoList; null entries are skipped.
        JSONArray array = json.optJSONArray("Guide");
        if (array != null && array.length() > 0) {
            guides = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                HomeDesGuideModel model = new HomeDesGuideModel();
                model.title = obj.optString("Title");
                model.subTitle = obj.optString("SubTitle");
                model.linkUrl = obj.optString("URL");
                model.imageUrl = obj.optString("ImageURL");
                guides.add(model);
                LogUtil.d(tag, "guide added : " + i);
            }
        }
    }

    /**
     * Linear scan of catalogs with exact equals; a null argument returns false because equals
     * never matches null.
     */
    private boolean isKnownCatalog(String catalog) {
        boolean result = false;
        for (int i = 0; i < catalogs.length; i++) {
            if (catalogs[i].equals(catalog)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void parseTravelService(org.json.JSONObject json) {
        if (json == null) {
            return;
        }

        // Replaced only for a non-empty array. optString turns a non-string element into its
        // string form and gives an empty string for a missing one.
        JSONArray array = json.optJSONArray("TravelService");
        if (array != null && array.length() > 0) {
            travelServices = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                travelServices.add(array.optString(i));
                LogUtil.d(tag, "traService added : " + i);
            }
        }
    }

    /**
     * Does nothing without a callback. Each call posts its own Runnable, and the fields are read
     * when it runs on the main thread.
     */
    private void notifyResult(final boolean success) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(success, saleCityId, districtId, cityInfoList, products, abroadCoupon,
                            travelServices, guides, foodSubTitle, returnCash, buyingUrl, hasEmptyMonth, buSubTitle, userRights);
                    LogUtil.d(tag, "notify result : " + success);
                }
            });
        }
    }

    private void putLocationInfo(Map<String, Object> params) {

        try {
            // The coordinate comes from the cached location only, and the key is sent only when a
            // cached value exists.
            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
            if (coordinate2D != null) {
                JSONObject coordinate = new JSONObject();
                coordinate.put("longitude", coordinate2D.longitude);
                coordinate.put("latitude", coordinate2D.latitude);
                params.put("coordinate", coordinate);
                LogUtil.d(tag, "coordinate : " + coordinate.toString());
            }

            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
                if (cityEntities != null && cityEntities.size() != 0) {
                    // Only the first city entity is used; CityID and CityName are left out when
                    // the list is null or empty.
                    CTCtripCity.CityEntity entity = cityEntities.get(0);
                    if (entity != null) {
                        params.put("CityID", entity.CityID);
                        params.put("CityName", entity.CityName);
                        LogUtil.d(tag, "ctripCity, Name : " + entity.CityName + ", cityID : " + entity.CityID);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins manufacturer, brand, model and OS release with hyphens. For example, maker A, brand B,
     * model C and release 10 give A-B-C-10.
     */
    private void putPhoneType(Map<String, Object> params) {

        StringBuilder phoneTypeBuilder = new StringBuilder();
        phoneTypeBuilder.append(Build.MANUFACTURER)
                .append("-").append(Build.BRAND)
                .append("-").append(Build.MODEL)
                .append("-").append(Build.VERSION.RELEASE);
        try {
            params.put("PhoneType", phoneTypeBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always appends exactly one section named food to products, even when both foodAlbums and
     * restaurant are missing. Null array elements are skipped.
     */
    private void parseFood(org.json.JSONObject json) {
        if (json == null) {
            return;
        }
        HomeDesProductsModel foodProducts = new HomeDesProductsModel();
        foodProducts.mFoodSlogan = json.optString("foodSlogan");
        foodProducts.mCatalogName = "food";
        JSONArray imagesJson = json.optJSONArray("foodAlbums");
        if(imagesJson != null) {
            int length = imagesJson.length();
            if(length > 0) {
                for (int index = 0; index < length; index++) {
                    org.json.JSONObject productObj = imagesJson.optJSONObject(index);
                    if (productObj == null) {
                        continue;
                    }
                    HomeDisProductModel productModel = parseProduct(productObj);
                    // Overrides the sbu and type that parseProduct read: album images get type 7,
                    // and restaurants below get type 0.
                    productModel.sbu = "food";
                    productModel.type = 7;
                    foodProducts.mDesProducts.add(productModel);
                }
            }
        }

        JSONArray restaurantsJson = json.optJSONArray("restaurant");
        if(restaurantsJson != null) {
            int length = restaurantsJson.length();
            if(length > 0) {
                for (int index = 0; index < length; index++) {
                    org.json.JSONObject productObj = restaurantsJson.optJSONObject(index);
                    if (productObj == null) {
                        continue;
                    }
                    HomeDisProductModel productModel = parseProduct(productObj);
                    productModel.sbu = "food";
                    productModel.type = 0;
                    foodProducts.mDesProducts.add(productModel);
                }
            }
        }
        products.add(foodProducts);
    }

    /**
     * Replaces userRights with a fresh list on every parse. It uses getJSONObject, so a non-object
     * element throws JSONException and the whole parse reports failure. Each right keeps its
     * subTitle, imageUrl, url and products, with every product type forced to 0.
     */
    private void parseUserRights(org.json.JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        userRights = new ArrayList<>();
        JSONArray array = json.optJSONArray("userRights");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                org.json.JSONObject userRightsModel = array.getJSONObject(i);
                String subTitle = userRightsModel.optString("subTitle");
                String imageUrl = userRightsModel.optString("imageUrl");
                String url = userRightsModel.optString("url");
                JSONArray productsJson = userRightsModel.optJSONArray("products");
                List<HomeDisProductModel> productsModels = new ArrayList<>();
                if(productsJson != null) {
                    int productsLength = productsJson.length();
                    if(productsLength > 0) {
                        for(int index = 0; index < productsLength; index++) {
                            org.json.JSONObject productObj = productsJson.optJSONObject(index);
                            if (productObj == null) {
                                continue;
                            }
                            HomeDisProductModel productModel = parseProduct(productObj);
                            productModel.type = 0;
                            productsModels.add(productModel);
                        }
                    }
                }
                HomeDesUserRightsModel model = new HomeDesUserRightsModel(subTitle, imageUrl, url, productsModels);
                userRights.add(model);
            }
        }
    }

    /**
     * Reads a wider field set than the inline loop in parseTopics. Key lookup is case-sensitive,
     * and DistrictID, Categories and SaleCityID are capitalised unlike the rest.
     */
    private static HomeDisProductModel parseProduct(org.json.JSONObject productObj) {
        HomeDisProductModel productModel = new HomeDisProductModel();
        productModel.id = productObj.optLong("id");
        productModel.type = productObj.optInt("type");
        productModel.sbu = productObj.optString("sbu");
        productModel.name = productObj.optString("name");
        productModel.subName = productObj.optString("subName");
        productModel.price = (int) productObj.optDouble("price");
        productModel.imageUrl = productObj.optString("imageUrl");
        productModel.subImageUrl = productObj.optString("subImageUrl");
        productModel.linkUrl = productObj.optString("switchUrl");
        productModel.rating = productObj.optString("rating");
        // stars and level are read as longs and then turned into strings. For example 4.5 becomes
        // "4", and a missing key becomes "0".
        productModel.stars = productObj.optLong("stars")+"";
        productModel.level = productObj.optLong("level")+"";
        // A missing score stays NaN, because optDouble has no other default here.
        productModel.score = productObj.optDouble("score");
        productModel.minTravelDays = productObj.optInt("minTravelDays");
        productModel.maxTravelDays = productObj.optInt("maxTravelDays");
        productModel.travelNum = productObj.optInt("travelNum");
        productModel.districtID = productObj.optInt("DistrictID");
        productModel.categories = productObj.optString("Categories");
        productModel.saleCityID = productObj.optInt("SaleCityID");
        productModel.specialInfo = productObj.optString("specialInfo");
        productModel.recommendReason = productObj.optString("recommendReason");
        productModel.recommendReasonID = productObj.optString("recommendReasonID");
        productModel.cityName = productObj.optString("cityName");
        productModel.cityID = productObj.optInt("cityID");
        return productModel;
    }

    /**
     * Parses a reply held as a string through the same sequence as onResponse, synchronously on
     * the calling thread, but the callback is still posted to the main thread. Text that is not
     * valid JSON reports failure.
     */
    public void parseData(String json, TravelExpCallback travelExpCallback) {
        LogUtil.d(tag, "parseData");
        this.callback = travelExpCallback;
        try {
            org.json.JSONObject bodyJsonObject = new org.json.JSONObject(json);
            boolean result = bodyJsonObject.optBoolean("Result", false);
            LogUtil.d(tag, "serviceResult : " + result);
            if (!result) {
                notifyResult(false);
                return;
            }

            saleCityId = bodyJsonObject.optInt("SaleCityID");
            districtId = bodyJsonObject.optLong("DistrictId");
            returnCash = bodyJsonObject.optString("ReturnCash");
            foodSubTitle = bodyJsonObject.optString("foodSubTitle");
            buyingUrl = bodyJsonObject.optString("BuyingUrl");
            parseBuSubTitle(bodyJsonObject);
            parseCityInfo(bodyJsonObject);
            parseTopics(bodyJsonObject);
            parseOverseaCoupon(bodyJsonObject);
            parseTravelService(bodyJsonObject);
            parseGuides(bodyJsonObject);
            parseFood(bodyJsonObject);
            parseUserRights(bodyJsonObject);
            notifyResult(true);
        } catch (Exception e) {
            notifyResult(false);
        }
    }
}
