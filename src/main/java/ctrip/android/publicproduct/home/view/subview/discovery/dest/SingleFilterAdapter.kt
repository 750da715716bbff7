/*
 * A RecyclerView adapter that shows entries as labels and keeps at most one of them selected.
 * setItems replaces the entries. Each bind colors a label by whether its id equals selectedId, and
 * also wires a click handler on the row. A tap either clears the selection or moves it, reports
 * the result to the listener, then redraws every row. setItems does not notify the adapter itself,
 * so callers must refresh it afterwards.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ctrip.android.publicproduct.home.view.model.bimodel.BiTitledEntry

class SingleFilterAdapter : RecyclerView.Adapter<SingleFilterAdapter.DestinationViewHolder>() {

    private val items = mutableListOf<BiTitledEntry>()
    private val itemsById = mutableMapOf<String, BiTitledEntry>()

    /**
     * Setting this from outside does not redraw rows until the adapter is notified.
     */
    var selectedId: String? = null

    private var selectionListener: ((String?) -> Unit)? = null

    fun setOnSelectionListener(listener: (String?) -> Unit) {
        selectionListener = listener
    }

    override fun onBindViewHolder(holder: DestinationViewHolder?, position: Int) {
        bindItemView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): DestinationViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    private fun bindItemView(holder: DestinationViewHolder?, position: Int) {
        val item = items[position]
        holder?.label?.text = item.subtitle
        if (item.id == selectedId) {
            holder?.label?.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder?.label?.setBackgroundResource(R.drawable.home_card_btn_bg_3u)
        } else {
            holder?.label?.setTextColor(Color.parseColor("#FF222222"))
            holder?.label?.setBackgroundResource(R.drawable.home_card_btn_bg_1u)
        }
        holder?.container?.setOnClickListener {
            // The listener runs before selectedId changes, so inside it selectedId still holds the
            // previous id.
            if (item.id == selectedId) {
                selectionListener?.invoke(null)
                selectedId = null
            } else {
                selectionListener?.invoke(item.id)
                selectedId = item.id
            }
            // A full redraw is needed so the previously selected row loses its highlight as well.
            notifyDataSetChanged()
        }
    }

    private fun createItemViewHolder(parent: ViewGroup?, viewType: Int): DestinationViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.home_layout_filter_month_item, parent, false)
        return DestinationViewHolder(view)
    }

    class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label = itemView.findViewById(R.id.month_value_tv) as TextView
        val container = itemView.findViewById(R.id.month_value_cl) as FrameLayout
    }

    fun setItems(value: MutableList<BiTitledEntry>) {
        items.clear()
        itemsById.clear()
        items.addAll(value)
        // If two entries share an id, the later one wins in the map.
        value.forEach { destinationItem ->
            itemsById.put(destinationItem.id, destinationItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
