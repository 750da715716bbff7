/*
 * Sends one discovery-home request and reports its outcome on the main thread. requestHome builds
 * the query map from user, device, paging, an optional city filter, screen size, cached location
 * and phone details. It stores the callback and the request in fields, then sends the request with
 * a 5-second timeout. The network callback checks the "Result" flag and calls notifyResult, which
 * posts to the main looper and reads callback, hasCoordinate and responseJson from the fields when
 * it runs. These fields are shared, so a newer requestHome replaces the callback and the request
 * that an earlier call reports to or cancels.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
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

public class DiscoveryHomeSender2 {
    private final int timeoutMs = 5000;
    private final int maxRetries = 3;
    private final int retryDelay = 3;

    /**
     * Bound to the main looper, so every onResult call runs on the UI thread, whatever thread the
     * HTTP callback used.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ResultCallback callback;
    private CTHTTPRequest request;
    /**
     * Set only on a successful response and never cleared, so a failed request reports the body
     * from the last success, or null before any success.
     */
    private String responseJson;
    /**
     * Reset at the start of each requestHome, so it reflects the location cache only as of the
     * latest request.
     */
    private boolean hasCoordinate;
    private int tabNum = 0;
    private int pageIndex = 0;
    private long requestTime = 0;
    private String logTag = "HomeDiscoveryManager";

    public interface ResultCallback {
        void onResult(boolean result, boolean hasCoordinate, String responseJson);
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Only the most recent request can be cancelled, because each requestHome overwrites this
        // field.
        if (request != null) {
            CTHTTPClient.getInstance().cancelRequest(request);
        }
    }

    public void requestHome(int tabNum, int pageIndex, ArrayList<Integer> cityIds, ResultCallback resultCallback) {
        requestTime = System.currentTimeMillis();
        hasCoordinate = false;
        Map<String, Object> map = new HashMap<>();
        // An exception while filling the map is only printed. The request still goes out with the
        // keys already put, and this.tabNum keeps its old value if the failure comes before that
        // line.
        try {
            map.put("UID", User.getUserID());
            map.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            map.put("PageIndex", pageIndex);
            map.put("TabNum", tabNum);
            // FilterCities is left out when cityIds is null, but an empty list is still sent.
            if (cityIds != null) {
                map.put("FilterCities", cityIds);
            }
            JSONObject screenSize = new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            map.put("ScreenSize", screenSize);
            putLocation(map);
            putPhoneType(map);
            this.tabNum = tabNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before sending because notifyResult reads this field when the response arrives.
        callback = resultCallback;

        // ======================== 准备查询参数 ========================
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(/*相对路径*/"11529/json/GetDiscoveryHome", map, JSONObject.class)/*提供查询参数和返回值类型*/;
        httpRequest.timeout(5 * 1000)/*超时设置，单位为毫秒*/;
        request = httpRequest;
        // ======================== SDK发送 ========================
        CTHTTPClient.getInstance().sendRequest(httpRequest/*查询参数*/, new CTHTTPCallback<JSONObject>() {

            public void onResponse(CTHTTPResponse<JSONObject> response) {
                LogUtil.d(logTag, "serviceSuccess");
                try {
                    // The fastjson bean is serialized again and parsed with org.json only to read
                    // the "Result" flag, and a missing flag counts as false. A null responseBean
                    // or unparsable text ends in the catch, which reports false.
                    String responseJson = response.responseBean.toJSONString();
                    org.json.JSONObject jsonObj = new org.json.JSONObject(responseJson);
                    if (jsonObj == null || !jsonObj.optBoolean("Result", false)) {
                        notifyResult(false);
                    } else {
                        // 通知结果
                        if (DiscoveryHomeSender2.this.tabNum == 0) {
                        }
                        DiscoveryHomeSender2.this.responseJson = responseJson;
                        notifyResult(true);
                    }
                } catch (Exception e) {
                    notifyResult(false);
                }
            }

            public void onError(CTHTTPError error) {
                LogUtil.d(logTag, "serviceFailed : " + error.exception.getMessage());
                // 通知结果
                notifyResult(false);
            }
        }/*请求结束后的回调*/);
    }

    /**
     * Checks callback for null now, but the runnable reads callback, hasCoordinate and
     * responseJson again when it runs, so it delivers any values a later requestHome set in
     * between.
     */
    private void notifyResult(final boolean result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, hasCoordinate, responseJson);
                    LogUtil.d(logTag, "notify result : " + result);
                }
            });
        }
    }

    /**
     * 设置当前城市信息
     */
    private void putLocation(Map<String, Object> params) {
        // An exception here is printed and swallowed, so the map may hold the coordinate without
        // the city, or neither.
        try {
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                JSONObject coordinateJson = new JSONObject();
                coordinateJson.put("Longitude", coordinate.longitude);
                coordinateJson.put("Latitude", coordinate.latitude);
                params.put("Coordinate", coordinateJson);
                // This is the only place the flag is set to true. Its value goes to the callback as
                // hasCoordinate.
                hasCoordinate = true;

                LogUtil.d(logTag, "coordinate : " + coordinateJson.toString());
            }
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            // Only the first city entity is used, and only when the list is non-empty and that
            // entry is non-null.
            if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0 && ctripCity.CityEntities.get(0) != null) {
                params.put("CityID", ctripCity.CityEntities.get(0).CityID);
                params.put("CityName", ctripCity.CityEntities.get(0).CityName);
                LogUtil.d(logTag, "ctripCity, Name : " + ctripCity.CityEntities.get(0).CityName + ", cityID : " + ctripCity.CityEntities.get(0).CityID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置手机型号
     */
    private void putPhoneType(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Joins manufacturer, brand, model and OS release with "-", giving at least three
        // separators.
        builder.append(android.os.Build.MANUFACTURER).append("-").append(android.os.Build.BRAND).append("-").append(android.os.Build.MODEL).append("-").append(android.os.Build.VERSION.RELEASE);
        try {
            params.put("PhoneType", builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
