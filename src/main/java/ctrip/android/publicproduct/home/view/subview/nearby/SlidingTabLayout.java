/*
 * Lays out one SlidingTabStrip per entry of SlidingTabStrip.TITLES in a horizontal row, each a
 * fixed share of the screen width and 25dp tall. A click on a strip goes through selectTab, which
 * highlights that strip, clears the others and reports the index to the registered listener.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends LinearLayout {
    public static final String TAG = "SlidingTabLayout";

    public static final int SCREEN_WIDTH = DeviceUtil.getScreenWidth();
    // 每个tab的宽度
    public static final int TAB_WIDTH = SCREEN_WIDTH / SlidingTabStrip.TITLES.length;
    public static final int HEIGHT = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 25);
    private Context context;
    private List<SlidingTabStrip> tabStrips = new ArrayList<>();
    /**
     * Starts one past the last index so the first selectTab(0) is not skipped by the equality
     * check.
     */
    private int selectedIndex = SlidingTabStrip.TITLES.length;
    public OnTabCheckListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < SlidingTabStrip.TITLES.length; i++) {
            SlidingTabStrip strip = new SlidingTabStrip(context);
            HomeViewUtil.setViewSize(strip, TAB_WIDTH, HEIGHT);
            strip.setPosition(i);

            // Copied into a final local so each anonymous listener captures its own index.
            final int tabIndex = i;
            strip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabIndex);
                }
            });

            addView(strip);
            tabStrips.add(strip);
        }

        // Runs in the constructor, before any listener can be set, so this first selection is
        // never reported; tab 0 is the starting state.
        selectTab(0);
    }

    /**
     * Selecting the tab that is already chosen does nothing and does not notify the listener.
     * selectedIndex is updated after the callback, so during the callback it still holds the
     * previous tab.
     */
    private void selectTab(int tabIndex) {
        if (selectedIndex != tabIndex) {
            for (int i = 0; i < tabStrips.size(); i++) {
                SlidingTabStrip strip = tabStrips.get(i);
                strip.setHighlighted(i == tabIndex);
            }
            if (mListener != null) {
                mListener.onTabChecked(tabIndex);
            }
            selectedIndex = tabIndex;
        }
    }

    public void setCheckListener(OnTabCheckListener listener) {
        this.mListener = listener;
    }

    public interface OnTabCheckListener {
        void onTabChecked(int index);
    }
}
