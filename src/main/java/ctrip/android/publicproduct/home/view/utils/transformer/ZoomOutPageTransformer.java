/*
 * Carousel transformer that scales pages according to their ViewPager position and moves the scale
 * pivot toward the page's side nearest the centre. Because minScale is 1.0, every scale factor
 * works out to 1, so only the pivot actually changes.
 */
package ctrip.android.publicproduct.home.view.utils.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 轮播缩放效果
 */
public class ZoomOutPageTransformer extends BasePageTransformer {
    /**
     * With 1.0 the formulas below give (1±position)*0 + 1 = 1 for every position; a smaller value
     * would shrink pages as they move away from the centre.
     */
    private float minScale = 1.0f;

    @Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyTransformation(View page, float position) {
        int pageWidth = page.getWidth();

        // Integer division here, so an odd height of 101 gives a pivot of 50.
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX((pageWidth / 2));
        //不处于屏幕内的情况
        if (position < -1) { // [-Infinity,-1)
            // this page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            // Pages fully off to the left pivot on their right edge.
            page.setPivotX(pageWidth);
        //过渡状态，左侧出现，右侧逐渐消失，左侧逐渐到达屏幕中央
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // Example with minScale 0.8 and position -0.5: 0.5*0.2 + 0.8 = 0.9.
                float scaleFactor = (1 + position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot moves from the centre at position 0 to the right edge at -1; at -0.5
                // it sits at 0.75 of the width.
                page.setPivotX(pageWidth * (-position*0.5f+0.5f));
            } else {
                float scaleFactor = (1 - position) * (1 - minScale) + minScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // The pivot moves from the centre at position 0 to the left edge at 1; at 0.5 it
                // sits at 0.25 of the width.
                page.setPivotX(pageWidth * ((1 - position)*0.5f));
            }
        } else { // (1,+Infinity]
            // this page is way off-screen to the right.
            page.setPivotX(0);
            // Pages fully off to the right pivot on their left edge, which is set just above.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }

}
