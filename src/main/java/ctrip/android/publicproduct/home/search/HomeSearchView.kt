/*
 * Draws the home page search bar: a vertically scrolling hint text, a search button, a map button
 * and an optional member icon. An outside animation drives setAnimProgress, which switches the bar
 * between collapsed and expanded only when progress crosses 0.5. Each switch swaps the search
 * button background and reloads the member icon from the URL that matches the new state. setTheme
 * either installs drawables built from HomeHeadThemeConfig colours or goes back to the default
 * resources, and onResume and onPause start and stop the hint scrolling.
 */
package ctrip.android.publicproduct.home.search

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.ImageLoader
import ctrip.android.publicproduct.common.ImageLoader.ImageLoadCallback
import ctrip.android.publicproduct.common.config.CommonConfig
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView
import ctrip.android.publicproduct.home.HomeJumpHelper
import ctrip.android.publicproduct.home.config.HomeHeadThemeConfig
import ctrip.android.publicproduct.home.view.model.HomeMemberInfoModel
import ctrip.android.publicproduct.home.view.utils.ColorUtil
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.business.util.DeviceInfoUtil

class HomeSearchView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    companion object {
        /**
         * Maps the numeric member levels 0, 10, 20, 30, 35 and 40 to a level name and a pair of
         * drawable resources.
         */
        private val vipLevelMap = mapOf(
            0 to VipLevelInfo("NORMAL", R.drawable.icon_home_sticky_personalcenter_normal, R.drawable.icon_home_sticky_personalcenter_normal_click),
            10 to VipLevelInfo("GOLD", R.drawable.icon_home_sticky_personalcenter_gold, R.drawable.icon_home_sticky_personalcenter_gold_click),
            20 to VipLevelInfo("PLATINUM", R.drawable.icon_home_sticky_personalcenter_platinum, R.drawable.icon_home_sticky_personalcenter_platinum_click),
            30 to VipLevelInfo("DIAMOND", R.drawable.icon_home_sticky_personalcenter_diamond, R.drawable.icon_home_sticky_personalcenter_diamond_click),
            35 to VipLevelInfo("GOLDDIAMOND", R.drawable.icon_home_sticky_personalcenter_golddiamond, R.drawable.icon_home_sticky_personalcenter_golddiamond_click),
            40 to VipLevelInfo("BLACKDIAMOND", R.drawable.icon_home_sticky_personalcenter_blackdiamond, R.drawable.icon_home_sticky_personalcenter_blackdiamond_click)
        )

        /**
         * Level info made from the generic member drawables instead of a level-specific pair.
         */
        private val defaultVipInfo = VipLevelInfo("default", R.drawable.home_first_page_sticky_member_icon, R.drawable.home_first_page_sticky_member_icon_hot)
    }

    private val searchButton: View
    private val searchText: VerticalScrollTextView
    private val mapButton: View
    private val memberIcon: ImageView
    private val searchTextView: TextView

    /**
     * True while animation progress is above 0.5; it decides both the search button background and
     * which member image URL is loaded.
     */
    private var expanded: Boolean = false
    /**
     * Drawables built from the theme; null means the default resource is applied when backgrounds
     * are refreshed.
     */
    private var expandedBackground: Drawable? = null
    private var searchIconBackground: Drawable? = null
    /**
     * Holds HomeMemberInfoModel.default until updateUserMemberInfo supplies data; the click
     * handler reads it at click time, so later updates change the jump target.
     */
    private var mMemberInfoModel = HomeMemberInfoModel.default

    init {
        LayoutInflater.from(context).inflate(R.layout.home_first_page_search_view, this, true)
        gravity = Gravity.CENTER_VERTICAL
        searchButton = findViewById(R.id.home_search_btn)
        searchText = findViewById(R.id.home_search_text)
        mapButton = findViewById(R.id.home_search_map_btn)
        memberIcon = findViewById(R.id.home_menber_btn)
        searchTextView = findViewById(R.id.home_search_text_tv)

        // When members are hidden the icon is gone and no click handler is set, and later
        // background refreshes and the resume show event both skip it.
        if (CommonConfig.isMemberHidden()) {
            memberIcon.visibility = View.GONE
                        } else {
            memberIcon.visibility = View.VISIBLE
            memberIcon.setOnClickListener { view ->
                HomeJumpHelper.jumpByUrl(view.context, mMemberInfoModel.jumpUrl)
                HomeTrackUtil.trackEvent("c_bbz_member_click")
            }
        }
        mapButton.setOnClickListener { HomeJumpHelper.jumpToMap(context) }
        // Casts the context to Activity, so this view must be inflated with an Activity context or
        // the click throws ClassCastException.
        searchButton.setOnClickListener { HomeJumpHelper.jumpToSearch(context as Activity, searchText) }
                            }

    fun updateSearchStrings(strings: List<String>) {
        searchText.setData(strings)
                        }

    /**
     * Acts only when the threshold is crossed: 0.3 then 0.6 expands and refreshes, a further 0.7
     * does nothing, and a drop to exactly 0.5 collapses, because the test is strictly greater
     * than.
     */
    fun setAnimProgress(value: Float) {
        if (value > 0.5f) {
            if (!expanded) {
                expanded = true
                refreshBackground()
                            }
        } else if (expanded) {
            expanded = false
            refreshBackground()
                        }
                    }

    fun updateUserMemberInfo(memberInfoModel: HomeMemberInfoModel) {
        mMemberInfoModel = memberInfoModel
        // Reloads the icon straight away, even when it is hidden, using the URL for the current
        // expanded state.
        refreshMemberIcon()
        }

    private fun refreshMemberIcon() {
        val url = if (expanded) {
            mMemberInfoModel.stickyImageUrl
            } else {
            mMemberInfoModel.imageUrl
        }

        // Loads asynchronously; a null bitmap leaves the previous image on screen.
        ImageLoader.loadBitmap(url, object : ImageLoadCallback {
                override fun onImageLoaded(imageUrl: String?, view: ImageView?, bitmap: Bitmap?) {
                    if (bitmap != null) {
                        memberIcon.setImageDrawable(BitmapDrawable(bitmap))
                    }
                }
            })
        }

    private fun refreshBackground() {
        if (expanded) {
            // In the expanded state, a drawable built from the theme takes precedence over the
            // default expanded resource; the collapsed state always uses the default resource.
            expandedBackground?.let {
                searchButton.background = it
            } ?: run {
                searchButton.setBackgroundResource(R.drawable.home_first_page_search_expanded_background)
            }
        } else {
            searchButton.setBackgroundResource(R.drawable.home_first_page_search_background)
        }
        // The member image differs between the two states, so it is reloaded on every switch while
        // the icon is shown.
        if (memberIcon.visibility == View.VISIBLE) {
            refreshMemberIcon()
            }
        }

    private fun refreshIconBackground() {
        searchIconBackground?.let {
            searchTextView.background = it
        } ?: run {
            searchTextView.setBackgroundResource(R.drawable.home_first_page_search_text_background)
        }
    }

    /**
     * Starts hint scrolling without logging the show event that onResume logs.
     */
    fun start() {
        searchText.start()
    }

    fun onResume() {
        searchText.start()
        // The show event is logged on every resume, but only while the member icon is visible.
        if (memberIcon.visibility == View.VISIBLE) {
                HomeTrackUtil.trackEvent("o_bbz_member_show")
            }
        }

    fun onPause() {
        searchText.stop()
    }

    fun setTheme(theme: HomeHeadThemeConfig?) {
        // A null theme clears both theme drawables and applies the default resources again.
        if (theme == null) {
            searchIconBackground = null
            expandedBackground = null
            refreshBackground()
            refreshIconBackground()
        } else {
            // A theme colour that cannot be parsed leaves the current background in place
            try {
                expandedBackground = buildBackgroundDrawable(theme)
                refreshBackground()
            } catch (e: Exception) {
            }
            // A separate try block means a bad icon colour does not undo the background update
            // above, and a bad background colour does not block this one.
            try {
                searchIconBackground = buildIconDrawable(theme)
                refreshIconBackground()
            } catch (e: Exception) {
            }
        }
    }

    private fun buildIconDrawable(config: HomeHeadThemeConfig): Drawable {
        val color = ColorUtil.parseColor(config.searchiconcolor)
            val drawable = GradientDrawable()
            drawable.setColor(color)
            // A 100 dp radius, converted to pixels, gives fully rounded ends on a bar of ordinary
            // height.
            drawable.cornerRadius = DeviceInfoUtil.getPixelFromDip(100f).toFloat()
        return drawable
    }

    private fun buildBackgroundDrawable(config: HomeHeadThemeConfig): Drawable {
        val stroke = ColorUtil.parseColor(config.searchframecolor)
        val bg = ColorUtil.parseColor(config.searchbgcolor)
        val drawable = GradientDrawable()
        drawable.setColor(bg)
        drawable.cornerRadius = DeviceInfoUtil.getPixelFromDip(100f).toFloat()
        // Draws a 1.5 dp border in the frame colour around a fill in the background colour, with
        // the same 100 dp radius as the icon drawable.
        drawable.setStroke(DeviceInfoUtil.getPixelFromDip(1.5f), stroke)
        return drawable
    }
}
