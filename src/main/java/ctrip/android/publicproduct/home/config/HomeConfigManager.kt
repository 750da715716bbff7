/*
 * Singleton registry that sorts the home page config modules into lookup maps and sends out the
 * load work. Until initConfigMap runs, the maps are empty. initConfigMap clears them all, files
 * each enabled home entry by viewId as either a special local grid entry or a regular entry with
 * optional gated, updatable and preload subsets, and registers home and tab entries by key.
 * startConfig loads configs on a background thread, while the trip status and high-priority
 * updates run on the UI thread over the maps built here. The getters return link URLs or log data
 * by viewId.
 */
package ctrip.android.publicproduct.home.config

import android.view.View
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * HomeConfigManager
 * 首页配置管理器
 */
object HomeConfigManager {

    private var configMap: Map<String, DefaultConfig>? = null

    fun getConfigMap(): Map<String, DefaultConfig>? {
        return configMap
    }

    /**
     * Keyed by config key and holding disabled entries too; ConfigLoadTask requests configs for
     * these keys and routes results through this map, while the other maps are keyed by viewId.
     */
    internal val allConfigs = linkedMapOf<String, HomeConfigModule<out View>>()
    internal val enabledConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    internal val specialConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    internal val gatedConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    internal val gatedSpecialConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    internal val updatableConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    internal val preloadConfigs = linkedMapOf<Int, HomeConfigModule<out View>>()
    /**
     * Backed by a concurrent map because ConfigLoadTask rewrites it from a background thread.
     */
    internal val lastConfigKeys: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    internal val service = HomeConfigDataSource()

    fun initConfigMap(abTest: String) {
        LogUtil.d("HomeConfigManager", "initConfigMap")
        allConfigs.clear()
        enabledConfigs.clear()
        specialConfigs.clear()
        gatedConfigs.clear()
        gatedSpecialConfigs.clear()
        updatableConfigs.clear()
        preloadConfigs.clear()
        lastConfigKeys.clear()
        configMap = buildEntryCodes()
        val homeEntries = buildHomeEntries()
        val tabEntries = buildTabEntries()
        for (entry in homeEntries) {
            allConfigs[entry.key] = entry
            if (entry.isEnabled) {
                // resolveModel() is called only for a LocalGridEntry; when it returns true the
                // entry goes only to the special maps and never into enabledConfigs,
                // updatableConfigs or preloadConfigs.
                if (entry is LocalGridEntry && entry.resolveModel()) {
                    specialConfigs[entry.viewId] = entry
                    if (entry.usesTripStatusConfig()) {
                        gatedSpecialConfigs[entry.viewId] = entry
                    }
                } else {
                    if (entry.usesTripStatusConfig()) {
                        gatedConfigs[entry.viewId] = entry
                    }
                    if (entry.usesHighPriorityConfig()) {
                        updatableConfigs[entry.viewId] = entry
                    }
                    if (entry.usesFoldConfig()) {
                        preloadConfigs[entry.viewId] = entry
                    }
                    enabledConfigs[entry.viewId] = entry
                }
            }
        }
        // Tab entries are registered by key only, so they receive load results but none of the
        // viewId lookups; a duplicate key overwrites the earlier entry.
        for (module in tabEntries) {
            allConfigs[module.key] = module
        }
        HomeIndexUtil.getInstance().mDynamicTabs = 0
    }

    fun startConfig(homeFragment: CtripHomeIndexFragment, refresh: Boolean, initial: Boolean) {
        LogUtil.d("HomeConfigManager", "startConfig")
        ThreadUtils.runOnBackgroundThread(ConfigLoadTask(refresh, initial, homeFragment))
    }

    fun updateTripStatusConfig() {
        LogUtil.d("HomeConfigManager", "start update trip status config")
        ThreadUtils.runOnUiThread(TripStatusUpdateTask)
    }

    fun updateHighPriorityConfig(activeHighPriorityKeys: Set<String>) {
        LogUtil.d("HomeConfigManager", "start update high priority config")
        ThreadUtils.runOnUiThread(HighPriorityUpdateTask(activeHighPriorityKeys))
    }

    fun getUpdatableKeys(): Set<String> {
        // Null status texts are dropped and duplicates collapse into one set element.
        return updatableConfigs.values.mapNotNull { it.getStatusText() }.toSet()
    }

    fun getConfigValue(viewId: Int): String? {
        return enabledConfigs[viewId]?.getLinkedUrl()
    }

    /**
     * When special is true, only specialConfigs is searched, otherwise only enabledConfigs; a
     * viewId missing from the chosen map yields null.
     */
    fun getConfigValueForMode(viewId: Int, special: Boolean): String? {
        if (special) {
            return specialConfigs[viewId]?.getLinkedUrl()
        }
        return enabledConfigs[viewId]?.getLinkedUrl()
    }

    fun getSecondaryValue(viewId: Int): String? {
        return enabledConfigs[viewId]?.getServiceLogData()
    }
}
