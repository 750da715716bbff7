/*
 * Draws a home-page sub-menu icon with a title and an optional corner badge. The constructor
 * inflates the layout and applies title text, size and colour, icon drawable and icon size from
 * XML attributes, falling back to companion defaults. setEventText lazily creates, positions and
 * shows or hides the badge. onFoldChange swaps the title between its configured size and a
 * fold-screen size.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils

/**
 * 首页子菜单icon
 */
class HomeSubGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * These are evaluated once, on first use of the companion. FOLD_TITLE_SIZE is computed lazily
     * on first read.
     */
    companion object {
        private val ICON_SIZE = HomeViewUtil.getDimenPixelSize(554237975)
        private val NORMAL_TITLE_SIZE = HomeViewUtil.getDimenPixelSize(554237978)
        val FOLD_TITLE_SIZE by lazy { HomeViewUtil.scaleByScreenWidth(36) }
        private val TITLE_COLOR = HomeViewUtil.getColorValue(554172444)
    }

    var title: String = ""
        set(value) {
            titleView.text = value
            field = value
        }
    private val iconView: ImageView
    private val titleView: TextView
    private val titleSize: Int

    /**
     * The badge is built and attached on first access only. An initial setEventText(null) matches
     * the null default and returns before touching it.
     */
    private val eventTextTv: TextView by lazy {
        val tv = createEventTextView()
        addView(tv)
        tv
    }


    private var eventText: String? = null

    /**
     * The early return skips re-measuring when the text is unchanged. Null or blank text hides an
     * existing badge.
     */
    fun setEventText(eventText: String?) {
        if (this.eventText == eventText) {
            return
        }
        if (eventText.isNullOrBlank()) {
            eventTextTv.visibility = View.GONE
        } else {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                val textWidth = eventTextTv.paint.measureText(eventText) + DensityUtils.dipToPx(8f)
                // No top margin is set, so the badge sits at the tile's top edge. Example at
                // density 3 with 60 px of text: width = 60 + 24 = 84, margin = 42 − 6 = 36, so the
                // badge's left edge lands 6 px (2dp) left of centre.
                leftMargin = (textWidth / 2 - DensityUtils.dipToPx(2f)).toInt()
            }
            eventTextTv.layoutParams = lp
            eventTextTv.visibility = View.VISIBLE
            eventTextTv.text = eventText
        }
        this.eventText = eventText
    }

    init {
        LayoutInflater.from(context).inflate(553845041, this, true)
        iconView = findViewById(R.id.home_sub_grid_icon_iv)
        titleView = findViewById(R.id.home_sub_grid_title_tv)
        // Attribute indices 0–5 refer to positions in the HomeSubGridView styleable. The recycle
        // below must come after the last read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeSubGridView)
        title = typedArray.getString(0) ?: ""
        titleSize = typedArray.getDimensionPixelSize(1, NORMAL_TITLE_SIZE)
        val titleColor = typedArray.getColor(2, TITLE_COLOR)
        val icon = typedArray.getDrawable(3)
        val iconHeight = typedArray.getDimensionPixelSize(4, ICON_SIZE)
        val iconWidth = typedArray.getDimensionPixelSize(5, ICON_SIZE)
        typedArray.recycle()

        titleView.text = title
        titleView.setTextColor(titleColor)
        updateTitleSize()

        iconView.setImageDrawable(icon)
        val params = iconView.layoutParams
        params.width = iconWidth
        params.height = iconHeight
        iconView.layoutParams = params
    }

    fun setIconBitmap(bitmap: Bitmap) {
        iconView.setImageBitmap(bitmap)
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    fun onFoldChange() {
        updateTitleSize()
    }

    private fun updateTitleSize() {
        // The pixel size is kept so that leaving the wide fold ratio restores the value from the
        // constructor.
        val size = if (FoldScreenHelper.isWideFoldRatio()) FOLD_TITLE_SIZE else titleSize
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    private fun createEventTextView(): TextView {
        return TextView(context).apply {
            // The text colour is fixed to white. The horizontal padding supplies the 8dp added to
            // the badge width in setEventText.
            setBackgroundResource(553779817)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            includeFontPadding = false
            setPadding(DensityUtils.dipToPx(4f), 0, DensityUtils.dipToPx(4f), 0)
        }
    }
}
