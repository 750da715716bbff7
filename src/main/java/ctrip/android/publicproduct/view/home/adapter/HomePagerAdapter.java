/*
 * Feeds a view pager with a single page, since getCount returns PAGE_INDEX_MAX, which equals 1.
 * getItem creates the home fragment lazily and caches it in mHomeFragment, and destroyItem clears
 * that cache so that the next getItem builds a new instance.
 */
package ctrip.android.publicproduct.view.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_INDEX_HOME = 0;
    public static final int PAGE_INDEX_USER = 1;
    public static final int PAGE_INDEX_MAX = 1;
    private Fragment mHomeFragment;//每个对应的position 只有一个fragment 必须保证单例

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_INDEX_MAX;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        switch (position) {
            case PAGE_INDEX_HOME:
                if (mHomeFragment == null) {
                    mHomeFragment = new CtripHomeIndexFragment();
                }
                result = mHomeFragment;
                break;
            // Any position other than PAGE_INDEX_HOME gets null.
            default:
                break;
        }
        return result;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (position) {
            case PAGE_INDEX_HOME:
                // For the home page only the cached reference is dropped; super.destroyItem runs
                // just for other positions.
                mHomeFragment = null;
                break;
            default:
                super.destroyItem(container, position, object);
                break;
        }
    }
}
