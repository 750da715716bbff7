// Stand-in for the framework's CityModel (ctrip.business.citylist): one city (or district/station) of the city lists.
package ctrip.business.citylist;

import java.io.Serializable;

public class CityModel implements Serializable {
    public enum CountryEnum {
        Domestic,
        SpecialRegion,
        Global
    }

    public int cityDataID = 0;
    public int cityID = 0;
    public String cityName = "";
    public String cityName_Combine = "";
    public String cityNameEn = "";
    public CountryEnum countryEnum = CountryEnum.Domestic;
    public String countryName = "";
    public String cityCode = "";
    public int districtID = 0;
    public int provinceId = 0;
    public int geoCategoryID = 0;
    public int stationID = 0;
    public int stationProperty = 0;
    public String airportCode = "";
    public String airportName = "";
    public String airportNameEn = "";
    public String displayNameForFlight = "";
}
