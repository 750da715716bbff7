/*
 * Renders six fixed price buckets as toggle chips and reports the single chosen bucket. Each bind
 * looks up its bucket by position, builds the label through PriceFormatter and styles the chip by
 * selectedPosition. A tap toggles selectedPosition, calls the listener and redraws all rows.
 * setSelectedPosition only stores the index, so a refresh is needed to show it.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ctrip.android.publicproduct.R

/**
 * @description 价格筛选适配器
 */
class PriceFilterAdapter : RecyclerView.Adapter<PriceFilterAdapter.PriceViewHolder>() {

    /**
     * Keys are row positions 0 to 5, so getItemCount and the lookup in onBindViewHolder rely on
     * the keys staying contiguous from 0. A max of -1 marks the open-ended top bucket.
     */
    val priceRanges = mutableMapOf(
        0 to PricePair(0, 1000),
        1 to PricePair(1000, 3000),
        2 to PricePair(3000, 5000),
        3 to PricePair(5000, 7000),
        4 to PricePair(7000, 10000),
        5 to PricePair(10000, -1)
    )
    /**
     * -1 means no bucket is selected.
     */
    private var selectedPosition: Int = -1
    private var selectionListener: ((Int, Int, Int) -> Unit)? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectionListener(listener: (Int, Int, Int) -> Unit) {
        selectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        return PriceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_dpc_item_dest_filter, parent, false))
    }

    override fun getItemCount(): Int {
        return priceRanges.size
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        // The !! throws if a position has no key in priceRanges.
        val range = priceRanges[(position)]!!
        Calendar.getInstance().add(Calendar.MONTH, position)
        // Arguments go in max, min order to match formatRange's parameters; for example
        // PricePair(3000, 5000) gives 3-5千.
        val label = PriceFormatter.formatRange(range.max, range.min)
        holder.labelView.text = label
        if (selectedPosition == position) {
            holder.labelView.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder.labelView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg)
        } else {
            holder.labelView.setTextColor(Color.parseColor("#FF222222"))
            holder.labelView.setBackgroundResource(R.drawable.i_dpc_filter_bt_bg_unselected)
        }
        holder.container.setOnClickListener {
            // Tapping the selected chip clears it and sends -1 for all three values. Otherwise the
            // listener gets the position and the bucket bounds, with max -1 for the last bucket.
            if (selectedPosition == position) {
                selectedPosition = -1
                selectionListener?.invoke(-1, -1, -1)
            } else {
                selectedPosition = position
                selectionListener?.invoke(selectedPosition, range.min, range.max)
            }
            // A full refresh is needed so the previously selected chip is restyled as unselected.
            notifyDataSetChanged()
        }
    }

    class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById(R.id.tvLabel)
        val container: FrameLayout = itemView.findViewById(R.id.fl_container)
    }

    data class PricePair(val min: Int, val max: Int)

    companion object PriceFormatter {

        /**
         * Builds a label in thousands and ten-thousands: (1000, 0) gives 0-1千, (10000, 7000) gives
         * 7千-1万, (-1, 10000) gives 1万以上, and a min of -1 gives an empty string. Integer division
         * drops any remainder below 1000.
         */
        fun formatRange(max: Int, min: Int): String {
            val builder = StringBuilder()
            if (min != -1) {
                if (min < 10000) {
                    builder.append((min / 1000))
                    if (max >= 10000) {
                        val qian = ((max % 10000) / 1000)
                        builder.append("千-").append((max / 10000)).append("万")
                        if (qian != 0) {
                            builder.append(qian).append("千")
                        }
                    } else {
                        builder.append("-").append((max / 1000)).append("千")
                    }
                } else {
                    builder.append("1万以上")
                }
            }
            return builder.toString()
        }
    }

}
