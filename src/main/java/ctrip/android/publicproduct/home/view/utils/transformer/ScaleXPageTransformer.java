/*
 * Page transformer that sets every page's X scale to 0.999, whatever the page's position; DEFAULT
 * is the shared instance used by BasePageTransformer.
 */
package ctrip.android.publicproduct.home.view.utils.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleXPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer DEFAULT = new ScaleXPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
