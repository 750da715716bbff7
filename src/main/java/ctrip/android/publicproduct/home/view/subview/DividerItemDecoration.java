/*
 * Draws a one-pixel horizontal line under each attached child of a RecyclerView except the last,
 * inset by the same margin on both sides. RecyclerView calls onDraw before it draws the children.
 * Every line is drawn with the one Paint whose colour is set in the constructor.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.foundation.util.DeviceUtil;

/**
 * @Description : 分割线
 */


public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset in pixels on each side, converted once from 15 dp when the object is created.
     */
    private int margin = DeviceUtil.getPixelFromDip(15.0F);  // 设置边距，可根据需要调整
    private Paint paint = new Paint();

    public DividerItemDecoration() {
        // 设置分割线颜色
        paint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = margin;
        // The right end mirrors the left inset, measured from the parent's current width.
        int right = parent.getWidth() - margin;

        // 获取 RecyclerView 中子项的数量
        int childCount = parent.getChildCount();

        // 绘制分割线
        for (int i = 0; i < childCount - 1; i++) {
            // The loop stops one short of childCount, so the last visible child gets no line below
            // it; with three attached children, two lines are drawn.
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin, so it falls in the gap between
            // rows and not over the child.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + 1;  // 分割线的宽度为 1 像素
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
