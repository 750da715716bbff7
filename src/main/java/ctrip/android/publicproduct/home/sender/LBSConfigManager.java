/*
 * Fetches one location-based configuration item for the home-page entry as an AsyncTask.
 * onPreExecute picks the endpoint for the current environment on the UI thread. doInBackground
 * then runs requestLbsConfig on a worker thread, which posts an encoded, Base64-wrapped body
 * together with a request head. onPostExecute passes the raw response text back to handleResponse
 * on the UI thread, which checks the response status, decodes the body with decodeBody, stores the
 * first config item's fields and reports through LBSConfigListener. On success the target URL is
 * also saved in shared preferences; the url field must be set by onPreExecute before the
 * background request reads it.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;
import android.util.Base64;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.StringUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class LBSConfigManager extends AsyncTask {

    private final String logTag = "HomeLBSConfigManager";

    private LBSConfigListener listener;

    private String url;

    private CtripHTTPClientV2 httpClient;

    private String imageUrl;

    private String targetUrl;

    /**
     * Filled from the first config item. When the response has no items it keeps its previous
     * value, which is zero on a fresh instance.
     */
    private long configId;

    private long districtId;

    /**
     * Runs on the AsyncTask worker thread. The returned string, empty on any failure, is what
     * onPostExecute receives.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return requestLbsConfig();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    public LBSConfigManager(LBSConfigListener listener){
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

        // Test builds choose the FAT or UAT host, and a UAT build with the production flag also
        // set switches to the production host. A test build that is neither FAT nor UAT leaves url
        // unset.
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                //FAT环境
                url = "https://m.fat.travel-qa.example/restapi/soa2/12972/json/encGetLBSConfigNew";
            }
            else if (Env.isUAT()) {
                //UAT环境
                url = "https://m.uat.travel-qa.example/restapi/soa2/12972/json/encGetLBSConfigNew";
                if (Env.isProEnv()){
                    url = "https://m.travel-app.example/restapi/soa2/12972/json/encGetLBSConfigNew";
                }
            }
        }
        else if (Env.isBaolei()) {
            // Bastion builds use the production host with an isBastionRequest=true query flag
            // appended.
            url = "https://m.travel-app.example/restapi/soa2/12972/json/encGetLBSConfigNew" + "?" + "isBastionRequest=true";
        }
        else {
            url = "https://m.travel-app.example/restapi/soa2/12972/json/encGetLBSConfigNew";
        }
    }

    /**
     * 请求LBS配置
     */
    protected String requestLbsConfig(String... params) {

        // The client is fetched from HomeHttpClientProvider on each request rather than held from
        // construction.
        httpClient = HomeHttpClientProvider.getHttpClient();

        org.json.JSONObject generalJson = new org.json.JSONObject();
        org.json.JSONObject contentJson = new org.json.JSONObject();

        try {
            generalJson.put("head", CtripHTTPClientV2.buildRequestHead(null));
            contentJson.put("clientID", ClientID.getClientID());
            contentJson.put("uID", User.getUserID());
            addLocationInfo(contentJson);
            contentJson.put("configTypeName", "ARActivity01");
            contentJson.put("entryPositionName", "homepage");
            // The body field carries the content JSON as UTF-8 bytes, passed through
            // EncodeUtil.Encode and then Base64 without line breaks. decodeBody reverses these
            // steps for the response.
            generalJson.put("body", Base64.encodeToString(EncodeUtil.Encode(contentJson.toString().getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP));
            // This call blocks for up to 5000 ms, which is why it runs in doInBackground and not
            // on the UI thread.
            Response resp = httpClient.syncPostWithTimeout(url, generalJson.toString(),5000);
            if (resp != null) {
                ResponseBody body = resp.body();
                String ret = new String(body.bytes(), "utf-8");
                return ret;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any failure, including a null response, yields an empty string, which handleResponse
        // reports as an empty result.
        return "";
    }

    /**
     * 解析返回数据
     */
    protected void handleResponse(String result) {
            if (!StringUtil.emptyOrNull(result)) {
                try {
                    org.json.JSONObject generalJson = new org.json.JSONObject(result);
                    org.json.JSONObject statusObj = generalJson.optJSONObject("ResponseStatus");
                    // The body is decoded before the Ack is checked. A missing or undecodable body
                    // therefore goes to the exception branch even when Ack is not Success.
                    String bodyText = decodeBody(result);
                    org.json.JSONObject bodyJson = new org.json.JSONObject(bodyText);

                    String ack = "";
                    if (statusObj != null)
                        ack = statusObj.optString("Ack");
                    // Ack is compared ignoring case. A missing ResponseStatus leaves ack empty,
                    // which counts as failure.
                    if (!StringUtil.emptyOrNull(ack) && ack.equalsIgnoreCase("Success")) {
                        parseConfigItem(bodyJson);
                        notifyResult(true, null);
                    } else {
                        String msg = "Service Failed with Ack not Success, result = " + result;
                        notifyResult(false, msg);
                        return;
                    }
                } catch (Exception ex) {
                    String msg = "Service Failed with Exception, result = " + result + "Exception : " + ex;
                    notifyResult(false, msg);
                    return;
                }
            } else {
                String msg = "Service Failed with Empty Result";
                notifyResult(false, msg);
            }
    }

    /**
     * 解析itemList
     */
    private void parseConfigItem(org.json.JSONObject result) {
        if (result != null) {
            org.json.JSONArray listArr = result.optJSONArray("lBSConfigItemList");
            if (listArr != null && listArr.length() > 0) {
                // Only the first element of lBSConfigItemList is read, and a non-object first
                // element leaves the fields unchanged.
                org.json.JSONObject itemObj = listArr.optJSONObject(0);
                if (itemObj != null) {
                    imageUrl = itemObj.optString("imageUrl");
                    targetUrl = itemObj.optString("url");
                    configId = itemObj.optLong("iD");
                    districtId = itemObj.optLong("districtID");

                }
            }
        }
    }

    public interface LBSConfigListener {
        void onSuccess(long configID, long districtID, String imageURL, String url);
        void onFailure(String reason);
    }

    /**
     * On success the listener is called before targetUrl is saved under ar_screen_url. With no
     * listener, neither happens.
     */
    private void notifyResult(boolean success, String msg) {
        if (listener != null) {
            if (success) {
                listener.onSuccess(configId, districtId, imageUrl, targetUrl);
                SharedPreferenceUtil.putString("ar_screen_url", targetUrl);
            }
            else {
                listener.onFailure(msg);
            }
        }
    }

    /**
     * 添加定位信息（经纬度、城市信息）
     */
    private void addLocationInfo(org.json.JSONObject params) {
        try {
            CTCtripCity ctripCity = null;
            CTCoordinate2D coordinate = null;

            coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                params.put("longitude", coordinate.longitude);
                params.put("latitude", coordinate.latitude);
                //domestic:true or overseas:false
                boolean isDomestic = CTLocationUtil.isDemosticLocation(new CTCoordinate2D(coordinate.longitude, coordinate.latitude));
                // Sends 0 for a domestic coordinate and 1 for any other.
                params.put("locationType", isDomestic ? 0 : 1);
            }

            ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
                if (cityEntities != null && cityEntities.size() != 0) {

                    if(cityEntities.get(0) != null){
                        // CityID is parsed as an int. A non-numeric value throws, the empty catch
                        // swallows it, and cityName is then not added, while coordinate keys
                        // already put remain.
                        params.put("cityID", Integer.parseInt(cityEntities.get(0).CityID));
                        params.put("cityName", cityEntities.get(0).CityName);
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the decoded body text, or the raw value when body is empty. A missing body key
     * throws JSONException, which is rethrown unchecked so that the catch in handleResponse
     * reports it as a failure.
     */
    public String decodeBody(String resultStr) {
        String bodyStr = "";
        try {
            org.json.JSONObject allObj = new org.json.JSONObject(resultStr);
            bodyStr = allObj.getString("body");
            if (!StringUtil.emptyOrNull(bodyStr)) {
                bodyStr = new String(EncodeUtil.Decode(android.util.Base64.decode(bodyStr.getBytes(),  Base64.NO_WRAP)), Charset.forName("UTF-8"));
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return bodyStr;
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
