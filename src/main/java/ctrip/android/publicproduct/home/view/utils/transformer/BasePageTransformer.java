/*
 * Base ViewPager transformer that runs a shared delegate transformer first and then the subclass's
 * own applyTransformation on the same page and position. By default the delegate is
 * ScaleXPageTransformer.DEFAULT, so every page is first scaled slightly on X.
 */
package ctrip.android.publicproduct.home.view.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer delegate = ScaleXPageTransformer.DEFAULT;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View page, float position) {
        // Subclasses may set delegate to null to skip this first step.
        if (delegate != null) {
            delegate.transformPage(page, position);
        }
        // Runs after the delegate, so any property both of them set, such as scaleX, ends up with
        // the subclass's value.
        applyTransformation(page, position);
    }

    protected abstract void applyTransformation(View page, float position);
}
