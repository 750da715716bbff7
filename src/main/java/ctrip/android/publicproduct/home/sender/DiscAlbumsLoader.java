/*
 * Fetches the discovery album feed in the background and turns it into subject models plus, for
 * each subject name, a flat list of sub-album headers and city products. onPreExecute picks the
 * endpoint from the environment flags. doInBackground posts a JSON request with user, device,
 * screen and cached location data. onPostExecute parses the reply and reports to the callback.
 * Parsed results build up in the subjects and productsBySubject fields, which go to the callback
 * as they are, so each instance serves one load. An empty body, a parse error or a false Result
 * flag ends in onFailure.
 */
package ctrip.android.publicproduct.home.sender;

import android.os.AsyncTask;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDesColSubjectModel;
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

public class DiscAlbumsLoader extends AsyncTask {

    /**
     * May be null, in which case notifyListener does nothing and the parsed data is dropped.
     */
    private AlbumsCallback callback;
    /**
     * Holds subjects that have at least one sub-album with cities, in response order.
     */
    private ArrayList<HomeDesColSubjectModel> subjects = new ArrayList<>();
    /**
     * Stays null until a named subject is parsed, so onSuccess can receive null when no subject
     * carried a Name.
     */
    private HashMap<String, ArrayList<HomeDesColProductModel>> productsBySubject;
    private String apiUrl;
    private CtripHTTPClientV2 httpClient;

    public DiscAlbumsLoader(AlbumsCallback callback) {
        this.callback = callback;
    }

    /**
     * Both methods are called from onPostExecute, so they run on the thread where AsyncTask
     * delivers results, not on the background thread.
     */
    public interface AlbumsCallback {
        void onSuccess(ArrayList<HomeDesColSubjectModel> subjectModels,
                       HashMap<String, ArrayList<HomeDesColProductModel>> productsBySubject);

        void onFailure();
    }

    /**
     * Runs before doInBackground, so apiUrl is set before fetchData posts to it.
     */
    @Override
    protected void onPreExecute() {
        if (Env.isTestEnv()) {
            if (Env.isFAT()) {
                apiUrl = "http://gateway.m.fws.qa.nt.corp.example/restapi/soa2/11529/json/GetDiscAlbums";
            } else if (Env.isUAT()) {
                apiUrl = "https://gateway.m.uat.qa.nt.corp.example/restapi/soa2/11529/json/GetDiscAlbums";
                // Inside the UAT branch, the pro flag replaces the gateway address with the public
                // endpoint.
                if (Env.isProEnv()) {
                    apiUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums";
                }
            }
        }else if (Env.isBaolei()) {
            // Uses the same endpoint as the default branch, with the isBastionRequest query flag
            // added.
            apiUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums?isBastionRequest=true";
        }else {
            apiUrl = "https://m.travel.example/restapi/soa2/11529/json/GetDiscAlbums";
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // fetchData never reads the values, so params are not passed on.
        return fetchData();
    }

    /**
     * Builds the request body and posts it synchronously on the background thread. It returns the
     * UTF-8 body text, or "" when there is no response, no body or any exception, and
     * handleResponse treats "" as failure. The strings parameter is ignored.
     */
    protected String fetchData(String... strings) {
        httpClient = HomeHttpClientProvider.getHttpClient();

        JSONObject request = new JSONObject();
        try {
            request.put("head", SOABodyHeadHelper.buildRequestHead(null));
            request.put("UID", User.getUserID());
            request.put("DeviceId", DeviceInfoUtil.getTelePhoneIMEI());
            JSONObject screenSize = new JSONObject();
            screenSize.put("Width", DeviceUtil.getWindowWidth());
            screenSize.put("Height", DeviceUtil.getWindowHeight());
            request.put("ScreenSize", screenSize);
            // Location fields are optional, and addLocation catches its own errors, so a location
            // problem does not abort the request.
            addLocation(request);
            // Blocking call with a 5000 timeout argument; a timeout or network error throws and
            // ends in the empty-string return.
            Response response = httpClient.syncPostWithTimeout(apiUrl,request.toString(),5000);
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    return new String(body.bytes(), "utf-8");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Adds Coordinate only when a cached coordinate exists. It adds CityID and CityName from the
     * first cached city entity only when that list is non-empty and its first element is non-null.
     * Only cached values are read; nothing is located afresh.
     */
    private void addLocation(JSONObject request) {
        try {
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            if (cachedCoordinate != null) {
                JSONObject coordinate = new JSONObject();
                coordinate.put("Longitude", cachedCoordinate.longitude);
                coordinate.put("Latitude", cachedCoordinate.latitude);
                request.put("Coordinate", coordinate);
            }
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0) {
                if (ctripCity.CityEntities.get(0) != null) {
                    request.put("CityID", ctripCity.CityEntities.get(0).CityID);
					request.put("CityName", ctripCity.CityEntities.get(0).CityName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    /**
     * Success needs non-empty text that parses as JSON with a true Result, and a missing Result
     * counts as false. Exceptions, including any thrown inside parseAlbums, report failure instead
     * of propagating.
     */
    protected void handleResponse(String result) {
        if (StringUtil.emptyOrNull(result)) {
            notifyListener(false);
            return;
        }
        try {
            JSONObject rootJson = new JSONObject(result);
            if (rootJson != null && rootJson.optBoolean("Result", false)) {
                parseAlbums(rootJson);
                notifyListener(true);
            } else {
                notifyListener(false);
            }
        } catch (Exception e) {
            notifyListener(false);
            return;
        }
    }


    /**
     * For each subject, builds one flat list in which each sub-album header (item type 1) is
     * followed by its city products (item type 0). Example: a subject with two sub-albums of three
     * cities each yields eight items, with albumCount 2 and productCount 6. Missing numbers become
     * 0 and missing strings "" through the opt getters.
     */
    private void parseAlbums(JSONObject rootJson) {
        if (rootJson == null) {
            return;
        }
        // 主专辑
        JSONArray albumArray = rootJson.optJSONArray("DiscAlbums");
        if (albumArray == null || albumArray.length() <= 0) {
            return;
        }
        // 解析主专辑
        for (int i = 0; i < albumArray.length(); i++) {
            JSONObject subjectObj = albumArray.optJSONObject(i);
            if (subjectObj != null) {
                HomeDesColSubjectModel subject = new HomeDesColSubjectModel();
                subject.setSubjectID(subjectObj.optLong("ID"));
                subject.setSubject(subjectObj.optString("Name"));
				subject.setSlogan(subjectObj.optString("Slogan"));
				subject.setImageUrl(subjectObj.optString("ImageUrl"));
				subject.setTag(subjectObj.optString("Tag"));
				subject.setTagImage(subjectObj.optString("TagImage"));
                JSONArray subAlbumsArray = subjectObj.optJSONArray("DiscSubAlbums");
                // A subject without sub-albums is neither added to subjects nor mapped.
                if (subAlbumsArray == null || subAlbumsArray.length() <= 0) {
                    continue;
                }
                // The subject is added before its items are known and is removed again below if no
                // sub-album contributes anything.
                subjects.add(subject);

                // 解析子专辑
                ArrayList<HomeDesColProductModel> albums = new ArrayList<>();
                for (int j = 0; j < subAlbumsArray.length(); j++) {
                    JSONObject albumObj = subAlbumsArray.optJSONObject(j);
                    if (albumObj == null) {
                        continue;
                    }
                    HomeDesColProductModel albumModel = new HomeDesColProductModel();
                    albumModel.setItemType(1);
                    subject.albumCount++;
                    albumModel.setSubAlbumID(albumObj.optLong("ID"));
                    albumModel.setSubAlbumName(albumObj.optString("Name"));
                    albumModel.setSubAlbumSlogan(albumObj.optString("Slogan"));
                    albumModel.setSubjectID(subject.getSubjectID());
                    // The header takes its sub-album ID as album ID, which matches the album ID
                    // given to its cities below, so header and cities share one grouping value.
                    albumModel.setAlbumID(albumModel.getSubAlbumID());

                    JSONArray cityArray = albumObj.optJSONArray("AlbumCityInfos");
                    // A sub-album without cities is left out of the list, so every header in it is
                    // followed by at least one product.
                    if (cityArray == null || cityArray.length() <= 0) {
                        continue;
                    }

                    albums.add(albumModel);

                    // 解析子专辑下的城市
                    for (int k = 0; k < cityArray.length(); k++) {
                        JSONObject cityObj = cityArray.optJSONObject(k);
                        if (cityObj == null) {
                            continue;
                        }

                        HomeDesColProductModel product = new HomeDesColProductModel();
                        product.setItemType(0);
                        product.setCityID(cityObj.optLong("ID"));
                        product.setCityName(cityObj.optString("Name"));
                        product.setCitySlogan(cityObj.optString("Slogan"));
                        product.setProvinceID(cityObj.optInt("ProvinceID"));
                        product.setProvinceName(cityObj.optString("ProvinceName"));
                        product.setCountryID(cityObj.optInt("CountryID"));
                        product.setCountryName(cityObj.optString("CountryName"));
                        product.setImageUrl(cityObj.optString("ImageUrl"));
                        product.setSubjectID(subject.getSubjectID());
                        product.setAlbumID(albumModel.getSubAlbumID());
                        product.setBUType(cityObj.optString("BUType"));
                        product.setBUName(cityObj.optString("BUName"));
						product.setFloorPrice(cityObj.optInt("FloorPrice"));
						product.setDiscSubAlbumID(cityObj.optInt("DiscSubAlbumID"));
						product.setAttention(cityObj.optInt("Attention"));
						product.setRecID(cityObj.optString("RecID"));
						product.setRecommendReason(cityObj.optString("RecommendReason"));
						product.setHotScenicSpot(cityObj.optString("HotScenicSpot"));
						product.setWeight(cityObj.optDouble("weight"));
                        product.setDistrictId(cityObj.optInt("DistrictId"));

                        albums.add(product);
                        subject.productCount++;
                    }

                }

                // albums is never null here; the size check drops subjects whose sub-albums all
                // lacked cities.
                if (albums == null || albums.size() == 0) {
                    subjects.remove(subject);
                }
				// The map is keyed by subject name, so two subjects with the same name keep only
				// the later list. An unnamed subject stays in subjects but gets no list. A subject
				// dropped above but carrying a name still gets an empty list.
				if (!StringUtil.emptyOrNull(subject.getSubject())) {
					if (productsBySubject == null) {
						productsBySubject = new HashMap<>();
					}
					productsBySubject.put(subject.getSubject(), albums);
				}

            }
        }
    }

    /**
     * Passes the accumulated fields themselves to the callback.
     */
    private void notifyListener(boolean success) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(subjects, productsBySubject);
            } else {
                callback.onFailure();
            }
        }
    }

}
