/*
 * Gives a fragment every callback of a home feed screen as an empty method, so a subclass
 * overrides only what it displays. The callbacks cover loading, errors, empty tips, filter tabs
 * and panels, product lists and the bottom status.
 */
package ctrip.android.publicproduct.flowview.fragment;

import ctrip.android.publicproduct.flowview.IHomeFlowView;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;

import java.util.List;

/**
 * Implementing IHomeFlowView is what lets setBottomLoadStatus name BottomStatus without qualifying
 * it.
 */
public class HomeFlowBaseFragment extends CtripBaseFragment implements IHomeFlowView {
    public void showLoading() {

    }

    public void showLoadError() {

    }

    public void showEmptyView(String tip) {

    }

    public void showFilterTab(List<CTFlowViewFilterTabModel> tabList) {

    }

    public void refreshFilterTab() {

    }

    public void showFilterView(CTFlowViewFilterTabModel modle) {

    }

    public void showFastFilterView(CTFlowViewFastFiltersModel model) {

    }

    public void refreshFastFilterView() {

    }

    public void showProductList(List<FlowItemModel> itemList, boolean hasMore) {

    }

    public void appendProductList(List<FlowItemModel> itemList, boolean hasMore) {

    }

    /**
     * Receives one of the four BottomStatus values. This base class ignores it.
     */
    public void setBottomLoadStatus(BottomStatus status) {

    }
}
