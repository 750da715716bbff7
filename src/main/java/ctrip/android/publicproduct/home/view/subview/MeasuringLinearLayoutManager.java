/*
 * A LinearLayoutManager that sizes itself from its items. onMeasure measures every adapter
 * position through the recycler and adds up the sizes along the orientation. It takes the size
 * across the orientation from the first item, and an EXACTLY spec replaces either dimension.
 * measureChild writes each result into the shared measuredSize array and hands the view back to
 * the recycler. IndexOutOfBoundsException is caught and dropped both in layout and in measuring
 * each item.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 先用本类代替{@link LinearLayoutManager}，解决{@link RecyclerView}的wrap_content测量问题
 */
public class MeasuringLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch output of measureChild: [0] is width and [1] is height, both including margins. It
     * is reused for every position.
     */
    private int[] measuredSize = new int[2];

    public MeasuringLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is caught and dropped, so that
        // pass ends early without failing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {// 忽略布局时的越界异常
        }

    }

    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int wMode = View.MeasureSpec.getMode(widthSpec);
        int hMode = View.MeasureSpec.getMode(heightSpec);
        int wSize = View.MeasureSpec.getSize(widthSpec);
        int hSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // 测量所有item
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            // Horizontal example: items of 100×40 and 120×50 give width 220 and height 40, the
            // first item's height. Vertical lists add up heights and take the width from item 0.
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // An EXACTLY spec replaces the computed size. AT_MOST and UNSPECIFIED keep the sum, which
        // is not limited to wSize or hSize.
        switch (wMode) {
            case View.MeasureSpec.EXACTLY:
                width = wSize;
            default:
                break;
        }
        switch (hMode) {
            case View.MeasureSpec.EXACTLY:
                height = hSize;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSize) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Each child spec is built from the given spec minus this manager's padding, and
                // from the child's LayoutParams width and height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Margins are added so the totals include the space around each item.
                measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler so layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (IndexOutOfBoundsException e) {// 忽略越界异常

        }
    }
}
