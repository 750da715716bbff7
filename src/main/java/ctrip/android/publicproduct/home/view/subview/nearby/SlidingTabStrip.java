/*
 * Draws one tab label centered in the view. When highlighted, the label sits on a pill-shaped
 * background in the tab's own color. The position chosen by setPosition selects both the title and
 * the color, and until it is set the view draws nothing.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.base.component.CtripBaseApplication;

class SlidingTabStrip extends View {
    /**
     * TITLES and TAB_COLORS are matched by index and both hold five entries; SlidingTabLayout
     * builds one tab per title.
     */
    public static final String[] TITLES={"酒店","景点","玩乐","美食","购物"};
    public static final int SELECTED_TEXT_COLOR = Color.parseColor("#ffffff");
    public static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");
    public static final int[] TAB_COLORS = {
            Color.parseColor("#FD5064"),
            Color.parseColor("#4FC72F"),
            Color.parseColor("#44BECC"),
            Color.parseColor("#FDA42A"),
            Color.parseColor("#FF7900")};
    public static final int TEXT_SIZE = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(),14);

    private Paint textPaint;
    private Rect textBounds;

    /**
     * The out-of-range default means "no position yet", and onDraw returns early on it.
     */
    private int position = SlidingTabStrip.TITLES.length;
    private boolean highlighted;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE);
        textBounds = new Rect();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(position >= TITLES.length) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // The pill spans 80% of the width, centered, with corner radius equal to half the height
        // so the ends are round; for a 216px-wide tab it runs from 21.6 to 194.4.
        if (highlighted) {
            float rectWidth = width * 0.8f;
            RectF rect = new RectF(width / 2 - rectWidth / 2, 0, width / 2 + rectWidth / 2, height);
            textPaint.setColor(TAB_COLORS[position]);
            canvas.drawRoundRect(rect, height / 2, height / 2, textPaint);
        }

        // The same paint fills the pill and draws the text, so its color must be reset here after
        // the pill.
        textPaint.setColor(highlighted ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
        textPaint.getTextBounds(TITLES[position], 0, TITLES[position].length(), textBounds);
        // 计算水平方向起点
        int textWidth = textBounds.width();
        // 计算垂直方向起点
        int textHeight = textBounds.height();

        // textWidth / 2 is integer division, so odd widths shift the text half a pixel. The
        // baseline sits half the text height below the center, then is lifted 3px.
        float left = width / 2 - textWidth / 2;
        float top = height / 2 + textHeight / 2 - 3;
        canvas.drawText(TITLES[position], left, top, textPaint);
    }
}
