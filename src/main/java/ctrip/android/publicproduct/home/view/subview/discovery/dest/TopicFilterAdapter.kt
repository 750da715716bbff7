/*
 * Shows topic chips that allow any number of topics to be selected at once, tracked as a list of
 * ids. A tap adds or removes the topic's id, passes the list to the listener and redraws all rows.
 * Each bind colors the chip by whether its id is in that list.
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
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel

/**
 * @description 主题筛选适配器
 */
class TopicFilterAdapter : RecyclerView.Adapter<TopicFilterAdapter.TopicViewHolder>() {
    private val topics = mutableListOf<TopicInfoModel>()
    /**
     * This list is public and mutable, so outside code can change the selection directly. The view
     * updates only after a notify.
     */
    val selectedIds = mutableListOf<String>()
    private var selectionListener: ((List<String>) -> Unit)? = null

    fun setTopics(value: List<TopicInfoModel>) {
        topics.clear()
        topics.addAll(value)
    }

    fun setSelectedIds(value: List<String>) {
        selectedIds.clear()
        selectedIds.addAll(value)
    }

    fun setSelectionListener(listener: (List<String>) -> Unit) {
        selectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_dpc_item_dest_filter, parent, false))
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = topics[position]
        holder.nameView.text = topic.name
        // The click handler is set before the styling loop because the loop returns early for
        // selected topics.
        holder.container.setOnClickListener {
            if (selectedIds.contains(topic.id)) {
                selectedIds.remove(topic.id)
            } else {
                selectedIds.add(topic.id)
            }
            // The listener receives this same list, not a copy, so later taps change the list it
            // holds.
            selectionListener?.invoke(selectedIds)
            notifyDataSetChanged()
        }
        for (selectedId in this.selectedIds) {
            if (topic.id == selectedId) {
                holder.nameView.setTextColor(Color.parseColor("#FFFFFFFF"))
                holder.nameView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg)
                return
            }
        }
        // Reached only when no selected id matched, so this applies the unselected style.
        holder.nameView.setTextColor(Color.parseColor("#FF222222"))
        holder.nameView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg_unselected)
    }

    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvLabel)
        val container: FrameLayout = itemView.findViewById(R.id.fl_container)
    }

}
