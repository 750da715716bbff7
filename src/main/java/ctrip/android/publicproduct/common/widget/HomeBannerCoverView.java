/*
 * Paints one filled band whose upper edge is a shallow downward arc, in a color taken from
 * resources or set through setColor. onDraw strokes a circle centred far above the view. The
 * stroke's inner edge passes through the content's left edge at the top, and the stroke is as
 * thick as the content height, so the band covers the view below that arc.
 */
package ctrip.android.publicproduct.common.widget;

import ctrip.android.publicproduct.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class HomeBannerCoverView extends View {
    private int color;
    private Paint paint;

    public HomeBannerCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        color = getResources().getColor(R.color.home_banner_cover);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int selfWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int selfHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The centre sits twice the full width above the content bottom. For a 100x20 view without
        // padding, x = 50 and y = 20 - 200 = -180.
        float h = getMeasuredWidth() * 2;
        float x = left + (selfWidth >> 1);
        float y = selfHeight - h;
        // The radius is the distance from the centre to the content's left edge at y = 0, so the
        // arc meets the top there. In the 100x20 example r = sqrt(2500 + 32400), about 186.8,
        // which puts the arc about 6.8 px down at the middle.
        float r = (float) Math.pow((x - left) * (x - left) + y * y, .5);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        int strokeWidth = selfHeight;
        paint.setStrokeWidth(strokeWidth);
        // Adding half the stroke width keeps the stroke's inner edge on r, so the paint spreads
        // only outward from the arc. For a 20 px stroke the radius is about 196.8.
        canvas.drawCircle(x, y, r + (strokeWidth >> 1), paint);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        invalidate();
    }
}
