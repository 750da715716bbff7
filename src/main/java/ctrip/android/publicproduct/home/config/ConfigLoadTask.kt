/*
 * Runs on a background thread and asks the data source for configs for every registered key. It
 * then finds which keys from the previous load are now missing and saves the new key set.
 * Everything else is posted to the UI thread. There each returned config goes to its registered
 * module, and modules outside the high-priority path load at once. Modules whose keys disappeared
 * are reloaded, and the high-priority and tab-bar fallbacks run last.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.home.HomeLocationManager
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

internal class ConfigLoadTask(
    private val refresh: Boolean,
    private val initial: Boolean,
    private val homeFragment: CtripHomeIndexFragment
) : Runnable {
    override fun run() {
        LogUtil.d("HomeConfigManager", "loadConfig: $refresh")
        val configs = HomeConfigManager.service.loadConfigs(refresh, initial, HomeConfigManager.allConfigs.keys)
        // Holds keys present last time but absent now, in their old order; for example last {a, b,
        // c} and new {a, c} gives {b}.
        val removedKeys = linkedSetOf<String>()
        val lastKeys = HomeConfigManager.lastConfigKeys
        val iterator = lastKeys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (!configs.keys.contains(key)) {
                removedKeys.add(key)
            }
        }
        // The set is replaced only after the diff is computed, because clearing it first would
        // leave the removed set empty.
        HomeConfigManager.lastConfigKeys.clear()
        HomeConfigManager.lastConfigKeys.addAll(configs.keys)
        LogUtil.d("HomeConfigManager", "loadConfig complete")
        // Modules are touched only on the UI thread; results whose key has no registered module
        // are ignored.
        ThreadUtils.runOnUiThread {
            for ((key, value) in configs.entries) {
                val module = HomeConfigManager.allConfigs[key]
                if (module != null) {
                    module.setPrepared(initial)
                    module.setConfigSource(value)
                    module.bindFragment(homeFragment)
                    // High-priority modules are bound to their config here but not loaded; their
                    // load is left to the high-priority path.
                    if (!module.usesHighPriorityConfig()) {
                        LogUtil.d("HomeConfigManager", "config $key update")
                        module.load()
                    }
                }
            }
            val iterator = removedKeys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                LogUtil.d("HomeConfigManager", "config $key reset")
                val module = HomeConfigManager.allConfigs[key]
                module?.reload()
            }
            val locationManager = HomeLocationManager.getInstance()
            if (!locationManager.isTripStatusIdle()) {
                LogUtil.d("HomeConfigManager", "loadConfig: updateHighPriorityConfig")
                homeFragment.controller.loadHighPriorityConfig()
            }
            // This runs only on a non-initial load that produced no real tab keys, and it falls
            // back to the default tab bar config.
            if (!initial && HomeTabBarConfigManager.isRealKeysEmpty()) {
                HomeTabBarConfigManager.applyDefaultConfig(homeFragment.activity)
            }
        }
    }
}
