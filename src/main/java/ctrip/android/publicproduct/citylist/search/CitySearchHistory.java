/*
 * Keeps a short, newest-first list of chosen cities per key in a private SharedPreferences file,
 * stored as JSON written by CityListJson. Adding reads the whole list, updates or appends,
 * reorders, trims and writes it back.
 */
package ctrip.android.publicproduct.citylist.search;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

final class CitySearchHistory {
    private final SharedPreferences preferences;

    CitySearchHistory(@NonNull Context context) {
        preferences = context.getSharedPreferences("public_product_search_city_history", Context.MODE_PRIVATE);
    }

    void addToHistory(@NonNull String key, @NonNull CityItem item) {
        String json = preferences.getString(key, "[]");

        List<CityItem> cityList = CityListJson.fromJsonString(json);
        int i = 0;
        int cityCount = cityList.size();
        for (; i < cityCount; ++i) {
            CityItem city = cityList.get(i);
            // Matching uses CityItem.equals. An existing entry with the same ids and type only
            // gets its time refreshed, and the passed item is not stored.
            if (city.equals(item)) {
                city.setLastUsedTime(System.currentTimeMillis());
                break;
            }
        }

        if (i == cityCount) {
            item.setLastUsedTime(System.currentTimeMillis());
            cityList.add(item);
        }

        // Sorting ascending by time and then reversing puts the newest first, so the cut below
        // keeps the ten most recent.
        Collections.sort(cityList);
        Collections.reverse(cityList);

        if (cityList.size() > 10) {
            cityList = cityList.subList(0, 10);
        }
        json = CityListJson.listToJson(cityList);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, json);
        // apply writes to disk asynchronously, but a loadHistory right after already sees the new
        // value in memory.
        editor.apply();
    }

    @NonNull List<CityItem> loadHistory(@NonNull String key) {
        String json = preferences.getString(key, "[]");
        return CityListJson.fromJsonString(json);
    }

    void removeHistory(@NonNull String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
