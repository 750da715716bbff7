/*
 * Holds scroll-driven logic for a home index fragment. setHomeFragment must be called first,
 * because every other method reads that fragment's fields. The methods save a scroll timestamp
 * under the fragment's key, log a one-time trace once scrolling passes a panel, and fade in the
 * search bar background as the page scrolls.
 */
package ctrip.android.publicproduct.view.home.utils;

import android.preference.PreferenceManager;
import android.view.View;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

public class CtripHomeIndexFragmentUtil {

    public final float mSearchAlphaDefault = 0;
    public final float mSearchAlphaMoved = 0.95f;
    private final float mMaxAlphaTranslate = 50;

    private CtripHomeIndexFragment mHomeFragment;

    public void setHomeFragment(CtripHomeIndexFragment fragment){
        mHomeFragment = fragment;
    }

    public CtripHomeIndexFragment getHomeFragment(){
        return mHomeFragment;
    }

    public void saveCurrentTime(){
        PreferenceManager.getDefaultSharedPreferences(mHomeFragment.getActivity()).edit()
                .putLong(mHomeFragment.mScrollTimeTag, System.currentTimeMillis()).apply();
    }

    /**
     * Returns the panel height it used so the caller can keep it; a passed 0 is replaced by
     * headHeight minus the hot event padding. The trace fires only when the layout result isn't
     * "A" and mCanAddSaleShowLog is set, and clearing that flag makes it fire once.
     */
    public int addSaleShowLog(int scrollY, int heroPanelHeight, int headHeight){
        if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A") && mHomeFragment.mCanAddSaleShowLog) {
            if (heroPanelHeight == 0) {
                heroPanelHeight = headHeight - mHomeFragment.getResources().getDimensionPixelSize(R.dimen.common_home_hotevent_padding);
            }
            if (scrollY >= heroPanelHeight) {
                CtripActionLogUtil.logTrace("o_events_show",  null);
                LogUtil.d("home sale log", "success");
                mHomeFragment.mCanAddSaleShowLog = false;
            }
        }
        return heroPanelHeight;
    }

    public void setSearchLayout(int scrollY){
        if (mHomeFragment.homeSearchLayout != null) {
            if (scrollY > 0) {
                mHomeFragment.homeSearchLayout.setVisibility(View.VISIBLE);
                float searchAlpha;
                if (scrollY > 0 && scrollY < mMaxAlphaTranslate) {
                    // Alpha rises linearly over the first 50 pixels: scrollY 25 gives 0.95 * 25 /
                    // 50 = 0.475, drawn as (int)(0.475 * 255) = 121.
                    searchAlpha = mSearchAlphaMoved * scrollY / mMaxAlphaTranslate;
                } else {
                    searchAlpha = mSearchAlphaMoved;
                }
                mHomeFragment.homeSearchLayoutBgDrawable.setAlpha((int) (searchAlpha * 255));
                mHomeFragment.homeMessageCenterBg.setVisibility(View.GONE);
            } else if (scrollY == 0) {
                mHomeFragment.homeSearchLayout.setVisibility(View.VISIBLE);
                mHomeFragment.homeMessageCenterBg.setVisibility(View.VISIBLE);
                mHomeFragment.homeSearchLayoutBgDrawable.setAlpha((int) (mSearchAlphaDefault * 255));
            } else {
                mHomeFragment.homeSearchLayout.setVisibility(View.GONE);
                mHomeFragment.homeMessageCenterBg.setVisibility(View.GONE);
            }
        }
    }
}
