/*
 * Shows DiscoveryHotPlayingItem entries in a RecyclerView as one of two card layouts, chosen by
 * each item's type. getItemViewType maps "photo" and "onair" to view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder dispatches on the holder class to a bind
 * helper. Both helpers size the cover and root from the width given to setItemWidth, display the
 * image and texts, and on tap open item.url and log the item's type. setItemWidth and setItems
 * must both be called before the list is bound.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayingItem
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil
import ctrip.android.view.h5.CtripH5Manager
import ctrip.business.ubt.CtripActionLogUtil

class DiscoveryInspirationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids. defaultViewType has no layout, and onCreateViewHolder throws
     * IllegalStateException for it, so each item's type has to be "photo" or "onair".
     */
    private val onAirViewType = 1;
    private val defaultViewType = 2;
    private var photoViewType = 0

    /**
     * Cover width in pixels. It is read with !! in both size helpers, so binding before
     * setItemWidth gets a non-null value throws.
     */
    private var itemWidth : Int? = null;
    fun setItemWidth(width : Int?) {
        itemWidth = width;
    }
    /**
     * Adapter 数据
     */
    private val itemList = mutableListOf<DiscoveryHotPlayingItem>()
    fun getItems(): List<DiscoveryHotPlayingItem> = itemList

    /**
     * Copies the given items into the backing list. No change notification is sent here, so the
     * caller must refresh the adapter.
     */
    fun setItems(value: List<DiscoveryHotPlayingItem>) {
        itemList.clear()
        itemList.addAll(value)
    }
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            photoViewType -> {
                val root =
                    LayoutInflater.from(parent?.context).inflate(R.layout.publicproduct_discovery_inspiration_photo_item, parent, false)
                PhotoViewHolder(root)
            }
            onAirViewType -> {
                val root =
                    LayoutInflater.from(parent?.context).inflate(R.layout.publicproduct_discovery_inspiration_on_air_item, parent, false)
                OnAirViewHolder(root)
            }
         else -> {
                throw IllegalStateException()
            }
        }
    }

    /**
     * Holders of any other class are left unbound. Only these two holder classes are created by
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                bindPhotoViewHolder(holder, position)
            }
            is OnAirViewHolder -> {
                bindOnAirViewHolder(holder, position)
            }
        }
    }

    private fun bindPhotoViewHolder(holder: PhotoViewHolder, position: Int) {
        setCoverSize(holder.cover);
        setWidthWithPadding(holder.root);
        val item: DiscoveryHotPlayingItem = itemList.get(position)
        val title: String = item.title
        // Photo titles get a "# " prefix, e.g. "Beach" is shown as "# Beach".
        holder.title?.text = "# $title"
        // The count and its layout appear only when count converts to a positive Int. Zero or less
        // hides the whole layout, and the else branch resets recycled holders.
        if (item.count.toInt() > 0) {
            holder.countLayout?.visibility = View.VISIBLE
            val count = item.count.toInt().toString()
            holder.subtitle?.text = count
        }else{
            holder.countLayout?.visibility = View.GONE
        }
        ImageDisplayUtil.display(item.imageUrl, holder.cover)
        holder.root.setOnClickListener {
            CtripH5Manager.openUrl(holder.root.context, item.url, null)
            // Only the item type is logged here, with no id.
            val monMap = mutableMapOf<String, String?>()
            monMap.put("type", item.type)
            CtripActionLogUtil.logCode("c_discovery_inspiration_ing", monMap)
        }
    }

    /**
     * On-air cards show title and subtitle as given and have no count layout. They are sized and
     * wired like photo cards.
     */
    private fun bindOnAirViewHolder(holder: OnAirViewHolder, position: Int) {
        setCoverSize(holder.cover);
        setWidthWithPadding(holder.root);
        val item: DiscoveryHotPlayingItem = itemList.get(position)
        val title: String = item.title
        holder.title?.text = title
        val subtitle: String = item.subtitle
        holder.subtitle?.text = subtitle
        ImageDisplayUtil.display(item.imageUrl, holder.cover)
        holder.root.setOnClickListener {
            CtripH5Manager.openUrl(holder.root.context, item.url, null)
            val monMap = mutableMapOf<String, String?>()
            monMap.put("type", item.type)
            CtripActionLogUtil.logCode("c_discovery_inspiration_ing", monMap)
        }
    }
    //cover高宽比例是8:11
    private fun setCoverSize(view: View?) {
        val params = view?.layoutParams
        params?.width = itemWidth!!
        // Height uses integer arithmetic, multiplying before dividing. For example, an itemWidth
        // of 220 gives 1760 / 11 = 160, and 100 gives 800 / 11, truncated to 72.
        params?.height = itemWidth!!.times(8).div(11)
        view?.layoutParams = params
    }

    /**
     * Root width is itemWidth plus dipToPixels(8f). If that call returns 16, a 300-pixel cover
     * gets a 316-pixel root.
     */
    private fun setWidthWithPadding(view: View?) {
        val params = view?.layoutParams
        params?.width = itemWidth!! + ResoucesUtils.dipToPixels(8f)
        view?.layoutParams = params
    }
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * RecyclerView calls this before onCreateViewHolder. The type string must match exactly, so
     * any other value, including a different case, falls into defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList.get(position).type) {
            "photo" -> photoViewType
            "onair" -> onAirViewType
            else -> defaultViewType
        }
    }

    /**
     * The photo layout must contain all four ids with these view classes. Otherwise the non-safe
     * casts throw when the holder is created.
     */
    open class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val cover: ImageView? = itemView.findViewById<View>(R.id.discovery_inspiration_cover_imageview) as ImageView
        val title: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_title) as TextView
        val subtitle: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_subtitle) as TextView
        val countLayout: LinearLayout? = itemView.findViewById<View>(R.id.discovery_inspiration_count_layout) as LinearLayout

    }
    /**
     * Uses the same cover, title and subtitle ids as PhotoViewHolder, but inflated from the on-air
     * layout.
     */
    class OnAirViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val cover: ImageView? = itemView.findViewById<View>(R.id.discovery_inspiration_cover_imageview) as ImageView
        val title: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_title) as TextView
        val subtitle: TextView? = itemView.findViewById<View>(R.id.discovery_inspiration_subtitle) as TextView
    }
}
