/*
 * A RecyclerView adapter that shows three month chips: the current month and the next two. It
 * tracks one selected position, where -1 means none. Tapping a chip toggles it, reports the new
 * position (-1 after a deselect) to the listener and rebinds every item.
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

class FilterMonthAdapter() : RecyclerView.Adapter<FilterMonthAdapter.MonthViewHolder>() {

    /**
     * Only the size of this list is read; each position itself is the month offset from now.
     */
    private val months = mutableListOf(0, 1, 2)
    private var selectedPosition = -1
    private var onMonthSelected: ((Int) -> Unit)? = null

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Does not refresh the items, so the caller must notify the adapter for the highlight to
     * change.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setOnMonthSelectedListener(listener: (Int) -> Unit) {
        onMonthSelected = listener
    }

    override fun getItemCount(): Int {
        return months.size
    }

    /**
     * The label is computed at bind time from the offset. Calendar.MONTH is zero-based, hence the
     * +1, and offset 2 from month 11 shows "1月".
     */
    override fun onBindViewHolder(holder: MonthViewHolder?, position: Int) {
        val baseCalendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, position)
        }
        val monthValue = baseCalendar.get(Calendar.MONTH) + 1
        holder?.getMonthText()?.text = "${monthValue}月"
        if (selectedPosition == position) {
            holder?.getMonthText()?.setTextColor(Color.parseColor("#FFFFFFFF"))
            holder?.getMonthText()?.setBackgroundResource(553779387)
        } else {
            holder?.getMonthText()?.setTextColor(Color.parseColor("#FF222222"))
            holder?.getMonthText()?.setBackgroundResource(553779388)
        }
        // The captured position stays valid because each click calls notifyDataSetChanged, which
        // rebinds every chip.
        holder?.getContainer()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectedPosition == position) {
                    selectedPosition = -1
                } else {
                    selectedPosition = position
                }
                onMonthSelected?.invoke(selectedPosition)
                notifyDataSetChanged()

            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(553844974, parent, false)
        return MonthViewHolder(view)
    }

    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val monthText: TextView
        private val container: FrameLayout

        fun getMonthText(): TextView {
            return monthText
        }

        fun getContainer(): FrameLayout {
            return container
        }

        init {
            monthText = itemView.findViewById(554370186) as TextView
            container = itemView.findViewById(554370185) as FrameLayout
        }
    }
}
