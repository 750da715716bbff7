/*
 * Binds one HomeSecondProductModel into a vertical card made of a cover image, an optional video,
 * a tag badge, a title and a price row. Both constructors inflate the same layout and cache its
 * child views, so setData can be called again on the same instance. Each branch of setData sets
 * visibility explicitly, which clears state left over from the previous product. The price row
 * adds up a pixel width, padding, for the parts shown before the subtitle, and the subtitle
 * appears only if it still fits in half the screen width. parsePrice turns the price string into a
 * number and falls back to -1 when the string is empty or cannot be parsed.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.android.publicproduct.home.view.utils.TextViewUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil
import kotlin.math.roundToInt

class HomeSecondSingleSaleView : LinearLayout {
    private val coverImageView: ImageView
    private val videoView: HomeSecondVideoView
    private val tagLayout: LinearLayout
    private val tagIconView: ImageView
    private val tagTextView: TextView
    private val titleView: TextView
    private val priceLayout: LinearLayout
    private val priceView: TextView
    private val rtPriceView: TextView
    private val orgPriceView: TextView
    private val priceTextView: TextView
    private val priceTextIconView: ImageView
    private val priceTextContainer: View

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.home_second_single_sale_style, this, true)
        coverImageView = findViewById(R.id.hs_product_sale_cover_iv)
        videoView = findViewById(R.id.hs_product_sale_video_vv)
        tagLayout = findViewById(R.id.hs_product_sale_tag_layout)
        tagIconView = findViewById(R.id.hs_product_sale_tag_icon_iv)
        tagTextView = findViewById(R.id.hs_product_sale_tag_text_tv)
        titleView = findViewById(R.id.hs_product_sale_title_tv)
        priceLayout = findViewById(R.id.hs_product_sale_price_layout)
        priceView = findViewById(R.id.hs_product_sale_price_tv)
        rtPriceView = findViewById(R.id.hs_product_sale_rt_price_tv)
        orgPriceView = findViewById(R.id.hs_product_sale_org_price_tv)
        priceTextView = findViewById(R.id.hs_product_sale_price_text_tv)
        priceTextIconView = findViewById(R.id.hs_product_sale_price_text_icon_iv)
        priceTextContainer = findViewById(R.id.hs_product_sale_price_text_view)
        // Assigning flags replaces every flag the paint already had, so anti-aliasing is set again
        // next to the strike-through used for the original price.
        orgPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.home_second_single_sale_style, this, true)
        coverImageView = findViewById(R.id.hs_product_sale_cover_iv)
        videoView = findViewById(R.id.hs_product_sale_video_vv)
        tagLayout = findViewById(R.id.hs_product_sale_tag_layout)
        tagIconView = findViewById(R.id.hs_product_sale_tag_icon_iv)
        tagTextView = findViewById(R.id.hs_product_sale_tag_text_tv)
        titleView = findViewById(R.id.hs_product_sale_title_tv)
        priceLayout = findViewById(R.id.hs_product_sale_price_layout)
        priceView = findViewById(R.id.hs_product_sale_price_tv)
        rtPriceView = findViewById(R.id.hs_product_sale_rt_price_tv)
        orgPriceView = findViewById(R.id.hs_product_sale_org_price_tv)
        priceTextView = findViewById(R.id.hs_product_sale_price_text_tv)
        priceTextIconView = findViewById(R.id.hs_product_sale_price_text_icon_iv)
        priceTextContainer = findViewById(R.id.hs_product_sale_price_text_view)
        orgPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        orientation = VERTICAL
    }

    /**
     * Rebinds every part of the card from product, so calling it again with another product leaves
     * no stale video, tag, icon or subtitle behind.
     */
    fun setData(product: HomeSecondProductModel) {
        TextViewUtil.setText(titleView, product.title)
        // 图片数据
        var options = ImageOptionsUtil.createRoundedOptions(null)
        CommonImageLoader.displayImage2(product.image, coverImageView, options)
        // video
        val videoUrl = product.video
        // With no video, a video still playing from an earlier bind is paused before it is hidden,
        // and the static cover becomes the visible image.
        if (videoUrl.isNullOrBlank()) {
            if (videoView.isPlay()) {
                videoView.pause()
            }
            videoView.setVisibility(GONE)
            coverImageView.setVisibility(VISIBLE)
        } else {
            videoView.setVisibility(VISIBLE)
            videoView.setVideoUrl(videoUrl)
            videoView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            // 显示隐藏cover
            videoView.setCoverImageListener(object : HomeSecondVideoView.CoverImageListener {
                override fun showCover() {
                    coverImageView.setVisibility(VISIBLE)
                }

                override fun hideCover() {
                    coverImageView.setVisibility(GONE)
                }
            })
            // Called only after the URL, scale type and cover listener are set, so playback
            // resumes with the current product's settings.
            videoView.resume()
        }
        // tag
        if (product.tag?.text.isNullOrBlank()) {
            tagLayout.setVisibility(GONE)
        } else {
            tagLayout.setVisibility(VISIBLE)
            tagTextView.setVisibility(VISIBLE)
            tagTextView.setText(product.tag?.text)
            if (product.tag?.icon.isNullOrBlank()) {
                tagIconView.setVisibility(GONE)
                // Clearing the drawable stops an icon loaded for an earlier product from
                // reappearing when the view is shown again.
                tagIconView.setImageDrawable(null)
            } else {
                tagIconView.setVisibility(VISIBLE)
                options = ImageOptionsUtil.createDefaultOptions()
                CommonImageLoader.displayImage2(product.tag?.icon, tagIconView, options)
            }
        }
        // price
        val priceText = product.price
        if (priceText.isNullOrBlank()) {
            priceLayout.setVisibility(GONE)
        } else {
            priceLayout.setVisibility(VISIBLE)
            // padding starts at 6dp and collects the width of everything placed before the
            // subtitle, which decides below whether the subtitle fits.
            var padding = DeviceUtil.getPixelFromDip(6f)
            // For example, "199.5" parses to 199.5 and rounds to 200, while "0.4" rounds to 0 and
            // "abc" becomes -1. Both of those take the else branch below.
            val price = parsePrice(priceText, -1.0).roundToInt()
            if (price > 0) { // 现价>0时展示
                priceView.setVisibility(VISIBLE)
                val text = String.format(HomeViewUtil.getString(R.string.home_second_view_sale_price), price)
                val spannable = SpannableString(text)
                val length = spannable.length
                // The first character of the formatted text gets the 28sp style and the rest of
                // the text gets the 22sp style, both bold in the same color.
                spannable.setSpan(TextAppearanceSpan(priceView.context, R.style.home_resource_text_28sp_bold_FF8600), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(TextAppearanceSpan(priceView.context, R.style.home_resource_text_22sp_bold_FF8600), 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                priceView.text = spannable
                // Measured after the spanned text is assigned, so the width reflects the mixed
                // text sizes.
                padding += HomeViewUtil.getTextWidth(priceView.text, priceView.paint)
                    .toInt()
                // 如果是非RT 则有划线价
                if (product.originPrice.isNullOrBlank()) {
                    orgPriceView.setVisibility(GONE)
                } else {
                    orgPriceView.setVisibility(VISIBLE)
                    orgPriceView.text = product.originPrice
                    // Adds the struck-through price width plus a 2dp gap.
                    padding += orgPriceView.paint.measureText(product.originPrice).toInt() + DeviceUtil.getPixelFromDip(2f)
                }
                rtPriceView.setVisibility(GONE)
            } else {
                // The text of rtPriceView is never set here, so its width comes from whatever text
                // the layout gives it.
                rtPriceView.setVisibility(VISIBLE)
                orgPriceView.setVisibility(GONE)
                priceView.setVisibility(GONE)
                padding += HomeViewUtil.getTextWidth(rtPriceView.text, rtPriceView.paint)
                    .toInt()
            }
            // 补充title
            if (product.subTitle?.text.isNullOrBlank()) {
                priceTextContainer.setVisibility(GONE)
            } else {
                // 有icon时需要额外的宽度
                val showIcon = !product.subTitle?.icon.isNullOrBlank()
                if (showIcon) {
                    // The subtitle icon takes 11dp more of the row.
                    padding += DeviceUtil.getPixelFromDip(11f)
                }
                val maxWidth = (DeviceUtil.getScreenWidth() / 2) - DeviceUtil.getPixelFromDip(22f) // 留些空间
                // 确保文字内容能显示完整
                val textLen = priceTextView.paint.measureText(product.subTitle?.text) + DeviceUtil.getPixelFromDip(20f)
                // Worked example at density 3 on a 1080px screen: maxWidth = 540 - 66 = 474. A
                // subtitle measuring 200px gives textLen = 200 + 60 = 260, which leaves 214.
                // padding = 18 + a 120px price + 33 for the icon = 171. Since 171 <= 214, the
                // subtitle is shown.
                if (maxWidth - textLen >= padding) {
                    priceTextContainer.setVisibility(VISIBLE)
                    priceTextView.text = product.subTitle?.text
                    // 显示icon
                    if (showIcon) {
                        priceTextIconView.setVisibility(VISIBLE)
                        val iconOptions = ImageOptionsUtil.createDefaultOptions()
                        CommonImageLoader.displayImage2(product.subTitle?.icon, priceTextIconView, iconOptions)
                    } else {
                        priceTextIconView.setVisibility(GONE)
                        priceTextIconView.setImageDrawable(null)
                    }
                } else { // 塞不下就不显示算了
                    priceTextContainer.setVisibility(GONE)
                }
            }
        }
    }

    private fun parsePrice(price: String?, defaultPrice: Double): Double {
        var priceValue = defaultPrice
        if (!StringUtil.isEmpty(price)) {
            try {
                priceValue = price!!.toDouble()
            } catch (e: Exception) {
                priceValue = defaultPrice
            }
        }
        return priceValue
    }

}
