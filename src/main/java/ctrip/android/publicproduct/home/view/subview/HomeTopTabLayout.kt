/*
 * A horizontal tab strip built on a RecyclerView and TopTabAdapter, with a shadow view that stays
 * visible until the last tab is fully on screen. setData diffs the old and new tab lists, and the
 * layout forwards adapter clicks to a replaceable listener. setTabSelected smooth-scrolls the
 * chosen tab to the centre through CenterSmoothScroller and marks it selected at once.
 * setAnimProgress, setTheme and isInSight change the adapter's style, theme and visibility state,
 * sending payload notifications so that only the affected parts rebind. When the strip comes into
 * sight, it logs ad exposure for the tabs currently attached.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.config.HomeHeadThemeConfig
import ctrip.android.publicproduct.home.view.adapter.TopTabAdapter
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse
import ctrip.android.publicproduct.home.view.utils.ColorUtil
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.LogUtil

class HomeTopTabLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val TAG = "HomeTopTabLayoutB"
    }

    private val recyclerView: RecyclerView
    private val shadowView: View
    private var onItemClickListener: ((model: HomeTopTabModel, position: Int) -> Unit)? = null
    /**
     * One scroller is kept and reused, and setTabSelected resets its target position before each
     * scroll.
     */
    private val scroller = CenterSmoothScroller(context)
    /**
     * Clicks go through the field, not straight to a captured listener, so a later
     * setOnItemClickListener call takes effect without rewiring the adapter.
     */
    private val adapter = TopTabAdapter().apply {
        setOnItemClickListener { model, position ->
            this@HomeTopTabLayout.onItemClickListener?.invoke(model, position)
        }
    }
    /**
     * The setter only acts on a real change. Turning true logs ad exposure for the children
     * attached right now, and then the adapter is told the new state.
     */
    var isInSight = true
        set(value) {
            if (field != value) {
                if (value) {
                    logAdShow()
                }
                adapter.setInSight(value)
                field = value
            }
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.home_top_tab_view_b, this, true)
        recyclerView = view.findViewById(R.id.home_top_tab_rv)
        shadowView = view.findViewById(R.id.home_top_tab_shadow_view)

        recyclerView.apply {
            overScrollMode = OVER_SCROLL_NEVER
            // With no item animator, the diff results and payload notifications redraw items
            // without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@HomeTopTabLayout.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // The shadow is hidden once the last completely visible position reaches the
                    // last index; with 6 tabs, position 5 gives isEnd. With an empty adapter, -1
                    // >= -1 also hides it. It is only updated on scroll events.
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val isEnd = lastVisibleItem >= this@HomeTopTabLayout.adapter.itemCount - 1

                    shadowView.visibility = if (isEnd) GONE else VISIBLE
                }
            })
        }
    }

    fun getOnItemClickListener(): ((model: HomeTopTabModel, position: Int) -> Unit)? {
        return onItemClickListener
    }

    fun setOnItemClickListener(listener: ((model: HomeTopTabModel, position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Jumps to the first tab without animation and selects it.
     */
    fun selectHomeTab() {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        adapter.setSelectedPosition(0)
    }

    /**
     * The selection is updated straight away, without waiting for the smooth scroll to end.
     */
    fun setTabSelected(position: Int) {
        scroller.apply {
            targetPosition = position
            recyclerView.layoutManager?.startSmoothScroll(this@apply)
        }
        adapter.setSelectedPosition(position)
    }

    fun notifyTabChange(position: Int) {
        adapter.notifyItemChanged(position)
    }

    fun setData(data: HomeTopTabResponse) {
        LogUtil.d(TAG, "setData")
        // The selection goes back to 0 only if a previous list existed.
        if (adapter.getData() != null) {
            adapter.setSelectedPosition(0)
        }
        // The old list is captured before setData replaces it, because the diff needs both lists.
        // The diff then runs on the calling thread, and the strip scrolls back to the start.
        val oldDatas = adapter.getData()
        val newDatas = data.items
        adapter.setData(newDatas)

        val diffCallback = TabDiffCallback(oldDatas, newDatas)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(adapter)
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
    }

    /**
     * Only child views currently attached to the RecyclerView are visited. Children whose tag is a
     * String have it passed to traceAdShow, and all others are skipped.
     */
    fun logAdShow() {
        LogUtil.d(TAG, "logAdShow")
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val tag = child.tag
            if (tag is String) {
                HomeTrackUtil.traceAdShow(tag)
            }
        }
    }

    /**
     * The style flips when the progress crosses 0.5: 0.6 turns the select style on, and exactly
     * 0.5 turns it off. Every item is notified with the "select" payload only on a flip, so
     * repeated calls within the same half do nothing.
     */
    fun setAnimProgress(progress: Float) {
        if (progress > 0.5f) {
            if (!adapter.isSelectStyle()) {
                adapter.setSelectStyle(true)
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "select")
            }
        } else {
            if (adapter.isSelectStyle()) {
                adapter.setSelectStyle(false)
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "select")
            }
        }
    }

    /**
     * A null theme clears both the drawable and the icon; the casts choose which overload is
     * called. Then every item gets the "city_theme" payload, and the selected item also gets
     * "indicator_theme".
     */
    fun setTheme(theme: HomeHeadThemeConfig?) {
        adapter.let {
            if (theme == null) {
                it.setTabSelectDrawable(null as Drawable?)
                it.setTabIcon(null as String?)
            } else {
                it.setTabSelectDrawable(createThemeDrawable(theme))
                it.setTabIcon(theme.tabicon)
            }

            it.notifyItemRangeChanged(0, it.itemCount, "city_theme")
            it.notifyItemChanged(it.getSelectedPosition(), "indicator_theme")
        }
    }

    /**
     * If parsing either colour throws, the result is null, which the adapter receives just as when
     * there is no theme.
     */
    private fun createThemeDrawable(theme: HomeHeadThemeConfig): Drawable? {
        var drawable: Drawable? = null
        try {
            val startColor = ColorUtil.parseColor(theme.tabselectcolorl)
            val endColor = ColorUtil.parseColor(theme.tabselectcolorr)
            drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
        } catch (ex: Exception) {
            // invalid theme colors: no drawable
        }
        return drawable
    }

    /**
     * Two items count as the same when they have the same runtime class, and their contents count
     * as the same when equals says so. A null old list has size 0, so every new item is dispatched
     * as an insertion.
     */
    private class TabDiffCallback(private val oldList: List<HomeTopTabModel>?, private val newList: List<HomeTopTabModel>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition)?.javaClass == newList[newItemPosition].javaClass
        }

        override fun getOldListSize(): Int {
            return oldList?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition)?.equals(newList[newItemPosition])
                    ?: false
        }
    }

    /**
     * Scrolls so the target tab ends up centred instead of aligned to an edge. The duration is
     * twice the usual deceleration time, and when the computed time is 0 the action is left
     * unchanged.
     */
    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
            val manager = layoutManager!!
            val dx: Int = calculateDistanceToCenter(manager, targetView, getOrientationHelper(layoutManager!!)!!)
            val time: Int = calculateTimeForDeceleration(dx) * 2
            if (time > 0) {
                if (layoutManager!!.canScrollVertically()) {
                    action.update(0, dx, time, mDecelerateInterpolator)
                } else {
                    action.update(dx, 0, time, mDecelerateInterpolator)
                }
            }
        }

        private fun calculateDistanceToCenter(
            layoutManager: RecyclerView.LayoutManager,
            child: View,
            helper: OrientationHelper
        ): Int {
            // For example, a child starting at 100 with width 60 has its centre at 130. Against a
            // padded area starting at 0 with totalSpace 400, the centre is 200, giving dx = -70, a
            // scroll back toward the start.
            val childCenter: Int = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            // With clipToPadding, the centre of the padded area is used; otherwise it is half of
            // the helper's end.
            val containerCenter: Int = if (layoutManager.clipToPadding) {
                helper.startAfterPadding + helper.totalSpace / 2
            } else {
                helper.end / 2
            }
            return childCenter - containerCenter
        }

        /**
         * Returns a vertical or horizontal helper to match the direction the layout manager can
         * scroll, and null if it scrolls neither way.
         */
        private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
            var orientationHelper: OrientationHelper? = null
            if (layoutManager.canScrollVertically()) {
                orientationHelper = OrientationHelper.createVerticalHelper(layoutManager)
            } else if (layoutManager.canScrollHorizontally()) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            return orientationHelper
        }
    }
}
