/*
 * Requests a launch schema URL for a device and marketing context and reports it to a listener
 * supplied by the caller. requestLaunchSchema fills a map with the device type, the device id, the
 * given ids and the screen size, then sends it asynchronously with a 10-second timeout. The reply
 * is reparsed as org.json. A status of "200" goes to onSuccess2, and any other status goes to
 * onFailure. A network failure or a parse error also goes to onFailure, with "-1" and an empty
 * URL. The method returns an empty string at once, so results arrive only through the listener.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.business.util.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Singleton. Each reply is delivered to the listener passed with its own request.
 */
public class AppLaunchSchemaManager {

    private static AppLaunchSchemaManager instance;

    public static AppLaunchSchemaManager getInstance() {
        if (instance == null) {
            synchronized (AppLaunchSchemaManager.class) {
                if (instance == null) {
                    instance = new AppLaunchSchemaManager();
                }
            }
        }
        return instance;
    }

    private AppLaunchSchemaManager() {
    }

    public String requestLaunchSchema(String mktid, int aid, int sid, String ouid, String srcid, int osversion, int screenW, int screenH, LaunchSchemaCallback listener) {
        Map<String, Object> map = new HashMap<>();

        try {
            map.put("dtype", "android");
            map.put("deviceid", DeviceInfoUtil.getTelePhoneIMEI());
            map.put("mktid", mktid);
            map.put("aid", aid);
            map.put("sid", sid);
            map.put("ouid", ouid);
            map.put("srcid", srcid);
            // osversion is sent as text, while aid, sid and both screen sizes stay integers.
            map.put("osversion", "" + osversion);
            map.put("screenh", screenH);
            map.put("screenw", screenW);

            BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("11867/json/h5appmapGetAppLaunchSchema", map);
            request.setTimeout(10 * 1000);//10秒
            SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {

                @Override
                public void onSuccess(Object object) {
                    parseResponse((JSONObject) object);
                }

                @Override
                public void onFailed(BaseHTTPRequest request, Exception e) {
                    listener.onFailure("-1", "");
                }

                public void parseResponse(JSONObject resultObject) {
                    try {
                        String jsonString = resultObject.toJSONString();
                        org.json.JSONObject response = new org.json.JSONObject(jsonString);
                        // optString yields an empty string for a missing key, so a reply without a
                        // status goes to onFailure along with whatever schemaurl it held.
                        String status = response.optString("status");
                        String schemaurl = response.optString("schemaurl");
                        if (status.equals("200")) listener.onSuccess2(status, schemaurl);
                        else listener.onFailure(status, schemaurl);
                    } catch (JSONException e) {
                        listener.onFailure("-1", "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both paths reach this line, so the return value is an empty string in every case.
        return "";
    }

    public interface LaunchSchemaCallback {
        void onSuccess2(String status, String schemaurl);

        void onFailure(String status, String schemaurl);
    }
}
