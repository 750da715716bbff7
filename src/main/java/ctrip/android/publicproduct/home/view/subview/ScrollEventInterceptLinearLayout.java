/*
 * While enabled and given a ScrollView, every touch event dispatched through this layout asks that
 * ScrollView not to intercept. The request is lifted on ACTION_UP or ACTION_CANCEL, and the event
 * is then dispatched as usual.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 触摸时可禁止外层ScrollView拦截事件的布局
 */
public class ScrollEventInterceptLinearLayout extends LinearLayout {

    /**
     * Set directly by the owner; while it is null, touches pass through with no request made.
     */
    public ScrollView mScrollView;

    public ScrollEventInterceptLinearLayout(Context context) {
        super(context);
    }

    private boolean interceptEnabled = false;

    public ScrollEventInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptEnable(boolean enable){
        interceptEnabled = enable;
    }

    public boolean isInterceptEnable(){
        return interceptEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mScrollView != null && interceptEnabled) {
            // The raw action is compared, so a pointer-up carrying index bits does not match, and
            // the block stays in place until the final up or cancel.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                // Renewed on each down and move, so the block holds for the whole gesture.
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
