/*
 * Asks the server whether an incoming channel and partner link are valid, then reports the parsed
 * reply through CheckCallback on the main thread. check stores the callback and request, logs a
 * tracking event and sends the request with a five-second timeout. A reply goes through
 * handleResponse, which fills this instance's fields, and then notifyResult, which logs a result
 * event and calls back. HTTP errors and parse failures report false. The parsed fields are shared
 * between the parse and the posted runnable, so an instance holds only its latest reply, and
 * cancel affects only the last request sent.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 上层渠道响应
 */
public class ChannelChecker {
    //关闭按钮
    private int closeButton = 1;
    //获取请求
    private CTHTTPRequest request;
    //网络请求接口
    private CheckCallback callback;
    //为匹配上渠道的实时返回
    private int returnImmediately;
    //handle
    private Handler handler = new Handler(Looper.getMainLooper());
    //回调返回数据
    private int channel;
    /**
     * These fields are overwritten by each handleResponse and read later, when notifyResult's
     * runnable runs on the main thread.
     */
    private String partnerLink;
    private String floatName;
    private String floatIcon;
    private int duration;
    private String appPackage;
    private String awakenStyle;
    private List<BlacklistItem> blacklist;
    /**
     * Request timeout in milliseconds, applied in check.
     */
    private final int timeoutMillis = 5 * 1000;

    /**
     * onResult arrives on the main thread. result is true only when channel is nonzero and both
     * partnerLink and floatName are non-empty; hideClose is true only when the reply's closeButton
     * was 0.
     */
    public interface CheckCallback {
        /**
         * 回调返回数据
         *
         * @param hideClose 是否隐藏关闭按钮 true:隐藏
         */
        void onResult(boolean result, int channel, String partnerLink, String floatName, int duration, String floatIcon, Boolean hideClose, String appPackage, String awakenStyle,
                      List<BlacklistItem> blacklist);
    }

    /**
     * The value comes either from the last server reply or from setReturnImmediately;
     * UniversalLinkManager.updateCheckState reads and clears it.
     */
    public int getReturnImmediately() {
        return returnImmediately;
    }

    public void setReturnImmediately(int returnImmediately) {
        this.returnImmediately = returnImmediately;
    }

    /**
     * Only the request stored by the latest check is cancelled; the stored callback is left in
     * place.
     */
    public void cancel() {
        if (request != null) {
            CTHTTPClient.getInstance().cancelRequest(request);
        }
    }


    /**
     * 发起渠道校验请求
     */
    public void check(final int channelApp, final String partnerLink, JSONObject urlParams, CheckCallback callback) {
        // The fields are filled inside try so that a failing header, user or device lookup is only
        // logged. The request is still sent with whatever was put before the failure.
        Map params = new HashMap();
        try {
            params.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
            params.put("UID", User.getUserID());
            params.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            params.put("channel", channelApp);
            params.put("partnerlink", partnerLink);
            params.put("platform", "android");
            // The "params" key is sent only when the caller supplied URL parameters.
            if (urlParams != null) {
                params.put("params", urlParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The validity-check event is logged before the request is sent, whatever its outcome.
        HashMap trackingParams = new HashMap();
        trackingParams.put("channel_app", "" + channelApp);
        trackingParams.put("partner_link", partnerLink);
        HomeTrackUtil.logAction("o_wake_check_valid", trackingParams);

        // notifyResult reads the callback from this field, so it must be set before the request
        // can answer.
        this.callback = callback;
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("11867/json/checkOutsiteChannel", params, JSONObject.class);
        request.timeout(timeoutMillis);
        this.request = request;
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {

            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // The fastjson bean is turned back into text so that handleResponse can parse it
                // with org.json.
                handleResponse(response.responseBean.toJSONString());
            }

            @Override
            public void onError(CTHTTPError error) {
                notifyResult(false);
            }
        });
    }

    /**
     * 返回数据
     *
     * @param response
     */
    private void handleResponse(String response) {
        LogUtil.e("universalLink", "response : " + response);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
            // A missing channel reads as 0, which later makes the result false. A missing duration
            // reads as -1, which notifyResult turns into 30.
            channel = jsonObject.optInt("channel");
            partnerLink = jsonObject.optString("partnerlink");
            floatName = jsonObject.optString("floatname");
            floatIcon = jsonObject.optString("floaticon");
            duration = jsonObject.optInt("duration", -1);
            appPackage = jsonObject.optString("appPackage");
            awakenStyle = jsonObject.optString("awakenStyle","0");

            returnImmediately = jsonObject.optInt("returnImmediately");
            // The close button stays visible unless the server sends closeButton 0.
            closeButton = jsonObject.optInt("closeButton",1);
            JSONArray blacklistArray;
            // Cleared first so that a blacklist from an earlier reply never carries over into this
            // one.
            blacklist = null;
            if (jsonObject.has("blacklist")) {
                blacklistArray = jsonObject.optJSONArray("blacklist");
                // The blacklist is rebuilt from a non-empty array. A missing or empty one leaves
                // it null.
                if (blacklistArray != null && blacklistArray.length() > 0) {
                    blacklist = new ArrayList<>();
                    org.json.JSONObject itemJson;
                    BlacklistItem item;
                    for (int i = 0; i < blacklistArray.length(); i++) {
                        itemJson = blacklistArray.optJSONObject(i);
                        // Array entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (itemJson != null) {
                            item = new BlacklistItem();
                            item.type = itemJson.optInt("type");
                            item.value = itemJson.optString("value");
                            blacklist.add(item);
                        }
                    }
                }
            }

            // Example: channel 3 with partnerlink "x" and an empty floatname reports false;
            // channel 3 with both strings set reports true.
            if (channel == 0 || TextUtils.isEmpty(partnerLink)
                    || TextUtils.isEmpty(floatName)) {
                notifyResult(false);
            } else {
                notifyResult(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed reply still reaches the callback, as a false result, carrying whatever
            // fields were parsed before the exception.
            notifyResult(false);
        }
    }

    /**
     * Without a callback nothing is posted, and the result event is not logged. The post moves the
     * callback onto the main looper.
     */
    private void notifyResult(final boolean result) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap trackingParams = new HashMap();
                    trackingParams.put("channel_app", "" + channel);
                    trackingParams.put("partner_link", partnerLink);
                    // The event records the raw duration, before the -1 and 0 defaults below are
                    // applied.
                    trackingParams.put("duration", duration);
                    trackingParams.put("floaticon", floatIcon);
                    trackingParams.put("result", "" + result);
                    trackingParams.put("text", floatName);
                    HomeTrackUtil.logAction("o_wake_check_valid_res", trackingParams);

                    // A missing duration (-1) becomes 30 and a 0 becomes 120; other values pass
                    // through. UniversalLinkManager treats the value as minutes, so 30 gives
                    // 1,800,000 ms. The field itself is rewritten, so the default persists on this
                    // instance.
                    if (duration == -1) {
                        duration = 30;
                    } else if (duration == 0) {
                        duration = 120;
                    }

                    callback.onResult(result, channel, partnerLink, floatName, duration, floatIcon, closeButton == 0, appPackage, awakenStyle, blacklist);
                }
            });
        }
    }
}
