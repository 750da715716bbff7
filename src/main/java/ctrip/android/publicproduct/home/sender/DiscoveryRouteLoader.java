/*
 * Loads the discovery route result in the background. It picks an endpoint by environment, posts a
 * JSON request with user, device, location and screen data, then parses city info and status
 * fields from the reply. Parsed values live in instance fields, and the callback receives them
 * together on success, after a trace event records the scene, whether a location was sent and the
 * elapsed load time. startTime is taken in onPreExecute and hasLocation is set while the request
 * is built, so both describe this run. Empty, unparsable or unsuccessful replies call onFailure
 * and send no trace.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DiscoveryRouteLoader extends AsyncTask {
    private DiscoveryRouteCallback callback;
    private String apiUrl;
    private CtripHTTPClientV2 httpClient;
    private HomeSaleProduct cityInfo;
    /**
     * True only when a cached coordinate was put into the request.
     */
    private boolean hasLocation;
    /**
     * Taken from the response; the values 0, 1 and 2 map to named scenes in getScene.
     */
    private int cityStatus = 0;
    private int saleCityId;
    private long districtId;
    /**
     * Starts as "" and stays "" when the response has no ResponseObject.
     */
    private String responseObject = "";
    /**
     * Set in onPreExecute and subtracted in reportLoad.
     */
    private long startTime;

    /**
     * Must be set before the task finishes. Without a callback, the result, including the trace,
     * is dropped.
     */
    public void setCallback(DiscoveryRouteCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                apiUrl = "http://gateway.m.fws.qa.nt.corp.example/restapi/soa2/11529/json/DiscoveryRoute";
            } else if (Env.isUAT()) {
                apiUrl = "https://gateway.m.uat.qa.nt.corp.example/restapi/soa2/11529/json/DiscoveryRoute";
                if (Env.isProEnv()) {
                    apiUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
                }
            }
        }else if (Env.isBaolei()) {
            // Both non-test branches choose the same address.
            apiUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
        }else {
            apiUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // fetchData never reads the values, so params are not passed on.
        return fetchData();
    }
    
    /**
     * Posts synchronously from the background thread. It returns the UTF-8 body, or "" when there
     * is no response or body or anything throws. The parameters are ignored.
     */
    protected String fetchData(String... strings) {
        httpClient = HomeHttpClientProvider.getHttpClient();

        JSONObject request = new JSONObject();
        try {
            request.put("head", SOABodyHeadHelper.buildRequestHead(null));
            request.put("UID", User.getUserID());
            request.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            // Besides adding the location fields, this sets hasLocation, which reportLoad and the
            // callback read later.
            addLocation(request);
            JSONObject screenSize = new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            request.put("ScreenSize", screenSize);
            Response response = httpClient.syncPostWithTimeout(apiUrl,request.toString(),5000);
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    return new String(body.bytes(), "utf-8");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    /**
     * Success needs non-empty text that parses as JSON with Result true. Exceptions thrown from
     * parseCityInfo also report failure.
     */
    protected void handleResponse(String result) {
        if (StringUtil.emptyOrNull(result)) {
            notifyListener(false);
            return;
        }
        try {
            JSONObject rootJson = new JSONObject(result);
            if (rootJson != null && rootJson.optBoolean("Result", false)) {
                parseCityInfo(rootJson);
                notifyListener(true);
            } else {
                notifyListener(false);
            }
        } catch (Exception e) {
            notifyListener(false);
            return;
        }
    }

    private void notifyListener(boolean success) {
        if (callback != null) {
            if (success) {
                // The trace is sent only on success and only when a callback is present.
                reportLoad();
                callback.onSuccess(cityStatus, hasLocation, cityInfo, responseObject, districtId, saleCityId);
            } else {
                callback.onFailure();
            }
        }
    }

    /**
     * loadtime spans the time from onPreExecute to result delivery, covering network and parsing.
     * For example, a start of 1000 and a current time of 1450 gives 450.
     */
    private void reportLoad() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("scene", getScene());
        data.put("locate", hasLocation ? "T" : "F");
        data.put("loadtime", System.currentTimeMillis() - startTime);
        HomeTrackUtil.logTrace("o_discovery_load", data);
    }

    /**
     * Other status values fall back to the number as text, for example 3 gives "3".
     */
    private String getScene() {
        if (cityStatus == 0) {
            return "inspiration";
        } else if (cityStatus == 1) {
            return "predeparture";
        } else if (cityStatus == 2) {
            return "ongoing";
        } else {
            return cityStatus + "";
        }
    }

    /**
     * Errors are ignored so a location problem never blocks the request. If the coordinate read
     * throws, hasLocation stays false.
     */
    private void addLocation(JSONObject request) {
        try {
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            if (cachedCoordinate != null) {
                JSONObject coordinate = new JSONObject();
                coordinate.put("Longitude", cachedCoordinate.longitude);
                coordinate.put("Latitude", cachedCoordinate.latitude);
                request.put("Coordinate", coordinate);
                hasLocation = true;
            }
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0) {
                if (ctripCity.CityEntities.get(0) != null) {
					request.put("CityID", ctripCity.CityEntities.get(0).CityID);
					request.put("CityName", ctripCity.CityEntities.get(0).CityName);
                }
            }
        } catch (Exception e) {
        }

    }

    private void parseCityInfo(JSONObject rootJson) {
        if (rootJson == null) {
            return;
        }

        // If the CityInfo object is missing, the reads below throw; handleResponse catches that
        // and reports failure.
        JSONObject cityInfoJson = rootJson.optJSONObject("CityInfo");
        cityInfo = new HomeSaleProduct();
        cityInfo.cityId = cityInfoJson.optLong("CityID");
        cityInfo.cityName = cityInfoJson.optString("CityName");
        cityInfo.provinceId = cityInfoJson.optInt("ProvinceID");
        cityInfo.provinceName = cityInfoJson.optString("ProvinceName");
        cityInfo.countryId = cityInfoJson.optInt("CountryID");
        cityInfo.countryName = cityInfoJson.optString("CountryName");
        cityInfo.month = cityInfoJson.optString("Month");
        cityInfo.imageUrl = cityInfoJson.optString("ImageUrl");
        // These top-level fields default to "" or 0 when absent from the response.
        responseObject = rootJson.optString("ResponseObject");
        cityStatus = rootJson.optInt("CityStatus");
        saleCityId = rootJson.optInt("SaleCityID");
        districtId = rootJson.optLong("DistrictId");
    }

    public interface DiscoveryRouteCallback {
        void onSuccess(int cityStatus, boolean hasLocation, HomeSaleProduct cityInfo, String responseObject, long districtId, int saleCityId);
        void onFailure();
    }

}
