/*
 * Gives items in a two-column staggered grid their top and side spacing, and gives full-span items
 * none. Items whose view holder is a FullSpanViewHolder are skipped, and other items are spaced by
 * whether they sit in span 0 or in any other span.
 */
package ctrip.android.publicproduct.secondhome.flowview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.publicproduct.secondhome.flowview.adapter.FullSpanViewHolder;

/**
 * 栏目间item的间距
 */

public class FlowItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * vSpace sets the top offset and also the inner gap between columns; hSpace sets only the
     * outer left and right margins.
     */
    private int vSpace, hSpace;

    public FlowItemDecoration(int verticalSpace, int horizontalSpace) {
        vSpace = verticalSpace;
        hSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Full-span rows keep the zeroed rect RecyclerView passes in, so they get no spacing.
        if (parent.getChildViewHolder(view) instanceof FullSpanViewHolder) {

        } else {
            // The cast requires a StaggeredGridLayoutManager; any other layout manager makes this
            // throw ClassCastException.
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Example with vSpace 20 and hSpace 30: span 0 gets left 30 and right 10, the other
            // column gets left 10 and right 30, so the two columns are 20 apart. Any span index
            // other than 0 is treated as the right column.
            if (layoutParams.getSpanIndex() == 0) {
                outRect.top = vSpace;
                outRect.left = hSpace;
                outRect.right = (vSpace >> 1);
            } else {
                outRect.top = vSpace;
                outRect.right = hSpace;
                outRect.left = (vSpace >> 1);
            }
        }
    }
}
