/*
 * A vertically draggable panel: a header strip and a content container inside this FrameLayout
 * move together by translationY between 0 and minus 280dp, driven by finger drags on the header
 * and finished by a 200 ms decelerating animation. The touch handler records where a drag starts,
 * clamps the movement, and on release picks an end offset from press duration, position and fling
 * velocity. animateTo then stores that offset in moveY as the base for the next drag. The same
 * movement toggles a RecyclerView selection: starting a drag clears it and enlarges the container,
 * and ending at offset 0 shrinks it back, recomputes the highlighted row and scrolls it to the
 * top. showLoading and showDest switch between the loading, empty and list views, and only a
 * non-empty list turns dragging on.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel
import ctrip.foundation.util.LogUtil

import kotlin.math.max
import kotlin.math.min

class DiscoveryDestDragView(ctx: Context, attrs: AttributeSet?): FrameLayout(ctx, attrs) {
    private val stateDragging = 1
    private val stateAnimating = 2
    private var stateIdle = 0
    /**
     * Compared with velocities computed in units of 1000 ms, so this is 600 pixels per second.
     */
    private val flingVelocityThreshold= 600

    /**
     * Negative pixel offset; at density 3 it is -840 px, and half of it (-420) is the split point
     * used for slow releases.
     */
    private val collapsedOffset = -ResoucesUtils.dipToPixels(280.0f).toInt()
    private val expandedOffset = 0

    private var state = stateIdle
    private var headerView: FrameLayout? = null
    private var contentView: FrameLayout? = null
    private var emptyView: LinearLayout? = null
    private var loadingView: LinearLayout? = null
    /**
     * Non-null only between a header ACTION_DOWN and the following release; isTouching reads it.
     */
    var lastY: Float? = null
    /**
     * Resting offset that a new drag starts from; animateTo sets it to its target before the
     * animation runs.
     */
    var moveY: Float = 0F
    /**
     * True whenever the last animation targeted collapsedOffset, and it stays true after that
     * animation ends; it blocks scroll-driven selection and scrollTo selection, and enables
     * down().
     */
    private var animating = false
    private var highLightListener: ((Int) -> Unit)? = null

    private var velocityTracker: VelocityTracker? = null
    private val adapter: DestinationAdapter
    private val layoutManager: SmoothLayoutManager
    private val recyclerView: RecyclerView?
    private var contentHeight = 0
    private var dragEnable = false
    /**
     * Set on each header press; a release less than 1000 ms later takes the tap branch in
     * onTouchEvent.
     */
    var downTime: Long = System.currentTimeMillis()
    /**
     * Row height in pixels; half of it decides whether a partly hidden first row still counts as
     * selected.
     */
    private val itemHeight = ResoucesUtils.dipToPixels(105.0f).toInt()


    init {
        adapter = DestinationAdapter(ctx)
        layoutManager = SmoothLayoutManager(ctx)
        val view = LayoutInflater.from(ctx).inflate(R.layout.layout_discovery_dest_list, this, true)
        headerView = view.findViewById<View>(R.id.dest_drawer_header) as FrameLayout
        contentView = view.findViewById<View>(R.id.dest_drawer_container) as FrameLayout
        emptyView = view.findViewById<View>(R.id.empty_llay) as LinearLayout
        loadingView = view.findViewById<View>(R.id.loading_llay) as LinearLayout
        recyclerView = view.findViewById(R.id.destination_recycler_view)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        recyclerView?.itemAnimator = defaultItemAnimator
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection is only recomputed once scrolling settles and the panel is not at
                // collapsedOffset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !animating) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        updateSelectedPosition(recyclerView, layoutManager)
                    }
                }
            }
        })
        // -1 marks "not yet sized"; clearSelection and restoreSelection do nothing until
        // onSizeChanged replaces it.
        contentHeight = -1
    }

    fun setOnHighLightListener(listener: (Int) -> Unit) {
        this.highLightListener = listener
    }

    private fun updateSelectedPosition(view: RecyclerView, manager: LinearLayoutManager) {
        var first = manager.findFirstVisibleItemPosition()
        val firstView = view.getChildAt(0)!!
        // Example at density 3: itemHeight is 315, so if the first row's bottom is at 100 (less
        // than 157) it is mostly scrolled away and the next row is chosen.
        if (firstView.bottom < itemHeight / 2) {
            first++
        }
        // The last adapter position is never selected, and an unchanged selection causes no redraw
        // or listener call.
        if (first != adapter.itemCount - 1 && first != selectedPosition) {
            adapter.setSelectedPosition(first)
            // Both the new and the previous row are rebound so only they redraw their highlight.
            adapter.notifyItemChanged(first)
            if (selectedPosition != -1) {
                adapter.notifyItemChanged(selectedPosition)
            }
            selectedPosition = first
            highLightListener?.invoke(selectedPosition)
        }
    }

    private var selectedPosition = -1

    /**
     * Only acts when the panel sits at collapsedOffset, animating it back to 0.
     */
    fun down() {
        if (animating) {
            animateTo(collapsedOffset.toFloat(), expandedOffset)
        }
    }

    /**
     * The list always jumps to the position, but the selection is updated only when the panel is
     * not collapsed; the highlight listener is not called here.
     */
    fun scrollTo(position: Int) {
        layoutManager.scrollToPositionWithOffset(position, 0)
        if (!animating) {
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
            selectedPosition = position
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (contentView == null) {
            return
        }
        // Example at density 3 with a 2000 px tall view: contentHeight is 2000 - 1008 = 992 and
        // the adapter's bottom height is 992 - 315 = 677.
        contentHeight = bottom - top - ResoucesUtils.dipToPixels(336.0f).toInt()
        adapter.setBottomHeight(contentHeight - ResoucesUtils.dipToPixels(105.0f).toInt())
    }

    /**
     * Runs when a drag starts; if the panel is at 0, the container grows by 280dp (contentHeight -
     * collapsedOffset) before the selection is cleared.
     */
    private fun clearSelection() {
        if (contentHeight != -1) {
            if (headerView?.translationY?.toInt() == expandedOffset) {
                val layoutParams = contentView?.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = contentHeight - collapsedOffset
                contentView?.layoutParams = layoutParams
            }
            adapter.setSelectedPosition(-1)
            adapter.notifyItemChanged(selectedPosition)
            selectedPosition = -1
        }
    }

    /**
     * Runs after an animation ends at 0: shrinks the container back to contentHeight, recomputes
     * the selected row and scrolls it to the top of the list.
     */
    private fun restoreSelection() {
        if (contentHeight != -1) {
            if (headerView?.translationY?.toInt() == expandedOffset) {
                val layoutParams = contentView?.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = contentHeight
                contentView?.layoutParams = layoutParams
                if (recyclerView != null) {
                    updateSelectedPosition(recyclerView, layoutManager)
                    val num = adapter.getDestinations().size
                    if (selectedPosition >= 0 && num > selectedPosition) {
                        layoutManager.scrollToPositionWithOffset(selectedPosition, 0)
                    }
                }
            }
        }
    }

    fun setDragEnable(enable: Boolean) {
        this.dragEnable = enable
    }

    /**
     * While dragging is off, every event goes to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!dragEnable) {
            return super.onTouchEvent(event)
        }
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Presses outside the header or during an animation start no drag and fall through
                // to super.
                if (isTouchOnHeader(event) && state != stateAnimating) {
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(event)
                    downTime = System.currentTimeMillis()
                    state = stateDragging
                    lastY = event.y
                    clearSelection()
                } else {
                    return super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTouching() && state == stateDragging) {
                    velocityTracker?.addMovement(event)
                    // Example: moveY is -840, the press was at y 100 and the finger is now at 400,
                    // so move = 300 - 840 = -540, inside the range and applied as is.
                    val move = event.y - lastY!! + moveY
                    when {
                        move < expandedOffset && move >= collapsedOffset -> setTranslation(move)
                        move >= expandedOffset -> setTranslation(expandedOffset.toFloat())
                        else -> setTranslation(collapsedOffset.toFloat())
                    }
                } else {
                    return super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTouching() && state == stateDragging && velocityTracker != null) {
                    val move = event.y - lastY!! + moveY
                    val duration = System.currentTimeMillis() - downTime
                    LogUtil.e("click time $duration")

                    // A short press is handled like a tap: a move still in range toggles between
                    // the two offsets, otherwise the panel snaps to the bound it was pushed past.
                    if (duration < 1000) {
                        if ((collapsedOffset.toFloat()..expandedOffset.toFloat()).contains(move)) {
                            if (isAtRest()) {
                                animateTo(move, collapsedOffset)
                            } else {
                                animateTo(move, expandedOffset)
                            }
                        } else {
                            if (move > expandedOffset) {
                                animateTo(expandedOffset.toFloat(), expandedOffset)
                            } else {
                                animateTo(collapsedOffset.toFloat(), collapsedOffset)
                            }
                        }
                    } else {
                        // Slow drags clamp the release point into [collapsedOffset, 0] before
                        // choosing a side by velocity or halfway point.
                        val target = min(max(move, collapsedOffset.toFloat()), expandedOffset.toFloat())
                        velocityTracker?.addMovement(event)
                        velocityTracker?.computeCurrentVelocity(1000)
                        val yVelocity = velocityTracker!!.yVelocity
                        if (isAtRest()) {
                            // From the expanded rest, an upward yVelocity above 600 px/s or a
                            // release past halfway settles collapsed; otherwise the panel springs
                            // back to 0.
                            if (yVelocity < -flingVelocityThreshold || target < collapsedOffset / 2) {
                                animateTo(target, collapsedOffset)
                            } else {
                                animateTo(target, expandedOffset)
                            }
                        } else {
                            // From collapsedOffset, a downward fling above the threshold or a
                            // release above halfway opens the panel to 0.
                            if (yVelocity > flingVelocityThreshold || target > collapsedOffset / 2) {
                                animateTo(target, expandedOffset)
                            } else {
                                animateTo(target, collapsedOffset)
                            }
                        }
                    }
                }
                // This reset runs for every UP or CANCEL, including those that never started a
                // drag.
                lastY = null
                velocityTracker?.recycle()
                velocityTracker = null
                return super.onTouchEvent(event)
            }
            else -> return super.onTouchEvent(event)
        }
        // Returning true for a handled DOWN and MOVE keeps this view receiving the rest of the
        // gesture.
        return true
    }


    /**
     * Animates header and container together from startTranslation to targetOffset; state stays
     * stateAnimating until the animation ends, so new drags are refused meanwhile.
     */
    private fun animateTo(startTranslation: Float, targetOffset: Int) {
        if (headerView == null || contentView == null) {
            return
        }
        state = stateAnimating
        // Records whether the panel is heading to collapsedOffset; this flag outlives the
        // animation.
        animating = targetOffset != expandedOffset
        this.moveY = targetOffset.toFloat()
        val headerAnim = ObjectAnimator.ofFloat(headerView!!, "translationY", startTranslation, targetOffset.toFloat())
        val containerAnim = ObjectAnimator.ofFloat(contentView!!, "translationY", startTranslation, targetOffset.toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                state = stateIdle
                // Selection is restored only when the animation ended at 0.
                if (!animating) {
                    restoreSelection()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animatorSet.play(headerAnim).with(containerAnim)
        animatorSet.start()
    }

    /**
     * Reads moveY, which holds the last animation target, not the current on-screen translation.
     */
    private fun isAtRest() =  (moveY == 0F)

    private fun setTranslation(translationY: Float) {
        headerView?.translationY = translationY
        contentView?.translationY = translationY
    }

    private fun isTouching() = lastY != null

    /**
     * Compares raw screen coordinates with the header's on-screen rectangle, which already
     * includes its current translationY.
     */
    private fun isTouchOnHeader (event: MotionEvent?): Boolean {
        if (headerView == null || event == null) {
            return false
        }
        val x = event.rawX
        val y = event.rawY

        val location = IntArray(2)
        headerView?.getLocationOnScreen(location)
        val rect = Rect()
        rect.set(location[0], location[1], location[0] + headerView!!.width, location[1] + headerView!!.height)
        return rect.contains(x.toInt(), y.toInt())
    }

    /**
     * A non-empty list copies into a mutable list, resets scrolling to the top and enables
     * dragging; an empty list shows the empty view and disables dragging.
     */
    fun showDest(dests: List<DiscoveryDestinationModel>, preViewModel: DisBIPreviewRequestModel?) {
        loadingView?.visibility  = GONE
        if (dests.isNotEmpty()) {
            emptyView?.visibility = GONE
            recyclerView?.visibility = VISIBLE
            adapter.setDestinations(dests.toMutableList())
            adapter.setRequestModel(preViewModel)
            adapter.notifyDataSetChanged()
            layoutManager.scrollToPositionWithOffset(0, 0)
            dragEnable = true
        } else {
            emptyView?.visibility = VISIBLE
            recyclerView?.visibility = GONE
            dragEnable = false
        }
    }

    /**
     * Leaves dragEnable unchanged.
     */
    fun showLoading() {
        loadingView?.visibility = VISIBLE
        emptyView?.visibility = GONE
        recyclerView?.visibility = GONE
    }

    /**
     * Replaces the default smooth scroll with one that snaps the target row to the start of the
     * list.
     */
    class SmoothLayoutManager(private val ctx: Context): LinearLayoutManager(ctx) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State?,
            position: Int
        ) {
            val smoothScroller = object : LinearSmoothScroller(ctx) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START // 将目标位置对齐到屏幕顶部
                }

                // Delegates to the layout manager so the scroller knows which direction the target
                // lies in.
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@SmoothLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }


}
