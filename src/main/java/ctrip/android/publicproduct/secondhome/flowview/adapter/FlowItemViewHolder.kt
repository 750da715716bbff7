/*
 * Binds one flow card: its title, an optional logo, a cover image, a gradient background and an
 * embedded vertical list of product rows. bind builds one click lambda and gives it to both the
 * card and the inner FlowItemAdapter. A click on the card or on any row therefore opens
 * data.jumpUrl, logs the same click action and marks the same monitor click. FlowItemRowHolder and
 * FlowItemAdapter are inner classes, so each adapter belongs to one holder instance.
 */
package ctrip.android.publicproduct.secondhome.flowview.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.HomeNavigator
import ctrip.android.publicproduct.home.view.model.FlowItemModel
import ctrip.android.publicproduct.home.view.utils.HexColorUtil
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils
import ctrip.android.publicproduct.secondhome.flowview.filter.FlowCardHelper
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab

/**
 * 二级图文底部列表
 */
class FlowItemViewHolder(itemView: View) : FlowItemViewHolder2(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.flow_item_tv_title)
    private val logoView: View = itemView.findViewById(R.id.flow_item_iv_logo)
    private val coverView: ImageView = itemView.findViewById(R.id.flow_item_iv_cover)
    /**
     * This single adapter lives as long as the holder. Each bind swaps in a new listener and item
     * list instead of creating another adapter.
     */
    private val itemsAdapter: FlowItemAdapter = FlowItemAdapter()

    init {
        val itemsView: RecyclerView = itemView.findViewById(R.id.flow_item_items_view)
        val layoutManager = LinearLayoutManager(itemView.context)
        itemsView.layoutManager = layoutManager
        itemsView.adapter = itemsAdapter
        // With nested scrolling disabled, scroll gestures on the inner list are not passed to the
        // outer flow list.
        itemsView.isNestedScrollingEnabled = false
    }

    override fun bind(tab: CTFlowViewTopicTab, data: FlowItemModel) {
        // adapterPosition is read when the click happens rather than at bind time, so the logged
        // position is the holder's current place in the outer list.
        val clickListener: (View) -> Unit = { view ->
            HomeNavigator.openUrlAfterReset(view.context, data.jumpUrl)
            val currentPos = adapterPosition
            val actionMap = FlowCardHelper.buildLogMapWithExt(tab, data, currentPos)
            HomeTrackUtil.logAction("c_newflow_click", actionMap)
            FlowCardHelper.markMonitorClick(data.ext)
            if (!data.hasLogged()) {
                // The flag is set before the trace is logged, so c_2nd_block_show is sent from
                // this path only while the model is not yet marked as logged.
                data.setHasLogged(true)
                val traceMap = FlowCardHelper.buildLogMapWithExt(tab, data, currentPos)
                HomeTrackUtil.logTrace("c_2nd_block_show", traceMap)
            }
        }
        titleView.text = data.title
        // The logo is visible only when showLogo is exactly the string "1". A null or any other
        // value hides it.
        logoView.visibility = if ("1" == data.showLogo) View.VISIBLE else View.GONE
        itemsAdapter.setClickListener(clickListener)
        itemsAdapter.setItems(data.items)
        val options = ImageOptionsUtil.createColorDrawableOptions(null)
        CommonImageLoader.displayImage2(data.imageUrl, coverView, options)
        val bg = data.viewStyle?.background
        // The #C58B64 to #DCB188 pair is used in two cases: when there is no background style, and
        // when either color makes parseColor throw. In the second case both colors are replaced,
        // not just the bad one.
        val colors: Pair<Int, Int> = if (bg != null) {
            try {
                Pair(HexColorUtil.parseHexColor(bg.startcolor), HexColorUtil.parseHexColor(bg.endcolor))
            } catch (e: Exception) {
                Pair(Color.parseColor("#C58B64"), Color.parseColor("#DCB188"))
            }
        } else {
            Pair(Color.parseColor("#C58B64"), Color.parseColor("#DCB188"))
        }
        val gradientDrawable = GradientDrawable()
        // No orientation is set, so the GradientDrawable default of top to bottom applies, going
        // from the start color to the end color.
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.colors = intArrayOf(colors.first, colors.second)
        itemView.background = gradientDrawable
        setupItemView(itemView)
        // A new listener is set on every bind, replacing the one left on the recycled view by the
        // previous model.
        itemView.setOnClickListener(FlowClickListener(clickListener))
    }

    /**
     * 底部列表单条Item
     */
    inner class FlowItemRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.ll_title)
        val indexView: View = itemView.findViewById(R.id.ll_index_view)
        val coverView: ImageView = itemView.findViewById(R.id.ll_iv_cover)
        val splitView: View = itemView.findViewById(R.id.fl_top_divider)
    }

    /**
     * 结构化底部列表Adapter
     */
    inner class FlowItemAdapter : RecyclerView.Adapter<FlowItemRowHolder>() {
        /**
         * A null list gives zero rows. Null entries still count toward getItemCount, but
         * onBindViewHolder returns early for them.
         */
        private var items: List<FlowItemModel.ProductItemModel?>? = null
        private var clickListener: ((View) -> Unit)? = null

        /**
         * 设置数据并刷新
         */
        fun setItems(itemsList: List<FlowItemModel.ProductItemModel?>?) {
            this.items = itemsList
            // This is a full refresh: every visible row is rebound, with no diffing.
            notifyDataSetChanged()
        }

        /**
         * 设置点击监听回调
         */
        fun setClickListener(listener: ((View) -> Unit)?) {
            this.clickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowItemRowHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_flow_item_recycle_second_floor_item, parent, false)
            return FlowItemRowHolder(itemView)
        }

        override fun onBindViewHolder(holder: FlowItemRowHolder, position: Int) {
            val data = items ?: return
            val item = data[position] ?: return

            holder.titleView.text = item.text

            val coverOptions = ImageOptionsUtil.createRoundedOptionsPlain(
                ImageOptionsUtil.createRoundParams(DensityUtils.dipToPx(4f).toFloat())
            )
            // The cover is requested at 68×68 through FlowCardHelper and drawn with 4dp rounded
            // corners converted to pixels.
            val coverUrl = FlowCardHelper.resizeImageUrl(item.imageUrl, 68, 68)
            CommonImageLoader.displayImage2(coverUrl, holder.coverView, coverOptions)

            // Only the first row hides its top divider, so dividers appear between rows but not
            // above the list.
            if (position == 0) {
                holder.splitView.visibility = View.GONE
            } else {
                holder.splitView.visibility = View.VISIBLE
            }

            // Positions 0 to 2 get rank badge drawables. From position 3 on, resource 0 clears the
            // background, so a recycled row does not keep an old badge.
            when (position) {
                0 -> holder.indexView.setBackgroundResource(R.drawable.flow_ic_index_1)
                1 -> holder.indexView.setBackgroundResource(R.drawable.flow_ic_index_2)
                2 -> holder.indexView.setBackgroundResource(R.drawable.flow_ic_index_3)
                else -> holder.indexView.setBackgroundResource(0)
            }

            // When no listener has been set, null is passed, which removes any click handler left
            // on the recycled row.
            holder.itemView.setOnClickListener(clickListener?.let { FlowClickListener(it) })
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }
}
