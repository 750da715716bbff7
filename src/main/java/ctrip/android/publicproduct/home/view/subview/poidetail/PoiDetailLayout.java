/*
 * Adds pull-down-to-dismiss to a POI detail panel. onInterceptTouchEvent decides whether a gesture
 * belongs to the panel, either a mostly vertical downward drag that starts on the header or one
 * over the pager while its current page is scrolled to the top. Once the panel has the gesture,
 * onTouchEvent shifts the content down with top padding and, on release, calls
 * OnPoiDetailListener.onDetailDismissed if the pull was far or fast enough. The down position and
 * time are shared by both methods.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.home.view.utils.ScreenUtil;
import ctrip.base.component.CtripBaseApplication;

public class PoiDetailLayout extends RelativeLayout {
    private View headerView;
    private PoiContentView contentView;
    private float downY;
    private float lastY;
    private long downTime;
    private float downX;
    /**
     * Converted to pixels once; at density 3 the thresholds are 90px and 600px.
     */
    private final int minDragDistance = ScreenUtil.dpToPx(CtripBaseApplication.getInstance(), 30.0F);
    private final int maxDragDistance = ScreenUtil.dpToPx(CtripBaseApplication.getInstance(), 200.0F);
    private final int maxHeight = 200;
    private OnPoiDetailListener listener;
    private boolean pulling;
    private boolean draggingPager;

    public PoiDetailLayout(Context context) {
        this(context, null);
    }

    public PoiDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.home_poi_detail_tab_hv);
        contentView = (PoiContentView) findViewById(R.id.home_poi_detail_content_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Records the down point and time here because interception only happens on a later
            // MOVE, and onTouchEvent then never sees this DOWN.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                draggingPager = false;
                downTime = System.currentTimeMillis();
                // Touches inside the header skip the content checks and are judged on MOVE by the
                // header rule below.
                if (downY > headerView.getHeight()) {
                    if (contentView.isClickRefresh(event) || contentView.isClickGo(event)){
                        return false;
                    }
                    if (contentView.isDragPager(event)){
                        draggingPager = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward drags that began on the header are taken, and only when the
                // vertical travel exceeds the horizontal one, so sideways swipes stay with the
                // children.
                if (event.getY() > downY && downY <= headerView.getHeight()) {
                    if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                        // 上下移动有效
                        return true;
                    }
                }
                // The pager is only taken over once its page cannot scroll further up, and the
                // vertical lead over horizontal must exceed 8px so small diagonal moves still
                // reach the pager.
                if (draggingPager && event.getY() > downY && contentView.isPagerTop()) {
                    float xDis = event.getX() - downX;
                    float yDis = event.getY() - downY;
                    // ViewPager顶部滑动下拉
                    if (Math.abs(yDis) - Math.abs(xDis) >8){
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Always returns true so the rest of the gesture keeps arriving here once intercepted or
     * unhandled by children.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Padding follows the drag distance from the down point, so the content moves down
                // with the finger and never above its resting place.
                if (y - downY > 0) {
                    setTopPadding((int) (y - downY));
                }
                // pulling reflects only the most recent movement direction, so a pull that ends
                // moving up does not dismiss.
                if (y > lastY) {
                    pulling = true;
                }
                if (y < lastY) {
                    pulling = false;
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                double upTime = System.currentTimeMillis();
                // The content always snaps back on release, whether or not the panel is dismissed.
                setTopPadding(0);
                if (pulling) {
                    // A quick flick counts with a shorter pull: at density 3, a 300px pull in
                    // 150ms dismisses, but the same pull over 500ms does not, because it is under
                    // the 600px maximum.
                    if (upTime - downTime < 200.0 && upY - downY > minDragDistance) {
                        // 点击滑动拉动有效
                        notifyListener();
                        break;
                    }
                    if (upY - downY > maxDragDistance) {
                        // 下拉距离超过了限制,松开即dismiss
                        notifyListener();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Padding only changes where children are placed, so event coordinates stay in this view's own
     * frame during the drag.
     */
    private void setTopPadding(int paddingTop) {
        setPadding(0, paddingTop, 0, 0);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onDetailDismissed();
        }
    }

    public interface OnPoiDetailListener {
        void onDetailDismissed();
    }

    public void setPoiListener(OnPoiDetailListener listener) {
        this.listener = listener;
    }

}
