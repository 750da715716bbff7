/*
 * Asks the user profile service for the BASE business line and turns the reply into a city
 * location. The overridden hooks supply the request path, the parameters and the bad-network
 * settings, and parseResponse hands the body to parseLocation. getParams sends whatever
 * setUserParams last stored, so both values are null if it was never called.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.messagecenter.GetNewMsgCount;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HomeUserProfileManager extends BaseHomeSender {

    @ProguardKeep
    public static class GetUserProfileResponse {

        public List<GetNewMsgCount.KeyPair> profileList;
    }

    private String userId;
    private List<JSONObject> parameters;

    public HomeUserProfileManager() {

    }

    public void setUserParams(String uid, List<JSONObject> params) {
        userId = uid;
        parameters = params;
    }

    @Override
    protected Object parseResponse(String body) throws JSONException {
        return parseLocation(body);
    }

    /**
     * Returns the first profile entry keyed BASE.currentresidentplaceid or its _cid variant that
     * has a non-empty value, as a city-category location with that value as its global id. For
     * example, the value "2" gives global id 2. It returns null when no entry matches, the list is
     * absent, or any exception occurs, including Integer.parseInt rejecting a non-numeric value.
     */
    protected CityMappingLocation parseLocation(String body) {
        CityMappingLocation location = null;
        try {
            GetUserProfileResponse response = JSON.parseObject(body, GetUserProfileResponse.class);
            if (response.profileList != null) {
                for (GetNewMsgCount.KeyPair keyPair : response.profileList) {
                    if ((StringUtil.equals(keyPair.key, "BASE.currentresidentplaceid") || StringUtil.equals(keyPair.key, "BASE.currentresidentplaceid_cid"))
                            && StringUtil.isNotEmpty(keyPair.value)) {
                        int globalId = Integer.parseInt(keyPair.value);
                        CityMappingLocation cityMappingLocation = new CityMappingLocation();
                        cityMappingLocation.setGlobalid(globalId);
                        cityMappingLocation.setGeocategoryid(CTCityMappingUtils.CITY);
                        location = cityMappingLocation;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "HomeUserProfileManager parseResponse", e);
        }
        return location;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("Parameters", parameters);
        // Limits the query to the BASE business line, which is where the two resident-place keys
        // live.
        map.put("buList", Collections.singletonList("BASE"));
        return map;
    }

    @Override
    protected String getPath() {
        return "10778/GetUserProfile.json";
    }

    @Override
    protected BadNetworkConfig getBadNetworkConfig() {
        return buildDefaultBadNetworkConfig();
    }
}
