/*
 * Lets a ViewPager's height follow its current page's content height instead of a fixed or
 * parent-given height.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ctrip.foundation.util.LogUtil;

public class CalculateHeightViewPager extends ViewPager {

    public CalculateHeightViewPager(Context context) {
        super(context);
    }

    public CalculateHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gets the current page through the adapter's instantiateItem and casts it to View, so the
     * adapter must return page views themselves. That page is measured with unbounded height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int postionPager = getCurrentItem();
        View currentPage = null;
        if (getAdapter() != null) {
            currentPage = (View) getAdapter().instantiateItem(this, postionPager);
        }
        if (currentPage != null) {
            currentPage.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = currentPage.getMeasuredHeight();
            LogUtil.d("CalculateHeightViewPager", "onMeasure  widthMeasureSpec " + widthMeasureSpec + " postionPager " + postionPager + " measuredHeight " + height);
        }
        // A positive height, such as 420, becomes an EXACTLY 420 spec. A zero height, from no
        // adapter or an empty page, falls back to the parent's spec.
        if (height > 0) {
            height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
