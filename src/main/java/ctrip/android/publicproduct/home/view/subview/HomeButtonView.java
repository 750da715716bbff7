/*
 * A FrameLayout button that shrinks to 95% while touched and fires its click only after the
 * release animation ends. It also carries an optional count or text badge and a corner flag image
 * created on first use. Touch events drive a small state machine: `pressed` is set on down and
 * cleared when the finger leaves the slop-extended bounds or the gesture is cancelled. The release
 * animation's end listener reads `pressed` to decide whether to call `performClick`. The badge
 * works only when the styled attribute enables it and `initMessageView` has added the badge view;
 * `setMessageCount`, `setMessageText` and `addMessageCount` all share `messageCount`.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.business.messagecenter.messageview.CtripMessageViewHelper;

public class HomeButtonView extends FrameLayout implements CtripMessageViewHelper.MessageViewInterface {

    /**
     * Kept for creating the flag image in setNewFlagStatus.
     */
    private Context context;
    private ScaleAnimation pressAnimation;
    private ScaleAnimation releaseAnimation;
    /**
     * True from ACTION_DOWN until the finger leaves, the gesture is cancelled or the release
     * animation ends; the release animation's end listener clicks only while it is still true.
     */
    private boolean pressed;
    /**
     * Tolerance in pixels around the view edges, set from 10dp in initAnimations.
     */
    private float touchSlopPx;

    /**
     * Read from the first attribute of the HomeButtonView styleable; when false the badge methods
     * do nothing and click listeners go to this view itself.
     */
    private boolean messageEnabled;
    private int messageCount;
    private TextView messageView;
    private ImageView newFlagView;

    public HomeButtonView(Context context) {
        this(context, null);
    }

    public HomeButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeButtonView);
        if (array != null) {
            // Index 0 is the first attribute declared in the styleable, and the default is false
            // when it is absent. The value is read before recycle releases the TypedArray.
            messageEnabled = array.getBoolean(0, false);
            array.recycle();
        } else {
            messageEnabled = false;
        }

        messageCount = 0;

        // Runs in the constructor so touchSlopPx and both animations exist before the first touch.
        initAnimations();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Arms the click; the click itself waits for the release animation to end.
                pressed = true;
                playPressAnimation();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Leaving the extended bounds cancels the click: pressed is cleared before the
                // release animation starts, so its end listener does not call performClick. The
                // pressed check keeps later moves outside from restarting the animation.
                if (!isTouchInside(event) && pressed) {
                    pressed = false;
                    playReleaseAnimation();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The click fires about 200 ms later, when the release animation ends with pressed
                // still true. Lifting outside without an earlier move outside starts no animation
                // here.
                if (isTouchInside(event)) {
                    playReleaseAnimation();
                }

            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // Cleared first so the release animation restores the size without clicking.
                pressed = false;
                playReleaseAnimation();
            }
            break;
            default:
        }

        // Every event is consumed so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // With the badge enabled, the listener moves to the first child so taps on the content
        // reach it. It stays on this view when there is no child or the first child is the badge
        // itself.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (!messageEnabled
                || child == null
                || child == messageView) {
            super.setOnClickListener(listener);
        } else {
            child.setOnClickListener(listener);
        }
    }

    /**
     * Skips the child redirection done by setOnClickListener.
     */
    public void setOnClickListenerToSelf(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    /**
     * 设置消息数量
     */
    public void setMessageCount(int count) {
        // Does nothing unless the badge is enabled and initMessageView has run. Hiding resets
        // messageCount to zero, so a later addMessageCount starts from zero.
        if (messageEnabled && messageView != null) {
            if (count <= 0) {
                messageCount = 0;
                messageView.setVisibility(View.GONE);
            } else {
                messageCount = count;
                messageView.setText(String.valueOf(messageCount));
                messageView.setVisibility(View.VISIBLE);
                messageView.bringToFront();
            }
        }
    }

    /**
     * 设置消息文字
     */
    public void setMessageText(String text) {
        // Empty text hides the badge but keeps messageCount, while non-empty text zeroes it, so a
        // following addMessageCount(2) shows 2 rather than adding to an earlier count.
        if (messageEnabled && messageView != null) {
            if (text == null || text.length() == 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageCount = 0;
                messageView.setText(text);
                messageView.setVisibility(View.VISIBLE);
                messageView.bringToFront();
            }
        }
    }

    /**
     * Non-positive amounts are ignored. For example, a count of 3 plus 2 calls setMessageCount(5);
     * when the badge is disabled or not yet initialised, setMessageCount does nothing and
     * messageCount stays unchanged.
     */
    public void addMessageCount(int count) {
        if (count > 0) {
            setMessageCount(messageCount + count);
        }
    }

    /**
     * 初始化消息提示控件<br>
     * 如需消息提示，必须调用此方法
     */
    public void initMessageView(int messageViewResId) {
        // The badge view is created once and reused, and the parent check keeps repeated calls
        // from adding it twice. It is made non-focusable so it does not take focus from the
        // button.
        if (messageEnabled) {
            if (messageView == null) {
                messageView = CtripMessageViewHelper.createMessageView(getContext(), messageViewResId);
                messageView.setFocusable(false);
            }
            if (messageView.getParent() == null) {
                addView(messageView);
            }
        }
    }

    private void initAnimations() {
        // 10dp converted with the display density; at density 3 this is 30px, so on a 300px-wide
        // view x counts as inside from -30 up to but not including 330.
        touchSlopPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Both scales pivot at the view centre and last 200 ms; fillAfter holds the shrunken size
        // between press and release.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.95f, 1, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(200);
        pressAnimation = scaleAnim;

        scaleAnim = new ScaleAnimation(0.95f, 1, 0.95f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(200);
        releaseAnimation = scaleAnim;

        releaseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // pressed is still true only when the finger lifted inside, because cancel,
                // outside and a move out of bounds clear it first. It is reset afterwards so a
                // later release does not click again.
                if (pressed) {
                    performClick();
                }

                pressed = false;
            }
        });
    }

    private void playPressAnimation() {
        invalidate();
        startAnimation(pressAnimation);
    }

    private void playReleaseAnimation() {
        invalidate();
        startAnimation(releaseAnimation);
    }

    private boolean isTouchInside(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Compares truncated touch coordinates against the view's own size widened by touchSlopPx
        // on every side.
        if (x < -touchSlopPx
                || y < -touchSlopPx
                || x >= (touchSlopPx + getWidth())
                || y >= (touchSlopPx + getHeight())) {
            return false;
        } else {
            return true;
        }
    }

    public void setNewFlagStatus(Boolean isShow) {

        // isShow is unboxed, so a null argument throws NullPointerException.
        if (isShow) {
            // The flag view is created and added once, then only shown or hidden.
            if (newFlagView == null) {
                newFlagView = new ImageView(context);
                newFlagView.setBackgroundResource(553779291);
                // Scaled from 62 by 29 at a 1080px screen width: 1080 gives 62 by 29, and 720
                // gives 41 by 19 after integer division. Gravity RIGHT pins it to the top-right
                // corner of the frame.
                int width = FoldScreenHelper.getScreenWidth() * 62 / 1080;
                int height = width * 29 / 62;
                LayoutParams layoutParams = new LayoutParams(width, height);
                layoutParams.gravity = Gravity.RIGHT;
                addView(newFlagView, layoutParams);
            }
            newFlagView.setVisibility(View.VISIBLE);
        } else {
            if (newFlagView != null) {
                newFlagView.setVisibility(View.GONE);
            }
        }
    }
}
