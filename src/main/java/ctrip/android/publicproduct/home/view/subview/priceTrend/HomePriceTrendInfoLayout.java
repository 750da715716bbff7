/*
 * Shows a one-line travel price summary and animates each replacement: the old line slides down
 * and out while the new line slides down in from one row above. The first setData only adds a
 * HomePriceTrendInfoView that is screen-wide and 40 dp high. Later calls stack the new view on the
 * old one, start the out animation on previousView and the in animation on currentView. When the
 * in animation ends, the old view is removed and the new one becomes previousView for the next
 * change.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.DeviceUtil;

/**
 * 首页价格趋势区域底部出行概述布局，切换内容时带滑入滑出动画
 */

public class HomePriceTrendInfoLayout extends RelativeLayout {

    /**
     * Every info row is sized to the full screen width and a 40 dp height.
     */
    public static final int SCREEN_WIDTH = DeviceUtil.getScreenWidth();
    public static final int HEIGHT = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(),40);

    /**
     * currentView is the newest row and previousView the row that will slide out next; after the
     * first setData both refer to the same view.
     */
    private View currentView;
    private View previousView;

    private Context context;

    /**
     * Length in milliseconds of both slide animations.
     */
    public static final int DURATION = 500;

    private TranslateAnimation outAnimation;
    private TranslateAnimation inAnimation;

    public HomePriceTrendInfoLayout(Context context) {
        this(context, null);
    }

    public HomePriceTrendInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePriceTrendInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The first call has no child to replace, so it only adds the row. Later calls add the new row
     * and run both slides at once.
     */
    public void setData( String type, String date, int daysCount, int price, int compare)
    {
        currentView = createInfoView(type, date, daysCount, price, compare);
        if(getChildCount() == 0)
        {
            addView(currentView);
            previousView = currentView;
        }else
        {
            addView(currentView);
            animateOut();
            animateIn();
        }
    }

    //region 动画
    private View createInfoView(String type, String date, int daysCount, int price, int compare)
    {
        HomePriceTrendInfoView infoView = new HomePriceTrendInfoView(context);
        HomeViewUtil.setViewSize(infoView,SCREEN_WIDTH,HEIGHT);
        infoView.setGravity(Gravity.CENTER);
        infoView.setData(type, date, daysCount, price, compare);
        return infoView;
    }


    private void animateIn()
    {
        if(currentView != null)
        {
            if(inAnimation == null)
            {
                inAnimation = getInAnimation();
            }
            currentView.startAnimation(inAnimation);
        }
    }

    private void animateOut()
    {
        if(previousView != null)
        {
            if(outAnimation == null)
            {
                outAnimation = getOutAnimation();
            }
            previousView.startAnimation(outAnimation);
        }
    }

    /**
     * Y moves from 0 to one full own height, so the old row slides down out of its 40 dp slot.
     * fillAfter keeps it there until it is removed.
     */
    private TranslateAnimation getOutAnimation()
    {
        TranslateAnimation outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1);
        outAnimation.setDuration(DURATION);
        outAnimation.setFillAfter(true);
        return outAnimation;
    }

    /**
     * Y moves from minus one own height to 0, so the new row drops in from above.
     */
    private TranslateAnimation getInAnimation()
    {
        TranslateAnimation inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1,Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(DURATION);
        inAnimation.setFillAfter(true);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(previousView);
                previousView = null;
                previousView = currentView;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return inAnimation;
    }

    //endregion

}
