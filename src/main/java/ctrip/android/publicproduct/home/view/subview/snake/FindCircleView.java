/*
 * Draws a white dot whose radius grows with an externally supplied offset, and at an offset of
 * exactly 1 adds a gradient halo and an inner circle whose alpha is driven by a 0 to 255 animator.
 * setAnimationOffset is the only input: reaching 1 starts the animator, any other new value resets
 * alpha to 0 and cancels it, and each change redraws. The animator's listener writes alpha and
 * redraws, so onDraw reads state written by both paths.
 */
package ctrip.android.publicproduct.home.view.subview.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class FindCircleView extends View {
    private Paint paint;
    private RadialGradient gradient;
    private ValueAnimator animator;
    private int centerX,centerY;
    private float density;
    private float animationOffset;
    private int alpha;

    public FindCircleView(Context context) {
        this(context, null);
    }

    public FindCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        density = context.getResources().getDisplayMetrics().density;

        // Centred at 20dp with a 20dp radius, fading from part-opaque white to transparent. Shader
        // coordinates are in canvas space, so the halo lines up with the drawn circle when the
        // view is 40dp square.
        gradient = new RadialGradient(density * 20, density * 20, density * 20f, 0xB2FFFFFF, 0x00000000, Shader.TileMode.CLAMP);

         // Alpha climbs linearly from 0 to 255 over 800ms after a 200ms delay, reaching full
         // opacity one second after start.
         animator = ValueAnimator.ofInt(0, 255);
         animator.setDuration(800);
         animator.setStartDelay(200);
         animator.setInterpolator(new LinearInterpolator());
         animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                alpha = (Integer) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    public void setAnimationOffset(float offset) {
        if (animationOffset != offset) {
            animationOffset = offset;
            // Exact float comparison: an offset of 0.999 counts as not reached, so it resets alpha
            // and cancels the animator.
            if (animationOffset == 1f && animator != null) {
                animator.start();
            } else if (animator != null) {
                alpha = 0;
                animator.cancel();
            }
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        centerX = getWidth()/2;
        centerY = getHeight()/2;

        if (gradient != null && animationOffset == 1f) {
            paint.setShader(gradient);
            // Halo alpha is double the animated alpha, capped at 255: animated 100 gives 200, and
            // from 128 on the halo is fully opaque, halfway through the animation.
            paint.setAlpha(alpha*2 <= 255? alpha*2: 255);
            canvas.drawCircle(centerX ,  centerY ,  centerX  , paint);
        }
        // Clears the shader and fixes alpha at 127 so the base dot is drawn plain half-transparent
        // white whether or not the halo was drawn first.
        paint.setShader(null);
        paint.setAlpha(127);

        // Radius runs from 5.5dp at offset 0 to 13.5dp at offset 1; offset 0.5 at density 2 gives
        // (4 + 5.5) * 2 = 19px.
        canvas.drawCircle(centerX , centerY , (8F * animationOffset + 5.5f)*density, paint);

        // The 9dp inner circle is drawn over the 13.5dp base dot with the animated alpha, so it
        // fades in on top of it.
        if (animationOffset == 1f) {
            paint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, 9f*density, paint);
        }
    }
}
