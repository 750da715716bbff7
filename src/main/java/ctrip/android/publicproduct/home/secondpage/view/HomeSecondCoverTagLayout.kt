/*
 * Draws the tag over a product cover, choosing between an image tag and a text tag. setData first
 * tries bindImageTag. If that shows the image tag, the text tag is hidden and binding stops.
 * Otherwise the image tag is hidden and the text tag shows when tag text exists, with a background
 * chosen by product type and an optional icon. At most one of the two tags is visible after
 * setData.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondImageModel
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.foundation.util.StringUtil

/**
 * 专为首页二楼图片视频的封面tag视图
 */
class HomeSecondCoverTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val noDefaultOptions: DisplayImageOptions by lazy { ImageOptionsUtil.createUnroundedOptions(null) }

    private val imageTag: ImageView
    private val textTagLayout: LinearLayout
    private val tagText: TextView
    private val tagIcon: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_second_view_cover_tag_layout, this, true)
        imageTag = findViewById(R.id.hs_product_salelive_image_tag_iv)
        textTagLayout = findViewById(R.id.hs_product_salelive_text_tag_layout)
        tagText = findViewById(R.id.hs_product_salelive_tag_text_tv)
        tagIcon = findViewById(R.id.hs_product_salelive_tag_icon_iv)
    }

    fun setData(product: HomeSecondProductModel) {
        // A true result means the image tag is already shown, so only the text layout needs
        // hiding.
        if (bindImageTag(product.imageTag)) {
            textTagLayout.visibility= GONE
            return
        }

        val tag = product.tag?.text
        if (tag.isNullOrBlank()) {
            // With blank text, both tags end up hidden, because the image tag is also hidden
            // below.
            textTagLayout.visibility = GONE
        } else {
            // Products of type "live" get one tag background. Every other type gets the other one.
            if (product.type == "live") {
                textTagLayout.setBackgroundResource(R.drawable.home_second_shape_99_tag_bg)
            } else {
                textTagLayout.setBackgroundResource(R.drawable.home_second_shape_bd_trans_bg)
            }
            textTagLayout.visibility = VISIBLE
            tagText.text = tag
            val icon = product.tag?.icon
            if (icon.isNullOrBlank()) {
                tagIcon.visibility = GONE
                // Clearing the drawable stops a reused view from keeping the previous product's
                // icon.
                tagIcon.setImageDrawable(null)
            } else {
                tagIcon.visibility = VISIBLE
                CommonImageLoader.displayImage2(icon, tagIcon, noDefaultOptions)
            }
        }
        // This is reached whenever bindImageTag returned false, which never hides the image tag
        // itself.
        imageTag.visibility = GONE
    }

    /**
     * Returns false, without touching any view, when the model is null, has a blank URL, or has a
     * width or height that parses to zero or less.
     */
    private fun bindImageTag(imageTag: HomeSecondImageModel?): Boolean {
        if (imageTag == null) {
            return false
        }
        if (imageTag.imageUrl.isNullOrBlank()) {
            return false
        }

        val tagWidth = StringUtil.toInt(imageTag.width)
        if (tagWidth <= 0) {
            return false
        }

        val tagHeight = StringUtil.toInt(imageTag.height)
        if (tagHeight <= 0) {
            return false
        }
        this.imageTag.visibility = VISIBLE
        val layoutParams = this.imageTag.layoutParams
        // Keeps the tag's aspect ratio at the height fixed by the layout. For example, a 60×20 tag
        // with a 16px layout height gets 60*16/20 = 48px. Integer division truncates the result.
        layoutParams.width = tagWidth * layoutParams.height / tagHeight
        this.imageTag.layoutParams = layoutParams
        CommonImageLoader.displayImage2(imageTag.imageUrl, this.imageTag, noDefaultOptions)
        return true
    }


}
