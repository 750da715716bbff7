/*
 * Draws a row of small half-transparent white dots from the left edge across the view, vertically
 * centred, with the count recomputed from the width on each draw.
 */
package ctrip.android.publicproduct.home.view.subview.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FindLittleCircleView extends View {
    private Paint paint;
    private float density;

    public FindLittleCircleView(Context context) {
        this(context, null);
    }

    public FindLittleCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindLittleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float centerY = getHeight()/2;

        // Set on every draw, replacing the opaque white from initialize.
        paint.setColor(0x80FFFFFF);

        // The count steps by 4.5dp of width. A 45dp-wide view gives 45 / 4.5 + 1 = 11 dots.
        int number = (int)(width/(4.5F*density)) + 1;

        for (int i=0;i<number;i++) {
            // Centres fall at (6i + 1.5)dp with a 1.5dp radius, so the first dot touches the left
            // edge and neighbours sit 3dp apart. With 11 dots the last centre is at 61.5dp, and
            // any part beyond the width is clipped.
            canvas.drawCircle(
                    (3*i + 1.5F*(2*i+1))*density,
                    centerY,
                    1.5F*density,
                    paint
            );
        }

    }
}
