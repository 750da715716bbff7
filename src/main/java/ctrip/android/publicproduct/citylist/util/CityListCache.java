/*
 * Builds and caches, per list type, a flat list of cities grouped under letter header rows. For
 * each type it also keeps the header letters in order and each header's position in the list.
 * getCityList returns the cached list or calls loadCityList. loadCityList fetches a letter-keyed
 * city map through Bus, retrying while it is empty, and then fills the three maps. getIndexOf and
 * getSectionNames only read those maps, so they have data for a type only after loadCityList has
 * run for it. Header rows come from createSectionItem and are told apart by cityID -1.
 */
package ctrip.android.publicproduct.citylist.util;

import ctrip.android.bus.Bus;
import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListCache {
    public static CityListCache instance;
    /**
     * List type (1 or 2 in loadCityList) to the full list, header rows included.
     */
    public HashMap<Integer,ArrayList<CityModelForCityList>> listsByType = new HashMap<>();
    /**
     * List type to a map from header letter to that header's position in the list.
     */
    public HashMap<Integer,HashMap<String,Integer>> indexByType = new HashMap<>();
    /**
     * List type to the header letters in list order; getIndexOf maps a position here to a list
     * index through indexByType.
     */
    public HashMap<Integer,ArrayList<String>> namesByType = new HashMap<>();

    private CityListCache() {
    }

    public static CityListCache getInstance(){
        if (instance==null){
            instance = new CityListCache();
        }
        return instance;
    }

    /**
     * Groups are appended in this order; map keys outside A–Z are never read, so cities under them
     * are left out.
     */
    private String[] letters = new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * A cached list is returned as the same object, so a caller that changes it changes the cache.
     */
    public ArrayList<CityModelForCityList> getCityList(int cityListType){
        if (listsByType.containsKey(cityListType)&&listsByType.get(cityListType)!=null){
            return listsByType.get(cityListType);
        }else {
            return loadCityList(cityListType);
        }
    }

    /**
     * Example: names A,B,D with A at 0, B at 4 and D at 9, and position 2, gives 9. -1 means the
     * type is not loaded, the position is past the last name, or the name has no index.
     */
    public int getIndexOf(int cityListType,int positionPrefection){
        HashMap<String,Integer> indexMap = indexByType.get(cityListType);
        ArrayList<String> sectionNames = namesByType.get(cityListType);
        if (indexByType.containsKey(cityListType)&&indexMap!=null&&sectionNames!=null&&positionPrefection<sectionNames.size()){
            String target = sectionNames.get(positionPrefection);
            if (indexMap.get(target)!=null){
                return indexMap.get(target);
            }
        }

        return -1;
    }

    /**
     * The fresh empty list is not stored, so changes to it are lost.
     */
    public ArrayList<String> getSectionNames(int cityListType){
        if (namesByType.containsKey(cityListType)&&namesByType.get(cityListType)!=null){
            return namesByType.get(cityListType);
        }else {
            return new ArrayList<String>();
        }
    }

    /**
     * Each retry sleeps one second, up to five times, so a call can block for about five seconds
     * and stalls the screen if made on the UI thread.
     */
    public ArrayList<CityModelForCityList> loadCityList(int type){
        ArrayList<CityModelForCityList> cityList = new ArrayList<CityModelForCityList>();
        ArrayList<String> sectionList = new ArrayList<>();
        HashMap<String,Integer> sectionIndexMap = new HashMap<>();
        CityModelForCityList cityModelForCityList = new CityModelForCityList();

        switch (type) {
            // Type 1 reads overseas hotel cities and type 2 all hotel cities. Any other type gives
            // an empty list that is still cached.
            case 1:
                cityList.clear();
                HashMap<String, ArrayList<CityModelForCityList>> cityMap =
                        (HashMap<String, ArrayList<CityModelForCityList>>) Bus.callData(null,
                                "hotel/db/get_overseas_hotel_city");
                int i = 0;
                // retry up to five times while the hotel city data is not ready
                while (((cityMap == null) || cityMap.isEmpty()) && i < 5) {
                    i++;
                    try {
                        Thread.sleep(1 * 1000);
                        cityMap =
                                (HashMap<String, ArrayList<CityModelForCityList>>) Bus.callData(
                                        null,
                                        "hotel/db/get_overseas_hotel_city");
                        LogUtil.d("city_list", "hotel get_overseas_hotel_city retry");
                    } catch (Exception e) {
                    }
                }
                // Returning here skips caching, so the next getCityList call tries the fetch
                // again.
                if (cityMap == null || cityMap.isEmpty()) {
                    return cityList;
                }
                for (String letter : letters) {
                    if (cityMap == null || cityMap.size() <= 0) {
                        break;
                    }
                    ArrayList<CityModelForCityList> cityItem = cityMap.get(letter);
                    if (cityItem != null && !cityItem.isEmpty()) {
                        if (cityItem != null && !cityItem.isEmpty() && !"-1".equals(letter)) {
                            // Each non-empty letter group is preceded by its own header row.
                            cityList.add(createSectionItem(letter));
                            cityList.addAll(cityItem);
                        }
                    }
                }
                break;
            case 2:
                cityList.clear();
                cityMap =
                        (HashMap<String, ArrayList<CityModelForCityList>>) Bus.callData(null,
                                "hotel/db/get_all_hotel_city");
                i = 0;
                // Same retry rule as type 1: at most five one-second waits.
                while (((cityMap == null) || cityMap.isEmpty()) && i < 5) {
                    i++;
                    try {
                        Thread.sleep(1 * 1000);
                        cityMap =
                                (HashMap<String, ArrayList<CityModelForCityList>>) Bus.callData(
                                        null,
                                        "hotel/db/get_all_hotel_city");
                        LogUtil.d("city_list", "hotel get_all_hotel_city retry");
                    } catch (Exception e) {
                    }
                }
                if (cityMap == null || cityMap.isEmpty()) {
                    return cityList;
                }
                for (String letter : letters) {
                    ArrayList<CityModelForCityList> cityItem = cityMap.get(letter);
                    if (cityItem != null && !cityItem.isEmpty() && !"-1".equals(letter)) {
                        cityList.add(createSectionItem(letter));
                        cityList.addAll(cityItem);
                    }
                }
                break;
            default:
        }
        if (cityList.size()>=0){
            // The list is cached even when empty, for example for an unknown type.
            listsByType.put(type,cityList);

            // Example: header A, three A cities, then header B gives A→0 and B→4, with names A,B.
            for (int cityIndex=0;cityIndex<cityList.size();cityIndex++){
                CityModel cityModel = cityList.get(cityIndex).cityModel;
                if (cityModel!=null&&cityModel.cityID==-1){
                    sectionIndexMap.put(cityModel.cityName,cityIndex);
                    sectionList.add(cityModel.cityName);
                }
            }

            // When no header was found, the index and name maps keep whatever an earlier load put
            // there for this type.
            if (!sectionIndexMap.isEmpty()){
                indexByType.put(type,sectionIndexMap);
                namesByType.put(type,sectionList);
            }
        }
        return cityList;

    }

    /**
     * cityID -1 is the marker the indexing step in loadCityList looks for; the letter fills both
     * name fields so either can be shown.
     */
    public static CityModelForCityList createSectionItem(String cityName) {
        CityModelForCityList model = new CityModelForCityList();
        model.cityModel = new CityModel();
        model.cityModel.cityName = cityName;
        model.cityModel.cityName_Combine = cityName;
        model.cityModel.cityID = -1;
        return model;
    }
}
