/*
 * A topic tab for a flow view. It inflates a title and an indicator, shows the tab's name, and
 * restyles itself when selected. setConfig sets the outer margins from the isFirst and isLast
 * flags held by the base class, then reapplies the selection style. For the margins to reflect
 * those flags, setIsFirst and setIsLast have to be called before setConfig.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.base.ui.flowview.data.CTFlowTopicTabConfigModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.base.ui.flowview.view.widget.CTFlowViewTopicBaseTabView;
import ctrip.foundation.util.DeviceUtil;

public class CTFlowViewTopicHomeTabView extends CTFlowViewTopicBaseTabView {

    private TextView titleView;
    private View indicatorView;

    /**
     * These sizes are converted from dp to pixels once, at class load, which is why setSelected
     * applies them with COMPLEX_UNIT_PX.
     */
    private static final int NORMAL_TEXT_SIZE = DeviceUtil.getPixelFromDip(16.0F);

    private static final int SELECTED_TEXT_SIZE = DeviceUtil.getPixelFromDip(20.0F);
    /**
     * Applied as margins only on the first tab's left edge and the last tab's right edge.
     */
    public static final int LEFT_PADDING = DeviceUtil.getPixelFromDip(5.0F);
    public static final int RIGHT_PADDING = DeviceUtil.getPixelFromDip(5.0F);

    public CTFlowViewTopicHomeTabView(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        // Attaches the layout to this view. The later setters dereference title_view and
        // indicator_view, so the layout must contain both.
        LayoutInflater.from(context).inflate(R.layout.common_frameview_home_topic_tab_view, this, true);
        titleView = findViewById(R.id.title_view);
        indicatorView = findViewById(R.id.indicator_view);
    }

    @Override
    public void setTab(CTFlowViewTopicTab tab) {
        super.setTab(tab);
        titleView.setText(tab.getName());
    }
    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        // A selected tab is bold at 20dp with its indicator shown. An unselected tab is normal
        // weight at 16dp with its indicator GONE, so it takes no layout space.
        titleView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? SELECTED_TEXT_SIZE : NORMAL_TEXT_SIZE);

        if (isSelected) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }
    @Override
    public void setIsFirst(boolean isFirst) {
        super.setIsFirst(isFirst);
    }
    @Override
    public void setIsLast(boolean isLast) {
        super.setIsLast(isLast);
    }
    @Override
    public void setConfig(CTFlowTopicTabConfigModel config) {
        super.setConfig(config);

        // For example, a lone tab that is both first and last gets 5dp on each side, while a
        // middle tab gets 0 on both.
        int leftPadding = isFirst ? LEFT_PADDING : 0;
        int rightPadding = isLast ? RIGHT_PADDING : 0;

        // The cast assumes the parent supplied FrameLayout params or none. With none, the tab
        // wraps its content in width and matches its parent's height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.leftMargin = leftPadding;
        layoutParams.rightMargin = rightPadding;
        setLayoutParams(layoutParams);
        // Reapplies the text style and indicator for the current selection state after the config
        // change.
        setSelected(isSelected());
    }
}
