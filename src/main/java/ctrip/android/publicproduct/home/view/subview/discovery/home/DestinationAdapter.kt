/*
 * Binds DiscoveryCard items into cards with square covers for a RecyclerView, and sends taps
 * either to DiscoveryDestActivity or to a web page. The owner passes the card width through
 * setItemWidth and the data through setItems. onBindViewHolder then sizes the cover and the root
 * from that width, fills in the texts and image, and attaches a click handler that logs the tap.
 * The width must be set before any bind, because every size calculation uses it with !!.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryCard
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestActivity
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil
import ctrip.android.view.h5.CtripH5Manager
import ctrip.business.ubt.CtripActionLogUtil

class DestinationAdapter : RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder>() {



    /**
     * Cover edge length in pixels. It is null until setItemWidth runs, and binding while it is
     * still null throws.
     */
    private var itemWidth : Int? = null;
    fun setItemWidth(width : Int?) {
        itemWidth = width;
    }
    /**
     * Adapter 数据
     */
    private val itemList = mutableListOf<DiscoveryCard>()
    fun getItems(): List<DiscoveryCard> = itemList

    /**
     * Replaces the backing list's contents in place. No change notification is sent here, so the
     * caller has to refresh the adapter afterwards.
     */
    fun setItems(value: List<DiscoveryCard>) {
        itemList.clear()
        itemList.addAll(value)
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): DestinationViewHolder {
        // destination card item layout
        val inflate = LayoutInflater.from(group?.context)
            .inflate(553844988, group, false)
        return DestinationViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: DestinationViewHolder?, position: Int){
        // The cast requires the cover's parent to be a FrameLayout. The cover is made square, e.g.
        // an itemWidth of 300 gives a 300 by 300 cover.
        val params = holder?.cover?.layoutParams as FrameLayout.LayoutParams
        params.width = itemWidth!!
        params.height = itemWidth!!
        holder.cover.layoutParams = params
        setWidthWithPadding(holder.root);
        val item: DiscoveryCard = itemList.get(position)
        // Only the first tag is shown. With no tags, both the tag text and the badge are hidden,
        // and the else branch resets holders that were recycled from a tagged card.
        if (item.tags.isNotEmpty()) {
            holder.title?.text = item.tags.get(0).text
            holder.title?.visibility = View.VISIBLE
            holder.badge?.visibility = View.VISIBLE
        }else {
            holder.title?.visibility = View.GONE
            holder.badge?.visibility = View.GONE
        }
        holder.subtitle?.text = item.title
        holder.footer?.text = item.subtitle
        ImageDisplayUtil.display(item.imageUrl, holder.cover)
        holder.root.setOnClickListener {
            // Destination cards open the destination screen with a one-element list built from the
            // card's id and title. Every other type opens item.url instead, and both paths are
            // logged afterwards.
            if (item.type == "destination") {
                val context = holder.root.context
                val intent = Intent(context, DiscoveryDestActivity::class.java)
                val cityId = item.id
                val cityName = item.title
                val dest = DiscoveryRecommendDest("",cityName,cityId, emptyList())
                intent.putParcelableArrayListExtra("recRest", ArrayList(listOf(dest)))
                context.startActivity(intent)
            }else {
                CtripH5Manager.openUrl(holder.root.context, item.url, null)
            }
            val monMap = mutableMapOf<String, String?>()
            monMap.put("id", item.id)
            monMap.put("type", item.type)
            CtripActionLogUtil.logCode("c_discovery_inspiration_list", monMap)
        }
    }

    private fun setWidthWithPadding(view: View?) {
        val params = view?.layoutParams
        params?.width = itemWidth!! + ResoucesUtils.dipToPixels(8f)
        view?.layoutParams = params
    }
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The casts are not safe casts, so a layout missing any of these ids throws when the holder is
     * created, despite the nullable field types.
     */
    class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val cover: ImageView? = itemView.findViewById<View>(R.id.discovery_inspiration_cover_imageview) as ImageView
        val title: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_bottom_title) as TextView
        val badge: ImageView? = itemView.findViewById<View>(R.id.discovery_inspiration_bottom_badge) as ImageView
        val subtitle: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_title) as TextView
        val footer: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_subtitle) as TextView

    }
}
