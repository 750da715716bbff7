/*
 * Layout for regular and non-wide fold screens that reacts to scrolling of the rebounce layout.
 * When the scroll offset goes below zero, the cached search view moves from its slot into a
 * separate holder, and it moves back when the offset returns to zero or more. Depending on the
 * grid test group, scrolling either toggles the hot search view or, when the top tab is hidden,
 * animates the search slot between two heights. In the second case the grid module is told whether
 * its extra part is visible.
 */
package ctrip.android.publicproduct.home.view.homelayout;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView;
import ctrip.android.publicproduct.home.view.CtripHomeReBounceLayout;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeHotSearchView;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;

class LegacyHomeLayout extends BaseHomeLayout {
    private FrameLayout searchHolder = null;
    /**
     * Only one height animation runs at a time, because each new one cancels the previous one.
     */
    private ValueAnimator heightAnimator = null;
    /**
     * True while the slot is collapsed or collapsing to the base height. It keeps the same
     * transition from restarting on every scroll event.
     */
    private boolean animating = false;
    /**
     * Scroll offset below which the hot search view counts as in sight.
     */
    private final int thresholdY = HomeViewUtil.getDimenPixelSize( R.dimen.grid_hot_search_threshold_y);

    LegacyHomeLayout(CtripHomeIndexFragment fragment, Map<String, View> viewCache) {
        super(fragment, viewCache);
    }

    @Override
    int getLayoutResId() {
        return R.layout.home_main_layout_legacy;
    }

    @Override
    void initReBounceLayout() {
        super.initReBounceLayout();
        reBounceLayout.setCompactScrollChangeListener(new CtripHomeReBounceLayout.CompactScrollListener() {
            @Override
            public void onCompactScrolled(View target, int currentX, int currentY, int oldX, int oldY) {
                // A negative Y means the view is pulled past the top. Crossing from zero or more
                // to below zero moves the search view into the holder, and crossing back returns
                // it to its slot. Each move happens only on the crossing event itself.
                if (oldY >= 0 && currentY < 0) {
                    View content = viewCache.get("SEARCH_VIEW");
                    searchContainer.removeView(content);
                    if(searchHolder == null){
                        // Looked up lazily in the home index view on the first crossing.
                        searchHolder = homeIndexView.findViewById(R.id.home_search_holder);
                    }
                    searchHolder.addView(content);
                } else if (oldY < 0 && currentY >= 0) {
                    if(searchHolder == null){
                        searchHolder = homeIndexView.findViewById(R.id.home_search_holder);
                    }
                    View content = viewCache.get("SEARCH_VIEW");
                    searchHolder.removeView(content);
                    searchContainer.addView(content);
                }
                // In group A only the hot search view follows the scroll. For example, with a
                // thresholdY of 100, a currentY of 80 shows it and 120 hides it.
                if (HomeABTestConfig.isGroupA(HomeABTestConfig.gridAbGroup)) {
                    boolean canShowHotSearch = currentY < thresholdY;
                    HomeHotSearchView hotSearchView = fragment.getHotSearchView();
                    if (hotSearchView != null) {
                        hotSearchView.setInSight(canShowHotSearch);
                    }
                } else {
                    if(fragment.isHideTopTab()) {
                        // For example, with an extra height of 60, scrolling to 61 collapses the
                        // slot to base height plus status bar. Scrolling back to 60 or less
                        // expands it to base plus extra plus status bar. The animating flag makes
                        // each transition start once per crossing.
                        if (currentY > gridModule.getExtraHeight()) {
                            if (!animating) {
                                animating = true;
                                int targetHeight = gridModule.getBaseHeight() + FoldScreenHelper.getStatusBarHeight();
                                animateHeight(targetHeight);
                                gridModule.onVisibilityChanged(false);
                            }
                        } else {
                            if (animating) {
                                animating = false;
                                int targetHeight = gridModule.getBaseHeight() + gridModule.getExtraHeight() + FoldScreenHelper.getStatusBarHeight();
                                animateHeight(targetHeight);
                                gridModule.onVisibilityChanged(true);
                            }
                        }
                    }else if (animating) {
                        animating = false;
                        cancelHeightAnimator();
                        int targetHeight = gridModule.getBaseHeight() + gridModule.getExtraHeight() + FoldScreenHelper.getStatusBarHeight();
                        setContentHeight(targetHeight);
                        gridModule.onVisibilityChanged(true);
                    }
                }
            }
        });
    }

    /**
     * 高度变换的动画
     *
     * @param toValue 期望的高度变换值
     */
    private void animateHeight(int toValue) {
        cancelHeightAnimator();
        // Starts from the slot's current height, so an interrupted animation continues from
        // wherever it stopped.
        heightAnimator = ValueAnimator.ofInt(searchContainer.getHeight(), toValue);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                setContentHeight(animatedValue);
            }
        });
        // Each transition takes 150 ms, and every frame writes the animated value into the slot's
        // layout params.
        heightAnimator.setDuration(150);
        heightAnimator.start();
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = searchContainer.getLayoutParams();
        params.height = height;
        searchContainer.setLayoutParams(params);
    }

    private void cancelHeightAnimator() {
        // 这里先取消后续动画
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
    }

    @Override
    public void bindHeader(View headerView) {
        // Sizes the header and its icons from dimension resources. The text size passed is 15 dp
        // converted to pixels.
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.height = headerView.getResources().getDimensionPixelSize(R.dimen.grid_header_base_height);
        headerView.setLayoutParams(layoutParams);
        int textSize = DeviceUtil.getPixelFromDip(15);
        VerticalScrollTextView scrollTextView = headerView.findViewById(R.id.search_tv);
        scrollTextView.setTextSize(textSize);
        ImageView newAppIcon = (ImageView) headerView.findViewById(R.id.app_new_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newAppIcon.getLayoutParams();
        // The new-app icon and the scan button are made square. Both casts require a LinearLayout
        // parent.
        params.height = params.width = headerView.getResources().getDimensionPixelSize(R.dimen.grid_item_icon_size);
        newAppIcon.setLayoutParams(params);
        ImageView ivScan = (ImageView) headerView.findViewById(R.id.iv_scan);
        int scanSize = headerView.getResources().getDimensionPixelSize(R.dimen.grid_header_size);
        params = (LinearLayout.LayoutParams) ivScan.getLayoutParams();
        params.height = params.width = scanSize;
        ivScan.setLayoutParams(params);
    }

    @Override
    public void clearContainers() {
        // The holder may still contain the search view if the page was last scrolled past the top.
        // Emptying it lets the next setup add that cached view again.
        super.clearContainers();
        if(searchHolder != null)
            searchHolder.removeAllViews();
    }
}
