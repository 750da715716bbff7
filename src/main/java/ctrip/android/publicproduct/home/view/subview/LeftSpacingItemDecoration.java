/*
 * Adds a fixed left gap before every list item except the one at adapter position 0; the gap is
 * converted from dp to pixels once, in the constructor.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ctrip.android.basebusiness.utils.ResoucesUtils;

public class LeftSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public LeftSpacingItemDecoration(Context context, int dp) {
        this.spacing = ResoucesUtils.getPixelFromDip(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For position 0, outRect is returned untouched, so that item gets no offset. Any other
        // position, including a view with no adapter position, gets the full spacing on its left.
        int adapterPosition = parent.getChildPosition(view);
        if (adapterPosition == 0) {
            //第一个位置不需要设置offset
            return;
        } else {
            //只设置左边的间距
            outRect.left = spacing;
        }
    }
}
