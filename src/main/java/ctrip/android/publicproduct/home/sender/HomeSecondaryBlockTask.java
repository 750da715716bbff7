/*
 * Fetches the home page's secondary-block data (sales packages, flight cards, low-price flights
 * and special-offer banners) on a background thread and hands the parsed result to a callback. The
 * AsyncTask steps run in a fixed order: onPreExecute picks the endpoint URL, doInBackground builds
 * and posts the JSON request, and onPostExecute parses the reply and reports success or error.
 * Parsed packages land in the salesData field, which only a successful parse fills before the
 * callback reads it. Banner texts are written into the shared static arrays of HomeRecommendData
 * rather than returned.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.AdItem;
import ctrip.android.publicproduct.home.view.model.BookingInfo;
import ctrip.android.publicproduct.home.view.model.PackageList;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeRecommendData;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask that takes no meaningful input parameters and returns the raw response body string,
 * which is empty when the request fails.
 */
public class HomeSecondaryBlockTask extends AsyncTask<String, Integer, String> {
    private final String tag = "HomeSpecialSaleManager";
    private HomeSpecialSaleCallback callback;
    private String requestUrl;
    private String userId;
    private CtripHTTPClientV2 httpClient;
    private PackageList salesData;
    /**
     * When true, onPreExecute asks the callback's isSwitchOn(16) before choosing a URL.
     */
    private boolean checkEnabled = false;

    @Override
    protected String doInBackground(String... params) {
        return requestData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    /**
     * The callback may be null; every result is then dropped silently by notifyCallback.
     */
    public HomeSecondaryBlockTask(HomeSpecialSaleCallback callback, boolean checkEnabled) {
        this.callback = callback;
        this.checkEnabled = checkEnabled;
    }

    @Override
    protected void onPreExecute() {
        // The URL is set only if the check is disabled, no callback exists, or switch 16 is on;
        // otherwise requestUrl keeps its previous value, which is null on a fresh task.
        if (!checkEnabled || callback == null || callback.isSwitchOn(16)) {
            if (Env.isTestEnv()) {
                if (Env.isFAT()) {
                    requestUrl = "https://m.fat.test.example/restapi/soa2/11133/json/GetHomepageSecondaryBlockData";
                } else if (Env.isUAT()) {
                    requestUrl = "https://m.uat.test.example/restapi/soa2/11133/json/GetHomepageSecondaryBlockData";
                    // Inside the UAT branch a production-environment flag overrides the UAT host
                    // with the production host.
                    if (Env.isProEnv()) {
                        requestUrl = "https://m.app.example/restapi/soa2/11133/json/GetHomepageSecondaryBlockData";
                    }
                }

            } else if (Env.isBaolei()) {
                requestUrl = "https://m.app.example/restapi/soa2/11133/json/GetHomepageSecondaryBlockData";
            } else {
                requestUrl = "https://m.app.example/restapi/soa2/11133/json/GetHomepageSecondaryBlockData";
            }
        }
    }

    /**
     * Builds a JSON body of request head, user id, device id, device model, cached location and
     * screen size, then posts it synchronously with a 5000 timeout on the background thread. Any
     * exception is swallowed, so the caller receives "" when no body was read, which
     * handleResponse treats as an error.
     */
    protected String requestData(String... params) {
        httpClient = HomeHttpClientProvider.getHttpClient();

        JSONObject requestJson = new JSONObject();
        Response httpResponse = null;
        String responseBodyString = "";
        try {
            requestJson.put("head", CtripHTTPClientV2.buildRequestHead(null));
            userId = User.getUserID();
            requestJson.put("uid", userId);
            requestJson.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            addDeviceInfo(requestJson);
            addLocation(requestJson);
            addScreenSize(requestJson);
            // Requires onPreExecute to have run first, because requestUrl is only assigned there.
            httpResponse = httpClient.syncPostWithTimeout(requestUrl, requestJson.toString(), 5000);
            if (httpResponse != null) {
                ResponseBody body = httpResponse.body();
                byte[] responseData = body.bytes();
                // The body is decoded as UTF-8 before being returned; a null response leaves the
                // result as "".
                responseBodyString = new String(responseData, "utf-8");
            }

            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("uid", User.getUserID());
            logMap.put("clientid", ClientID.getClientID());
            logMap.put("CityID", HomeIndexUtil.getCurrentCityID());
            logMap.put("CityName", HomeIndexUtil.getCurrentCityName());
            logMap.put("location", HomeIndexUtil.getCurrentAddress());
            // The request log event is sent after the body is read, so a failure here still
            // returns the body already decoded.
            CtripActionLogUtil.logCode("c_ranking_request", logMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBodyString;
    }

    /**
     * Runs on the UI thread. Success needs Ack "Success" and a non-empty SpecialOffers value; a
     * missing ResponseStatus object throws inside the try and is reported as an error.
     */
    protected void handleResponse(String responseBodyString) {
        if (StringUtil.emptyOrNull(responseBodyString)) {
            notifyCallback(false);
        } else {
            try {
                JSONObject responseJson = new JSONObject(responseBodyString);

                String status = responseJson.optJSONObject("ResponseStatus").optString("Ack");
                String specialOffers = responseJson.optString("SpecialOffers");

                JSONArray specialOffersArray = responseJson.optJSONArray("SpecialOfferEntries");
                if ("Success".equals(status) && !TextUtils.isEmpty(specialOffers)) {
                    // Special offers are parsed before sales data, so the static banner arrays may
                    // already be updated even when parseSalesData then throws and the callback
                    // gets onError.
                    parseSpecialOffers(specialOffersArray);
                    // SpecialOffers is read with optString and parsed again, so a nested JSON
                    // object arrives here as its text form and is rebuilt.
                    parseSalesData(new JSONObject(specialOffers));
                    notifyCallback(true);
                } else {
                    notifyCallback(false);
                }
            } catch (Exception e) {
                notifyCallback(false);
            }
        }
    }

    /**
     * Takes only the first entry of each of Hotel, Ticket and Tour, in that order, so packages
     * holds zero to three items. The item fields receive the values named in the calls: rating
     * holds OriginalPrice, distance holds CurrentPrice and price holds Score.
     */
    private void parseSalesData(JSONObject json) throws JSONException {
        salesData = new PackageList();
        // The title field is filled from MoreUrl.
        salesData.title = json.optString("MoreUrl");

        salesData.packages = new ArrayList<>();

        JSONArray hotelArray = json.optJSONArray("Hotel");
        JSONArray ticketArray = json.optJSONArray("Ticket");
        JSONArray tourArray = json.optJSONArray("Tour");
        JSONObject flightJson = json.optJSONObject("Flight");

        HashMap<String, Object> logMap = new HashMap<>();

        if (hotelArray != null && hotelArray.length() > 0) {
            PackageList.PackageItem hotelItem = new PackageList.PackageItem();
            JSONObject jsonObject = hotelArray.getJSONObject(0);
            hotelItem.name = jsonObject.optString("Name");
            hotelItem.imageUrl = jsonObject.optString("ImgUrl");
            hotelItem.detailUrl = jsonObject.optString("JumpUrl");
            hotelItem.rating = jsonObject.optDouble("OriginalPrice");
            hotelItem.distance = jsonObject.optDouble("CurrentPrice");
            hotelItem.price = jsonObject.optDouble("Score");
            hotelItem.sold = jsonObject.optInt("CityId");//用来存储CityId
            hotelItem.cityName = jsonObject.optString("CityName", "");
            hotelItem.code = "hotel";
            salesData.packages.add(hotelItem);
            logMap.put("hotel", true);
        } else {
            logMap.put("hotel", false);
        }

        if (ticketArray != null && ticketArray.length() > 0) {
            PackageList.PackageItem ticketItem = new PackageList.PackageItem();
            JSONObject jsonObject = ticketArray.getJSONObject(0);
            ticketItem.name = jsonObject.optString("Name");
            ticketItem.imageUrl = jsonObject.optString("ImgUrl");
            ticketItem.detailUrl = jsonObject.optString("JumpUrl");
            ticketItem.rating = jsonObject.optDouble("OriginalPrice");
            ticketItem.distance = jsonObject.optDouble("CurrentPrice");
            ticketItem.price = jsonObject.optDouble("Score");
            ticketItem.sold = jsonObject.optInt("CityId");//用来存储CityId
            ticketItem.cityName = jsonObject.optString("CityName", "");
            ticketItem.code = "ticket";
            salesData.packages.add(ticketItem);
            logMap.put("tickets", true);
        } else {
            logMap.put("tickets", false);
        }

        if (tourArray != null && tourArray.length() > 0) {
            PackageList.PackageItem tourItem = new PackageList.PackageItem();
            JSONObject jsonObject = tourArray.getJSONObject(0);
            tourItem.name = jsonObject.optString("Name");
            tourItem.imageUrl = jsonObject.optString("ImgUrl");
            tourItem.detailUrl = jsonObject.optString("JumpUrl");
            tourItem.rating = jsonObject.optDouble("OriginalPrice");
            tourItem.distance = jsonObject.optDouble("CurrentPrice");
            tourItem.price = jsonObject.optDouble("Score");
            tourItem.sold = jsonObject.optInt("CityId");//用来存储CityId
            tourItem.cityName = jsonObject.optString("CityName", "");
            tourItem.code = "tour";
            salesData.packages.add(tourItem);
            logMap.put("travel", true);
        } else {
            logMap.put("travel", false);
        }
        // The can-show event is logged only when at least two of the three categories were
        // present, for example hotel and tour but no ticket.
        if (salesData.packages.size() >= 2) {
            CtripActionLogUtil.logCode("c_salearea_pro_can_show", logMap);
        }

        // Without a Flight object, infos and ads stay unset on the new PackageList.
        if (flightJson != null) {
            salesData.infos = parseFlightCards(flightJson);
            salesData.ads = parseLowPriceFlights(flightJson);
        }
    }

    /**
     * Each entry overwrites one slot of the shared HomeRecommendData arrays chosen by its Index;
     * empty strings leave the existing slot value in place. An Index at or past brandNames.length
     * is skipped, while a negative one throws and turns the whole response into an error.
     */
    private void parseSpecialOffers(JSONArray array) throws JSONException {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            int index = object.optInt("Index");
            String title = object.optString("MainTitle");
            String info = object.optString("SubTitle");
            String image = object.optString("ImageURL");
            String url = object.optString("LinkURL");
            if (index < HomeRecommendData.brandNames.length) {
                if (!TextUtils.isEmpty(title)) {
                    HomeRecommendData.brandNames[index] = title;
                }
                if (!TextUtils.isEmpty(info)) {
                    HomeRecommendData.promoTitles[index] = info;
                }
                if (!TextUtils.isEmpty(image)) {
                    HomeRecommendData.imageUrls[index] = image;
                }
                if (!TextUtils.isEmpty(url)) {
                    HomeRecommendData.bannerUrls[index] = url;
                }
            }
        }
    }

    /**
     * Cards come from the mobile-config category HomeSecondScreenFlightCardList, not from the
     * passed flight JSON. The config must be a JSON array with at least two entries; a single
     * entry, an empty string or bad JSON yields an empty list.
     */
    private ArrayList<BookingInfo> parseFlightCards(JSONObject json) {
        CtripMobileConfigManager.CtripMobileConfigModel model =
                CtripMobileConfigManager.getMobileConfigModelByCategory("HomeSecondScreenFlightCardList");
        ArrayList<BookingInfo> cards = new ArrayList<>();
        if (model != null) {
            String configStr = model.configContent;
            if (!TextUtils.isEmpty(configStr)) {
                JSONArray configArray;
                try {
                    configArray = new JSONArray(configStr);
                } catch (JSONException e) {
                    configArray = null;
                    LogUtil.e("parse HomeSecondScreenFlightCardList failed");
                }
                if (configArray != null && configArray.length() > 1) {
                    for (int i = 0; i < configArray.length(); i++) {
                        BookingInfo card = new BookingInfo();
                        JSONObject cardJson = configArray.optJSONObject(i);
                        if (cardJson != null) {
                            card.name = cardJson.optString("Title");
                            card.city = cardJson.optString("SubTitle");
                            // BookingInfo fields are reused: checkOut carries the jump URL and
                            // checkIn carries the image URL.
                            card.checkOut = cardJson.optString("JumpUrl");
                            card.checkIn = cardJson.optString("ImageUrl");
                            cards.add(card);
                        }
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Returns null only for a null json; otherwise returns a list, empty when LowPriceFlightList
     * is missing or empty. The success event is logged once per non-empty list, before items are
     * built.
     */
    private ArrayList<AdItem> parseLowPriceFlights(JSONObject json) {
        ArrayList<AdItem> ads = null;
        if (json == null) return null;
        ads = new ArrayList<>();
        JSONArray adsArray = json.optJSONArray("LowPriceFlightList");
        boolean hasItem = false;
        if (adsArray != null && adsArray.length() > 0) {
            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("uid", User.getUserID());
            logMap.put("clientid", ClientID.getClientID());
            logMap.put("CityID", HomeIndexUtil.getCurrentCityID());
            logMap.put("CityName", HomeIndexUtil.getCurrentCityName());
            logMap.put("location", HomeIndexUtil.getCurrentAddress());
            CtripActionLogUtil.logCode("c_saleflight_success", logMap);
            for (int i = 0; i < adsArray.length(); i++) {
                AdItem ad = new AdItem();
                // Every item carries the same list-level MoreLowPriceFlightUrl.
                ad.moreUrl = json.optString("MoreLowPriceFlightUrl");
                JSONObject adJson = adsArray.optJSONObject(i);
                // Non-object array entries are skipped, so the list can be shorter than the array.
                if (adJson != null) {
                    ad.label = "特价";
                    ad.departCityCode = adJson.optString("DepartCityCode");
                    ad.departCityName = adJson.optString("DepartCityName");
                    ad.arriveCityCode = adJson.optString("ArriveCityCode");
                    ad.arriveCityName = adJson.optString("ArriveCityName");
                    ad.totalPrice = adJson.optInt("TotalPrice");
                    ad.discountRate = adJson.optDouble("DiscountRate");
                    ad.tripType = adJson.optInt("TripType");
                    // isTypeTwo is true only when FlightType equals 2.
                    ad.isTypeTwo = adJson.optInt("FlightType")==2;
                    ad.jumpUrl =  adJson.optString("JumpUrl");
                    // Trip type 2 formats both dates with the year; any other trip type formats
                    // them as month-day only.
                    ad.departDate = formatFlightDate(ad.tripType == 2, adJson.optString("DepartDate"));
                    ad.returnDate = formatFlightDate(ad.tripType == 2, adJson.optString("ReturnDate"));
                    ads.add(ad);
                    if (i == 0 && hasItem) {
                        ads.add(null);
                    }
                }
            }
        }
        return ads;
    }

    /**
     * Success passes salesData, which parseSalesData has just filled; error passes nothing.
     */
    private void notifyCallback(boolean success) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(salesData);
            } else {
                callback.onError();
            }
        }
    }

    /**
     * Builds a value such as manufacturer-brand-model-release from the Build constants, joined by
     * hyphens.
     */
    private void addDeviceInfo(JSONObject json) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(Build.MANUFACTURER).append("-").append(Build.BRAND).append("-")
                .append(Build.MODEL).append("-")
                .append(Build.VERSION.RELEASE);
        try {
            json.put("phoneType", sBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen size failures are ignored and simply leave screenSize out of the request.
     */
    private void addScreenSize(JSONObject json) {
        try {
            JSONObject screenSize = new JSONObject();
            screenSize.put("width", DeviceUtil.getWindowWidth());
            screenSize.put("height", DeviceUtil.getWindowHeight());
            json.put("screenSize", screenSize);
        } catch (Exception e) {
        }
    }

    /**
     * Coordinates and city are added independently from cached values; nothing here triggers a
     * fresh location lookup.
     */
    private void addLocation(JSONObject json) {
        try {
            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
            if (coordinate2D != null) {
                json.put("longitude", coordinate2D.longitude);
                json.put("latitude", coordinate2D.latitude);
            }

            CTCtripCity ctCtripCity = CTLocationUtil.getCachedCtripCity();
            if (ctCtripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = ctCtripCity.CityEntities;

                if (cityEntities != null && cityEntities.size() != 0 && cityEntities.get(0) != null) {
                    // A CityID that is not an integer throws NumberFormatException, which the
                    // catch below absorbs, so the request then has coordinates but no cityID or
                    // cityName.
                    json.put("cityID", Integer.parseInt(cityEntities.get(0).CityID));
                    json.put("cityName", cityEntities.get(0).CityName);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns month-day without zero padding: month 3
     * and day 5 give "3-5", and with needYear the four-digit year is prefixed as year-3-5. An
     * empty or differently shaped string fails to parse and returns "".
     */
    private String formatFlightDate(boolean needYear, String dateStr) {
        String dateRet = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dateStr);

            // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1
            // adjustments.
            int year = date.getYear() + 1900, month = date.getMonth() + 1,
                    day = date.getDate();
            dateRet = month + "-" + day;
            if (needYear) {
                dateRet = year + "-" + dateRet;
            }

        } catch (Exception e) {

        }
        return dateRet;
    }

    /**
     * Implemented by the caller. Success and error are delivered from onPostExecute, and
     * isSwitchOn is consulted only before the request when the check is enabled.
     */
    public interface HomeSpecialSaleCallback {
        void onSuccess(PackageList salesData);

        void onError();

        boolean isSwitchOn(int code);
    }
}
