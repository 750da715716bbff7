/*
 * Chooses the home layout by screen type and keeps one instance of each kind, so repeated calls
 * return the same layout object.
 */
package ctrip.android.publicproduct.home.view.homelayout;

import android.view.View;

import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;

import java.util.Map;

public class HomeLayoutFactory {

    private BaseHomeLayout homeLayout;
    private BaseHomeLayout legacyLayout;

    public BaseHomeLayout createLayout(CtripHomeIndexFragment fragment, Map<String, View> viewCache) {
        // Non-fold screens and fold screens without a wide ratio both get the legacy layout; only
        // wide fold ratios get the search-on-top layout. Each instance keeps the fragment and
        // cache from its first creation, and later arguments are ignored.
        if (!FoldScreenHelper.isFoldScreen()) {
            if (legacyLayout == null)
                legacyLayout = new LegacyHomeLayout(fragment, viewCache);
            return legacyLayout;
        }
        if (FoldScreenHelper.isWideFoldRatio()) {
            if (homeLayout == null)
                homeLayout = new SearchTopHomeLayout(fragment, viewCache);
            return homeLayout;
        } else {
            if (legacyLayout == null)
                legacyLayout = new LegacyHomeLayout(fragment, viewCache);
            return legacyLayout;
        }
    }
}
