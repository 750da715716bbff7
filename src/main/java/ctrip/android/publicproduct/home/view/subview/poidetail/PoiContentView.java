/*
 * Answers hit-test questions about the detail content, namely the retry button, the "go" area and
 * the pager, for a parent layout that decides whether to take over a touch. It compares raw screen
 * coordinates of the event against on-screen locations of child views. pagerViews must be supplied
 * in the same order as the ViewPager's pages, because isPagerTop looks up the current page by
 * index.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.R;

import java.util.List;

public class PoiContentView extends RelativeLayout  {
    private List<PoiDetailView> pagerViews;
    private View goView;
    private ViewPager pager;
    private View refreshView;
    private View refreshButton;

    public PoiContentView(Context context) {
        this(context, null);
    }

    public PoiContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPagerViews(List<PoiDetailView> pagerViews) {
        this.pagerViews = pagerViews;
    }

    public void setGoView(View goView){
        this.goView = goView;
    }

    /**
     * Looks up the child views once inflation finishes; the hit-test methods rely on pager and
     * refreshView not being null, so they must only be called after this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.home_poi_detail_vp);
        refreshView = findViewById(R.id.home_poi_detail_empty_view);
        refreshButton = findViewById(R.id.home_poi_detail_retry_view);
    }
    /**
     * Counts only while the empty view is showing. The edges are inclusive, so a touch exactly on
     * the button's right or bottom edge still counts.
     */
    public boolean isClickRefresh(MotionEvent ev){
        if (refreshView.getVisibility() == VISIBLE){
            int[] loc = new int[2];
            refreshButton.getLocationOnScreen(loc);
            int btnLocX = loc[0];
            int btnLocY = loc[1];
            int btnLocWidth = refreshButton.getWidth();
            int btnLocHeight = refreshButton.getHeight();

            if (ev.getRawX() >= btnLocX && ev.getRawX() <= btnLocX + btnLocWidth
                    && ev.getRawY() >= btnLocY && ev.getRawY() <= btnLocY + btnLocHeight){
                return true;
            }
        }
        return false;
    }
    /**
     * Only the top edge is tested, so any touch at or below the go view's top counts, whatever its
     * x position.
     */
    public boolean isClickGo(MotionEvent ev){
        if (goView != null && goView.getVisibility() == VISIBLE) {
            int[] loc = new int[2];
            goView.getLocationOnScreen(loc);
            int btnLocY = loc[1];
            if (ev.getRawY() >= btnLocY) {
                return true;
            }
        }
        return false;
    }
    /**
     * True for every touch that is neither a retry tap nor in the go area.
     */
    public boolean isDragPager(MotionEvent ev){
        return !isClickRefresh(ev) && !isClickGo(ev) ;
    }
    /**
     * Needs a non-empty page list, and the current item index must be valid for it; an empty or
     * null list answers false.
     */
    public boolean isPagerTop() {
        if (pager.getVisibility() == View.VISIBLE) {
            if (pagerViews != null && pagerViews.size() > 0) {
                int curPagerIndex = pager.getCurrentItem();
                PoiDetailView curView = pagerViews.get(curPagerIndex);
                if (curView.isScrolledToTop()) {
                    return true;
                }
            }
        }
        return false;
    }
}
