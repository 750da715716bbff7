/*
 * Fetches one active event for the home page ad dialog. fetchActiveEvent sends the cached
 * coordinates, a newInstalled flag and the event ids stored in a shared preference string, with a
 * 2-second timeout. The reply is reparsed as org.json. When ResponseStatus.Ack is "Success",
 * ignoring case, the activeEvent object's id, image and link become an ActiveEvent passed with
 * true. Otherwise the callback gets false and null, and it gets nothing at all when it is null.
 */
package ctrip.android.publicproduct.home.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class HomeAdDialogManager {

    private final boolean autoShow = false;
    private static HomeAdDialogManager instance = null;
    /**
     * Preference key holding a comma-separated list of event ids that fetchActiveEvent reports as
     * already displayed.
     */
    private final String activityPrefKey = "CTRIP_HOME_AD_DIALOG_ACTIVITY";

    private HomeAdDialogManager() {
        super();
    }

    public static HomeAdDialogManager getInstance() {
        if (instance == null) {
            synchronized (HomeAdDialogManager.class) {
                if (instance == null) {
                    instance = new HomeAdDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取活动详情
     * @param isFirstLaunch 是否是新安装
     */
    public void fetchActiveEvent(boolean isFirstLaunch, final ActiveEventCallback callback) {

        Map<String, Object> map = new HashMap<String, Object>();

        try {
            addLocationParams(map);
            // The flag is sent as the text "1" for a first launch and "0" otherwise.
            if (isFirstLaunch) {
                map.put("newInstalled", "1");
            } else {
                map.put("newInstalled", "0");
            }
            String activities = SharedPreferenceUtil.getString(activityPrefKey, "");
            if (StringUtil.emptyOrNull(activities) == false) {
                // Example: "12,,34" splits into "12", "" and "34". The empty piece is skipped, so
                // displayedEventIds becomes ["12","34"].
                String[] activityVector = activities.split(",");
                JSONArray array = new JSONArray();
                if (activityVector != null && activityVector.length > 0) {
                    for (String eventId : activityVector) {
                        if (TextUtils.isEmpty(eventId) == false) {
                            array.put(eventId);
                        }
                    }
                }
                // When the preference is empty, the displayedEventIds key is left out of the
                // request entirely.
                map.put("displayedEventIds", array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("13012/json/getActiveEvent", map);
        request.setTimeout(2 * 1000);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(Object object) {
                parseResponse((JSONObject) object);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            public void parseResponse(JSONObject resultObject) {

                if (callback != null) {
                    try {
                        String jsonString = resultObject.toJSONString();
                        org.json.JSONObject response = new org.json.JSONObject(jsonString);
                        // ResponseStatus
                        String ack = "";
                        org.json.JSONObject respObject = response.optJSONObject("ResponseStatus");
                        if (respObject != null) {
                            ack = respObject.optString("Ack");
                        }

                        if (StringUtil.emptyOrNull(ack) == false && ack.equalsIgnoreCase("Success")) {

                            ActiveEvent event = new ActiveEvent();
                            // A reply without activeEvent gives null here, so the next line throws
                            // and the catch reports false and null.
                            org.json.JSONObject activeEvent = response.optJSONObject("activeEvent");
                            event.eventId = activeEvent.optString("eventId");
                            event.imageUrl = activeEvent.optString("imageUrl");
                            event.linkedUrl = activeEvent.optString("linkedUrl");
                            callback.onResult(true, event);
                        } else {
                            callback.onResult(false, null);
                        }
                    } catch (Exception e) {
                        callback.onResult(false, null);
                    }
                }
            }
        });
    }

    private void addLocationParams(Map<String, Object> map) {
        try {
            CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
            if (coordinate2D != null) {
                map.put("longitude", coordinate2D.longitude);
                map.put("latitude", coordinate2D.latitude);
            }
        } catch (Exception e) {
            // do nothing;
        }
    }

    /**
     * Fields start as empty strings, and optString also returns an empty string for a missing key,
     * so a successful event never carries null fields.
     */
    public class ActiveEvent {

        public String eventId = "";
        public String imageUrl = "";
        public String linkedUrl = "";
    }

    public static interface ActiveEventCallback {

        public void onResult(boolean success, ActiveEvent event);
    }
}
