/*
 * Asks a remote JSON service whether online customer service is open for a page and reports the
 * answer through one shared callback. Callers take the lazily created singleton, set the listener,
 * then call requestServiceInfo. The listener must be set first, because both the success and
 * failure paths of the asynchronous reply call it. The reply's Result, CustomerServiceEnable and
 * chat details decide between onServiceAvailable and onServiceUnavailable.
 */
package ctrip.android.publicproduct.feedback;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.business.comm.CommConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * <p>
 * 获取在线客服状态
 * </p>
 */
public class CustomerServiceInfoManager {

    private static CustomerServiceInfoManager instance = null;

    private CustomerServiceInfoManager() {

    }

    public static CustomerServiceInfoManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CustomerServiceInfoManager.class) {
                if (instance == null) {
                    instance = new CustomerServiceInfoManager();
                }
            }
        }
        return instance;
    }

    // 获取客服状态回调
    public interface CustomerServiceCallback {
        public void onServiceAvailable(String chatUrl, String channelName, String buType, String buName);

        public void onServiceUnavailable();

        public void onRequestFailed();
    }

    /**
     * One listener serves every request made through the singleton, so a later setListener also
     * redirects replies to requests still pending.
     */
    private CustomerServiceCallback listener;

    public void setListener(CustomerServiceCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns an empty string at once; the answer arrives later through the listener, and any
     * exception while building or sending the request is only printed.
     */
    public String requestServiceInfo(String pageId) {
        Map parameters = new HashMap();
        try {
            parameters.put("head", CtripHTTPClientV2.buildRequestHead(null));
            parameters.put("PageID", pageId);
            parameters.put("UID", CommConfig.getInstance().getCommConfigSource().getUserID());

            BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("10290/json/GetCustomerServiceInfo", parameters);
            request.setTimeout(10000);
            SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
                @Override
                public void onSuccess(Object tag) {
                    parseResponse((JSONObject)tag);
                }

                @Override
                public void onFailed(BaseHTTPRequest request, Exception e) {
                    if (e != null) {
                        // Only a failure whose message contains timeout reaches onRequestFailed; a
                        // null exception is reported as unavailable.
                        if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                            listener.onRequestFailed();
                        }
                    } else{
                        listener.onServiceUnavailable();
                    }
                }

                private void parseResponse(JSONObject response) {
                    try {
                        String body = response.toJSONString();
                        // Re-parsing with org.json makes optString and optBoolean return empty or
                        // false for missing keys.
                        org.json.JSONObject rspJson = new org.json.JSONObject(body);
                        String result = rspJson.optString("Result");
                        // Result must be exactly True or true, and any other or missing value
                        // reports unavailable; CustomerServiceEnable is read only after that check
                        // passes.
                        if (result.equals("True")||result.equals("true")) {
                            boolean serviceEnable = rspJson.optBoolean("CustomerServiceEnable");
                            String buType = rspJson.optString("BUType");
                            String buName = rspJson.optString("BUName");
                            String channelName = rspJson.optString("ChannelName");
                            String chatUrl = rspJson.optString("ChatUrl");
                            if (serviceEnable) {
                                listener.onServiceAvailable(chatUrl, channelName, buType, buName);
                            } else{
                                listener.onServiceUnavailable();
                            }
                        } else{
                            listener.onServiceUnavailable();
                        }
                    } catch (JSONException e) {
                    }


                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
