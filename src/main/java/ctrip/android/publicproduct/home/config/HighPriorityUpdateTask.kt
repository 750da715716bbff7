/*
 * Reloads every updatable module, first setting its requestId to 1 when its non-empty status text
 * is among the active keys and to 0 otherwise.
 */
package ctrip.android.publicproduct.home.config

import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

internal class HighPriorityUpdateTask(
    private val activeKeys: Set<String>
) : Runnable {
    override fun run() {
        for (module in HomeConfigManager.updatableConfigs.values) {
            val key = module.getStatusText()
            if (StringUtil.isNotEmpty(key) && activeKeys.contains(key)) {
                module.requestId = 1
            } else {
                module.requestId = 0
            }
            LogUtil.d("HomeConfigManager", "high priority config ${module.key} high key: $key level: ${module.requestId} update")
            module.load()
        }
    }
}
