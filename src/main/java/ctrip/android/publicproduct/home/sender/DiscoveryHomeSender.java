/*
 * Sends discovery home requests to getDiscoveryHome and turns the JSON reply into home-page
 * models. requestFirstOpen sends only identity, location and isFirstTimeOpen true.
 * requestFirstPage and requestNextPage share buildRequest, which also sends the filters of a
 * DisBIPreviewRequestModel and differs between the two only in isFirstTimeOpen. Every request
 * stores its Callback2 in one field that the listeners read when a reply arrives, so when requests
 * overlap, each reply goes to the callback of the most recent call. A success passes the whole
 * response text on; parseHomeResponse and the static helpers build a HomeDiscoveryBIModel from
 * such text, and the date helpers convert between Calendar and yyyy-MM-dd or yyyy-MM text.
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

public class DiscoveryHomeSender {
    private final int timeoutMillis = 5000;
    /**
     * Set to true by attachCoordinate once a cached coordinate has been added; nothing in this
     * class sets it back to false.
     */
    private boolean coordinateAttached;
    /**
     * Callback of the most recent request. Each send writes it, and every listener reads it at
     * reply time instead of capturing its own, so a reply to an earlier request reaches whichever
     * callback was stored last.
     */
    private Callback2 callback;

    /**
     * Sends no filters at all and returns no request handle, unlike the two page methods; the
     * reply is handled by the same success and failure rules as buildRequest.
     */
    public void requestFirstOpen(Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", User.getUserID());
            userInfo.put("cid", ClientID.getClientID());
            userInfo.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            params.put("userInfo", userInfo);
            params.put("isFirstTimeOpen", true);
            attachCoordinate(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before sending, so the field is already set when any reply is handled; a later
        // call to any request method replaces it for this reply as well.
        this.callback = callback;
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHome", params, JSONObject.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                try {
                    String responseJson = response.responseBean.toJSONString();
                    org.json.JSONObject responseObject = new org.json.JSONObject(responseJson);
                    // ResponseStatus is read as text and parsed again; if it is missing, optString
                    // returns an empty string, that parse throws, and the catch reports failure.
                    if ("Success".equals(new org.json.JSONObject(responseObject.optString("ResponseStatus")).optString("Ack"))) {
                        // The raw response text is passed on, not a model; turning it into a
                        // HomeDiscoveryBIModel is left to parseHomeResponse.
                        DiscoveryHomeSender.this.callback.onSuccess(responseJson);
                    } else {
                        DiscoveryHomeSender.this.callback.onFailure();
                    }
                } catch (Exception e) {
                    // If onSuccess throws, this catch also calls onFailure for the same reply.
                    DiscoveryHomeSender.this.callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                DiscoveryHomeSender.this.callback.onFailure();
            }
        });
    }

    /**
     * Same body and parameters as requestNextPage except that isFirstTimeOpen is sent as true.
     */
    public CTHTTPRequest requestFirstPage(DisBIPreviewRequestModel disBIPreviewRequestModel, Callback2 callback) {
        return buildRequest(disBIPreviewRequestModel, true, callback);
    }

    /**
     * Any paging position travels inside the model, through startItemIndex (sent only while the
     * shortcut flag is on) and extData; this method adds only isFirstTimeOpen false.
     */
    public CTHTTPRequest requestNextPage(DisBIPreviewRequestModel disBIPreviewRequestModel, Callback2 callback) {
        return buildRequest(disBIPreviewRequestModel, false, callback);
    }

    /**
     * Builds the parameters, sends the request and returns it so the caller can hold on to it. firstTimeOpen
     * becomes isFirstTimeOpen.
     */
    private CTHTTPRequest buildRequest(DisBIPreviewRequestModel disBIPreviewRequestModel, boolean firstTimeOpen, Callback2 callback) {
        Map<String, Object> params = new HashMap<>();
        // Any exception in this block is printed and the request is still sent with the entries
        // gathered so far, for example only userInfo if the model is null.
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", User.getUserID());
            userInfo.put("cid", ClientID.getClientID());
            userInfo.put("deviceId", DeviceInfoUtil.getTelePhoneIMEI());
            params.put("userInfo", userInfo);
            // Null or empty topic and region lists leave their keys out of the map; otherwise
            // addAll copies every element in list order.
            if (!(disBIPreviewRequestModel.selectedTopics == null || disBIPreviewRequestModel.selectedTopics.size() == 0)) {
                JSONArray topics = new JSONArray();
                topics.addAll(disBIPreviewRequestModel.selectedTopics);
                params.put("selectedTopics", topics);
            }
            if (!(disBIPreviewRequestModel.selectedRegions == null || disBIPreviewRequestModel.selectedRegions.size() == 0)) {
                JSONArray regions = new JSONArray();
                regions.addAll(disBIPreviewRequestModel.selectedRegions);
                params.put("selectedRegions", regions);
            }
            params.put("fromCityId", disBIPreviewRequestModel.fromCityId);
            if (!StringUtil.emptyOrNull(disBIPreviewRequestModel.startTime)) {
                params.put("startTime", disBIPreviewRequestModel.startTime);
            }
            // -1 means no selected city and leaves the key out; any other value is sent wrapped in
            // a one-element array, so a selectedCity of 12 becomes [12].
            if (disBIPreviewRequestModel.selectedCity != -1) {
                JSONArray selectedCity = new JSONArray();
                selectedCity.add(Integer.valueOf(disBIPreviewRequestModel.selectedCity));
                params.put("selectedCity", selectedCity);
            }
            // These filters are sent on every request that gets this far, even when zero or false.
            params.put("includeWeekend", Boolean.valueOf(disBIPreviewRequestModel.includeWeekend));
            params.put("travelDays", Integer.valueOf(disBIPreviewRequestModel.travelDays));
            params.put("minBudget", Integer.valueOf(disBIPreviewRequestModel.minBudget));
            params.put("maxBudget", Integer.valueOf(disBIPreviewRequestModel.maxBudget));
            params.put("hotelLevel", Integer.valueOf(disBIPreviewRequestModel.hotelLevel));
            // Map area and start index are gated on the shortcut flag; the area also needs a
            // non-null mapAreaModel, while startItemIndex is sent whenever the flag is on.
            if (HomeABTestConfig.shortcutEnabled) {
                if (disBIPreviewRequestModel.mapAreaModel != null) {
                    JSONObject mapArea = new JSONObject();
                    JSONObject from = new JSONObject();
                    from.put("lat", disBIPreviewRequestModel.mapAreaModel.getFrom().getLat());
                    from.put("lon", disBIPreviewRequestModel.mapAreaModel.getFrom().getLon());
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
            // extData entries are copied key by key into a fresh JSON object; a null or empty map
            // leaves the key out.
            if (!(disBIPreviewRequestModel.extData == null || disBIPreviewRequestModel.extData.isEmpty())) {
                com.alibaba.fastjson.JSONObject extData = new com.alibaba.fastjson.JSONObject();
                for (String key : disBIPreviewRequestModel.extData.keySet()) {
                    extData.put(key, disBIPreviewRequestModel.extData.get(key));
                }
                params.put("extData", extData);
            }
            params.put("isFirstTimeOpen", Boolean.valueOf(firstTimeOpen));
            attachCoordinate(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written before sending, like requestFirstOpen, so the listener below reads whatever
        // callback the latest call stored, not necessarily this one.
        this.callback = callback;
        final CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest("12849/json/getDiscoveryHome", params, JSONObject.class);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                try {
                    String responseJson = response.responseBean.toJSONString();
                    org.json.JSONObject responseObject = new org.json.JSONObject(responseJson);
                    // The success test is the same as in requestFirstOpen: Ack must equal Success,
                    // and a missing or unreadable ResponseStatus counts as failure.
                    if ("Success".equals(new org.json.JSONObject(responseObject.optString("ResponseStatus")).optString("Ack"))) {
                        DiscoveryHomeSender.this.callback.onSuccess(responseJson);
                    } else {
                        DiscoveryHomeSender.this.callback.onFailure();
                    }
                } catch (Exception unused) {
                    // This also catches an exception thrown by onSuccess, which then leads to a
                    // second, onFailure call for the same reply.
                    DiscoveryHomeSender.this.callback.onFailure();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                DiscoveryHomeSender.this.callback.onFailure();
            }
        });
        return request;
    }

    /**
     * Returns null rather than throwing when the text is not JSON or any helper throws. Keys
     * guarded by has() are not assigned when absent, while the others fall back to optInt's 0,
     * optString's empty string or optBoolean's false. Reads top-level keys, the same level as the
     * ResponseStatus that the listeners check.
     */
    public HomeDiscoveryBIModel parseHomeResponse(String json) {
        try {
            org.json.JSONObject root = new org.json.JSONObject(json);
            HomeDiscoveryBIModel homeDiscoveryBIModel = new HomeDiscoveryBIModel();
            if (root.has("selectedTopics")) {
                homeDiscoveryBIModel.selectedTopics = parseStringList(root.optJSONArray("selectedTopics"));
            }
            if (root.has("topicFilters")) {
                homeDiscoveryBIModel.topicFilters = parseTopics(root.optJSONArray("topicFilters"));
            }
            if (root.has("selectedRegions")) {
                homeDiscoveryBIModel.selectedRegions = parseStringList(root.optJSONArray("selectedRegions"));
            }
            if (root.has("regionFilters")) {
                homeDiscoveryBIModel.regionFilters = parseRegions(root.optJSONArray("regionFilters"));
            }
            homeDiscoveryBIModel.hotelLevel = root.optInt("hotelLevel");
            // destinations has no has() guard: when the key is missing, optJSONArray returns null,
            // parseDestinations throws on it and the whole method returns null. Passing false
            // keeps only destinations flagged isInList.
            homeDiscoveryBIModel.destinationModels = parseDestinations(root.optJSONArray("destinations"), false);
            homeDiscoveryBIModel.sequenceId = root.optString("sequenceId");
            homeDiscoveryBIModel.fromCityId = root.optInt("fromCityId");
            homeDiscoveryBIModel.fromCityName = root.optString("fromCityName");
            homeDiscoveryBIModel.totalCount = root.optInt("totalCount");
            // parseExtData accepts null, so a reply without extData gives an empty map here rather
            // than null.
            homeDiscoveryBIModel.extData = parseExtData(root.optJSONObject("extData"));
            homeDiscoveryBIModel.currentListItemCount = root.optInt("currentListItemCount");
            homeDiscoveryBIModel.totalMapItemCount = root.optInt("totalMapItemCount");
            homeDiscoveryBIModel.hasNextPage = root.optBoolean("hasNextPage");
            return homeDiscoveryBIModel;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Copies the toString text of each non-null element, so numbers come back as strings; [3, "a"]
     * gives "3" and "a". A null array throws.
     */
    public static ArrayList<String> parseStringList(org.json.JSONArray array) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) != null) {
                list.add(array.get(i).toString());
            }
        }
        return list;
    }

    /**
     * Each element must be a JSON object, because getJSONObject throws otherwise and the exception
     * goes to the caller; a missing id or name becomes an empty string.
     */
    public static ArrayList<TopicInfoModel> parseTopics(org.json.JSONArray array) throws Exception {
        ArrayList<TopicInfoModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject item = array.getJSONObject(i);
            TopicInfoModel topicInfoModel = new TopicInfoModel();
            topicInfoModel.id = item.optString("id");
            topicInfoModel.name = item.optString("name");
            topicInfoModel.extData = parseExtData(item.optJSONObject("extData"));
            list.add(topicInfoModel);
        }
        return list;
    }

    /**
     * Same rules as parseTopics; isInlandRegion is false when the key is absent.
     */
    public static ArrayList<RegionInfoModel> parseRegions(org.json.JSONArray array) throws Exception {
        ArrayList<RegionInfoModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject item = array.getJSONObject(i);
            RegionInfoModel regionInfoModel = new RegionInfoModel();
            regionInfoModel.id = item.optString("id");
            regionInfoModel.name = item.optString("name");
            regionInfoModel.isInlandRegion = item.optBoolean("isInlandRegion");
            regionInfoModel.extData = parseExtData(item.optJSONObject("extData"));
            list.add(regionInfoModel);
        }
        return list;
    }

    /**
     * Parses the destination list; unless {@code keepAll} is set, only destinations flagged as in-list are kept.
     */
    public static ArrayList<DiscoveryDestinationModel> parseDestinations(org.json.JSONArray array, boolean keepAll) throws Exception {
        ArrayList<DiscoveryDestinationModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject item = array.getJSONObject(i);
            DiscoveryDestinationModel discoveryDestinationModel = new DiscoveryDestinationModel();
            // A missing or malformed startTime gives null here instead of failing the item,
            // because parseDate catches its own errors.
            discoveryDestinationModel.startTime = parseDate(item.optString("startTime"));
            discoveryDestinationModel.travelDays = item.optInt("travelDays");
            discoveryDestinationModel.price = item.optInt("price");
            discoveryDestinationModel.priceDiff = item.optInt("priceDiff");
            discoveryDestinationModel.isInList = item.optBoolean("isInList");
            discoveryDestinationModel.recommendReason = item.optString("recommendReason");
            // The city object's fields, its extData and its coordinate fill a fresh CityInfoModel;
            // the coordinate stays null when the object has none.
            org.json.JSONObject city = item.optJSONObject("city");
            discoveryDestinationModel.city = new CityInfoModel();
            discoveryDestinationModel.city.id = city.optInt("id");
            discoveryDestinationModel.city.name = city.optString("name");
            discoveryDestinationModel.city.imageUrl = city.optString("imageUrl");
            discoveryDestinationModel.city.superRegionName = city.optString("superRegionName");
            discoveryDestinationModel.city.extData = parseExtData(city.optJSONObject("extData"));
            discoveryDestinationModel.city.coordinateModel = parseCoordinate(city.optJSONObject("coordinate"));
            org.json.JSONObject weather = item.optJSONObject("weather");
            if (weather != null) {
                discoveryDestinationModel.weather = new WeatherInfoModel();
                // Missing or non-numeric temperatures fall back to 999 for the maximum and -999
                // for the minimum; when there is no weather object, the weather field is not
                // assigned.
                discoveryDestinationModel.weather.maxTemperature = weather.optInt("maxTemperature", 999);
                discoveryDestinationModel.weather.minTemperature = weather.optInt("minTemperature", -999);
            }
            org.json.JSONArray pois = item.optJSONArray("pois");
            // The list is created only when the array exists, so a missing pois key leaves the
            // field unassigned while an empty array gives an empty list.
            if (pois != null) {
                discoveryDestinationModel.pois = new ArrayList<>();
                for (int j = 0; j < pois.length(); j++) {
                    org.json.JSONObject poi = pois.getJSONObject(j);
                    POIInfoModel poiInfo = new POIInfoModel();
                    poiInfo.id = poi.optString("id");
                    poiInfo.name = poi.optString("name");
                    poiInfo.topicId = poi.optString("topicId");
                    // The topicName key is stored in the field named topidName.
                    poiInfo.topidName = poi.optString("topicName");
                    discoveryDestinationModel.pois.add(poiInfo);
                }
            }
            discoveryDestinationModel.extData = parseExtData(item.optJSONObject("extData"));
            // Each item is parsed in full before this filter, so an out-of-list item that fails to
            // parse still throws and ends the whole parse.
            if (!keepAll) {
                if (discoveryDestinationModel.isInList) {
                    list.add(discoveryDestinationModel);
                }
            } else {
                list.add(discoveryDestinationModel);
            }
        }
        return list;
    }

    /**
     * Returns null when there is no coordinate object; a missing lat or lon becomes NaN, which is
     * optDouble's default, and a missing projection becomes an empty string.
     */
    private static CoordinateModel parseCoordinate(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }
        double lat = json.optDouble("lat");
        double lon = json.optDouble("lon");
        return new CoordinateModel(lat, lon, json.optString("projection"));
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
     * Returns an empty map for null input, never null; any exception from getString goes to the
     * caller, which in parseHomeResponse turns the whole result into null.
     */
    public static HashMap<String, String> parseExtData(org.json.JSONObject json) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        }
        return map;
    }

    public static Calendar parseDate(String text) {
        try {
            // A new SimpleDateFormat is made on each call and uses the default time zone and
            // leniency; null or unparseable text throws inside the try and gives null.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception unused) {
            return null;
        }
    }

    public static Calendar parseMonth(String text) {
        try {
            // The pattern has no day, so the parsed instant falls on the first of the month at
            // midnight in the default time zone; bad or null text gives null.
            Date date = new SimpleDateFormat("yyyy-MM").parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception unused) {
            return null;
        }
    }

    public static String formatDate(Calendar calendar) {
        // Writes only the date part, in the default time zone, in the same pattern parseDate
        // reads; a null calendar throws, since there is no catch here.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * onSuccess receives the whole response body text; onFailure carries no reason and covers both
     * failed Acks and transport errors.
     */
    public interface Callback2 {
        void onFailure();

        void onSuccess(String json);
    }
}
