/*
 * Shows a flight card and a vacation card side by side, filled from a list of special-sale items
 * keyed by type. setData hides the view unless both types are present, then fills text and rounded
 * images, fits the flight title beside its price, and wires each card's click to open a page and
 * log an action. logTrace records one exposure per card.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.model.DiscoverySpecialSaleItemType
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.fresco.ImageLoadUtils
import ctrip.android.view.h5.CtripH5Manager
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.RoundParams
import ctrip.foundation.util.DeviceUtil

/**
 * @Description
 * 发现页 机酒特价
 *
 */
class HomeDiscoverySaleDestView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    private var flightContainer : View? = null
    private var flightImage: ImageView? = null
    private var titleText: TextView? = null
    private var flightTypeText: TextView? = null
    private var priceText: TextView? = null
    private var flightLabel: TextView? = null
    private var vacationContainer: View? = null
    private var vacationImage: ImageView? = null
    private var vacationTitle: TextView? = null
    private var vacationPrice: TextView? = null
    private var vacationLabel: TextView? = null

    /**
     * Set by logTrace and never read or reset in this class.
     */
    var isMarkLogged = false

    init {

        val view = LayoutInflater.from(ctx)
            .inflate(R.layout.merge_view_discovery_sale_dest, this, true)

        titleText = view.findViewById<View>(R.id.tv_title) as TextView
        flightTypeText = view.findViewById<View>(R.id.tv_flight_type) as TextView
        flightImage = view.findViewById<View>(R.id.flight_img) as ImageView
        priceText = view.findViewById<View>(R.id.tv_price) as TextView
        flightLabel = view.findViewById<View>(R.id.tv_flight_label) as TextView
        vacationTitle = view.findViewById<View>(R.id.tv_travel_title) as TextView
        vacationImage = view.findViewById<View>(R.id.vacation_img) as ImageView
        vacationPrice = view.findViewById<View>(R.id.tv_travel_price) as TextView
        vacationLabel = view.findViewById<View>(R.id.tv_vacation_label) as TextView
        flightContainer = view.findViewById(R.id.tv_flight_container)
        vacationContainer = view.findViewById(R.id.tv_travel_container)
    }

    fun setData(list: List<DiscoverySpecialSaleItemType>) {

        // Hidden first, so any early return below leaves the view gone.
        visibility = View.GONE
        val maps = mutableMapOf<String, DiscoverySpecialSaleItemType>()
        // Items are keyed by type; when two items share a type, the later one replaces the
        // earlier.
        list.forEach { item ->
            maps[item.type] = item
        }

        val flight = maps["FlightLow"]
        // Both a FlightLow and a BarginProduct entry are required; without either, nothing is
        // filled.
        if (flight == null) {
            return
        }

        val travel = maps["BarginProduct"]
        if (travel == null) {
            return
        }

        visibility = View.VISIBLE
        titleText?.text = flight.title
        priceText?.text = "¥${flight.price}"
        val flightBounds = priceText?.paint?.measureText("¥${flight.price}") ?: 0f
        val flightBoundsTitle = titleText?.paint?.measureText("${flight.title}") ?: 0f
        // Width available to the flight title and price: half the screen after 40 dp of margins,
        // less 63 dp. At density 3 on a 1080 px screen this gives (1080 - 120) / 2 - 189 = 291 px.
        val totalWidth = (FoldScreenHelper.getScreenWidth() - ResoucesUtils.dipToPixels(40f)) / 2 - ResoucesUtils.dipToPixels(63f)
        val leftOverWidth = totalWidth - flightBounds
        // The title gets its own text width, capped at what the price leaves. Continuing the
        // example, a 90 px price leaves 201 px, so a 250 px title is cut to 201. If the price
        // alone fills the space, the title width is left unchanged.
        if (leftOverWidth > 0) {
            if (flightBoundsTitle > leftOverWidth) {
                titleText?.width = leftOverWidth.toInt()
            } else {
                titleText?.width = flightBoundsTitle.toInt()
            }
        }
        flightLabel?.text = "机票"
        flightTypeText?.text = flight.flightType
        var cornerRadius = DeviceUtil.getPixelFromDip(4f)
        // Both images use these same options: 4 dp rounded corners, zero border width and white
        // color.
        val flightParam = RoundParams(cornerRadius.toFloat() * 1f, 0f, Color.WHITE)
        CtripImageLoader.getInstance().displayImage(flight.imageUrl, flightImage, ImageLoadUtils.buildRoundOptions(flightParam))
        vacationTitle?.text = travel.title
        vacationPrice?.text = "¥${travel.price}"
        vacationLabel?.text = "旅游"
        CtripImageLoader.getInstance().displayImage(travel.imageUrl, vacationImage, ImageLoadUtils.buildRoundOptions(flightParam))
        // Listeners are replaced on every setData call. Each click opens its page, then logs an
        // action tagged with its card.
        flightContainer?.setOnClickListener {
            CtripH5Manager.openUrl(context, "/rn_flight_budget_fare/_crn_config?CRNModuleName=flight_budget_fare&CRNType=1&extra=%7B%22Channel%22%3A%22Discover%22%7D &bakURL=aHR0cHM6Ly9tLmN0cmlwLmNvbS93ZWJhcHAvZmxpZ2h0YWN0aXZpdHkvYXNzZXRzL3ByZWNpc2VMb3dwcmljZS9wcmVjaXNlTG93cHJpY2UuaHRtbA==", null);
            val map = mutableMapOf<String, Any?>()
            map["bu"] = "flight"
            HomeTrackUtil.logAction("c_discovery_inspiration_saledes", map)
        }
        vacationContainer?.setOnClickListener {
            CtripH5Manager.openUrl(context, "/deals/index.html?ctm_ref=ctm_faxian", null);
            val map = mutableMapOf<String, Any?>()
            map["bu"] = "vacation"
            HomeTrackUtil.logAction("c_discovery_inspiration_saledes", map)
        }
        // Requested because the title width may have changed above.
        requestLayout()
    }

    fun logTrace() {
        isMarkLogged = true
        // A fresh map is used for the second trace so that each card is logged with its own tag.
        var map = mutableMapOf<String, Any?>()
        map["bu"] = "flight"
        HomeTrackUtil.logTrace("o_discovery_inspiration_saledes", map)
        map = mutableMapOf()
        map["bu"] = "vacation"
        HomeTrackUtil.logTrace("o_discovery_inspiration_saledes", map)
    }


}
