/*
 * Fetches discovery albums in the background and hands them to a DiscAlbumCallback. onPreExecute
 * picks the endpoint from the Env flags. doInBackground then posts a JSON body with the request
 * head, user id, device id, screen size and cached location through requestAlbums. onPostExecute
 * passes the raw reply text to handleResponse on the main thread, where parseAlbums fills the
 * discAlbums and subAlbumMap fields before notifyCallback reports. Those fields belong to the
 * instance, and an AsyncTask executes only once, so each fetch needs a new DiscAlbumTask.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.DetailInfo;
import ctrip.android.publicproduct.home.view.model.StatusInfo;
import ctrip.android.publicproduct.home.view.utils.HomeHttpClientProvider;
import ctrip.business.login.User;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc : 自助发现专辑异步请求
 */
public class DiscAlbumTask extends AsyncTask<String, Void, String> {
    private DiscAlbumCallback callback;
    private CtripHTTPClientV2 httpClient;
    /**
     * Written in onPreExecute and read by requestAlbums; AsyncTask runs onPreExecute before
     * doInBackground, so the URL is chosen before the post is sent.
     */
    private String requestUrl;
    /**
     * Both methods are reached from onPostExecute, so they run on the main thread. onSuccess gets
     * the albums in server order and a map from album name to that album's flattened header and
     * city rows; the map is null when no album had a non-empty name.
     */
    public static interface DiscAlbumCallback {
        void onSuccess(ArrayList<StatusInfo> discAlbums, HashMap<String, ArrayList<DetailInfo>> subAlbumMap);
        void onFailure();
    }

    public DiscAlbumTask(DiscAlbumCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // With Env.isTestEnv() true, the URL comes from the isFAT or isUAT branch, and inside the
        // UAT branch Env.isProEnv() overrides it with the production URL. Otherwise the production
        // URL is used, and Env.isBaolei() adds the isBastionRequest=true query parameter.
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                requestUrl = "http://m.fat.travelqa.example/restapi/soa2/11529/json/GetDiscAlbums";
            } else if (Env.isUAT()) {
                requestUrl = "https://m.uat.travelqa.example/restapi/soa2/11529/json/GetDiscAlbums";
                if (Env.isProEnv()) {
                    requestUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums";
                }
            }
        } else {
            if (Env.isBaolei()){
                requestUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums?isBastionRequest=true";
            } else {
                requestUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums";
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Runs on the worker thread; the String params are passed along, but requestAlbums never
        // reads them.
        return requestAlbums(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with whatever requestAlbums returned, so the callback fires
        // there too.
        handleResponse(result);
    }

    /**
     * Starts empty, so a successful reply with no usable albums still hands onSuccess an empty
     * list rather than null.
     */
    private ArrayList<StatusInfo> discAlbums=new ArrayList<StatusInfo>();
    /**
     * Created lazily when the first named album is stored.
     */
    private HashMap<String,ArrayList<DetailInfo>> subAlbumMap;
    /**
     * Returns the UTF-8 response body. It returns an empty string when the client gives no
     * response or when any step throws, such as building the JSON or reading a null body, and
     * handleResponse reports that as failure.
     */
    protected String requestAlbums(String... params) {
        httpClient= HomeHttpClientProvider.getHttpClient();
        JSONObject param = new JSONObject();
        String result = "";
        try {
            // http报文头和userid
            param.put("head", CtripHTTPClientV2.buildRequestHead(null));
            param.put("UID", User.getUserID());
            //DeviceId
            param.put("DeviceId",DeviceInfoUtil.getTelePhoneIMEI());
            //手机屏幕尺寸
            JSONObject screenSize=new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            param.put("ScreenSize",screenSize);
            // Location fields are optional: appendLocation swallows its own errors, so the post
            // still goes out without them.
            appendLocation(param);
            // Blocks for up to 5 * 1000 = 5000 ms, which is why the call is made from
            // doInBackground.
            Response response = httpClient.syncPostWithTimeout(requestUrl, param.toString(), 5 * 1000);
            if (response != null) {
                ResponseBody responseBody=response.body();
                result = new String(responseBody.bytes(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds Coordinate when a cached coordinate exists, plus CityID and CityName from the first
     * cached city entity. The two parts are independent: if reading the city throws, a coordinate
     * that was already added stays in param.
     */
    private void appendLocation(JSONObject param){
        try{
            CTCoordinate2D coordinate=CTLocationUtil.getCachedCoordinate();
            if(coordinate!=null){
                //定位
                JSONObject jsonLocation=new JSONObject();
                jsonLocation.put("Longitude",coordinate.longitude);
                jsonLocation.put("Latitude",coordinate.latitude);
                param.put("Coordinate",jsonLocation);
            }
            CTCtripCity cacheCity=CTLocationUtil.getCachedCtripCity();
            if(cacheCity!=null) {
                ArrayList<CTCtripCity.CityEntity> cityEntities = cacheCity.CityEntities;
                // Only the first entity is used; an empty list or a null first entry adds no city
                // fields.
                if (cityEntities != null && cityEntities.size() != 0 && cityEntities.get(0)!=null) {
                     String cityName=cityEntities.get(0).CityName;
                     param.put("CityID",cityEntities.get(0).CityID);
                     param.put("CityName",cityName);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports failure in three cases: an empty or null string, a Result flag that is absent or
     * false (optBoolean defaults to false), or any exception while parsing. Success is reported
     * only after parseAlbums has filled the fields.
     */
    protected void handleResponse(String result) {
        if (StringUtil.emptyOrNull(result)) {
            notifyCallback(false);
        } else {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                if (obj != null && obj.optBoolean("Result", false)) {
                    parseAlbums(obj);
                    notifyCallback(true);
                } else {
                    notifyCallback(false);
                }
            } catch (Exception e) {
                notifyCallback(false);
            }
        }
    }

    /**
     * 解析专辑数据
     * @param jsonObj
     */
    private void parseAlbums(JSONObject jsonObj) {
        // Builds one flat row list per album, where each sub-album gives a type-1 header row
        // followed by its type-0 city rows. Example: sub-album A with two cities and sub-album B
        // with none give [A, city, city], with subAlbumCount 2 and cityCount 2. The count rises
        // before the city check, but B's header is added only when B has cities.
        if(jsonObj != null){
            JSONArray jsonArr = jsonObj.optJSONArray("DiscAlbums");
            if(jsonArr != null && jsonArr.length() > 0){
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonData = jsonArr.optJSONObject(i);
                    if(jsonData != null){
                        StatusInfo discInfo = new StatusInfo();
                        discInfo.setId(jsonData.optLong("ID"));
                        discInfo.setName(jsonData.optString("Name"));
                        discInfo.setSlogan(jsonData.optString("Slogan"));
                        discInfo.setImageUrl(jsonData.optString("ImageUrl"));
                        discInfo.setTag(jsonData.optString("Tag"));
                        discInfo.setTagImage(jsonData.optString("TagImage"));
                        JSONArray subAlbums=jsonData.optJSONArray("DiscSubAlbums");
                        // Albums without sub-albums are skipped; the others are added now and
                        // removed below if none of their sub-albums had cities.
                        if(subAlbums != null && subAlbums.length() > 0){
                            discAlbums.add(discInfo);
                            ArrayList<DetailInfo> subAlbumData=new ArrayList<DetailInfo>();
                            for(int j=0;j<subAlbums.length();j++){
                                JSONObject jsonsubObj=subAlbums.optJSONObject(j);
                                if(jsonsubObj!=null){
                                    DetailInfo subAlbum=new DetailInfo();
                                    subAlbum.setType(1);
                                    discInfo.subAlbumCount++;
                                    subAlbum.setSubAlbumId(jsonsubObj.optLong("ID"));
                                    subAlbum.setSubAlbumName(jsonsubObj.optString("Name"));
                                    subAlbum.setSubAlbumSlogan(jsonsubObj.optString("Slogan"));
                                    subAlbum.setAlbumId(discInfo.getId());
                                    // A header row's parent id is its own id, so a header and its
                                    // city rows share one parent sub-album id.
                                    subAlbum.setParentSubAlbumId(subAlbum.getSubAlbumId());

                                    JSONArray jsonDataArray=jsonsubObj.optJSONArray("AlbumCityInfos");
                                    // A header enters the list only together with its cities, so
                                    // every header is followed by at least one city row.
                                    if(jsonDataArray != null && jsonDataArray.length() > 0){
                                        subAlbumData.add(subAlbum);
                                        for (int k = 0; k < jsonDataArray.length(); k++) {
                                            JSONObject jsonDataObj = jsonDataArray.optJSONObject(k);
                                            if(jsonDataObj != null){
                                                DetailInfo detail = new DetailInfo();
                                                // The opt getters fill missing keys with defaults: 0
                                                // for numbers, an empty string for text, and NaN
                                                // from optDouble for the lower-case weight key.
                                                detail.setType(0);
                                                discInfo.cityCount++;
                                                detail.setId(jsonDataObj.optLong("ID"));
                                                detail.setName(jsonDataObj.optString("Name"));
                                                detail.setSlogan(jsonDataObj.optString("Slogan"));
                                                detail.setProvinceId(jsonDataObj.optInt("ProvinceID"));
                                                detail.setProvinceName(jsonDataObj.optString("ProvinceName"));
                                                detail.setCountryId(jsonDataObj.optInt("CountryID"));
                                                detail.setCountryName(jsonDataObj.optString("CountryName"));
                                                detail.setImageUrl(jsonDataObj.optString("ImageUrl"));
                                                detail.setAlbumId(discInfo.getId());
                                                detail.setParentSubAlbumId(subAlbum.getSubAlbumId());
                                                detail.setBuType(jsonDataObj.optString("BUType"));
                                                detail.setBuName(jsonDataObj.optString("BUName"));
                                                detail.setFloorPrice(jsonDataObj.optInt("FloorPrice"));
                                                detail.setDiscSubAlbumId(jsonDataObj.optInt("DiscSubAlbumID"));
                                                detail.setAttention(jsonDataObj.optInt("Attention"));
                                                detail.setRecId(jsonDataObj.optString("RecID"));
                                                detail.setRecommendReason(jsonDataObj.optString("RecommendReason"));
                                                detail.setHotScenicSpot(jsonDataObj.optString("HotScenicSpot"));
                                                detail.setWeight(jsonDataObj.optDouble("weight"));
                                                detail.setDistrictId(jsonDataObj.optInt("DistrictId"));
                                                subAlbumData.add(detail);
                                            }
                                        }
                                    }
                                }
                            }
                            // subAlbumData is never null here; an empty list means no sub-album
                            // had cities, so the album leaves discAlbums.
                            if(subAlbumData==null ||subAlbumData.size()==0){
                                discAlbums.remove(discInfo);
                            }
                            // The map entry is still written for a dropped album, holding an empty
                            // list. An album with the same name as an earlier one overwrites its
                            // entry, and unnamed albums get no entry.
                            if(!StringUtil.emptyOrNull(discInfo.getName())){
                                if(subAlbumMap==null)subAlbumMap=new HashMap<String,ArrayList<DetailInfo>>();
                                subAlbumMap.put(discInfo.getName(),subAlbumData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With a null callback, both outcomes are dropped silently; onSuccess receives the instance's
     * own list and map.
     */
    private void notifyCallback(boolean isSuccess) {
        if(callback != null){
            if(isSuccess){
                callback.onSuccess(discAlbums,subAlbumMap);
            }else{
                callback.onFailure();
            }
        }
    }
}
