/*
 * A ViewPager that keeps mostly horizontal drags from being taken by an enclosing parent. It
 * treats a short tap as a request to open the URL given by setPosition. It reports touch down, tap
 * and load-more moments to a TouchListener. The gesture detector is fed from the dispatch, touch
 * and hover paths, and whenever it sees a drag more horizontal than vertical, the parent set with
 * setNestedpParent is told not to intercept.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import ctrip.android.publicproduct.home.view.utils.DensityUtil;
import ctrip.android.view.h5.CtripH5Manager;

public class FindTripViewPager extends ViewPager {
    /**
     * When false, scrollTo does nothing, so the pages stay where they are.
     */
    public boolean mCanScroll = true;
    /**
     * Set from outside. The next finger lift fires onScrollLoadMore once and then clears the flag.
     */
    public boolean mCanLoadMore = false;
    private GestureDetector gestureDetector;
    private ViewGroup nestedParent;
    private float downX, downY;
    private Context context;
    private String url;
    private TouchListener touchListener;

    public FindTripViewPager(Context context) {
        this(context, null);
    }

    public FindTripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returns true for a mostly horizontal drag; for example, distanceX 12 against
                // distanceY 5 returns true.
                if (Math.abs(distanceY) < Math.abs(distanceX)) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setNestedpParent(ViewGroup nestedpParent) {
        nestedParent = nestedpParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            if (nestedParent != null) {
                nestedParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if(touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (mCanLoadMore) {
                    touchListener.onScrollLoadMore();
                    mCanLoadMore = false;
                }
                // A lift counts as a tap when it lands within 10 dp of the down point, and
                // comparing squared distances avoids a square root. At 3 px per dp the limit is 30
                // px, so a move of (20, 20) gives 800 ≤ 900 and counts as a tap.
                double maxTapDistanceSquared = Math.pow(DensityUtil.dp2px(context, 10), 2);
                if (Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2) <= maxTapDistanceSquared) {
                    // The URL is opened only once an adapter is set, but the tap is consumed
                    // either way, so the ViewPager's own handling of that lift is skipped.
                    if (getAdapter() != null) {
                        CtripH5Manager.openUrl(context, url, null);
                        if (touchListener != null) {
                            touchListener.onTouchUp();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            if (nestedParent != null) {
                nestedParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            if (nestedParent != null) {
                nestedParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptHoverEvent(event);
    }

    public void setPosition(String url) {
        this.url = url;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags and page changes that move the pager through scrollTo are ignored while mCanScroll
        // is false.
        if (mCanScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setOnDownListener(TouchListener listener) {
        touchListener = listener;
    }

    interface TouchListener {
        void onTouchDown();
        void onTouchUp();
        void onScrollLoadMore();
    }
}
