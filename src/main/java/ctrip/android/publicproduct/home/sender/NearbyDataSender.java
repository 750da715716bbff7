/*
 * Fetches nearby points of interest for a business type, turns the JSON reply into
 * HomeNearbyDataModel items and hands them to a caller-supplied callback. requestNearbyData builds
 * the parameter map, stores the callback, business type and request in fields, and sends the
 * request through CTHTTPClient. Both response paths check resultInfo.result, fill the shared
 * nearbyDataList through parseNearbyList on success, and end in notifyResult. notifyResult posts
 * to the main thread after a fixed delay, so the callback sees the field values as they are when
 * the Runnable runs. Each new call overwrites the stored callback, type and request.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.publicproduct.home.view.model.HomeNearbyCoordModel;
import ctrip.android.publicproduct.home.view.model.HomeNearbyDataModel;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyDataSender {

    /**
     * Last request sent; kept so cancelRequest4 can cancel it.
     */
    private CTHTTPRequest request;
    private NearbyDataCallback callback;
    private String logTag = NearbyDataSender.class.getSimpleName();

    /**
     * Request timeout: 10 * 1000 = 10000 ms.
     */
    private final int timeoutMs = 10 * 1000;

    /**
     * Business type of the latest request; copied into every parsed model and passed to the
     * callback.
     */
    private String buType = "";
    /**
     * A single list reused across requests: parseNearbyList clears and refills it, and this same
     * instance is handed to the callback, so a caller keeping the reference sees it change on the
     * next successful parse. A failure does not clear it, so it still holds the last parsed items.
     */
    private ArrayList<HomeNearbyDataModel> nearbyDataList = new ArrayList<>();
    /**
     * Bound to the main looper, so results reach the callback on the UI thread whatever thread the
     * HTTP callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in ms between getting a result and delivering it to the callback.
     */
    private final int delayMs = 1000;

    /**
     * Receives the business type, whether the request and the parse succeeded, and the parsed
     * list, which may be empty.
     */
    public interface NearbyDataCallback {
        void onResult(String buType, boolean isSuccess, ArrayList<HomeNearbyDataModel> list);
    }

    /**
     * Cancels the most recently sent request; does nothing if no request has been sent yet.
     */
    public void cancelRequest4(){
        if (request != null) {
            CTHTTPClient.getInstance().cancelRequest(request);
        }
    }

    /**
     * Sends to service path 11600/json/getNearbyData with buType, DeviceId, a nested coord object
     * (longitude, latitude, plotType), domestic and radius. The callback passed here is stored for
     * notifyResult; when it is null, notifyResult posts nothing.
     */
    public void requestNearbyData(final String bu, double longitude, double latitude, String plotType,
                                  boolean domestic, float radius, NearbyDataCallback nearbyDataCallback){
        buType = bu;
        Map<String, Object> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject coord;
        try {
            params.put("buType", buType);
            params.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            coord = new com.alibaba.fastjson.JSONObject();
            coord.put("longitude", longitude);
            coord.put("latitude", latitude);
            coord.put("plotType", plotType);
            params.put("coord", coord);
            params.put("domestic", domestic);
            params.put("radius", radius);
        } catch (Exception e){
            e.printStackTrace();
        }
        callback = nearbyDataCallback;
        // The response body is deserialized as a fastjson JSONObject and then re-read as an
        // org.json object in onResponse.
        CTHTTPRequest httpRequest = CTHTTPRequest.buildHTTPRequest("11600/json/getNearbyData", params,
                com.alibaba.fastjson.JSONObject.class);
        httpRequest.timeout(timeoutMs);
        request = httpRequest;
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                try {
                    // Round-trips through a string so the same org.json parsing as the other
                    // callback applies; a null responseBean throws here, and the catch reports it
                    // as a failure.
                    String respStr = response.responseBean.toJSONString();
                    LogUtil.d(logTag, "respStr==" + respStr);
                    JSONObject object = new JSONObject(respStr);
                    if (object != null) {
                        JSONObject resultInfo = object.optJSONObject("resultInfo");
                        // A missing resultInfo makes optJSONObject return null and this call
                        // throw, which the catch turns into a failure result.
                        int result = resultInfo.optInt("result");
                        int errorCode = resultInfo.optInt("errorCode");
                        String resMessage = resultInfo.optString("resMessage");
                        // Only result == 1 counts as success; any other value, including the
                        // default 0 when the field is absent, reports failure without touching the
                        // list.
                        if (1 == result) {
                            parseNearbyList(object);
                            notifyResult(true);
                        } else {
                            notifyResult(false);
                        }
                    } else {
                        notifyResult(false);
                    }
                } catch (Exception e){
                    notifyResult(false);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Network or service errors report failure, and the callback receives the previous
                // list contents.
                notifyResult(false);
            }
        });
    }

    /**
     * Callback for the CtripHTTPCallbackV2 interface; it reads the raw body as UTF-8 text and
     * applies the same resultInfo rules as requestNearbyData. When the response or its body is
     * null, neither branch runs and no result is notified.
     */
    CtripHTTPCallbackV2 responseCallback = new CtripHTTPCallbackV2() {
        @Override
        public void onFailure(CtripHttpFailure ctripHttpFailure) {
            notifyResult(false);
        }

        @Override
        public void onResponse(CtripHttpResponse response) throws IOException {
            if (response.getResponse() != null && response.getResponse().body() != null) {
                String respStr = new String(response.getResponse().body().bytes(), "utf-8");
                LogUtil.d(logTag, "respStr==" + respStr);
                try {
                    JSONObject object = new JSONObject(respStr);
                    if (object != null) {
                        JSONObject resultInfo = object.optJSONObject("resultInfo");
                        int result = resultInfo.optInt("result");
                        int errorCode = resultInfo.optInt("errorCode");
                        String resMessage = resultInfo.optString("resMessage");
                        if (1 == result) {
                            parseNearbyList(object);
                            notifyResult(true);
                        } else {
                            notifyResult(false);
                        }
                    } else {
                        notifyResult(false);
                    }
                } catch (Exception e){
                    notifyResult(false);
                }
            }
        }
    };

    // 获取结果进行回调
    private void notifyResult(final boolean success){
        // Skipped entirely when no callback is stored; otherwise the result is delivered after
        // delayMs (1000 ms) on the main thread, reading buType and nearbyDataList at that moment
        // rather than at call time.
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(buType, success, nearbyDataList);
                    LogUtil.d(logTag, "notify result : " + success);
                }
            }, delayMs);
        }
    }

    /**
     * 解析结果数据
     */
    private void parseNearbyList(JSONObject object) {
        // Caps the parsed items: a reply with 35 entries yields at most the first 20 models.
        int maxSize = 20;
        // Emptied before parsing so a successful reply replaces the old items rather than
        // appending to them; a reply without a nearbyDataList array leaves the list empty.
        if (!HomeViewUtil.isListEmpty(nearbyDataList)) {
            nearbyDataList.clear();
        }
        if (object != null) {
            JSONArray nearbyList = object.optJSONArray("nearbyDataList");
            LogUtil.d(logTag, "getNearbyDataList : nearbyList==" + (nearbyList == null ? 0 : nearbyList.length()));
            if (nearbyList != null && nearbyList.length() > 0) {
                // 取前面多少条
                int size = nearbyList.length();
                if (size > maxSize) {
                    // 最多也只需要取 20 条
                    size = maxSize;
                }
                for (int i = 0; i < size; i++) {
                    JSONObject itemJson = nearbyList.optJSONObject(i);
                    // Non-object entries are skipped but still take one of the first 20 positions,
                    // so 20 entries that include 2 non-objects give 18 models.
                    if (itemJson != null) {
                        HomeNearbyDataModel model = new HomeNearbyDataModel();
                        model.buType = buType;
                        // Missing fields fall back to org.json defaults: 0 for numbers and an
                        // empty string for strings.
                        model.id = itemJson.optLong("id");
                        model.name = itemJson.optString("name");
                        model.distance = itemJson.optInt("distance");
                        model.price = itemJson.optString("price");
                        model.feature = itemJson.optString("feature");
                        model.url = itemJson.optString("url");
                        model.rating = itemJson.optString("rating");
                        model.comment = itemJson.optString("comment");
                        model.star = itemJson.optInt("star");
                        model.saleVolumePerMonth = itemJson.optInt("saleVolumePerMonth");
                        model.imgUrl = itemJson.optString("imgUrl");

                        JSONObject coord = itemJson.optJSONObject("coord");
                        // A coordinate model is always attached; it keeps default values when the
                        // item has no coord object.
                        HomeNearbyCoordModel coordModel = new HomeNearbyCoordModel();
                        if (coord != null) {
                            coordModel.longitude = coord.optDouble("longitude");
                            coordModel.latitude = coord.optDouble("latitude");
                            coordModel.plotType = coord.optString("plotType");
                        }
                        model.coord = coordModel;
                        // 处理强标签
                        JSONArray strongTags = itemJson.optJSONArray("strongTags");
                        // Tags are appended in array order; an absent or empty array adds none.
                        if (strongTags != null && strongTags.length() > 0) {
                            for (int j = 0; j < strongTags.length(); j++) {
                                String strongTag = strongTags.optString(j);
                                model.strongTags.add(strongTag);
                            }
                        }
                        // 处理弱标签
                        JSONArray weakTags = itemJson.optJSONArray("weakTags");
                        if (weakTags != null && weakTags.length() > 0) {
                            for (int k = 0; k < weakTags.length(); k++) {
                                String weakTag = weakTags.optString(k);
                                model.weakTags.add(weakTag);
                            }
                        }
                        nearbyDataList.add(model);
                    }
                }
            }
        }
    }
}
