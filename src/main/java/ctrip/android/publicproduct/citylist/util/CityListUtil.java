/*
 * Static helpers for the city picker. They build placeholder rows (current-city label, locating,
 * failed, location off), compare places while tolerating nulls, convert between location models,
 * highlight matched text and look up geo type names. Placeholder rows carry negative cityIDs: -1
 * for the current-city label, the same marker as the header rows from CityListCache, and -2 for
 * the location status rows, with the text in both name fields. The equality checks treat two
 * entries as the same place when both the id and the geo category id match. toMappingLocation sets
 * the mainland and Hong Kong/Macau/Taiwan flags that isMainlandOrSpecialRegion and toCityModel
 * later read.
 */
package ctrip.android.publicproduct.citylist.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import ctrip.android.location.CTCtripCity;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.cityselector.data.CTCitySelectorCityModel;
import ctrip.foundation.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CityListUtil {
    /**
     * Read from app resources when the class loads, so the application instance must exist before
     * this class is first used.
     */
    public static final String defaultLocatingText = CtripBaseApplication.getInstance().getString(2131755135);
    /**
     * These status texts are public and mutable; the factories read their current value at each
     * call.
     */
    public static String locatingText = "定位中...";

    public static String locateFailedText = "定位失败";

    public static String locationOffText = "定位未开";

    /**
     * create current city model
     *
     * @param isShort whether to use the short label
     */
    public static CityModelForCityList createCurrentCityList(boolean isShort) {
        // Uses cityID -1, the marker that CityListCache gives header rows.
        CityModelForCityList cityModelForCityList = new CityModelForCityList();
        CityModel mCity = new CityModel();
        mCity.cityName = isShort ? "当前" : "当前城市";
        mCity.cityName_Combine = isShort ? "当前" : "当前城市";
        mCity.cityID = -1;
        cityModelForCityList.cityModel = mCity;
        return cityModelForCityList;
    }

    public static CityModelForCityList createLocateFailedList() {
        CityModelForCityList cityModelForCityList = new CityModelForCityList();
        CityModel mCity = new CityModel();
        mCity.cityName = locateFailedText;
        mCity.cityName_Combine = locateFailedText;
        // -2 is shared by all three location status rows, so cityID alone does not tell them
        // apart; the text does.
        mCity.cityID = -2;
        cityModelForCityList.cityModel = mCity;
        return cityModelForCityList;
    }

    /**
     * Keeps the given model as is and only flags the row as coming from positioning.
     */
    public static CityModelForCityList wrapPositionCity(CityModel cityModel) {
        CityModelForCityList cityModelForCityList = new CityModelForCityList();
        cityModelForCityList.cityModel = cityModel;
        cityModelForCityList.isFromPositionLocation = true;
        return cityModelForCityList;
    }

    public static CityModelForCityList createLocatingList() {
        CityModelForCityList cityModelForCityList = new CityModelForCityList();
        CityModel mCity = new CityModel();
        mCity.cityName = locatingText;
        mCity.cityName_Combine = locatingText;
        mCity.cityID = -2;
        cityModelForCityList.cityModel = mCity;
        return cityModelForCityList;
    }

    public static CityModelForCityList createLocationOffList() {
        CityModelForCityList cityModelForCityList = new CityModelForCityList();
        CityModel mCity = new CityModel();
        mCity.cityName = locationOffText;
        mCity.cityName_Combine = locationOffText;
        mCity.cityID = -2;
        cityModelForCityList.cityModel = mCity;
        return cityModelForCityList;
    }

    /**
     * The same reference, including both null, gives true; exactly one null gives false. Otherwise
     * both ids must match: cityID 2 with geo 3 against cityID 2 with geo 1 gives false.
     */
    public static boolean isSameCity(CityModel model, CityModel anotherModel) {
        boolean isSame = true;
        if (model != anotherModel) {
            if (model == null || anotherModel == null || (model.cityID != anotherModel.cityID
                    || model.geoCategoryID != anotherModel.geoCategoryID)) {
                isSame = false;
            }
        }
        return isSame;
    }

    /**
     * Same rule as isSameCity, using globalid and geocategoryid.
     */
    public static boolean isSameMappingLocation(CityMappingLocation mappingLocation,
                                                CityMappingLocation anotherLocation) {
        boolean isSame = true;
        if (mappingLocation != anotherLocation) {
            if (mappingLocation == null || anotherLocation == null || (!(mappingLocation.getGlobalid()
                    == anotherLocation.getGlobalid()) || !(mappingLocation.getGeocategoryid()
                    == anotherLocation.getGeocategoryid()))) {
                isSame = false;
            }
        }
        return isSame;
    }

    /**
     * Same rule as isSameCity, using the global id and geo category id.
     */
    public static boolean isSameSearchLocation(SearchLocationModel model,
                                               SearchLocationModel anotherModel) {
        boolean isSame = true;
        if (model != anotherModel) {
            if (model == null || anotherModel == null || model.getGlobalId()
                    != anotherModel.getGlobalId() || model.getGeoCategoryId()
                    != anotherModel.getGeoCategoryId()) {
                isSame = false;
            }
        }
        return isSame;
    }


    /**
     * location must not be null; a value of 1 in either flag is enough.
     */
    public static boolean isMainlandOrSpecialRegion(CityMappingLocation location) {
        if (location.getIsMainLand() == 1 || location.getIsHKMoTW() == 1)
            return true;
        else return false;
    }

    /**
     * Highlights every occurrence of key in the lower-cased text.
     */
    public static SpannableString highlightMatch(String text, String key) {
        // A null key gives the text without any span.
        if (key == null) {
            return new SpannableString(text);
        }
        int coloreRange = 0;
        int highlightColor = 0xFF099FDE;
        int len = key.length();
        // Only text is lower-cased. The key is searched as given, so it must already be lower case
        // to match letters that differ in case.
        String name = text.toLowerCase();

        SpannableString spannStr = new SpannableString(text);

        ForegroundColorSpan colorSpan = null;
        // An empty key is skipped because indexOf of an empty string never returns -1, so the loop
        // would never end.
        if (len != 0) {
            int start = 0;
            while (true) {
                start = name.indexOf(key, start);
                coloreRange = start + len;
                if (start == -1) {
                    break;
                }
                // Searching again from one past the last start finds overlapping matches: key "aa"
                // in "aaa" colours 0–2 and 1–3.
                colorSpan = new ForegroundColorSpan(highlightColor);
                spannStr.setSpan(colorSpan, start, coloreRange,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 执行这次查找以后要从后面一个字符开始
                start++;
            }
        }
        return spannStr;
    }

    @Nullable
    public static CityMappingLocation toMappingLocation(CTCtripCity ctCtripCity) {
        CityMappingLocation cityMappingLocation = null;
        if (ctCtripCity != null) {
            CTCtripCity.RecommendPosition recommendPosition = HomeIndexUtil.getRecommendCity(
                    ctCtripCity);
            if (recommendPosition != null) {
                String countryName = ctCtripCity.CountryName;
                String cityName = recommendPosition.geoCName;
                String specialName = ctCtripCity.ProvinceName;

                cityMappingLocation = new CityMappingLocation();
                cityMappingLocation.setGlobalid(recommendPosition.geoID);
                cityMappingLocation.setGeocategoryid(recommendPosition.geoCategoryID);
                cityMappingLocation.setType(CTCityMappingUtils.BASE);
                cityMappingLocation.setName(cityName);

                // Inside China, Hong Kong and Macau are found by city name and Taiwan by province
                // name. Example: province Taiwan with any city gives mainland 0 and HKMoTW 1. Any
                // other country gives 0 for both.
                if (StringUtil.isNotEmpty(countryName) && countryName.equals("中国")) {
                    if (cityName.equals("香港") || cityName.equals("澳门") || "台湾".equals(
                            specialName)) {
                        cityMappingLocation.setIsMainLand(0);
                        cityMappingLocation.setIsHKMoTW(1);
                    } else {
                        cityMappingLocation.setIsMainLand(1);
                        cityMappingLocation.setIsHKMoTW(0);
                    }
                } else {
                    cityMappingLocation.setIsMainLand(0);
                    cityMappingLocation.setIsHKMoTW(0);
                }
            }
        }
        return cityMappingLocation;
    }

    @Nullable
    public static CityModel toCityModel(CityMappingLocation cityMappingLocation) {
        CityModel model = null;
        if (cityMappingLocation != null) {
            model = new CityModel();
            model.cityID = cityMappingLocation.getGlobalid();
            model.cityName = cityMappingLocation.getName();
            model.geoCategoryID = cityMappingLocation.getGeocategoryid();

            model.countryEnum = cityMappingLocation.getIsMainLand() == 1
                    ? CityModel.CountryEnum.Domestic
                    : (cityMappingLocation.getIsHKMoTW() == 1 ? CityModel.CountryEnum.SpecialRegion
                    : CityModel.CountryEnum.Global);
        }
        return model;
    }

    /**
     * A null model gives null. The union names become the full names, and the global id is
     * narrowed to int.
     */
    public static CTCitySelectorCityModel toCitySelectorModel(SearchLocationModel model) {
        CTCitySelectorCityModel ctCitySelectorCityModel = null;
        if (model != null) {
            ctCitySelectorCityModel = new CTCitySelectorCityModel();

            ctCitySelectorCityModel.setSourceType(model.getType());
            ctCitySelectorCityModel.setGlobalId((int) model.getGlobalId());
            ctCitySelectorCityModel.setGeoCategoryId(model.getGeoCategoryId());
            ctCitySelectorCityModel.setName(model.getName());
            ctCitySelectorCityModel.setFullName(model.getUnionName());
            ctCitySelectorCityModel.setEName(model.getEName());
            ctCitySelectorCityModel.setEFullName(model.getEUnionName());
            ctCitySelectorCityModel.setIsHKMoTW(model.getIsHkMoTw());
            ctCitySelectorCityModel.setIsMainLand(model.getIsMainland());
        }
        return ctCitySelectorCityModel;
    }

    private static HashMap<Integer, String> typeNames = null;

    /**
     * Returns the display name of a geo type, building the lookup table on first use.
     */
    public static String getTypeName(int type) {
        // The table is built on the first call; an unknown type, such as 6, returns null.
        if (typeNames == null) {
            typeNames = new HashMap<Integer, String>();
            typeNames.put(1, "国家");
            typeNames.put(2, "省");
            typeNames.put(3, "城市");
            typeNames.put(4, "区");
            typeNames.put(5, "景区");
        }
        return typeNames.get(type);
    }

    private static Integer[] excludedIds =
            {58, 59, 78487, 92365, 7662, 7523, 3848, 92366, 720, 3849, 3844, 669328, 5152, 650358,
                    3845,
                    7809, 7811, 7570, 7613, 7808, 5589, 7524, 7614, 617, 3847, 91804, 7805, 7810,
                    3846,
                    5383, 7203, 92367};
    /**
     * The same ids as excludedIds, held as a set for lookup by value.
     */
    private final static HashSet<Integer> excludedIdSet = new HashSet<Integer>(
            Arrays.asList(excludedIds));
}
