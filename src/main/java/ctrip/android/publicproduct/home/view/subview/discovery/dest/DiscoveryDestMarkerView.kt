/*
 * Map label for one destination point, showing its name, its price difference and a rise or fall
 * badge. Both constructors inflate the same layout and bind the same child views. setData fills
 * the text, stores the model and then applies either the highlight style or the normal style. Both
 * style methods are private and read the stored model, so the colouring always follows the most
 * recent setData call.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.subview.discovery.RoundShadowView

import kotlin.math.abs

class DiscoveryDestMarkerView : FrameLayout {

    /**
     * Nullable only by declaration; each constructor assigns these views before any other call can
     * reach them.
     */
    var diffTitle: TextView? = null
    var priceTitle: TextView? = null
    var markerBg: RoundShadowView? = null
    var markerTitle: TextView? = null

    var mapPointModel: DiscoveryMapPointModel? = null

    constructor(ctx: Context) : super(ctx) {
        val view = LayoutInflater.from(context).inflate(R.layout.discovery_marker_custom_layout, this, true)
        diffTitle = view.findViewById<View>(R.id.discovery_price_diff) as TextView
        priceTitle = view.findViewById<View>(R.id.discovery_price) as TextView
        markerBg = view.findViewById<View>(R.id.discovery_price_content) as RoundShadowView
        markerTitle = view.findViewById<View>(R.id.discovery_price_Title) as TextView
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.discovery_marker_custom_layout, this, true)
        diffTitle = view.findViewById<View>(R.id.discovery_price_diff) as TextView
        priceTitle = view.findViewById<View>(R.id.discovery_price) as TextView
        markerBg = view.findViewById<View>(R.id.discovery_price_content) as RoundShadowView
        markerTitle = view.findViewById<View>(R.id.discovery_price_Title) as TextView
    }


    /**
     * 设置model
     */
    fun setData(mapPointModel: DiscoveryMapPointModel, highLight: Boolean, isMarker: Boolean = true) {

        // 设置标题
        if (mapPointModel.priceDiff == 0) {
            priceTitle?.text = "持平"
        } else {
            // Only the magnitude is shown, and the badge carries the sign: -30 becomes "¥30" with
            // "降", and +30 becomes "¥30" with "涨".
            priceTitle?.text = "¥${abs(mapPointModel.priceDiff)}"
        }
        var name = mapPointModel.name

        // Names of five or more characters are cut to the first four plus an ellipsis, because
        // substring(0..3) is inclusive: "ABCDEF" becomes "ABCD…", while "ABCD" stays unchanged.
        if (!name.isNullOrEmpty() && name.length >= 5) {

            name = name.substring(0..3) + "…"
        }
        markerTitle?.text = name
        if (mapPointModel.priceDiff > 0) {
            diffTitle?.visibility = View.VISIBLE
            diffTitle?.text = "涨"
        } else if (mapPointModel.priceDiff < 0) {
            diffTitle?.visibility = View.VISIBLE
            diffTitle?.text = "降"
        } else {
            diffTitle?.visibility = View.GONE
        }
        // Stored before styling, because both style methods read the model from this field rather
        // than from the parameter.
        this.mapPointModel = mapPointModel
        if (highLight) {
            applyHighlightStyle()
        } else {
            // isMarker affects only the normal background: opaque white when true and translucent
            // white when false.
            applyNormalStyle(isMarker)
        }
    }

    /**
     * 设置普通状态颜色
     */
    private fun applyNormalStyle(isMarker: Boolean) {
        mapPointModel?.let {

            markerTitle?.setTextColor(Color.parseColor("#FF222222"))

            // With a zero difference the badge is hidden, so only the price colour changes.
            if (it.priceDiff == 0) {
                priceTitle?.setTextColor(Color.parseColor("#FF666666"))
            } else if (it.priceDiff > 0) {
                priceTitle?.setTextColor(Color.parseColor("#FFFF7800"))
                diffTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
                diffTitle?.setBackgroundResource(R.drawable.price_higher_background)
            } else {
                diffTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
                priceTitle?.setTextColor(Color.parseColor("#FFFF7800"))
                diffTitle?.setBackgroundResource(R.drawable.price_lower_background)
            }
            if (isMarker) {
                markerBg?.setBg(Color.parseColor("#FFFFFF"))
            } else {
                markerBg?.setBg(Color.parseColor("#EFFFFFFF"))
            }
            // Forces a redraw so the new colours and background appear.
            invalidate()
        }
    }

    /**
     * 设置选中状态颜色
     */
    private fun applyHighlightStyle() {
        mapPointModel?.let {
            markerTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
            // When highlighted, the whole label takes a sign-dependent fill: orange for zero or a
            // fall, and teal for a rise. The badge switches to the same colour text on the normal
            // background.
            if (it.priceDiff == 0) {
                priceTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
                markerBg?.setBg(Color.parseColor("#FFFF7800"))
            } else if (it.priceDiff > 0) {
                priceTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
                diffTitle?.setTextColor(Color.parseColor("#FF27BACC"))
                diffTitle?.setBackgroundResource(R.drawable.narmal_price_background)
                markerBg?.setBg(Color.parseColor("#FF27BACC"))
            } else {
                priceTitle?.setTextColor(Color.parseColor("#FFFFFFFF"))
                diffTitle?.setTextColor(Color.parseColor("#FFFF7800"))
                diffTitle?.setBackgroundResource(R.drawable.narmal_price_background)
                markerBg?.setBg(Color.parseColor("#FFFF7800"))
            }
            invalidate()
        }
    }
}
