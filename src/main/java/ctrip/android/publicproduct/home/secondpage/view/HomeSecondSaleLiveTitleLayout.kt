/*
 * Binds the header of a sale-live card: a title image and a slogan tag. setType picks the tag's
 * colors, setTitle loads the title image with a fallback drawable, and setSlogan fills the tag and
 * sizes it. The three setters share no state except the tag views, so they can be called in any
 * order. The rounded image options are built lazily the first time a slogan icon is shown and are
 * reused after that.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondTagModel
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.foundation.util.DeviceUtil

class HomeSecondSaleLiveTitleLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val titleImageView: ImageView
    private val tagView: View
    private val tagTextView: TextView
    private val tagIconView: ImageView

    /**
     * Built once, on first use by the imageOptions getter, and shared by every later icon load in
     * this view.
     */
    private val imageOptionsLazy: Lazy<DisplayImageOptions> = lazy {
        ImageOptionsUtil.createRoundedOptions(null)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.home_second_sale_live_item_header_layout, this, true)
        titleImageView = findViewById(R.id.hs_card_title_image_iv)
        tagView = findViewById(R.id.hs_card_title_tag_view)
        tagTextView = findViewById(R.id.hs_card_title_tag_tv)
        tagIconView = findViewById(R.id.hs_card_title_tag_icon_iv)
    }

    fun setType(type: String?) {
        // Only the exact string "live" gets white text and the style1 background; null and every
        // other value fall to style2.
        if ("live" == type) {
            tagTextView.setTextColor(Color.WHITE)
            tagView.setBackgroundResource(R.drawable.home_second_style_tag_bg_style1)
        } else {
            tagTextView.setTextColor(Color.parseColor("#FF4607"))
            tagView.setBackgroundResource(R.drawable.home_second_style_tag_bg_style2)
        }
    }

    fun setTitle(titleUrl: String?) {
        if (titleUrl.isNullOrBlank()) {
            // The same drawable is used directly for a blank URL and, in the other branch, for
            // loading, failure and empty-URI states.
            titleImageView.setImageResource(R.drawable.ic_live_noimage)
        } else {
            val options = DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_live_noimage).showImageOnFail(R.drawable.ic_live_noimage).showImageForEmptyUri(R.drawable.ic_live_noimage).build()
            CommonImageLoader.displayImage2(titleUrl, titleImageView, options)
        }
    }

    fun setSlogan(slogan: HomeSecondTagModel?) {
        val text = slogan?.text
        if (text.isNullOrBlank()) {
            tagView.visibility = View.GONE
            return
        } else {
            tagView.visibility = View.VISIBLE

            tagTextView.text = text

            // The width estimate is the text width plus 8dp of padding, plus 12dp more when an
            // icon is shown.
            var width = tagTextView.paint.measureText(text) + DeviceUtil.getPixelFromDip(8f)
            if (slogan?.icon.isNullOrBlank()) {
                tagIconView.visibility= View.GONE
            } else {
                tagIconView.visibility = View.VISIBLE
                CommonImageLoader.displayImage2(slogan?.icon, tagIconView, imageOptions)
                width += DeviceUtil.getPixelFromDip(12f)
            }

            // If the estimate reaches the limit, the tag is pinned to the limit; otherwise it
            // wraps its content. For example, with a 1080px screen and a 60px dimen the limit is
            // 1020, so an estimate of 1100 becomes 1020.
            val maxWidth = DeviceUtil.getScreenWidth() - HomeViewUtil.getDimen(R.dimen.public_home_padding_middle_size_20)
            val params = tagView.layoutParams
            if (maxWidth <= width) {
                params.width = maxWidth
            } else {
                params.width = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            // Assigning layoutParams back requests a new layout, so the width change is applied.
            tagView.layoutParams = params
        }
    }

    private val imageOptions: DisplayImageOptions
        get() = imageOptionsLazy.value

}
