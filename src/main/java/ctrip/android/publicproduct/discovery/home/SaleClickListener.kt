/*
 * Handles a tap on a sale item: it opens the item's link through the throttled navigator, then
 * logs the layout and the item position.
 */
package ctrip.android.publicproduct.discovery.home

import android.view.View

import ctrip.android.publicproduct.home.HomeNavigator
import ctrip.android.publicproduct.home.view.model.HomeSaleLayoutModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

import java.util.LinkedHashMap

internal class SaleClickListener(
    private val item: HomeSaleLayoutModel.SaleItem,
    private val layout: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        HomeNavigator.openUrlThrottled(view.context, item.linkUrl)
        // LinkedHashMap keeps layout before position in the logged parameters.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["layout"] = layout
        params["position"] = item.position
        HomeTrackUtil.logAction("c_discovery_list_spec", params)
    }
}
