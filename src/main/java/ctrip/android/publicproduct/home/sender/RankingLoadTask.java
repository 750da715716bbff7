/*
 * Fetches home-screen ranking entries over HTTP on a background thread and delivers the parsed
 * list to a callback on the UI thread. onPreExecute picks the endpoint from environment flags.
 * doInBackground builds a JSON body with user, device, phone-type, location and screen fields,
 * posts it, logs a request event and returns the raw body text. onPostExecute parses that text
 * into rankingList and moreUrl, then notifyResult hands them to the callback. The fields carry
 * state between these phases, relying on AsyncTask running onPreExecute before doInBackground and
 * onPostExecute after it.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;
import android.os.Build;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.HomeRankingModel;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页榜单数据的任务
 *
 */
public class RankingLoadTask extends AsyncTask<String, Void, String> {

    /**
     * Created only when the response has a non-empty buList, so onRankingLoaded can receive null
     * even on success.
     */
    private ArrayList<HomeRankingModel> rankingList;
    private String moreUrl;
    private String requestUrl;
    private CtripHTTPClientV2 httpClient;
    private String userId;
    private final String logTag = "HomeRankingManager";
    private RankingCallback callback;
    
    /**
     * For each completed task with a non-null callback, exactly one of these is called:
     * onRankingLoaded after a successful parse, or onRankingFailed for an empty body, a false
     * result flag or unparseable JSON.
     */
    public interface RankingCallback{
        void onRankingLoaded(ArrayList<HomeRankingModel> rankingList, String moreUrl);
        void onRankingFailed();
    }

    public RankingLoadTask(RankingCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // Test environments check FAT before UAT; within UAT, a true isProEnv overrides the UAT
        // endpoint with the production one.
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                requestUrl = "https://m.fat.travelqa.example/restapi/soa2/11600/json/getYouYouBUInfo";
            } else if (Env.isUAT()) {
                requestUrl = "https://m.uat.travelqa.example/restapi/soa2/11600/json/getYouYouBUInfo";
                if (Env.isProEnv()) {
                    requestUrl = "https://m.travel.example/restapi/soa2/11600/json/getYouYouBUInfo";
                }
            }
        } else {
            // Outside test environments, the bastion flag selects the same endpoint with an extra
            // query parameter that marks the request.
            if (Env.isBaolei()) {
                requestUrl = "https://m.travel.example/restapi/soa2/11600/json/getYouYouBUInfo?isBastionRequest=true";
            } else {
                requestUrl = "https://m.travel.example/restapi/soa2/11600/json/getYouYouBUInfo";
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        httpClient = HomeHttpClientProvider.getHttpClient();
        JSONObject json = new JSONObject();
        String responseStr = "";
        // Any exception in this block is swallowed; if it happens before the body is read, the
        // empty string is returned and onPostExecute reports failure.
        try {
            json.put("head", CtripHTTPClientV2.buildRequestHead(null));
            userId = User.getUserID();
            json.put("uid", userId);
            String uniqueId = DeviceInfoUtil.getTelePhoneIMEI();
            json.put("deviceId", uniqueId);
            addPhoneType(json);
            addLocation(json);
            addScreenSize(json);
            // Waits at most 5000 ms; a null response leaves responseStr empty, which also ends in
            // failure.
            Response response = httpClient.syncPostWithTimeout(requestUrl, json.toString(), 5000);
            if(response != null){
                ResponseBody body = response.body();
                responseStr = new String(body.bytes(),"utf-8");
            }
            // The request event is logged only after sending and reading complete without
            // throwing.
            HashMap map = new HashMap<>();
            map.put("uid", User.getUserID());
            map.put("clientid", ClientID.getClientID());
            map.put("CityID", HomeIndexUtil.getCurrentCityID());
            map.put("CityName", HomeIndexUtil.getCurrentCityName());
            map.put("location", HomeIndexUtil.getCurrentAddress());
            CtripActionLogUtil.logCode("c_ranking_request", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
       
    }

    @Override
    protected void onPostExecute(String result) {
        // Null or empty text goes straight to failure without any parsing.
        if (StringUtil.emptyOrNull(result)) {
            notifyResult(false);
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // optBoolean gives false when "result" is missing or not boolean-like, so a
                // response without the flag counts as a failure.
                boolean success = json.optBoolean("result");
                if (!success) {
                    notifyResult(false);
                } else {
                    // Parsing comes first so rankingList and moreUrl are filled before the
                    // callback reads them.
                    parseRankingList(json);
                    notifyResult(true);
                }
            } catch (Exception e) {
                // Malformed JSON, or an exception from parsing or from onRankingLoaded itself,
                // lands here and produces onRankingFailed.
                notifyResult(false);
            }

        }
    }

    private void parseRankingList(JSONObject json) {
        if (json != null) {
            JSONArray listArray = json.optJSONArray("buList");
            // The success event is logged only when buList has at least one element.
            if (listArray != null && listArray.length() > 0) {
                rankingList = new ArrayList<>();
                HashMap map = new HashMap<>();
                map.put("uid", User.getUserID());
                map.put("clientid", ClientID.getClientID());
                map.put("CityID", HomeIndexUtil.getCurrentCityID());
                map.put("CityName", HomeIndexUtil.getCurrentCityName());
                map.put("location", HomeIndexUtil.getCurrentAddress());
                CtripActionLogUtil.logCode("c_ranking_success", map);
                HomeRankingModel item;
                JSONObject itemJson;
                // Entries that are not JSON objects are skipped, so rankingList can be shorter
                // than buList.
                for (int i = 0; i < listArray.length(); i++) {
                    itemJson = listArray.optJSONObject(i);
                    if (itemJson != null) {
                        item = new HomeRankingModel();
                        item.Bu = itemJson.optString("bu");
                        item.BUCNName = itemJson.optString("buCNName");
                        item.ImageUrl = itemJson.optString("imageUrl");
                        // The double is appended as is: 3 becomes "3.0万人关注" and 12.5 becomes
                        // "12.5万人关注"; a missing count makes optDouble return NaN, giving
                        // "NaN万人关注".
                        double travelerCount = itemJson.optDouble("travelerCount");
                        item.Describe = travelerCount + "万人关注";
                        item.LinkUrl = itemJson.optString("url");
                        fillBuLabels(item);
                        rankingList.add(item);
                    }
                }
            }
            // Read even when buList is empty or missing; optString yields an empty string when the
            // key is absent.
            moreUrl = json.optString("moreUrl");
        }
    }

    /**
     * Assigns titles for six known bu codes; any other code, including an empty one, leaves
     * MainTitle and SubTitle untouched.
     */
    private void fillBuLabels(HomeRankingModel item) {
        String bu = item.Bu;
        if ("GHTL".equals(bu)) {
            item.MainTitle = "酒店榜单";
            item.SubTitle = "大家都住这5个区";
        } else if ("GTTD".equals(bu)) {
            item.MainTitle = "景点榜单";
            item.SubTitle = "必去的20个地方";
        } else if ("GACT".equals(bu)) {
            item.MainTitle = "玩乐榜单";
            item.SubTitle = "跟着大家玩";
        } else if ("DVAC".equals(bu)) {
            item.MainTitle = "国内游榜单";
            item.SubTitle = "玩转全国";
        } else if ("IVAC".equals(bu)) {
            item.MainTitle = "出境游榜单";
            item.SubTitle = "玩转全球";
        } else if ("GSHX".equals(bu)) {
            item.MainTitle = "周边游榜单";
            item.SubTitle = "家门口走走";
        }
    }

    /**
     * With no callback, the outcome is dropped silently.
     */
    private void notifyResult(boolean success) {
        if (callback != null) {
            if (success) {
                callback.onRankingLoaded(rankingList, moreUrl);
            } else {
                callback.onRankingFailed();
            }
        }
    }
    
    /**
     * Joins manufacturer, brand, model and OS release with hyphens, for example
     * "Maker-Brand-Model-10".
     */
    private void addPhoneType(JSONObject json) {
        StringBuilder phoneType = new StringBuilder();
        phoneType.append(Build.MANUFACTURER).append("-");
        phoneType.append(Build.BRAND).append("-");
        phoneType.append(Build.MODEL).append("-");
        phoneType.append(android.os.Build.VERSION.RELEASE);
        try {
            json.put("phoneType", phoneType.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * On any failure the screenSize field is simply absent from the request.
     */
    private void addScreenSize(JSONObject json) {
        try {
            JSONObject screenSize = new JSONObject();
            screenSize.put("width", DeviceUtil.getWindowWidth());
            screenSize.put("height", DeviceUtil.getWindowHeight());
            json.put("screenSize", screenSize);
        } catch (Exception e) {}
    }
    
    /**
     * Each part is optional. The coordinate is added only if one is cached, and city data comes
     * only from the first cached entity. A non-numeric CityID throws NumberFormatException, which
     * ends the method, leaving cityID and cityName absent while any coordinate already added
     * stays.
     */
    private void addLocation(JSONObject json) {
        try {
            // 经纬度
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                JSONObject coordinateJson = new JSONObject();
                coordinateJson.put("longitude", coordinate.longitude);
                coordinateJson.put("latitude", coordinate.latitude);
                json.put("coordinate", coordinateJson);
            }
            // 城市id和城市名称
            CTCtripCity city = CTLocationUtil.getCachedCtripCity();
            if (city != null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = city.CityEntities;
                if (cityEntities != null && cityEntities.size() != 0) {
                    if (cityEntities.get(0) != null) {
                        json.put("cityID", Integer.parseInt(cityEntities.get(0).CityID));
                        json.put("cityName", cityEntities.get(0).CityName);
                    }
                }
            }
        } catch (Exception e) {}
    }

}
