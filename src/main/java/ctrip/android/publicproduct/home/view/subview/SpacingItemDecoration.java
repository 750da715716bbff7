/*
 * Adds a fixed left gap, given in dp, before each item except the one at adapter position 0.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.utils.ResoucesUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context,int spacing) {
        // Converted from dp to pixels once, when the object is created.
        this.spacing = ResoucesUtils.getPixelFromDip(context,spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // store the position of the current item
        int position = parent.getChildPosition(view);

        // add spacing to the left of the item
        if (position != 0) {
            // Only the left offset is set, so in a horizontal list the gap falls between
            // neighbours and never before the first item.
            outRect.left = spacing;
        }
    }
}
