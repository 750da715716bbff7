/*
 * Holds two hot city lists, one domestic and one abroad. Both are first loaded from serialized
 * files in the app's files directory when the single instance is created. The constructor reads
 * both files and then registers for the mobile config category "HotCityOfCitySelect". When the
 * config arrives, the callback clears both lists, refills them from its HotCityItems array and
 * writes them back to the files, so a later launch starts from the latest config. The getters hand
 * out the live lists, which that callback clears and refills in place.
 */
package ctrip.android.publicproduct.citylist.util;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.citylist.CityModel;
import ctrip.business.util.SerializeUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCityCache {
    /**
     * volatile together with the second null check inside the lock in getInstance means only one
     * instance is built, even when first calls run at the same time.
     */
    private static volatile HotCityCache instance = null;

    /**
     * These initial lists are replaced in the constructor by whatever deserialization returns.
     */
    private ArrayList<CityModel> domesticHotCities = new ArrayList<>();
    private ArrayList<CityModel> globalHotCities = new ArrayList<>();
    private String globalHotFilePath;
    private String domesticHotFilePath;

    public static HotCityCache getInstance() {
        if (instance == null) {
            synchronized (HotCityCache.class) {
                if (instance == null) {
                    instance = new HotCityCache();
                }
            }
        }
        return instance;
    }

    private HotCityCache() {
        globalHotFilePath =
                CtripBaseApplication.getInstance().getFilesDir() + "/globle_hot_local.serl";
        domesticHotFilePath =
                CtripBaseApplication.getInstance().getFilesDir() + "/domestic_hot_local.serl";
        // The callback replaces a null list with a new empty one, so a missing or unreadable file
        // is recovered once config arrives.
        globalHotCities = (ArrayList) SerializeUtil.deSerialize(globalHotFilePath);
        domesticHotCities = (ArrayList) SerializeUtil.deSerialize(domesticHotFilePath);
        // The fetch runs last, so the file data is in place before the callback can overwrite it.
        fetchHotCityConfig();
    }

    private void fetchHotCityConfig() {
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HotCityOfCitySelect",
                new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                    @Override
                    public void getCtripMobileConfigModel(
                            CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                        try {
                            if (domesticHotCities == null) {
                                domesticHotCities = new ArrayList<>();
                            } else {
                                // The lists are cleared before the JSON is parsed, so a parse
                                // error leaves them empty in memory while the files keep their
                                // older data.
                                if (domesticHotCities.size() > 0) {
                                    domesticHotCities.clear();
                                }
                            }

                            if (globalHotCities == null) {
                                globalHotCities = new ArrayList<>();
                            } else {
                                if (globalHotCities.size() > 0) {
                                    globalHotCities.clear();
                                }
                            }

                            String config = ctripMobileConfigModel.configContent;
                            JSONObject jsonObject = new JSONObject(config);
                            JSONArray hotCityItems = jsonObject.optJSONArray("HotCityItems");
                            // The files are written only when the array has items; an empty or
                            // missing array leaves the lists cleared but keeps the old files for
                            // the next launch.
                            if (hotCityItems != null && hotCityItems.length() > 0) {
                                for (int i = 0; i < hotCityItems.length(); i++) {
                                    JSONObject item = hotCityItems.getJSONObject(i);
                                    CityModel cityModel = new CityModel();
                                    cityModel.cityID = item.optInt("cityID");
                                    cityModel.cityName = item.optString("cityName");
                                    cityModel.provinceId = item.optInt("provinceId");
                                    cityModel.countryName = item.optString("countryname");
                                    // Missing flags read as false, so an item with neither flag
                                    // goes to the global list as Global, and a missing cityID
                                    // reads as 0.
                                    boolean isDomestic = item.optBoolean("isDomestic");
                                    boolean isHkMoTw = item.optBoolean("isHkMoTw");
                                    if (isDomestic) {
                                        cityModel.countryEnum = CityModel.CountryEnum.Domestic;
                                        domesticHotCities.add(cityModel);
                                    } else if (!isDomestic && isHkMoTw) {
                                        cityModel.countryEnum = CityModel.CountryEnum.SpecialRegion;
                                        globalHotCities.add(cityModel);
                                    } else {
                                        cityModel.countryEnum = CityModel.CountryEnum.Global;
                                        globalHotCities.add(cityModel);
                                    }
                                }
                                // Both lists are written after the whole array is parsed, so the
                                // files only ever hold a full config result.
                                SerializeUtil.serialize(globalHotCities, globalHotFilePath);
                                SerializeUtil.serialize(domesticHotCities, domesticHotFilePath);
                            }
                        } catch (Exception e) {
                            LogUtil.e("error when parse mobileconfig hotcity data", e);
                        }
                    }
                });
    }

    /**
     * Returns the same list object the config callback clears and refills, so a caller sees later
     * changes.
     */
    public ArrayList<CityModel> getDomesticHotCities() {
        return domesticHotCities;
    }

    public ArrayList<CityModel> getGlobalHotCities() {
        return globalHotCities;
    }
}
