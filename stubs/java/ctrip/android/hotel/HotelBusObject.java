// Stand-in for the hotel module's bus object (host "hotel"), for the two calls the city list makes:
// "hotel/db/get_all_hotel_city" and "hotel/db/get_overseas_hotel_city" answer the hotel module's city lists as a
// HashMap of index letter -> ArrayList<CityModelForCityList>.
// Data: the JSON file of the same path in the stand-in server's data folder (hotel/db/get_all_hotel_city.json,
// hotel/db/get_overseas_hotel_city.json), fetched from StandInServer.baseUrl() as every HTTP stand-in does. The file is an
// object of letter -> array of cities, each city an object with CityModel's field names
// (e.g. {"A": [{"cityID": 1, "cityName": "...", "countryEnum": "Domestic"}]}).
// No file (404) or no server answers null, as when the hotel's city database is not ready yet. Every other "hotel/..."
// path answers null and the asynchronous calls get no answer, as when the hotel bundle is off.
package ctrip.android.hotel;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import ctrip.android.bus.BusObject;
import ctrip.android.http.StandInHttp;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import okhttp3.Response;

public class HotelBusObject extends BusObject {

    private static final String TAG = "HotelBusObject";

    public HotelBusObject(String host) {
        super(host);
    }

    @Override
    public void onBundleCreate() {
    }

    @Override
    public Object doDataJob(Context context, String path, Object... args) {
        if ("hotel/db/get_all_hotel_city".equalsIgnoreCase(path) || "hotel/db/get_overseas_hotel_city".equalsIgnoreCase(path)) {
            return loadCityMap(path);
        }
        return null;
    }

    private static HashMap<String, ArrayList<CityModelForCityList>> loadCityMap(String path) {
        String text;
        try (Response response = StandInHttp.client().newCall(StandInHttp.get(path)).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.d(TAG, path + ": no data (" + response.code() + ")");
                return null;
            }
            text = response.body().string();
        } catch (Exception e) {
            Log.d(TAG, path + ": no data (" + e + ")");
            return null;
        }
        JSONObject letters = JSON.parseObject(text);
        if (letters == null) {
            return null;
        }
        HashMap<String, ArrayList<CityModelForCityList>> cityMap = new HashMap<>();
        for (String letter : letters.keySet()) {
            JSONArray cities = letters.getJSONArray(letter);
            ArrayList<CityModelForCityList> rows = new ArrayList<>();
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    CityModelForCityList row = new CityModelForCityList();
                    row.cityModel = cities.getObject(i, CityModel.class);
                    rows.add(row);
                }
            }
            cityMap.put(letter, rows);
        }
        return cityMap;
    }

    @Override
    public void doAsyncDataJob(Context context, String path, AsyncCallResultListener listener, Object... args) {
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}
