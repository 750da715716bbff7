/*
 * Builds and sends a discovery preview query whose only result for the caller is a count.
 * requestPreview copies the user identity, the filter choices of a DisBIPreviewRequestModel and,
 * when available, the cached location into a parameter map. It posts that map to
 * getDiscoveryHomePreview with a 5000 ms timeout and reports back through PreviewCallback. A reply
 * counts as a success only when its ResponseStatus object has Ack equal to Success; then
 * totalCount goes to onSuccess, and error replies, transport errors and unreadable bodies go to
 * onFailure. Each call builds its own map and listener, so requests share no state except the flag
 * that attachCoordinate sets.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DiscoveryHomePreviewSender {
    private final int timeoutMillis = 5000;
    /**
     * Set to true by attachCoordinate once a cached coordinate has been added to a request;
     * nothing here sets it back to false, so it stays true after the first request that had a
     * location.
     */
    private boolean coordinateAttached;

    /**
     * Fills the parameter map and sends it in one pass, returning nothing; the callback is invoked
     * only from the listener handed to the HTTP client.
     */
    public void requestPreview(DisBIPreviewRequestModel disBIPreviewRequestModel, PreviewCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // An exception while filling the map is only printed; the request below is still sent with
        // whatever entries were added before the failure, for example just userInfo when the model
        // is null.
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", User.getUserID());
            userInfo.put("cid", ClientID.getClientID());
            userInfo.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            params.put("userInfo", userInfo);
            // A null or empty topic list leaves the key out of the map rather than sending an
            // empty array; otherwise each element is copied in iteration order. The region list
            // below follows the same rule.
            if (!(disBIPreviewRequestModel.selectedTopics == null || disBIPreviewRequestModel.selectedTopics.size() == 0)) {
                JSONArray topics = new JSONArray();
                Iterator<String> it = disBIPreviewRequestModel.selectedTopics.iterator();
                while (it.hasNext()) {
                    topics.add(it.next());
                }
                params.put("selectedTopics", topics);
            }
            if (!(disBIPreviewRequestModel.selectedRegions == null || disBIPreviewRequestModel.selectedRegions.size() == 0)) {
                JSONArray regions = new JSONArray();
                Iterator<String> it = disBIPreviewRequestModel.selectedRegions.iterator();
                while (it.hasNext()) {
                    regions.add(it.next());
                }
                params.put("selectedRegions", regions);
            }
            // These numeric and boolean filters are sent whenever the fill gets this far, even
            // when they are zero or false.
            params.put("fromCityId", Integer.valueOf(disBIPreviewRequestModel.fromCityId));
            if (!StringUtil.emptyOrNull(disBIPreviewRequestModel.startTime)) {
                params.put("startTime", disBIPreviewRequestModel.startTime);
            }
            params.put("includeWeekend", Boolean.valueOf(disBIPreviewRequestModel.includeWeekend));
            params.put("travelDays", Integer.valueOf(disBIPreviewRequestModel.travelDays));
            params.put("minBudget", Integer.valueOf(disBIPreviewRequestModel.minBudget));
            params.put("maxBudget", Integer.valueOf(disBIPreviewRequestModel.maxBudget));
            params.put("hotelLevel", Integer.valueOf(disBIPreviewRequestModel.hotelLevel));
            // Map area and start index are sent only while the shortcut flag is on; inside that
            // branch the area also needs a non-null mapAreaModel, but startItemIndex is sent
            // either way.
            if (HomeABTestConfig.shortcutEnabled) {
                if (disBIPreviewRequestModel.mapAreaModel != null) {
                    JSONObject mapArea = new JSONObject();
                    JSONObject from = new JSONObject();
                    from.put("lat", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getFrom().getLat()));
                    from.put("lon", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getFrom().getLon()));
                    from.put("projection", disBIPreviewRequestModel.mapAreaModel.getFrom().getProjection());
                    mapArea.put("from", from);
                    JSONObject to = new JSONObject();
                    to.put("lat", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getTo().getLat()));
                    to.put("lon", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getTo().getLon()));
                    to.put("projection", disBIPreviewRequestModel.mapAreaModel.getTo().getProjection());
                    mapArea.put("to", to);
                    params.put("selectedMapArea", mapArea);
                    LogUtil.d("buge_test", mapArea.toString());
                }
                params.put("startItemIndex", Integer.valueOf(disBIPreviewRequestModel.startItemIndex));
            }
            // A preview request is fixed to isFirstTimeOpen false.
            params.put("isFirstTimeOpen", false);
            attachCoordinate(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each response goes to the callback of its own request.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHomePreview", params, JSONObject.class);
        request.timeout(5000L);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                try {
                    // The fastjson bean is turned back into text and parsed again with org.json;
                    // ResponseStatus is read with optString and parsed once more, so a missing or
                    // non-object status throws and ends in onFailure.
                    org.json.JSONObject responseObject = new org.json.JSONObject(response.responseBean.toJSONString());
                    if ("Success".equals(new org.json.JSONObject(responseObject.optString("ResponseStatus")).optString("Ack"))) {
                        // optInt gives 0 when totalCount is absent, so a successful reply without
                        // it reports a count of zero.
                        int totalCount = responseObject.optInt("totalCount");
                        // If onSuccess itself throws, the catch below also calls onFailure for the
                        // same reply.
                        callback.onSuccess(totalCount);
                        return;
                    }
                    callback.onFailure();
                } catch (Exception unused) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                // Transport errors reach the caller with no detail and look the same as a reply
                // whose Ack is not Success.
                callback.onFailure();
            }
        });
    }

    // Adds the cached location, if there is one, to the request parameters.
    private void attachCoordinate(Map<String, Object> map) {
        try {
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            if (cachedCoordinate != null) {
                JSONObject coordinate = new JSONObject();
                coordinate.put("lon", Double.valueOf(cachedCoordinate.longitude));
                coordinate.put("lat", Double.valueOf(cachedCoordinate.latitude));
                map.put("coordinate", coordinate);
                this.coordinateAttached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onSuccess receives the server's totalCount; onFailure carries no reason.
     */
    public interface PreviewCallback {
        void onFailure();

        void onSuccess(int totalCount);
    }
}
