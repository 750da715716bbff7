/*
 * Holds one feed response: topic tabs, the FlowItemModel entries, an item count, a done marker,
 * detail status, an ext block with tab tips, scenery data and filter models. getTabs and getItems
 * substitute an immutable empty list for null, so callers can iterate them directly but cannot add
 * to the result; getFilterTabList, getFastFiltersModel, getExt and getSceneryData return null when
 * absent.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

import java.util.Collections;
import java.util.List;

public class FlowResponseModel {

    private List<CTFlowViewTopicTab> tabs;
    private List<FlowItemModel> items;
    /**
     * Stored on its own; nothing here keeps it in step with getItems().size().
     */
    private int orgItemCount;
    /**
     * Kept as a raw String; this class does not interpret it.
     */
    private String done;
    private String detailStatus;
    private FlowResponseExt ext;
    private HomeFlowPlusSceneryModel sceneryData;
    private List<CTFlowViewFilterTabModel> filterTabList;
    private CTFlowViewFastFiltersModel fastFiltersModel;

    public List<CTFlowViewTopicTab> getTabs() {
        return tabs == null ? Collections.<CTFlowViewTopicTab>emptyList() : tabs;
    }


    public void setTabs(List<CTFlowViewTopicTab> tabs) {
        this.tabs = tabs;
    }

    public List<FlowItemModel> getItems() {
        return items == null ? Collections.<FlowItemModel>emptyList() : items;
    }

    public void setItems(List<FlowItemModel> items) {
        this.items = items;
    }

    public int getOrgItemCount() {
        return orgItemCount;
    }

    public void setOrgItemCount(int orgItemCount) {
        this.orgItemCount = orgItemCount;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getDetailstatus() {
        return detailStatus;
    }

    public void setDetailstatus(String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public FlowResponseExt getExt() {
        return ext;
    }

    public void setExt(FlowResponseExt ext) {
        this.ext = ext;
    }

    /**
     * Response-level extra data; tabtips is its only field and is null when absent.
     */
    public static class FlowResponseExt {
        public String tabtips;
    }

    public HomeFlowPlusSceneryModel getSceneryData() {
        return sceneryData;
    }

    public void setSceneryData(HomeFlowPlusSceneryModel sceneryData) {
        this.sceneryData = sceneryData;
    }

    /**
     * Unlike getTabs and getItems, this returns null when no filter tabs were set.
     */
    public List<CTFlowViewFilterTabModel> getFilterTabList() {
        return filterTabList;
    }

    public void setFilterTabList(List<CTFlowViewFilterTabModel> filterTabList) {
        this.filterTabList = filterTabList;
    }

    public CTFlowViewFastFiltersModel getFastFiltersModel() {
        return fastFiltersModel;
    }

    public void setFastFiltersModel(CTFlowViewFastFiltersModel fastFiltersModel) {
        this.fastFiltersModel = fastFiltersModel;
    }
}
