/*
 * Asks a server whether a partner channel and link are valid, then hands the outcome to a listener
 * on the main thread. checkChannel saves the listener, builds the request map and sends it through
 * SOAHTTPHelperV2. On success the fastjson result is turned back into a string, and parseResponse
 * reads it with org.json into the instance fields. notifyResult then posts a runnable that logs,
 * maps duration and calls the listener. The network callbacks and the posted runnable share those
 * fields, so a second checkChannel on the same instance replaces the first call's callback and
 * requestId.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用途：渠道校验
 */
public class OutsiteChannelChecker {

    private final String logTag = "universalLink";
    /**
     * Request timeout in milliseconds, applied through setTimeout to each checkChannel request.
     */
    private final int timeoutMs = 5000;

    // 校验结果回调
    public interface OnCheckResultListener {
        /**
         * duration arrives already mapped by notifyResult: a missing value becomes 30 and zero
         * becomes 120. blacklist is null when the response carried no non-empty array.
         */
        void onCheckResult(boolean valid, int channel, String partnerLink, String floatName, int duration, String floatIcon, List<BlacklistItem> blacklist);
    }

    // 渠道校验返回参数
    private int channel;
    private String partnerLink;
    private String floatName;
    private String floatIcon;
    private int duration;
    /**
     * This list is rebuilt on each parsed response and is null when the response carries no
     * non-empty array.
     */
    private List<BlacklistItem> blacklist;

    private OnCheckResultListener callback;
    /**
     * Bound to the main looper so the listener runs on the main thread, whatever thread the
     * network callback used.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Id returned by the last sendRequest; cancelRequest does nothing while it is null or empty,
     * which is the case before the first request.
     */
    private String requestId;

    public void cancelRequest() {
        if (!StringUtil.emptyOrNull(requestId)) {
            SOAHTTPHelperV2.getInstance().cancelRequest(requestId);
        }
    }

    public void checkChannel(int channel, String partnerLink, JSONObject params, OnCheckResultListener callback) {

        // 根据环境确定校验接口地址（仅用于日志）
        String url = "";
        // url only feeds the log line below; the request itself uses the relative path given to
        // buildReqeust. A UAT environment that also reports isProEnv gets the production address.
        if (Env.isTestEnv()) { // UAT/FAT
            if (Env.isFAT()) {
                url = "http://gateway-fat.example/restapi/soa2/11867/json/checkOutsiteChannel";
            } else if (Env.isUAT()) {
                url = "http://gateway-uat.example/restapi/soa2/11867/json/checkOutsiteChannel";
                if (Env.isProEnv()) {
                    url = "https://m.travel.example/restapi/soa2/11867/json/checkOutsiteChannel";
                }
            }
        } else { // PRO
            url = "https://m.travel.example/restapi/soa2/11867/json/checkOutsiteChannel";
        }

        Map<String, Object> request = new HashMap<>();

        // If any getter here throws, the keys after it are skipped, but the request is still sent
        // with whatever was already put.
        try {
            request.put("UID", User.getUserID());      // 用户id
            request.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            request.put("channel", channel);            //合作渠道ID
            request.put("partnerlink", partnerLink);    //通用链接
            request.put("platform", "android");
            if (params != null) {
                request.put("params", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 埋点
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel_app", channel + "");
        map.put("partner_link", partnerLink);
        CtripActionLogUtil.logCode("o_wake_check_valid", map);

        this.callback = callback;

        BaseHTTPRequest httpRequest = BaseHTTPRequest.buildReqeust("11867/json/checkOutsiteChannel", request);

        httpRequest.setTimeout(timeoutMs);

        LogUtil.e(logTag, "request :" + request.toString() + "\n" + "url :" + url);

        requestId = SOAHTTPHelperV2.getInstance().sendRequest(httpRequest, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(Object responseObject) {
                handleResponse((com.alibaba.fastjson.JSONObject) responseObject);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                // A failed request reports false with whatever the last parse left in the fields.
                // On a fresh instance that is channel 0, null strings and duration 0, which the
                // listener receives as 120.
                notifyResult(false);
            }

            public void handleResponse(com.alibaba.fastjson.JSONObject jsonObject) {
                // Re-serialized because parseResponse reads the response with org.json rather than
                // fastjson.
                parseResponse(jsonObject.toJSONString());
            }
        });
    }

    private void parseResponse(String response) {

        LogUtil.e(logTag, "response : " + response);

        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 for a missing key, which makes the validity check below fail.
            channel = json.optInt("channel");
            partnerLink = json.optString("partnerlink");
            floatName = json.optString("floatname");
            floatIcon = json.optString("floaticon");

            // The default of -1 keeps a missing duration apart from an explicit 0, and
            // notifyResult maps the two to different values.
            duration = json.optInt("duration", -1);

            // Cleared first so a list from an earlier response is not reported with this one.
            blacklist = null;
            if (json.has("blacklist")) {
                JSONArray blacklists = json.optJSONArray("blacklist");
                if (blacklists != null && blacklists.length() > 0) {
                    blacklist = new ArrayList<>();
                    for (int i = 0; i < blacklists.length(); i++) {
                        // Entries that are not JSON objects are skipped.
                        JSONObject item = blacklists.optJSONObject(i);
                        if (item != null) {
                            BlacklistItem blacklistItem = new BlacklistItem();
                            blacklistItem.type = item.optInt("type");
                            blacklistItem.value = item.optString("value");
                            blacklist.add(blacklistItem);
                        }
                    }
                }
            }

            // The result is valid only with a non-zero channel and non-empty partnerlink and
            // floatname; floatIcon, duration and blacklist play no part. Example: channel 7,
            // partnerlink set and floatname empty gives false.
            if (channel != 0 && !TextUtils.isEmpty(partnerLink) && !TextUtils.isEmpty(floatName)) {
                notifyResult(true);
            } else {
                notifyResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fields assigned before the exception keep their new values and are reported together
            // with false.
            notifyResult(false);
        }
    }

    private void notifyResult(final boolean result) {
        // With no listener nothing is posted, so the result event below is not logged either.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 埋点
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel_app", channel + "");
                    map.put("partner_link", partnerLink);
                    map.put("duration", duration);
                    map.put("floaticon", floatIcon);
                    map.put("result", result + "");
                    map.put("text", floatName);
                    // Logged before the mapping below, so this event records the raw duration: for
                    // example, -1 is logged while the listener gets 30.
                    CtripActionLogUtil.logCode("o_wake_check_valid_res", map);

                    // duration字段：
                    // 1、-1：取30
                    // 2、0：取120
                    // 3、其余：保持返回值
                    if (duration == -1) {
                        // The field itself is overwritten, so a later notifyResult on this
                        // instance sees the mapped value instead of the raw one.
                        duration = 30;
                    } else if (duration == 0) {
                        duration = 120;
                    }
                    callback.onCheckResult(result, channel, partnerLink, floatName, duration, floatIcon, blacklist);
                }
            });
        }
    }
}
