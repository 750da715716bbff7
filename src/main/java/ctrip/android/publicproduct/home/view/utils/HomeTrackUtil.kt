/*
 * Sends home-page tracking events. Trace and action events go to UBTLogUtil. Ad monitor URLs go
 * through the Bus "adsdk/adMonitor" call, tagged with "home" and either "show" or "click". The tab
 * show and tab click traces share one parameter map built from a HomeTopTabModel. Each
 * single-argument action helper forwards to logAction with null params.
 */
package ctrip.android.publicproduct.home.view.utils

import ctrip.android.bus.Bus
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.UBTLogUtil

/**
 * 首页埋点工具
 */
object HomeTrackUtil {

    @JvmStatic
    fun sendAdMonitorShow(url: String) {
        // After the context, the arguments are the ad URL, the page tag and the event kind. Only
        // the event kind differs from sendAdMonitorClick.
        Bus.callData(FoundationContextHolder.context, "adsdk/adMonitor", url, "home", "show")
    }

    @JvmStatic
    fun sendAdMonitorClick(url: String) {
        Bus.callData(FoundationContextHolder.context, "adsdk/adMonitor", url, "home", "click")
    }

    @JvmStatic
    fun trackTabShow(tab: HomeTopTabModel) {
        logTrace("133205", buildTabParams(tab))
    }

    @JvmStatic
    fun trackTabClick(tab: HomeTopTabModel) {
        logTrace("133204", buildTabParams(tab))
    }

    @JvmStatic
    fun logAction(actionCode: String) {
        logAction(actionCode, null)
    }

    @JvmStatic
    fun logTrace(traceCode: String) {
        // Sends the trace with no params.
        logTrace(traceCode, null)
    }

    @JvmStatic
    fun logTrace(traceCode: String, params: Map<String, Any?>?) {
        UBTLogUtil.logTrace(traceCode, params)
    }

    @JvmStatic
    fun logAction(actionCode: String, params: Map<String, Any?>?) {
        UBTLogUtil.logAction(actionCode, params)
    }

    @JvmStatic
    fun logClick(actionCode: String) {
        logAction(actionCode, null)
    }

    @JvmStatic
    fun logCode(actionCode: String) {
        logAction(actionCode, null)
    }

    @JvmStatic
    fun logEntranceClick(actionCode: String) {
        logAction(actionCode, null)
    }

    @JvmStatic
    private fun buildTabParams(tab: HomeTopTabModel): Map<String, Any?> {
        // LinkedHashMap keeps the keys in insertion order. The field names differ from the map
        // keys: tab.name is sent as "title" and tab.id is sent as "theme".
        return LinkedHashMap<String, Any?>().apply {
            put("extension", tab.extension)
            put("title", tab.name)
            put("theme", tab.id)
            put("extData", tab.extData)
        }
    }
}
