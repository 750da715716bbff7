/*
 * A single tab cell for the horizontal tab strip: it inflates its own layout in its constructor
 * and exposes a title setter and a selected-state toggle.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;

public class HomeFindBuTabItem extends FrameLayout {

    private TextView titleView;
    private View indicatorView;

    public HomeFindBuTabItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_find_bu_tab_item, this, true);
        titleView = view.findViewById(R.id.find_bu_tab_item_title);
        indicatorView = view.findViewById(R.id.find_bu_tab_item_indicator);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The selected state shows the indicator and uses one fixed text colour. The unselected state
     * sets the indicator to GONE, so it takes no layout space, and uses the other colour.
     */
    public void setIndicatorEnable(boolean isEnable) {
        indicatorView.setVisibility(isEnable ? VISIBLE : GONE);
        titleView.setTextColor(isEnable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }
}
