/*
 * Sizes a ViewPager to the height of its current page instead of the height its parent offers,
 * unless a fixed height has been set with setHight. reset clears the fixed height so pages are
 * measured again.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import ctrip.foundation.util.LogUtil;

/**
 * 动态计算高度的ViewPager.
 */
public class DynamicHeightViewPager extends ViewPager {

    public static String TAGKEY = "viewTag";
    private float fixedHeight = 0f;

    public DynamicHeightViewPager(Context context) {
        super(context);
    }

    public DynamicHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * @param hight 指定高度
     */
    public void setHight(float hight) {
        this.fixedHeight = hight;
    }

    /**
     * A fixed height above zero wins and is cut to an int, so 120.7 becomes 120 px. Otherwise the
     * current page is found by the tag TAGKEY plus its index, such as viewTag2 for page 2, so page
     * views must carry that tag.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredHeight = 0;
        if (this.fixedHeight > 0) {
            measuredHeight = (int) this.fixedHeight;
        } else {
            // measure current child again
            int postion = getCurrentItem();
            View child = findViewWithTag(TAGKEY + postion);
            if (child == null && getAdapter() != null) {
                // If no view with that tag is found, the page is created through the adapter so it
                // can still be measured.
                child = ((ViewGroup) getAdapter().instantiateItem(this, postion));
            }
            if (child != null) {
                // An UNSPECIFIED height lets the page report its natural height, which then
                // becomes an EXACTLY spec. A result of zero leaves the parent's spec unchanged.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredHeight = child.getMeasuredHeight();
                LogUtil.d("onMeasure", "widthMeasureSpec " + widthMeasureSpec + " postion " + postion + " measuredHeight " +measuredHeight);
            }
        }

        int height = heightMeasureSpec;
        //已经计算出子视图高度 确定高度
        if (measuredHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    public void reset() {
        this.fixedHeight = 0f;
    }
}
