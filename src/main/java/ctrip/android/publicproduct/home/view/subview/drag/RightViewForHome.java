/*
 * Drag hint placed at the end of DragRecyclerViewForHome, built from an inflated content layout
 * whose width tracks the drag. onMove changes that width and sets the state from it; passing twice
 * the natural width measured at construction marks the drag complete and swaps the hint text.
 * refreshComplete and reset animate the width back to its natural size and restore the initial
 * state after short delays. The owning list checks isComplete on release.
 */
package ctrip.android.publicproduct.home.view.subview.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.publicproduct.R;

public class RightViewForHome extends LinearLayout {
    private RelativeLayout contentLayout;
    private TextView hintText;
    private ImageView arrowImage;
    /**
     * 0 is the initial state and 1 the completed state.
     */
    private int state = 0;
    private boolean complete = false;
    /**
     * Natural width measured once in initViews; it is both the resting width and half the
     * completion threshold.
     */
    public int mMeasuredWidth;

    public RightViewForHome(Context context){
        super(context);
        initViews();
    }

    public RightViewForHome(Context context, AttributeSet attributesSet){
        super(context, attributesSet);
        initViews();
    }

    public RightViewForHome(Context context, AttributeSet attributesSet, int defStyle){
        super(context, attributesSet, defStyle);
        initViews();
    }

     private void initViews(){
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                553845152, null);

        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        this.setOrientation(HORIZONTAL);


        // MATCH_PARENT has the width value -1, so getVisibleWidth reads negative until onMove
        // first sets a width.
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);

        arrowImage = (ImageView) findViewById(R.id.home_last_page_arrow_img);
        hintText = (TextView) findViewById(R.id.home_last_page_hint_text);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredWidth = getMeasuredWidth();
     }

    /**
     * A call with the current state is ignored; the arrow stays visible in both states, and only
     * the text and complete change.
     */
    public void setState(int state){
         if(state == this.state){
             return;
         }
         switch (state){
             case 0:
                 arrowImage.setVisibility(VISIBLE);
                 hintText.setText(554369040);
                 this.complete = false;
                 break;
             case 1:
                 if(this.state != 1){
                     arrowImage.setVisibility(VISIBLE);
                     hintText.setText(554369041);
                     this.complete = true;
                 }
                break;
         }
         this.state = state;
    }

    public boolean isComplete() {
        return this.complete;
    }

    /**
     * Clamping to 0 keeps every width set here non-negative.
     */
    public void setVisibleWidth(int width){
         if(width < 0){
             width = 0;
         }
         LayoutParams layoutParams =
                 (LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = width;
        contentLayout.setLayoutParams(layoutParams);
    }

    public int getVisibleWidth(){
         LayoutParams layoutParams =
                 (LayoutParams) contentLayout.getLayoutParams();
         return layoutParams.width;
    }

    /**
     * Growing is always allowed, but shrinking only while wider than the natural width. Negative
     * deltas are multiplied by DragRecyclerViewForHome.DRAG_RATE, so onMove(-10) shrinks by 30px,
     * while onMove(10) grows by just 10px.
     */
    public void onMove(float delta){
         // 初始态 或者移动态终点 reset
         if(getVisibleWidth() > mMeasuredWidth || delta > 0){
             float dis = delta;
             if(delta < 0){
                 dis *= DragRecyclerViewForHome.DRAG_RATE;
             }
             setVisibleWidth((int) dis + getVisibleWidth());

             // With a natural width of 50, widths above 100 give state 1, and 100 or less give
             // state 0.
             if(state <= 1){
                 if(getVisibleWidth() > mMeasuredWidth * 2){
                     setState(1);
                 }else{
                     setState(0);
                 }
             }

         }
    }

    /**
     * The delay keeps complete intact for the caller's isComplete check; new Handler() needs a
     * looper on the calling thread.
     */
    public void refreshComplete(){
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                  reset();
             }
         },100);
    }

    /**
     * complete clears at once, the width animates to its natural size over 200ms, and the initial
     * state returns after 100ms.
     */
    public void reset(){
         complete = false;
         animateWidthTo(mMeasuredWidth);
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 setState(0);
             }
         }, 100);
    }

    private void animateWidthTo(int to){
         ValueAnimator anim = ValueAnimator.ofInt(getVisibleWidth(), to);
         anim.setDuration(200).start();
         // Each animated frame is applied through setVisibleWidth and so is clamped at 0.
         anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
             @Override
             public void onAnimationUpdate(ValueAnimator animation) {
                 int val = (int) animation.getAnimatedValue();
                setVisibleWidth(val);
             }
         });
         anim.start();
    }
}
