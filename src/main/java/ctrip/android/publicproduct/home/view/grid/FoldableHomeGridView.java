/*
 * Fold-screen variant of the default grid: it swaps in foldable layouts, a taller item ratio and,
 * on a wide fold ratio, half the screen width. onIndexChanged re-sizes the bound content with a
 * given width and, when the screen is foldable, posts one UI-thread pass that calls onFoldChange
 * on every local and sub grid and makes every page turner recompute its text size.
 */
package ctrip.android.publicproduct.home.view.grid;

import android.widget.FrameLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeLocalGridView;
import ctrip.android.publicproduct.home.view.subview.HomeSubGridView;
import ctrip.android.publicproduct.home.view.subview.turner.PageTurnerView;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Iterator;
import java.util.Map;

public class FoldableHomeGridView extends DefaultHomeGridView {

    FoldableHomeGridView(CtripHomeIndexFragment fragment) {
        super(fragment);
    }

    @Override
    int getLayoutId() {
        return R.layout.ctrip_home_layout_grid_foldable;
    }

    @Override
    protected int calcItemHeight(int w) {
        // Taller than the default 352/702 ratio; e.g. w = 1080 gives 453600 / 702 = 646 after
        // integer division.
        return w * 420 / 702;
    }

    @Override
    int getGridWidth() {
        if (FoldScreenHelper.isWideFoldRatio()) {
            // Shifting right by one halves the width and rounds down, e.g. 2201 becomes 1100.
            return FoldScreenHelper.getScreenWidth() >> 1;
        }

        return FoldScreenHelper.getScreenWidth();
    }

    @Override
    int getSubLayoutId() {
        return R.layout.ctrip_home_layout_sub_grid_section_foldable;
    }

    @Override
    int getLocalLayoutId() {
        return R.layout.home_page_turner;
    }

    @Override
    public void onIndexChanged(int gridWidth) {
        // Does nothing until onViewBound has set sideMargin and contentView exists.
        if (sideMargin != -1 && contentView != null) {
            // gridWidth takes the place that onViewBound fills with the grid width.
            FrameLayout.LayoutParams lp = createLayoutParams(sideMargin, gridWidth);
            // Only the layout params are replaced; the views inside contentView stay in place.
            contentView.setLayoutParams(lp);

            // Checked again at call time, apart from the factory's check when the grid was
            // created.
            if (FoldScreenHelper.isFoldScreen()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three maps are walked in turn on the UI thread: localGrids filled by
                        // onLocalViewBound, then subGrids, then pageTurners.
                        Iterator<Map.Entry<String, HomeLocalGridView>> it;
                        Map.Entry<String, HomeLocalGridView> entry;
                        HomeLocalGridView grid;

                        for (it = localGrids.entrySet().iterator(); it.hasNext(); ) {
                            entry = it.next();
                            grid = entry.getValue();
                            grid.onFoldChange();
                        }

                        Iterator<Map.Entry<String, HomeSubGridView>> it2;
                        Map.Entry<String, HomeSubGridView> entry2;
                        for (it2 = subGrids.entrySet().iterator(); it2.hasNext(); ) {
                            entry2 = it2.next();
                            HomeSubGridView sub = entry2.getValue();
                            sub.onFoldChange();
                        }

                        Iterator<Map.Entry<String, PageTurnerView>> it3;
                        Map.Entry<String, PageTurnerView> entry3;
                        for (it3 = pageTurners.entrySet().iterator(); it3.hasNext(); ) {
                            entry3 = it3.next();
                            PageTurnerView turner = entry3.getValue();
                            // Page turners only recompute text size, unlike the grid views, which
                            // get onFoldChange.
                            turner.invalidateTextSize();
                        }
                    }
                });
            }
        }
    }
}
