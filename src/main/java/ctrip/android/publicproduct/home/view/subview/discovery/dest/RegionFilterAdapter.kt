/*
 * Shows region chips and tracks at most one selected region by id. Rows are styled by comparing
 * each region's id with selectedId, and a tap toggles that id, tells the listener, then redraws
 * every row. setRegions and setSelectedId store values without refreshing, so callers must notify
 * the adapter after calling them.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel

/**
 * @description 区域筛选适配器
 */
class RegionFilterAdapter : RecyclerView.Adapter<RegionFilterAdapter.RegionViewHolder>() {
    private val regions = mutableListOf<RegionInfoModel>()
    /**
     * Filled alongside regions in setRegions. When two regions share an id, the later one wins in
     * this map while both stay in the list.
     */
    private val regionsById = mutableMapOf<String, RegionInfoModel>()
    private var selectedId: String? = null
    private var selectionListener: ((String?) -> Unit)? = null

    fun setRegions(value: List<RegionInfoModel>) {
        regions.clear()
        regionsById.clear()
        regions.addAll(value)
        value.forEach {
            regionsById[it.id] = it
        }
    }

    fun getSelectedId(): String? {
        return selectedId
    }

    fun setSelectedId(id: String?) {
        selectedId = id
    }

    fun setSelectionListener(listener: (String?) -> Unit) {
        selectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        return RegionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_dpc_item_dest_filter, parent, false))
    }

    override fun getItemCount(): Int {
        return regions.size
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val region = regions[position]
        holder.nameView.text = region.name
        // Matching is by id, so regions with duplicate ids are highlighted together.
        if (region.id == selectedId) {
            holder.nameView.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder.nameView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg)
        } else {
            holder.nameView.setTextColor(Color.parseColor("#FF222222"))
            holder.nameView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg_unselected)
        }
        holder.container.setOnClickListener {
            // The listener runs before selectedId changes, so a getSelectedId call from inside it
            // still returns the previous id. Null is sent when the tapped region was already
            // selected.
            if (region.id == selectedId) {
                selectionListener?.invoke(null)
                setSelectedId(null)
            } else {
                selectionListener?.invoke(region.id)
                setSelectedId(region.id)
            }
            notifyDataSetChanged()
        }
    }

    class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvLabel)
        val container: FrameLayout = itemView.findViewById(R.id.fl_container)
    }

}
