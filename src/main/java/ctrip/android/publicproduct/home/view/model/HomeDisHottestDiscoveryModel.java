/*
 * Mutable holder for one hottest-discovery tab: its id, its display name and the list of
 * HomeDisHottestDiscoveryItemModel entries under it.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class HomeDisHottestDiscoveryModel {
    private String tabId;
    private String tabName;
    private List<HomeDisHottestDiscoveryItemModel> items;

    public HomeDisHottestDiscoveryModel() {

    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Returns the stored list, or null when never set; no copy is made.
     */
    public List<HomeDisHottestDiscoveryItemModel> getItems() {
        return items;
    }

    public void setItems(List<HomeDisHottestDiscoveryItemModel> items) {
        this.items = items;
    }
}
