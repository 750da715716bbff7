/*
 * Keeps a short most-recent-first list of picked cities in shared preferences as one delimited
 * string, and reads it back as CityModel objects. saveHistory calls loadHistory to get the stored
 * list. It then puts the new city first, drops any older entry with the same cityID and
 * geoCategoryID, and writes the joined string back under the same key. Both methods build the key
 * the same way, so a later load must pass the same isDomestic flag and keySuffix as the save.
 */
package ctrip.android.publicproduct.citylist.util;

import android.text.TextUtils;

import ctrip.business.citylist.CityModel;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;

public class CityHistoryUtil {
    /**
     * Saves localCity at the head of the city history, keeping at most five older entries
     * once the history holds six or more.
     */
    public static void saveHistory(CityModel localCity, boolean isDomestic, String keySuffix) {
        // Histories are kept separately for domestic and abroad, and per keySuffix.
        String key =
                (isDomestic ? "PUBLIC_CITY_SELECT_HISTORY_DATA_DOMESTIC" : "PUBLIC_CITY_SELECT_HISTORY_DATA_ABROAD")
                        + keySuffix;
        // The pair of cityID and geoCategoryID identifies a city here, so an older copy of the
        // chosen city is dropped rather than listed twice.
        int localCityId = localCity.cityID;
        int localGeoCategoryID = localCity.geoCategoryID;
        // entry format: cityID--cityName--countryEnum--geoCategoryID, entries separated by ","
        String localCityItem =
                localCityId + "" + "--" + localCity.cityName + "--" + localCity.countryEnum+ "--"+localCity.geoCategoryID;

        // loadHistory returns an empty list, not null, when nothing is stored, so a first save
        // reaches the final else branch.
        ArrayList<CityModel> fav = loadHistory(isDomestic, keySuffix);
        if (fav != null && fav.size() > 0) {
            // Example: stored A,B,C,D,E,F and saving C gives C,A,B,D,E,F; saving G instead gives
            // G,A,B,C,D,E, so F falls off.
            if (fav.size() >= 6) {
                int count = 0;
                for (CityModel fc : fav) {
                    if (fc == null) {
                        continue;
                    }
                    // The count check comes before the duplicate test, so skipping the old copy of
                    // the new city does not use up one of the five places.
                    if (count >= 5) {
                        break;
                    }
                    if (!(fc.geoCategoryID==localGeoCategoryID&&fc.cityID==localCityId)){
                        localCityItem += "," + fc.cityID + "--" + fc.cityName+ "--" + fc.countryEnum+ "--"+fc.geoCategoryID;
                        count++;
                    }
                }
                SharedPreferenceUtil.putString(key, localCityItem);
            } else {
                // Fewer than six stored entries are all kept apart from the old copy of the new
                // city, so the result also stays at six or fewer.
                for (CityModel fc : fav) {
                    if (fc == null || (fc.geoCategoryID==localGeoCategoryID&&fc.cityID==localCityId))
                        continue;
                    localCityItem += "," + fc.cityID + "--" + fc.cityName+ "--" + fc.countryEnum+ "--"+fc.geoCategoryID;
                }
                SharedPreferenceUtil.putString(key, localCityItem);
            }
        } else {
            SharedPreferenceUtil.putString(key, localCityItem);
        }
    }

    /**
     * load city history
     */
    public static ArrayList<CityModel> loadHistory(boolean isDomestic, String keySuffix) {
        ArrayList<CityModel> history = new ArrayList<CityModel>();
        String key =
                (isDomestic ? "PUBLIC_CITY_SELECT_HISTORY_DATA_DOMESTIC" : "PUBLIC_CITY_SELECT_HISTORY_DATA_ABROAD")
                        + keySuffix;
        String localCityStr = SharedPreferenceUtil.getString(key, "");
        if (!TextUtils.isEmpty(localCityStr)) {
            String[] entries = localCityStr.split(",");
            // Any failure, such as a missing field or a value that is not a number or an enum
            // name, ends the loop; cities parsed before that entry are still returned.
            try {
                for (String entry : entries) {
                    String[] values = entry.split("--");
                    CityModel mCity = new CityModel();
                    mCity.cityID = Integer.parseInt(values[0]);
                    mCity.cityName = values[1];
                    mCity.countryEnum = CityModel.CountryEnum.valueOf(values[2]);
                    // Entries saved with only three fields have no geoCategoryID and get 3.
                    if (values.length > 3) {
                        mCity.geoCategoryID = Integer.parseInt(values[3]);
                    } else {
                        mCity.geoCategoryID = 3;
                    }
                    history.add(mCity);
                }
            } catch (Exception e) {
            }
        }
        return history;
    }
}
