/*
 * Fetches content strings for a fixed list of service codes shown on the home page. fetchServices
 * sends a coordinate object, an isInChina flag and the codes from defaultServiceCodes, with a
 * 3-second timeout. When ResponseStatus.Ack is "Success", ignoring case, responseMap is read once
 * per code into a HashMap passed with true. Any other reply, a network failure or a parsing
 * exception gives false and null. The same code array drives both the request and the parsing, so
 * editing it changes both sides together.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeServicesHubManager {

    /**
     * Each code listed here is requested and then read back from responseMap. There is one code at
     * present.
     */
    public static final String[] defaultServiceCodes = new String[] {
        "app_hp_row_tools_b7"
    };

    private static HomeServicesHubManager instance = null;

    public static HomeServicesHubManager getInstance() {
        if (instance == null) {
            synchronized (HomeServicesHubManager.class) {
                if (instance == null) {
                    instance = new HomeServicesHubManager();
                }
            }
        }
        return instance;
    }

    private HomeServicesHubManager() {
        super();
    }

    public void fetchServices(final HomeServicesCallback callback) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            addLocationParams(map);

            JSONArray jsArray = new JSONArray();
            for (String serviceCode : defaultServiceCodes) {
                jsArray.add(serviceCode);
            }
            map.put("serviceCodes", jsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("13012/json/getHomeServicesHub", map);
        request.setTimeout(3 * 1000);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(Object object) {
                parseResponse((JSONObject) object);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                callback.onResult(false, null);
            }

            public void parseResponse(JSONObject resultObject) {

                try {
                    String jsonString = resultObject.toJSONString();
                    org.json.JSONObject response = new org.json.JSONObject(jsonString);
                    // ResponseStatus
                    String ack = "";
                    org.json.JSONObject respObject = response.optJSONObject("ResponseStatus");
                    if (respObject != null) {
                        ack = respObject.optString("Ack");
                    }

                    if (StringUtil.emptyOrNull(ack) == false && ack.equalsIgnoreCase("Success")) {

                        // A missing responseMap gives null here, so the first optString call
                        // throws and the catch reports false and null.
                        org.json.JSONObject responseMap = response.optJSONObject("responseMap");
                        HashMap<String, String> map = new HashMap<String, String>();
                        for(String serviceKey : defaultServiceCodes) {
                            // Codes absent from responseMap map to an empty string, so a
                            // successful result holds one entry per code.
                            map.put(serviceKey, responseMap.optString(serviceKey));
                        }
                        callback.onResult(true, map);
                    } else {
                        callback.onResult(false, null);
                    }
                } catch (Exception e) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    private void addLocationParams(Map<String, Object> map) {
        try {
            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
            // The coordinate object is sent even without a cached coordinate, as an empty object.
            JSONObject coordinateJS = new JSONObject();
            if (coordinate2D != null) {
                coordinateJS.put("longitude", coordinate2D.longitude);
                coordinateJS.put("latitude", coordinate2D.latitude);
            }
            map.put("coordinate", coordinateJS);

            // isInChina compares the cached city's CountryName with a fixed literal. Any other
            // name gives false, and when no city is cached the flag defaults to true.
            CTCtripCity cachedCity = CTLocationUtil.getCachedCtripCity();
            if (cachedCity != null) {
                boolean isInChina = "\u4e2d\u56fd".equals(cachedCity.CountryName);
                if (!isInChina) {
                    map.put("isInChina", false);
                } else {
                    map.put("isInChina", true);
                }
            } else {
                map.put("isInChina", true);
            }
        } catch (Exception e) {
            // do nothing;
        }
    }

    public static interface HomeServicesCallback {

        public void onResult(boolean success, HashMap<String, String> map);
    }
}
