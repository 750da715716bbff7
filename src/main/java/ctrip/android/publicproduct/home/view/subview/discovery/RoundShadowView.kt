/*
 * Draws a rounded rectangle with a drop shadow, filled with a solid color or, when the gradient
 * type attribute is 1, with a linear gradient. The attributes are read once at construction.
 * onSizeChanged then shrinks the drawing rectangle so the shadow stays inside the view bounds and
 * builds the gradient shader, and onDraw paints that rectangle. setBg swaps the fill color and
 * redraws.
 */
package ctrip.android.publicproduct.home.view.subview.discovery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import ctrip.android.publicproduct.R
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class RoundShadowView(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val cornerRadius: Float
    private val shadowColor: Int
    private var bgColor: Int
    /**
     * With the default of 0, the view uses a solid fill unless the attribute selects type 1.
     */
    private var defaultGradientType = 0
    private val shadowRadius: Float
    private val shadowDx: Float
    private val shadowDy: Float
    private val gradientType: Int
    private val gradientStartColor: Int
    private val gradientEndColor: Int
    private val gradientAngle: Int
    private val linearGradientType = 1

    init {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.RoundShadowView)
        cornerRadius = typedArray.getDimension(R.styleable.RoundShadowView_roundShadowCornerRadius, 10f)
        shadowColor = typedArray.getColor(R.styleable.RoundShadowView_roundShadowColor, 0x55000000)
        bgColor = typedArray.getColor(R.styleable.RoundShadowView_roundShadowBgColor, Color.WHITE)
        shadowRadius = typedArray.getDimension(R.styleable.RoundShadowView_roundShadowRadius, 0f)
        shadowDx = typedArray.getDimension(R.styleable.RoundShadowView_roundShadowDx, 0f)
        shadowDy = typedArray.getDimension(R.styleable.RoundShadowView_roundShadowDy, 0f)
        gradientType = typedArray.getInt(R.styleable.RoundShadowView_roundShadowGradientType, defaultGradientType)
        gradientStartColor = typedArray.getColor(R.styleable.RoundShadowView_roundShadowGradientStartColor, 0xffffff)
        gradientEndColor = typedArray.getColor(R.styleable.RoundShadowView_roundShadowGradientEndColor, 0xffffff)
        gradientAngle = typedArray.getInt(R.styleable.RoundShadowView_roundShadowGradientAngle, 0)
        typedArray.recycle()
        paint.color = bgColor
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        // This forces software rendering so the paint's shadow layer is drawn on the rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This inset leaves room for the shadow. For example, shadowRadius 10, dx 0, dy 4 on a
        // 200x100 view gives left 10, top 6, right 190, bottom 86.
        rect.set(
                max(0f, shadowRadius - shadowDx),
                max(0f, shadowRadius - shadowDy),
                min(width.toFloat(), width - shadowRadius - shadowDx),
                min(height.toFloat(), height - shadowRadius - shadowDy)
        )
        // The shader is built here because its end point scales with the current width and height,
        // and it is rebuilt on each size change.
        if (gradientType == linearGradientType) {
            val angleRadioAngle = Math.toRadians(gradientAngle.toDouble())
            // An angle of 0 ends at (0, height), so the gradient runs top to bottom; 90 ends at
            // (width, 0), so it runs left to right.
            val endX = sin(angleRadioAngle) * width
            val endY = cos(angleRadioAngle) * height
            val linearGradient = LinearGradient(0f, 0f, endX.toFloat(), endY.toFloat(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
            paint.shader = linearGradient
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    /**
     * The view is invalidated so the new color is painted on the next draw.
     */
    fun setBg(color: Int) {
        this.bgColor = color
        paint.color = bgColor
        invalidate()
    }
}
