/*
 * Lays out top tabs in at most two horizontal rows, each limited to the screen width minus 24dp.
 * setData fills the first row first, then the second, and stops adding tabs once one does not fit
 * in the second row. The items list is rebuilt on each call and holds only the tabs shown, in data
 * order, so an item's index equals its data index. setSelectedIndex and the click callback both
 * use that index. Setting isInSight from false to true re-sends ad impressions for the shown tabs
 * through logAdShow.
 */
package ctrip.android.publicproduct.home.view.subview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.LogUtil

class HomeTopTabLayoutC(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * -1 means no tab is selected, so the first click on any tab reaches onItemClickListener.
     */
    private var selectedIndex = -1
    private val items = ArrayList<HomeTopTabItemC>()
    private val itemSpacing = DeviceUtil.getPixelFromDip(8f)
    private val firstRow: LinearLayout
    private val secondRow: LinearLayout
    /**
     * Only a change from false to true logs ad impressions; setting the same value again does
     * nothing.
     */
    var isInSight: Boolean = true
        set(value) {
            if (field != value) {
                if (value) {
                    logAdShow()
                }
                field = value
            }
        }

    var onItemClickListener: ((model: HomeTopTabModel, index: Int) -> Unit)? = null

    companion object {
        const val TAG = "HomeTopTabLayoutC"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_top_tab_c, this, true)
        firstRow = findViewById(R.id.home_top_tab_1st_ll)
        secondRow = findViewById(R.id.home_top_tab_2nd_ll)
    }

    /**
     * This is the width each row may use; for example, on a 1080px screen at density 3 it is 1080
     * - 72 = 1008px.
     */
    private val holderWidth = FoldScreenHelper.getScreenWidth() - DeviceUtil.getPixelFromDip(24f)

    fun setData(data: List<HomeTopTabModel>, logShow: Boolean) {
        items.clear()
        firstRow.removeAllViews()
        secondRow.removeAllViews()
        var firstRowAvailable = true
        var canAddMore = true
        var firstRowCost = 0
        var secondRowCost = 0
        // All previous views and items are cleared above, so calling setData again replaces the
        // tabs rather than adding to them.
        for (i in 0 until data.size) {
            if (!canAddMore) break
            val model = data[i]
            val item = HomeTopTabItemC(context)
            item.setData(model)
            // The listener keeps this tab's own i and model; click tracking runs even when the tab
            // is already selected, but the outer callback does not.
            item.onSelectListener = {
                if (i != selectedIndex) {
                    onItemClickListener?.invoke(model, i)
                }
                HomeTrackUtil.trackTabClick(model)
            }
            var itemWidth = item.measureWidth()
            // The first tab always goes on the first row with no left margin, whatever its width.
            if (i == 0) {
                items.add(item)
                firstRow.addView(item, getItemLayoutParams())
                trackItem(model, logShow)
                firstRowCost += itemWidth
            } else {
                if (firstRowAvailable) {
                    // The spacing is counted ahead of the item. For example, cost 300 + width 200
                    // + spacing 24 = 524, which fits within 1008 and leaves the first row cost at
                    // 524.
                    val requiredSpace = itemWidth + firstRowCost + itemSpacing
                    LogUtil.d(TAG, "1 require space: $requiredSpace")
                    LogUtil.d(TAG, "holder width: $holderWidth")
                    if (requiredSpace <= holderWidth) {
                        items.add(item)
                        val layoutParams = getItemLayoutParams()
                        layoutParams.leftMargin = itemSpacing
                        firstRow.addView(item, layoutParams)
                        trackItem(model, logShow)
                        firstRowCost += itemWidth + itemSpacing
                    } else {
                        // The first tab that overflows starts the second row with no margin and
                        // closes the first row for good, even if later, narrower tabs would still
                        // fit there.
                        items.add(item)
                        val layoutParams = getItemLayoutParams()
                        secondRow.addView(item, layoutParams)
                        trackItem(model, logShow)
                        firstRowAvailable = false
                        secondRowCost += itemWidth
                    }
                } else {
                    // The second row follows the same rule; the first tab that does not fit sets
                    // canAddMore, and that tab and every later one are dropped.
                    val requiredSpace = secondRowCost + itemWidth + itemSpacing
                    LogUtil.d(TAG, "2 require space: $requiredSpace")
                    LogUtil.d(TAG, "holder width: $holderWidth")
                    if (requiredSpace <= holderWidth) {
                        items.add(item)
                        val params = getItemLayoutParams()
                        params.leftMargin = itemSpacing
                        secondRow.addView(item, params)
                        trackItem(model, logShow)
                        secondRowCost += itemWidth + itemSpacing
                    } else {
                        // can't show more tabs
                        canAddMore = false
                    }
                }
            }
        }
    }

    /**
     * Show tracking depends on logShow, but an ad monitor impression is sent on every setData for
     * any tab whose model has a link.
     */
    private fun trackItem(model: HomeTopTabModel, logShow: Boolean) {
        if (logShow) {
            HomeTrackUtil.trackTabShow(model)
        }
        val monitorLink = model.adMonitorLink
        monitorLink?.let {
            HomeTrackUtil.sendAdMonitorShow(monitorLink)
        }
    }

    private fun getItemLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * An index at or beyond items.size is ignored. A negative index deselects every tab and stores
     * that value.
     */
    fun setSelectedIndex(index: Int) {
        if (index < items.size) {
            items.forEachIndexed { i, item ->
                item.selected(index == i)
            }
            selectedIndex = index
        }
    }

    /**
     * This is public and is also called by the isInSight setter; it covers only the tabs that
     * setData actually placed.
     */
    fun logAdShow() {
        LogUtil.d(TAG, "logAdShow")
        items.forEach {
            it.logAdShow()
        }
    }
}
