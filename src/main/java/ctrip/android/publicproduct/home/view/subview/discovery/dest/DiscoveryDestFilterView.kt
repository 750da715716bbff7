/*
 * Horizontal filter bar with three tabs: interest, destination and time/budget. Each tab has a
 * title and an arrow, kept in index-aligned lists. After initData, a tab click reports the
 * previous and clicked indices to the listener and toggles which tab is open, which turns its
 * arrow. setTitle records a chosen value per tab. A non-empty title is shown in blue with the
 * selected arrow drawable, and an empty one falls back to the default label in dark text.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R

class DiscoveryDestFilterView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    //tab
    private val interestTab: LinearLayout
    private val destTab: LinearLayout
    private val timeTab: LinearLayout

    //箭头
    private val arrowViews = mutableListOf<ImageView>()
    //标题
    private val titleViews = mutableListOf<TextView>()
    /**
     * Entries align with titleViews, arrowViews and defaultTitles; an empty entry means nothing is
     * chosen for that tab.
     */
    private val titles = mutableListOf("", "", "")
    private val defaultTitles = listOf("兴趣点", "目的地", "时间/预算")
    private var titleClickListener: ((Int, Int) -> Unit)? = null
    /**
     * NONE (3) lies outside 0..2, so no arrow matches it and every tab counts as closed.
     */
    private var selectedIndex = NONE
    /**
     * Until initData runs, tab clicks are ignored entirely, including the listener.
     */
    private var initialized = false

    init {
        val view = LayoutInflater.from(ctx).inflate(R.layout.discovery_dest_filter_layout, this, true)
        //初始化箭头
        arrowViews.add(view.findViewById<View>(R.id.discovery_dest_filter_arrow1) as ImageView)
        arrowViews.add(view.findViewById<View>(R.id.discovery_dest_filter_arrow2) as ImageView)
        arrowViews.add(view.findViewById<View>(R.id.discovery_dest_filter_arrow3) as ImageView)
        //初始化标题
        titleViews.add(view.findViewById<View>(R.id.discovery_dest_filter_title1) as TextView)
        titleViews.add(view.findViewById<View>(R.id.discovery_dest_filter_title2) as TextView)
        titleViews.add(view.findViewById<View>(R.id.discovery_dest_filter_title3) as TextView)
        //带按钮的tab
        interestTab = view.findViewById<View>(R.id.discovery_dest_filter_interest) as LinearLayout
        destTab = view.findViewById<View>(R.id.discovery_dest_filter_dest) as LinearLayout
        timeTab = view.findViewById<View>(R.id.discovery_dest_filter_time) as LinearLayout

        interestTab.setOnClickListener { onTabClicked(INTEREST_INDEX) }
        destTab.setOnClickListener { onTabClicked(DEST_INDEX) }
        timeTab.setOnClickListener { onTabClicked(TIME_INDEX) }

        updateBackgrounds()
    }

    /**
     * 注册点击事件
     */
    fun setOnTitleClickListener(listener: (Int, Int) -> Unit) {
        titleClickListener = listener
    }

    /**
     * 初始化，默认没有箭头点击效果
     */
    fun initData() {
        initialized = true
    }

    /**
     * 控件恢复默认方向
     */
    fun resetFilter() {
        // Only closes the open tab; chosen titles stay and the listener is not called.
        selectedIndex = NONE
        updateArrows()
    }

    fun setTitle(index: Int, title: String) {
        // Indices outside 0..2 are ignored silently.
        if (index in INTEREST_INDEX..TIME_INDEX) {
            titles[index] = title
            updateTitles()
        }
    }

    private fun onTabClicked(index: Int) {
        if (initialized) {
            // The listener runs before the toggle, so it sees the old state. With tab 1 open,
            // tapping 2 gives (1, 2) and opens 2. Tapping 2 again gives (2, 2) and closes it.
            titleClickListener?.invoke(selectedIndex, index)
            if (selectedIndex == index) {
                selectedIndex = NONE
            } else {
                selectedIndex = index
            }

            updateArrows()
        }
    }

    private fun updateTitles() {
        // The arrow drawable also depends on whether a title is set, so it is refreshed together
        // with the text.
        updateBackgrounds()
        (INTEREST_INDEX..TIME_INDEX).forEach { index ->
            val title = titles[index]
            if (TextUtils.isEmpty(title)) {
                titleViews[index].setTextColor(Color.parseColor("#FF222222"))
                titleViews[index].text = defaultTitles[index]
            } else {
                titleViews[index].setTextColor(Color.parseColor("#FF19A0F0"))
                titleViews[index].text = title
            }
        }
    }

    private fun updateBackgrounds() {
        (INTEREST_INDEX..TIME_INDEX).forEach { index ->
            if (TextUtils.isEmpty(titles[index])) {
                arrowViews[index].setBackgroundResource(R.drawable.discovery_dest_filter_arrow)
            } else {
                arrowViews[index].setBackgroundResource(R.drawable.discovery_dest_filter_arrow_selected)
            }

        }
    }

    private fun updateArrows() {
        (INTEREST_INDEX..TIME_INDEX).forEach { index ->
            if (selectedIndex == index) {
                // The open tab's arrow is unrotated, and all others are turned 180 degrees.
                arrowViews[index].rotation = 0f
            } else {
                arrowViews[index].rotation = 180f
            }
        }
    }

    companion object {
        val INTEREST_INDEX = 0
        /**
         * Index constants; DEST_INDEX and TIME_INDEX can be reassigned only inside this class.
         */
        var DEST_INDEX = 1
            private set
        var TIME_INDEX = 2
            private set
        private var NONE = 3
    }

}
