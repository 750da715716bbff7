/*
 * Draws a page indicator for a ViewPager as a row of dots centred in the view, where the current
 * page is a pill stretched over two dot slots. setViewPager or setNum sets the page count, which
 * also drives the measured width. A listener added to the pager turns each selected position into
 * a page index and calls move, which stores the page and offset and redraws. With an infinite
 * pager, the adapter's first and last positions are mapped to the last and first real pages.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class HomeSceneryOrderTipsViewPageIndicator extends View {

    /**
     * 画笔实例
     */
    private Paint selectedPaint, unselectedPaint;
    /**
     * 圆点半径
     */
    private float radius;
    /**
     * 圆点间距
     */
    private float dotSpacing;
    /**
     * 已选颜色
     */
    private int selectedColor;
    /**
     * 未选颜色
     */
    private int unselectedColor;
    /**
     * 偏移量
     */
    private float offset = 0;
    /**
     * 圆点总数
     */
    private int pageCount;
    /**
     * 当前页面下标
     */
    private int currentPage = 0;
    /**
     * ViewPager 是否循环展示
     */
    private boolean infinite = false;


    public HomeSceneryOrderTipsViewPageIndicator(Context context) {
        this(context, null);
    }

    public HomeSceneryOrderTipsViewPageIndicator(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Resets both paints, both colours, the radius and the dot spacing to fixed values; onDraw
     * calls this on every frame, so only the radius keeps a custom value.
     */
    private void initPaints() {
        selectedPaint = new Paint();
        unselectedPaint = new Paint();
        unselectedColor = Color.parseColor("#DDDDDD");
        selectedColor = Color.parseColor("#0086F6");

        // Radius and spacing are raw pixels handed straight to the canvas, so the dots do not
        // scale with screen density.
        radius = 5.0F;

        dotSpacing = 25.0F;
        unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The colours cross over here: unselectedPaint takes selectedColor and draws the current
        // page's pill in onDraw, while selectedPaint takes unselectedColor and draws the other
        // dots.
        unselectedPaint.setColor(selectedColor);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setStrokeWidth(3);

        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(unselectedColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The wanted width leaves room for pageCount + 1 dot slots plus 10px, since the pill
        // covers two slots: 3 pages give 25 * 4 + 10 = 110px. Only an EXACTLY spec overrides it;
        // under AT_MOST the computed width is used as is, and the height always takes the spec
        // size.
        int mWidth = (int) (dotSpacing * (pageCount + 1)) + 10;
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (mWidthMode) {
            case MeasureSpec.EXACTLY: {
                mWidth = mWidthSize;
                break;
            }
        }
        setMeasuredDimension(mWidth, mHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageCount > 0) {
            // Slot i sits at x = -pageCount / 2 * dotSpacing + i * dotSpacing from the centre, so
            // slots 0..pageCount are symmetric around it: with 3 pages they fall at -37.5, -12.5,
            // 12.5 and 37.5.
            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // move the canvas center
            canvas.translate(width / 2, height / 2);

            // initPaints sets the radius back to 5, so a value from setRadius is saved and
            // restored around the call; dotSpacing and the colours are reset on every frame.
            float customRadius = radius;
            initPaints();
            radius = customRadius;
            // On the last page the layout flips: a dot-sized rect at slot 0 grows with offset, the
            // middle dots follow it, and the current pill spans slots pageCount - 1 and pageCount.
            // With 3 pages and offset 0 this gives a dot at -37.5, a dot at -12.5 and a pill from
            // 7.5 to 42.5.
            if (currentPage == pageCount - 1) {
                float left = -pageCount * 0.5f * dotSpacing - radius;
                float right = left + radius * 2 + offset;
                RectF rectF = new RectF(left, -radius, right, radius);
                canvas.drawRoundRect(rectF, radius, radius, selectedPaint);

                float lastRight = -pageCount * 0.5f * dotSpacing + pageCount * dotSpacing + radius;
                float lastLeft = lastRight - radius * 2 - dotSpacing + offset;
                rectF = new RectF(lastLeft, -radius, lastRight, radius);
                canvas.drawRoundRect(rectF, radius, radius, unselectedPaint);
                for (int i = 1; i < pageCount - 1; i++) {
                    canvas.drawCircle(right - radius + i * dotSpacing, 0, radius,
                            selectedPaint);
                }
            } else {
                // Otherwise the current pill starts at slot currentPage, reaches slot currentPage
                // + 1 and shrinks by offset; for example, 3 pages on page 0 with offset 0 give
                // left -42.5 and right -7.5.
                float left = -pageCount * 0.5f * dotSpacing + currentPage * dotSpacing - radius;
                float right = left + radius * 2 + dotSpacing - offset;
                RectF rectF = new RectF(left, -radius, right, radius);
                canvas.drawRoundRect(rectF, radius, radius, unselectedPaint);

                // The dot after the pill is a rect anchored at slot currentPage + 2 whose left
                // edge moves left as offset grows.
                if (currentPage < pageCount - 1) {
                    right = -pageCount * 0.5f * dotSpacing + (currentPage + 2) * dotSpacing + radius;
                    left = right - radius * 2 - offset;
                    rectF = new RectF(left, -radius, right, radius);
                    canvas.drawRoundRect(rectF, radius, radius, selectedPaint);
                }
                // The remaining dots fill slots currentPage + 3 through pageCount after the pill,
                // and slots currentPage - 1 down to 0 before it.
                for (int i = currentPage + 3; i <= pageCount; i++) {

                    canvas.drawCircle(-pageCount * 0.5f * dotSpacing + i * dotSpacing, 0, radius,
                            selectedPaint);
                }
                for (int i = currentPage - 1; i >= 0; i--) {
                    canvas.drawCircle(-pageCount * 0.5f * dotSpacing + i * dotSpacing, 0, radius,
                            selectedPaint);
                }
            }
        }
    }


    /**
     * Stores the page and sets offset to dotSpacing times the given fraction in each branch, so
     * 0.4 gives 10px with the default spacing, then redraws; the pager listener below passes 0.
     */
    public void move(float offset, int position, boolean inMainScreen) {
        this.currentPage = position;
        if (currentPage == pageCount - 1 && !inMainScreen) {
            this.offset = dotSpacing * offset;
        }
        if (currentPage == pageCount - 1 && inMainScreen) {
            this.offset = dotSpacing * offset;
        } else {
            this.offset = dotSpacing * offset;
        }
        invalidate();
    }

    /**
     * requestLayout is needed alongside invalidate because the measured width depends on the
     * count.
     */
    public HomeSceneryOrderTipsViewPageIndicator setNum(int num) {
        pageCount = num;
        requestLayout();
        invalidate();
        return this;
    }

    public HomeSceneryOrderTipsViewPageIndicator setRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    /**
     * Returns null when the pager or its adapter is missing, so a chained call needs a null check.
     */
    public HomeSceneryOrderTipsViewPageIndicator setViewPager(ViewPager vp) {
        if (vp != null && vp.getAdapter() != null) {
            return setViewPager(vp, vp.getAdapter().getCount(), false);
        }
        return null;
    }

    public HomeSceneryOrderTipsViewPageIndicator setViewPager(ViewPager vp, int count) {
        return setViewPager(vp, count, false);
    }

    public HomeSceneryOrderTipsViewPageIndicator setViewPager(ViewPager vp, boolean infinite) {
        if (vp != null && vp.getAdapter() != null) {
            if (infinite) {
                // In infinite mode the adapter count includes two extra pages, so 5 adapter pages
                // give 3 dots.
                return setViewPager(vp, vp.getAdapter().getCount() - 2, infinite);
            } else {
                return setViewPager(vp, vp.getAdapter().getCount(), infinite);
            }
        }
        return null;
    }

    /**
     * The pager must be non-null here. Each call adds another page listener; every listener reads
     * the infinite flag from this view when a page is selected, so the latest call's flag applies
     * to all of them.
     */
    public HomeSceneryOrderTipsViewPageIndicator setViewPager(ViewPager vp, int count,
            boolean infinite) {
        this.pageCount = count;
        this.infinite = infinite;
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                boolean isInfinite = HomeSceneryOrderTipsViewPageIndicator.this.infinite;
                if (pageCount > 0 && !isInfinite) {
                    // A plain pager maps a position by modulo, so position 4 with 3 pages shows
                    // page 1.
                    move(0, position % pageCount, false);
                } else if (pageCount > 0 && isInfinite) {
                    // Position 0 maps to the last page, pageCount + 1 maps to page 0, and any
                    // other position maps to position - 1; with 3 pages, positions 0..4 give 2, 0,
                    // 1, 2, 0.
                    int currentPage = position == 0 ? pageCount - 1 : (position == pageCount + 1 ? 0 : position - 1);
                    move(0, currentPage, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This resets only when the pager sits at item 0; for any other start item the indicator
        // keeps its old page until the pager reports a selection.
        if (vp.getCurrentItem() == 0 && currentPage != 0) {
            move(0, 0, false);
        }
        requestLayout();
        return this;
    }


}
