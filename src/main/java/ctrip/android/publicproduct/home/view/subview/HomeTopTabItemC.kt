/*
 * Draws one top-tab chip from a HomeTopTabModel, with an optional icon, the tab name, and an
 * optional remote background image drawn at 24dp height. If that image loads, the label and icon
 * are hidden so the image stands in for them. selected() restyles the chip only when the selection
 * state changes, and measureWidth() estimates the width a parent should reserve. A click forwards
 * to onSelectListener and reports an ad click, but only while the chip is unselected. setData must
 * run first, or selected, measureWidth and logAdShow have no model to work from.
 */
package ctrip.android.publicproduct.home.view.subview

import ctrip.android.publicproduct.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.ViewUtils
import ctrip.foundation.util.DeviceUtil

import kotlin.math.max

class HomeTopTabItemC(context: Context) : LinearLayout(context) {
    private val contentView: View
    private val iconView: ImageView
    private val backgroundView: ImageView
    private val titleView: TextView

    private var topTabModel: HomeTopTabModel? = null

    /**
     * Holds the last applied state so selected() only restyles on a change; since it starts false,
     * an early selected(false) does nothing and the layout's default background stays.
     */
    private var hasSelected = false

    /**
     * Width in pixels of the background image scaled to 24dp height. It is 0 when the model has no
     * tabImage, and measureWidth treats it as a lower bound.
     */
    private var width = 0

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.pub_home_top_tab_item_c, this, true)
        iconView = findViewById(R.id.home_top_tab_item_icon_iv)
        backgroundView = findViewById(R.id.home_top_tab_item_background_iv)
        titleView = findViewById(R.id.home_top_tab_item_text_tv)
    }

    fun setData(data: HomeTopTabModel) {
        if (data.icon.isNullOrBlank()) {
            iconView.visibility = GONE
        } else {
            iconView.visibility = VISIBLE
            val displayImageOptions = ImageOptionsUtil.createColorDrawableOptions(null)
            CommonImageLoader.displayImageWithListener(data.icon, iconView, displayImageOptions)
        }
        titleView.visibility = VISIBLE
        // Reset so a width from a previous model does not carry over when the view is reused for a
        // tab without an image.
        width = 0
        data.tabImage?.let {
            val frameClipHeight = DeviceUtil.getPixelFromDip(24f)
            // Keeps the image's aspect ratio at the fixed height; e.g. a 300x60 image with 24dp =
            // 72px gives 300*72/60 = 360px, with integer division truncating.
            width = it.width * frameClipHeight / it.height
            val layoutParams = backgroundView.layoutParams
            layoutParams.width = width
            backgroundView.layoutParams = layoutParams
            val displayImageOptions = ImageOptionsUtil.createColorDrawableOptions(null)
            CommonImageLoader.displayImageWithListener(it.url,
                backgroundView,
                displayImageOptions,
                object : CommonImageLoader.DrawableLoadCallback {
                    // Runs only once the image has loaded. The label becomes INVISIBLE so it keeps
                    // its space, while a GONE icon stays GONE; the next setData makes the label
                    // visible again.
                    override fun onLoadingComplete(url: String?, imageView: ImageView?, drawable: Drawable?) {
                        titleView.visibility = INVISIBLE
                        if (iconView.visibility == VISIBLE) {
                            iconView.visibility = INVISIBLE
                        }
                    }
                })
        }
        titleView.text = data.name
        topTabModel = data

        // The listener is replaced on every setData, and clicks on an already selected chip are
        // dropped, so neither the selection callback nor the ad click is repeated.
        setOnClickListener {
            if (!hasSelected) {
                onSelectListener?.invoke()
                topTabModel?.adMonitorLink?.let { HomeTrackUtil.sendAdMonitorClick(it) }
            }
        }
    }

    fun logAdShow() {
        topTabModel?.adMonitorLink?.let { HomeTrackUtil.sendAdMonitorShow(it) }
    }

    /**
     * Read at click time, so it may be assigned before or after setData.
     */
    var onSelectListener: (() -> Unit)? = null

    fun selected(selected: Boolean) {
        if (hasSelected != selected) {
            if (selected) {
                // A missing or blank backgroundColor uses the drawable resource. Otherwise a pill
                // is built whose 100dp radius exceeds the chip's height, with the string parsed
                // through the white fallback.
                if (topTabModel?.font?.backgroundColor.isNullOrBlank()) {
                    contentView.setBackgroundResource(R.drawable.pub_home_top_fold_bottom_corner_shape_selected)
                } else {
                    contentView.background = makeRoundedBackground(
                        DeviceUtil.getPixelFromDip(100f),
                        ViewUtils.parseColorWithFallback(topTabModel?.font?.backgroundColor, "#ffffff")
                    )
                }
                // The selected text colour comes from the model, with the given blue as fallback;
                // deselecting always returns to a transparent background and white text.
                titleView.setTextColor(ViewUtils.parseColorWithFallback(topTabModel?.font?.selectedColor, "#0083D6"))
            } else {
                contentView.setBackgroundColor(Color.TRANSPARENT)
                titleView.setTextColor(Color.WHITE)
            }
            hasSelected = selected
        }
    }

    // 创建背景（使用 Drawable 代码）
    private fun makeRoundedBackground(radius: Int, @ColorInt color: Int): GradientDrawable {
        // GradientDrawable takes eight values, an x and y radius for each corner, starting
        // top-left and going clockwise; filling all eight with one value rounds every corner
        // equally.
        val radii = FloatArray(8) { radius.toFloat() }
        return GradientDrawable().apply {
            cornerRadii = radii // 均匀圆角
            setColor(color)
        }
    }

    /**
     * Sums 16dp of padding, another 16dp when the icon is VISIBLE, and the label's text width. It
     * returns the larger of that sum and the background image width, or 0 with no model. Example
     * at density 3 with an icon and 90px of text: 48+48+90 = 186, but 360 if the image width is
     * 360.
     */
    fun measureWidth(): Int {
        var width = 0f
        topTabModel?.let {
            width += DeviceUtil.getPixelFromDip(16f)
            if (iconView.visibility == VISIBLE) {
                width += DeviceUtil.getPixelFromDip(16f)
            }
            val textWidth = titleView.paint.measureText(it.name)
            width += textWidth
            return max(width.toInt(), this.width)
        }
        return 0
    }
}
