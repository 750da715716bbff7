/*
 * Converts a city-list entry into a BASE-type CityMappingLocation. It copies the geocategory, the
 * cityID (as global id) and the name, and derives two region flags from countryEnum. Returns null
 * when the entry or its cityModel is null.
 */
package ctrip.android.publicproduct.citylist.util;

import ctrip.business.citylist.CityModel;
import ctrip.business.citylist.CityModelForCityList;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingLocation;

public class CityMappingConverter {
    public static CityMappingLocation toMappingLocation(CityModelForCityList cityModelForCityList) {
        CityMappingLocation cityMappingLocation = null;
        if (cityModelForCityList != null && cityModelForCityList.cityModel != null) {
            cityMappingLocation = new CityMappingLocation();
            cityMappingLocation.setType(CTCityMappingUtils.BASE);
            cityMappingLocation.setGeocategoryid(cityModelForCityList.cityModel.geoCategoryID);
            cityMappingLocation.setGlobalid(cityModelForCityList.cityModel.cityID);
            cityMappingLocation.setName(cityModelForCityList.cityModel.cityName);
            // Flags are (mainland, HK/Macau/Taiwan): Global gives (0,0), SpecialRegion (0,1) and
            // Domestic (1,0). Any other enum value leaves both setters uncalled.
            if (cityModelForCityList.cityModel.countryEnum == CityModel.CountryEnum.Global) {
                cityMappingLocation.setIsMainLand(0);
                cityMappingLocation.setIsHKMoTW(0);
            } else if (cityModelForCityList.cityModel.countryEnum == CityModel.CountryEnum.SpecialRegion) {
                cityMappingLocation.setIsMainLand(0);
                cityMappingLocation.setIsHKMoTW(1);
            } else if (cityModelForCityList.cityModel.countryEnum == CityModel.CountryEnum.Domestic) {
                cityMappingLocation.setIsMainLand(1);
                cityMappingLocation.setIsHKMoTW(0);
            }
        }
        return cityMappingLocation;
    }
}
