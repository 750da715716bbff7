/*
 * Lets a linear list measure itself to fit its content. onMeasure fetches and measures every
 * adapter item through the recycler and sums their sizes along the orientation axis. The
 * cross-axis size comes from the first item alone. An exact parent spec overrides the computed
 * size. An IndexOutOfBoundsException thrown while laying out or measuring is swallowed, which
 * leaves that layout pass unfinished or the size buffer unchanged.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException from the base layout pass is caught and ignored.
            // Other exceptions still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /**
     * Scratch buffer reused by every measureChild call: index 0 holds the last measured width and
     * index 1 the height, both including margins. If measuring an item fails or yields no view,
     * the previous item's values stay in the buffer and are counted again.
     */
    private int[] tempSize = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item in the adapter is fetched and measured, not only the visible ones, so the
        // cost grows with the item count. For example, a horizontal list whose three items are
        // 100, 120 and 80 pixels wide gets width 300 and the first item's height.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), tempSize);


            if (getOrientation() == HORIZONTAL) {
                width = width + tempSize[0];
                if (i == 0) {
                    height = tempSize[1];
                }
            } else {
                height = height + tempSize[1];
                if (i == 0) {
                    width = tempSize[0];
                }
            }
        }

        // The EXACTLY case falls through into empty cases, so only an exact spec replaces the
        // computed width. AT_MOST and UNSPECIFIED keep the summed content size, even when it is
        // larger than the AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);

    }

    /**
     * Gets the view for position from the recycler and measures it against the given specs, minus
     * this manager's padding, using the view's own layout params. It writes the size including
     * margins into tempSize and then hands the view back to the recycler.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] tempSize) {
        try {
            View child = recycler.getViewForPosition(position);
            if (child != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                child.measure(childWidthSpec, childHeightSpec);
                tempSize[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                tempSize[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(child);
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }
}
