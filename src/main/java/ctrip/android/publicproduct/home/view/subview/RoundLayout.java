/*
 * Rounds the corners of what this FrameLayout draws, its children included. draw renders the
 * normal content into a new offscreen ARGB bitmap, then draws a cached ALPHA_8 mask over it with a
 * CLEAR transfer mode, then copies the bitmap to the real canvas. The mask is built on the first
 * draw at that canvas size and reused afterwards. It is opaque only outside a rounded rectangle
 * with a 12 dp radius.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundLayout extends FrameLayout {
    private Paint bitmapPaint;
    private Paint clearPaint;
    private float cornerRadius; // 圆角半径
    /**
     * Created on the first draw with that canvas's size, and reused by every later draw.
     */
    private Bitmap maskBitmap; // 用于绘制圆角矩形的Bitmap

    public RoundLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // 12 dp in pixels; at a display density of 3 this is a 36 px radius.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()); // 设置圆角半径

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The paint used to draw the mask onto the rendered content.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // ViewGroups skip draw by default and dispatch straight to their children; clearing this
        // flag makes the draw override below run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn for an empty canvas; Bitmap.createBitmap would throw for a zero width
        // or height.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) return;
        // 创建一个与当前布局相同尺寸的Bitmap
        Bitmap tempBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // The offscreen bitmap is allocated on every draw, and the children render into it rather
        // than onto the real canvas.
        Canvas tempCanvas = new Canvas(tempBitmap);

        // 绘制布局的内容
        super.draw(tempCanvas);

        // 如果maskBitmap为空，则创建一个圆角的遮罩
        if (maskBitmap == null) {
            // Sized from the first non-empty canvas.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // 在tempCanvas上使用Xfermode清除不需要的部分
        tempCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, clearPaint);

        // 将处理后的Bitmap绘制到原始Canvas上
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, bitmapPaint);
    }

    private Bitmap createMask(int width, int height) {
        // ALPHA_8 stores only alpha, which is all a mask needs.
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(maskBitmap);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE); // 遮罩颜色为白色

        // 绘制一个矩形作为背景
        maskCanvas.drawRect(0, 0, width, height, maskPaint);

        // 设置Xfermode为CLEAR，以清除矩形中不需要的部分
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 绘制圆角矩形，这将清除不需要的部分
        RectF rectF = new RectF(0, 0, width, height);
        // The CLEAR paint makes the rounded rectangle transparent, leaving only the four corner
        // areas opaque.
        maskCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);

        return maskBitmap;
    }
}
