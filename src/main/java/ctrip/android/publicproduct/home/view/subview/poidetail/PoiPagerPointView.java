/*
 * Draws the carousel indicator as a centred row of rounded bars, one per image, with the selected
 * bar opaque white and the others translucent white. Bar size and spacing scale with the screen
 * width, and select or setPointNum hide the view whenever fewer than two bars are set.
 */
package ctrip.android.publicproduct.home.view.subview.poidetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.DeviceUtil;

/**
 * POI详情页面图片轮播效果的View
 */
public class PoiPagerPointView extends View {

    public static final int SCREEN_WIDTH = DeviceUtil.getScreenWidth();
    /**
     * Bar length is 3.2% of the screen width and thickness 0.4%, e.g. 1080 px gives 34 and 4 after
     * integer division; spacing equals the thickness.
     */
    public static final int POINT_WIDTH = SCREEN_WIDTH * 32 / 1000;
    public static final int POINT_HEIGHT = SCREEN_WIDTH * 4 / 1000;
    public static final int POINT_SPACE = POINT_HEIGHT;
    public static final int CORNER_RADIUS = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 10);

    private static final int SELECTED_COLOR = Color.parseColor("#ffffff");
    private static final int UNSELECTED_COLOR = Color.parseColor("#50ffffff");

    private int pointNum;
    private int selectedIndex;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PoiPagerPointView(Context context) {
        this(context, null);
    }

    public PoiPagerPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiPagerPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super.onMeasure set: width follows the parent's limit, and height
        // is always one bar thick.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return width;
        } else {
            // An unspecified width falls back to 500 px.
            return 500;
        }
    }

    private int measureHeight(int measureSpec) {
        return POINT_HEIGHT;
    }

    /**
     * Counts below 2 hide the view and leave the stored count unchanged.
     */
    public void setPointNum(int pointNum) {
        if (pointNum < 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.pointNum = pointNum;
        }
    }

    public void select(int selectedIndex) {
        if (pointNum < 2) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Redraws only when the index actually changes.
            if (this.selectedIndex != selectedIndex) {
                this.selectedIndex = selectedIndex;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        if (pointNum >= 2) {
            // Offsets the row so it is centred, e.g. 3 bars of 34 with gaps of 4 span 110, so in a
            // 1080 px view drawing starts at 540 - 55 = 485.
            int left = viewWidth / 2 - (POINT_WIDTH * pointNum + POINT_SPACE * (pointNum - 1)) / 2;
            //画圆点
            for (int i = 0; i < pointNum; i++) {
                int start = (POINT_WIDTH + POINT_SPACE) * i + left;
                //设置圆点和圆角的颜色
                if (i == selectedIndex) {
                    paint.setColor(SELECTED_COLOR);
                } else {
                    paint.setColor(UNSELECTED_COLOR);
                }
                canvas.drawRoundRect(new RectF(start, 0, start + POINT_WIDTH, POINT_HEIGHT), CORNER_RADIUS, CORNER_RADIUS, paint);
            }
        }
    }

}
