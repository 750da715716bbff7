/*
 * RecyclerView for the two-column feed that stops any running scroll on each touch-down and tells
 * an optional listener first. It estimates the vertical scroll offset from the first visible item,
 * and keeps a flingHaveDone flag that LoadMoreScrollListener reads and sets to decide when to
 * report the end of the list.
 */
package ctrip.android.publicproduct.secondhome.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 为双流页面定义的RecycleView
 */

public class HomeSecondFlowRecycleView extends RecyclerView {

    /**
     * Optional listener; it is called on every ACTION_DOWN, whatever the scroll position.
     */
    private OnRecycleViewScrollTopListener scrollTopListener;
    /**
     * Starts false; LoadMoreScrollListener sets it to true after each scroll-state change and
     * checks it before calling onReachEnd.
     */
    private boolean flingHaveDone;

    public HomeSecondFlowRecycleView(Context context) {
        super(context);
    }

    public HomeSecondFlowRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // On touch-down the listener is told first, then any running fling is halted before the
        // event reaches normal RecyclerView handling.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollTopListener != null) {
                scrollTopListener.onScrollTop();
            }
            stopScroll();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    public void setOnRecycleViewScrollTopListener(OnRecycleViewScrollTopListener listener) {
        scrollTopListener = listener;
    }

    /**
     * An estimate that assumes every item is as tall as the first visible one: position 5, height
     * 200 and top -50 give 5*200 - (-50) = 1050. Items of different heights make the result
     * inexact.
     */
    public int getScollYDistance() {
        int position = 0, top = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            if (llm == null) {
                return 0;
            }
            position = llm.findFirstVisibleItemPosition();
            View firstVisChild = llm.findViewByPosition(position);
            if (firstVisChild == null) {
                return 0;
            }
            top = firstVisChild.getTop();
            int itemHeight = firstVisChild.getHeight();
            return position * itemHeight - top;
        } else {
            // A null or non-staggered layout manager makes the cast or the calls throw, and the
            // empty catch then leads to the final return 0.
            try {
                StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) getLayoutManager();
                int spanNum = sglm.getSpanCount();
                int[] positions = new int[spanNum];
                int[] firstVisible = sglm.findFirstVisibleItemPositions(positions);
                if (firstVisible == null || firstVisible.length == 0) {
                    return 0;
                }
                // Only the first span's first visible item is used, even when the other columns
                // are scrolled differently.
                View firstVisChild = sglm.findViewByPosition(firstVisible[0]);
                if (firstVisChild == null) {
                    return 0;
                }
                int itemHeight = firstVisChild.getHeight();
                int top0 = firstVisChild.getTop();
                position = firstVisible[0];

                return position * itemHeight - top0;
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * Shared with LoadMoreScrollListener, which reads and sets this flag on each scroll-state
     * change.
     */
    public void setFlingHaveDone(boolean haveDone) {
        flingHaveDone = haveDone;
    }

    public boolean getFlingHaveDone() {
        return flingHaveDone;
    }

    public interface OnRecycleViewScrollTopListener {
        void onScrollTop();
    }
}
