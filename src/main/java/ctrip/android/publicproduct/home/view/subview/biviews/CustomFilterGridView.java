/*
 * Grid view whose measure pass ignores the parent's height limit, so it takes the height of all
 * its rows instead of scrolling within a bounded area.
 */
package ctrip.android.publicproduct.home.view.subview.biviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 筛选页 Bi GridView
 */
public class CustomFilterGridView extends GridView {
    public CustomFilterGridView(Context context) {
        super(context);
    }

    public CustomFilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFilterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 高度不受限，展开显示全部条目
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit in the rest.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
