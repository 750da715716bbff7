/*
 * Shows destination rankings in a horizontal RecyclerView inflated from a merge layout. Item width
 * is derived from the screen width, and each setData call logs an exposure trace for every
 * ranking.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.home.view.model.DiscoveryDestRank
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

/**
 * @Description
 * 发现页 旅游指南 view
 *
 */
class HomeDiscoveryTravelTopView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    private val recyclerView : RecyclerView

    private val adapter = DestRankAdapter()

    init {

        recyclerView =  LayoutInflater.from(ctx)
            .inflate(R.layout.merge_view_discovery_travel_top, this, true)
            .findViewById<View>(R.id.home_discovery_dest_rank_recycler_view) as RecyclerView

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }


    fun setScreenWidth(width: Int?) {
        width?.let {
            // Same split as the hot-play row: the width minus 46 dp, divided across three visible
            // items. A null width keeps the previous value.
            val size = (it - ResoucesUtils.getPixelFromDip(context, 46f)) / 3
            adapter.itemWidth = size
        }
    }

    fun setData(list: List<DiscoveryDestRank>) {
        adapter.items = list.toMutableList()
        adapter.notifyDataSetChanged()
        // Traces are logged on every call, so setting the same data twice logs it twice. Each
        // trace carries the reason id and ranking type.
        adapter.items.forEach {
            val map = mutableMapOf<String, Any?>()
            map["id"] = it.reasonId
            map["type"] = it.rankingType
            HomeTrackUtil.logTrace("o_discovery_inspiration_list", map)
        }
    }
}
