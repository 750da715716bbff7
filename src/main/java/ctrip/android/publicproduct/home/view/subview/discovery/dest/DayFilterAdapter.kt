/*
 * RecyclerView adapter that shows a fixed row of trip lengths, from 2 to 15 days, as tappable
 * cells with at most one selected. onCreateViewHolder inflates each cell, and onBindViewHolder
 * passes it to bindDay. bindDay styles the cell from selectedDay and attaches a click handler.
 * That handler toggles the selection, reports it through the registered listener and then redraws
 * every cell.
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

import java.util.Calendar

class DayFilterAdapter : RecyclerView.Adapter<DayFilterAdapter.DayViewHolder>() {

    /**
     * Day counts shown in order, one cell per entry, so getItemCount is 14.
     */
    private val days: MutableList<Int> = mutableListOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15)
    /**
     * The value -1 means no day is selected; otherwise it holds a day count from days, not a
     * position.
     */
    private var selectedDay = -1
    private var onDaySelected: ((day: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {

        return createDayHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        bindDay(holder, position)
    }

    fun getSelectedDay(): Int {
        return selectedDay
    }

    /**
     * Only stores the value and does not redraw, so a caller changing it from outside must notify
     * the adapter itself.
     */
    fun setSelectedDay(day: Int) {
        selectedDay = day
    }

    fun setOnDaySelectedListener(listener: (day: Int) -> Unit) {
        onDaySelected = listener
    }

    override fun getItemCount(): Int {
        return days.size
    }

    fun bindDay(holder: DayViewHolder, position: Int) {

        val currDay = days[position]
        //获取当前日期
        val currDate = (Calendar.getInstance())
        //添加月份
        currDate.add(Calendar.MONTH, position)
        holder.dayText.text = currDay.toString() + "天"
        //选中颜色
        if (selectedDay == currDay) {
            holder.dayText.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder.dayText.setBackgroundResource(R.drawable.discovery_day_shape_bg_selected)
        } else {
            holder.dayText.setTextColor(Color.parseColor("#FF222222"))
            holder.dayText.setBackgroundResource(R.drawable.discovery_day_shape_bg)
        }

        //点击
        holder.dayContainer.setOnClickListener {
            // Tapping the selected day clears it: with 5 selected, tapping 5 sends -1 to the
            // listener, while tapping 7 sends 7.
            if (selectedDay == currDay) {
                setSelectedDay(-1)
            } else {
                setSelectedDay(currDay)

            }
            onDaySelected?.invoke(selectedDay)
            // A full refresh is needed so the previously selected cell also loses its highlight,
            // not just the tapped one.
            notifyDataSetChanged()

        }

    }

    fun createDayHolder(parent: ViewGroup, viewType: Int): DayViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.discovery_day_item_layout, parent, false)
        return DayViewHolder(view)
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById<View>(R.id.discovery_day_text) as TextView
        val dayContainer: FrameLayout = itemView.findViewById<View>(R.id.discovery_day_container) as FrameLayout
    }

}
