/*
 * A grid for use inside scrolling layouts: it sets a selector resource, turns off focusability and
 * measures its full height rather than scrolling on its own.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HomeDiscoverGridView extends GridView {
    public HomeDiscoverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(2131100188);
        setFocusable(false);
    }

    public HomeDiscoverGridView(Context context) {
        super(context);
        setSelector(2131100188);
        setFocusable(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自定义高度为undefined的值,即最大值
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
