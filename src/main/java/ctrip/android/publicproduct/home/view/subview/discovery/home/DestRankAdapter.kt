/*
 * Shows a list of DiscoveryDestRank entries as square image cards in a RecyclerView. The caller
 * must set itemWidth before the first bind, because binding dereferences it with !! to size the
 * image (itemWidth by itemWidth) and the card (itemWidth plus 8dp). Assigning items copies the
 * entries into a private list, and the setter sends no change notification. Each bound card gets a
 * click listener. It opens DiscoveryDestActivity for "destination" rankings and opens rank.url
 * through CtripH5Manager for any other type, then logs a click event with the rank's id and type.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryDestRank
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestActivity
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils
import ctrip.android.view.h5.CtripH5Manager
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.RoundParams
import ctrip.foundation.util.DeviceUtil
import java.util.ArrayList
import java.util.LinkedHashMap

internal class DestRankAdapter : RecyclerView.Adapter<DestRankAdapter.RankViewHolder>() {
    /**
     * Owned backing list. The items getter returns this same object, so edits made through items
     * change the adapter's data directly.
     */
    private val itemList: MutableList<DiscoveryDestRank> = mutableListOf()

    /**
     * Card size in pixels. It stays null until the caller sets it, and a bind before then throws
     * NullPointerException.
     */
    var itemWidth: Int? = null
    var items: MutableList<DiscoveryDestRank>
        get() = itemList
        set(items) {
            // Replaces the contents in place instead of swapping the reference, so itemList keeps
            // pointing at the same list object.
            itemList.clear()
            itemList.addAll(items)
        }

    override fun onBindViewHolder(rankViewHolder: RankViewHolder, position: Int) {
        bindRankHolder(rankViewHolder, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RankViewHolder {
        return createRankHolder(viewGroup, viewType)
    }

    /**
     * Makes the card root 8dp wider than the image. For example, itemWidth 300 px at density 3
     * gives 300 + 24 = 324 px. A null view leaves everything unchanged, and assigning layoutParams
     * back makes the view lay itself out again.
     */
    private fun adjustItemWidth(itemView: View?) {
        val layoutParams: ViewGroup.LayoutParams? = itemView?.layoutParams
        layoutParams?.width =
            itemWidth!! + ResoucesUtils.dipToPixels(8.0f)
        itemView?.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun createRankHolder(viewGroup: ViewGroup, viewType: Int): RankViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.item_discovery_home_dest_rank,
                viewGroup,
                false
            )
        return RankViewHolder(
            view
        )
    }

    fun bindRankHolder(holder: RankViewHolder, position: Int) {
        // The cast requires image_view's parent in the layout to be a FrameLayout; any other
        // parent throws ClassCastException here.
        val layoutParams: FrameLayout.LayoutParams = holder.imageView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = itemWidth!!
        layoutParams.height = itemWidth!!
        holder.imageView!!.layoutParams = layoutParams
        adjustItemWidth(holder.view)
        val itemData = itemList[position]
        // Only the first tag is shown. Text and icon are made visible or GONE together on every
        // bind, so a recycled holder never keeps the state from a previous item.
        if (itemData.tags.isNotEmpty()) {
            holder.tagView?.text = itemData.tags[0].value
            holder.tagView?.visibility = View.VISIBLE
            holder.tagIcon?.visibility = View.VISIBLE
        } else {
            holder.tagView?.visibility = View.GONE
            holder.tagIcon?.visibility = View.GONE
        }
        val title = itemData.title
        holder.titleView?.text = title

        val subTitle = itemData.subTitle
        holder.subTitleView?.text = subTitle

        // Corner radius is 4dp converted to pixels, with a border width of 0 and a white border
        // colour.
        val roundParams = RoundParams(1.0f * DeviceUtil.getPixelFromDip(4f), 0f, Color.WHITE)
        val options = ImageLoadUtils.buildRoundOptions(roundParams)
        CtripImageLoader.getInstance()
            .displayImage(
                itemData.imageUrl,
                holder.imageView,
                options
            )

        // Each bind replaces the previous listener, so a click on a recycled view acts on the item
        // now bound to it.
        holder.view.setOnClickListener(
            RankItemClickListener(
                itemData,
                holder
            )
        )
    }

    /**
     * The `as` casts are non-null, so a missing id throws during construction even though the
     * fields are declared nullable.
     */
    class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val imageView: ImageView? = itemView.findViewById<View>(R.id.image_view) as ImageView
        val tagView: TextView? = itemView.findViewById<View>(R.id.tag_view) as TextView
        val tagIcon: ImageView? = itemView.findViewById<View>(R.id.tag_icon) as ImageView
        val titleView: TextView? = itemView.findViewById<View>(R.id.title_view) as TextView
        val subTitleView: TextView? = itemView.findViewById<View>(R.id.subtitle_view) as TextView
    }

    class RankItemClickListener(
        private val rank: DiscoveryDestRank,
        private val holder: RankViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The match is exact and case-sensitive. Any other rankingType, including an empty
            // one, goes to the web URL branch.
            if (rank.rankingType == "destination") {
                val context: Context = holder.view.context
                val intent = Intent(context, DiscoveryDestActivity::class.java)
                val reasonId = rank.reasonId
                val title = rank.title
                // Passes a one-element list under the key "recRest": a DiscoveryRecommendDest
                // built from an empty first argument, the rank's title and reasonId, and an empty
                // list.
                val recRest: List<DiscoveryRecommendDest> = listOf(DiscoveryRecommendDest("", title, reasonId, emptyList()))
                intent.putParcelableArrayListExtra(
                    "recRest",
                    ArrayList(recRest)
                )
                context.startActivity(intent)
            } else {
                CtripH5Manager.openUrl(
                    holder.view.context,
                    rank.url,
                    null
                )
            }

            // The click is logged after navigation in both branches. The map keeps insertion
            // order: id first, then type.
            val id = rank.reasonId
            val rankType = rank.rankingType
            val map: MutableMap<String, String> = LinkedHashMap()
            map["id"] = id
            map["type"] = rankType
            HomeTrackUtil.logAction(
                "c_discovery_inspiration_list",
                map
            )
        }

    }
}
