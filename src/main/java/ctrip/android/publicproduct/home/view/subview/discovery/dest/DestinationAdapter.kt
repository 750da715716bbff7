/*
 * Feeds a RecyclerView with one card per destination, followed by a single spacer row whose height
 * the host sets. setDestinations copies the list and fixes the row count, and getItemViewType
 * marks the last row as the spacer. onBindViewHolder fills each card's text, image, nested
 * horizontal point-of-interest list and selection mark. A tap on a card or on any of its points of
 * interest goes through openDestinationDetail, which starts HomeDesDetailActivity with the
 * destination and the stored request model, then logs an action. None of the setters notifies the
 * RecyclerView, so their values appear only when rows are bound again.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil

import java.text.DecimalFormat
import java.util.Calendar

/**
 * The Context is kept only to start the detail activity; layouts are inflated from the parent's
 * context.
 */
class DestinationAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getDestinations returns this same mutable instance, not a copy.
     */
    private val destinations = mutableListOf<DiscoveryDestinationModel>()

    private val context = ctx

    /**
     * View type codes: 0 for destination cards, 1 for the trailing spacer.
     */
    private val destViewType = 0
    private val bottomViewType = 1
    /**
     * Stays 0 until setDestinations runs, so before data arrives no rows are shown, not even the
     * spacer.
     */
    private var itemCount = 0

    /**
     * Adapter position of the highlighted card; -1 matches no position, so no card is highlighted.
     */
    private var selectedPosition = -1

    /**
     * The spacer fills the parent until a height is set.
     */
    private var bottomHeight = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Used only for prices of ten thousand or more, with one digit after the point: 12345 /
     * 10000.0 = 1.2345 formats as 1.2.
     */
    private val priceFormat = DecimalFormat("###.0")

    /**
     * Needed by openDestinationDetail; while it is null, taps on cards do nothing.
     */
    private var requestModel: DisBIPreviewRequestModel? = null

    fun getDestinations() = destinations
    /**
     * Clears first so repeated calls replace the list rather than append to it; three destinations
     * give itemCount 4, with position 3 as the spacer.
     */
    fun setDestinations(value: List<DiscoveryDestinationModel>) {
        destinations.clear()
        destinations.addAll(value)

        // one extra item for the bottom spacer
        itemCount = value.size + 1
    }

    /**
     * Only records the index; the indicator changes on the next bind of the affected rows.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setBottomHeight(bottomHeight: Int) {
        this.bottomHeight = bottomHeight
    }

    fun setRequestModel(requestModel: DisBIPreviewRequestModel?) {
        this.requestModel = requestModel
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DestinationViewHolder) {
            // Indexing is in range because only the last position, which lies past the list, maps
            // to the spacer.
            val model = destinations[position]

            holder.cityNameView.text = model.cityName
            // Every view is set in both branches because a recycled holder still shows the
            // previous card's values.
            if (!TextUtils.isEmpty(model.superRegionName)) {
                holder.regionNameView.text = "/" + model.superRegionName
            } else
                holder.regionNameView.text = ""

            // Date, trip length and price are shown only together; without a start time all three
            // are blanked.
            if (model.startTime != null) {
                var dateStr = StringBuilder()
                // Calendar.MONTH counts from 0, so MONTH 4 and DATE 9 give 5-9 before the suffix.
                dateStr.append((model.startTime[Calendar.MONTH] + 1).toString())
                dateStr.append("-")
                dateStr.append(model.startTime[Calendar.DATE])
                dateStr.append("出发")
                holder.startDateView.text = dateStr.toString()

                holder.daysView.text = model.travelDays.toString() + "天"

                holder.priceView.text = buildPriceText("", model)
            } else {
                holder.startDateView.text = ""
                holder.daysView.text = ""
                holder.priceView.text = ""
            }

            // 设置景点数据
            if (model.pois != null) {
                holder.poiAdapter.setPois(model.pois)
            } else {
                // Without points of interest, the recycled nested list is emptied so it does not
                // show the previous card's entries.
                holder.poiAdapter.getPois().clear()
            }
            holder.poiAdapter.notifyDataSetChanged()
            // Replaced on every bind so a recycled holder opens the model now bound to it, not an
            // earlier one.
            holder.poiAdapter.setClickCallback {
                openDestinationDetail(model)
            }

            ImageDisplayUtil.display(model.city.imageUrl, holder.cityImageView)

            // The highlighted card's background follows the sign of priceDiff: above zero picks
            // the up drawable, zero or below picks the down drawable.
            if (position == selectedPosition) {
                holder.selectedIndicator.visibility = View.VISIBLE
                if (model.priceDiff > 0) {
                    holder.selectedIndicator.setBackgroundResource(R.drawable.home_discovery_map_right_des_up_bg)
                } else {
                    holder.selectedIndicator.setBackgroundResource(R.drawable.home_discovery_map_right_des_down_bg)
                }
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so a card's layout is
                // the same whether it is selected or not.
                holder.selectedIndicator.visibility = View.INVISIBLE
            }


            holder.view.setOnClickListener { openDestinationDetail(model) }
        } else if (holder is BottomViewHolder) {
            val layoutParams = holder.view.layoutParams
            layoutParams?.height = bottomHeight
            holder.view.layoutParams = layoutParams
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == destViewType) {
            val rootView =
                LayoutInflater.from(parent.context).inflate(R.layout.home_discovery_map_right_destination_item, parent, false)
            holder = DestinationViewHolder(rootView)
        } else {
            val rootView =
                LayoutInflater.from(parent.context).inflate(R.layout.home_discovery_map_right_destination_item_bottom, parent, false)
            holder = BottomViewHolder(rootView)
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The last row is always the spacer; every earlier row is a card.
        return if (position == itemCount - 1) bottomViewType else destViewType
    }

    /**
     * Builds prefix, optional price label, colored price and per-person suffix. For example, price
     * 12345 with no bizPriceType gives 约¥1.2万/人, with only ¥1.2万 colored. A price of zero or less
     * returns the prefix alone, which the only caller passes as empty.
     */
    private fun buildPriceText(preName: String, model: DiscoveryDestinationModel): SpannableString {
        var labelText = SpannableStringBuilder(preName)

        var bizPriceName: String? = null
        // A missing extData map or key leaves the label empty, so only 约 precedes the price.
        if (model.extData != null)
            bizPriceName = model.extData.get("bizPriceType")

        if (model.price > 0) {
            var priceName = String.format("%s约",
                    bizPriceName?: "")
            labelText.append(priceName)

            var priceStr = SpannableString("¥" + formatPrice(model.price))
            priceStr.setSpan(
                ForegroundColorSpan(0xFFFF7800.toInt()),
                0, priceStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            labelText.append(priceStr)

            labelText.append("/人")
        }

        return SpannableString(labelText)
    }

    private fun openDestinationDetail(model: DiscoveryDestinationModel?) {
        // The local copy lets the null check cover the request; without a model, city or request,
        // nothing is started or logged.
        val request = requestModel
        if (model == null || model.city == null || request == null)
            return

        val intent = Intent(context, HomeDesDetailActivity::class.java)
        intent.putExtra("desCityID", model.city.id.toLong())
        intent.putExtra("desCityName", model.city.name)
        intent.putExtra("recID", "")
        // Constant values are sent for these two keys, whatever the model holds.
        intent.putExtra("countryID", 0)

        intent.putExtra("countryName", model.city.superRegionName)
        intent.putExtra("provinceName", model.city.superRegionName)
        intent.putExtra("startTime", DiscoveryHomeSender.formatDate(model.startTime))
        intent.putExtra("travelDays", model.travelDays)

        // These come from the request model last passed to setRequestModel.
        intent.putExtra("fromCityId", requestModel?.fromCityId)
        intent.putExtra("hotelLevel", requestModel?.hotelLevel)
        intent.putExtra("includeWeekend", requestModel?.includeWeekend)

        // Temperature is sent only when it is present and non-empty; otherwise the extra is
        // absent.
        if (model.weather != null && !TextUtils.isEmpty(model.weather.temp))
            intent.putExtra("temperature", model.weather.temp)

        // Point-of-interest details are added only alongside a non-empty point-of-interest list;
        // details alone are never sent.
        if (model.pois != null && model.pois.size > 0) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("city_poi_info", model.pois)
            if (model.poiDetails != null && model.poiDetails.size > 0) {
                bundle.putParcelableArrayList("city_poi_detail", model.poiDetails)
            }
            intent.putExtras(bundle)
        }

        context.startActivity(intent)

        // Logged after the activity start call, and only for taps that passed the null checks.
        HomeTrackUtil.logAction("c_discovery_map_des", null)
    }

    /**
     * Below ten thousand, rounds down to whole hundreds: 350 gives 300, 9999 gives 9900, and 99
     * stays 99. From 10000 up it switches to the 万 form, so 10000 gives 1.0万.
     */
    private fun formatPrice(price: Int): String {
        if (price >= 10000) {
            return priceFormat.format(price / 10000.0) + "万"
        } else if (price >= 100) {
            return "" + (price - price % 100)
        }
        return "" + price
    }

    /**
     * Looks up all child views once at creation so that each bind only assigns values.
     */
    class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View
        val cityNameView: TextView
        val regionNameView: TextView
        val priceView: TextView
        val daysView: TextView
        val startDateView: TextView
        val cityImageView: ImageView
        val selectedIndicator: View
        private val poiRecyclerView: RecyclerView
        val poiAdapter: DestPoiAdapter

        init {
            view = itemView

            cityNameView = itemView.findViewById<View>(R.id.back_citys_item_name) as TextView
            regionNameView = itemView.findViewById<View>(R.id.back_citys_item_region_name) as TextView
            priceView = itemView.findViewById<View>(R.id.back_citys_price) as TextView
            daysView = itemView.findViewById<View>(R.id.back_citys_day) as TextView
            startDateView = itemView.findViewById<View>(R.id.back_citys_start_time) as TextView
            cityImageView = itemView.findViewById<View>(R.id.back_citys_item_img) as ImageView
            selectedIndicator = itemView.findViewById<View>(R.id.back_citys_selected_tag)!!
            poiRecyclerView = itemView.findViewById<View>(R.id.back_citys_item_pois) as RecyclerView
            // Each card gets its own nested adapter and horizontal layout manager, reused across
            // every bind of that holder.
            poiAdapter = DestPoiAdapter()
            poiRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            poiRecyclerView.adapter = poiAdapter

            view.isClickable = true
        }
    }

    /**
     * Wraps the spacer row; its height is applied in onBindViewHolder from bottomHeight.
     */
    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View

        init {
            view = itemView
        }
    }
}
