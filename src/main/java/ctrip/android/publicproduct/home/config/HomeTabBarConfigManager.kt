/*
 * Drives the home screen's bottom tab bar by choosing, per tab, between built-in resource
 * defaults, cached configs, live server configs and a theme loaded from local image files.
 * setupDefaultTabs clears all state and fills the defaults. Callers then register the expected
 * keys with addCacheKey or addRealKey and feed each loaded TabBarConfig through putCacheConfig or
 * putRealConfig. Only when every registered key of a set has arrived is a full per-tab map built
 * and pushed to CtripHomeActivity.setTabConfig. Three flags set precedence: an applied theme
 * blocks both cache and live configs, and applied live or default configs block later cache
 * results. For each tab, a normal and a highlight config pair is merged into one ColorStateList
 * and one StateListDrawable, with defaults filling any missing part.
 */
package ctrip.android.publicproduct.home.config

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.imagedownloader.ThemeTabbarConfigModel
import ctrip.android.publicproduct.home.view.CtripHomeActivity
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil
import ctrip.business.home.HomeABManager
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil

/**
 * 首页TabBar配置管理
 */
object HomeTabBarConfigManager {

    // 日志标签
    private const val TAG = "HomeTabBarConfigManager"

    // TabBar 默认数据
    private val tabDataMap: MutableMap<String, TabData> = mutableMapOf()

    // TabBar 键列表
    private val tabKeys: MutableSet<String> = mutableSetOf()

    // TabBar 缓存配置 Key
    private val cacheKeys: MutableSet<String> = mutableSetOf()

    // TabBar 实时配置 Key
    private val realKeys: MutableSet<String> = mutableSetOf()

    // TabBar 缓存配置
    private val cacheConfigs: MutableMap<String, TabBarConfig> = mutableMapOf()

    // TabBar 实时配置
    private val realConfigs: MutableMap<String, TabBarConfig> = mutableMapOf()

    // 是否已应用缓存配置
    private var cacheApplied: Boolean = false

    // 是否已应用远程配置
    private var tabConfigApplied: Boolean = false

    // 是否已应用主题配置
    private var themeApplied: Boolean = false

    /**--------------------------------以下为首页TabBar默认图标配置--------------------------- */

    /**
     * TabBar配置
     *
     * @param isPressed 是否按下
     * @param title 标题
     * @param textColor 文字颜色
     * @param iconBitmap 图标
     */
    data class TabBarConfig(
        private val isPressed: Boolean,
        val title: String,
        val textColor: String?,
        val iconBitmap: Bitmap?,
    )

    /**
     * TabBar数据
     *
     * @param textColor 颜色状态
     * @param iconDrawable 图标
     * @param title 标题
     */
    data class TabData(
        val textColor: ColorStateList,
        val iconDrawable: Drawable,
        val title: String = "",
    )

    // 设置默认TabBar
    fun setupDefaultTabs() {
        /**
         * Clearing first lets setupDefaultTabs be called again: all keys, configs and flags reset,
         * so cache, live and theme configs can apply once more.
         */
        resetState()
        tabKeys.add("home")
        tabKeys.add("discovery")
        tabKeys.add(CtripHomeActivity.TAG_MY_CTRIP)
        tabKeys.add("TravelScheduleFragment")
        /**
         * The fifth tab is either "chat" or "voice" depending on this switch, and the same check
         * is repeated in every map builder below, so the tab sets only match if the switch gives
         * the same answer on each call.
         */
        if (HomeABManager.isShowMessageTab()) {
            tabKeys.add("chat")
        } else {
            tabKeys.add("voice")
        }

        /**
         * Each default pairs a drawable resource with a string resource, and its text color always
         * comes from HomeViewUtil.getDefaultTabTextColor; these entries are what buildTabData
         * falls back to for incomplete configs.
         */
        tabDataMap["home"] = buildTabDataFromRes(
            553779270,
            554369028,
        )
        tabDataMap["discovery"] = buildTabDataFromRes(
            553779275,
            554369033,
        )
        tabDataMap[CtripHomeActivity.TAG_MY_CTRIP] = buildTabDataFromRes(
            553779272,
            554369037,
        )
        tabDataMap["TravelScheduleFragment"] = buildTabDataFromRes(
            553779273,
            554369030,
        )
        if (HomeABManager.isShowMessageTab()) {
            tabDataMap["chat"] = buildTabDataFromRes(
                553779271,
                554369032,
            )
        } else {
            tabDataMap["voice"] = buildTabDataFromRes(
                553779269,
                554369036,
            )
        }
    }

    // 重置全部状态
    private fun resetState() {
        tabKeys.clear()
        tabDataMap.clear()
        cacheKeys.clear()
        realKeys.clear()
        cacheConfigs.clear()
        realConfigs.clear()
        cacheApplied = false
        tabConfigApplied = false
        themeApplied = false
    }

    // 判断远程配置是否为空
    fun isRealKeysEmpty(): Boolean {
        // True before any addRealKey call and again after setupDefaultTabs, because resetState
        // clears the set.
        return realKeys.isEmpty()
    }

    /**--------------------------------以下为首页TabBar配置加载处理逻辑--------------------------- */

    // 添加待加载缓存配置Key
    fun addCacheKey(key: String) {
        LogUtil.d(TAG, "add cache config key: $key")
        // Keys are held in a set, so registering the same key twice counts once toward the
        // completeness check in putCacheConfig.
        cacheKeys.add(key)
    }

    // 加入远程配置Key
    fun addRealKey(key: String) {
        LogUtil.d(TAG, "add real config key: $key")
        realKeys.add(key)
    }

    // 加入加载成功的缓存配置
    fun putCacheConfig(activity: Activity?, key: String, config: TabBarConfig) {
        // Once a live, default or theme config has been applied, cached results are dropped, so a
        // cached result arriving late cannot overwrite newer tab state.
        if (tabConfigApplied || themeApplied) {
            return
        }
        LogUtil.d(TAG, "put cache config key: $key")
        // Dropping unregistered keys keeps cacheConfigs a subset of cacheKeys, which is what makes
        // the size comparison below mean that every key has arrived.
        if (!cacheKeys.contains(key)) {
            return
        }
        cacheConfigs[key] = config
        // With 10 registered keys, the map is built on the 10th distinct put; a repeated put of a
        // present key overwrites without growing the map, and once complete, every further
        // accepted put rebuilds and reapplies the whole map.
        if (cacheKeys.size == cacheConfigs.size) {
            // 更新缓存配置
            val cacheMap = mutableMapOf<String, TabData?>()
            cacheMap["home"] = getHomeTabData(cacheConfigs)
            cacheMap["TravelScheduleFragment"] = getScheduleTabData(cacheConfigs)
            cacheMap["discovery"] = getTravelRecordTabData(cacheConfigs)
            cacheMap[CtripHomeActivity.TAG_MY_CTRIP] = getMyCtripTabData(cacheConfigs)
            if (HomeABManager.isShowMessageTab()) {
                cacheMap["chat"] = getMessageTabData(cacheConfigs)
            } else {
                cacheMap["voice"] =
                    getCustomerServiceTabData(cacheConfigs)
            }
            // cacheApplied becomes true only when the activity is the home activity; otherwise the
            // built map is discarded and applyDefaultConfig stays a no-op.
            if (activity is CtripHomeActivity) {
                cacheApplied = true
                activity.setTabConfig(cacheMap)
                LogUtil.d(TAG, "cache config done")
            }
        }
    }

    // 获取首页TabBar配置
    private fun getHomeTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getHomeTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_homepage_normal",
            "tab_homepage_highlight",
            "home",
        )
    }

    // 获取行程TabBar配置
    private fun getScheduleTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getScheduleTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_schedule_normal",
            "tab_schedule_highlight",
            "TravelScheduleFragment",
        )
    }

    // 获取消息TabBar配置
    private fun getMessageTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getMessageTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_message_normal",
            "tab_message_highlight",
            "chat",
        )
    }

    private fun getCustomerServiceTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getCustomerServiceTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_callcenter_normal",
            "tab_callcenter_highlight",
            "voice",
        )
    }

    // 获取发现TabBar配置
    private fun getTravelRecordTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getTravelRecordTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_discovery_normal",
            "tab_discovery_highlight",
            "discovery",
        )
    }

    // 获取我的携程TabBar配置
    private fun getMyCtripTabData(map: MutableMap<String, TabBarConfig>): TabData? {
        LogUtil.d(TAG, "getMyCtripTabDataFromConfigs")
        return buildTabData(
            map,
            "tab_myctrip_normal",
            "tab_myctrip_highlight",
            CtripHomeActivity.TAG_MY_CTRIP,
        )
    }

    // 构建Tab特定数据
    private fun buildTabData(
        map: MutableMap<String, TabBarConfig>,
        normalKey: String,
        highlightKey: String,
        tabKey: String,
    ): TabData? {
        // A tab is only customised when both its normal and highlight entries are present in the
        // given map.
        val normal = map[normalKey]
        val highlight = map[highlightKey]
        // 缺少任一状态，返回默认数据
        if (normal == null || highlight == null) {
            // If only "tab_homepage_normal" has loaded, for example, the home tab keeps its
            // resource default unchanged.
            return tabDataMap[tabKey]
        }
        // Both colors must be present and parseable, otherwise the default text color list is
        // used.
        val textColor = buildTextColor(normal.textColor, highlight.textColor)
        // The title comes from the normal config, then the highlight config, then the default
        // title, and finally the empty string.
        var title = pickNonBlank(normal.title, highlight.title)
        if (title.isBlank()) {
            title = tabDataMap[tabKey]?.title ?: ""
        }
        // The icon needs both bitmaps; if either is null, the default icon is used while the
        // configured text color and title are still kept.
        var iconDrawable = createStateDrawable(normal.iconBitmap, highlight.iconBitmap)
        if (iconDrawable == null) {
            iconDrawable = tabDataMap[tabKey]?.iconDrawable
        }
        // 如果有图标，则返回新的TabData；否则返回默认数据
        return iconDrawable?.let { TabData(textColor, it, title) } ?: tabDataMap[tabKey]
    }

    // 添加服务器配置
    fun putRealConfig(activity: Activity?, key: String, config: TabBarConfig) {
        // Live configs are blocked only by an applied theme, so they can replace a cache config
        // that was already applied.
        if (themeApplied) {
            return
        }
        LogUtil.d(TAG, "put real config key: $key")
        if (!realKeys.contains(key)) {
            return
        }
        realConfigs[key] = config
        // Completeness works as in putCacheConfig: realConfigs only holds registered keys, so
        // equal sizes mean every live key has arrived.
        if (realKeys.size == realConfigs.size) {
            // 更新远程配置
            val remoteMap: MutableMap<String, TabData?> = mutableMapOf()
            remoteMap["home"] = getHomeTabData(realConfigs)
            remoteMap["TravelScheduleFragment"] = getScheduleTabData(realConfigs)
            remoteMap["discovery"] = getTravelRecordTabData(realConfigs)
            remoteMap[CtripHomeActivity.TAG_MY_CTRIP] = getMyCtripTabData(realConfigs)
            if (HomeABManager.isShowMessageTab()) {
                remoteMap["chat"] = getMessageTabData(realConfigs)
            } else {
                remoteMap["voice"] =
                    getCustomerServiceTabData(realConfigs)
            }
            if (activity is CtripHomeActivity) {
                activity.setTabConfig(remoteMap)
                // Setting this flag after applying makes every later putCacheConfig return early.
                tabConfigApplied = true
                LogUtil.d(TAG, "real config done")
            }
        }
    }

    // 应用默认图标配置
    fun applyDefaultConfig(activity: Activity?) {
        // Only after a cache config has been applied does this revert the tabs to the resource
        // defaults, and it marks tabConfigApplied so later cache results are ignored.
        if (!cacheApplied) {
            return
        }
        if (activity is CtripHomeActivity) {
            activity.setTabConfig(tabDataMap)
            tabConfigApplied = true
            LogUtil.d(TAG, "default config done")
        }
    }

    // 应用主题配置
    fun applyThemeConfig(activity: Activity?, configModel: ThemeTabbarConfigModel) {
        // All tabs share the theme's two colors, and each tab uses its own numbered image pair:
        // home 1, schedule 2, voice 3, my-ctrip 4, discovery 5. A tab whose images cannot be built
        // maps to null.
        val map: MutableMap<String, TabData?> = mutableMapOf()
        // 更新首页Tab图标
        map["home"] = buildImageTabData(
            configModel.normalColor,
            configModel.hightlightColor,
            configModel.normalImg_1,
            configModel.hightlightImg_1,
        )
        // 更新行程Tab图标
        map["TravelScheduleFragment"] =
            buildImageTabData(
                configModel.normalColor,
                configModel.hightlightColor,
                configModel.normalImg_2,
                configModel.hightlightImg_2,
            )
        // 更新发现Tab图标
        map["discovery"] =
            buildImageTabData(
                configModel.normalColor,
                configModel.hightlightColor,
                configModel.normalImg_5,
                configModel.hightlightImg_5,
            )
        // 更新我的携程Tab图标
        map[CtripHomeActivity.TAG_MY_CTRIP] =
            buildImageTabData(
                configModel.normalColor,
                configModel.hightlightColor,
                configModel.normalImg_4,
                configModel.hightlightImg_4,
            )

        if (!HomeABManager.isShowMessageTab()) {
            map["voice"] =
                buildImageTabData(
                    configModel.normalColor,
                    configModel.hightlightColor,
                    configModel.normalImg_3,
                    configModel.hightlightImg_3,
                )
            // 如果目前页面为CtripHomeActivity，则设置Tab
            if (activity is CtripHomeActivity) {
                activity.setTabConfig(map)
                // Once set, both putCacheConfig and putRealConfig return immediately until
                // setupDefaultTabs resets the flags.
                themeApplied = true
                LogUtil.d(TAG, "theme config done")
            }
        }
    }

    // 构建Tab主题图片数据
    private fun buildImageTabData(normalColor: String?, highlightColor: String?, nImageFileName: String?, hImageFileName: String?): TabData? {
        // Both file names are required; a null result leaves that tab without theme data.
        if (nImageFileName.isNullOrBlank() || hImageFileName.isNullOrBlank()) {
            return null
        }
        val nBitmap = BitmapFactory.decodeFile(
            nImageFileName.let {
                // File names are resolved through ImageOptionsUtil using the tabbar theme config key.
                // decodeFile returns null for a missing or unreadable file, which makes this tab
                // null.
                ImageOptionsUtil.resolveLocalImagePath(HomeThemeConfigManager.getTabbarConfigKey(), it)
            },
        ) // 获取Normal图片
        val hBitmap =
            BitmapFactory.decodeFile(
                hImageFileName.let {
                    ImageOptionsUtil.resolveLocalImagePath(
                        HomeThemeConfigManager.getTabbarConfigKey(),
                        it,
                    )
                },
            ) // 获取Highlight图片
        val iconDrawable = createStateDrawable(nBitmap, hBitmap)
        if (iconDrawable == null) { // 图片获取失败
            return null
        }
        // Theme tabs carry no title, so TabData's default empty string is used.
        val textColor = buildTextColor(normalColor, highlightColor)
        return TabData(textColor, iconDrawable)
    }

    /**--------------------------------以下为配置数据处理工具方法--------------------------- */

    // 构建颜色状态集合
    private fun createColorStateList(
        @ColorInt normal: Int,
        @ColorInt highlight: Int,
    ): ColorStateList {
        // ColorStateList picks the first spec that matches, so pressed and selected resolve to
        // highlight, and the empty spec must come last because it matches every state.
        val colors =
            intArrayOf(
                highlight,
                highlight,
                normal,
            )
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            )
        return ColorStateList(states, colors)
    }

    private fun pickNonBlank(preferred: String, fallback: String): String {
        return if (preferred.isNotBlank()) {
            preferred
        } else {
            fallback
        }
    }

    private fun buildTextColor(
        normalColor: String?,
        highlightColor: String?,
    ): ColorStateList {
        // Color.parseColor throws IllegalArgumentException on an unrecognised value such as
        // "#GG0000"; that case and blank input both fall back to the default text color list.
        return if (normalColor.isNullOrBlank() || highlightColor.isNullOrBlank()) {
            HomeViewUtil.getDefaultTabTextColor()
        } else {
            try {
                createColorStateList(
                    Color.parseColor(normalColor),
                    Color.parseColor(highlightColor),
                )
            } catch (e: Exception) {
                HomeViewUtil.getDefaultTabTextColor()
            }
        }
    }

    private fun createStateDrawable(
        normalBitmap: Bitmap?,
        highlightBitmap: Bitmap?,
    ): Drawable? {
        // Both bitmaps are required; a single state image is never turned into a drawable.
        if (normalBitmap == null || highlightBitmap == null) {
            return null
        }
        val highlightDrawable: Drawable = BitmapDrawable(highlightBitmap)
        val normalDrawable: Drawable = BitmapDrawable(normalBitmap)
        val stateDrawable: StateListDrawable = StateListDrawable()
        // StateListDrawable also uses the first matching entry, so the empty catch-all state is
        // added last, after the two highlight states.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), highlightDrawable)
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), highlightDrawable)
        stateDrawable.addState(intArrayOf(), normalDrawable)
        return stateDrawable
    }

    private fun buildTabDataFromRes(@DrawableRes iconRes: Int, @StringRes titleRes: Int): TabData {
        return TabData(
            HomeViewUtil.getDefaultTabTextColor(),
            iconRes.getIconDrawable(),
            titleRes.getTitleString(),
        )
    }

    private fun Int.getIconDrawable(): Drawable {
        // Resources.getDrawable throws Resources.NotFoundException for an id that does not exist,
        // and that exception is not caught here.
        return FoundationContextHolder.context.resources.getDrawable(this)
    }

    private fun Int.getTitleString(): String {
        return FoundationContextHolder.context.resources.getString(this)
    }
}
