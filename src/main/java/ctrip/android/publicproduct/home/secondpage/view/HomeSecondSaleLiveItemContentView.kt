/*
 * Fills the media part of a sale-live card from a HomeSecondProductModel. setData first shows or
 * hides the title based on the price, then always loads the cover image. It then picks between a
 * still cover and video: without a video URL it pauses and hides the video view; with one it plays
 * the video and lets the video view's callbacks decide when the cover shows. The tag layout is
 * bound last with the same product.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoader
import ctrip.android.publicproduct.common.util.ImageOptionsFactory
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.android.publicproduct.home.secondpage.view.style.HomeSecondBaseViewHolder
import ctrip.android.publicproduct.home.view.utils.TextViewUtil

class HomeSecondSaleLiveItemContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * All four views come from the layout inflated in init, so the inflate call has to run before
     * any findViewById.
     */
    private val coverImageView: ImageView
    private val videoView: HomeSecondVideoView
    private val tagLayout: HomeSecondCoverTagLayout
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_second_sale_live_content_layout, this, true)
        coverImageView = findViewById(R.id.hs_product_salelive_cover_iv)
        videoView = findViewById(R.id.hs_product_salelive_video_vv)
        tagLayout = findViewById(R.id.hs_product_salelive_tag_layout)
        titleView = findViewById(R.id.hs_product_salelive_title_tv)

        // maxTagCount is read once here at construction, so later changes to it do not reach views
        // that already exist.
        TextViewUtil.setup(this, HomeSecondBaseViewHolder.maxTagCount.get())
    }

    fun setData(product: HomeSecondProductModel) {
        // The title is only shown when the product has a price
        if (product.price.isNullOrBlank()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = product.title
        }

        // The cover is loaded even when a video exists, because the video view's callbacks may
        // show it again later.
        val options = ImageOptionsFactory.coverOptions(null)
        ImageLoader.load(product.image, coverImageView, options)

        if (product.video.isNullOrBlank()) {
            // The view may be reused from a card that played video, so it is paused only if it is
            // still playing before it is hidden.
            videoView.takeIf { it.isPlay() }?.pause()
            videoView.visibility = View.GONE
            // No cover listener is installed on this path, so the cover must be made visible
            // directly.
            coverImageView.visibility = View.VISIBLE
        } else {
            videoView.visibility = View.VISIBLE
            videoView.setVideoUrl(product.video)
            videoView.scaleType = ImageView.ScaleType.CENTER_CROP
            // The listener is set again on every bind, so the callbacks always toggle this view's
            // cover for the current product.
            videoView.setCoverImageListener(object : HomeSecondVideoView.CoverImageListener {
                override fun showCover() {
                    coverImageView.visibility = View.VISIBLE
                }

                override fun hideCover() {
                    coverImageView.visibility = View.GONE
                }
            })
            // Playback resumes only after the URL, scale type and cover listener are in place.
            videoView.resume()
        }

        tagLayout.setData(product)
    }

}
