/*
 * Fetches the home-page system announcement and hands it to a callback. sendGetSystemNotify posts
 * the common request head with a 2000 ms timeout through the shared HTTP client. The response
 * becomes a SystemNotifyModel only when Result is 0 and the inner HomepageNotification has Flag 1;
 * every other outcome, including network and parse errors, reports failure with a null model. The
 * instance is a lazily created singleton with a private constructor.
 */
package ctrip.android.publicproduct.view.home;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import ctrip.business.commhttpclient.CtripHTTPCallback;
import ctrip.business.commhttpclient.CtripHTTPClient;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 功能描述:首页系统公告
 */
public class CtripHomeSystemNotifyManager {

	public interface CtripSystemNotifyCallBack {
		/**
		 * success is true only together with a filled model; on failure the model is null.
		 */
		void notifyCallback(boolean success, SystemNotifyModel model);
	}
	
	private static final int DEFAULT_TIMEOUT = 2000;
	private static CtripHomeSystemNotifyManager mCtripHomeSystemNotifyManager = null;
	private final boolean mSelfTest = false; //自测用

	/**
	 * 首页系统公告数据
	 */
	public static class SystemNotifyModel {
		/**
		 * Times and texts are copied as strings without parsing, so they keep the server's format.
		 */
		public String startTime;
		public String endTime;
		public int type;
		public String alarmText;
		public String linkedUrl;
		
	}
	
	/**
	 * Creates the single instance on first call, rechecking under the class lock.
	 */
	public static CtripHomeSystemNotifyManager getInstance() {
		if(mCtripHomeSystemNotifyManager == null) {
			synchronized (CtripHomeSystemNotifyManager.class) {
				if (mCtripHomeSystemNotifyManager == null) {
					mCtripHomeSystemNotifyManager = new CtripHomeSystemNotifyManager();
				}

			}
		}
		return mCtripHomeSystemNotifyManager;
	}
	
	/**
	 * 构造
	 */
	private CtripHomeSystemNotifyManager() {
	}
	
	public void sendGetSystemNotify(final CtripSystemNotifyCallBack callback) {

		String url = "https://m.travelapp.example/restapi/soa2/10919/GetHomepageNotification.json";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("head", CtripHTTPClient.buildRequestHead(null));
			jsonObject.put("Reserved", "");//保留字段
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		CtripHTTPClient.getNewClient().asyncPostWithTimeout(url, jsonObject.toString(), new CtripHTTPCallback() {
			
			@Override
			public void onFailure(Request paramRequest, IOException arg1) {
				if(callback != null){
					callback.notifyCallback(false, null);
				}
			}
			
			@Override
			public void onResponse(Response response) throws IOException {
				ResponseBody body =  response.body();
				String responseJson = new String(body.bytes(), "utf-8");
				try {
					JSONObject json = new JSONObject(responseJson);
					if(json == null){
						if(callback != null){
							callback.notifyCallback(false, null);
						}
					}
					// 4 is the value used when Result is missing, so that case is not success.
					// Result is read as a string and parsed, so both "0" and 0 work, while a
					// non-numeric value throws and is reported as failure by the catch below.
					int resultCode = 4;
					if(json.has("Result")){//添加容错
						resultCode = Integer.parseInt(json.optString("Result"));//成功 0别的直接丢弃
					}
					 if(resultCode == 0){
			
						// getJSONObject throws when HomepageNotification is missing, which the
						// catch reports as failure.
						JSONObject innerJson = json.getJSONObject("HomepageNotification");
						// Only Flag 1 yields a model; any other Flag falls through to the failure
						// callback.
						if(innerJson.has("Flag") && innerJson.optInt("Flag") == 1) {
							SystemNotifyModel model = new SystemNotifyModel();
							model.linkedUrl = innerJson.optString("URL");
							model.alarmText = innerJson.optString("Message");
							model.startTime = innerJson.optString("StartTime");
							model.endTime = innerJson.optString("EndTime");
							model.type = innerJson.optInt("Type");
							if(callback != null){
								if(model != null)
									callback.notifyCallback(true, model);
							}
							// Returns so the failure callback below is not also sent.
							return;
						}
					}
					if(callback != null){
						callback.notifyCallback(false, null);
					}
				} catch (Exception e) {
					if(callback != null){
						callback.notifyCallback(false, null);
					}
					e.printStackTrace();
				} 
			}
		}, DEFAULT_TIMEOUT);
	}
	
	/**
	 * Builds a fixed, fully filled model of type 1 with set text, times and link, for self-testing
	 * without the service.
	 */
	private SystemNotifyModel makeTestModel() {
		SystemNotifyModel model = new SystemNotifyModel();
		model.startTime = "2015-12-21 19:00:00";
		model.endTime = "2015-12-31 18:00:00";
		model.type = 1;
		model.alarmText = "只是自测用用，只是自测用用，只是自测用用，只是自测用用，只是自测用用，只是自测用用";
		model.linkedUrl = "http://m.travelapp.example";
		return model;
		
	}
}
