/*
 * Reloads every trip-status-gated module, regular ones first and then special local grid ones,
 * skipping any module that uses the high-priority config.
 */
package ctrip.android.publicproduct.home.config

import ctrip.foundation.util.LogUtil

internal object TripStatusUpdateTask : Runnable {
    override fun run() {
        val normalModules = HomeConfigManager.gatedConfigs.values.filterNot { it.usesHighPriorityConfig() }
        for (module in normalModules) {
            LogUtil.d("HomeConfigManager", "trip config ${module.key} update")
            module.load()
        }

        val specialModules = HomeConfigManager.gatedSpecialConfigs.values.filterNot { it.usesHighPriorityConfig() }
        for (module in specialModules) {
            LogUtil.d("HomeConfigManager", "trip config ${module.key} update")
            module.load()
        }
    }
}
