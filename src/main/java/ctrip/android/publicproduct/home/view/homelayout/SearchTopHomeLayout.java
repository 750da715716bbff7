/*
 * Layout for wide fold screens with the search area at the top. After the base setup it sizes a
 * status bar placeholder and pushes a banner view down by the status bar height. It clears the
 * compact scroll listener and sizes the header in proportion to screen width. When the background
 * color changes, it also recolors a bottom nav bar inside the second page.
 */
package ctrip.android.publicproduct.home.view.homelayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;

import java.util.Map;

public class SearchTopHomeLayout extends BaseHomeLayout {
    SearchTopHomeLayout(CtripHomeIndexFragment fragment, Map<String, View> viewCache) {
        super(fragment, viewCache);
    }

    @Override
    public void setup() {
        super.setup();
        // Runs after super.setup so the views of this layout are attached. It repeats on every
        // setup, not only the first.
        View statusHolder= homeIndexView.findViewById(R.id.home_search_status_holder);
        ViewGroup.LayoutParams params = statusHolder.getLayoutParams();
        params.height= FoldScreenHelper.getStatusBarHeightFor(homeIndexView.getContext());
        statusHolder.setLayoutParams(params);
        // 顶部内容下移状态栏高度
        View bannerView = homeIndexView.findViewById(554107696);
        // The cast needs a FrameLayout parent. The top margin equals the placeholder height, so
        // the banner starts just below the status bar area.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        frameLayoutParams.topMargin =  FoldScreenHelper.getStatusBarHeightFor(homeIndexView.getContext());
        bannerView.setLayoutParams(frameLayoutParams);
    }

    @Override
    void initReBounceLayout() {
        super.initReBounceLayout();
        // The rebounce view comes from the shared home index view, so a listener set by the legacy
        // layout could still be attached. Clearing it stops the search view from being moved
        // between slot and holder while scrolling.
        reBounceLayout.setCompactScrollChangeListener(null);
        reBounceLayout.foreCheckEdge();
    }

    @Override
    int getLayoutResId() {
        return R.layout.home_main_layout_search_top;
    }

    @Override
    public void setLayoutBackground(int color) {
        super.setLayoutBackground(color);
        // The second page may contain its own bottom nav bar, which is recolored when present.
        if (secondPageContainer != null) {
            View bottomNavBar = secondPageContainer.findViewById(R.id.home_bottom_nav_bar);
            if (bottomNavBar != null)
                bottomNavBar.setBackgroundColor(color);
        }
    }

    @Override
    public void bindHeader(View headerView) {
        // Every size here is scaled by screen width: header 170, text 48, new-app icon 90 and scan
        // button 60 before scaling. Every cast needs a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.height = HomeViewUtil.scaleByScreenWidth(170);
        headerView.setLayoutParams(layoutParams);
        int textSize = HomeViewUtil.scaleByScreenWidth(48);
        VerticalScrollTextView scrollTextView = headerView.findViewById(R.id.search_tv);
        scrollTextView.setTextSize(textSize);
        ImageView newAppIcon = (ImageView) headerView.findViewById(R.id.app_new_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newAppIcon.getLayoutParams();
        params.height = params.width = HomeViewUtil.scaleByScreenWidth(90);
        newAppIcon.setLayoutParams(params);
        ImageView ivScan = (ImageView) headerView.findViewById(R.id.iv_scan);
        params = (LinearLayout.LayoutParams) ivScan.getLayoutParams();
        params.height = params.width = HomeViewUtil.scaleByScreenWidth(60);
        ivScan.setLayoutParams(params);
    }

}
