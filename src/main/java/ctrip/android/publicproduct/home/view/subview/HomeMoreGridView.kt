/*
 * A grid item that pairs an icon with a title and can show an optional badge text in its top-right
 * corner. The init block inflates the layout and reads the HomeMoreGridView styleable attributes
 * to set the title text, size and colour and the icon drawable, width and height. For sizes, an
 * integer attribute goes through HomeViewUtil.toPx and wins over the matching dimension attribute.
 * The title size switches to a fixed scaled size while FoldScreenHelper reports a fold screen, and
 * onFoldChange applies it again. The badge view is created only the first time event text is
 * handled.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil

/**
 * "更多分类"界面中的Item
 */

class HomeMoreGridView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        private val ICON_SIZE = HomeViewUtil.getDimensionPixelSize(R.dimen.home_tab_more_icon_size)
        private val NORMAL_TITLE_SIZE = HomeViewUtil.getDimensionPixelSize(R.dimen.home_tab_more_title_size)
        /**
         * Lazy, so the scaled size is only computed the first time updateTitleSize finds a fold
         * screen.
         */
        private val FOLD_TITLE_SIZE by lazy { HomeViewUtil.toScaledPx(36) }
        private val TITLE_COLOR = HomeViewUtil.getColor(R.color.color_333846)
    }

    val iconIv: ImageView
    private val titleTv: TextView
    /**
     * The first access builds the badge and adds it with right gravity and a height of toPx(24),
     * so items whose event text is never set or stays null never get this child view.
     */
    private val eventTextTv by lazy {
        createEventTextView().also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT,HomeViewUtil.toPx(24)).apply{gravity=Gravity.RIGHT}) }
    }
    /**
     * The non-fold title size, fixed once in init; updateTitleSize uses FOLD_TITLE_SIZE in its
     * place on fold screens.
     */
    private var titleSize: Int
    /**
     * The initializer sets the backing field without running the setter, so titleTv is only
     * touched once init has assigned it and then sets title.
     */
    var title = ""
        set(value) {
            titleTv.text = value
            field = value
        }
    /**
     * The last value passed to setEventText, kept so that repeated calls with the same text change
     * nothing.
     */
    private var eventText: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.home_more_view, this, true)
        iconIv = findViewById<ImageView>(R.id.home_more_grid_icon_iv)
        titleTv = findViewById<TextView>(R.id.home_more_grid_title_tv)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.HomeMoreGridView)
        title = typeArray.getString(0) ?: ""
        // Attribute index 2 holds a plain integer that toPx converts, and it overrides the
        // dimension at index 1. For example, an integer of 28 gives toPx(28), whatever index 1
        // holds; with neither set, NORMAL_TITLE_SIZE is used.
        titleSize = if (typeArray.hasValue(2)) {
            HomeViewUtil.toPx(typeArray.getInt(2, 0))
        } else {
            typeArray.getDimensionPixelSize(1, NORMAL_TITLE_SIZE)
        }
        val titleColor = typeArray.getColor(3, TITLE_COLOR)
        val icon = typeArray.getDrawable(4)
        // The same rule applies to the icon: height takes index 6 over 5 and width takes 8 over 7,
        // and each falls back to ICON_SIZE.
        val iconHeight = if (typeArray.hasValue(6)) {
            HomeViewUtil.toPx(typeArray.getInt(6, 0))
        } else {
            typeArray.getDimensionPixelSize(5, ICON_SIZE)
        }
        val iconWidth = if (typeArray.hasValue(8)) {
            HomeViewUtil.toPx(typeArray.getInt(8, 0))
        } else {
            typeArray.getDimensionPixelSize(7, ICON_SIZE)
        }
        // Every value has been read above, because the TypedArray must not be used after recycle.
        typeArray.recycle()
        // 设置属性值
        titleTv.text = title
        titleTv.setTextColor(titleColor)
        updateTitleSize()
        iconIv.setImageDrawable(icon)
        // These are the layout params from the inflated layout, and assigning them back requests a
        // new layout with the new size.
        val iconLayoutParams = iconIv.layoutParams
        iconLayoutParams.width = iconWidth
        iconLayoutParams.height = iconHeight
        iconIv.layoutParams = iconLayoutParams
    }

    fun setIconBitmap(bitmap: Bitmap) {
        iconIv.setImageBitmap(bitmap)
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleTv.setTextColor(color)
    }

    fun setEventText(eventText: String?) {
        // Equal values return early, including null after null, so a null on the first call never
        // creates the badge.
        if (this.eventText == eventText) return
        // A null or blank text hides the badge. A blank but non-null text like " " still creates
        // the view through the lazy getter.
        if (eventText.isNullOrBlank()) eventTextTv.visibility = GONE else {
            eventTextTv.visibility = VISIBLE
            eventTextTv.text = eventText
        }
        this.eventText = eventText
    }

    /**
     * Call this after the fold state changes; it checks isFoldScreen again and resets the title
     * size.
     */
    fun onFoldChange() {
        updateTitleSize()
    }

    private fun updateTitleSize() {
        val titleTextSize = if (FoldScreenHelper.isFoldScreen()) FOLD_TITLE_SIZE else titleSize
        titleTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            titleTextSize.toFloat()
        )
    }

    /**
     * A white badge with text of toPx(18) px, no extra font padding, text centred vertically and
     * toPx(6) padding on the left and right.
     */
    private fun createEventTextView() = TextView(context).apply {
        setBackgroundResource(R.drawable.bg_tour_coupon_m)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_PX,HomeViewUtil.toPx(18).toFloat())
        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
        val sidePadding = HomeViewUtil.toPx(6)
        setPadding(sidePadding, 0, sidePadding, 0)
    }
}
