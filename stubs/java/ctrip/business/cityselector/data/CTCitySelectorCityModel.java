// Stand-in for the framework's CTCitySelectorCityModel (ctrip.business.cityselector.data): a place chosen in the
// framework's city selector (also read by fastjson from city-list answers through its setters).
package ctrip.business.cityselector.data;

import java.io.Serializable;

/**
 * Holds a place's ids, names and two flags; only globalId and isMainLand can be read back, apart
 * from the text that toString builds.
 */
public class CTCitySelectorCityModel implements Serializable {
    private String sourceType;
    private int globalId;
    private int geoCategoryId;
    private String name;
    private String fullName;
    private String eName;
    private String eFullName;
    private int isHKMoTW;
    private int isMainLand;

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getGlobalId() {
        return globalId;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public void setGeoCategoryId(int geoCategoryId) {
        this.geoCategoryId = geoCategoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setEFullName(String eFullName) {
        this.eFullName = eFullName;
    }

    public void setIsHKMoTW(int isHKMoTW) {
        this.isHKMoTW = isHKMoTW;
    }

    public int getIsMainLand() {
        return isMainLand;
    }

    public void setIsMainLand(int isMainLand) {
        this.isMainLand = isMainLand;
    }

    @Override
    public String toString() {
        return name + " (" + sourceType + " " + globalId + ", category " + geoCategoryId + ")";
    }
}
