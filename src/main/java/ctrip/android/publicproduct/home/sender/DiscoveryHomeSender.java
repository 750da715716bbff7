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
import ctrip.android.publicproduct.home.view.model.bimodel.HomeDiscoveryBIModel;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.CityInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel;
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.WeatherInfoModel;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends discovery-home requests and parses their responses. There is one callback field, so each
 * new request replaces it, and a response that is still pending is delivered to whichever callback
 * was registered last.
 */
public class DiscoveryHomeSender {
    private final int timeoutMillis = 5000;
    private boolean coordinateAttached;
    private Callback2 callback;

    /**
     * Sends only user info, isFirstTimeOpen=true and the cached coordinate, if one exists. No
     * filters are sent.
     */
    public void requestFirstOpen(Callback2 callback2) {
        Map<String, Object> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("uid", User.getUserID());
            jSONObject.put("cid", ClientID.getClientID());
            jSONObject.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            hashMap.put("userInfo", jSONObject);
            hashMap.put("isFirstTimeOpen", true);
            // The coordinate goes last and has its own try, so a location error cannot drop the
            // parameters already added.
            attachCoordinate(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handler reads the field at response time, not this argument, so a later request's
        // callback receives this response.
        this.callback = callback2;
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHome", hashMap, JSONObject.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> cTHTTPResponse) {
                try {
                    // A null responseBean throws here and ends in onFailure, the same as a
                    // malformed body.
                    String jSONString = cTHTTPResponse.responseBean.toJSONString();
                    org.json.JSONObject jSONObject2 = new org.json.JSONObject(jSONString);
                    // Only Ack "Success" counts. If ResponseStatus is missing, optString gives ""
                    // and the org.json constructor throws, which also ends in onFailure.
                    if ("Success".equals(new org.json.JSONObject(jSONObject2.optString("ResponseStatus")).optString("Ack"))) {
                        // The raw response JSON is passed on, and parseHomeResponse turns it into
                        // a model.
                        DiscoveryHomeSender.this.callback.onSuccess(jSONString);
                    } else {
                        DiscoveryHomeSender.this.callback.onFailure();
                    }
                } catch (Exception e2) {
                    DiscoveryHomeSender.this.callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError cTHTTPError) {
                DiscoveryHomeSender.this.callback.onFailure();
            }
        });
    }

    /**
     * Same as requestNextPage except that isFirstTimeOpen is sent as true.
     */
    public CTHTTPRequest requestFirstPage(DisBIPreviewRequestModel disBIPreviewRequestModel, Callback2 callback2) {
        return buildRequest(disBIPreviewRequestModel, true, callback2);
    }

    public CTHTTPRequest requestNextPage(DisBIPreviewRequestModel disBIPreviewRequestModel, Callback2 callback2) {
        return buildRequest(disBIPreviewRequestModel, false, callback2);
    }

    /**
     * Builds the parameters, sends the request and returns it so the caller can hold on to it. z
     * becomes isFirstTimeOpen.
     */
    private CTHTTPRequest buildRequest(DisBIPreviewRequestModel disBIPreviewRequestModel, boolean z, Callback2 callback2) {
        Map<String, Object> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("uid", User.getUserID());
            jSONObject.put("cid", ClientID.getClientID());
            jSONObject.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            hashMap.put("userInfo", jSONObject);
            // Null or empty topic and region lists are left out of the parameters, not sent as
            // empty arrays.
            if (!(disBIPreviewRequestModel.selectedTopics == null || disBIPreviewRequestModel.selectedTopics.size() == 0)) {
                JSONArray jSONArray = new JSONArray();
                jSONArray.addAll(disBIPreviewRequestModel.selectedTopics);
                hashMap.put("selectedTopics", jSONArray);
            }
            if (!(disBIPreviewRequestModel.selectedRegions == null || disBIPreviewRequestModel.selectedRegions.size() == 0)) {
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.addAll(disBIPreviewRequestModel.selectedRegions);
                hashMap.put("selectedRegions", jSONArray2);
            }
            // fromCityId is always sent, even when it is 0.
            hashMap.put("fromCityId", disBIPreviewRequestModel.fromCityId);
            if (!StringUtil.emptyOrNull(disBIPreviewRequestModel.startTime)) {
                hashMap.put("startTime", disBIPreviewRequestModel.startTime);
            }
            // A value of -1 means no city is selected. Any other value is wrapped in a one-element
            // array, e.g. 2 becomes [2].
            if (disBIPreviewRequestModel.selectedCity != -1) {
                JSONArray jSONArray3 = new JSONArray();
                jSONArray3.add(Integer.valueOf(disBIPreviewRequestModel.selectedCity));
                hashMap.put("selectedCity", jSONArray3);
            }
            // These five fields are always sent, including when they are 0 or false.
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
                    jSONObject3.put("lat", disBIPreviewRequestModel.mapAreaModel.getFrom().getLat());
                    jSONObject3.put("lon", disBIPreviewRequestModel.mapAreaModel.getFrom().getLon());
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
            // A null or empty extData map is left out of the parameters entirely.
            if (!(disBIPreviewRequestModel.extData == null || disBIPreviewRequestModel.extData.isEmpty())) {
                com.alibaba.fastjson.JSONObject jSONObject5 = new com.alibaba.fastjson.JSONObject();
                for (String str : disBIPreviewRequestModel.extData.keySet()) {
                    jSONObject5.put(str, disBIPreviewRequestModel.extData.get(str));
                }
                hashMap.put("extData", jSONObject5);
            }
            hashMap.put("isFirstTimeOpen", Boolean.valueOf(z));
            attachCoordinate(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.callback = callback2;
        final CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHome", hashMap, JSONObject.class);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> cTHTTPResponse) {
                try {
                    String jSONString = cTHTTPResponse.responseBean.toJSONString();
                    org.json.JSONObject jSONObject2 = new org.json.JSONObject(jSONString);
                    if ("Success".equals(new org.json.JSONObject(jSONObject2.optString("ResponseStatus")).optString("Ack"))) {
                        DiscoveryHomeSender.this.callback.onSuccess(jSONString);
                    } else {
                        DiscoveryHomeSender.this.callback.onFailure();
                    }
                } catch (Exception unused) {
                    DiscoveryHomeSender.this.callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError cTHTTPError) {
                DiscoveryHomeSender.this.callback.onFailure();
            }
        });
        return buildHTTPRequest;
    }

    /**
     * Returns null if anything fails, including a missing "destinations" array, because
     * parseDestinations then receives null. Filter lists are assigned only when their key is
     * present, so otherwise the model keeps its own defaults. Absent numbers become 0 and absent
     * strings become "".
     */
    public HomeDiscoveryBIModel parseHomeResponse(String str) {
        try {
            org.json.JSONObject jSONObject = new org.json.JSONObject(str);
            HomeDiscoveryBIModel homeDiscoveryBIModel = new HomeDiscoveryBIModel();
            if (jSONObject.has("selectedTopics")) {
                homeDiscoveryBIModel.selectedTopics = parseStringList(jSONObject.optJSONArray("selectedTopics"));
            }
            if (jSONObject.has("topicFilters")) {
                homeDiscoveryBIModel.topicFilters = parseTopics(jSONObject.optJSONArray("topicFilters"));
            }
            if (jSONObject.has("selectedRegions")) {
                homeDiscoveryBIModel.selectedRegions = parseStringList(jSONObject.optJSONArray("selectedRegions"));
            }
            if (jSONObject.has("regionFilters")) {
                homeDiscoveryBIModel.regionFilters = parseRegions(jSONObject.optJSONArray("regionFilters"));
            }
            homeDiscoveryBIModel.hotelLevel = jSONObject.optInt("hotelLevel");
            // false keeps only destinations whose isInList is true.
            homeDiscoveryBIModel.destinationModels = parseDestinations(jSONObject.optJSONArray("destinations"), false);
            homeDiscoveryBIModel.sequenceId = jSONObject.optString("sequenceId");
            homeDiscoveryBIModel.fromCityId = jSONObject.optInt("fromCityId");
            homeDiscoveryBIModel.fromCityName = jSONObject.optString("fromCityName");
            homeDiscoveryBIModel.totalCount = jSONObject.optInt("totalCount");
            // A missing extData gives an empty map, not null.
            homeDiscoveryBIModel.extData = parseExtData(jSONObject.optJSONObject("extData"));
            homeDiscoveryBIModel.currentListItemCount = jSONObject.optInt("currentListItemCount");
            homeDiscoveryBIModel.totalMapItemCount = jSONObject.optInt("totalMapItemCount");
            homeDiscoveryBIModel.hasNextPage = jSONObject.optBoolean("hasNextPage");
            return homeDiscoveryBIModel;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Non-string entries are converted with toString, e.g. 12 becomes "12". A null array throws to
     * the caller.
     */
    public static ArrayList<String> parseStringList(org.json.JSONArray jSONArray) throws Exception {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            if (jSONArray.get(i) != null) {
                arrayList.add(jSONArray.get(i).toString());
            }
        }
        return arrayList;
    }

    /**
     * Every element must be a JSON object. Otherwise getJSONObject throws, the exception
     * propagates, and parseHomeResponse returns null.
     */
    public static ArrayList<TopicInfoModel> parseTopics(org.json.JSONArray jSONArray) throws Exception {
        ArrayList<TopicInfoModel> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            org.json.JSONObject jSONObject = jSONArray.getJSONObject(i);
            TopicInfoModel topicInfoModel = new TopicInfoModel();
            topicInfoModel.id = jSONObject.optString("id");
            topicInfoModel.name = jSONObject.optString("name");
            topicInfoModel.extData = parseExtData(jSONObject.optJSONObject("extData"));
            arrayList.add(topicInfoModel);
        }
        return arrayList;
    }

    public static ArrayList<RegionInfoModel> parseRegions(org.json.JSONArray jSONArray) throws Exception {
        ArrayList<RegionInfoModel> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            org.json.JSONObject jSONObject = jSONArray.getJSONObject(i);
            RegionInfoModel regionInfoModel = new RegionInfoModel();
            regionInfoModel.id = jSONObject.optString("id");
            regionInfoModel.name = jSONObject.optString("name");
            regionInfoModel.isInlandRegion = jSONObject.optBoolean("isInlandRegion");
            regionInfoModel.extData = parseExtData(jSONObject.optJSONObject("extData"));
            arrayList.add(regionInfoModel);
        }
        return arrayList;
    }

    /**
     * Parses the destination list; unless {@code z} is set, only destinations flagged as in-list are kept.
     */
    public static ArrayList<DiscoveryDestinationModel> parseDestinations(org.json.JSONArray jSONArray, boolean z) throws Exception {
        // Each destination must have a "city" object. Without it the field reads below throw, and
        // the whole parse fails.
        ArrayList<DiscoveryDestinationModel> arrayList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            org.json.JSONObject jSONObject = jSONArray.getJSONObject(i);
            DiscoveryDestinationModel discoveryDestinationModel = new DiscoveryDestinationModel();
            // startTime is expected as yyyy-MM-dd and is null when it cannot be parsed.
            discoveryDestinationModel.startTime = parseDate(jSONObject.optString("startTime"));
            discoveryDestinationModel.travelDays = jSONObject.optInt("travelDays");
            discoveryDestinationModel.price = jSONObject.optInt("price");
            discoveryDestinationModel.priceDiff = jSONObject.optInt("priceDiff");
            discoveryDestinationModel.isInList = jSONObject.optBoolean("isInList");
            discoveryDestinationModel.recommendReason = jSONObject.optString("recommendReason");
            org.json.JSONObject optJSONObject2 = jSONObject.optJSONObject("city");
            discoveryDestinationModel.city = new CityInfoModel();
            discoveryDestinationModel.city.id = optJSONObject2.optInt("id");
            discoveryDestinationModel.city.name = optJSONObject2.optString("name");
            discoveryDestinationModel.city.imageUrl = optJSONObject2.optString("imageUrl");
            discoveryDestinationModel.city.superRegionName = optJSONObject2.optString("superRegionName");
            discoveryDestinationModel.city.extData = parseExtData(optJSONObject2.optJSONObject("extData"));
            discoveryDestinationModel.city.coordinateModel = parseCoordinate(optJSONObject2.optJSONObject("coordinate"));
            org.json.JSONObject optJSONObject3 = jSONObject.optJSONObject("weather");
            // weather stays null when absent. Missing temperatures default to 999 (max) and -999
            // (min) rather than 0, so 0 remains a real reading.
            if (optJSONObject3 != null) {
                discoveryDestinationModel.weather = new WeatherInfoModel();
                discoveryDestinationModel.weather.maxTemperature = optJSONObject3.optInt("maxTemperature", 999);
                discoveryDestinationModel.weather.minTemperature = optJSONObject3.optInt("minTemperature", -999);
            }
            org.json.JSONArray optJSONArray = jSONObject.optJSONArray("pois");
            // pois stays null, not empty, when the key is absent.
            if (optJSONArray != null) {
                discoveryDestinationModel.pois = new ArrayList<>();
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    org.json.JSONObject jSONObject2 = optJSONArray.getJSONObject(i2);
                    POIInfoModel pOIInfoModel = new POIInfoModel();
                    pOIInfoModel.id = jSONObject2.optString("id");
                    pOIInfoModel.name = jSONObject2.optString("name");
                    pOIInfoModel.topicId = jSONObject2.optString("topicId");
                    pOIInfoModel.topidName = jSONObject2.optString("topicName");
                    discoveryDestinationModel.pois.add(pOIInfoModel);
                }
            }
            discoveryDestinationModel.extData = parseExtData(jSONObject.optJSONObject("extData"));
            if (!z) {
                if (discoveryDestinationModel.isInList) {
                    arrayList.add(discoveryDestinationModel);
                }
            } else {
                arrayList.add(discoveryDestinationModel);
            }
        }
        return arrayList;
    }

    /**
     * Returns null for a missing object. A missing lat or lon becomes NaN, since that is
     * optDouble's default.
     */
    private static CoordinateModel parseCoordinate(org.json.JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        double optDouble = jSONObject.optDouble("lat");
        double optDouble2 = jSONObject.optDouble("lon");
        return new CoordinateModel(optDouble, optDouble2, jSONObject.optString("projection"));
    }

    // Adds the cached location, if there is one, to the request parameters.
    private void attachCoordinate(Map<String, Object> map) {
        // Failures are swallowed, so the request is still sent, just without a coordinate.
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
     * Null input gives an empty map. Exceptions from getString propagate to the caller.
     */
    public static HashMap<String, String> parseExtData(org.json.JSONObject jSONObject) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.getString(next));
            }
        }
        return hashMap;
    }

    /**
     * Returns null for null or unparseable input. The result is midnight in the default time zone.
     * A new formatter is made per call because SimpleDateFormat is not thread-safe and these
     * helpers are static.
     */
    public static Calendar parseDate(String str) {
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            return instance;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same as parseDate, but for yyyy-MM, so the result falls on the first day of the month.
     */
    public static Calendar parseMonth(String str) {
        try {
            Date parse = new SimpleDateFormat("yyyy-MM").parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            return instance;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Produces the yyyy-MM-dd form that parseDate reads. A null calendar throws.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * onSuccess receives the full response JSON. onFailure covers transport errors, a non-Success
     * Ack and unreadable bodies.
     */
    public interface Callback2 {
        void onFailure();

        void onSuccess(String str);
    }
}
