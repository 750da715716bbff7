/*
 * Requests the current home-page notification from one service and reports it through
 * NotificationCallback. Only a response with Result 0 and a HomepageNotification object whose Flag
 * is 1 builds a notification and delivers it with true. Every other outcome, including network
 * errors and exceptions, delivers false with null. One lazily created instance is shared through
 * getInstance, and the request uses a 2000 ms timeout.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.HashMap;
import java.util.Map;

public class HomepageNotificationSender {

    /**
     * Plain holder filled from the response. Missing strings become empty and a missing Type
     * becomes 0.
     */
    public static class HomepageNotification {

        public String startTime;

        public String endTime;

        public int type;

        public String message;

        public String url;

    }

    private static volatile HomepageNotificationSender instance = null;

    private final boolean enabled = false;

    private HomepageNotificationSender() {
    }

    public static HomepageNotificationSender getInstance() {
        if (instance == null) {
            // 同步锁
            synchronized (HomepageNotificationSender.class) {
                if (instance == null) {
                    instance = new HomepageNotificationSender();
                }
            }
        }
        return instance;

    }

    public interface NotificationCallback {
        void onResult(boolean success, HomepageNotification notification);
    }

    public void requestNotification(final NotificationCallback callback) {

        final String callPath = "10919/GetHomepageNotification.json";

        Map<String, Object> map = new HashMap<>();

        try {
            // The request body carries only an empty Reserved field.
            map.put("Reserved", "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequest(callPath, map, JSONObject.class);

        request.timeout(2000);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {

                try {

                    String respText = response.responseBean.toJSONString();

                    org.json.JSONObject respJson = new org.json.JSONObject(respText);

                    if (respJson == null && callback != null) {
                        callback.onResult(false, null);
                    }

                    // Without a Result field, result stays 4, which is not 0, so the response
                    // counts as failure. A Result that is not a number throws
                    // NumberFormatException, which also ends as failure.
                    int result = 4;

                    if (respJson.has("Result")) {
                        result =Integer.parseInt(respJson.optString("Result"));
                    }

                    if (result == 0) {

                        // 请求成功

                        org.json.JSONObject hpNotification = respJson.getJSONObject("HomepageNotification");

                        // A Flag that is absent or not 1 means there is nothing to show, and
                        // control falls through to the false result.
                        if (hpNotification.has("Flag") && hpNotification.optInt("Flag") == 1) {
                            // 需要展示

                            HomepageNotification notification = new HomepageNotification();

                            notification.url = hpNotification.optString("URL");
                            notification.message = hpNotification.optString("Message");
                            notification.startTime = hpNotification.optString("StartTime");
                            notification.endTime = hpNotification.optString("EndTime");
                            notification.type = hpNotification.optInt("Type");

                            if (callback != null && notification != null) {
                                callback.onResult(true, notification);
                                // Returning here stops the false result below from also being
                                // delivered.
                                return;
                            }

                        }
                    }

                    // Reached when Result is not 0 or Flag is not 1.
                    if (callback != null) {
                        callback.onResult(false, null);
                    }


                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }
}
