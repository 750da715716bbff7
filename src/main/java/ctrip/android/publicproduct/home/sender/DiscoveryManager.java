/*
 * Builds and sends a discovery-home request and hands the outcome to a listener on the main
 * thread. requestDiscovery fills a body map with user, device, screen size, an optional city
 * filter, cached location and a phone-type string. It stores the listener and sends the request
 * through SOAHTTPHelperV2, keeping the returned token so cancelRequest can stop the request. The
 * callback parses the response, keeps the raw JSON in responseJson when its Result flag is true,
 * and notifyResult posts the outcome to the listener. The listener, responseJson, hasCoordinate
 * and tabNum are instance fields, so each new request overwrites what the previous one left.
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
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoveryManager {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * delivers the HTTP callback.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Timeout in milliseconds, applied to each request through setTimeout before it is sent.
     */
    private final int timeoutMillis = 5000;

    private final int retryLimit = 3;

    private final int maxPageCount = 3;

    private String logTag = "HomeDiscoveryManager";

    private int tabNum = 0;

    private int pageIndex = 0;

    private DiscoveryListener listener;

    /**
     * 有无经纬度信息
     */
    private boolean hasCoordinate;

    private long requestTime = 0;

    /**
     * Raw text of the last response whose Result was true. A failure does not clear it, so a
     * failure callback receives the previous successful response, or null if none has arrived.
     */
    private String responseJson;

    //cancel request
    private String requestToken;

    public interface DiscoveryListener {

        void onResult(boolean isSuccess, boolean hasCoordinate, String resultJson);

    }

    /**
     * Does nothing until requestDiscovery has stored a token.
     */
    public void cancelRequest() {
        if (!StringUtil.emptyOrNull(requestToken)) {
            SOAHTTPHelperV2.getInstance().cancelRequest(requestToken);
        }
    }

    /**
     * The index argument goes out as TabNum and count as PageIndex. A null cities list leaves
     * FilterCities out of the body, and requestTime records when the call started.
     */
    public void requestDiscovery(int index, int count, ArrayList<Integer> cities, DiscoveryListener l) {
        requestTime = System.currentTimeMillis();
        Map<String, Object> body = new HashMap<>();
        // An exception while filling the body is printed, and the request is still sent with
        // whatever keys were added before it.
        try {
            body.put("UID", User.getUserID());
            body.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            body.put("PageIndex", count);
            body.put("TabNum", index);
            if (cities != null) {
                body.put("FilterCities", cities);
            }
            JSONObject screen = new JSONObject();
            screen.put("Width", DeviceUtil.getWindowWidth());
            screen.put("Height", DeviceUtil.getWindowHeight());
            body.put("ScreenSize", screen);

            addLocationInfo(body);
            addPhoneType(body);
            // tabNum is only updated when every earlier step succeeded, so after an exception it
            // keeps the previous request's value.
            tabNum = index;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is stored before sending, so notifyResult, which reads this field, reaches
        // the caller of the latest request.
        listener = l;

        final BaseHTTPRequest req = BaseHTTPRequest.buildReqeust("11529/json/GetDiscoveryHome", body);

        req.setTimeout(timeoutMillis);
        // The token returned here is what cancelRequest uses.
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
                    // The fastjson object is serialized and parsed again with org.json, so
                    // optBoolean can fall back to false when Result is missing.
                    String respStr = responseObject.toJSONString();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(respStr);
                    if (jsonObject != null) {
                        boolean result = jsonObject.optBoolean("Result", false);
                        if (result) {
                            if (tabNum == 0) {
                            }

                            responseJson = respStr;
                            notifyResult(true);
                        }
                        else {
                            notifyResult(false);
                        }
                    }
                    else {
                        notifyResult(false);
                    }
                }
                catch (Exception e) {
                    // Parse errors are reported as a failure rather than thrown out of the
                    // callback.
                    notifyResult(false);
                }
            }
        });
    }

    /**
     * With no listener the result is dropped. Otherwise the callback runs later on the main thread
     * and reads responseJson at that time.
     */
    private void notifyResult(final boolean ret) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // hasCoordinate is read when the callback runs, not when the request was
                    // built. It is reset for each request, so it reflects whether the latest
                    // request found a cached coordinate.
                    listener.onResult(ret, hasCoordinate, responseJson);
                    LogUtil.d(logTag, "notify result : " + ret);
                }
            });
        }
    }

    /**
     * 添加定位信息（经纬度、城市信息）
     */
    private void addLocationInfo(Map<String, Object> params) {
        // Cleared first, so a request without a cached coordinate does not inherit true from an
        // earlier request.
        hasCoordinate = false;
        try {
            CTCtripCity ctripCity = null;
            CTCoordinate2D coordinate = null;

            coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                JSONObject coor = new JSONObject();
                coor.put("Longitude", coordinate.longitude);
                coor.put("Latitude", coordinate.latitude);
                params.put("Coordinate", coor);//经纬度
                hasCoordinate = true;
                LogUtil.d(logTag, "coordinate : " + coor.toString());
            }

            ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
                // Only the first city entry is sent. An empty list or a null first entry leaves
                // CityID and CityName out of the body.
                if (cityEntities != null && cityEntities.size() != 0 && cityEntities.get(0) != null) {
                    params.put("CityID", cityEntities.get(0).CityID);
                    params.put("CityName", cityEntities.get(0).CityName);
                    LogUtil.d(logTag, "ctripCity, Name : " + cityEntities.get(0).CityName + ", cityID : " + cityEntities.get(0).CityID);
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
