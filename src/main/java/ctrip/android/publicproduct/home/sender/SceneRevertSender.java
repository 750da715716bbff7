/*
 * Sends device, app and marketing identifiers to a scene-revert service and reports the returned
 * schema URL through SceneRevertCallback. requestSceneRevert fills the parameter map, including a
 * deviceInfos array with IMEI and OAID entries, and sends it with a 10000 ms timeout. A status of
 * "200" gives onSuccess with the status, the schema URL and a trace map that also holds traceId
 * and timestamp. Any other status, a parse error or a network error gives onFailure. One lazily
 * created instance is shared through getInstance.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.market.MSAUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SceneRevertSender {

    private static volatile SceneRevertSender instance = null;

    private SceneRevertSender() {
    }

    public static SceneRevertSender getInstance() {
        if (instance == null) {
            // 同步锁
            synchronized (SceneRevertSender.class) {
                if (instance == null) {
                    instance = new SceneRevertSender();
                }
            }
        }
        return instance;

    }


    /**
     * Returns an empty string right away in every case; the outcome arrives only through the
     * callback. firstExtra and secondExtra are sent as aid and sid. osversion is sent as text, so
     * 29 becomes "29".
     */
    public String requestSceneRevert(String mktId, int firstExtra, int secondExtra, String ouid, String srcId, int osversion, int screenWidth, int screenHeight, final SceneRevertCallback callback) {

        Map<String, Object> params = new HashMap<>();

        try {

            params.put("dtype", "android");

            params.put("deviceid", DeviceUtil.getTelePhoneIMEI());

            params.put("mktid", mktId);

            params.put("aid", firstExtra);

            params.put("sid", secondExtra);

            params.put("ouid", ouid);

            params.put("srcid", srcId);

            params.put("osversion", osversion + "");

            params.put("androidid", DeviceUtil.getAndroidID());

            params.put("screenh", screenHeight);

            params.put("screenw", screenWidth);

            params.put("clientcode", ClientID.getClientID());

            params.put("devicetype", Build.MODEL);

            params.put("networktype", NetworkStateUtil.getNetworkTypeInfo());

            // If this or any earlier step throws, the outer catch prints the error and no request
            // is sent, so the callback is never called.
            String appversion = FoundationContextHolder.context.getPackageManager().getPackageInfo(FoundationContextHolder.context.getPackageName(), 0).versionName;
            params.put("appversion", appversion);

            JSONArray arr = new JSONArray();
            JSONObject imeiObj = new JSONObject();
            imeiObj.put("type", "IMEI");
            imeiObj.put("value", DeviceUtil.getTelePhoneIMEI());
            JSONObject oaidObj = new JSONObject();
            oaidObj.put("type", "OAID");
            oaidObj.put("value", MSAUtil.getOaid());
            // The order is fixed, with IMEI at index 0 and OAID at index 1.
            arr.add(0, imeiObj);
            arr.add(1, oaidObj);

            params.put("deviceInfos", arr);


            CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequest("14829/json/getSceneRevertSchemaInfo",
                    params, JSONObject.class);

            CTHTTPClient.getInstance().sendRequest(request.timeout(10000), new CTHTTPCallback<JSONObject>() {

                public void onResponse(CTHTTPResponse<JSONObject> response) {

                    try {

                        String responseString = response.responseBean.toJSONString();
                        org.json.JSONObject jsonObject = new org.json.JSONObject(responseString);
                        String status = jsonObject.optString("status");
                        String schemaurl = jsonObject.optString("schemaurl");

                        // status is compared as the exact string "200". A missing status reads as
                        // "" and goes to onFailure together with whatever schemaurl was returned.
                        if (status.equals("200")) {
                            // 返回成功
                            org.json.JSONObject traceMap = jsonObject.optJSONObject("traceTagMap");
                            // An absent traceTagMap is replaced by an empty object, so traceId and
                            // timestamp are still delivered.
                            if (traceMap == null) {
                                traceMap = new org.json.JSONObject();
                            }

                            String traceId = jsonObject.optString("traceId");
                            // A missing timestamp reads as 0.
                            long timestamp = jsonObject.optLong("timestamp");

                            traceMap.put("traceId", traceId);
                            traceMap.put("timestamp",timestamp);

                            if (callback != null) {
                                callback.onSuccess(status, schemaurl, traceMap.toString());
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(status, schemaurl);
                            }
                        }


                    } catch (JSONException e) {
                        // A parse failure reports an empty status and schema URL, the same as
                        // onError.
                        if (callback != null) {
                            callback.onFailure("", "");
                        }
                    }

                }

                public void onError(CTHTTPError error) {
                    if (callback != null) {
                        callback.onFailure("", "");
                    }
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }


        return "";
    }


    public interface SceneRevertCallback {
        void onFailure(String status, String schemaurl);

        void onSuccess(String status, String schemaurl, String traceTagMap);

    }

}
