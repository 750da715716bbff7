// Stand-in for the framework's flow view CTFlowViewTopicTabLayout: a horizontally scrolling row of topic tabs
// (CTFlowViewTabItem, each showing the view createTabView makes); a tap selects a tab and tells the listener.
package ctrip.base.ui.flowview.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.flowview.data.CTFlowTopicTabConfigModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;

public class CTFlowViewTopicTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void tabSelected(CTFlowViewTabItem tabItem, CTFlowViewTopicTab selectTab);
    }

    protected final List<CTFlowViewTabItem> mTabItems = new ArrayList<>();
    private final CTFlowTopicTabConfigModel mConfig = new CTFlowTopicTabConfigModel();
    private final LinearLayout container;
    private OnTabSelectedListener listener;

    public CTFlowViewTopicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view of one tab; the default shows the tab name.
     */
    protected CTFlowViewTopicBaseTabView createTabView() {
        return new TextTabView(getContext());
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void resetView() {
        mTabItems.clear();
        container.removeAllViews();
    }

    public void addItem(final CTFlowViewTabItem item) {
        CTFlowViewTopicBaseTabView tabView = createTabView();
        item.setTabView(tabView);
        if (!mTabItems.isEmpty()) {
            CTFlowViewTopicBaseTabView previous = mTabItems.get(mTabItems.size() - 1).getTabView();
            previous.setIsLast(false);
            previous.setConfig(mConfig);
        }
        tabView.setIsFirst(mTabItems.isEmpty());
        tabView.setIsLast(true);
        tabView.setConfig(mConfig);
        mTabItems.add(item);
        container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mTabItems.indexOf(item);
                setSelectedIndex(index);
                if (listener != null) {
                    listener.tabSelected(item, item.getTab());
                }
            }
        });
    }

    /**
     * Gives each tab an equal share of contentWidth when the tabs are narrower together.
     */
    public void setContentWidth(int contentWidth) {
        if (mTabItems.isEmpty()) {
            return;
        }
        int width = contentWidth / mTabItems.size();
        for (CTFlowViewTabItem item : mTabItems) {
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.width = Math.max(width, item.getMeasuredWidth());
            item.setLayoutParams(params);
        }
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= mTabItems.size()) {
            return;
        }
        for (int i = 0; i < mTabItems.size(); i++) {
            CTFlowViewTabItem item = mTabItems.get(i);
            item.getTabView().setSelected(i == index);
            if (item.getTab() != null) {
                item.getTab().setSelected(i == index);
            }
        }
        final CTFlowViewTabItem selected = mTabItems.get(index);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
            }
        });
    }

    /**
     * Whether the row is pinned at the top of the page: then it gets a solid background.
     */
    public void setOnTop(boolean top) {
        setBackgroundColor(top ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * Whether the tabs are drawn in their pinned style (their activated state).
     */
    public void setItemOnTop(boolean top) {
        for (CTFlowViewTabItem item : mTabItems) {
            item.getTabView().setActivated(top);
        }
    }

    /** Default tab view: the tab name, bold and in the selected colour when selected. */
    private static class TextTabView extends CTFlowViewTopicBaseTabView {
        private final TextView titleView;

        TextTabView(Context context) {
            super(context);
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            titleView.setPadding(padding, 0, padding, 0);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        @Override
        public void setTab(CTFlowViewTopicTab tab) {
            super.setTab(tab);
            titleView.setText(tab == null ? null : tab.getName());
        }

        @Override
        public void setConfig(CTFlowTopicTabConfigModel config) {
            super.setConfig(config);
            setSelected(isSelected());
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (config != null) {
                titleView.setTextColor(selected ? config.selectedTextColor : config.normalTextColor);
            }
        }
    }
}
