/*
 * Top-level body of a location search reply: fastjson fills one list of groups from the key
 * "locationGroup", which stays null when the key is absent.
 */
package ctrip.android.publicproduct.citylist.v2.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SearchResponse {
    private List<SearchLocationGroupModel> locationGroup;

    @JSONField(name = "locationGroup")
    public List<SearchLocationGroupModel> getLocationGroup() {
        return locationGroup;
    }

    @JSONField(name = "locationGroup")
    public void setLocationGroup(List<SearchLocationGroupModel> locationGroup) {
        this.locationGroup = locationGroup;
    }
}
