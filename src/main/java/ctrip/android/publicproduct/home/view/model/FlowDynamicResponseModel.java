/*
 * Pairs a tab string with a map from integer keys to FlowItemModel.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Map;

public class FlowDynamicResponseModel {
    private String tab;
    /**
     * Null until set. The getter returns the stored map itself, so changes made through it affect
     * this object.
     */
    private Map<Integer, FlowItemModel> flowItemModels;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public Map<Integer, FlowItemModel> getFlowItemModels() {
        return flowItemModels;
    }

    public void setFlowItemModels(Map<Integer, FlowItemModel> flowItemModels) {
        this.flowItemModels = flowItemModels;
    }
}
