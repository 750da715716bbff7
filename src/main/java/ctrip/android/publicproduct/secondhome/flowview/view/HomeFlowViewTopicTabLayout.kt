/*
 * Builds a topic tab layout whose tabs are home-style tab views, and gives every tab one equal
 * width taken from the content width minus those views' side paddings. setContentWidth only sizes
 * tabs already in mTabItems.
 */
package ctrip.android.publicproduct.secondhome.flowview.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import ctrip.base.ui.flowview.view.widget.CTFlowViewTopicBaseTabView
import ctrip.base.ui.flowview.view.widget.CTFlowViewTopicTabLayout

class HomeFlowViewTopicTabLayout : CTFlowViewTopicTabLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun createTabView(): CTFlowViewTopicBaseTabView {
        return CTFlowViewTopicHomeTabView(context)
    }

    override fun setContentWidth(contentWidth: Int) {
        // Returning early on no tabs also avoids dividing by zero below.
        if (mTabItems.isEmpty()) {
            return
        }
        val size = mTabItems.size
        val maxWidth =
            contentWidth - CTFlowViewTopicHomeTabView.LEFT_PADDING - CTFlowViewTopicHomeTabView.RIGHT_PADDING
        // With six or more tabs, five and a half tabs fill the visible width
        var suitableWidth =
            if (size < 6) (maxWidth / size) else (maxWidth * 2 / 11)
        for (tabItem in mTabItems) {
            var layoutParams = tabItem.layoutParams
            // Existing params are changed in place and then assigned again, so the tab lays itself
            // out anew.
            if (layoutParams == null) {
                layoutParams = ViewGroup.LayoutParams(suitableWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                tabItem.layoutParams = layoutParams
            } else {
                layoutParams.width = suitableWidth
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                tabItem.layoutParams = layoutParams
            }
        }
    }
}
