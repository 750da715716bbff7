/*
 * Draws one day column of a price trend strip: an optional month label, the day number and week
 * name, a price bar rising from the bottom, and, when selected, a border and a small triangle. The
 * owner calls setDatas with the strip's max, min and average price before setItem, because setItem
 * turns the price into the bar height through priceToY at that moment. Bar, border and text
 * colours depend on whether the price is above the average. All drawing shares one Paint, and each
 * step sets its own style and colour.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.base.component.CtripBaseApplication;

public class HomePriceTrendPriceOfDayView extends View {
    /**
     * These sizes are converted from dip once, when the class loads, and are shared by every
     * instance and by PriceTrendUpView.
     */
    public static final int TEXT_SIZE = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 14.0F);
    public static final int DELIVER_8 = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 8.0F);
    public static final int DELIVER_4 = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 4.0F);
    public static final int LEFT_WIDTH = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 8.0F);
    public static final int TEXT_DEFAULT_COLOR = Color.parseColor("#999999");
    public static final int COLOR_LOWER_SELECT = HomeTravelPriceTrendView.COLOR_LOWER;
    /**
     * Static, and rewritten by each instance's computeLayout. It holds the centre of the last view
     * constructed, which matches the other columns only when they share one width.
     */
    public static float contentCenterWidth = 0;
    private final int strokeWidth = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 2.0F);
    private final int dividerColor = Color.parseColor("#dddddd");
    private final int lowBarColor = Color.parseColor("#5066A0FF");
    private final int higherColor = HomeTravelPriceTrendView.COLOR_HIGHER;
    private final int highBarColor = Color.parseColor("#50FF7800");
    private PriceTrendData.PriceTrendDay item;
    private boolean selected = false;
    private boolean monthVisible = true;
    private int viewWidth;
    private int viewHeight;
    private int monthTextHeight;
    private int dayTextHeight;
    private int weekTextHeight;
    private int maxValue;
    private int minValue;
    private int avgValue;
    private Paint paint;
    private float contentHeight;
    private float contentOffset;
    private float priceBarHeight;

    public HomePriceTrendPriceOfDayView(Context context) {
        this(context, 0, 0);
    }

    /**
     * computeLayout runs only from here, through initPaint, so the content height and centre come
     * from these values.
     */
    public HomePriceTrendPriceOfDayView(Context context, int width, int height) {
        super(context);
        setSize(width, height);
        initPaint();
    }
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        computeLayout();
    }

    /**
     * Only stores the size. The layout values computed in the constructor are not refreshed by
     * this call.
     */
    public void setSize(int width, int height) {
        viewWidth =width;
        viewHeight = height;
    }

    private void computeLayout() {
        monthTextHeight = measureTextHeight("月");
        dayTextHeight = measureTextHeight("9");
        weekTextHeight = measureTextHeight("六");
        // This is the space left for the bar after the month, day and week rows and their gaps.
        // With DELIVER_4 = 4, DELIVER_8 = 8, text heights of 14 and a 200 px view: 200 - 4 - 14 -
        // 8 - 14 - 4 - 14 - 4 = 138.
        contentHeight = viewHeight - DELIVER_4 - monthTextHeight - DELIVER_8 - dayTextHeight - DELIVER_4 - weekTextHeight - DELIVER_4;
        // The lowest price is drawn at 20% of contentHeight, so even the cheapest day shows a bar.
        contentOffset = contentHeight * 0.2f;
        // Centre of the area right of the LEFT_WIDTH gutter. A 100 px view with a 16 px gutter
        // gives 84 / 2 + 16 = 58.
        contentCenterWidth = (viewWidth - LEFT_WIDTH) / 2f + LEFT_WIDTH;
    }

    private float priceToY(int price) {
        // When all prices are equal, the range formula would divide by zero, so a fixed share is
        // used instead. It compares the single price with the average: 90% above, 30% below, 50%
        // equal.
        if (maxValue == minValue) {
            if (minValue > avgValue) {
                return contentHeight * 9 / 10;
            } else if (minValue < avgValue) {
                return contentHeight * 3 / 10;
            } else {
                return contentHeight * 5 / 10;
            }
        } else {
            // Maps the price range onto 20% to 100% of contentHeight, as a height measured up from
            // the bottom edge. With min 100, max 300, price 200 and contentHeight 100: (100 / 200
            // * 100) * 0.8 + 20 = 60.
            return ((float) (price - minValue) / (maxValue - minValue) * contentHeight) * .8f + contentOffset;
        }
    }

    private int measureTextHeight(String text) {
        // Sets TEXT_SIZE first, so measured heights match the size used when drawing.
        paint.setTextSize(TEXT_SIZE);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public void hideMonth() {
        if (item == null) {
            return;
        }
        // Only columns flagged forceMonthStart react. A column whose day is 1 without that flag
        // keeps its month label.
        if (item.forceMonthStart) {
            monthVisible = false;
            invalidate();
        }
    }
    public void showMonth() {
        if (item == null) {
            return;
        }
        if (item.forceMonthStart) {
            monthVisible = true;
            invalidate();
        }
    }

    public PriceTrendData.PriceTrendDay getItem() {
        return item;
    }

    public void setItem(PriceTrendData.PriceTrendDay item) {
        // Null keeps the previous item. Otherwise the bar height is fixed now from the current
        // max, min and average, so setDatas must come first.
        if (item == null) {
            return;
        }
        this.item = item;
        this.priceBarHeight = priceToY(item.price);
        invalidate();
    }
    public void setDatas(int maxValue, int minValue, int avgValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.avgValue = avgValue;
    }

    public boolean isSelect() {
        return selected;
    }
    private int getPriceColor() {
        // A price above the average picks lowBarColor, otherwise highBarColor. Without an item the
        // colour is 0.
        return item != null ? (item.price > avgValue ? lowBarColor : highBarColor) : 0;
    }
    private int getTriangleColor() {
        return getBorderColor();
    }
    private int getBorderColor() {
        return item != null ? (item.price > avgValue ? higherColor : COLOR_LOWER_SELECT) : 0;
    }
    private int getTextColor() {
        // Unselected text stays grey. Selected text takes the same colour as the border.
        return !selected ? TEXT_DEFAULT_COLOR : (item != null ? (item.price > avgValue ? higherColor : COLOR_LOWER_SELECT) : 0);
    }
    public void select() {
        setSelect(true);
    }

    public void setSelect(boolean select) {
        // Redraws only when the state actually changes.
        if (this.selected != select) {
            this.selected = select;
            invalidate();
        }
    }
    public boolean isFirstOfMonth() {
        // Reads item directly, so it needs setItem to have run.
        return item.forceMonthStart || item.day == 1;
    }

    public int getMonth() {
        return item != null ? item.month : 0;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item == null) {
            return;
        }
        // The bar is painted first so text, border and triangle appear over it. drawDates resets
        // the paint to FILL after drawBorder set STROKE, and drawDivider leaves it FILL for the
        // next frame's bar.
        drawPriceBar(canvas);
        drawDates(canvas);
        if (selected) {
            drawBorder(canvas);
            drawTriangle(canvas);
        }
        drawDivider(canvas);
    }

    private void drawPriceBar(Canvas canvas) {
        paint.setColor(getPriceColor());
        // The bar spans from the gutter to the right edge and rises priceBarHeight above
        // viewHeight.
        canvas.drawRect(LEFT_WIDTH, viewHeight - priceBarHeight, getWidth(), getHeight(), paint);
    }
    private void drawBorder(Canvas canvas) {
        paint.setColor(getBorderColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        // The sides are inset by half the stroke, so the stroke lies inside the view. The path
        // starts and ends half a stroke below viewHeight, so in a view that is viewHeight tall the
        // bottom edge falls outside and three sides show. The top edge runs just under the month
        // row.
        path.moveTo(LEFT_WIDTH + strokeWidth / 2, viewHeight + strokeWidth / 2);
        path.lineTo(LEFT_WIDTH + strokeWidth / 2, DELIVER_4 + monthTextHeight + DELIVER_4 - strokeWidth / 2);
        path.lineTo(getWidth() - strokeWidth / 2, DELIVER_4 + monthTextHeight + DELIVER_4 - strokeWidth / 2);
        path.lineTo(getWidth() - strokeWidth / 2, viewHeight + strokeWidth / 2);
        path.close();
        canvas.drawPath(path, paint);
    }
    private void drawDates(Canvas canvas) {
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(TEXT_DEFAULT_COLOR);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
        Rect bounds = new Rect();
        int textWidth;
        float x;
        String text;
        // The month label appears only on a month-start column, and only while monthVisible.
        if (monthVisible && isFirstOfMonth()) {
            text = item.month + "月";
            paint.getTextBounds(text, 0, text.length(), bounds);
            textWidth = bounds.width();
            canvas.drawText(text, contentCenterWidth - textWidth / 2, DELIVER_4 + monthTextHeight, paint);
        }
        paint.setColor(getTextColor());
        paint.setFakeBoldText(selected);
        text = String.valueOf(item.day);
        paint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        x = contentCenterWidth - textWidth / 2;
        // A day of 1 is shifted 2 dip left of the computed centre.
        if ("1".equals(text)) {
            x -= ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 2.0F);
        }
        // Baselines stack the rows in the same order and with the same gaps that computeLayout
        // subtracts: month row, DELIVER_8, day row, DELIVER_4, week row.
        canvas.drawText(text, x, DELIVER_4 + monthTextHeight + DELIVER_8 + dayTextHeight, paint);
        text = item.weekName;
        paint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        x = contentCenterWidth - textWidth / 2;
        // The name that PriceTrendDay assigns for Calendar.SUNDAY gets the same 2 dip shift.
        if ("日".equals(text)) {
            x -= ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 2.0F);
        }
        canvas.drawText(text, x, DELIVER_4 + monthTextHeight + DELIVER_8 + dayTextHeight + DELIVER_4 + weekTextHeight, paint);
    }
    private void drawTriangle(Canvas canvas) {
        paint.setColor(getTriangleColor());
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // The triangle is 50 px wide and 25 px tall, in raw pixels. Its base sits on viewHeight
        // under the column centre, and its tip points up.
        path.moveTo(contentCenterWidth - 25, viewHeight);
        path.lineTo(contentCenterWidth, viewHeight - 25);
        path.lineTo(contentCenterWidth + 25, viewHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
    private void drawDivider(Canvas canvas) {
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
        int halfWidth = ResoucesUtils.getPixelFromDip(CtripBaseApplication.getInstance(), 0.5f);
        // A 1 dip wide line centred in the LEFT_WIDTH gutter, ending at the bottom of the week
        // row.
        float left = LEFT_WIDTH / 2f - halfWidth;
        float right = LEFT_WIDTH / 2f + halfWidth;
        float bottom = DELIVER_4 + monthTextHeight + DELIVER_8 + dayTextHeight + DELIVER_4 + weekTextHeight;
        // On a month start the divider runs from the top through the month row. Other days start
        // it below the month row and its gap.
        float top = item.forceMonthStart || item.day == 1 ? 0 : DELIVER_4 + monthTextHeight + DELIVER_8;
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
