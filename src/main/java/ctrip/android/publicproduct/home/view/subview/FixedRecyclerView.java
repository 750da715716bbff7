/*
 * A RecyclerView that ignores the height limit from its parent and measures itself against a very
 * large bound instead.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {
    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //很大的高度限制
        int FIXED_HEIGHT = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        // The AT_MOST bound of 536870911 px fits in the spec's size bits, so the list can grow to
        // the full height of its rows.
        super.onMeasure(widthSpec, FIXED_HEIGHT);
    }
}
