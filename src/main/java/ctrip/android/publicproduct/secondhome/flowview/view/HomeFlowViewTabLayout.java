/*
 * A horizontally scrolling strip of tab items that keeps one item highlighted. addItem highlights
 * the first item added, unhighlights the rest, and wires each item's click to three steps in
 * order: centre the item, update every indicator, then notify the listener. The listener hears
 * only about index changes, tracked in selectedTabIndex. resetView clears the items and sets that
 * index to "", so the next click on any non-empty index notifies again.
 */
package ctrip.android.publicproduct.secondhome.flowview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFlowViewTabLayout extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * This starts as null even though addItem highlights the first item, so the first click on it
     * still notifies.
     */
    private String selectedTabIndex;
    private List<HomeFlowViewTabItem> tabItems = new ArrayList<>();

    public interface OnTabSelectedListener {
        void onTabSelected(HomeFlowViewTabItem homeFlowViewTabItem, String str);
    }

    public HomeFlowViewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.tabContainer = (LinearLayout) LayoutInflater.from(context).inflate(553844949, this, true).findViewById(554369857);
        // 2 is View.OVER_SCROLL_NEVER.
        setOverScrollMode(2);
        setHorizontalScrollBarEnabled(false);
    }

    public void addItem(final HomeFlowViewTabItem item, final String tabIndex) {
        // Only the first item after construction or resetView starts highlighted, and a B-type
        // first item hides its split line.
        if (this.tabItems.isEmpty()) {
            item.setIndicatorEnable(true);
            if (item instanceof HomeFlowViewTabItemB) {
                ((HomeFlowViewTabItemB) item).hideSplitView();
            }
        } else {
            item.setIndicatorEnable(false);
        }
        this.tabItems.add(item);
        this.tabContainer.addView(item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFlowViewTabLayout.this.scrollToItem(item);
                HomeFlowViewTabLayout.this.updateIndicators(item);
                HomeFlowViewTabLayout.this.notifySelected(item, tabIndex);
            }
        });
    }

    private void scrollToItem(HomeFlowViewTabItem item) {
        int widthItem = item.getWidth();
        // Centres the item: left 400 and width 200 in a 1080-wide strip targets 500 - 540 = -40,
        // which HorizontalScrollView keeps within its scroll range.
        int left = item.getLeft() + (widthItem / 2);
        int width = getWidth();
        smoothScrollTo(left - (width / 2), 0);
    }

    private void updateIndicators(HomeFlowViewTabItem item) {
        for (HomeFlowViewTabItem tabItem : this.tabItems) {
            if (tabItem == item) {
                tabItem.setIndicatorEnable(true);
            } else {
                tabItem.setIndicatorEnable(false);
            }
        }
    }

    private void notifySelected(HomeFlowViewTabItem item, String tabIndex) {
        // A null index, a repeat click on the current index, or no listener means no callback.
        // Without a listener the index is not recorded either.
        if (tabIndex != null && !tabIndex.equals(this.selectedTabIndex) && this.tabSelectedListener != null) {
            this.tabSelectedListener.onTabSelected(item, tabIndex);
            this.selectedTabIndex = tabIndex;
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public String getTabIndex() {
        return this.selectedTabIndex;
    }

    public void resetView() {
        if (this.tabContainer != null) {
            this.tabContainer.removeAllViews();
        }
        if (this.tabItems != null) {
            this.tabItems.clear();
        }
        // The empty string never matches a tabIndex from addItem unless that index is itself "".
        this.selectedTabIndex = "";
        scrollTo(0, 0);
    }
}
