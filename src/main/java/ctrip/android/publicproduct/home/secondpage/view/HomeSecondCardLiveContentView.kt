/*
 * Shows one live-stream product card: cover image, an optional inline video, the cover tag, a
 * looping Lottie effect, an author row and the title. setData binds a product. When a video URL
 * exists, the video view decides whether the cover shows through CoverImageListener callbacks.
 * Otherwise the video is paused and hidden and the cover stays visible. The host forwards
 * lifecycle through onResume and onPause, which act only on a video that setData made visible or
 * started.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoadUtil
import ctrip.android.publicproduct.common.util.CommonConfig
import ctrip.android.publicproduct.common.util.ImageOptionsFactory
import ctrip.android.publicproduct.home.secondpage.HomeSecondFormatUtils
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.android.publicproduct.home.secondpage.view.style.HomeSecondBaseViewHolder
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.RoundParams

/**
 * 直播大卡
 */
class HomeSecondCardLiveContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * The three option sets are built lazily on first use and reused for every later bind of this
     * view.
     */
    private val coverImageOptions: DisplayImageOptions by lazy { ImageOptionsFactory.createDefaultOptions(null) }
    private val userImageOptions: DisplayImageOptions by lazy {
        // The avatar options are round options built from 14dp converted to pixels, 1f and white.
        val roundParams = RoundParams(CommonConfig.dp2px(14f), 1f, Color.WHITE)
        ImageOptionsFactory.createRoundOptions(roundParams)
    }
    private val noDefaultOptions: DisplayImageOptions by lazy { ImageOptionsFactory.createNoDefaultOptions(null) }

    private val productContentView: View
    private val videoView: HomeSecondVideoView
    private val coverImage: ImageView
    private val effectAnimation: LottieAnimationView
    private val tagLayout: HomeSecondCoverTagLayout
    private val titleText: TextView
    private val userLayout: View
    private val userIcon: ImageView
    private val vipIcon: ImageView
    private val nameText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_second_view_card_live_content, this, true)
        productContentView = findViewById(R.id.hs_live_product_content_view)
        videoView = findViewById(R.id.hs_live_product_video_vv)
        coverImage = findViewById(R.id.hs_live_product_cover_iv)
        effectAnimation = findViewById(R.id.hs_live_product_effect_iv)
        tagLayout = findViewById(R.id.hs_live_product_tag_layout)
        titleText = findViewById(R.id.hs_live_product_text_tv)
        userLayout = findViewById(R.id.hs_live_product_user_layout)
        userIcon = findViewById(R.id.hs_live_product_user_icon_iv)
        vipIcon = findViewById(R.id.hs_live_product_user_vip_iv)
        nameText = findViewById(R.id.hs_live_product_user_name_tv)
        // Clips the product area to the same corner radius the view holders use, so the card
        // matches its siblings.
        ImageLoadUtil.clipRound(productContentView, HomeSecondBaseViewHolder.roundStyle.radius())
        orientation = VERTICAL
        // With infinite repeat, playAnimation in setData keeps looping until the effect is hidden
        // on a later bind.
        effectAnimation.repeatCount = LottieDrawable.INFINITE
    }

    fun setData(product: HomeSecondProductModel) {
        // The cover is loaded even when a video exists, because it acts as the poster until the
        // video view calls hideCover.
        ImageLoadUtil.displayImage(coverImage, product.image, coverImageOptions)

        videoView.let {
            val url = product.video
            val coverView = coverImage
            if (url.isNullOrBlank()) {
                // The video is paused before it is hidden, so a reused view does not keep playing
                // the previous product's video.
                if (it.isPlay()) it.pause()
                it.visibility = GONE
                coverView.visibility = VISIBLE
            } else {
                it.visibility = VISIBLE
                it.videoUrl = url
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                // A new listener is set on every bind. Its callbacks toggle only this card's cover
                // image.
                it.coverImageListener = object : HomeSecondVideoView.CoverImageListener {
                    override fun showCover() {
                        coverView.visibility = VISIBLE
                    }

                    override fun hideCover() {
                        coverView.visibility = GONE
                    }
                }
                it.resume()
            }
        }
        tagLayout.setData(product)
        val liveStatus = product.liveStatus
        // Only liveStatus 0 shows and plays the effect. Null or any other value hides it.
        if (liveStatus != null && liveStatus == 0) {
            effectAnimation.visibility = VISIBLE
            effectAnimation.playAnimation()
        } else {
            effectAnimation.visibility = GONE
            effectAnimation.clearAnimation()
        }
        val user = product.user
        // The author row needs both a user and a non-blank nickname. Otherwise the whole row is
        // hidden.
        if (user == null) {
            userLayout.visibility = GONE
        } else {
            val name = user.nickname
            if (name.isNullOrBlank()) {
                userLayout.visibility = GONE
            } else {
                userLayout.visibility = VISIBLE
                nameText.text = name
                val icon = user.icon
                // The VIP badge follows the avatar's visibility. With no avatar URL both are
                // hidden, even if vipIcon is set.
                if (icon.isNullOrBlank()) {
                    userIcon.visibility = GONE
                    vipIcon.visibility = GONE
                } else {
                    userIcon.visibility = VISIBLE
                    vipIcon.visibility = VISIBLE
                    ImageLoadUtil.displayImage(userIcon, user.icon, userImageOptions)
                    ImageLoadUtil.displayImage(vipIcon, user.vipIcon, noDefaultOptions)
                }
            }
        }
        titleText.text = HomeSecondFormatUtils.formatTitle(product.title, titleText.context)
    }

    fun onResume() {
        // Visibility is VISIBLE only when the last bound product had a video, so cards without
        // video are not resumed.
        if (videoView.visibility == VISIBLE) {
            videoView.resume()
        }
    }

    fun onPause() {
        if (videoView.isPlay()) {
            videoView.pause()
        }
    }

}
