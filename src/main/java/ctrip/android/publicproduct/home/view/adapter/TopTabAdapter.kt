/*
 * Shows a row of home top tabs, binding each HomeTopTabModel to a title, an optional icon, a
 * selection indicator and an optional background image. Selection is kept twice, as an index for
 * styling and as the tab object for click filtering. selectTab updates both and sends a "select"
 * payload so rows only restyle. Clicks on a tab other than the selected one go to onTabClick, and
 * clicks on the selected tab are logged as filtered. Show tracking runs once per model on bind,
 * and the ad link stored in the row's tag is reported each time the row attaches.
 */
package ctrip.android.publicproduct.home.view.adapter

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.UBTLogUtil

class TopTabAdapter() : RecyclerView.Adapter<TopTabAdapter.TabViewHolder>() {

    /**
     * Compared with the bound position to pick the style, so tab 0 looks selected before any
     * selectTab call.
     */
    private var selectedIndex: Int = 0

    /**
     * Stays null until selectTab runs, so until then every click, including one on tab 0, reaches
     * onTabClick.
     */
    private var selectedTab: HomeTopTabModel? = null


    /**
     * Assigning a list triggers no refresh by itself, because getItemCount and binding read it
     * directly.
     */
    var tabs : List<HomeTopTabModel>? = null



    // 添加点击事件监听
    var onTabClick: ((tab: HomeTopTabModel, position: Int) -> Unit)? = null




    /**
     * 是否上报
     */
    var reportEnabled = true

    /**
     * 选择的tab
     */
    fun selectTab(index: Int) {
        val lastSelected = selectedIndex
        selectedIndex = index
        // An out-of-range index makes get throw, so selectedTab becomes null while selectedIndex
        // keeps the index: no row is styled selected and every click passes.
        selectedTab = try {
            tabs?.get(index)
        }catch (e: Exception){
            null
        }

        // The "select" payload lets the payload bind only restyle the two rows, without reloading
        // images or listeners.
        notifyItemChanged(lastSelected, "select")
        notifyItemChanged(index, "select")
    }

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.home_top_tab_item_title_tv)
        val iconView: ImageView = itemView.findViewById(R.id.home_top_tab_item_icon_iv)
        val indicatorView: View = itemView.findViewById(R.id.home_top_tab_item_indicator_view)
        val backgroundView: ImageView = itemView.findViewById(R.id.home_top_tab_item_background_iv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_top_tab_item_layout, parent, false)
        return TabViewHolder(view)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int, payloads: MutableList<Any?>) {
        // An empty payload list means a full bind, and payloads other than "select" are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload == "select") {
                    updateTabStyle(holder, position == selectedIndex)
                }
            }
        }
    }

    override fun getItemCount() = tabs?.size ?: 0

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {

        // With no list the holder keeps whatever it showed before.
        val tab = tabs?.get(position) ?: return

        // The background-image callback may have hidden the title in a recycled holder, so it is
        // reset here.
        holder.titleView.visibility = View.VISIBLE

        if (tab.icon.isNullOrBlank()){
            holder.iconView.visibility = View.GONE
            // Clearing the drawable stops a recycled holder from showing the previous tab's icon.
            holder.iconView.setImageDrawable(null)
        }else{
            holder.iconView.visibility = View.VISIBLE
            CommonImageLoader.displayImageWithListener(tab.icon, holder.iconView, ImageOptionsUtil.createDefaultUnroundedOptions())
        }


        holder.titleView.text = tab.name

        holder.itemView.setOnClickListener {

            // The captured tab is compared with the model's equals. The position is read at click
            // time, since the row may have moved.
            if (tab != selectedTab){
                onTabClick?.invoke(tab, holder.adapterPosition)
            }else{
                UBTLogUtil.logDevTrace("home_top_tab_click_filter",
                    mapOf(
                        "lastTitle" to (selectedTab?.name ?: ""),
                        "lastId" to (selectedTab?.id ?: ""),
                        "clickTitle" to (tab.name ?: ""),
                        "clickId" to (tab.id ?: ""),
                    ))
            }
            // Click tracking and the ad click monitor are sent for filtered clicks too.
            HomeTrackUtil.trackTabClick(tab)

            tab.adMonitorLink?.let { linkUrl ->
                HomeTrackUtil.sendAdMonitorClick(linkUrl)
            }

        }

        updateTabStyle(holder, position == selectedIndex)

        val tabImage = tab.tabImage
        if (tabImage != null) {


            val lp = holder.backgroundView.layoutParams
            val imageHeightPx = DeviceUtil.getPixelFromDip(21f)

            // Width keeps the image's aspect ratio at a 21dp height. For example, if 21dp is 63px,
            // a 120x40 image gives 63*120/40 = 189px. Multiplying first avoids losing precision in
            // integer division.
            lp.width = imageHeightPx * tabImage.width / tabImage.height

            holder.backgroundView.layoutParams = lp




            holder.backgroundView.visibility = View.VISIBLE
            CommonImageLoader.displayImageWithListener(tabImage.url, holder.backgroundView,
                ImageOptionsUtil.createDefaultUnroundedOptions(), object : CommonImageLoader.DrawableLoadCallback {
                    // The title and icon are hidden only if the background is still visible when
                    // loading ends. INVISIBLE keeps their space, so the row does not shrink.
                    override fun onLoadingComplete(url: String?, view: ImageView?, drawable: Drawable?) {
                        // hide the title and icon once the background image is shown
                        if (view?.visibility == View.VISIBLE){
                            holder.titleView.visibility = View.INVISIBLE
                            if (holder.iconView?.visibility == View.VISIBLE){
                                holder.iconView.visibility = View.INVISIBLE
                            }
                        }
                    }

                })
        } else {
            // Clears and hides the image so a recycled holder drops the previous background.
            holder.backgroundView.setImageDrawable(null)
            holder.backgroundView.visibility = View.GONE
        }

        // Read back in onViewAttachedToWindow. Tabs without a link set null, so a recycled row
        // does not report an old link.
        holder.itemView.tag = tab.adMonitorLink
        // 记录标签曝光
        if (!tab.hasLog) {
            // The flag lives on the model, so rebinding the same instance does not repeat the show
            // event.
            tab.hasLog = true
            HomeTrackUtil.trackTabShow(tab)
        }
    }

    /**
     * Shared by the full bind and the "select" payload bind so both produce the same style.
     */
    private fun updateTabStyle(holder: TabViewHolder, isSelected: Boolean) {
        if (isSelected) {
            holder.indicatorView.visibility = View.VISIBLE
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            holder.indicatorView.visibility = View.GONE
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            holder.titleView.setTypeface(Typeface.DEFAULT)
        }

    }

    /**
     * Runs on every attach, after binding has set the tag, so a row scrolled back into view
     * reports its link again.
     */
    override fun onViewAttachedToWindow(holder: TabViewHolder) {
        if (reportEnabled) {
            val url = holder.itemView.tag as? String
            url?.let {
                HomeTrackUtil.sendAdMonitorShow(url)
            }
        }


    }
}
