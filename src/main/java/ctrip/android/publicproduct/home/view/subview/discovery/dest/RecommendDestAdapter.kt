/*
 * Lists the recommended destinations as selectable chips, each showing its recommendation reason.
 * Items come from setItems, which does not notify the adapter, so the caller refreshes it
 * afterwards. selectedPosition decides which chip is highlighted; a tap on a different chip moves
 * the highlight, rebinds all items and then hands that destination to the click listener.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest

class RecommendDestAdapter : RecyclerView.Adapter<RecommendDestAdapter.RecommendDestViewHolder>() {

    private var onItemClickListener: ((DiscoveryRecommendDest) -> Unit)? = null

    /**
     * -1 highlights no chip; it can be set from outside, but setting it alone does not redraw the
     * items.
     */
    var selectedPosition: Int = -1

    private val items = mutableListOf<DiscoveryRecommendDest>()

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * have no effect here.
     */
    fun setItems(value: List<DiscoveryRecommendDest>) {
        items.clear()
        items.addAll(value)
    }

    fun setOnItemClickListener(listener: (DiscoveryRecommendDest) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendDestViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_discovery_item_rec_dest_layout, parent, false)
        return RecommendDestViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecommendDestViewHolder, position: Int) {
        val dest = items.get(position)

        holder.textView.text = dest.recommendationReason

        if (selectedPosition == position) {
            holder.textView.setBackgroundResource(R.drawable.home_discovery_rec_dest_check_background)
            holder.textView.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            holder.textView.setBackgroundResource(R.drawable.home_discovery_rec_dest_uncheck_background)
            holder.textView.setTextColor(Color.parseColor("#FF222222"))
        }

        // Tapping the chip that is already selected does nothing, so a recommendation cannot be
        // deselected here; the highlight is updated before the listener runs.
        holder.textView.setOnClickListener {
            if (selectedPosition != position) {
                selectedPosition = position
                notifyDataSetChanged()
                onItemClickListener?.invoke(dest)
            }
        }
    }

    /**
     * Holds only the label, which is both the styled chip and the click target.
     */
    class RecommendDestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<View>(R.id.item_home_discovery_dest_rec_title) as TextView
    }
}
