/*
 * Tab-style C header on the default grid: createItemView inflates home_tab_c and forwards tab
 * clicks to the fragment without changing selection itself. applyTabResponse keeps the response
 * items for getTabModels and passes them to the tab layout; onResume logs exposure when the tabs
 * are in sight.
 */
package ctrip.android.publicproduct.home.view.grid;

import android.view.View;
import android.view.ViewGroup;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.subview.HomeTopTabLayoutC;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HomeTopTabCView extends DefaultHomeGridView {

    private HomeTopTabLayoutC tabLayout;
    /**
     * Null until applyTabResponse runs, so getTabModels returns null before then.
     */
    private List<HomeTopTabModel> tabModels;

    HomeTopTabCView(CtripHomeIndexFragment fragment) {
        super(fragment);
    }

    @Override
    int getLayoutId() {
        return R.layout.ctrip_home_layout_tabs_grid_c;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_tab_c;
    }

    @Override
    public int getExtraHeight() {
        return HomeViewUtil.getDimenPixelSize(R.dimen.home_tab_c_height);
    }

    @Override
    public View createItemView(ViewGroup viewGroup) {
        View item = super.createItemView(viewGroup);
        tabLayout = item.findViewById(R.id.home_tab_c_container);
        tabLayout.setOnItemClickListener(new Function2<HomeTopTabModel, Integer, Unit>() {
            @Override
            public Unit invoke(HomeTopTabModel tabModel, Integer position) {
                // Unlike style B, no background or selection change happens here; only the
                // fragment is notified.
                fragment.onTopTabClick(tabModel, position);
                return Unit.INSTANCE;
            }
        });
        return item;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // tabLayout is set in createItemView, which must run before this call.
        tabLayout.setInSight(visible);
    }

    @Override
    public void applyTabResponse(HomeTopTabResponse tabResponse) {
        // 应用 tab 数据
        tabModels = tabResponse.getItems();
        tabLayout.setData(tabResponse.getItems(), true);
    }

    @Override
    public List<HomeTopTabModel> getTabModels() {
        // Returns the list stored by the last applyTabResponse, not a copy.
        return tabModels;
    }

    @Override
    public void onResume() {
        if (tabLayout != null && tabLayout.isInSight()) {
            // 打一次曝光日志
            tabLayout.logAdShow();
        }
    }
}
