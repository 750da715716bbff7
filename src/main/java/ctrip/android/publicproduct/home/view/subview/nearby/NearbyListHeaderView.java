/*
 * A pull-to-reveal header whose inner layout grows and shrinks with drag deltas passed to onMove.
 * The header switches between two states once the visible height passes the height measured at
 * construction. State 0 shows the arrow and a "keep pulling" hint, and state 1 hides the arrow,
 * shows a "release" hint and sets complete. Callers read isComplete when the drag ends, then call
 * refreshComplete or reset, which animate the height back to zero and return to state 0 after
 * short delays.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NearbyListHeaderView extends LinearLayout
{

    private ImageView arrowImage;
    /**
     * Threshold height, measured once in init after the inner layout is added at height 0; onMove
     * compares the visible height against it to choose state 0 or 1.
     */
    public int mMeasuredheight;
    /**
     * Only 0 or 1 are set; setState returns early when the value is unchanged, so repeated drag
     * events do not reset the hint text.
     */
    private int state = 0;
    private RelativeLayout headerLayout;
    /**
     * True only after entering state 1; reset clears it at once, while the state itself goes back
     * to 0 100 ms later.
     */
    private boolean complete = false;
    private TextView hintText;

    public NearbyListHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public NearbyListHeaderView(Context context)
    {
        this(context, null);
    }

    private void init()
    {
        headerLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(553844981, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The inner layout starts at zero height, so the header is collapsed until onMove grows
        // it; its LayoutParams height is the value the visible-height getter and setter read and
        // write.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView) findViewById(554107949);
        hintText = (TextView) findViewById(554107947);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredheight = getMeasuredHeight();
    }

    public void setState(int state)
    {
        if (state == this.state)
        {
            return;
        }
        switch (state)
        {
        case 0:
            arrowImage.setVisibility(View.VISIBLE);
            hintText.setText("继续下拉查看地图");
            complete = false;
            break;
        case 1:
            if (this.state != 1)
            {
                arrowImage.setVisibility(View.INVISIBLE);
                hintText.setText("松开查看地图");
                complete = true;
            }
            break;
        }
        this.state = state;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public void setVisibleHeight(int height)
    {

        // Clamp so shrinking never goes below collapsed, e.g. visible 10 with delta -30 gives 0,
        // not -20.
        if (height < 0)
        {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);

    }

    public int getVisibleHeight()
    {
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        return lp.height;
    }

    public void onMove(float delta)
    {
        // A negative delta is ignored while the header is collapsed, so only growth can start it;
        // once visible, deltas of either sign apply.
        if (getVisibleHeight() > 0 || delta > 0)
        {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (state <= 1)
            {
                // For example, with a threshold of 60 a visible height of 75 selects state 1, and
                // 60 or less selects state 0.
                if (getVisibleHeight() > mMeasuredheight)
                {
                    setState(1);
                }
                else
                {
                    setState(0);
                }
            }
        }
    }

    public void refreshComplete()
    {
        // Collapse is deferred by 100 ms, so a caller that checks isComplete right after this call
        // still sees the release state.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                reset();
            }
        }, 100);
    }

    public void reset()
    {
        complete = false;
        animateVisibleHeight(0);
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                setState(0);
            }
        }, 100);
    }

    private void animateVisibleHeight(int height)
    {
        // Animates from the current height to the target over 200 ms, writing each frame through
        // setVisibleHeight.
        ValueAnimator va = ValueAnimator.ofInt(getVisibleHeight(), height);
        va.setDuration(200).start();
        va.addUpdateListener(new AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                Integer value = (Integer) animation.getAnimatedValue();
                setVisibleHeight(value);
            }
        });
        va.start();
    }
}
