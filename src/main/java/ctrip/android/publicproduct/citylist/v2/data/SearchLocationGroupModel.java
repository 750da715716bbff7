/*
 * Holds one group of location search results for fastjson: a parent location, its sub-locations
 * and two counts, each bound to the JSON key named on its getter and setter.
 */
package ctrip.android.publicproduct.citylist.v2.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SearchLocationGroupModel {
    private int showRows;
    private int count;
    private SearchLocationModel parentCity;
    private List<SearchLocationModel> subCityList;

    /**
     * The JSON key is "subLocations", not the field name; getter and setter both carry it, so
     * reading and writing use the same key.
     */
    @JSONField(name = "subLocations")
    public List<SearchLocationModel> getSubCityList() {
        return subCityList;
    }

    @JSONField(name = "subLocations")
    public void setSubCityList(List<SearchLocationModel> subCityList) {
        this.subCityList = subCityList;
    }

    @JSONField(name = "parentLocation")
    public SearchLocationModel getParentCity() {
        return parentCity;
    }

    @JSONField(name = "parentLocation")
    public void setParentCity(SearchLocationModel city) {
        this.parentCity = city;
    }

    @JSONField(name = "showRows")
    public int getShowRows() {
        return showRows;
    }

    @JSONField(name = "showRows")
    public void setShowRows(int showRows) {
        this.showRows = showRows;
    }

    @JSONField(name = "count")
    public int getCount() {
        return count;
    }

    @JSONField(name = "count")
    public void setCount(int count) {
        this.count = count;
    }
}
