// Stand-in for the framework's city mapping of one business: the mapped cities.
package ctrip.business.citymapping;

import java.util.ArrayList;

public class CityMappingInfoModel {
    private final ArrayList<CityMappingLocation> cityMapping = new ArrayList<>();

    public ArrayList<CityMappingLocation> getCityMapping() {
        return cityMapping;
    }
}
