/*
 * Mutable holder that groups the local-street extension items with one HomeLocalStreetNearbyModel;
 * HomeLocalStreetExtensionItemModel supplies each list element.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class HomeLocalStreetExtensionModel {
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<HomeLocalStreetExtensionItemModel> extensionModels;
    private HomeLocalStreetNearbyModel nearbyModel;


    public List<HomeLocalStreetExtensionItemModel> getExtensionModels() {
        return extensionModels;
    }

    public void setExtensionModels(List<HomeLocalStreetExtensionItemModel> extensionModels) {
        this.extensionModels = extensionModels;
    }

    public HomeLocalStreetNearbyModel getNearbyModel() {
        return nearbyModel;
    }

    public void setNearbyModel(HomeLocalStreetNearbyModel nearbyModel) {
        this.nearbyModel = nearbyModel;
    }
}
