/*
 * Asks a remote service whether customer service is offered for a page and reports the answer
 * through a listener registered on a shared single instance. The caller gets the instance, sets
 * the callback, then calls requestServiceInfo. That method sends the request asynchronously and
 * returns at once. The response or error handler later calls exactly one callback method, or none
 * when parsing fails or an error is not a timeout. The callback field is shared state that the
 * handlers read when the reply arrives.
 */
package ctrip.android.publicproduct.feedback;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.config.AppInfoConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CustomerServiceManager {
	/**
	 * Volatile so that double-checked locking in getInstance never hands out a partly constructed
	 * instance to another thread.
	 */
	private static volatile CustomerServiceManager instance;
	/**
	 * Read only inside the network handlers, so it must be set before a reply arrives; replacing
	 * it redirects any request still in flight.
	 */
	private CustomerServiceCallback callback;
	
	public interface CustomerServiceCallback {
		void onServiceUnavailable();
		void onServiceAvailable(String chatUrl, String channelName, String buType, String buname);
		void onTimeout();
	}
	
	public static CustomerServiceManager getInstance() {
		if (instance == null) {
			synchronized (CustomerServiceManager.class) {
				if (instance == null) {
					instance = new CustomerServiceManager();
				}
			}
		}
		return instance;
	}
	
	private CustomerServiceManager() {}
	
	public void setCallback(CustomerServiceCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Always returns an empty string; the real answer comes only through the callback once the
	 * request completes.
	 */
	public String requestServiceInfo(String pageID) {
		Map<String, Object> params = new HashMap<>();
		try {
			params.put("head", SOABodyHeadHelper.buildRequestHeadForFastjson(null));
			params.put("PageID", pageID);
			params.put("UID", AppInfoConfig.getUserId());

			CTHTTPRequest<JSONObject> request = 
					CTHTTPRequest.buildHTTPRequest("10290/json/GetCustomerServiceInfo", params, JSONObject.class);
			// A request that runs past 10,000 ms fails, and onError turns it into onTimeout.
			request.timeout(10 * 1000L);   //设置超时时间为10秒
			CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>(){
	
				@Override
				public void onResponse(CTHTTPResponse<JSONObject> response) {
					try {
						JSONObject json = response.responseBean;
						String result = json.toJSONString();
						// Re-parsed with org.json so the opt* getters can be used: a missing
						// Result becomes an empty string and a missing CustomerServiceEnable
						// becomes false, both leading to onServiceUnavailable.
						org.json.JSONObject dataObj = new org.json.JSONObject(result);
						String resultString = dataObj.optString("Result");
						if (resultString.equals("True") || resultString.equals("true")) {
							boolean customerServiceEnable= dataObj.optBoolean("CustomerServiceEnable");
							String buType = dataObj.optString("BUType");
							String buname = dataObj.optString("BUName");
							String channelName = dataObj.optString("ChannelName");
							String chatUrl = dataObj.optString("ChatUrl");
							if (customerServiceEnable) {
								callback.onServiceAvailable(chatUrl, channelName, buType, buname);
							} else {
								callback.onServiceUnavailable();
							}
						} else {
							callback.onServiceUnavailable();
						}
					} catch (JSONException e1) {
					}
	
				}
	
				@Override
				public void onError(CTHTTPError error) {
					if (error != null) {
						// Timeouts are recognised only by the text "timeout" in the exception
						// message.
						if (error.exception != null && error.exception.getMessage() != null
								&& error.exception.getMessage().contains("timeout")) {
							callback.onTimeout();
						}
					} else {
						callback.onServiceUnavailable();
					}
				}
	
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
