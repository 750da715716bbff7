/*
 * Shows hot-play items in a horizontal RecyclerView inflated from a merge layout into this frame.
 * Item width comes from the screen width, and logTrace records one exposure trace per current
 * item.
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
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlaying
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

/**
 * @Description
 * 发现页 其他热玩 view
 *
 */
class HomeDiscoveryOtherPlayView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    private val recyclerView : RecyclerView

    private val adapter = DiscoveryHotAdapter()

    /**
     * Set by logTrace and never read or reset in this class.
     */
    var isMarkLogged = false

    init {

        recyclerView =  LayoutInflater.from(ctx)
            .inflate(R.layout.merge_view_discovery_hot_play, this, true)
            .findViewById<View>(R.id.home_discovery_hot_play_recycler_view) as RecyclerView

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }


    fun setScreenWidth(width: Int?) {
        width?.let {
            // Three items share the width minus 46 dp. For example, 1080 px with 46 dp at 138 px
            // gives (1080 - 138) / 3 = 314 per item. A null width leaves the previous item width.
            val size = (it - ResoucesUtils.getPixelFromDip(context, 46f)) / 3
            adapter.itemWidth = size
        }
    }

    fun setData(list: List<DiscoveryHotPlaying>) {
        // Copies the list into a mutable one and redraws the whole adapter.
        adapter.items = list.toMutableList()
        adapter.notifyDataSetChanged()
    }

    fun logTrace() {
        isMarkLogged = true
        // Logs one trace per item with its type id; an empty list logs nothing.
        adapter.items.forEach {
            val map = mutableMapOf<String, Any?>()
            map["type"] = it.typeId
            HomeTrackUtil.logTrace("o_discovery_inspiration_ing", map)
        }
    }


}
