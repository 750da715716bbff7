/*
 * Fetches location-based configuration entries for a set of config keys from one service and
 * returns them as GeneralLBSConfig values. fetchConfig builds the parameters from the cached
 * coordinate, the user id, the current city id and the keys, then sends them with a 5000 ms
 * timeout. It checks the ResponseStatus Ack before reading generalLBSConfigList. One lazily
 * created instance is shared through getInstance, and the callback gets true with a list that may
 * be empty, or false with null.
 */
package ctrip.android.publicproduct.home.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.business.login.User;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GeneralLBSConfigSender {

    /**
     * One parsed entry. A field missing from the response becomes 0 or an empty string through
     * optLong or optString. This is an inner, non-static class, so it is created inside
     * fetchConfig, where an outer instance exists.
     */
    public class GeneralLBSConfig {
        public long configId;
        public long ruleId;
        public long appId;
        public long contentId;
        public String content;
        public String configKey;
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GeneralLBSConfigSender instance = null;

    private final boolean enabled = false;

    private GeneralLBSConfigSender() {
    }

    public static GeneralLBSConfigSender getInstance() {
        if (instance == null) {
            // 同步锁
            synchronized (GeneralLBSConfigSender.class) {
                if (instance == null) {
                    instance = new GeneralLBSConfigSender();
                }
            }
        }
        return instance;

    }

    public interface LBSConfigCallback {
        void onResult(boolean success, ArrayList<GeneralLBSConfig> lbsList);
    }

    public void fetchConfig(Set<String> keys, final LBSConfigCallback callback) {

        final String callPath = "12378/json/getGeneralLBSConfig";

        Map<String, Object> map = new HashMap<>();

        try {

            addLocation(map);

            map.put("userId", User.getUserID());

            String cityString = HomeIndexUtil.getCurrentCityID();

            // A city id that is not a number, such as "abc", fails parseInt and cityID is left
            // out. "2" is sent as the integer 2.
            if (!TextUtils.isEmpty(cityString)) {
                try {
                    int cityId = Integer.parseInt(cityString);
                    map.put("cityID", cityId);
                } catch (Exception exception) {
                }
            }

            JSONArray jsonArray = new JSONArray();

            jsonArray.addAll(keys);

            map.put("configKeyList", jsonArray);


        } catch (Exception e) {
            e.printStackTrace();
        }


        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequest(callPath, map, JSONObject.class);

        request.timeout(5000);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {

                if (callback != null) {
                    try {

                        // The fastjson body is serialized and parsed again with org.json for the
                        // opt* reads below. A null responseBean throws here and ends as
                        // onResult(false, null).
                        String respString = response.responseBean.toJSONString();

                        org.json.JSONObject respJson = new org.json.JSONObject(respString);

                        org.json.JSONObject responseStatus = respJson.optJSONObject("ResponseStatus");

                        String ack = "";

                        if (responseStatus != null) {
                            ack = responseStatus.optString("Ack");
                        }

                        // A missing or empty Ack counts as failure, and the match ignores case.
                        if (!StringUtil.emptyOrNull(ack) && ack.equalsIgnoreCase("Success")) {
                            // success

                            org.json.JSONArray lbsList = respJson.optJSONArray("generalLBSConfigList");

                            ArrayList<GeneralLBSConfig> parsed = new ArrayList<>();

                            // A missing or empty list still reports success, with an empty list.
                            if (lbsList != null && lbsList.length() > 0) {

                                for (int i = 0; i < lbsList.length(); i++) {
                                    GeneralLBSConfig lbsConfig = new GeneralLBSConfig();
                                    // getJSONObject throws if an element is not an object. The
                                    // catch then turns the whole response into onResult(false,
                                    // null).
                                    org.json.JSONObject child = lbsList.getJSONObject(i);

                                    if (child != null) {
                                        lbsConfig.appId = child.optLong("appId");
                                        lbsConfig.configId = child.optLong("configId");
                                        lbsConfig.configKey = child.optString("configKey");
                                        lbsConfig.content=child.optString("content");
                                        lbsConfig.contentId=child.optLong("contentId");
                                        lbsConfig.ruleId=child.optLong("ruleId");
                                    }

                                    // Each element yields one entry, so the list keeps the
                                    // server's order and length.
                                    parsed.add(lbsConfig);

                                }

                            }


                            callback.onResult(true, parsed);


                        } else {
                            callback.onResult(false, null);
                        }

                    } catch (Exception e) {
                        callback.onResult(false, null);
                    }
                }

            }

            // All callback paths check for null, so fetchConfig can be called without a callback.
            @Override
            public void onError(CTHTTPError error) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });

    }


    /**
     * Adds longitude and latitude only when a cached coordinate exists, and never asks for a new
     * fix. Errors are dropped, so the request is sent without location.
     */
    private void addLocation(Map<String, Object> map) {
        try {

            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();

            if (coordinate2D != null) {
                map.put("longitude", coordinate2D.longitude);
                map.put("latitude", coordinate2D.latitude);
            }
        } catch (Exception e) {
        }
    }
}
