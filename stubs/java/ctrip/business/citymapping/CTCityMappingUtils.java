// Stand-in for the framework's city mapping. The mapping is computed from the city the location stand-in last
// located (CTLocationUtil.getCachedCtripCity() and the position's region): one BASE entry with that city's
// name, id and kind; none before a city is located. Every business gets the same mapping.
package ctrip.business.citymapping;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTHMTType;
import ctrip.android.location.CTLocationUtil;

public class CTCityMappingUtils {
    /** The mapping entry of the located city itself. */
    public static final String BASE = "BASE";
    /** The geo category of a city. */
    public static final int CITY = 3;

    public static CityMappingInfoModel getCurrentCityMappingInfo(String business) {
        CityMappingInfoModel info = new CityMappingInfoModel();
        CTCtripCity city = CTLocationUtil.getCachedCtripCity();
        if (city == null || city.HtlCurrentCity == null) {
            return info;
        }
        CityMappingLocation location = new CityMappingLocation();
        location.setType(BASE);
        location.setName(city.HtlCurrentCity.geoCName);
        location.setGlobalid(city.HtlCurrentCity.geoID);
        location.setGeocategoryid(city.HtlCurrentCity.geoCategoryID);
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        boolean china = coordinate != null && coordinate.countryType == CTCountryType.Domestic;
        boolean hmt = china && coordinate.HMTType != CTHMTType.NONE;
        location.setIsMainLand(china && !hmt ? 1 : 0);
        location.setIsHKMoTW(hmt ? 1 : 0);
        info.getCityMapping().add(location);
        return info;
    }
}
