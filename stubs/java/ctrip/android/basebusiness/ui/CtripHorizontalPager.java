// Stand-in for the framework's CtripHorizontalPager: lays its children side by side, one page wide each, lets the user
// swipe between them (snapping to a page) and reports the scroll offset to its listeners, once when first laid out and
// on every scroll.
package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class CtripHorizontalPager extends ViewGroup {

    public interface OnScrollListener {
        void onScroll(int scrollX);

        /** The pager has settled on a page after a swipe. */
        void onViewScrollFinished(int scrollX);
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private int pageWidth;
    private int currentPage;
    private float lastX;
    private float downX;
    private boolean dragging;
    private boolean laidOut;

    public CtripHorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getPageWidth() {
        return pageWidth > 0 ? pageWidth : getMeasuredWidth();
    }

    public void setPageWidth(int width) {
        this.pageWidth = width;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getPageWidth();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
        if (!laidOut) {
            laidOut = true;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScroll(getScrollX());
            }
        }
    }

    private int pageCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScroll(l);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - event.getX());
                lastX = event.getX();
                int max = Math.max(0, (pageCount() - 1) * getPageWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int width = Math.max(1, getPageWidth());
                int page = Math.round(getScrollX() / (float) width);
                if (velocity > minFlingVelocity * 4 && page > 0 && getScrollX() < currentPage * width) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity * 4 && getScrollX() > currentPage * width) {
                    page = currentPage + 1;
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapToPage(int page) {
        page = Math.max(0, Math.min(pageCount() - 1, page));
        currentPage = page;
        int dx = page * getPageWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onViewScrollFinished(getScrollX());
                }
            }
        }
    }
}
