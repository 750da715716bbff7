/*
 * A ScrollView that reports scroll offsets and touch release to listeners and can have touch
 * scrolling switched off. onScrollChanged forwards every offset change to the scroll listener.
 * onTouchEvent keeps a pressed flag, true while a gesture is in progress and false after up or
 * cancel, and the overridden isPressed returns that flag. When scrolling is disabled, touches are
 * neither handled nor consumed.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeDiscoverScrollView extends ScrollView {
    private OnScrollListener scrollListener;
    private boolean scrollerAble = true;
    private boolean pressed = false;
    private OnActionUpListener actionUpListener;

    public HomeDiscoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollerAble(boolean scrollerAble) {
        this.scrollerAble = scrollerAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // With scrolling disabled, super is skipped and false is returned, so the view does not
        // scroll and the touch goes back to its parents.
        if (scrollerAble) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The flag is cleared and the listener is called before super handles the up
                    // or cancel, so the listener runs before any fling the ScrollView starts.
                    pressed = false;
                    if (actionUpListener != null) {
                        actionUpListener.onActionUp();
                    }
                    break;
                default:
                    // Any action other than up or cancel, such as down or move, marks the gesture
                    // as pressed.
                    pressed = true;
            }
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    public void setOnActionUpListener(OnActionUpListener actionUpListener) {
        this.actionUpListener = actionUpListener;
    }

    public interface OnScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    public interface OnActionUpListener {
        void onActionUp();
    }
}
