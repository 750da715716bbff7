/*
 * Wraps a CityMappingLocation for the city search list. Package-private getters forward the
 * location's fields, and the class adds a mutable last-used time and an optional list of parsed
 * parent items. Items sort by that time. Two items count as equal when global id, geo-category id
 * and type match, so a history list can find an existing entry and refresh its time instead of
 * adding a duplicate.
 */
package ctrip.android.publicproduct.citylist.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.business.citymapping.CityMappingLocation;

import java.util.List;

class CityItem implements Comparable {
    private final CityMappingLocation location;
    /**
     * Set from the stored createAtLocal value, which is -1 when absent, or from
     * System.currentTimeMillis by the history code. It is the only field that changes after
     * construction.
     */
    private long lastUsedTime;
    private final List<CityItem> parentList;

    CityItem(@NonNull CityMappingLocation location, long lastUsedTime
            , @Nullable List<CityItem> parentList) {
        this.location = location;
        this.lastUsedTime = lastUsedTime;
        this.parentList = parentList;
    }

    int getGlobalId() {
        return location.getGlobalid();
    }

    int getGeocategoryId() {
        return location.getGeocategoryid();
    }

    String getType() {
        return location.getType();
    }

    String getName() {
        return location.getName();
    }

    String getEname() {
        return location.getEname();
    }

    String getNativename() {
        return location.getNativename();
    }

    String getFullname() {
        return location.getFullname();
    }

    String getEfullname() {
        return location.getEfullname();
    }

    int getIsHKMoTW() {
        return location.getIsHKMoTW();
    }

    int getIsMainLand() {
        return location.getIsMainLand();
    }

    String getUnionname() {
        return location.getUnionname();
    }

    String getEunionname() {
        return location.getEunionname();
    }

    String getNativefullname() {
        return location.getNativefullname();
    }

    String getAliases() {
        return location.getAliases();
    }

    String getParentlist() {
        return location.getParentlist();
    }

    void setLastUsedTime(long time) {
        lastUsedTime = time;
    }

    long getLastUsedTime() {
        return lastUsedTime;
    }

    CityMappingLocation getLocation() {
        return location;
    }

    /**
     * Compares instead of subtracting, so two long times never overflow an int result. For 2000
     * against 1000 it returns 1, and for equal times 0, giving an ascending, oldest-first order.
     */
    public int compareByTime(@NonNull CityItem another) {
        int ret = 0;
        if (lastUsedTime != another.lastUsedTime) {
            ret = lastUsedTime > another.lastUsedTime ? 1 : -1;
        }
        return ret;
    }

    /**
     * Passing anything but a CityItem throws ClassCastException from the cast.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTime((CityItem) o);
    }

    /**
     * Equality ignores names, time and parents. Type is compared null-safely, and two null types
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        if (this == obj) {
            ret = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            ret = false;
        } else {
            CityItem item = (CityItem) obj;
            if (getGlobalId() != item.getGlobalId()) {
                ret = false;
            } else if (getGeocategoryId() != item.getGeocategoryId()) {
                ret = false;
            } else {
                if (getType() != null) {
                    ret = getType().equals(item.getType());
                } else if (item.getType() != null) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash alike. For id 2, category 3
        // and a null type the result is (2*31+3)*31 = 2015.
        int result = getGlobalId() * 31 + getGeocategoryId();
        result = result * 31 + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

}
