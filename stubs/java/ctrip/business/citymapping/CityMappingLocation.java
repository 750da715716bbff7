// Stand-in for the framework's city mapping entry (a city as the business pages take it).
package ctrip.business.citymapping;

import java.io.Serializable;

public class CityMappingLocation implements Serializable {
    private int globalid;
    private int geocategoryid;
    private String type;
    private String name;
    private String ename;
    private String nativename;
    private String fullname;
    private String efullname;
    private String nativefullname;
    private String aliases;
    private String parentlist;
    private String unionname;
    private String eunionname;
    private int isMainLand;
    private int isHKMoTW;

    public int getGlobalid() {
        return globalid;
    }

    public void setGlobalid(int globalid) {
        this.globalid = globalid;
    }

    public int getGeocategoryid() {
        return geocategoryid;
    }

    public void setGeocategoryid(int geocategoryid) {
        this.geocategoryid = geocategoryid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getNativename() {
        return nativename;
    }

    public void setNativename(String nativename) {
        this.nativename = nativename;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEfullname() {
        return efullname;
    }

    public void setEfullname(String efullname) {
        this.efullname = efullname;
    }

    public String getNativefullname() {
        return nativefullname;
    }

    public void setNativefullname(String nativefullname) {
        this.nativefullname = nativefullname;
    }

    public String getAliases() {
        return aliases;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public String getParentlist() {
        return parentlist;
    }

    public void setParentlist(String parentlist) {
        this.parentlist = parentlist;
    }

    public String getUnionname() {
        return unionname;
    }

    public void setUnionname(String unionname) {
        this.unionname = unionname;
    }

    public String getEunionname() {
        return eunionname;
    }

    public void setEunionname(String eunionname) {
        this.eunionname = eunionname;
    }

    public int getIsMainLand() {
        return isMainLand;
    }

    public void setIsMainLand(int isMainLand) {
        this.isMainLand = isMainLand;
    }

    public int getIsHKMoTW() {
        return isHKMoTW;
    }

    public void setIsHKMoTW(int isHKMoTW) {
        this.isHKMoTW = isHKMoTW;
    }
}
