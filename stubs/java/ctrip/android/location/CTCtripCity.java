// Stand-in for the location SDK's city of a located position (the fields the module reads).
package ctrip.android.location;

import java.util.ArrayList;

public class CTCtripCity {
    public String CountryName;
    public String ProvinceName;
    /** The district of the position; the stand-in knows none (null). */
    public String DestinationID;
    public ArrayList<CityEntity> CityEntities = new ArrayList<>();
    /** The city recommended for the position (the module reads it as the current city). */
    public RecommendPosition HtlCurrentCity;

    public static class CityEntity {
        public String CityID;
        public String CityName;
    }

    public static class RecommendPosition {
        public int geoID;
        public String geoCName;
        public int geoCategoryID;
    }
}
