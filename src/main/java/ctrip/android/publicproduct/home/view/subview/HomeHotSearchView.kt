/*
 * Shows a titled, horizontally scrolling strip of hot-search items with an edge shadow and
 * ad-exposure logging. The init block inflates the layout, wires the RecyclerView to a
 * HomeHotSearchAdapter and adds a scroll listener that toggles the shadow. setData resets the
 * scroll position and replaces the adapter items. Changing isInSight turns adapter tracking on or
 * off, and becoming visible also reports a show event for every attached child whose tag is a
 * String monitor URL.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.adapter.HomeHotSearchAdapter
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.LogUtil

/**
 * 热搜控件
 */
class HomeHotSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        const val TAG = "HomeHotSearchView"
    }

    private val titleTv: TextView
    private val recyclerView: RecyclerView
    private val adapter = HomeHotSearchAdapter()
    private val shadowView: View

    init {
        LayoutInflater.from(context).inflate(553844966, this, true)
        titleTv = findViewById(R.id.home_hot_search_title_tv)
        shadowView = findViewById(R.id.home_hot_search_shadow_view)
        recyclerView = findViewById(R.id.home_hot_search_rv)
        // With no item animator, the notifyDataSetChanged in setData rebinds rows without change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // 最后一项未完全可见时显示阴影
                val shadowShow =
                    manager.findLastCompletelyVisibleItemPosition() >= adapter.itemCount - 1
                shadowView.visibility = if (shadowShow) View.GONE else View.VISIBLE
            }
        })
    }

    fun setData(data: HomeHotSearchResponse) {
        titleTv.text = data.title
        // Jump back to the first item before swapping the data, so a new list never opens partway
        // through from the previous scroll offset.
        recyclerView.layoutManager.let {
            if (it is LinearLayoutManager) {
                it.scrollToPositionWithOffset(0, 0)
            }
        }
        adapter.setItems(data.items)
        adapter.notifyDataSetChanged()
    }

    var isInSight = true
        set(value) {
            // Only a real change acts, so repeated assignments of the same value neither re-log
            // exposures nor toggle adapter tracking again.
            if (field != value) {
                if (value) {
                    logAdShow()
                }
                adapter.setTrackEnabled(value)
                field = value
            }
        }

    fun logAdShow() {
        LogUtil.d(TAG, "logAdShow")
        // Only children currently attached to the RecyclerView are visited, so items scrolled off
        // screen or not yet laid out get no show event here.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val monitorUrl = child.tag
            if (monitorUrl is String) {
                HomeTrackUtil.sendAdMonitorShow(monitorUrl)
            }
        }
    }
}
