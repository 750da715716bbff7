/*
 * A RecyclerView adapter that renders a fixed list of day counts as tappable labels such as "5天"
 * and keeps at most one of them selected. Each bind compares the item's day value with selectedDay
 * to choose its colours. It also installs a click handler that toggles the selection, reports the
 * new value to the listener and redraws every row.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import java.util.Calendar

class DestDayAdapter : RecyclerView.Adapter<DestDayAdapter.DayViewHolder>() {
    /**
     * Holds a day value, not a position. The value -1 means nothing is selected, and it can never
     * match an option because the options run from 2 to 15.
     */
    private var selectedDay = -1
    /**
     * There are 14 entries, so positions 0 to 13 map to days 2 to 15; for example, position 3
     * shows 5.
     */
    private val dayOptions: MutableList<Int> = mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15)
    private var listener: ((Int) -> Unit)? = null

    fun getSelectedDay(): Int {
        return this.selectedDay
    }

    /**
     * This does not refresh the list, so the caller must notify the adapter for the change to
     * appear.
     */
    fun setSelectedDay(day: Int) {
        this.selectedDay = day
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return dayOptions.size
    }

    override fun onBindViewHolder(holder: DayViewHolder?, position: Int) {
        val day = dayOptions[position]

        Calendar.getInstance().add(Calendar.MONTH, position)

        holder?.getDayText()?.text = "${day}天"

        if (this.selectedDay == day) {
            holder?.getDayText()?.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder?.getDayText()?.setBackgroundResource(ctrip.android.publicproduct.R.drawable.bg_discovery_inter_day_selected)
        } else {
            holder?.getDayText()?.setTextColor(Color.parseColor("#FF222222"))
            holder?.getDayText()?.setBackgroundResource(ctrip.android.publicproduct.R.drawable.shape_discovery_inter_day_unselected)
        }

        holder?.getDayLayout()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Tapping the selected day clears the selection, and tapping another day switches
                // to it. For example, with 5 selected, tapping 5 reports -1, while tapping 7
                // reports 7.
                if (this@DestDayAdapter.getSelectedDay() == day) this@DestDayAdapter.setSelectedDay(-1)
                else this@DestDayAdapter.setSelectedDay(day)

                this@DestDayAdapter.listener?.invoke(this@DestDayAdapter.getSelectedDay())
                // A full refresh is needed so the previously selected row is redrawn in its
                // unselected style.
                this@DestDayAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): DayViewHolder {
        // Passing parent with attachToRoot false keeps the layout params and leaves attaching the
        // view to RecyclerView.
        val view: View = LayoutInflater.from(parent?.context).inflate(ctrip.android.publicproduct.R.layout.item_day, parent, false)
        return DayViewHolder(view)
    }

    /**
     * The casts throw if item_day lacks these ids or they are other view types.
     */
    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getDayText(): TextView {
            return this.dayText
        }
        private val dayText: TextView = itemView.findViewById<View>(ctrip.android.publicproduct.R.id.tv_day) as TextView

        fun getDayLayout(): FrameLayout {
            return this.dayLayout
        }
        private val dayLayout: FrameLayout = itemView.findViewById<View>(ctrip.android.publicproduct.R.id.layout_day) as FrameLayout
    }
}
