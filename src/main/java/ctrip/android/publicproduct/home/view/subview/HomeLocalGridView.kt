/*
 * Draws a home-page icon tile with a title, an optional corner badge and an optional local GIF
 * that replaces the static icon for a set number of loops. The constructor reads title text, size
 * and colour, icon drawable and icon size from XML attributes, using companion defaults. setGif
 * only stores the file path and loop count, and startGif acts on them. Each loop is re-triggered
 * through a Handler message carrying the remaining count. stopGif cancels the pending loops. The
 * title size switches between the attribute value and a fold-screen size when onFoldChange is
 * called.
 */
package ctrip.android.publicproduct.home.view.subview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.view.CtripImageInfo
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 首页icon方块，支持gif和角标文字
 */
class HomeLocalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * These are resolved once per process, when the companion is first used. FOLD_TITLE_SIZE is
     * computed lazily on its first read.
     */
    companion object {
        private val ICON_SIZE = HomeViewUtil.getDimenPixelSize(554237972)
        private val NORMAL_TITLE_SIZE = HomeViewUtil.getDimenPixelSize(554237974)
        val FOLD_TITLE_SIZE by lazy { HomeViewUtil.scaleByScreenWidth(36) }
        private val TITLE_COLOR = HomeViewUtil.getColorValue(554172445)
    }

    var title: String = ""
        set(value) {
            titleView.text = value
            field = value
        }
    private val iconView: ImageView
    private val gifView: ImageView
    private val titleView: TextView
    private val titleSize: Int

    /**
     * The badge view is created and added to the tile only on first access. Setting null first
     * returns early, because the stored text is already null, so no view is built.
     */
    private val eventTextTv: TextView by lazy {
        val tv = createEventTextView()
        addView(tv)
        tv
    }


    private var eventText: String? = null

    /**
     * Skipping unchanged text avoids re-measuring and relaying out the badge on every bind.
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
                topMargin = DensityUtils.dipToPx(5f)
                val textWidth = eventTextTv.paint.measureText(eventText) + DensityUtils.dipToPx(8f)
                // With CENTER_HORIZONTAL, leftMargin shifts the badge right of centre. Example at
                // density 2 with 40 px of text: width = 40 + 16 = 56, margin = 28 − 4 = 24, so the
                // 56 px badge starts 4 px (2dp) left of the tile's centre line.
                leftMargin = (textWidth / 2 - DensityUtils.dipToPx(2f)).toInt()
            }
            eventTextTv.layoutParams = lp
            eventTextTv.visibility = View.VISIBLE
            eventTextTv.text = eventText
        }
        this.eventText = eventText
    }

    init {
        LayoutInflater.from(context).inflate(553844974, this, true)
        iconView = findViewById(R.id.home_local_grid_icon_iv)
        titleView = findViewById(R.id.home_local_grid_title_tv)
        gifView = findViewById(R.id.home_local_grid_gif_iv)
        // Indices 0–5 are positions within the HomeLocalGridView styleable. Any attribute missing
        // from XML falls back to the companion defaults.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeLocalGridView)
        title = typedArray.getString(0) ?: ""
        titleSize = typedArray.getDimensionPixelSize(1, NORMAL_TITLE_SIZE)
        val titleColor = typedArray.getColor(2, TITLE_COLOR)
        val icon = typedArray.getDrawable(3)
        val iconHeight = typedArray.getDimensionPixelSize(4, ICON_SIZE)
        val iconWidth = typedArray.getDimensionPixelSize(5, ICON_SIZE)
        // The TypedArray is recycled here and must not be read after this point.
        typedArray.recycle()

        titleView.text = title
        titleView.setTextColor(titleColor)
        updateTitleSize()

        iconView.setImageDrawable(icon)
        val params = iconView.layoutParams
        params.width = iconWidth
        params.height = iconHeight
        // The XML size overrides whatever size the inflated layout gave the icon.
        iconView.layoutParams = params
    }

    fun setIconBitmap(bitmap: Bitmap) {
        iconView.setImageBitmap(bitmap)
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    private var iconUrl: String? = null
    private var gifCount: Int = 0
    fun setGif(url: String, count: Int) {
        this.iconUrl = url
        this.gifCount = count
    }

    fun startGif() {
        val gifPath = iconUrl
        val count = gifCount
        // If no GIF is set, or the count is 0, the static icon is shown.
        if (gifCount == 0 || gifPath == null) {
            gifView.visibility = View.GONE
            iconView.visibility = View.VISIBLE
        } else {
            // Transparent placeholders keep the GIF view empty while loading, on failure or for an
            // empty URI, so the static icon underneath is not covered by a stock image.
            val displayOptions = DisplayImageOptions.Builder()
                    .showImageOnFail(ColorDrawable(Color.TRANSPARENT))
                    .showImageOnLoading(ColorDrawable(Color.TRANSPARENT))
                    .showImageForEmptyUri(ColorDrawable(Color.TRANSPARENT)).build()
            gifView.visibility = View.VISIBLE
            CommonImageLoader.displayImageWithInfo("file://$gifPath", gifView, displayOptions, object : CommonImageLoader.DrawableInfoCallback {
                override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedImage: Drawable?, info: CtripImageInfo?) {
                    if (info != null) {
                        val animatable = info.animatable
                        iconView.visibility = View.GONE
                        if (animatable is AnimatedDrawable2) {
                            playGif(animatable, count)
                        } else {
                            // not an AnimatedDrawable2: play once, then restore the static icon
                            ThreadUtils.runOnUiThread(Runnable {
                                animatable?.stop()
                                iconView.visibility = View.VISIBLE
                                gifView.visibility = View.GONE
                            }, info.gifDurationMs)

                        }
                    }
                }

            })
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 2) {
                playGif(msg.obj as AnimatedDrawable2, msg.arg1)
            }
        }
    }

    /**
     * Every call schedules the next call one loop duration later and restarts the animation.
     * Example count = 3: loops start at 0, L and 2L, and the call at 3L receives 0 and restores
     * the static icon. So exactly count loops play.
     */
    private fun playGif(animatable: AnimatedDrawable2, count: Int) {
        if (count == 0) {
            iconView.visibility = View.VISIBLE
            gifView.visibility = View.GONE
        } else {
            val message = Message()
            message.what = 2
            message.obj = animatable
            message.arg1 = count - 1
            handler.sendMessageDelayed(message, animatable.loopDurationMs)
            if (animatable.isRunning) {
                animatable.stop()
            }
            animatable.start()
        }
    }

    /**
     * Pending loop messages are dropped so no restart follows. The drawable itself is only hidden
     * here, not stopped.
     */
    fun stopGif() {
        iconView.visibility = View.VISIBLE
        gifView.visibility = View.GONE
        handler.removeMessages(2)
    }

    fun onFoldChange() {
        updateTitleSize()
    }

    private fun updateTitleSize() {
        // On a wide fold ratio the screen-width-scaled size is used. Otherwise the attribute or
        // default size captured in the constructor is restored. Both are pixels, hence
        // COMPLEX_UNIT_PX.
        val size = if (FoldScreenHelper.isWideFoldRatio()) FOLD_TITLE_SIZE else titleSize
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    private fun createEventTextView(): TextView {
        return TextView(context).apply {
            setBackgroundResource(553779699)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            includeFontPadding = false
            // The 4dp padding on each side is the 8dp that setEventText adds to the measured text
            // width.
            setPadding(DensityUtils.dipToPx(4f), 0, DensityUtils.dipToPx(4f), 0)
        }
    }
}
