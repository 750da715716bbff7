// Stand-in for the framework's CityModelForCityList (ctrip.business.citylist): a row of a city list: the city, and
// whether it is the located city.
package ctrip.business.citylist;

import java.io.Serializable;

public class CityModelForCityList implements Serializable {
    public CityModel cityModel;
    public boolean isFromPositionLocation = false;
}
