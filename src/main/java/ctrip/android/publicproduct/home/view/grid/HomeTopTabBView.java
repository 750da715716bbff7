/*
 * Tab-style B header built on the default grid: createItemView inflates home_tab_b, keeps its tab
 * layout and background image, and wires tab clicks. Every click reaches the fragment; for
 * non-JUMP tabs it also swaps the background and selection. applyTabResponse feeds tab data,
 * onResume logs exposure when the tabs are in sight, and onPause resets to tab 0 with the empty
 * background. createItemView must run before the methods that use tabLayout without a null check.
 */
package ctrip.android.publicproduct.home.view.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.model.HomeTopTabBackground;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;
import ctrip.android.publicproduct.home.view.subview.HomeTopTabLayoutB;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.foundation.util.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HomeTopTabBView extends DefaultHomeGridView {

    /**
     * Both views are null until createItemView runs; onPause and onResume guard on tabLayout.
     */
    private ImageView backgroundView;
    private HomeTopTabLayoutB tabLayout;

    HomeTopTabBView(CtripHomeIndexFragment fragment) {
        super(fragment);
    }

    @Override
    int getLayoutId() {
        return R.layout.ctrip_home_layout_tabs_grid_b;
    }

    @Override
    public View createItemView(ViewGroup viewGroup) {
        View item = super.createItemView(viewGroup);
        tabLayout = item.findViewById(R.id.home_tab_b_container);
        tabLayout.setOnItemClickListener(new Function2<HomeTopTabModel, Integer, Unit>() {
            @Override
            public Unit invoke(HomeTopTabModel tabModel, Integer position) {
                fragment.onTopTabClick(tabModel, position);
                // JUMP tabs only notify the fragment and leave background and selection unchanged.
                if (tabModel.getUrlType() != HomeTopTabUrlType.JUMP) {
                    HomeTopTabBackground bg = tabModel.getBackground();
                    String img = bg == null ? null : bg.getImage();
                    // A missing background or empty image falls back to the empty drawable instead
                    // of keeping the previous tab's image.
                    if (StringUtil.isEmpty(img)) {
                        backgroundView.setImageResource(R.drawable.home_tab_empty_bg);
                    } else {
                        ctrip.business.imageloader.DisplayImageOptions opts = ImageOptionsUtil.createColorDrawableOptions(null);
                        CommonImageLoader.displayDrawableImage(img, backgroundView, opts);
                    }
                    tabLayout.setTabSelected(position);
                }
                return Unit.INSTANCE;
            }
        });
        // Assigned after the listener is set, which works because the listener reads
        // backgroundView only when a click arrives.
        backgroundView = item.findViewById(R.id.home_tab_b_background);
        return item;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.home_tab_b;
    }

    @Override
    public int getExtraHeight() {
        return HomeViewUtil.getDimenPixelSize(R.dimen.home_tab_b_height);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        tabLayout.setInSight(visible);
    }

    @Override
    public void onPause() {
        // This runs before the null check, so the fragment is told of a reset with a null model
        // and position 0 even if no item view exists.
        fragment.onTopTabClick(null, 0);
        if (tabLayout != null) {
            backgroundView.setImageResource(R.drawable.home_tab_empty_bg);
            tabLayout.setTabSelected(0);
        }
    }

    @Override
    public void applyTabResponse(HomeTopTabResponse tabResponse) {
        // 应用 tab 数据
        tabLayout.setData(tabResponse);
    }

    @Override
    public void onResume() {
        if (tabLayout != null && tabLayout.isInSight()) {
            // 打一次曝光日志
            tabLayout.logAdShow();
        }
    }
}
