/*
 * Sends one travel-explore request for a destination city and country and returns the raw response
 * JSON to a listener on the main thread. requestExplore fills a body with user, device,
 * destination, screen size, city status, cached location and a phone-type string. It stores the
 * listener and sends the request through SOAHTTPHelperV2, keeping the token. The callback keeps
 * the response text in responseJson when its Result flag is true, and notifyResult posts the
 * outcome. Each call replaces the listener and, on success, responseJson.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TravelExpManager {

    private final String logTag = "HomeTravelExpManager";

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int timeoutMillis = 5000;

    private boolean pending = false;

    private String[] categories = new String[]{"Label", "Album", "Product"};

    private TravelExpListener listener;

    /**
     * Last response text whose Result was true. A failure leaves it as it was, so a failure
     * callback receives the previous successful response, or null if none has arrived.
     */
    private String responseJson;

    //cancel request
    private String requestToken;


    /**
     * All arguments are sent unchanged under Destination and CityStatus keys. Exceptions while
     * building the body are printed, and the request is still sent with the keys added so far.
     */
    public void requestExplore(long cityID, String cityName, int countryID, String countryName, int cityStatus, TravelExpListener listener) {
        Map<String, Object> body = new HashMap<>();
        try {
            body.put("UID", User.getUserID());
            body.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            body.put("DestinationCityID", cityID);
            body.put("DestinationCityName", cityName);
            body.put("DestinationCountryID", countryID);
            body.put("DestinationCountryName", countryName);
            JSONObject screen = new JSONObject();
            screen.put("Width", DeviceUtil.getWindowWidth());
            screen.put("Height", DeviceUtil.getWindowHeight());
            body.put("ScreenSize", screen);
            body.put("CityStatus", cityStatus);
            addLocationInfo(body);
            addPhoneType(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored before sending, so notifyResult reaches the caller of the latest request.
        this.listener = listener;

        final BaseHTTPRequest req = BaseHTTPRequest.buildReqeust("11529/json/TravelExplore", body);
        req.setTimeout(timeoutMillis);
        // The token returned here is kept for cancelling the request.
        requestToken = SOAHTTPHelperV2.getInstance().sendRequest(req, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                this.handleResponse(response);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception ex) {
                LogUtil.d(logTag, "serviceFailed : " + ex.getMessage());
                notifyResult(false);
            }

            public void handleResponse(JSONObject responseObject) {
                LogUtil.d(logTag, "serviceSuccess");
                try {
                    String respStr = responseObject.toJSONString();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(respStr);
                    // Result falls back to false when missing, so a response without it is
                    // reported as a failure.
                    boolean result = jsonObject.optBoolean("Result", false);
                    LogUtil.d(logTag, "serviceResult : " + result);
                    if (result) {
                        responseJson = respStr;
                        notifyResult(true);
                    }
                    else {
                        notifyResult(false);
                    }
                }
                catch (Exception e) {
                    notifyResult(false);
                }
            }
        });
    }

    /**
     * The runnable reads responseJson when it runs on the main thread; with no listener the result
     * is dropped.
     */
    private void notifyResult(final boolean success) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(success, responseJson);
                    LogUtil.d(logTag, "notify result : " + success);
                }
            });
        }
    }

    public interface TravelExpListener {

        void onResult(boolean isSuccess, String resultJson);

    }

    /**
     * 添加定位信息（经纬度、城市信息）
     */
    private void addLocationInfo(Map<String, Object> params) {
        try {
            CTCtripCity ctripCity = null;
            CTCoordinate2D coordinate = null;

            coordinate = CTLocationUtil.getCachedCoordinate();
            // The coordinate goes under lowercase keys, while the city keys below are capitalized,
            // so renaming either changes what the request carries.
            if (coordinate != null) {
                org.json.JSONObject coordinateJson = new org.json.JSONObject();
                coordinateJson.put("longitude", coordinate.longitude);
                coordinateJson.put("latitude", coordinate.latitude);
                params.put("coordinate", coordinateJson);//经纬度
                LogUtil.d(logTag, "coordinate : " + coordinateJson.toString());
            }

            ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
                // Only the first city entry is sent. An empty list or a null first entry leaves
                // CityID and CityName out of the body.
                if (cityEntities != null && cityEntities.size() != 0) {
                    if(cityEntities.get(0) != null){
                        params.put("CityID", cityEntities.get(0).CityID);
                        params.put("CityName", cityEntities.get(0).CityName);
                        LogUtil.d(logTag, "ctripCity, Name : " + cityEntities.get(0).CityName + ", cityID : "
                                + cityEntities.get(0).CityID);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加设备
     */
    private void addPhoneType(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // Joins four build properties with dashes, for example manufacturer M, brand B, model X1
        // and release 13 give "M-B-X1-13".
        sb.append(Build.MANUFACTURER).append("-").append(Build.BRAND).append("-").append(Build.MODEL).append("-").append(Build.VERSION.RELEASE);
        try {
            params.put("PhoneType", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
