package ctrip.android.publicproduct.home.view.utils.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * Applies a barely visible horizontal scale to every page.
 */
public class SubtleScaleTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new SubtleScaleTransformer();

    @Override
    public void transformPage(View view, float position) {
        // Ignores position, so every page gets the same 0.999 horizontal scale wherever it sits.
        view.setScaleX(0.999f);
    }
}
