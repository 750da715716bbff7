/*
 * Shows a list of destination summaries plus one trailing spacer row in a RecyclerView, binding
 * each summary's title, departure date, trip length, price, city image and a horizontal strip of
 * nested points. The caller fills the adapter with setItems, setSelectedPosition, setBottomHeight
 * and setSearchModel and must notify the adapter itself, because none of these setters do. Item
 * rows and nested points share one click path that opens HomeDesDetailActivity, and that path only
 * fires once a search model has been set.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity
import ctrip.android.publicproduct.home.view.model.bimodel.BiFilterModel
import ctrip.android.publicproduct.home.view.model.poi.PoiSummary
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil
import ctrip.business.ubt.CtripActionLogUtil

import java.text.DecimalFormat
import java.util.Calendar

class DestAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context = ctx

    private val viewTypeItem = 0
    private val viewTypeFooter = 1
    /**
     * Holds the number of summaries plus one for the footer. It stays 0 until setItems runs, so
     * before that not even the footer is shown.
     */
    private var itemCount = 0

    val items = mutableListOf<PoiSummary>()

    private var selectedPosition = -1
    /**
     * The default -1 equals LayoutParams.MATCH_PARENT, so an unset footer fills its parent.
     */
    private var bottomHeight = -1

    private var searchModel: BiFilterModel? = null

    /**
     * Copies the list rather than keeping the caller's reference, so later changes to the argument
     * do not reach the adapter.
     */
    fun setItems(value: List<PoiSummary>) {
        items.clear()
        items.addAll(value)
        itemCount = value.size + 1
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setBottomHeight(height: Int) {
        this.bottomHeight = height
    }

    fun setSearchModel(model: BiFilterModel?) {
        searchModel = model
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ItemViewHolder) {
            val item = items[position]
            holder.titleView.text = item.name
            if (!TextUtils.isEmpty(item.subtitle)) {
                holder.subtitleView.text = "/" + item.subtitle
            } else {
                holder.subtitleView.text = ""
            }

            val calendar = item.calendar
            if (calendar != null) {
                // Calendar.MONTH is zero-based, hence the +1; a calendar on March 5 renders as
                // "3-5" followed by the suffix.
                holder.dateView.text = "${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}出发"
                holder.daysView.text = "${item.rank}天"
                holder.priceView.text = buildPriceText("", item)
            } else {
                holder.dateView.text = ""
                holder.daysView.text = ""
                holder.priceView.text = ""
            }

            // The nested adapter is refreshed on every bind, including a clear when the summary
            // has no points, for the same recycling reason.
            val pois = item.poiList
            if (pois != null) {
                holder.poiAdapter.setPois(pois)
            } else {
                holder.poiAdapter.pois.clear()
            }
            holder.poiAdapter.notifyDataSetChanged()
            // A tap on any nested point opens the same detail screen as a tap on the row.
            holder.poiAdapter.setOnItemClickListener { openDestDetail(item, position) }

            //city image
            val cityInfo = item.info
            ImageDisplayUtil.display(cityInfo.imageUrl, holder.imageView)

            // Only the selected row shows the divider; other rows use INVISIBLE, so the layout
            // keeps the same space either way.
            if (position == selectedPosition) {
                holder.dividerView.visibility = View.VISIBLE
                if (item.starCount > 0) {
                    holder.dividerView.setBackgroundResource(553779560)
                } else {
                    holder.dividerView.setBackgroundResource(553779559)
                }
            } else {
                holder.dividerView.visibility = View.INVISIBLE
            }

            holder.rootView.setOnClickListener { openDestDetail(item, position) }
        } else if (holder is BottomViewHolder) {
            // The footer height is reapplied on each bind, so a height set later takes effect when
            // that row is next bound.
            val params = holder.rootView.layoutParams
            if (params != null) {
                params.height = bottomHeight
            }
            holder.rootView.layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeItem) {
            val view = LayoutInflater.from(parent?.context).inflate(553844972, parent, false)
            ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(553844973, parent, false)
            BottomViewHolder(view)
        }
    }

    /**
     * The last position is always the footer; with 3 summaries itemCount is 4, positions 0 to 2
     * are items and 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) viewTypeFooter else viewTypeItem
    }

    /**
     * Builds a label from the optional bizPriceType attribute and a colored yen amount per person.
     * When the price is 0 or less, only the prefix comes back.
     */
    private fun buildPriceText(companyName: String, poi: PoiSummary): SpannableString {
        val priceText = SpannableStringBuilder(companyName)
        val priceType = poi.attributes?.get("bizPriceType")
        if (poi.price > 0) {
            val label = String.format("%s约", priceType ?: "")
            priceText.append(label)

            val price = SpannableString("¥${formatCount(poi.price)}")
            price.setSpan(ForegroundColorSpan(0xFFFF7800.toInt()), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceText.append(price)
            priceText.append("/人")
        }
        return SpannableString(priceText)
    }

    /**
     * Starts the detail screen with the city, trip and search-filter extras. If the summary, its
     * info or the search model is null, nothing happens and nothing is logged.
     */
    private fun openDestDetail(city: PoiSummary?, position: Int) {
        val cityInfo = city?.info
        if (city != null && cityInfo != null && searchModel != null) {
            val intent = Intent(context, HomeDesDetailActivity::class.java)
            intent.putExtra("desCityID", cityInfo.cityId.toLong())
            intent.putExtra("desCityName", cityInfo.cityName)
            intent.putExtra("recID", "")
            intent.putExtra("countryID", "")
            intent.putExtra("countryName", cityInfo.provinceName)
            intent.putExtra("provinceName", cityInfo.provinceName)
            intent.putExtra("startTime", DiscoveryHomeSender.formatDate(city.calendar))
            intent.putExtra("travelDays", city.rank)
            intent.putExtra("fromCityId", searchModel?.type)
            intent.putExtra("hotelLevel", searchModel?.defaultValue)
            intent.putExtra("includeWeekend", searchModel?.enabled)

            val airTemperature = city.temperature
            if (airTemperature != null && !TextUtils.isEmpty(airTemperature.displayText)) {
                intent.putExtra("temperature", airTemperature.displayText)
            }

            // Point details go in the bundle only when the point list is non-empty, so a summary
            // with details but no points sends neither.
            val attrList = city.poiList
            if (attrList != null && attrList.size > 0) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("city_poi_info", attrList)
                val bizList = city.detailList
                if (bizList != null && bizList.size > 0) {
                    bundle.putParcelableArrayList("city_poi_detail", bizList)
                }
                intent.putExtras(bundle)
            }
            context.startActivity(intent)

            //log
            CtripActionLogUtil.logCode("c_discovery_map_des", null)
        }
    }

    /**
     * The pattern "###.0" always keeps one decimal digit, so 1.5 prints as "1.5" and 2 prints as
     * "2.0".
     */
    private val priceFormat = DecimalFormat("###.0")

    /**
     * Values from 10000 up are shown in units of ten thousand, for example 12345 gives 1.2345,
     * formatted as "1.2" plus the unit suffix. Values from 100 up are floored to the hundred, so
     * 250 becomes "200" and 9999 becomes "9900". Smaller values print as they are.
     */
    private fun formatCount(count: Int): String {
        return if (count >= 10000) {
            "${priceFormat.format(count.toDouble() / 10000)}万"
        } else if (count >= 100) {
            "${count - count % 100}"
        } else {
            "$count"
        }
    }

    /**
     * Looks up its views once per inflated row. Each row owns its own nested adapter and
     * horizontal layout manager, which onBindViewHolder then reuses.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView = itemView
        val titleView = itemView.findViewById<View>(554370179) as TextView
        val subtitleView = itemView.findViewById<View>(554370180) as TextView
        val priceView = itemView.findViewById<View>(554370184) as TextView
        val daysView = itemView.findViewById<View>(554370183) as TextView
        val dateView = itemView.findViewById<View>(554370182) as TextView
        val imageView = itemView.findViewById<View>(554370177) as ImageView
        val dividerView = itemView.findViewById<View>(554370176)!!
        val poiList = itemView.findViewById<View>(554370181) as RecyclerView
        val poiAdapter = PoiAdapter()

        init {
            poiList.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            poiList.adapter = poiAdapter

            rootView.isClickable = true
        }
    }

    /**
     * Keeps only the root view, whose height onBindViewHolder sets from bottomHeight.
     */
    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView = itemView
    }
}
