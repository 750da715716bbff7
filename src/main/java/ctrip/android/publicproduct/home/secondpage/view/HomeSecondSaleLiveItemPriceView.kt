/*
 * Lays out the price row of a sale-live card and decides whether the subtitle fits next to it.
 * setData takes one of three paths. A blank price shows only a formatted title. A price that
 * parses to a positive number shows styled price, info text and an optional struck-through origin
 * price. Any other price shows rtPriceView instead. Along the way currentWidth adds up an estimate
 * in pixels of the row, and the subtitle container is shown only if its own estimate still fits in
 * about half the screen.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoader
import ctrip.android.publicproduct.common.util.CommonConfig
import ctrip.android.publicproduct.common.util.ImageOptionsFactory
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.android.publicproduct.home.secondpage.HomeSecondFormatUtils
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil

class HomeSecondSaleLiveItemPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Every view is looked up from the layout inflated in init, and setData sets each one's
     * visibility on each call, because the row is rebound with different products.
     */
    private val priceView: TextView
    private val rtPriceView: TextView
    private val orgPriceView: TextView
    private val priceTextView: TextView
    private val priceTextIconView: ImageView
    private val priceTextContainer: View
    private val priceInfoView: TextView
    private val defaultTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_second_sale_live_item_price_layout, this, true)

        priceView = findViewById(R.id.hs_product_salelive_price_tv)
        rtPriceView = findViewById(R.id.hs_product_salelive_rt_price_tv)
        orgPriceView = findViewById(R.id.hs_product_salelive_org_price_tv)
        priceTextView = findViewById(R.id.hs_product_salelive_price_text_tv)
        priceTextIconView = findViewById(R.id.hs_product_salelive_price_text_icon_iv)
        priceTextContainer = findViewById(R.id.hs_product_salelive_price_text_view)
        priceInfoView = findViewById(R.id.hs_product_salelive_price_info_tv)
        defaultTextView = findViewById(R.id.hs_product_salelive_default_text_tv)

        // Assigning flags replaces all existing paint flags, so anti-aliasing is added back next
        // to the strike-through.
        orgPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setData(product: HomeSecondProductModel) {
        // This path returns early, so the subtitle container is hidden here and its width check is
        // skipped.
        if (product.price.isNullOrBlank()) {
            defaultTextView.visibility = View.VISIBLE
            defaultTextView.text = HomeSecondFormatUtils.formatText(product.title, priceView.context)

            priceView.visibility = View.GONE
            rtPriceView.visibility = View.GONE
            orgPriceView.visibility = View.GONE
            priceTextContainer.visibility = View.GONE
            priceInfoView.visibility = View.GONE
            return
        }

        defaultTextView.visibility = View.GONE
        val margin = DeviceUtil.getPixelFromDip(6f)
        // The estimate starts at the 6dp margin, and each visible part then adds its measured
        // width.
        var currentWidth = margin

        // parsePrice gives -1.0 for text that is empty or not a number, so "abc", "0" and "-5" all
        // go to the else branch; "12.5" goes here.
        if (parsePrice(product.price, -1.0) > 0) {
            priceView.visibility = View.VISIBLE
            priceInfoView.visibility = View.VISIBLE
            var priceText = String.format(HomeViewUtil.getString(R.string.home_second_view_sale_price), product.price)
            val builder = SpannableString(priceText)
            val len = priceText.length
            // The first character gets the small bold style and the rest the middle one; a
            // 4-character result gets small at index 0 and middle at indices 1 to 3. Both spans
            // assume the formatted text is at least one character long.
            builder.setSpan(
                TextAppearanceSpan(priceView.context, R.style.AppTheme_AppText_PriceBold_Small),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                TextAppearanceSpan(priceView.context, R.style.AppTheme_AppText_PriceBold_Middle),
                1,
                len,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            priceView.text = builder
            priceInfoView.text = product.priceInfoText

            currentWidth += HomeViewUtil.measureText(priceView.text, priceView.paint).toInt()
            currentWidth += HomeViewUtil.measureText(priceInfoView.text, priceInfoView.paint).toInt()

            if (product.originPrice.isNullOrBlank()) {
                orgPriceView.visibility = View.GONE
            } else {
                orgPriceView.visibility = View.VISIBLE
                orgPriceView.text = product.originPrice
                // The origin price adds its text width plus 2dp of spacing.
                currentWidth += orgPriceView.paint.measureText(product.originPrice).toInt() + DeviceUtil.getPixelFromDip(
                    2f
                )
            }
            rtPriceView.visibility = View.GONE
        } else {
            rtPriceView.visibility = View.VISIBLE

            orgPriceView.visibility = View.GONE
            priceView.visibility = View.GONE
            priceInfoView.visibility = View.GONE

            // This method does not set rtPriceView's text, so its width is measured from whatever
            // text the view already holds.
            currentWidth +=
                HomeViewUtil.measureText(rtPriceView.text, rtPriceView.paint).toInt()
        }

        if (product.subTitle?.text.isNullOrBlank()) {
            priceTextContainer.visibility = View.GONE
        } else {
            val hasIcon = product.subTitle?.icon.isNullOrBlank().not()
            if (hasIcon) {
                // An icon adds 11dp to the estimate.
                currentWidth += DeviceUtil.getPixelFromDip(11f)
            }

            // Example with 1080px screen width at 3x density: maxWidth = 540 − 66 = 474, and a
            // subtitle measuring 150px gives diff = 150 + 60 = 210. The subtitle then shows only
            // if the estimate so far is at most 264px.
            val maxWidth = CommonConfig.screenWidth() / 2 - DeviceUtil.getPixelFromDip(22f)
            val diff = priceTextView.paint.measureText(product.subTitle?.text) + DeviceUtil.getPixelFromDip(20f)
            if (maxWidth - diff >= currentWidth) {
                priceTextContainer.visibility = View.VISIBLE
                priceTextView.text = product.subTitle?.text
                if (hasIcon) {
                    priceTextIconView.visibility = View.VISIBLE
                    ImageLoader.load(
                        product.subTitle?.icon,
                        priceTextIconView,
                        ImageOptionsFactory.iconOptions()
                    )
                } else {
                    priceTextIconView.visibility = View.GONE
                    // The old drawable is cleared so a reused view does not show a previous
                    // product's icon.
                    priceTextIconView.setImageDrawable(null)
                }
            } else {
                priceTextContainer.visibility = View.GONE
            }
        }
    }

    private fun parsePrice(price: String?, defaultValue: Double): Double {
        if (StringUtil.isEmpty(price)) {
            return defaultValue
        }

        return try {
            return price!!.toDouble()
        } catch (e: Exception) {
            defaultValue
        }
    }

}
