/*
 * Shows a horizontally scrolling strip of top tabs backed by a RecyclerView and TopTabAdapter.
 * setData resets the scroll to the start and diffs the new list into the adapter. setTabSelected
 * smooth-scrolls the target tab to the centre and marks it selected. A scroll listener shows the
 * shadow view while the last tab is not fully visible. The in-sight flag gates ad exposure:
 * turning it on logs exposures for attached children and switches the adapter's reportEnabled.
 */
package ctrip.android.publicproduct.home.view.subview

import ctrip.android.publicproduct.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.publicproduct.home.view.adapter.TopTabAdapter
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.LogUtil

class HomeTopTabLayoutB(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val TAG = "HomeTopTabLayoutB"
    }

    private val recyclerView: RecyclerView
    private val shadowView: View
    /**
     * One scroller instance is reused, retargeted on each setTabSelected call.
     */
    private val scroller: CenterSmoothScroller
    private val adapter: TopTabAdapter

    /**
     * Starts true, so an initial setInSight(true) is a no-op and logs no exposure.
     */
    private var inSight = true

    init {
        scroller = CenterSmoothScroller(context)
        val rootView = LayoutInflater.from(context).inflate(R.layout.home_top_tab_view_b, this, true)
        recyclerView = rootView.findViewById(R.id.home_top_tab_rv)
        shadowView = rootView.findViewById(R.id.home_top_tab_shadow_view)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter = TopTabAdapter()
        // The adapter's callback reads onItemClickListener at click time, so that listener can be
        // assigned after construction.
        adapter.onTabClick = { data, position ->
            onItemClickListener?.invoke(data, position)
        }
        // With no item animator, diff updates apply immediately without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Example with 6 tabs: if index 4 is the last fully visible one, 4 < 5 shows the
                // shadow, and once index 5 is fully visible it hides. When no tab is fully visible
                // the result is -1, so the shadow shows. RecyclerView also calls onScrolled with
                // zero deltas after a layout changes the visible range.
                val canShowShadow = layoutManager.findLastCompletelyVisibleItemPosition() < adapter.itemCount - 1
                shadowView.visibility = if (canShowShadow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })
    }

    var onItemClickListener: ((data: HomeTopTabModel, position: Int) -> Unit)? = null

    fun isInSight(): Boolean = inSight

    /**
     * The early return makes this edge-triggered: exposure is logged only on a false-to-true
     * change, not on repeated true calls.
     */
    fun setInSight(value: Boolean) {
        if (inSight == value) {
            return
        }
        if (value) {
            logAdShow()
        }
        adapter.reportEnabled = value
        inSight = value
    }

    fun setTabSelected(position: Int) {
        scroller.setTargetPosition(position)
        recyclerView.layoutManager?.startSmoothScroll(scroller)

        adapter.selectTab(position)
    }

    fun setData(data: HomeTopTabResponse) {
        LogUtil.d(TAG, "setData")
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Jumps back to the first tab without animation before the list is replaced.
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
        // The old list must be captured before adapter.tabs is swapped. The adapter must already
        // hold the new list when dispatchUpdatesTo issues its notify calls.
        val old = adapter.tabs
        val new = data.items
        adapter.tabs = new
        val diffResult = DiffUtil.calculateDiff(TabDiffCallback(old, new))
        diffResult.dispatchUpdatesTo(adapter)
    }

    fun logAdShow() {
        LogUtil.d(TAG, "logAdShow")
        // Only children currently attached to the RecyclerView are visited, so off-screen tabs are
        // not reported here; a String tag is sent as the monitor link.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val tag = child.tag
            if (tag is String) {
                HomeTrackUtil.sendAdMonitorShow(tag)
            }
        }
    }

    class TabDiffCallback(
        private val oldList: List<HomeTopTabModel>?,
        private val newList: List<HomeTopTabModel>
    ) : DiffUtil.Callback() {

        /**
         * A null old list counts as empty, so the first setData dispatches an insertion of every
         * tab.
         */
        override fun getOldListSize() = oldList?.size ?: 0

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only runtime classes are compared, so any two HomeTopTabModel entries count as the
            // same item and real changes are left to areContentsTheSame.
            return oldList?.get(oldItemPosition)?.javaClass == newList[newItemPosition].javaClass
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList?.get(oldItemPosition)
            val new = newList[newItemPosition]
            // A null old entry yields false, so the item is treated as changed and rebound.
            return old?.equals(new) == true
        }
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Replaces the default edge alignment with centring. If the computed time is 0, as for a
         * zero distance, the action is left untouched and no extra scroll is added.
         */
        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
            val layoutManager = layoutManager!!
            val orientationHelper = getOrientationHelper(layoutManager)!!
            val distanceToCenter = computeDistanceToCenter(layoutManager, targetView, orientationHelper)
            val time = calculateTimeForDeceleration(distanceToCenter)
            if (time > 0) {
                if (layoutManager.canScrollVertically()) {
                    action.update(0, distanceToCenter, time, mDecelerateInterpolator)
                } else {
                    action.update(distanceToCenter, 0, time, mDecelerateInterpolator)
                }
            }
        }

        private fun computeDistanceToCenter(layoutManager: RecyclerView.LayoutManager,
                                            targetView: View, orientationHelper: OrientationHelper): Int {
            // Example: a child starting at 500px and 120px wide has its centre at 560. In a 1080px
            // container with no padding the centre is 540, so the result is 20 and the content
            // scrolls 20px further.
            val childCenter = orientationHelper.getDecoratedStart(targetView) +
                    orientationHelper.getDecoratedMeasurement(targetView) / 2
            val containerCenter: Int
            // With clipToPadding, the centre of the padded area is used; otherwise it is half of
            // the end coordinate, which ignores the start.
            containerCenter = if (layoutManager.clipToPadding) {
                orientationHelper.startAfterPadding + orientationHelper.totalSpace / 2
            } else {
                orientationHelper.end / 2
            }
            return childCenter - containerCenter
        }

        private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
            if (layoutManager.canScrollVertically()) {
                return OrientationHelper.createVerticalHelper(layoutManager)
            } else if (layoutManager.canScrollHorizontally()) {
                return OrientationHelper.createHorizontalHelper(layoutManager)
            }
            return null
        }
    }
}
