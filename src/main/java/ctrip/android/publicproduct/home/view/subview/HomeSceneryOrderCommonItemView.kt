/*
 * A row with a tip text and an icon, inflated from a layout, that setParam fills in and can hide
 * when the tip is empty.
 */
package ctrip.android.publicproduct.home.view.subview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R
import kotterknife.bindView

/**
 * Only a Context constructor exists, so the row is built from code rather than inflated from XML,
 * and the lint warning about this is suppressed.
 */
@SuppressLint("ViewConstructor")
open class HomeSceneryOrderCommonItemView @JvmOverloads constructor(context: Context) :
    LinearLayout(context, null, 0) {
    /**
     * bindView looks the view up on first access, which comes after init has inflated the layout.
     */
    private val mItemTips: TextView by bindView(R.id.tips_view)
    private val mItemIcon: ImageView by bindView(R.id.icon_view)

    init {
        LayoutInflater.from(context).inflate(R.layout.home_scenery_order_common_item_view, this, true)
    }

    /**
     * Only an empty string counts as missing. A blank string such as " " keeps the row visible.
     */
    fun setParam(tips: String, resourceId: Int, needHideWhenNull: Boolean) {
        mItemTips.text = tips
        mItemIcon.setImageResource(resourceId)
        // This hides the view when tips are empty and hiding is requested. Otherwise it sets the
        // view back to VISIBLE.
        if (tips.isEmpty() && needHideWhenNull) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }
}
