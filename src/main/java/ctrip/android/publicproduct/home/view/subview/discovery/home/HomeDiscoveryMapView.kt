/*
 * Shows a swipeable, endlessly looping carousel of recommended destinations over a map image, with
 * up to three city markers and photos per destination in three stacked layers. setData fills the
 * list and adapter and starts the pager at destCount * 1000. The page-change listener maps raw
 * pager positions to destination indexes with modulo and fades the layers with the swipe. Once the
 * pager is idle it redraws the markers and replays a one-second staged fade-in. startAnim,
 * pauseAnim and resumeAnim drive auto-advance through a one-shot 4.5 second Timer that is
 * recreated after each settle and indicator click, while a reflected fixed-speed scroller and a
 * card transformer shape the swipe.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Scroller
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestMarkerView
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.RoundParams
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.LogUtil
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class HomeDiscoveryMapView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    /**
     * Index into dests of the selected page, that is the raw pager position modulo destCount.
     */
    private var currentPosition: Int = 0
    private var lastPosition: Int = 0
    /**
     * Raw pager position whose markers are currently drawn; compared with rawPosition on idle to
     * tell whether the page really changed, and used in onPageScrolled to pick the fade direction.
     */
    private var settledPosition: Int = 0
    /**
     * Raw adapter position from the last onPageSelected, before the modulo.
     */
    private var rawPosition: Int = 0
    private var destCount: Int = 0

    private var onPageScrollListener: ((position: Int) -> Unit)? = null

    /**
     * Auto-advance flag; onPageScrollStateChanged rearms the timer on idle only while it is set.
     */
    private var autoAnim = false

    //页面点击回调
    private var clickListener: ((position: Int) -> Unit)? = null

    //定时器
    var timer: Timer? = null

    /**
     * Bound to the constructing thread's looper, so work posted here runs there rather than on the
     * Timer thread.
     */
    private val handler = Handler()

    private val imageViews: MutableList<ImageView> by lazy { arrayListOf<ImageView>() }
    private val destMarkers: MutableList<DiscoveryDestMarkerView> by lazy { arrayListOf<DiscoveryDestMarkerView>() }

    //透明度渐变动画
    private val animator = ValueAnimator.ofInt(0, 100)

    /**
     * Backing list read by the adapter, setDestCity and getRecId; setData replaces its contents.
     */
    val dests: MutableList<DiscoveryRecommendDest> = arrayListOf()

    /**
     * Each layer holds one marker and one image; their alpha is what every fade in this class
     * changes.
     */
    private var firstLayer: FrameLayout? = null
    private var secondLayer: FrameLayout? = null
    private var thirdLayer: FrameLayout? = null

    var mapView: ImageView? = null

    private var viewPager: ViewPager? = null

    private var leftIndicator: View? = null
    private var rightIndicator: View? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.discovery_home_mapview_layout, this, true)
        firstLayer = view.findViewById(R.id.layer1) as FrameLayout
        secondLayer = view.findViewById(R.id.layer2) as FrameLayout
        thirdLayer = view.findViewById(R.id.layer3) as FrameLayout
        imageViews.add(view.findViewById(R.id.img1) as ImageView)
        imageViews.add(view.findViewById(R.id.img2) as ImageView)
        imageViews.add(view.findViewById(R.id.img3) as ImageView)
        destMarkers.add(view.findViewById(R.id.destMarker1) as DiscoveryDestMarkerView)
        destMarkers.add(view.findViewById(R.id.destMarker2) as DiscoveryDestMarkerView)
        destMarkers.add(view.findViewById(R.id.destMarker3) as DiscoveryDestMarkerView)
        mapView = view.findViewById(R.id.iv_map) as ImageView
        viewPager = findViewById(R.id.viewPager) as ViewPager
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // With one destination the pager has a single page, so scroll events are ignored
                // and the layers keep whatever alpha startAnim gives them.
                if (destCount == 1) return
                // Any state change stops the pending auto-advance; it is restarted only on idle.
                cancelTimer()
                LogUtil.e("HomeDiscoveryMapView", "onPageScrollStateChanged:" + state)
                LogUtil.e("HomeDiscoveryMapView", "lastPosition:" + lastPosition)
                LogUtil.e("HomeDiscoveryMapView", "position:" + currentPosition)

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onPageScrollListener?.invoke(currentPosition)
                    if (autoAnim) startTimer()
                    // Equal positions mean the swipe snapped back to the same page, so the markers
                    // and their fade-in are left alone.
                    if (settledPosition != rawPosition) {
                        setDestCity(currentPosition)
                        // Layers are hidden before the fade-in so the animator brings the new
                        // cities in from zero.
                        setDestViewAlpha(0f)
                        animator.start()
                        lastPosition = currentPosition
                        settledPosition = rawPosition
                    }
                    // Re-enables the arrows that an indicator click disabled, once the scroll has
                    // settled.
                    leftIndicator?.isEnabled = true
                    rightIndicator?.isEnabled = true
                } else {
                    // Dragging or settling cancels a running fade-in so it cannot fight the
                    // swipe-driven alpha.
                    animator.cancel()
                    setDestViewAlpha(0f)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (destCount == 1) return
                // An offset of exactly 0 or 1 means a page is aligned; the alpha is then left as
                // the state callback set it.
                if (positionOffset == 0f || positionOffset == 1f) {
                    return
                }

                // Position is the left-hand page, so equal to settledPosition means swiping toward
                // the next page and the layers fade out over half a screen. Example with width
                // 1080: 270 px gives 1 - 540/1080 = 0.5, and 540 px or more gives 0.
                if (position == settledPosition) {
                    var alpha = 1 - Math.abs(positionOffsetPixels).toFloat() * 2 / DeviceUtil.getScreenWidth()
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    setDestViewAlpha(alpha)
                } else if (position == settledPosition - 1) {
                    var alpha = 1 - Math.abs(positionOffsetPixels).toFloat() * 2 / DeviceUtil.getScreenWidth()
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    setDestViewAlpha(1 - alpha)
                } else {
                    setDestViewAlpha(0f)
                }

            }

            override fun onPageSelected(position: Int) {
                LogUtil.e("HomeDiscoveryMapView", "position:" + position)
                // Example: three destinations start at page 3000, so page 3001 maps to destination
                // 1 and page 2999 to destination 2.
                currentPosition = position % destCount
                rawPosition = position
            }

        })
        // Replaces the pager's private scroller by reflection so page changes take time
        // proportional to distance; if the lookup fails the default scroller stays and the
        // exception is only printed.
        try {
            val scrollerField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mScroller")
            val fixedSpeedScroller = FixedDurationScroller(context, LinearInterpolator())
            scrollerField.setAccessible(true)
            scrollerField.set(viewPager, fixedSpeedScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Forwards touches on the inflated root to the pager, so a swipe anywhere over the map
        // moves the cards.
        view.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return viewPager?.dispatchTouchEvent(event) ?: false
            }
        })

        leftIndicator = findViewById(R.id.leftIndicator)
        rightIndicator = findViewById(R.id.rightIndicator)

    }


    fun getCtx(): Context {
        return context;
    }

    fun setOnPageScrollListener(listener: (position: Int) -> Unit) {
        onPageScrollListener = listener
    }

    /**
     * Advances one raw page with a smooth scroll, skipped during a fake drag; with several
     * destinations the count is Int.MAX_VALUE, so +1 keeps looping forward.
     */
    private fun autoScroll() {
        if (viewPager != null && !viewPager!!.isFakeDragging) {
            val currentItem = viewPager!!.currentItem
            LogUtil.e("HomeDiscoveryMapView", "scroll to " + (currentItem + 1))
            viewPager?.setCurrentItem(currentItem + 1, true)
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts autoScroll to handler instead of
     * touching the pager.
     */
    inner class AutoScrollTask : TimerTask() {
        override fun run() {
            handler.post { autoScroll() }
        }
    }

    /**
     * Returns the reason id of dests[index], or the initial value of recId when the lookup throws,
     * for example on an index out of range.
     */
    fun getRecId(index: Int): String {
        var recId = "";
        try {
            recId = dests[index].recommendationReasonId
        } catch (e: Exception) {

        }
        return recId
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the pager. Empty
     * input hides the whole view and leaves the previous adapter in place.
     */
    fun setData(dests: List<DiscoveryRecommendDest>) {
        this.dests.clear()
        this.dests.addAll(dests)
        destCount = this.dests.size
        if (destCount <= 0) {
            visibility = View.GONE
        } else {

            destCount = destCount

            // Stops a pending auto-advance from earlier data before the adapter is replaced.
            cancelTimer()

            val adapter = DestPagerAdapter()
            val destIndexes = arrayListOf<Int>()
            for (index in 0 until destCount) {
                destIndexes.add(index)
            }

            // Keeps three pages on each side alive so neighboring cards are already laid out for
            // the transformer.
            viewPager?.offscreenPageLimit = 3
            viewPager?.setPageTransformer(true, CardPageTransformer())

            viewPager?.adapter = adapter
            // A multiple of destCount puts destination 0 on screen with about a thousand loops of
            // room to swipe backward; three destinations start at page 3000.
            settledPosition = destCount * 1000

            // With one destination the adapter count is 1, so the pager clamps this to page 0.
            viewPager?.setCurrentItem(settledPosition, false)

            // An arrow click restarts the 4.5 second countdown, scrolls one page, and disables
            // both arrows until idle, so repeated taps cannot queue extra scrolls.
            leftIndicator?.setOnClickListener {
                if (destCount > 1) {
                    val currentItem = viewPager?.currentItem ?: (destCount * 1000)
                    if (currentItem > 0) {
                        cancelTimer()
                        startTimer()
                        viewPager?.setCurrentItem(currentItem - 1, true)
                        leftIndicator?.isEnabled = false
                        rightIndicator?.isEnabled = false
                    }

                }
            }

            rightIndicator?.setOnClickListener {
                if (destCount > 1) {
                    val currentItem = viewPager?.currentItem ?: (destCount * 1000)
                    if (currentItem < Int.MAX_VALUE) {
                        cancelTimer()
                        startTimer()
                        viewPager?.setCurrentItem(currentItem + 1, true)
                        leftIndicator?.isEnabled = false
                        rightIndicator?.isEnabled = false
                    }

                }
            }

            initAnimator()

            // A single destination never scrolls, so its layers start hidden and only startAnim's
            // fade-in shows them; setDestViewAlpha skips this case.
            if (destCount == 1) {
                firstLayer?.alpha = 0f
                secondLayer?.alpha = 0f
                thirdLayer?.alpha = 0f
            }

        }
    }

    fun isAutoAnim(): Boolean = autoAnim

    /**
     * One destination gets the staged fade-in once; several turn on auto-advance with a fresh
     * countdown. Nothing happens before setData supplies at least one destination.
     */
    fun startAnim() {
        if (destCount >= 1) {
            setDestCity(currentPosition)
            if (destCount == 1) {
                animator.start()
            } else {
                autoAnim = true
                cancelTimer()
                startTimer()
            }
        }
    }

    /***
     * 暂停动画
     */
    fun pauseAnim() {
        // Clearing the flag also stops onPageScrollStateChanged from rearming the timer after a
        // manual swipe.
        autoAnim = false
        LogUtil.e("HomeDiscoveryMapView", "pauseAnim")
        cancelTimer()
    }

    /***
     * 恢复动画
     */
    fun resumeAnim() {
        LogUtil.e("HomeDiscoveryMapView", "resumeAnim")
        // Only several destinations can auto-advance; the current destination's markers are
        // redrawn before the countdown restarts.
        if (destCount > 1) {
            autoAnim = true
            setDestCity(currentPosition)
            cancelTimer()
            startTimer()
        }
    }

    fun setClickListener(listener: (position: Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Removes earlier listeners so repeated setData calls do not stack alpha updaters.
     */
    private fun initAnimator() {
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val value = animator.animatedValue
                updateLayerAlpha(value as Int)
            }

        })
        animator.duration = 1000

    }

    private fun setDestViewAlpha(alpha: Float) {
        // Skipped for a single destination so swipe and settle handling cannot undo its fade-in.
        if (destCount != 1) {
            firstLayer?.alpha = alpha
            secondLayer?.alpha = alpha
            thirdLayer?.alpha = alpha
        }
    }

    /**
     * Value 50, for example, sets the second layer to 17/33, about 0.52. The final frame forces
     * all three layers to 1, since earlier ranges can end short of 1 when frames skip values.
     */
    private fun updateLayerAlpha(value: Int) {
        if (value in 0..33) {
            firstLayer?.alpha = value / 33f
        } else if (value in 34..66) {
            secondLayer?.alpha = (value - 33) / 33f
        } else if (value in 67..100) {
            thirdLayer?.alpha = (value - 66) / 33f
        }
        if (value == 100) {
            firstLayer?.alpha = 1.0f
            secondLayer?.alpha = 1.0f
            thirdLayer?.alpha = 1.0f
        }

    }

    private fun setDestCity(index: Int) {
        // Maps a pager index to a destination; any index maps to 0 when there is only one.
        val destIndex = if (destCount == 1) 0 else {
            if (destCount <= 1) return
            index % destCount
        }
        if (destIndex < 0 && destIndex >= dests.size) return
        val cities = dests[destIndex].items
        var j = 0
        // Fills marker and photo slot j for each city of the destination, in order.
        for (item in cities) {
            val model = DiscoveryMapPointModel()
            model.name = item.cityName
            // priceDiff receives item.value truncated by toInt.
            model.priceDiff = item.value.toInt()
            destMarkers[j].setData(model, false, false)
            destMarkers[j].visibility = View.VISIBLE
            imageViews[j].visibility = View.VISIBLE
            val roundParams = RoundParams(DeviceUtil.getPixelFromDip(40f) * 1f,
                    DeviceUtil.getPixelFromDip(2f) * 1f,
                    Color.WHITE)
            CtripImageLoader.getInstance()
                    .displayImage(item.imageUrl,
                            imageViews[j],
                            ImageLoadUtils.buildRoundOptions(roundParams))
            j++
        }
        // Unused slots become INVISIBLE rather than GONE, so they keep their space in the layers.
        for (k in j until destMarkers.size) {
            destMarkers[k].visibility = View.INVISIBLE
            imageViews[k].visibility = View.INVISIBLE
        }
    }

    /**
     * Schedules a single run 4.5 seconds later; each call makes a new Timer, and cancelTimer stops
     * only the one last stored in timer.
     */
    private fun startTimer() {
        timer = Timer()
        timer?.schedule(AutoScrollTask(), 4500)
    }

    private fun cancelTimer() {
        try {
            timer?.cancel()
        } catch (e: Exception) {

        }
    }

    /**
     * Shrinks and fades cards by distance from the center: position is clamped to [-1, 1], giving
     * scale 1 and alpha 1 at the center, and scale 1 - 1/6 (about 0.83) with alpha 0.5 one page
     * away or farther.
     */
    class CardPageTransformer : ViewPager.PageTransformer {

        override fun transformPage(page: View, org_position: Float) {
            // Pages without the tag set in instantiateItem are left untouched; scale goes on the
            // tagged inner layout, alpha on the whole page.
            val layout = page.tag as FrameLayout?
            var position = org_position

            if (layout != null) {
                if (position < -1f) {
                    position = -1f
                } else if (position > 1f) {
                    position = 1f
                }

                if (position >= -1F && position <= 1F) {
                    layout.scaleX = 1 - abs(position) / 6
                    layout.scaleY = 1 - abs(position) / 6
                    page.alpha = 1 - abs(position) / 2
                }

            }

        }
    }

    inner class DestPagerAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Several destinations report Int.MAX_VALUE pages so the carousel loops; one or zero
         * report the real size, so a single card cannot be swiped.
         */
        override fun getCount(): Int {
            val total = dests.size
            if (total > 1) {
                return Int.MAX_VALUE
            }
            return total
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val view = inflater.inflate(R.layout.discovery_home_bottomlist_item_layout, null)
            val textView: TextView = view.findViewById(R.id.tvBottomText) as TextView
            val animLayout = view.findViewById(R.id.layoutAnimText) as FrameLayout
            // The tag carries the inner layout that CardPageTransformer scales.
            view.tag = animLayout
            // Wraps the raw page into dests; page 3004 with three destinations shows destination
            // 1.
            val realPosition = position % dests.size
            textView.text = dests[realPosition].recommendationReason
            container.addView(view)
            view.setOnClickListener {
                // Reports the selected destination index, not this page's own position.
                clickListener?.invoke(currentPosition)
            }

            return view
        }
    }

    /**
     * Scales scroll time by distance at 500 ms per full screen width instead of using the
     * requested duration.
     */
    class FixedDurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

        private var duration = 500

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {

            startScroll(startX, startY, dx, dy, duration)

        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {

            // The duration argument is ignored. Example: dx of 540 on a 1080 px screen lasts 500 *
            // 540 / 1080 = 250 ms; a negative dx uses its magnitude.
            super.startScroll(startX, startY, dx, dy,
                    if (dx > 0) this.duration * dx / DeviceUtil.getScreenWidth()
                    else -dx * this.duration / DeviceUtil.getScreenWidth())
        }
    }

}
