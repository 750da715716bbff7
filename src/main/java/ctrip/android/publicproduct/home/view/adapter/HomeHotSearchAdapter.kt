/*
 * Binds hot search entries into RecyclerView rows, each with an icon, a title and a divider.
 * setItems only stores the list, so the caller must refresh the adapter. Binding puts each item's
 * ad monitor link in the row's tag; onViewAttachedToWindow reads that tag to send an exposure ping
 * when tracking is on. A trace log goes out once per item on its first bind, guarded by the item's
 * hasLog flag. A click opens the item's url and sends a click log, plus an ad monitor click when a
 * link exists.
 */
package ctrip.android.publicproduct.home.view.adapter

import ctrip.android.publicproduct.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.HomeNavigator
import ctrip.android.publicproduct.home.view.model.HomeHotSearchItem
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil

class HomeHotSearchAdapter : RecyclerView.Adapter<HomeHotSearchAdapter.HotSearchViewHolder>() {
    /**
     * Both the list and its entries may be null; a null list means zero rows.
     */
    private var items: List<HomeHotSearchItem?>? = null
    private var trackEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: HotSearchViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Fires on every attach, so a row scrolled back into view sends its exposure ping again.
     */
    override fun onViewAttachedToWindow(holder: HotSearchViewHolder) {
        trackExposure(holder)
    }

    /** 数据 */
    fun setItems(items: List<HomeHotSearchItem?>?) {
        this.items = items
    }

    fun setTrackEnabled(trackEnabled: Boolean) {
        this.trackEnabled = trackEnabled
    }

    /** create */
    private fun createHolder(parent: ViewGroup, viewType: Int): HotSearchViewHolder{
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_cell_hot_search, parent, false)
        return HotSearchViewHolder(itemView)
    }

    /** bind */
    private fun bindItem(holder: HotSearchViewHolder, position: Int) {
        // A null entry clears every field, listener and tag, because a recycled row would
        // otherwise keep the previous item's content and clicks.
        items?.let {
            val item = it[position]
            if (item == null) {
                holder.titleView.text = null
                holder.iconView.visibility = View.GONE
                holder.iconView.setImageDrawable(null)
                holder.itemView.setOnClickListener(null)
                holder.itemView.tag = null
                return
            }
            // A blank or null icon hides the image and clears any drawable left from a recycled
            // row.
            if (item.icon.isNullOrBlank()) {
                holder.iconView.visibility = View.GONE
                holder.iconView.setImageDrawable(null)
            } else {
                holder.iconView.visibility = View.VISIBLE
                val options = ImageOptionsUtil.createColorDrawableOptions(null)
                CommonImageLoader.displayImageWithListener(item.icon!!, holder.iconView, options)
            }
            holder.titleView.text = item.text
            // Only the last row hides its divider; with 5 items, position 4 has none.
            holder.dividerView.visibility = if (position != itemCount - 1) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(HotSearchClickListener(item, position))
            // trackExposure reads this tag; a null link leaves the tag null, so no exposure ping
            // is sent.
            holder.itemView.tag = item.adMonitorLink
            // hasLog lives on the item model, so rebinding the same item object does not repeat
            // the trace.
            if (!item.hasLog) {
                item.hasLog = true
                val log = item.extraLog
                // index is 1-based: position 0 is logged as 1.
                log.put("index", (position + 1))
                log.put("title", item.text)
                HomeTrackUtil.logTrace("131208", log)
            }
        }
    }
    /** 打点 */
    private fun trackExposure(holder: HotSearchViewHolder) {
        // setTrackEnabled(false) turns off exposure pings; the bind trace and click logs still
        // run.
        if (!trackEnabled) return
        val tag = holder.itemView.tag
        // Only a String tag counts, so null-entry rows and rows with no link send nothing.
        if (tag is String) {
            HomeTrackUtil.sendAdMonitorShow(tag)
        }
    }

    class HotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.home_hot_search_title)
        val iconView: ImageView = itemView.findViewById(R.id.home_hot_search_icon)
        val dividerView: View = itemView.findViewById(R.id.home_hot_search_divider)
    }

    /**
     * Captures the item and its position at bind time; the click log reports that position plus
     * one.
     */
    private class HotSearchClickListener(private val item: HomeHotSearchItem,
                                         private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            HomeNavigator.openUrlThrottled(v.context, item.url)
            val log = item.extraLog
            log.put("index", position + 1)
            log.put("title", item.text)
            HomeTrackUtil.logAction("131209", log)
            // The ad click ping is sent only when the item has a monitor link.
            if (item.adMonitorLink != null) {
                HomeTrackUtil.sendAdMonitorClick(item.adMonitorLink!!)
            }
        }
    }
}
