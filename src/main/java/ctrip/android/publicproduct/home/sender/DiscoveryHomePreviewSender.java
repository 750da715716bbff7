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

/**
 * Sends the preview request, which reports only how many results the current filters would give.
 */
public class DiscoveryHomePreviewSender {
    private final int timeoutMillis = 5000;
    private boolean coordinateAttached;

    /**
     * Sends the filters without selectedCity or extData, and always with isFirstTimeOpen=false.
     */
    public void requestPreview(DisBIPreviewRequestModel disBIPreviewRequestModel, PreviewCallback callback) {
        Map<String, Object> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("uid", User.getUserID());
            jSONObject.put("cid", ClientID.getClientID());
            jSONObject.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            hashMap.put("userInfo", jSONObject);
            // Null or empty topic and region lists are left out of the parameters.
            if (!(disBIPreviewRequestModel.selectedTopics == null || disBIPreviewRequestModel.selectedTopics.size() == 0)) {
                JSONArray jSONArray = new JSONArray();
                Iterator<String> it = disBIPreviewRequestModel.selectedTopics.iterator();
                while (it.hasNext()) {
                    jSONArray.add(it.next());
                }
                hashMap.put("selectedTopics", jSONArray);
            }
            if (!(disBIPreviewRequestModel.selectedRegions == null || disBIPreviewRequestModel.selectedRegions.size() == 0)) {
                JSONArray jSONArray2 = new JSONArray();
                Iterator<String> it2 = disBIPreviewRequestModel.selectedRegions.iterator();
                while (it2.hasNext()) {
                    jSONArray2.add(it2.next());
                }
                hashMap.put("selectedRegions", jSONArray2);
            }
            hashMap.put("fromCityId", Integer.valueOf(disBIPreviewRequestModel.fromCityId));
            if (!StringUtil.emptyOrNull(disBIPreviewRequestModel.startTime)) {
                hashMap.put("startTime", disBIPreviewRequestModel.startTime);
            }
            hashMap.put("includeWeekend", Boolean.valueOf(disBIPreviewRequestModel.includeWeekend));
            hashMap.put("travelDays", Integer.valueOf(disBIPreviewRequestModel.travelDays));
            hashMap.put("minBudget", Integer.valueOf(disBIPreviewRequestModel.minBudget));
            hashMap.put("maxBudget", Integer.valueOf(disBIPreviewRequestModel.maxBudget));
            hashMap.put("hotelLevel", Integer.valueOf(disBIPreviewRequestModel.hotelLevel));
            // The map area and startItemIndex are sent only while shortcutEnabled is set.
            // startItemIndex is sent even when there is no map area.
            if (HomeABTestConfig.shortcutEnabled) {
                if (disBIPreviewRequestModel.mapAreaModel != null) {
                    JSONObject jSONObject2 = new JSONObject();
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("lat", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getFrom().getLat()));
                    jSONObject3.put("lon", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getFrom().getLon()));
                    jSONObject3.put("projection", disBIPreviewRequestModel.mapAreaModel.getFrom().getProjection());
                    jSONObject2.put("from", jSONObject3);
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put("lat", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getTo().getLat()));
                    jSONObject4.put("lon", Double.valueOf(disBIPreviewRequestModel.mapAreaModel.getTo().getLon()));
                    jSONObject4.put("projection", disBIPreviewRequestModel.mapAreaModel.getTo().getProjection());
                    jSONObject2.put("to", jSONObject4);
                    hashMap.put("selectedMapArea", jSONObject2);
                    LogUtil.d("buge_test", jSONObject2.toString());
                }
                hashMap.put("startItemIndex", Integer.valueOf(disBIPreviewRequestModel.startItemIndex));
            }
            hashMap.put("isFirstTimeOpen", false);
            attachCoordinate(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each response goes to the callback of its own request.
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHomePreview", hashMap, JSONObject.class);
        // This request is given a 5000 ms timeout.
        buildHTTPRequest.timeout(5000L);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> cTHTTPResponse) {
                try {
                    org.json.JSONObject jSONObject5 = new org.json.JSONObject(cTHTTPResponse.responseBean.toJSONString());
                    // If ResponseStatus is missing, optString gives "" and the org.json
                    // constructor throws, so the result is onFailure.
                    if ("Success".equals(new org.json.JSONObject(jSONObject5.optString("ResponseStatus")).optString("Ack"))) {
                        // A successful response without totalCount reports 0.
                        int optInt = jSONObject5.optInt("totalCount");
                        callback.onSuccess(optInt);
                        return;
                    }
                    callback.onFailure();
                } catch (Exception unused) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError cTHTTPError) {
                callback.onFailure();
            }
        });
    }

    // Adds the cached location, if there is one, to the request parameters.
    private void attachCoordinate(Map<String, Object> map) {
        // Failures are swallowed, so the preview request is still sent, just without a coordinate.
        try {
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            if (cachedCoordinate != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("lon", Double.valueOf(cachedCoordinate.longitude));
                jSONObject.put("lat", Double.valueOf(cachedCoordinate.latitude));
                map.put("coordinate", jSONObject);
                this.coordinateAttached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onSuccess receives the totalCount from the response.
     */
    public interface PreviewCallback {
        void onFailure();

        void onSuccess(int i);
    }
}
