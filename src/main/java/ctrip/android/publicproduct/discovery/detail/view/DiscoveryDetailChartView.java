/*
 * Draws a simple line chart: a row of x-axis labels along the bottom, one orange ring-shaped dot
 * per point centred above its label, straight segments joining consecutive dots, and a rounded
 * gradient bubble with text over the last point that carries mark text. setData stores the list
 * and caches its largest y value. onDraw then measures the labels, writes pixel positions back
 * into each point model (setY, setxPosition, setX) and draws from those values, so the models are
 * shared, mutated state. valueToY reads textHeight, which onDraw sets while measuring labels, so
 * the y positions depend on that order.
 */
package ctrip.android.publicproduct.discovery.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailChartPointModel;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class DiscoveryDetailChartView extends View {
    /**
     * The caller's list, kept by reference; onDraw overwrites the x, y and label-position fields
     * of its elements on every draw.
     */
    private List<DiscoverDetailChartPointModel> points;
    /**
     * Largest yData in points, floored at 0; it is recomputed only in setData, so later edits to
     * the list are not reflected.
     */
    private int maxY;
    private Paint labelPaint;
    private Paint linePaint;
    private Paint dotPaint;
    private Paint dotCenterPaint;
    private Paint markLinePaint;
    private Paint markTextPaint;
    private Paint markBackgroundPaint;

    /**
     * Length of the vertical tick from a marked dot up to the bubble. Field initializers run after
     * the View super constructor returns, so getContext() already works inside dpToPx here.
     */
    private final int markLineLength = dpToPx(10);
    private final int markHeight = dpToPx(17);
    private final int dotRadius = dpToPx(4);
    /**
     * Thickness of the orange ring: the white centre is drawn with radius dotRadius minus this
     * inset.
     */
    private final int dotInnerInset = dpToPx(1);
    private final int bottomPadding = dpToPx(3);
    /**
     * Height of the last label measured in onDraw, used by valueToY to keep dots above the label
     * row; it is 0 until the first draw.
     */
    private int textHeight;
    private final int edgePadding = dpToPx(4);


    public DiscoveryDetailChartView(Context context) {
        super(context);
        initPaints();
    }

    public DiscoveryDetailChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiscoveryDetailChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 设置数据用于绘制
     *
     * @param points 数据
     */
    public void setData(List<DiscoverDetailChartPointModel> points) {
        // Only stores the list and caches maxY; no redraw is requested here, so the chart changes
        // on the next draw pass.
        this.points = points;
        maxY = getMaxY();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#666666"));
        labelPaint.setTextSize(spToPx(12));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#FF9913"));
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        dotPaint.setXfermode(porterDuffXfermode);

        dotCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotCenterPaint.setStyle(Paint.Style.FILL);
        dotCenterPaint.setColor(Color.parseColor("#FFFFFF"));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#ff9224"));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(dpToPx(1.5f));
        linePaint.setAntiAlias(true);

        markTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markTextPaint.setStyle(Paint.Style.FILL);
        markTextPaint.setColor(Color.parseColor("#ffffff"));
        markTextPaint.setTextSize(spToPx(12));
        markTextPaint.setTextAlign(Paint.Align.CENTER);

        markBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markBackgroundPaint.setStyle(Paint.Style.FILL);
        markBackgroundPaint.setColor(Color.parseColor("#ff9224"));
        markBackgroundPaint.setAntiAlias(true);

        markLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markLinePaint.setStyle(Paint.Style.STROKE);
        markLinePaint.setColor(Color.parseColor("#ff9224"));
        markLinePaint.setStrokeCap(Paint.Cap.ROUND);
        markLinePaint.setStrokeWidth(dpToPx(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 数据为空直接返回
        if (points == null || points.size() == 0) return;
        // Horizontal space left for the gaps once both edge paddings and, in the loop below, every
        // label width are subtracted.
        int resWidth = getWidth() - edgePadding * 2;
        Rect rect = new Rect();
        // 计算所有x轴文字的宽度
        for (int i = 0; i < points.size(); i++) {
            labelPaint.getTextBounds(String.valueOf(points.get(i).getxData()), 0,
                    String.valueOf(points.get(i).getxData()).length(), rect);
            int xWidth = rect.width();
            textHeight = rect.height();
            resWidth -= xWidth;
        }
        // 量过文字高度后再将y轴数据转换为view中的位置信息，valueToY要用到textHeight
        for (int i = 0; i < points.size(); i++) {
            int y = valueToY(points.get(i).getyData());
            points.get(i).setY(y);
        }

        // The leftover width is split evenly into n - 1 gaps. The integer part is used for each
        // gap, and the summed fractional parts are halved onto the left edge to centre the row.
        // Example: resWidth 233 with three labels gives spece 116.5, spece1 116, remain 1 and a
        // first offset of 1 / 2 = 0.
        float spece = (float) resWidth / (points.size() - 1);
        int spece1 = (int) spece;
        int remain = (int) ((spece - spece1) * (points.size() - 1));

        rect = new Rect();
        int xPos = 0;
        // Labels are laid out left to right: each starts one gap after the end of the previous
        // label (previous xPosition plus spece1 plus previous width), and the dot's x is the
        // centre of its own label.
        for (int i = 0; i < points.size(); i++) {
            labelPaint.getTextBounds(String.valueOf(points.get(i).getxData()), 0,
                    String.valueOf(points.get(i).getxData()).length(), rect);
            int xWidth = rect.width();
            if (i == 0) {
                xPos = edgePadding + remain / 2;
            } else {
                labelPaint.getTextBounds(String.valueOf(points.get(i - 1).getxData()), 0,
                        String.valueOf(points.get(i - 1).getxData()).length(), rect);
                int preWidth = rect.width();
                xPos = points.get(i - 1).getxPosition() + spece1 + preWidth;
            }
            points.get(i).setxPosition(xPos);
            points.get(i).setX(xPos + xWidth / 2);
            // The baseline sits 2 px above the bottom edge, inside the bottom strip that valueToY
            // keeps free of dots.
            canvas.drawText(String.valueOf(points.get(i).getxData()), xPos, getHeight() - 2,
                    labelPaint);
        }


        // Overwritten by each point that has mark text, so only the last marked point gets a
        // bubble; every marked point still gets a tick.
        DiscoverDetailChartPointModel maxTarget = null;
        for (int i = 0; i < points.size(); i++) {
            DiscoverDetailChartPointModel p1 = points.get(i);
            int p1_y = p1.getY();
            int p1_x = p1.getX();
            // 如果有标记文字，就绘制标记线
            if (StringUtil.isNotEmpty(p1.getMarkText())) {
                // The tick rises markLineLength pixels from the dot and ends at the bottom edge of
                // the bubble that drawMark places.
                canvas.drawLine(p1_x, p1_y, p1_x, p1_y - markLineLength, markLinePaint);
                maxTarget = p1;
            }
            // 绘制两点之间的连线
            if (i != points.size() - 1) {
                // The next point's dot is drawn in a later iteration, on top of this segment's
                // end.
                DiscoverDetailChartPointModel nextPoint = points.get(i + 1);
                // The segment runs from this point to the next.
                canvas.drawLine(p1.getX(), p1.getY(), nextPoint.getX(), nextPoint.getY(), linePaint);
            }
            // 绘制点
            canvas.drawCircle(p1.getX(), p1_y, dotRadius, dotPaint);
            // The white disc, smaller by dotInnerInset, leaves an orange ring. Dots are drawn
            // after the segment and the tick, so they cover those line ends.
            canvas.drawCircle(p1.getX(), p1_y, dotRadius - dotInnerInset, dotCenterPaint);
        }

        drawMark(canvas, maxTarget);
    }

    /**
     * 绘制标记文字
     *
     * @param canvas     画布
     * @param maxTarget 不为null就绘制
     */
    private void drawMark(Canvas canvas, DiscoverDetailChartPointModel maxTarget) {
        if (maxTarget != null) {
            int center_y = maxTarget.getY();
            int center_x = maxTarget.getX();

            String mark = maxTarget.getMarkText();
            Rect rect = new Rect();
            markTextPaint.getTextBounds(mark, 0, mark.length(), rect);
            int markWidth = rect.width();
            int paddingH = dpToPx(7);
            // Bubble width is the text width plus 7 dp of padding on each side.
            markWidth += paddingH * 2;
            int o_bg_left = center_x - markWidth / 2;
            int o_bg_right = center_x + markWidth / 2;

            // Keeps the bubble inside the edge padding: first push it right off the left edge,
            // then pull it left off the right edge. If the bubble is wider than the view, the
            // right clamp wins.
            if (o_bg_left < edgePadding) {
                o_bg_left = edgePadding;
                o_bg_right = o_bg_left + markWidth;
            }
            if (o_bg_right > getWidth() - edgePadding) {
                o_bg_right = getWidth() - edgePadding;
                o_bg_left = o_bg_right - markWidth;
            }

            int start = Color.parseColor("#FF7D13");
            int end = Color.parseColor("#FF9B2B");
            // Horizontal gradient spanning exactly the bubble, so it follows the clamped position;
            // CLAMP holds the end colours beyond it.
            LinearGradient linearGradient = new LinearGradient(o_bg_left, 0, o_bg_right, 0,
                    new int[]{start, end},
                    null, Shader.TileMode.CLAMP);
            markBackgroundPaint.setShader(linearGradient);
            // The bubble's bottom sits markLineLength above the dot, where the tick ends, and the
            // bubble is markHeight tall.
            RectF bgRectF = new RectF(o_bg_left, center_y - markHeight - markLineLength, o_bg_right, center_y - markLineLength);
            canvas.drawRoundRect(bgRectF, 25, 25, markBackgroundPaint);
            Paint.FontMetrics fontMetrics = markTextPaint.getFontMetrics();
            // Centres the text vertically: the bubble's midpoint minus the midpoint of the font's
            // top and bottom offsets, which are measured from the baseline.
            float baseline = (bgRectF.bottom + bgRectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(mark, bgRectF.centerX(), baseline, markTextPaint);

        }
    }

    /**
     * 将y轴的数据值根据最大值按比例转换为像素位置
     *
     * @param value y轴数据值
     * @return 像素位置
     */
    private int valueToY(int value) {
        // With no positive value, every point is placed at y 0, the top edge.
        if (maxY == 0) return 0;
        // Pixel span that a value of maxY climbs. Room is reserved below for the labels, padding
        // and half a dot, and above for the bubble, the tick and 8 more pixels.
        int result = getHeight() - textHeight - markHeight - markLineLength - dotRadius / 2 - bottomPadding - 8;
        // Value 0 lands just above the labels, and maxY lands markHeight + markLineLength + 8 from
        // the top; integer division truncates. Example: height 200, textHeight 14, markHeight 17,
        // markLineLength 10, dotRadius 4 and bottomPadding 3 give result 146, and value 50 of maxY
        // 100 maps to 200 - 14 - 73 - 3 - 2 = 108.
        return getHeight() - textHeight - result * value / maxY - bottomPadding - dotRadius / 2;
    }

    /**
     * 获取数据点中y轴数据的最大值
     *
     * @return 最大值
     */
    private int getMaxY() {
        // Starting from 0 means negative values never raise the maximum; a null or all-negative
        // list yields 0, which valueToY treats as having no scale.
        int max = 0;
        if (points != null) {
            for (DiscoverDetailChartPointModel point : points) {
                max = max < point.getyData() ? point.getyData() : max;
            }
        }
        return max;
    }

    /**
     * sp转像素
     *
     * @param sp sp值
     * @return 像素值
     */
    private int spToPx(float sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel;
        // scaledDensity also follows the user's font size setting.
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * dp转像素
     *
     * @param dp dp值
     * @return 像素值
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Same rounding as spToPx, but it uses density, so the font size setting has no effect.
        return (int) (dp * density + 0.5f);
    }

}
