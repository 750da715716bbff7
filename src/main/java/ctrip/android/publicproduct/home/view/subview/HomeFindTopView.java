/*
 * Draws a rounded rectangle filled with a diagonal two-colour gradient and a soft drop shadow.
 * onSizeChanged builds the gradient and the bounds for the current size, and onDraw paints them,
 * so drawing depends on a size change having happened first.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.ResoucesUtils;

public class HomeFindTopView extends View {

    private Paint paint;
    private RectF rect;
    private float radius;

    public HomeFindTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        radius = ResoucesUtils.getPixelFromDip(context, 5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shape is inset by radius on both sides, by 4 px at the top and by 10 px at the
        // bottom. This leaves room for the shadow's 5 px blur and 3 px downward offset, and the
        // gradient spans the same box.
        LinearGradient linearGradient = new LinearGradient(radius,4, w - radius,h-10, 0xfff22a47, 0xfffc7321, Shader.TileMode.CLAMP);
        rect = new RectF(radius,4, w - radius,h-10);
        paint.setShader(linearGradient);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Shadow layers need software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShadowLayer(5f, 0, 3f, 0x7ffe6464);
        // The corners use a fixed 10 px radius; the radius field only sets the side insets.
        canvas.drawRoundRect(rect, 10, 10, paint);
    }

}
