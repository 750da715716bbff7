/*
 * Draws a radar-style circle with a fixed background disc and a centered icon, plus a rotating
 * sweep gradient and expanding ripples once start() has run. start() posts rotateTask on a
 * Handler, which adds 2 degrees every 10 ms and rebuilds rotateMatrix. It also starts an endless
 * ValueAnimator that fills rippleProgress. onDraw reads both to paint the sweep and ripples.
 * stop() removes the task, cancels the animator and resets the angle, so the next start() begins
 * at 0 degrees. All discs share the radius 3*diameter/7, and diameter comes from onSizeChanged.
 */
package ctrip.android.publicproduct.home.view.subview.nearby;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import ctrip.android.publicproduct.R;

public class RadarScanView extends View {

    /**
     * Border and fill colors for the background disc; drawBackground applies them on every frame.
     */
    public static final int BG_BOARDER_COLOR = Color.parseColor("#506BB8EB");
    public static final int BG_COLOR = Color.parseColor("#3079c5f9");
    private int ringColor = Color.parseColor("#84c3ee");
    private int sweepColor = Color.parseColor("#99a2a2a2");
    private int rippleColor = Color.parseColor("#50aaaaaa");
    /**
     * Replaced in initAttributes by half the 300dp default width, so the styled value here is only
     * a starting point.
     */
    private float maxRippleRadius = 300f;
    private long rippleDuration = 2000;
    private int rippleCount = 3;
    private int centerX;
    private int centerY;
    private int viewWidth;
    private int viewHeight;
    private Paint bgFillPaint;
    private Paint bgBorderPaint;
    private Paint ringPaint;
    private Paint sweepPaint;
    private Paint ripplePaint;
    private Paint iconPaint;
    /**
     * Created on the constructing thread, so rotateTask runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Re-posts itself after each tick, so the rotation runs until stop() removes the callbacks. A
     * new matrix is built each tick because postRotate on the old one would add the rotation on
     * top of the earlier ones.
     */
    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            rotateAngle = rotateAngle + 2;
            rotateMatrix = new Matrix();
            rotateMatrix.postRotate(rotateAngle, centerX, centerY);
            postInvalidate();
            handler.postDelayed(rotateTask, 10);
        }
    };
    private ValueAnimator rippleAnimator;
    private int rotateAngle;
    /**
     * One entry per ripple, each a fraction from 0 to 1 that drawSweep scales by maxRippleRadius.
     */
    private float[] rippleProgress;
    /**
     * Null until start() runs; drawSweep only runs while isStart is true, and start() sets that
     * flag after creating the matrix.
     */
    private Matrix rotateMatrix;
    private int diameter;
    public boolean isStart = false;

    public RadarScanView(Context context) {
        super(context);

        initAttributes(null, context);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs, context);
    }

    /**
     * Keeps the disc centered and sized to the shorter side; for a 700x900 view the disc radius is
     * 3*700/7 = 300.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        diameter = Math.min(w, h);
    }

    /**
     * XML attributes can override the three colors, with the field values as fallbacks. They must
     * be read before initPaints(), which copies the ring and sweep colors into their paints.
     */
    private void initAttributes(AttributeSet attrs, Context context) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadarScanView);
            ringColor = ta.getColor(R.styleable.RadarScanView_radarRingColor, ringColor);
            sweepColor = ta.getColor(R.styleable.RadarScanView_radarSweepColor, sweepColor);
            rippleColor = ta.getColor(R.styleable.RadarScanView_radarRippleColor, rippleColor);

            ta.recycle();
        }

        initPaints();

        viewWidth = dpToPx(context, 300);
        viewHeight = dpToPx(context, 300);
        // Integer halving, e.g. a 450px width gives a 225px maximum ripple radius.
        maxRippleRadius = viewWidth / 2;
    }

    private void initPaints() {
        // ring
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        // sweep
        sweepPaint = new Paint();
        sweepPaint.setColor(sweepColor);
        sweepPaint.setAntiAlias(true);
        // ripple
        ripplePaint = new Paint();
        // The array is sized from rippleCount here, so changing rippleCount later would not resize
        // it.
        rippleProgress = new float[rippleCount];
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        //background
        bgFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //icon
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each ripple trails the one before it by 1/rippleCount of a cycle. With progress 0.5 and
     * three ripples the values are 0.5, 0.167 and -0.167+1 = 0.833.
     */
    private void startRipple() {
        rippleAnimator.setInterpolator(new LinearInterpolator());
        rippleAnimator.setDuration(rippleDuration);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.removeAllUpdateListeners();
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                for (int i = 0; i < rippleProgress.length; i++) {
                    float eachProgress = progress - i * 1.0f / rippleCount;
                    // A ripple only wraps by adding 1 after it has been positive once. On the
                    // first cycle the trailing ripples stay negative, which gives a negative
                    // radius, so Canvas draws nothing for them until their turn comes.
                    if (eachProgress < 0f && rippleProgress[i] > 0f) {
                        eachProgress++;
                    }
                    rippleProgress[i] = eachProgress;
                }
                invalidate();
            }
        });
        rippleAnimator.start();
    }

    /**
     * Defaults to 300dp on each axis. EXACTLY takes the parent's size, AT_MOST caps the default,
     * and UNSPECIFIED keeps it; wrap_content inside a 200dp-wide parent therefore measures 200dp
     * wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = viewWidth;
        int defaultHeight = viewHeight;

        int width = defaultWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        int height = defaultHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The background comes first and the icon last, so the sweep and ripples sit between them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if (isStart){
            drawSweep(canvas);
        }
        drawIcon(canvas);
    }

    private void drawSweep(Canvas canvas) {
        //sweep
        SweepGradient sweepShader = new SweepGradient(centerX, centerY,Color.parseColor("#00ffffff"),Color.parseColor("#ffffff"));
        sweepPaint.setShader(sweepShader);
        // The rotation is concatenated onto the canvas for the rest of this frame, so the ripples
        // are drawn rotated too; as circles about the same center they look unchanged.
        canvas.concat(rotateMatrix);
        canvas.drawCircle(centerX, centerY, 3*diameter / 7, sweepPaint);
        //ripple
        for (float progress : rippleProgress) {
            float radius = progress * maxRippleRadius;
            // Ripples fade as they grow: progress 0.25 gives alpha (1-0.25)*255 = 191.
            float alpha = (1 - progress) * 1.0f;
            int labelAlpha =(int)(alpha*255);
            ripplePaint.setColor(Color.argb(labelAlpha,255, 255, 255));
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        bgFillPaint.setStyle(Paint.Style.FILL);
        bgFillPaint.setColor(BG_COLOR);
        canvas.drawCircle(centerX, centerY, 3*diameter / 7, bgFillPaint);

        bgBorderPaint.setStyle(Paint.Style.STROKE);
        bgBorderPaint.setColor(BG_BOARDER_COLOR);
        bgBorderPaint.setStrokeWidth(2);
        canvas.drawCircle(centerX, centerY, 3*diameter / 7, bgBorderPaint);
    }


    private void drawIcon(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.radar);
        canvas.drawBitmap(bitmap, (centerX - bitmap.getWidth()/2), (centerY - bitmap.getHeight()/2), iconPaint);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 300dp at density 1.5 gives
     * 450.5, which becomes 450.
     */
    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void start() {
        rotateMatrix = new Matrix();
        handler.post(rotateTask);
        startRipple();
        isStart = true;
    }

    /**
     * Only acts while running, so calling it repeatedly is harmless. invalidate() redraws the view
     * without the sweep.
     */
    public void stop() {
        if(isStart){
            rotateAngle = 0;
            isStart = false;
            handler.removeCallbacks(rotateTask);
            rippleAnimator.cancel();
            invalidate();
        }
    }
}
