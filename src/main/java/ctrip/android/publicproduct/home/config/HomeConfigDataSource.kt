/*
 * Loads home-page configuration JSON, either live from MobileConfig for each requested key or from
 * a local cache, and turns each section into a HomeConfig. loadConfigs chooses the source and
 * passes each object-valued section to parseSection. It records tab keys with
 * HomeTabBarConfigManager and keeps only non-empty configs. parseSection builds several models,
 * and each one goes through findValidExtraConfig and then buildConfigModel. A live load writes the
 * whole aggregated JSON to CTStorage, and the cache read falls back to a SharedPreferences entry
 * that each save removes.
 */
package ctrip.android.publicproduct.home.config

import android.content.Context
import ctrip.android.basebusiness.db.CTStorage
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.business.config.CtripConfig
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import org.json.JSONObject
import java.util.Locale

/**
 * 首页配置数据获取与解析
 * 负责从 MobileConfig 或本地缓存中读取首页配置，并将数据转换为 HomeConfig 模型
 */
class HomeConfigDataSource {

    /**
     * 按配置 key 的加载顺序返回解析好的 HomeConfig 集合
     * @param fromCache 是否从本地缓存读取（true）还是从 MobileConfig 实时获取（false）
     * @param isFirst 是否为首次加载（影响 tab 状态缓存逻辑）
     */
    fun loadConfigs(fromCache: Boolean, isFirst: Boolean, keys: Set<String>): Map<String, HomeConfig> {
        // The live path always returns an object, even when no key resolves. Only the cache path
        // can return null, and then the result map is empty.
        val allJson = if (fromCache) readCachedConfig() else loadMobileConfigs(keys)
        return buildMap {
            if (allJson != null) {
                // Entries come in the order of allJson.keys(), and buildMap keeps that insertion
                // order. A value that is not a JSON object is skipped.
                allJson.keys().forEach { key ->
                    val sectionJson = allJson.optJSONObject(key) ?: return@forEach
                    val config = parseSection(sectionJson)
                    // A section whose HomeConfig reports empty is neither returned nor recorded as
                    // a loaded tab.
                    if (!config.isEmpty()) {
                        updateTabLoadState(key, isFirst)
                        put(key, config)
                    }
                }
                // Only live loads write the cache. The whole aggregated JSON is stored, including
                // sections that parsed empty, so an empty object also replaces the previous cache.
                if (!fromCache) {
                    saveCachedConfig(allJson)
                }
            }
        }
    }

    // 从 MobileConfig 拉取各 key 的首页配置并聚合为一个 JSONObject
    private fun loadMobileConfigs(keys: Set<String>): JSONObject {
        val allConfig = JSONObject()
        // Each key is looked up first as "<key>_android" and then as "<key>_android_<SOURCEID>".
        // For example, "tab1" tries "tab1_android" and then the SOURCEID variant.
        keys.forEach { key ->
            val config = CtripMobileConfigManager.getMobileConfigModelByCategory("${key}_android")
                ?: CtripMobileConfigManager.getMobileConfigModelByCategory("${key}_android_${CtripConfig.SOURCEID}")
            if (config != null) {
                // Malformed configContent is printed and skipped, so the other keys still load.
                try {
                    allConfig.putOpt(key, JSONObject(config.configContent))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return allConfig
    }

    // 检测 key 是否属于 tab 类型，是则更新对应的缓存/实时加载状态
    private fun updateTabLoadState(key: String, isFirst: Boolean) {
        // Keys outside buildTabKeys() are ignored here. isFirst decides whether a tab key counts
        // as cache-loaded or real-loaded.
        if (key in buildTabKeys()) {
            if (isFirst) HomeTabBarConfigManager.addCacheKey(key) else HomeTabBarConfigManager.addRealKey(key)
            LogUtil.d(TAG, "has one tab loaded : $key, first: $isFirst")
        }
    }

    // 从本地存储读取已缓存的首页配置 JSON
    private fun readCachedConfig(): JSONObject? {
        // CTStorage is checked first. If its value is empty, the text comes from the
        // SharedPreferences entry that saveCachedConfig clears.
        var configStr = CTStorage.getInstance().get(SHARE_MODULE_KEY, CACHE_CONFIG_KEY, "")
        if (StringUtil.isEmpty(configStr)) {
            configStr = FoundationContextHolder.context
                .getSharedPreferences(LEGACY_SHARE_KEY, Context.MODE_PRIVATE)
                .getString(CONFIG_KEY, null)
        }
        // Empty or unparsable text gives null instead of throwing.
        return if (StringUtil.emptyOrNull(configStr)) null else try { JSONObject(configStr) } catch (e: Exception) { null }
    }

    // 将一个区块的 JSON 转换为 HomeConfig，包含普通/折叠/三种出行状态的配置
    private fun parseSection(sectionJson: JSONObject): HomeConfig {
        // The section node itself is the default model, so its own time window and ExtraConfig
        // apply. A missing sub-node gives a null model.
        val models = parseModel(sectionJson)
        val modelFold = parseModel(sectionJson.optJSONObject(CONFIG_FOLD))
        val modelBefore = parseModel(sectionJson.optJSONObject(CONFIG_BEFORE_TRAVEL))
        val modelInland = parseModel(sectionJson.optJSONObject(CONFIG_DOMESTIC_ON_TRAVEL))
        val modelOversea = parseModel(sectionJson.optJSONObject(CONFIG_INTERNATIONAL_ON_TRAVEL))

        // The result maps each travel-state name to the section key it references. optString gives
        // "" for an absent name, so all three entries are always present. For example,
        // {"BeforeTravel":"PromoA"} becomes {BeforeTravel:"PromoA", DomesticOnTravel:"",
        // InternationalOnTravel:""}.
        val highPriority = sectionJson.optJSONObject(CONFIG_HIGH_PRIORITY)?.let { jo ->
            listOf(CONFIG_BEFORE_TRAVEL, CONFIG_DOMESTIC_ON_TRAVEL, CONFIG_INTERNATIONAL_ON_TRAVEL)
                .associateTo(LinkedHashMap()) { it to jo.optString(it) }
        }

        // This stays null until a referenced node resolves to a valid config. It is keyed by the
        // referenced section key, not by the travel-state name.
        var priorityModels: MutableMap<String, HomeConfigLoader.HomeConfigModel>? = null
        if (highPriority != null) {
            for (key in highPriority.keys) {
                priorityModels = putPriorityModel(highPriority[key], sectionJson, priorityModels)
            }
        }

        return HomeConfig(models, modelFold, modelBefore, modelInland, modelOversea, highPriority, priorityModels)
    }

    // 解析单个模型的 JSON：节点本身不在有效期内时，从其 ExtraConfig 数组中找到首个在有效期内的配置并构建 Model
    fun parseModel(node: JSONObject?): HomeConfigLoader.HomeConfigModel? {
        val valid = findValidExtraConfig(node)
        return if (valid != null) buildConfigModel(valid) else null
    }

    // 按优先级 key 查找节点，找到有效配置后放入结果 Map，否则原样返回已有结果
    private fun putPriorityModel(
        priorityKey: String?,
        sectionJson: JSONObject,
        result: MutableMap<String, HomeConfigLoader.HomeConfigModel>?
    ): MutableMap<String, HomeConfigLoader.HomeConfigModel>? {
        // Each early return hands back the map it was given, so earlier hits survive a miss.
        if (priorityKey == null) return result
        val node = sectionJson.optJSONObject(priorityKey) ?: return result
        val valid = findValidExtraConfig(node) ?: return result
        val model = buildConfigModel(valid)
        // The map is created on the first hit. A key referenced twice is overwritten with the same
        // model.
        return result?.also { it[priorityKey] = model } ?: mutableMapOf(priorityKey to model)
    }

    // 在节点及其 ExtraConfig 数组中查找首个处于有效期内的配置对象
    private fun findValidExtraConfig(node: JSONObject?): JSONObject? {
        if (node == null) return null
        // A node that is valid by its own time window wins over all of its ExtraConfig entries.
        if (HomeIndexUtil.checkObjectTimeEffect(node)) return node
        val extras = node.optJSONArray("ExtraConfig") ?: return null
        if (extras.length() <= 0) return null
        // This gives the first entry in array order that passes the time check. Every entry is
        // mapped and filtered before the first match is taken.
        return (0 until extras.length())
            .map { extras.optJSONObject(it) }
            .filter { HomeIndexUtil.checkObjectTimeEffect(it) }
            .firstOrNull()
    }

    // 从 JSON 对象中提取所有首页模型字段，构建 HomeConfigModel 实例
    private fun buildConfigModel(node: JSONObject): HomeConfigLoader.HomeConfigModel {
        val model = HomeConfigLoader.HomeConfigModel()
        // The color is lower-cased with the default locale as well as trimmed. The other strings
        // are only trimmed of leading and trailing characters up to and including the space
        // character.
        model.themeColor = node.optString(CONFIG_COLOR).trim { it <= ' ' }.lowercase(Locale.getDefault())
        model.viewLinkedUrl = node.optString(CONFIG_LINKED_URL).trim { it <= ' ' }

        // If Text is empty, the title falls back to Title.
        model.viewTitle = node.optString(CONFIG_TEXT)
        if (StringUtil.isEmpty(model.viewTitle)) {
            model.viewTitle = node.optString(CONFIG_TITLE)
        }
        model.startTime = node.optString(CONFIG_START_TIME).trim { it <= ' ' }
        model.endTime = node.optString(CONFIG_END_TIME).trim { it <= ' ' }
        model.newFlag = node.optBoolean(CONFIG_NEW_FLAG)
        model.viewFrontImgUrl = node.optString(CONFIG_IMAGE_URL_FRONT).trim { it <= ' ' }
        model.isSpecial = node.optBoolean(CONFIG_IS_ANIMATION_ENABLE)
        // isAnimationEnable decides which image key fills viewImageUrl.
        model.viewImageUrl = if (model.isSpecial) {
            node.optString(CONFIG_LIMAGE_URL_ANIMATION).trim { it <= ' ' }
        } else {
            node.optString(CONFIG_LIMAGE_URL).trim { it <= ' ' }
        }
        model.icon = node.optString(CONFIG_ICON).trim { it <= ' ' }
        model.eventText = node.optString(CONFIG_EVENT_TEXT).trim { it <= ' ' }
        model.activityID = node.optString(CONFIG_ACTIVITY_ID).trim { it <= ' ' }
        model.activityImageUrl = node.optString(CONFIG_ACTIVITY_IMAGE_URL).trim { it <= ' ' }
        model.serviceLogData = node.optString(CONFIG_SERVICE_LOG_DATA).trim { it <= ' ' }

        // The GIF URL is read only when the loop count is nonzero. For example, gifLoopCount 3
        // with ImageUrl_gif "a.gif" sets imageUrl_gif to "a.gif" and clears viewImageUrl to "". A
        // count of 0 leaves the static URL in place.
        model.gifLoopCount = node.optInt(CONFIG_GIF_LOOP_COUNT, 0)
        if (model.gifLoopCount != 0) {
            model.imageUrl_gif = node.optString(CONFIG_IMAGE_URL_GIF).trim { it <= ' ' }
        }
        if (model.gifLoopCount != 0 && StringUtil.isNotEmpty(model.imageUrl_gif)) {
            model.viewImageUrl = ""
        }
        return model
    }

    // 清除旧 SP 中的缓存，并将首页配置 JSON 保存到 CTStorage
    private fun saveCachedConfig(configJson: JSONObject) {
        // Once the SharedPreferences entry is removed, readCachedConfig's fallback can no longer
        // return its older text after a live load.
        FoundationContextHolder.context
            .getSharedPreferences(LEGACY_SHARE_KEY, Context.MODE_PRIVATE)
            .edit().remove(CONFIG_KEY).apply()
        CTStorage.getInstance().set(SHARE_MODULE_KEY, CACHE_CONFIG_KEY, configJson.toString(), -1L)
    }

    // 常量
    companion object {
        private const val TAG = "HomeConfigDataSource"
        private const val SHARE_MODULE_KEY = "home"
        private const val CACHE_CONFIG_KEY = "home_mobile_config"
        private const val LEGACY_SHARE_KEY = "CtripHomepageConfig"
        private const val CONFIG_KEY = "config"
        private const val CONFIG_FOLD = "Fold"
        private const val CONFIG_BEFORE_TRAVEL = "BeforeTravel"
        private const val CONFIG_DOMESTIC_ON_TRAVEL = "DomesticOnTravel"
        private const val CONFIG_INTERNATIONAL_ON_TRAVEL = "InternationalOnTravel"
        private const val CONFIG_HIGH_PRIORITY = "HighPriority"
        private const val CONFIG_COLOR = "Color"
        private const val CONFIG_LINKED_URL = "LinkedUrl"
        private const val CONFIG_TEXT = "Text"
        private const val CONFIG_TITLE = "Title"
        private const val CONFIG_START_TIME = "StartTime"
        private const val CONFIG_END_TIME = "EndTime"
        private const val CONFIG_NEW_FLAG = "Newflag"
        private const val CONFIG_IMAGE_URL_FRONT = "imageUrl_front"
        private const val CONFIG_IS_ANIMATION_ENABLE = "isAnimationEnable"
        private const val CONFIG_LIMAGE_URL_ANIMATION = "LImageUrl_animation"
        private const val CONFIG_LIMAGE_URL = "LImageUrl"
        private const val CONFIG_ICON = "Icon"
        private const val CONFIG_EVENT_TEXT = "Eventtext"
        private const val CONFIG_ACTIVITY_ID = "ActivityID"
        private const val CONFIG_ACTIVITY_IMAGE_URL = "ActivityImageURL"
        private const val CONFIG_SERVICE_LOG_DATA = "ServiceLogData"
        private const val CONFIG_GIF_LOOP_COUNT = "gifLoopCount"
        private const val CONFIG_IMAGE_URL_GIF = "ImageUrl_gif"
    }
}
