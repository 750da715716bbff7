/*
 * Hosts a two-column RecyclerView of blocks and implements HomeSecondContract. showBlockViews
 * gives the adapter only the items of the first block, then checks after 200 ms whether the view
 * is on screen and, if so, logs exposure. isLogged makes setIsVisible log at most once per
 * showBlockViews call. onResume and onPause are forwarded to the attached view holders that
 * implement HomeSecondLifecycleHolder, and nothing is forwarded while this view or the list is
 * GONE. GridSpacingDecoration splits the item margin between the two columns.
 */
package ctrip.android.publicproduct.home.secondpage.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.secondpage.contract.HomeSecondContract
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondBlockModel
import ctrip.android.publicproduct.home.secondpage.view.adapter.HomeSecondBlockAdapter
import ctrip.android.publicproduct.home.secondpage.view.style.HomeSecondBaseViewHolder
import ctrip.android.publicproduct.home.secondpage.view.style.HomeSecondLifecycleHolder
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

class HomeSecondView : FrameLayout, HomeSecondContract {

    private val blockRecyclerView: RecyclerView
    private val blockAdapter: HomeSecondBlockAdapter

    /**
     * Set by setIsVisible after exposure is logged, and reset to false by each showBlockViews call
     * so the new items can be logged again.
     */
    var isLogged: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // inflate view
        LayoutInflater.from(context).inflate(R.layout.home_second_resource_view, this, true)

        blockRecyclerView = findViewById(R.id.home_scenery_block_views)
        blockAdapter = HomeSecondBlockAdapter()

        blockRecyclerView.apply {
            isNestedScrollingEnabled = true

            layoutManager = GridLayoutManager(context, 2)
            adapter = blockAdapter
            addItemDecoration(GridSpacingDecoration())
        }
    }

    /**
     * data must hold at least one block because data[0] is read. Blocks after the first are
     * ignored.
     */
    override fun showBlockViews(data: List<HomeSecondBlockModel>) {
        isLogged = false
        blockAdapter.setItems(data[0].items)
        // The check runs 200 ms after the adapter update. isLogged is read again inside the
        // callback because setIsVisible may already have logged in the meantime.
        ThreadUtils.runOnUiThread({
            if (!isLogged && HomeTrackUtil.isVisibleOnScreen(this)) {
                setIsVisible(true)
            }
        }, 200)
    }

    fun dismiss() {
        visibility = GONE
    }

    /**
     * 当前可见
     */
    override fun onResume() {
        if (visibility == GONE) return
        // life cycle
        if (blockRecyclerView.visibility == VISIBLE) {
            // Only attached children are visited, so holders scrolled off screen or not yet laid
            // out get no resume call.
            val count = blockRecyclerView.childCount
            for (index in 0 until count) {
                val view = blockRecyclerView.getChildAt(index)
                val holder = blockRecyclerView.getChildViewHolder(view)
                if (holder is HomeSecondLifecycleHolder) {
                    holder.resume()
                }
            }
        }
    }

    /**
     * 当前不可见
     */
    override fun onPause() {
        if (visibility == GONE) return
        // life cycle
        if (blockRecyclerView.visibility == VISIBLE) {
            val count = blockRecyclerView.childCount
            for (index in 0 until count) {
                val view = blockRecyclerView.getChildAt(index)
                val holder = blockRecyclerView.getChildViewHolder(view)
                if (holder is HomeSecondLifecycleHolder) {
                    holder.pause()
                }
            }
        }
    }

    /**
     * Passing false does nothing and does not reset isLogged. Only showBlockViews clears it.
     */
    fun setIsVisible(visible: Boolean) {
        if (!this.isLogged && visible) {
            this.isLogged = true
            val count = blockRecyclerView.childCount
            for (index in 0 until count) {
                val view = blockRecyclerView.getChildAt(index)
                val holder = blockRecyclerView.getChildViewHolder(view)
                if (holder is HomeSecondBaseViewHolder) {
                    holder.logExposure()
                }
            }
        }
    }

    fun setTheme(theme: Map<String, String>?) {
        blockAdapter.setTheme(theme)
    }

    class GridSpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * Half the item margin goes on each side of the gap between the columns.
         */
        private val spacing = HomeViewUtil.getDimensionPixelSize(R.dimen.ctpublic_common_home_item_margin) / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            outRect.apply {
                // With a 16px margin, spacing is 8. The right column (span index 1) gets 8px on
                // its left and the left column gets 8px on its right, which makes a 16px gutter
                // and leaves the outer edges at 0. The cast requires GridLayoutManager layout
                // params, which the layout manager set in the constructor provides.
                if ((view.layoutParams as GridLayoutManager.LayoutParams).spanIndex == 1) {
                    left = this@GridSpacingDecoration.spacing
                } else {
                    right = this@GridSpacingDecoration.spacing
                }
            }
        }
    }

    class PlaceholderViewHolder(itemView: View) : HomeSecondBaseViewHolder(itemView) {
        override fun getAnchorView(): View? {
            return null
        }
    }
}
