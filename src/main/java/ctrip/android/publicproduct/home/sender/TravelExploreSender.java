/*
 * Sends a travel-explore query for a destination and reports the outcome on the main thread.
 * requestExplore fills the query map with user, device, destination, screen, city status, cached
 * location and phone details, then sends it with a 5-second timeout. The response handler checks
 * the "Result" flag and hands notifyResult the callback passed to that call, so overlapping
 * requests each report to their own callback. The last successful body is kept in responseJson and
 * passed again with every later failure.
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

import java.util.HashMap;
import java.util.Map;

public class TravelExploreSender {
    private final String logTag = "HomeTravelExpManager";

    private final int timeoutMs = 5000;
    /**
     * A main-looper handler, so onResult runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private CTHTTPRequest request;
    /**
     * Holds the latest successful body. Failures pass it along, so a caller sees null on failure
     * only before the first success.
     */
    private String responseJson;
    private String[] productTypes = new String[]{"Label", "Album", "Product"};
    private boolean ready = false;

    public interface ExploreResultCallback {
        void onResult(boolean result, String body);
    }

    public void requestExplore(long destinationCityID, String destinationCityName, int destinationCountryID, String destinationCountryName,
                               int cityState, ExploreResultCallback resultCallback) {
        Map<String, Object> map = new HashMap<>();
        // Exceptions while filling the map are only printed, and the request is still sent with
        // whatever keys were already added.
        try {
            map.put("UID", User.getUserID());
            map.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            map.put("DestinationCityID", destinationCityID);
            map.put("DestinationCityName", destinationCityName);
            map.put("DestinationCountryID", destinationCountryID);
            map.put("DestinationCountryName", destinationCountryName);
            JSONObject screenSize = new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            map.put("ScreenSize", screenSize);
            map.put("CityStatus", cityState);
            putLocation(map);
            putPhoneType(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ======================== 准备查询参数 ========================
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest(/*相对路径*/"11529/json/TravelExplore", map, JSONObject.class)/*提供查询参数和返回值类型*/;
        httpRequest.timeout(5 * 1000)/*超时设置，单位为毫秒*/;
        // Each call overwrites this field with its own request.
        request = httpRequest;
        // ======================== SDK发送 ========================
        CTHTTPClient.getInstance().sendRequest(httpRequest/*查询参数*/, new CTHTTPCallback<JSONObject>() {

            public void onResponse(CTHTTPResponse<JSONObject> response) {
                LogUtil.d(logTag, "serviceSuccess");
                try {
                    String responseJson = response.responseBean.toJSONString();
                    // A missing "Result" flag counts as false. A null responseBean or an
                    // unparsable body ends in the catch, which also reports false with the
                    // previously stored body.
                    org.json.JSONObject jsonObj = new org.json.JSONObject(responseJson);
                    boolean serviceResult = jsonObj.optBoolean("Result", false);
                    LogUtil.d(logTag, "serviceResult : " + serviceResult);
                    if (!serviceResult) {
                        notifyResult(resultCallback, false, TravelExploreSender.this.responseJson);
                    } else {
                        // Stored before notifyResult; the posted runnable delivers this body.
                        TravelExploreSender.this.responseJson = responseJson;
                        notifyResult(resultCallback, true, responseJson);
                    }
                } catch (Exception e) {
                    notifyResult(resultCallback, false, TravelExploreSender.this.responseJson);
                }
            }

            public void onError(CTHTTPError error) {
                LogUtil.d(logTag, "serviceFailed : " + error.exception.getMessage());
                // 通知结果
                notifyResult(resultCallback, false, TravelExploreSender.this.responseJson);
            }
        }/*请求结束后的回调*/);
    }

    /**
     * The callback always runs on the main thread, with the body given here. Nothing is posted
     * when callback is null.
     */
    private void notifyResult(final ExploreResultCallback callback, final boolean result, final String body) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, body);
                    LogUtil.d(logTag, "notify result : " + result);
                }
            });
        }
    }

    /**
     * 设置当前城市信息
     */
    private void putLocation(Map<String, Object> params) {
        // An exception stops the rest of this method but is swallowed, leaving any keys already
        // put, such as a coordinate without a city.
        try {
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                // The coordinate keys here are lowercase, and the object is built with org.json
                // rather than fastjson like the screen-size object.
                org.json.JSONObject coordinateJson = new org.json.JSONObject();
                coordinateJson.put("longitude", coordinate.longitude);
                coordinateJson.put("latitude", coordinate.latitude);
                params.put("coordinate", coordinateJson);

                LogUtil.d(logTag, "coordinate : " + coordinateJson.toString());
            }
            CTCtripCity ctripCity = null;
            ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0) {
                // Only the first city entity is read, and only when it is non-null.
                CTCtripCity.CityEntity cityEntity = ctripCity.CityEntities.get(0);
                if (cityEntity != null) {
                    params.put("CityID", cityEntity.CityID);
                    params.put("CityName", cityEntity.CityName);
                    LogUtil.d(logTag, "ctripCity, Name : " + ctripCity.CityEntities.get(0).CityName + ", cityID : " + ctripCity.CityEntities.get(0).CityID);
                }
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
        // Joins manufacturer, brand, model and OS release with "-".
        builder.append(android.os.Build.MANUFACTURER).append("-").append(android.os.Build.BRAND).append("-").append(android.os.Build.MODEL).append("-").append(android.os.Build.VERSION.RELEASE);
        try {
            params.put("PhoneType", builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
