/*
 * Horizontal or vertical LinearLayout that appends tab views so each takes an equal share of the
 * space.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HomeFlowViewTabLayoutV2 extends LinearLayout {

    public HomeFlowViewTabLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTabView(View v, int position) {
        // The view must already carry LinearLayout.LayoutParams, or the cast or the weight
        // assignment fails; position is not used, and each view is appended at the end.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.weight = 1;
        v.setLayoutParams(params);
        addView(v);
    }

}
