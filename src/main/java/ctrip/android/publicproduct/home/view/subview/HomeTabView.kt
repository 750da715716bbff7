/*
 * A single bottom-tab cell that inflates one layout and exposes its icon, cover, Lottie animation,
 * red-dot, event-text and label children through show/hide and setter calls. The red dot and the
 * event text act as alternative badges: showing either one hides the other. Cover mode swaps the
 * icon and label for the cover view.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.airbnb.lottie.LottieAnimationView

import ctrip.android.publicproduct.R

class HomeTabView(ctx: Context) : FrameLayout(ctx) {

    private var gifEnabled = false

    private val iconView: ImageView

    private val coverView: View

    private val animView: LottieAnimationView

    private val redDotView: View

    private val eventTextView: TextView

    private val textView: TextView

    init {
        // Inflating with attachToRoot true makes the returned view this FrameLayout itself, so
        // each lookup below searches the inflated children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.pub_home_tab_view, this, true)
        iconView = rootView.findViewById(R.id.home_tab_bar_icon_iv)
        coverView = rootView.findViewById(R.id.home_tab_bar_cover_view)
        animView = rootView.findViewById(R.id.home_tab_bar_anim_view)
        redDotView = rootView.findViewById(R.id.home_tab_bar_red_dot_view)
        eventTextView = rootView.findViewById(R.id.home_tab_bar_event_tv)
        textView = rootView.findViewById(R.id.home_tab_bar_text_tv)
    }

    /**
     * Hiding the event text here keeps the two badges from showing at once.
     */
    fun showRedDot() {
        redDotView.visibility = View.VISIBLE
        eventTextView.visibility = View.GONE
    }

    fun hideRedDot() {
        redDotView.visibility = View.GONE
    }

    fun isRedDotShow(): Boolean = redDotView.visibility == View.VISIBLE

    /**
     * Null, empty or whitespace-only text is ignored, so whichever badge was already showing stays
     * as it is; otherwise the text replaces the red dot.
     */
    fun showEventText(text: String?) {
        if (text.isNullOrBlank()) {
            return
        }
        redDotView.visibility = View.GONE
        eventTextView.visibility = View.VISIBLE
        eventTextView.text = text
    }

    fun hideEventText() {
        eventTextView.visibility = View.GONE
    }

    /**
     * Hiding only changes visibility and leaves the old text in the view, so this returns null
     * while hidden rather than that stale text.
     */
    fun getEventText(): String? {
        if (isEventTextShow()) {
            return eventTextView.text?.toString()
        }
        return null
    }

    fun isEventTextShow(): Boolean = eventTextView.visibility == View.VISIBLE

    fun setIconBackgroundRes(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIconBackgroundDrawable(drawable: Drawable) {
        iconView.setImageDrawable(drawable)
    }

    fun setCoverView(@DrawableRes resId: Int) {
        coverView.setBackgroundResource(resId)
    }

    /**
     * INVISIBLE rather than GONE keeps the icon and label measured, so the tab keeps its size
     * while the cover is shown.
     */
    fun showCoverView() {
        iconView.visibility = View.INVISIBLE
        textView.visibility = View.INVISIBLE
        coverView.visibility = View.VISIBLE
    }

    fun hideCoverView() {
        iconView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        coverView.visibility = View.INVISIBLE
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setText(@StringRes stringRes: Int) {
        textView.setText(stringRes)
    }

    fun setTextColor(color: ColorStateList) {
        textView.setTextColor(color)
    }

    fun disableGif() {
        gifEnabled = false
    }

    /**
     * Only the flag and the animation source change here; nothing in this class starts or stops
     * playback.
     */
    fun setGifUrl(url: String) {
        gifEnabled = true
        animView.setAnimation(url)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }

}
