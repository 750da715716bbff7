/*
 * Picks the home grid implementation from abId: the tab styles for B and C, otherwise the foldable
 * or default grid by screen type.
 */
package ctrip.android.publicproduct.home.view.grid;

import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;

public final class HomeGridFactory {

    public static HomeGridBase create(String abId, CtripHomeIndexFragment fragment) {
        // A null abId throws NullPointerException; any value other than B or C reaches default.
        switch (abId) {
            case "B":
                // 首页 tab b 样式
                return new HomeTopTabBView(fragment);
            case "C":
                // 首页 tab c 样式
                return new HomeTopTabCView(fragment);
            default:
                // The fold check runs only here, so B and C get tab views on any screen.
                if (FoldScreenHelper.isFoldScreen()) {
                    return new FoldableHomeGridView(fragment);
                }
                return new DefaultHomeGridView(fragment);
        }
    }

}
