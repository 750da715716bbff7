/*
 * Fetches location-based configuration entries for two fixed config keys and hands them to a
 * callback as LbsConfig objects. fetchLbsConfig adds the cached coordinate, the user id and a
 * numeric city id when one is available, then sends the request with a 5-second timeout. A reply
 * counts as good only when ResponseStatus.Ack equals "Success", ignoring case. In that case each
 * element of generalLBSConfigList becomes one LbsConfig, and the list, which may be empty, is
 * passed with true. A network failure, any other Ack or a parsing exception gives false and null,
 * and nothing is reported when the callback is null.
 */
package ctrip.android.publicproduct.home.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.business.login.User;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeneralLbsConfigManager {

    private final boolean autoShow = false;
    private static GeneralLbsConfigManager instance = null;

    private GeneralLbsConfigManager() {
        super();
    }

    public static GeneralLbsConfigManager getInstance() {
        if (instance == null) {
            synchronized (GeneralLbsConfigManager.class) {
                if (instance == null) {
                    instance = new GeneralLbsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取通用LBS配置
     */
    public void fetchLbsConfig(final LbsConfigCallback callback) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            addLocationParams(map);
            map.put("userId", User.getUserID());

            // The city id is added only when its text parses as an integer. For example, "2" is
            // sent as 2, while "abc" is dropped silently and the request still goes out.
            String cityIDStr = HomeIndexUtil.getCurrentCityID();
            if (!TextUtils.isEmpty(cityIDStr)) {
                try {
                    int cityID = Integer.parseInt(cityIDStr);
                    map.put("cityID", cityID);
                } catch (Exception e) {
                    // do nothing;
                }
            }
            JSONArray jsArray = new JSONArray();

            // The service is asked for exactly these two keys; to request another config key, add
            // it to this list.
            jsArray.add("hp_up_insert_activity");
            jsArray.add("hp_up_pulldown_activity");
            map.put("configKeyList", jsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }


        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("12378/json/getGeneralLBSConfig", map);
        request.setTimeout(5 * 1000);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(Object object) {
                parseResponse((com.alibaba.fastjson.JSONObject) object);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            public void parseResponse(com.alibaba.fastjson.JSONObject resultObject) {

                if (callback != null) {
                    try {
                        String jsonString = resultObject.toJSONString();
                        // Reparsing with org.json lets the opt lookups below default missing
                        // fields instead of throwing.
                        org.json.JSONObject response = new org.json.JSONObject(jsonString);
                        // ResponseStatus
                        String ack = "";
                        org.json.JSONObject respObject = response.optJSONObject("ResponseStatus");
                        if (respObject != null) {
                            ack = respObject.optString("Ack");
                        }

                        if (StringUtil.emptyOrNull(ack) == false && ack.equalsIgnoreCase("Success")) {
                            org.json.JSONArray array = response.optJSONArray("generalLBSConfigList");
                            ArrayList<LbsConfig> configs = new ArrayList<LbsConfig>();
                            // A missing or empty generalLBSConfigList still counts as success and
                            // yields an empty list, not null.
                            if (array != null && array.length() > 0) {

                                for (int i = 0 ; i < array.length(); i++) {
                                    LbsConfig config = new LbsConfig();
                                    // A non-object element makes getJSONObject throw, which turns
                                    // the whole result into false and null.
                                    org.json.JSONObject item = array.getJSONObject(i);
                                    if (item != null) {
                                        // Missing fields default to 0 for the long fields and to
                                        // an empty string for configKey and content.
                                        config.appId = item.optLong("appId");
                                        config.configId = item.optLong("configId");
                                        config.configKey = item.optString("configKey");
                                        config.content = item.optString("content");
                                        config.contentId = item.optLong("contentId");
                                        config.ruleId = item.optLong("ruleId");
                                    }
                                    configs.add(config);
                                }
                            }

                            callback.onResult(true, configs);
                        } else {
                            callback.onResult(false, null);
                        }
                    } catch (Exception e) {
                        callback.onResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * Coordinates are added only when a cached coordinate exists. Errors while reading it are
     * swallowed, so the request goes out without location.
     */
    private void addLocationParams(Map<String, Object> map) {
        try {
            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
            if (coordinate2D != null) {
                map.put("longitude", coordinate2D.longitude);
                map.put("latitude", coordinate2D.latitude);
            }
        } catch (Exception e) {
            // do nothing;
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to the manager instance. Its fields
     * mirror the keys of one generalLBSConfigList item.
     */
    public class LbsConfig {

        public long appId;
        public long configId;
        public String configKey;
        public String content;
        public long contentId;
        public long ruleId;
    }

    public static interface LbsConfigCallback {

        public void onResult(boolean success, ArrayList<LbsConfig> configs);
    }
}
