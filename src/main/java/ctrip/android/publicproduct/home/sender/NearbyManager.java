/*
 * Requests nearby points of interest for one business type around a coordinate and delivers them
 * to a listener on the main thread after a fixed delay. requestNearby builds the body, stores
 * businessType and the listener in fields, and sends the request through SOAHTTPHelperV2, keeping
 * a token for cancelRequest. When a response's resultInfo.result is 1, parseNearbyList refills the
 * shared results list with up to 20 MapPoi entries. notifyResult then posts the outcome together
 * with businessType and that list. The httpCallback field holds a second handler that reads a raw
 * HTTP body and follows the same result check and parse path.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.publicproduct.home.view.model.GeoPoint;
import ctrip.android.publicproduct.home.view.model.MapPoi;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NearbyManager {

    private String logTag = NearbyManager.class.getSimpleName();

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Ten-second timeout set on each request before it is sent.
     */
    private final int timeoutMillis = 10000;

    /**
     * Delay before the listener is called, applied to success and failure alike.
     */
    private final int notifyDelayMillis = 1000;

    //cancel request
    private String requestToken;
    /**
     * 回调接口
     */
    private NearbyListener listener;

    /**
     * One list reused across requests: parseNearbyList clears and refills it. The listener
     * receives this same instance, so its contents change when the next successful response is
     * parsed.
     */
    private ArrayList<MapPoi> results = new ArrayList<>();

    /**
     * Set by requestNearby and read both when tagging parsed points and when the delayed
     * notification runs.
     */
    private String businessType = "";

    /**
     * Reads the raw body as UTF-8. Errors from that read are rethrown unchecked through
     * sneakyThrow, while JSON errors are reported as a failure.
     */
    CtripHTTPCallbackV2 httpCallback = new CtripHTTPCallbackV2() {
        @Override
        public void onFailure(CtripHttpFailure failure) {
            notifyResult(false);
        }

        @Override
        public void onResponse(CtripHttpResponse response) {
            try {
                String respStr = new String(response.getResponse().body().bytes(), "utf-8");
                LogUtil.d(logTag, "respStr==" + respStr);
                try {
                    JSONObject jsonObject = new JSONObject(respStr);
                    if (jsonObject == null) {
                        notifyResult(false);
                    } else {
                        JSONObject resultObj = jsonObject.optJSONObject("resultInfo");
                        // A missing resultInfo makes resultObj null. The resulting
                        // NullPointerException is caught below and reported as a failure.
                        int resultCode = resultObj.optInt("result");
                        resultObj.optInt("errorCode");
                        resultObj.optString("resMessage");
                        if (1 == resultCode) {
                            parseNearbyList(jsonObject);
                            notifyResult(true);
                        } else {
                            notifyResult(false);
                        }
                    }
                } catch (Exception e) {
                    notifyResult(false);
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    };

    public interface NearbyListener {

        void onNearbyResult(String businessType, boolean isSuccess, ArrayList<MapPoi> results);

    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so a checked exception leaves undeclared with its
        // original type. The return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        if (!StringUtil.emptyOrNull(requestToken)) {
            SOAHTTPHelperV2.getInstance().cancelRequest(requestToken);
        }
    }

    /**
     * 请求
     * @param listener 回调接口
     */
    public void requestNearby(String businessType, double longitude, double latitude, String plotType,
                              boolean domestic, float radius, NearbyListener listener) {
        // Stored before sending. Because parse and notify read the field later, a newer call also
        // changes the label that a still-pending callback passes on.
        this.businessType = businessType;
        Map<String, Object> body = new HashMap<>();
        try {
            body.put("buType", businessType);
            body.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            JSONObject coord = new JSONObject();
            coord.put("longitude", longitude);
            coord.put("latitude", latitude);
            // plotType travels inside coord beside the longitude and latitude.
            coord.put("plotType", plotType);
            body.put("coord", coord);
            body.put("domestic", domestic);
            body.put("radius", radius);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.listener = listener;

        final BaseHTTPRequest req = BaseHTTPRequest.buildReqeust("11600/json/getNearbyData", body);

        req.setTimeout(timeoutMillis);
        // The token returned here is what cancelRequest uses.
        requestToken = SOAHTTPHelperV2.getInstance().sendRequest(req, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                this.handleResponse(response);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception ex) {
                notifyResult(false);
            }

            public void handleResponse(com.alibaba.fastjson.JSONObject responseObject) {
                try {
                    String respStr = responseObject.toJSONString();
                    LogUtil.d(logTag,"respStr=="+respStr);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(respStr);
                    if (jsonObject == null) {
                        notifyResult(false);
                        return;
                    }

                    // As in httpCallback, a missing resultInfo leads to a NullPointerException
                    // that the catch below turns into a failure.
                    org.json.JSONObject resultObj = jsonObject.optJSONObject("resultInfo");
                    int resultCode = resultObj.optInt("result");
                    int errorCode = resultObj.optInt("errorCode");
                    String resMessage = resultObj.optString("resMessage");

                    // Only result code 1 counts as success; any other value, including the 0 that
                    // optInt gives for a missing key, is a failure.
                    if (1 == resultCode) {
                        parseNearbyList(jsonObject);
                        notifyResult(true);
                    } else {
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
     * The runnable reads results and businessType when it runs one second later, not when
     * notifyResult is called. A failure passes whatever the last successful parse left in results.
     */
    private void notifyResult(final boolean success) {
        if (listener != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onNearbyResult(businessType, success, results);
                    LogUtil.d(logTag, "notify result : " + success);
                }
            }, notifyDelayMillis); //延迟1000ms返回
        }
    }

    /**
     * 解析响应成功列表数据
     */
    private void parseNearbyList(org.json.JSONObject result) {
        // Cleared before parsing, so results holds only this response's points.
        if(!HomeViewUtil.isListEmpty(results))
            results.clear();
        // Caps the parse at 20 array positions: with 35 items arrCount becomes 20, and with 8
        // items all 8 are read.
        int count = 20;
        if (result != null) {
            org.json.JSONArray nearbyList = result.optJSONArray("nearbyDataList");
            LogUtil.d(logTag, "getNearbyDataList : nearbyList=="+(nearbyList == null ? 0 : nearbyList.length()));
            if (nearbyList != null && nearbyList.length() > 0) {
                int arrCount = nearbyList.length();
                if (arrCount > count)
                    arrCount = count;
                for (int i = 0; i < arrCount; i++) {
                    // Non-object entries are skipped but still use up one of the 20 positions,
                    // since the cap counts array indexes.
                    org.json.JSONObject item = nearbyList.optJSONObject(i);
                    if (item != null) {
                        MapPoi poi = new MapPoi();
                        poi.category = businessType;
                        // Several MapPoi fields carry values from differently named keys: price
                        // goes into name, rating into address, comment into phone and imgUrl into
                        // brand. Readers of MapPoi must follow this mapping.
                        poi.updateTime = item.optLong("id");
                        poi.title = item.optString("name");
                        poi.distance = item.optInt("distance");
                        poi.name = item.optString("price");
                        poi.iconUrl = item.optString("feature");
                        poi.detailUrl = item.optString("url");
                        poi.address = item.optString("rating");
                        poi.phone = item.optString("comment");
                        poi.score = item.optInt("star");
                        poi.duration = item.optInt("saleVolumePerMonth");
                        poi.brand = item.optString("imgUrl");

                        // A missing "coord" object leaves the location at its defaults.
                        org.json.JSONObject coordObj = item.optJSONObject("coord");
                        GeoPoint location = new GeoPoint();
                        if (coordObj != null) {
                            location.latitude = coordObj.optDouble("latitude");
                            location.longitude = coordObj.optDouble("longitude");
                            location.address = coordObj.optString("plotType");
                        }
                        poi.location = location;

                        // strongTags strings are appended to poi.tags in array order, and the
                        // weakTags strings below go to poi.images the same way.
                        org.json.JSONArray strongTags = item.optJSONArray("strongTags");
                        if (strongTags != null && strongTags.length() > 0) {
                            for (int j = 0; j < strongTags.length(); j++) {
                                String tag = strongTags.optString(j);
                                poi.tags.add(tag);
                            }
                        }

                        org.json.JSONArray weakTags = item.optJSONArray("weakTags");
                        if (weakTags != null && weakTags.length() > 0) {
                            for (int k = 0; k < weakTags.length(); k++) {
                                String tag = weakTags.optString(k);
                                poi.images.add(tag);
                            }
                        }

                        // Only entries that were JSON objects are added, so the list can be
                        // shorter than arrCount.
                        results.add(poi);
                    }
                }
            }
        }
    }
}
