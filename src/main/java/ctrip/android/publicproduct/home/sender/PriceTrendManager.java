/*
 * Requests destination price data from the getDiscoveryDestinationDetail service and hands the
 * parsed result to a PriceTrendListener on the main thread. loadPriceTrend clears the per-call
 * fields, builds the request map and sends it. The response callback then parses either the price
 * calendar or only the detail list and weather, depending on isPriceTrend; parseTrend runs
 * parseDetails as well. The parsed models live in instance fields shared by the parsers and
 * notifyListener, which reads them only when its posted Runnable runs. Each response or error
 * leads to at most one listener call: a loaded callback on success, onResult otherwise.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.poi.WeatherInfoModel;
import ctrip.android.publicproduct.home.view.subview.priceTrend.HotelPriceInfo;
import ctrip.android.publicproduct.home.view.subview.priceTrend.PriceTrendData;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PriceTrendManager {

    private final String TAG = "PriceTrendView";
    /**
     * Request timeout in milliseconds, passed to CTHTTPRequest.timeout below.
     */
    private final int TIMEOUT_MS = 8000;
    /**
     * Bound to the main looper, so notifyListener delivers every listener callback on the UI
     * thread whatever thread the HTTP callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 价格日历
    private PriceTrendData trendModel;
    // weather和details
    private List<HotelPriceInfo> details;
    private WeatherInfoModel weather;

    /**
     * Replaced on each load; when it is null, notifyListener posts nothing.
     */
    private PriceTrendListener listener;

    /**
     * Copies of the latest call's arguments: isPriceTrend selects which result notifyListener
     * delivers, and travelDays becomes the trend's selected day.
     */
    private String productType;
    private boolean isPriceTrend;
    private int travelDays;

    /**
     * Starts an asynchronous load and returns at once. The models from the previous call are
     * cleared first, so a stale model is never delivered for this call. The request carries the
     * search arguments and the user, client and device identifiers, plus the coordinate when a
     * cached location exists.
     */
    public void loadPriceTrend(final String productType, long destCityId, int fromCityId,
                               String startTime, final int travelDays, int hotelLevel,
                               boolean includeWeekend, final boolean isPriceTrend,
                               PriceTrendListener listener) {
        this.productType = productType;
        this.isPriceTrend = isPriceTrend;
        this.travelDays = travelDays;
        trendModel = null;
        details = null;
        weather = null;

        this.listener = listener;

        String url;
        if (Env.isTestEnv()) {
            LogUtil.e("HomePriceTrendManager envType : " + Env.getNetworkEnvType());
            if (Env.isFAT()) {
                url = "https://gateway.fws.example/restapi/soa2/12849/json/getDiscoveryDestinationDetail";

            } else {
                LogUtil.e("HomePriceTrendManager recPro : " + (Env.isProEnv() ? "PRO" : "UAT"));
                if (Env.isProEnv()) {
                    url = "http://203.0.113.10:8080/sunflow-bible/getDiscoveryDestinationDetail";
                } else {
                    url = "https://gateway.uat.example/restapi/soa2/12849/json/getDiscoveryDestinationDetail";
                }
            }
        } else {
            url = "https://m.travel.example/restapi/soa2/12849/json/getDiscoveryDestinationDetail";
        }

        // Plain values go straight into the map. If anything in the try block throws, the request
        // is still sent with whatever keys were added before the exception.
        Map<String, Object> request = new HashMap<>();
        try {
            request.put("destCityId", destCityId);
            request.put("fromCityId", fromCityId);
            request.put("startTime", startTime);
            request.put("includeWeekend", includeWeekend);
            request.put("travelDays", travelDays);
            request.put("hotelLevel", hotelLevel);
            request.put("productType", productType);
            request.put("isPriceTrendNeeded", isPriceTrend);

            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", User.getUserID());
            userInfo.put("cid", ClientID.getClientID());
            userInfo.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            request.put("userInfo", userInfo);

            // The coordinate is optional: with no cached fix the key is left out rather than sent
            // empty.
            CTCoordinate2D coord2D = CTLocationUtil.getCachedCoordinate();
            if (coord2D != null) {
                JSONObject coordinate = new JSONObject();
                coordinate.put("lon", coord2D.longitude);
                coordinate.put("lat", coord2D.latitude);
                request.put("coordinate", coordinate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "request : " + request.toString() + " \n" + " url : " + url);

        // The request is built from the relative service path and this map, expects a fastjson
        // JSONObject body, and gives up after TIMEOUT_MS.
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryDestinationDetail", request, JSONObject.class);
        httpRequest.timeout(TIMEOUT_MS);
        CTHTTPClient ctHttpClient = CTHTTPClient.getInstance();
        ctHttpClient.sendRequest(httpRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                try {
                    // The fastjson body is serialized and re-parsed as an org.json object so the
                    // parsers can use the opt* readers. A null body or malformed text lands in the
                    // catch below and reports failure.
                    String body = response.responseBean.toJSONString();
                    LogUtil.e(TAG, "onResponse : " + body);
                    org.json.JSONObject responseObject = new org.json.JSONObject(body);

                    // Success means different things per mode: trend mode needs a built
                    // trendModel, and details mode needs at least one detail entry. Anything else
                    // falls through to notifyListener(false).
                    if (isPriceTrend) {
                        parseTrend(responseObject);
                        if (trendModel != null) {
                            notifyListener(true);
                            return;
                        }
                    } else {
                        parseDetails(responseObject);
                        if (details != null && details.size() > 0) {
                            notifyListener(true);
                            return;
                        }
                    }
                    notifyListener(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyListener(false);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Network and service errors report failure the same way an unusable body does.
                LogUtil.d(TAG, "Failed : " + error.exception.getMessage());
                notifyListener(false);
            }
        });

    }

    /**
     * Builds trendModel from the first element of priceTrend only; trendModel stays null when
     * priceTrend or its trends array is missing or empty. Details and weather are parsed from the
     * same response and attached when present, so a trend result can carry the hotel list and
     * weather too. A JSONException resets trendModel to null, which makes the caller report
     * failure.
     */
    private void parseTrend(org.json.JSONObject responseObject) {
        JSONArray priceTrendArray = responseObject.optJSONArray("priceTrend");
        if (priceTrendArray != null && priceTrendArray.length() > 0) {
            try {
                org.json.JSONObject priceTrendObject = priceTrendArray.getJSONObject(0);
                if (priceTrendObject != null) {

                    JSONArray trends = priceTrendObject.optJSONArray("trends");
                    if (trends != null && trends.length() > 0) {
                        trendModel = new PriceTrendData();
                        List<PriceTrendData.PriceTrendDay> dayList = new ArrayList<>();
                        // Adds one PriceTrendDay per trends entry, in response order; a missing
                        // date reads as an empty string and a missing price as 0.
                        for (int j = 0; j < trends.length(); j++) {
                            org.json.JSONObject dayObject = trends.optJSONObject(j);
                            PriceTrendData.PriceTrendDay priceTrendDay = new PriceTrendData.PriceTrendDay();
                            priceTrendDay.setDate(dayObject.optString("date"));
                            priceTrendDay.setPrice(dayObject.optInt("price"));

                            dayList.add(priceTrendDay);
                        }

                        // Runs before the remaining trend fields are set, so details and weather
                        // are ready to attach at the end of this block.
                        parseDetails(responseObject);

                        trendModel.setDayList(dayList);

                        // The scalar fields are copied from the keys shown here, with optInt and
                        // optString giving 0 or an empty string when a key is absent; the selected
                        // day is this call's travelDays.
                        trendModel.setDayCount(priceTrendObject.optInt("meanPrice"));
                        trendModel.setSelectedDay(travelDays);

                        trendModel.setCity(responseObject.optString("sequenceId"));
                        trendModel.setStartDate(priceTrendObject.optString("productType"));
                        // 多个类型时优先TOTAL
                        JSONArray trendTypesArray = responseObject.optJSONArray("trendTypes");
                        // A single type is used whatever its value. With several types only TOTAL
                        // is taken, so [HOTEL, TOTAL] sets TOTAL while [HOTEL, FLIGHT] leaves the
                        // end date unset.
                        if (trendTypesArray != null && trendTypesArray.length() > 0) {
                            if (trendTypesArray.length() == 1) {
                                trendModel.setEndDate(trendTypesArray.optString(0));
                            } else {
                                for (int k = 0; k < trendTypesArray.length(); k++) {
                                    String type = trendTypesArray.optString(k);
                                    if ("TOTAL".equals(type)) {
                                        trendModel.setEndDate(type);
                                        break;
                                    }
                                }
                            }
                        }

                        // An empty or absent detail list is not attached, and the weather is
                        // attached only if the response had a weather object.
                        if (details != null && details.size() > 0) {
                            trendModel.setHotelList(details);
                        }
                        if (weather != null) {
                            trendModel.setWeather(weather);
                        }

                    }
                }
            } catch (JSONException e) {
                trendModel = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds details from priceTrendDetails and, separately, weather from the weather object.
     * When the array is absent or empty, details keeps its prior value, which is null after the
     * reset in loadPriceTrend. A JSONException on any entry discards the whole list rather than
     * keeping the entries read so far.
     */
    private void parseDetails(org.json.JSONObject responseObject) {
        JSONArray detailsArray = responseObject.optJSONArray("priceTrendDetails");
        if (detailsArray != null && detailsArray.length() > 0) {
            try {
                details = new ArrayList<>();
                for (int k = 0; k < detailsArray.length(); k++) {
                    org.json.JSONObject detailObject = detailsArray.getJSONObject(k);
                    HotelPriceInfo priceInfo = new HotelPriceInfo();
                    // Each setter takes the value of the JSON key beside it; absent keys give 0
                    // for ints and an empty string for strings.
                    priceInfo.setRoomCount(detailObject.optInt("destCityId"));
                    priceInfo.setPhone(detailObject.optString("destCityName"));
                    priceInfo.setUrl(detailObject.optString("endTime"));
                    priceInfo.setScore(detailObject.optInt("fromCityId"));
                    priceInfo.setAddress(detailObject.optString("fromCityName"));
                    priceInfo.setCommentCount(detailObject.optInt("price"));
                    priceInfo.setMinPrice(detailObject.optInt("priceDiff"));
                    priceInfo.setHotelName(detailObject.optString("productType"));
                    priceInfo.setTag(detailObject.optString("startTime"));
                    priceInfo.setSellCount(detailObject.optInt("travelDays"));
                    priceInfo.setBrand(detailObject.optString("switchUrl"));
                    priceInfo.setLevel(detailObject.optInt("htlStar"));

                    // GHTL扩展
                    if ("GHTL".equals(priceInfo.getHotelName())) {
                        org.json.JSONObject extData = detailObject.optJSONObject("extData");
                        // An average price is set only for entries whose productType value is GHTL
                        // and only when extData contains futurePrice; all other entries leave it
                        // unset.
                        if (extData != null && extData.has("futurePrice")) {
                            String averagePrice = extData.optString("futurePrice");
                            priceInfo.setAveragePrice(averagePrice);
                        }
                    }

                    details.add(priceInfo);
                }
            } catch (JSONException e) {
                details = null;
                e.printStackTrace();
            }
        }
        // Weather is read even when no details were found. A missing maximum becomes 999 and a
        // missing minimum becomes -999.
        org.json.JSONObject weatherObject = responseObject.optJSONObject("weather");
        if (weatherObject != null) {
            weather = new WeatherInfoModel();
            weather.maxTemperature = weatherObject.optInt("maxTemperature", 999);
            weather.minTemperature = weatherObject.optInt("minTemperature", -999);
        }
    }

    /**
     * Posts the outcome to the main thread; the Runnable reads trendModel, details and
     * isPriceTrend when it runs, not when it is posted. A true result calls a loaded callback only
     * if the matching model is non-null. Every other case, including a false result, ends in
     * onResult, which is passed the mode.
     */
    private void notifyListener(final boolean result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "notify : " + result);
                if (result) {
                    if (isPriceTrend) {
                        if (trendModel != null) {
                            listener.onTrendLoaded(trendModel);
                            return;
                        }
                    } else {
                        if (details != null) {
                            // weather is null here when the response had no weather object.
                            listener.onDetailsLoaded(details, weather);
                            return;
                        }
                    }
                }
                listener.onResult(isPriceTrend);
            }
        });
    }

    /**
     * Callbacks for a load, all invoked on the main thread; at most one of them runs per response
     * or error.
     */
    public interface PriceTrendListener {
        void onResult(boolean isPriceTrend);

        void onTrendLoaded(PriceTrendData data);

        void onDetailsLoaded(List<HotelPriceInfo> details, WeatherInfoModel weather);
    }

}
