/*
 * Lays out two city labels side by side and sizes them so both fit within the width the parent
 * offers. setData supplies the two natural text widths, and both widths start at zero until it is
 * called. Each measure pass first lets LinearLayout measure normally. It then re-measures the two
 * labels at exact widths taken from getCitysTextWidth.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.R;
import ctrip.foundation.util.DeviceUtil;

public class HomeFlowCommCityView extends LinearLayout {
    private int firstTextWidth;
    private int secondTextWidth;
    private final int gapWidth = DeviceUtil.getPixelFromDip(30);  //dcity/acity和中间图片宽度
    private final int minFirstWidth = DeviceUtil.getPixelFromDip(32) + 1;

    public HomeFlowCommCityView(Context context) {
        super(context);
    }

    public HomeFlowCommCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFlowCommCityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFlowCommCityView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes effect at the next measure pass; this method does not request one.
     */
    public void setData(int firstWidth, int secondWidth) {
        firstTextWidth = firstWidth;
        secondTextWidth = secondWidth;
    }

    /**
     * The second label keeps its natural width, and the first takes what is left after the gap,
     * capped at its natural width and floored at minFirstWidth. The second then gets the
     * remainder. Example with gap 30 px and min 33 px, first 200, second 100: width 300 gives
     * leftWidth 170, so [170, 100]; width 150 gives leftWidth 20, so [33, 87].
     */
    public int[] getCitysTextWidth(int width) {
        int[] ret = new int[2];
        int leftWidth = width - secondTextWidth - gapWidth;
        if (leftWidth >= firstTextWidth) {
            ret[0] = firstTextWidth;
            ret[1] = secondTextWidth;
        } else {
            if (leftWidth < minFirstWidth) {
                ret[0] = minFirstWidth;//起飞机场显示4个字的宽度
            } else {
                ret[0] = leftWidth;
            }
            ret[1] = width - ret[0] - gapWidth;
        }
        return ret;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first. It sets this view's measured height, which
        // measureCityTexts reads as the label height limit, and the re-measure afterwards replaces
        // the label widths LinearLayout chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureCityTexts(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureCityTexts(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                int[] textWidth = getCitysTextWidth(width);
                // Index 0 goes to the acity label and index 1 to the dcity label; every other
                // child keeps its size from super.onMeasure.
                if (child.getId() == R.id.flow_acity_textview) {
                    int widthSpec = MeasureSpec.makeMeasureSpec(textWidth[0], MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                    child.measure(widthSpec, heightSpec);
                } else if (child.getId() == R.id.flow_dcity_textview) {
                    int widthSpec = MeasureSpec.makeMeasureSpec(textWidth[1], MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                    child.measure(widthSpec, heightSpec);
                }
            }
        }
        // Reports the spec width whatever its mode, with the height from super.onMeasure.
        setMeasuredDimension(width, height);
    }
}
