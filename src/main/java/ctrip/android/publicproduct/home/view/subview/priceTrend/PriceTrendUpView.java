/*
 * Overlay drawn over the day columns: a horizontal line at a given height above the bottom, tagged
 * by a filled label box at its left end, plus an optional month label at the top. setLine takes
 * the offset from the bottom, the same measure used for bar heights in
 * HomePriceTrendPriceOfDayView. setItemWidth places the month label at the same centre as a day
 * column. Fonts and colours come from that view's constants.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PriceTrendUpView extends View {
    private Paint paint;
    private float lineOffset;
    private final String lowestLabel = "最低";
    private final int lineWidth = 3;
    private float centerX;
    private boolean monthVisible;
    private int month;

    public PriceTrendUpView(Context context) {
        this(context, null);
    }

    public PriceTrendUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    /**
     * Offset in pixels up from the bottom edge. 0 puts the line on the bottom.
     */
    public void setLine(float offset) {
        lineOffset = offset;
        invalidate();
    }
    public void showMonth(int month) {
        this.month = month;
        // A month below 1 keeps the label hidden.
        monthVisible = this.month >= 1;
        invalidate();
    }
    public void hideMonth() {
        monthVisible = false;
        invalidate();
    }
    public void setItemWidth(int width) {
        // Uses the same centre formula as computeLayout, so the label lines up with the day text.
        // Until this is called, centerX is 0 and the label is centred at the left edge.
        centerX = (width - HomePriceTrendPriceOfDayView.LEFT_WIDTH) / 2f + HomePriceTrendPriceOfDayView.LEFT_WIDTH;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMonth(canvas);
        drawLine(canvas);
    }

    private void drawMonth(Canvas canvas) {
        if (monthVisible) {
            paint.setTextSize(HomePriceTrendPriceOfDayView.TEXT_SIZE);
            paint.setColor(HomePriceTrendPriceOfDayView.TEXT_DEFAULT_COLOR);
            paint.setStyle(Paint.Style.FILL);
            String text = month + "月";
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();
            // The baseline sits one text height plus DELIVER_4 from the top, the row where a day
            // column draws its month label.
            canvas.drawText(text, centerX - textWidth / 2, textHeight + HomePriceTrendPriceOfDayView.DELIVER_4, paint);
        }
    }

    private void drawLine(Canvas canvas) {
        paint.setColor(HomePriceTrendPriceOfDayView.COLOR_LOWER_SELECT);
        // The one Paint switches to stroke for the line and back to fill for the box.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        Path path = new Path();
        path.moveTo(0, getHeight() - lineOffset);
        path.lineTo(getWidth(), getHeight() - lineOffset);
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Label size and box padding are raw pixels, not dip.
        float labelTextSize = 35;
        paint.setTextSize(labelTextSize);
        Rect rect = new Rect();
        paint.getTextBounds(lowestLabel, 0, lowestLabel.length(), rect);
        int width = rect.width();
        int height = rect.height();
        int left = 0;
        int offset = 8;
        // The box is centred on the line, with 8 px above and below the text and 15 px added to
        // the text width. A 40 by 30 text gives a 55 by 46 box.
        float top = getHeight() - lineOffset - height / 2f - offset;
        int right = left + width + 15;
        float bottom = getHeight() - lineOffset + height / 2f + offset;
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(labelTextSize);
        // White text starts 5 px inside the box, with its baseline height / 2 - 2 px below the
        // line.
        canvas.drawText(lowestLabel, left + 5, getHeight() - lineOffset + height / 2 - 2, paint);
    }
}
