/*
 * Shows three month chips for the current month and the next two, labelled with the month number,
 * and lets the user pick one or none. A tap toggles the chip, reports the new selection to the
 * listener as a month offset or -1 when cleared, and rebinds every item so only the selected chip
 * is highlighted.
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

class MonthFilterAdapter : RecyclerView.Adapter<MonthFilterAdapter.MonthViewHolder>() {

    /**
     * -1 means no month is selected; any other value is both the adapter position and the month
     * offset passed to the listener.
     */
    var selectedIndex = -1
    private var onMonthSelectedListener: ((selectedMonthOffset: Int) -> Unit)? = null

    /**
     * Offsets from the current month; binding uses the position directly, so each value here must
     * equal its index.
     */
    private val months = mutableListOf(0, 1, 2)

    fun setOnMonthSelectedListener(listener: (selectedMonthOffset: Int) -> Unit) {
        onMonthSelectedListener = listener
    }

    override fun getItemCount(): Int {
        return months.size
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, position)
        // Calendar.MONTH counts from zero, hence the +1; offset 2 taken in the twelfth month gives
        // the label 2月.
        val monthStr = (calendar.get(Calendar.MONTH) + 1).toString() + "月"
        holder.textView.text = monthStr

        if (selectedIndex == position) {
            holder.textView.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder.textView.setBackgroundResource(R.drawable.home_discovery_month_filter_honor_shape)
        } else {
            holder.textView.setTextColor(Color.parseColor("#FF222222"))
            holder.textView.setBackgroundResource(R.drawable.home_discovery_month_filter_common_shape)
        }

        // Tapping the selected chip clears the selection; the whole list is refreshed because the
        // previously highlighted chip must be redrawn as well.
        holder.container.setOnClickListener {
            if (selectedIndex == position) {
                selectedIndex = -1
            } else {
                selectedIndex = position
            }
            onMonthSelectedListener?.invoke(selectedIndex)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_discovery_item_month_filter_layout, parent, false)
        return MonthViewHolder(view)
    }

    /**
     * Holds the month label and the container that receives the click.
     */
    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView = itemView.findViewById<View>(R.id.item_discovery_month_filter_title) as TextView

        val container: FrameLayout = itemView.findViewById<View>(R.id.item_discovery_month_filter_container) as FrameLayout
    }
}
