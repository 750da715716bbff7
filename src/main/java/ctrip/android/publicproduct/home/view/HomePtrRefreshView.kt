/*
 * Renders a pull-to-refresh header. It shows a loading view, and when an activity model arrives it
 * adds an activity area from a ViewStub that holds tip text, an image and a video. Assigning
 * activityModel calls showActivity, which loads the image in the background and prepares the
 * video. A loaded bitmap or a playing video sets activityResourceReady. The isStart setter hides
 * the loading view only when that flag is already set, and it rewinds and resumes the video when
 * started and pauses it when stopped. jumpSecondFloor opens the model's jump URL.
 */
package ctrip.android.publicproduct.home.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoader
import ctrip.android.publicproduct.common.widget.HomeVideoView
import ctrip.android.publicproduct.home.HomeJumpHelper
import ctrip.android.publicproduct.home.view.model.HomePtrActivityModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.StringUtil

class HomePtrRefreshView(context: Context) : FrameLayout(context) {

    /**
     * Assigning the current value does nothing, so a started header is not rewound again.
     */
    var isStart: Boolean = false
        set(start) {
            if (start == field) return

            field = start

            if (field) {
                // When resources become ready later, the loading view is not hidden until the next
                // change from false to true.
                if (activityResourceReady) {
                    loadingView.visibility = View.GONE

                    if (hasVideo && videoView != null) {
                        videoView!!.seekTo(0)
                        videoView!!.resume()
                    }
                }
            } else {

                if (hasVideo && videoView != null) {
                    videoView!!.pause()
                }
            }
        }

    /**
     * A null assignment is ignored, so the model cannot be cleared. Each non-null assignment runs
     * showActivity again, which reloads the image and video and logs another show.
     */
    var activityModel: HomePtrActivityModel? = null
        set(activityModel) {
            if (activityModel == null) return

            field = activityModel
            showActivity()
        }

    /**
     * showActivity sets this when the jump URL is not blank. Nothing in this class sets it back to
     * false.
     */
    var hasSecondFloor = false

    private var activityResourceReady = false
    private var hasVideo = false
    /**
     * Makes sure the ViewStub is inflated only once, because a ViewStub cannot be inflated a
     * second time.
     */
    private var viewInflated = false

    private val activityViewStub: ViewStub
    private var tipTextView: TextView? = null
    private var activityImageIv: ImageView? = null
    private var videoView: HomeVideoView? = null
    private val loadingView: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_ptr_header, this, true)

        activityViewStub = findViewById(R.id.home_ptr_activity_vs)
        loadingView = findViewById(R.id.home_ptr_loading_view)
    }

    /**
     * Does nothing until the activity view is inflated, because tipTextView is null before that.
     */
    fun setTipText(@StringRes resId: Int) {
        tipTextView?.setText(resId)
    }

    private fun showActivity() {
        activityModel?.let {
            if (it.jumpUrl.isNotBlank()) {
                hasSecondFloor = true
            }

            if (!viewInflated) {
                // If inflation returns null, showActivity returns at once, so the image, video and
                // show log are all skipped.
                val activityView = activityViewStub.inflate() ?: return
                tipTextView = activityView.findViewById(R.id.home_ptr_tip_tv)
                activityImageIv = activityView.findViewById(R.id.home_ptr_header_image)
                videoView = activityView.findViewById(R.id.home_ptr_header_video)
                viewInflated = true
            }

            setImage(it.imageUrl)
            setVideo(it.videoUrl)

            HomeTrackUtil.logShow("o_pulldown_show")
        }
    }

    private fun setImage(imageUrl: String) {
        if (imageUrl.isNotBlank()) {
            ImageLoader.ImageLoadCallback.loadBitmap(
                imageUrl,
                object : ImageLoader.ImageLoadCallback {
                    override fun onBitmapLoaded(str: String?, imageView: ImageView?, bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // The product is zero if the view or the bitmap has a zero dimension,
                            // which also prevents dividing by a zero bitmap width below.
                            val resizeFactor = height.toFloat() * width.toFloat() *
                                bitmap.height.toFloat() * bitmap.width.toFloat()
                            if (resizeFactor != 0f) {
                                // Fit the image to the view width, keeping the bitmap's aspect ratio
                                val newHeight = width.toFloat() * bitmap.height.toFloat() / bitmap.width.toFloat()
                                val layoutParams = activityImageIv?.layoutParams
                                layoutParams?.height = newHeight.toInt()
                                activityImageIv?.layoutParams = layoutParams
                                activityImageIv?.setImageBitmap(bitmap)
                            } else {
                                // Before layout the view measures 0, so the bitmap is shown at its
                                // existing layout size.
                                activityImageIv?.setImageBitmap(bitmap)
                            }
                            // Any loaded bitmap marks the header ready, even if a video hides the
                            // image later.
                            activityResourceReady = true
                        }
                    }
                }
            )
        }
    }

    private fun setVideo(videoUrl: String) {
        // An empty URL leaves hasVideo false. hasVideo becomes true even when videoView is null,
        // so the callers also check videoView.
        if (StringUtil.isNotEmpty(videoUrl)) {
            hasVideo = true
            videoView?.let {
                it.visibility = View.VISIBLE
                it.videoUrl = videoUrl
                it.scaleType = ImageView.ScaleType.FIT_END
                it.setMode(1)
                it.setIsWifiOnly(true)
                it.setStateListener(object : HomeVideoView.VideoStateListener {
                    override fun onVideoPrepared() {

                    }

                    override fun onVideoPaused() {

                    }

                    override fun onVideoCompleted() {

                    }

                    override fun onVideoPlaying() {
                        // Once the video plays, the still image is hidden and the header counts as
                        // ready even if no bitmap ever loaded.
                        activityImageIv?.visibility = View.GONE
                        activityResourceReady = true
                    }
                })

                it.prepare()
            }
        }
    }

    fun jumpSecondFloor(): Boolean {
        // A fast repeat tap returns false, which looks the same as a failed jump.
        if (CheckDoubleClick.isFastDoubleClick()) return false

        return HomeJumpHelper.openUrl(context, activityModel?.jumpUrl).also {
            if (it) {
                // The click is logged only when openUrl reports success.
                HomeTrackUtil.logClick("c_pulldown_jump")
            }
        }
    }
}
