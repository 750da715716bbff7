/*
 * Singleton that asks the notification service for a home-page banner and answers the caller
 * through one callback. requestNotification sends a 2000 ms request, and the success path converts
 * the reply to org.json. Only Result 0 with HomepageNotification.Flag 1 yields a NotificationInfo.
 * Other outcomes, such as transport failure, a non-zero Result or a parse error, report
 * onResult(false, null).
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;

import java.util.HashMap;
import java.util.Map;

public class HomepageNotificationRequester
{
	public interface HomepageNotificationCallback
	{
        public void onResult(boolean success, NotificationInfo notificationInfo);
    }
	
	private final boolean debugEnabled = false;
    public static class NotificationInfo
    {
    	public String url;
    	public String message;
    	public String startTime;
    	public String endTime;
    	public int type;
    }
    
    private static HomepageNotificationRequester instance = null;
    
    private HomepageNotificationRequester()
    {
    	
    }
    
    /**
     * Double-checked locking creates one shared instance lazily.
     */
    public static HomepageNotificationRequester getInstance()
    {
    	if(instance == null)
		{
			synchronized(HomepageNotificationRequester.class)
			{
				if(instance == null)
					instance = new HomepageNotificationRequester();
			}
		}
		return instance;
    }
    
    public void requestNotification(final HomepageNotificationCallback callback)
    {
    	Map<String,Object> param = new HashMap<String,Object>();
    	try
		{
    		// The only field sent is an empty Reserved value.
    		param.put("Reserved", "");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    	BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("10919/GetHomepageNotification.json", param);
    	request.setTimeout(2000);
    	SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {

			@Override
			public void onSuccess(Object result) {
				parseResponse((JSONObject)result);
			}

			@Override
			public void onFailed(BaseHTTPRequest request, Exception error) {
				if(callback != null)
					callback.onResult(false, null);
			}

			public void parseResponse(JSONObject object) {
				try
				{
					// The reply arrives as a fastjson object and is re-serialised so that org.json
					// accessors can be used.
					org.json.JSONObject response = new org.json.JSONObject(object.toJSONString());
					if(response == null)
					{
						if(callback != null)
							callback.onResult(false, null);
					}
					// Defaults to 4, so a missing Result is treated as non-zero; a non-numeric
					// Result throws in parseInt and ends in the catch as a failure.
					int result = 4;
					if(response.has("Result"))
					{
						result = Integer.parseInt(response.optString("Result"));
					}
					if(result == 0)
					{
						// getJSONObject throws if HomepageNotification is absent, which also ends
						// in the catch.
						org.json.JSONObject homePageNotificationObject = response.getJSONObject("HomepageNotification");
						// Missing fields in a flagged notification come through as "" or 0.
						if(homePageNotificationObject.has("Flag") && homePageNotificationObject.optInt("Flag") == 1)
						{
							NotificationInfo info = new NotificationInfo();
							info.url = homePageNotificationObject.optString("URL");
							info.message = homePageNotificationObject.optString("Message");
							info.startTime = homePageNotificationObject.optString("StartTime");
							info.endTime = homePageNotificationObject.optString("EndTime");
							info.type = homePageNotificationObject.optInt("Type");
							if(callback != null && info!=null)
								callback.onResult(true, info);
							return;
						}
					}
					// This line is reached only when no notification was delivered.
					if(callback != null)
						callback.onResult(false, null);
				}catch(Exception e)
				{
					if(callback != null)
						callback.onResult(false, null);
					e.printStackTrace();
				}
			}
		});
    }
}
