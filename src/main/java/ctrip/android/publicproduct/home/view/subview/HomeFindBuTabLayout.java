/*
 * A horizontally scrolling strip that holds HomeFindBuTabItem cells in an inner LinearLayout and
 * keeps one of them highlighted. addItem appends a cell and wires its click to centre the cell,
 * move the highlight to it and report its index to the listener. tabItems mirrors the container's
 * children, so clear must empty both.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.publicproduct.R;

public class HomeFindBuTabLayout extends HorizontalScrollView {

    private LinearLayout tabContainer;
    /**
     * Kept in the same order as the children of tabContainer. updateIndicators walks this list,
     * not the container.
     */
    private List<HomeFindBuTabItem> tabItems = new ArrayList<>();
    private OnTabSelectedListener tabSelectedListener;

    public HomeFindBuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_find_bu_tab_layout, this, true);
        tabContainer = (LinearLayout) view.findViewById(R.id.find_Bu_tab_layout_container);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * The click handler captures index, so callers must pass the position the tab has in their own
     * data. The first item added to an empty list starts highlighted, and every later one starts
     * plain.
     */
    public void addItem(final HomeFindBuTabItem item, final int index) {
        if (tabItems.isEmpty()) {
            item.setIndicatorEnable(true);
        } else {
            item.setIndicatorEnable(false);
        }
        tabItems.add(item);
        tabContainer.addView(item);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls, then moves the highlight, then notifies, so the strip already shows the
                // new selection when the listener runs.
                scrollToItem(item);
                updateIndicators(item);
                notifyTabSelected(item, index);
            }
        });
    }

    /**
     * Leaves the listener in place, so it still applies after the tabs are rebuilt.
     */
    public void clear() {
        tabItems.clear();
        tabContainer.removeAllViews();
    }


    // Scrolls so that the given tab ends up centered horizontally
    private void scrollToItem(HomeFindBuTabItem item) {
        int tabWidth = item.getWidth();
        int tabLeft = item.getLeft();
        // Example: a tab at left 300 px and 100 px wide in a 400 px wide strip gives 300 + 50 -
        // 200 = 150. The first tab at left 0 gives -150, which smoothScrollTo clamps to 0.
        int scrollToX = tabLeft + tabWidth / 2 - getWidth() / 2;
        smoothScrollTo(scrollToX, 0);
    }

    private void updateIndicators(HomeFindBuTabItem selectedItem) {
        for (HomeFindBuTabItem item : tabItems) {
            if (item == selectedItem) {
                item.setIndicatorEnable(true);
            } else {
                item.setIndicatorEnable(false);
            }
        }
    }

    private void notifyTabSelected(HomeFindBuTabItem item, int index) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(item, index);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(HomeFindBuTabItem view, int index);
    }
}
