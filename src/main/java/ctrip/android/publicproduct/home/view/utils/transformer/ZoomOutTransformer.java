/*
 * Sizes and pivots a pager page by its position relative to the current page, moving the pivot
 * toward the page's edge nearest the centre as the page slides away. With minScale at 1.0, every
 * computed scale is exactly 1, so only the pivot changes.
 */
package ctrip.android.publicproduct.home.view.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Zoom-out page transformation built on {@link BasePageTransformer}.
 */
public class ZoomOutTransformer extends BasePageTransformer {

    /**
     * Scale for pages beyond one page away. Pages within [-1,1] interpolate linearly between this
     * value and 1.
     */
    private float minScale = 1.0f;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void applyTransformation(View view, float position) {
        final int pageWidth = view.getWidth();
        view.setPivotY((view.getHeight() / 2));
        view.setPivotX((pageWidth / 2));

        if (position < -1) {
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) // [-1,1]
        {
            if (position < 0) {
                final float scaleFactor = minScale + (1 + position)
                        * (1 - minScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // The pivot moves from the centre toward the right edge as position falls to -1.
                // For example, width 200 at -0.5 gives 200*(0.5+0.25)=150.
                view.setPivotX(pageWidth * (0.5f + (-position) * 0.5f));

            } else {
                final float scaleFactor = minScale + (1 - position)
                        * (1 - minScale);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Mirrors the left case, moving toward the left edge. For example, width 200 at
                // 0.5 gives 200*0.25=50.
                view.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }

        } else {
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }

}
