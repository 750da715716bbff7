/*
 * Shows DiscoveryHotPlaying entries as image cards in two layouts, picked by typeId. "photo" cards
 * show "# title" and a count, and "onair" cards show a title and a place. getItemViewType maps
 * typeId to 0, 1 or 2, and onCreateViewHolder inflates layouts only for 0 and 1, throwing
 * IllegalStateException for 2, so only these two typeIds can be displayed. onBindViewHolder
 * dispatches on the holder class. itemWidth must be set before binding: the image is itemWidth
 * wide and 8/11 of that tall, and the card is 8dp wider. Both click listeners open the entry's url
 * with CtripH5Manager and log the same event with the entry's type.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlaying
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils
import ctrip.android.view.h5.CtripH5Manager
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.RoundParams
import ctrip.foundation.util.DeviceUtil
import java.util.LinkedHashMap

internal class DiscoveryHotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType. otherViewType has no layout, and creating a
     * holder for it throws.
     */
    private val photoViewType: Int = 0
    private val onAirViewType: Int = 1
    private val otherViewType: Int = 2
    private val itemList: MutableList<DiscoveryHotPlaying> = mutableListOf()

    var itemWidth: Int? = null
    var items: MutableList<DiscoveryHotPlaying>
        get() = itemList
        set(items) {
            itemList.clear()
            itemList.addAll(items)
        }

    /**
     * Holders of any other class are left unbound; only the two holder types below are ever
     * created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                bindPhotoHolder(holder, position)
            }
            is OnAirViewHolder -> {
                bindOnAirHolder(holder, position)
            }
        }
    }

    private fun bindPhotoHolder(holder: PhotoViewHolder, position: Int) {
        setItemSize(holder.imageView)
        adjustItemWidth(holder.view)
        val itemData = itemList[position]
        val title = itemData.title
        // The title is shown with a "# " prefix, for example "# beach".
        holder.titleView?.text = "# $title"

        // value goes through toInt(). A result of zero or less hides the whole value row.
        // Otherwise the row is shown with the integer as text, for example 12 shows "12".
        if (itemData.value.toInt() <= 0) {
            holder.valueLayout?.visibility = View.GONE
        } else {
            holder.valueLayout?.visibility = View.VISIBLE
            holder.valueView?.text = "${itemData.value.toInt()}"
        }

        // Same rounding as the on-air card: a 4dp corner radius with a zero-width white border.
        val roundParams = RoundParams(1.0f * DeviceUtil.getPixelFromDip(4f), 0f, Color.WHITE)
        val options = ImageLoadUtils.buildRoundOptions(roundParams)
        CtripImageLoader.getInstance()
            .displayImage(
                itemData.imageUrl,
                holder.imageView,
                options
            )

        // A fresh listener on each bind keeps clicks tied to the item currently bound to the view.
        holder.view.setOnClickListener(
            PhotoItemClickListener(
                holder,
                itemData
            )
        )
    }

    /**
     * Unlike the photo card, this card has no value row; the subtitle slot shows place.
     */
    private fun bindOnAirHolder(holder: OnAirViewHolder, position: Int) {
        setItemSize(holder.imageView)
        adjustItemWidth(holder.view)
        val itemData = itemList[position]
        val title = itemData.title
        holder.titleView?.text = title

        val place = itemData.place
        holder.placeView?.text = place

        val roundParams = RoundParams(1.0f * DeviceUtil.getPixelFromDip(4f), 0f, Color.WHITE)
        val options = ImageLoadUtils.buildRoundOptions(roundParams)
        CtripImageLoader.getInstance().displayImage(
            itemData.imageUrl,
            holder.imageView,
            options
        )

        holder.view.setOnClickListener(
            OnAirItemClickListener(
                holder,
                itemData
            )
        )
    }


    /**
     * Sizes the image to itemWidth × itemWidth*8/11 using integer division. Multiplying before
     * dividing keeps precision; for example, 330 gives 240 and 300 gives 2400/11 = 218.
     */
    private fun setItemSize(view: View?) {
        val layoutParams: ViewGroup.LayoutParams? = view?.layoutParams
        layoutParams?.width =
            itemWidth!!

        layoutParams?.height =
            itemWidth!! * 8 / 11

        view?.layoutParams = layoutParams
    }

    /**
     * Widens the card root to itemWidth plus 8dp. For example, 300 px at density 3 gives 324 px. A
     * null view is skipped.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == photoViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_discovery_home_hot_journey_photo,
                    parent,
                    false
                )
            PhotoViewHolder(
                view
            )
        } else if (viewType == onAirViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_discovery_home_hot_journey,
                    parent,
                    false
                )
            OnAirViewHolder(
                view
            )
        } else {
            // Reached for otherViewType, which means any typeId other than "photo" or "onair".
            throw IllegalStateException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case-sensitive; an unknown or empty typeId maps to otherViewType.
        return when(itemList[position].typeId) {
            "photo" -> {
                photoViewType
            }
            "onair" -> {
                onAirViewType
            }
            else -> {
                otherViewType
            }
        }
    }


    /**
     * valueView reads subtitle_view, and valueLayout wraps it so the whole row can be hidden. The
     * non-null `as` casts throw if an id is missing.
     */
    open class PhotoViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val imageView: ImageView? = itemView.findViewById<View>(R.id.image_view) as ImageView
        val titleView: TextView? = itemView.findViewById<View>(R.id.title_view) as TextView
        val valueView: TextView? = itemView.findViewById<View>(R.id.subtitle_view) as TextView
        val valueLayout: LinearLayout? = itemView.findViewById<View>(R.id.value_lay) as LinearLayout
    }

    /**
     * placeView reuses the subtitle_view id from the same family of layouts.
     */
    class OnAirViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
        val imageView: ImageView? = itemView.findViewById<View>(R.id.image_view) as ImageView
        val titleView: TextView? = itemView.findViewById<View>(R.id.title_view) as TextView
        val placeView: TextView? = itemView.findViewById<View>(R.id.subtitle_view) as TextView
    }


    class OnAirItemClickListener(
        private val holder: OnAirViewHolder,
        private val playing: DiscoveryHotPlaying
    ) : View.OnClickListener {
        /**
         * Opens the entry's url, then logs "c_discovery_inspiration_ing" with only the entry's
         * typeId.
         */
        override fun onClick(v: View) {
            CtripH5Manager.openUrl(
                holder.view.context,
                playing.url,
                null
            )

            val typeId = playing.typeId
            val map: MutableMap<String, String> = LinkedHashMap()
            map["type"] = typeId
            HomeTrackUtil.logAction(
                "c_discovery_inspiration_ing",
                map
            )
        }

    }

    class PhotoItemClickListener(
        private val holder: PhotoViewHolder,
        private val playing: DiscoveryHotPlaying
    ) : View.OnClickListener {
        /**
         * Behaves the same as the on-air listener and logs the same event name; only the holder
         * type differs.
         */
        override fun onClick(v: View) {
            CtripH5Manager.openUrl(
                holder.view.context,
                playing.url,
                null
            )

            val typeId = playing.typeId

            val map: MutableMap<String, String> = LinkedHashMap()
            map["type"] = typeId
            HomeTrackUtil.logAction(
                "c_discovery_inspiration_ing",
                map
            )
        }

    }
}
