/*
 * Fetches the home page's discovery-route record as an AsyncTask. onPreExecute picks the endpoint
 * for the current environment and records the start time. doInBackground posts a JSON body with
 * user, device, screen and cached location data, and onPostExecute parses the reply and reports to
 * the callback. Parsed values are kept in fields, so parseCityInfo must run before notifyResult
 * reads them. hasLocation is written on the worker thread and read back on the UI thread.
 * setCallback has to be called before the result arrives, or the outcome is dropped silently.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DiscoveryRouteTask extends AsyncTask<String, Integer, String>{
	private CtripHTTPClientV2 httpClient;
	private long startTime;
	private DiscoveryRouteCallback callback;
	private String requestUrl;
	/**
	 * Stays 0 unless a successful reply sets it, so the trace scene then falls back to
	 * "inspiration".
	 */
	private int cityStatus=0;
	private String responseObject="";
	private HomeActivityInfo cityInfo;
	private boolean hasLocation;
	private int saleCityId;
	private long districtId;

	@Override
	protected void onPreExecute() {
		// A test environment that is neither FAT nor UAT assigns nothing here, so requestUrl stays
		// null. UAT combined with isProEnv switches to the production endpoint, and both non-test
		// branches choose that same endpoint.
		if(Env.isTestEnv()){
			if (Env.isFAT()) {
				requestUrl = "http://m.fat.travelqa.example/restapi/soa2/11529/json/DiscoveryRoute";
		    } else if(Env.isUAT()){
		    	requestUrl = "https://m.uat.travelqa.example/restapi/soa2/11529/json/DiscoveryRoute";
		    	if(Env.isProEnv()){
		    		// 预发布，用正式
		    		requestUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
		    	}
		    }
		} else {
			if (Env.isBaolei()) {
				requestUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
			} else {
				// 正式环境
				requestUrl = "https://m.travel.example/restapi/soa2/11529/json/DiscoveryRoute";
			}
		}
		// Taken just before the background work; logLoadTrace subtracts it to get the load time.
		startTime = System.currentTimeMillis();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String doInBackground(String... params) {
		return requestDiscoveryRoute(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@SuppressWarnings("unchecked")
	protected String requestDiscoveryRoute(String... params){
		httpClient = HomeHttpClientProvider.getHttpClient();
		JSONObject request = new JSONObject();
		try {
			request.put("head",CtripHTTPClientV2.buildRequestHead(null));
			request.put("UID",User.getUserID());
			request.put("DeviceId",DeviceInfoUtil.getTelePhoneIMEI());
			addLocationInfo(request);
			JSONObject screen = new JSONObject();
			screen.put("Width", DeviceUtil.getWindowWidth());
			screen.put("Height", DeviceUtil.getWindowHeight());
			request.put("ScreenSize",screen);
			// Blocks the worker thread for at most 5000 ms; a null response falls through to the
			// empty-string return.
			Response response = httpClient.syncPostWithTimeout(requestUrl, request.toString(), 5000);
			if (response != null) {
				ResponseBody body = response.body();
				// The body is decoded as UTF-8.
				String result = new String(body.bytes(),"utf-8");
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception while building or sending also lands here, so handleResult only ever sees
		// a body or "", and it treats "" as failure.
		return "";
	}
	
	protected void handleResult(String result){
		if(StringUtil.emptyOrNull(result)){
			notifyResult(false);
		}else{
			try {
				JSONObject rootJson = new JSONObject(result);
				// Only an explicit boolean true under "Result" counts as success; a missing key
				// reports failure, and so does a body that isn't JSON, via the catch below.
				if(rootJson!=null && rootJson.optBoolean("Result",false)){
					// If CityInfo is absent, optJSONObject gives null and the first field read
					// throws, which the catch below turns into onFailed.
					parseCityInfo(rootJson);
					notifyResult(true);
				}else{
					notifyResult(false);
				}
			} catch (Exception e) {
				notifyResult(false);
			}
		}
	}
	
	/**
	 * With no callback set, nothing is reported and no trace is logged.
	 */
	private void notifyResult(boolean result){
		if(callback!=null){
			if(result){
				logLoadTrace();
				callback.onSuccess(cityStatus,hasLocation, cityInfo,responseObject,districtId,saleCityId);
			}else{
				callback.onFailed();
			}
		}
	}
	
	// trace日志
	private void logLoadTrace(){
		HashMap<String, Object> traceParams = new HashMap<String, Object>();
		traceParams.put("scene", getSceneName());
		traceParams.put("locate", hasLocation?"T":"F");
		// For example, a start at 1000 ms and success at 1800 ms give a loadtime of 800.
		long loadTime = System.currentTimeMillis()-startTime;
		traceParams.put("loadtime", loadTime);
		
		CtripActionLogUtil.logTrace("o_discovery_load", traceParams);
	}
	
	private String getSceneName(){
		String nameString = "";
		// Statuses 0, 1 and 2 map to fixed scene names; any other value is logged as its number,
		// e.g. 3 becomes "3".
		if(cityStatus==0){
			nameString = "inspiration";
		}else if(cityStatus==1){
			nameString = "predeparture";
		}else if(cityStatus==2){
			nameString = "ongoing";
		}else{
			nameString = ""+cityStatus;
		}
		return nameString;
	}
	
	@SuppressWarnings("unchecked")
	private void addLocationInfo(JSONObject request){
		try {
	        // Coordinate and city are added independently: a cached coordinate without a city
	        // still sends Coordinate, and hasLocation reflects only the coordinate.
	        CTCoordinate2D coord = CTLocationUtil.getCachedCoordinate();
	        if (coord!=null) {
        		JSONObject position = new JSONObject();
        		position.put("Longitude", coord.longitude);
        		position.put("Latitude", coord.latitude);
        		request.put("Coordinate", position);
        		hasLocation = true;
			}
	        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
	        if (ctripCity!=null) {
	            ArrayList<CTCtripCity.CityEntity> entities = ctripCity.CityEntities;
	            // Only the first city entity is used; a null or empty list skips CityID and
	            // CityName but keeps a Coordinate already added.
	            if (entities==null || entities.size() == 0 || entities.get(0)==null) {
					return;
				}
	            request.put("CityID", entities.get(0).CityID);
	            request.put("CityName", entities.get(0).CityName);
			}
		} catch (Exception e) {
		}
	}
	
	private void parseCityInfo(JSONObject rootJson){
		if(rootJson!=null){
			org.json.JSONObject cityInfoJson = rootJson.optJSONObject("CityInfo");
			// CityInfo keys are copied into HomeActivityInfo fields as written, e.g. ProvinceID
			// into status and ImageUrl into startTime, so callers must read them with this
			// mapping.
			cityInfo = new HomeActivityInfo();
			cityInfo.activityId = cityInfoJson.optLong("CityID");
			cityInfo.activityName = cityInfoJson.optString("CityName");
			cityInfo.status= cityInfoJson.optInt("ProvinceID");
			cityInfo.imageUrl = cityInfoJson.optString("ProvinceName");
			cityInfo.type = cityInfoJson.optInt("CountryID");
			cityInfo.linkUrl = cityInfoJson.optString("CountryName");
			cityInfo.endTime = cityInfoJson.optString("Month");
			cityInfo.startTime = cityInfoJson.optString("ImageUrl");
			// The remaining top-level values default to "" or 0 when missing.
			responseObject = rootJson.optString("ResponseObject");
			cityStatus = rootJson.optInt("CityStatus");
			saleCityId = rootJson.optInt("SaleCityID");
			districtId = rootJson.optLong("DistrictId");
		}
	}
	
	public void setCallback(DiscoveryRouteCallback callback){
		this.callback = callback;
	}
	
	
	/**
	 * onSuccess receives exactly the values parsed above; onFailed carries no reason.
	 */
	public static interface DiscoveryRouteCallback{
		public void onSuccess(int cityStatus,boolean hasLocation,HomeActivityInfo cityInfo,String responseObject,long districtId,int saleCityId);
		public void onFailed();
	}

}
