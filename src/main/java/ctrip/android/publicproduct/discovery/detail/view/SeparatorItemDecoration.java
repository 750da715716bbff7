/*
 * Draws a solid-colour band of fixed height above every RecyclerView item except the one at
 * adapter position 0. getItemOffsets reserves the gap and onDraw fills it. Both use the same
 * spacing, so the band exactly fills the reserved space.
 */
package ctrip.android.publicproduct.discovery.detail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int spacing;
    private int color;

    public SeparatorItemDecoration(int color, int spacing) {
        super();
        paint = new Paint();
        this.color = color;
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemAdapterPosition = parent.getChildAdapterPosition(view);
        // Position 0 gets no offset, so there is no band above the first item; every other
        // position, including RecyclerView.NO_POSITION, gets spacing on top.
        if (itemAdapterPosition == 0) return;
        outRect.top = spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) continue;
            if (view == null) continue;
            float dividerLeft = parent.getPaddingLeft();
            // The band covers the gap reserved by getItemOffsets: from spacing pixels above the
            // child's top down to its top, between the parent's horizontal paddings.
            float dividerTop = view.getTop() - spacing;
            float dividerRight = parent.getWidth() - parent.getPaddingRight();
            float dividerBottom = view.getTop();
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint);
        }
    }

}
