/*
 * Converts between JSON text and lists of CityItem, using the same keys in both directions so a
 * list written by listToJson reads back through fromJsonString. Parsing is forgiving: malformed
 * top-level text yields an empty list, and entries that are not objects or lack a globalid are
 * dropped. Each record's parentlist is itself a JSON array stored as a string. It is parsed into
 * parent items and also kept raw on the location, and the raw form is what gets written back out.
 */
package ctrip.android.publicproduct.citylist.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ctrip.business.citymapping.CityMappingLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityListJson {
    /**
     * Any JSONException from the top-level text, including empty text, returns a new empty list
     * instead of propagating.
     */
    static @NonNull List<CityItem> fromJsonString(@NonNull String text) {
        List<CityItem> list;
        try {
            list = parseArray(new JSONArray(text));
        } catch (JSONException e) {
            list = new ArrayList<>();
        }
        return list;
    }

    static @NonNull List<CityItem> parseArray(@NonNull JSONArray array) {
        List<CityItem> items = new ArrayList<>();
        final int length = array.length();
        for (int i = 0; i < length; ++i) {
            // A failure on one entry only skips that entry, and the loop continues with the rest.
            try {
                CityItem item = parseCity(array.getJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            } catch (JSONException ignored) {
            }
        }
        return items;
    }

    private static CityItem parseCity(@NonNull JSONObject city) throws JSONException {
        // -1 marks a missing globalid; such records return null and parseArray leaves them out.
        int globalid = city.optInt("globalid", -1);
        if (globalid == -1) {
            return null;
        }
        int geocategoryid = city.optInt("geocategoryid", -1);
        // optString gives an empty string rather than null for a missing key, so these text fields
        // are never null here.
        String type = city.optString("type");
        String name = city.optString("name");
        String ename = city.optString("ename");
        String nativename = city.optString("nativename");
        String fullname = city.optString("fullname");
        String efullname = city.optString("efullname");
        String nativefullname = city.optString("nativefullname");
        String aliases = city.optString("aliases");
        String unionname = city.optString("unionname");
        String eunionname = city.optString("eunionname");

        List<CityItem> parentList = null;
        String parentlistStr = city.optString("parentlist");
        if (!TextUtils.isEmpty(parentlistStr)) {
            // A parentlist string that is not a valid array, or that holds a non-object element,
            // throws out of parseCity, and the caller then drops the whole record.
            JSONArray array = new JSONArray(parentlistStr);
            final int length = array.length();
            parentList = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                JSONObject parent = array.getJSONObject(i);
                // A parent that throws while parsing becomes a null slot, and so does one without
                // a globalid, which keeps positions aligned with the source array.
                try {
                    CityItem parentItem = parseCity(parent);
                    parentList.add(parentItem);
                } catch (JSONException e) {
                    parentList.add(null);
                }
            }
        }
        int ishkmotw = city.optInt("isHkMoTw");
        int ismainland = city.optInt("isMainLand");
        // A missing createAtLocal leaves the time at -1, so the item sorts before any real
        // timestamp.
        long time = city.optLong("createAtLocal", -1);

        CityMappingLocation location = new CityMappingLocation();
        location.setGlobalid(globalid);
        location.setGeocategoryid(geocategoryid);
        location.setType(type);
        location.setName(name);
        location.setEname(ename);
        location.setNativename(nativename);
        location.setFullname(fullname);
        location.setNativefullname(nativefullname);
        location.setAliases(aliases);
        location.setEfullname(efullname);
        // The raw string, not the parsed parent items, is what toJson later writes back.
        location.setParentlist(parentlistStr);
        location.setIsHKMoTW(ishkmotw);
        location.setIsMainLand(ismainland);
        location.setEunionname(eunionname);
        location.setUnionname(unionname);

        return new CityItem(location, time, parentList);
    }

    /**
     * Mirrors the keys read by parseCity. createAtLocal carries the last-used time so history
     * order survives a round trip.
     */
    private static JSONObject toJson(@NonNull CityItem item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("globalid", item.getGlobalId());
        json.put("geocategoryid", item.getGeocategoryId());
        json.put("type", item.getType());
        json.put("name", item.getName());
        json.put("ename", item.getEname());
        json.put("nativename", item.getNativename());
        json.put("fullname", item.getFullname());
        json.put("efullname", item.getEfullname());
        json.put("nativefullname", item.getNativefullname());
        json.put("aliases", item.getAliases());
        json.put("parentlist", item.getParentlist());
        json.put("isHkMoTw", item.getIsHKMoTW());
        json.put("isMainLand", item.getIsMainLand());
        json.put("unionname", item.getUnionname());
        json.put("eunionname", item.getEunionname());
        json.put("createAtLocal", item.getLastUsedTime());
        return json;
    }

    /**
     * If any item fails to serialize, the result is an empty string rather than a partial array,
     * and fromJsonString turns that back into an empty list.
     */
    static @NonNull String listToJson(@NonNull List<CityItem> items) {
        String ret;
        try {
            JSONArray array = new JSONArray();
            final int length = items.size();
            for (int i = 0; i < length; ++i) {
                array.put(toJson(items.get(i)));
            }
            ret = array.toString();
        } catch (JSONException ignored) {
            ret = "";
        }
        return ret;
    }
}
