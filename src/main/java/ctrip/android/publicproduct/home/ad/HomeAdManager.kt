/*
 * Decides when the home page may request an interstitial ad, requests it through Bus and handles
 * the SDK's status callbacks. shouldShowAd compares the time stored under
 * home_last_show_ad_dialog_time with a configured interval, but showAdDialog does not check this
 * itself and sends its request to adsdk/getInsertAd with an AdDialogCallback. On status 1 the
 * callback writes that time and keeps the dialog in adDialog, which dismissAdDialog later passes
 * to adsdk/destroyInsertAd and clears.
 */
package ctrip.android.publicproduct.home.ad

import android.app.Dialog
import ctrip.android.basebusiness.env.Env
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.publicproduct.home.HomeLocationManager
import ctrip.android.publicproduct.home.view.CtripHomeActivity
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.publicproduct.home.view.utils.PrefsHelper
import ctrip.android.publicproduct.home.view.utils.SplashTimeUtil
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/**
 * 首页插屏广告管理类
 * 负责广告展示逻辑、时间间隔控制和SDK交互
 */
object HomeAdManager {

    // 当前广告Dialog引用，用于生命周期管理
    private var adDialog: Dialog? = null


    /**
     * 检查是否应该显示广告
     * 基于配置的时间间隔和上次显示时间进行判断
     * @return true表示应该显示，false表示不应该显示
     */
    fun shouldShowAd(): Boolean {
        // Defaults to 0 when nothing is stored, so the first check passes once the current time
        // exceeds the interval; only the callback's status 1 branch writes this value.
        val lastShowTime = PrefsHelper.getLongPref("home_last_show_ad_dialog_time", 0L)
        // A zero or negative interval makes this method always return false; with the 7-day
        // default the gap must exceed 604,800,000 ms.
        val intervalMillis = getAdIntervalMillis()

        // 检查是否超过时间间隔
        return intervalMillis > 0 && (SplashTimeUtil.getCurrentTimeMillis() - lastShowTime) > intervalMillis
    }

    /**
     * 获取广告显示间隔时间（毫秒）
     * 从移动配置中获取，配置错误或不存在使用默认值7天
     * @return 广告间隔时间的毫秒数
     */
    private fun getAdIntervalMillis(): Long {
        val defaultInterval = 7
        val mobileConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("HomeAdTime")
        val configJson = mobileConfig?.configJSON()
        // A missing config or JSON object yields 7, and optInt also returns 7 when adtime is
        // absent or not a number.
        val interval = configJson?.optInt("adtime", defaultInterval) ?: defaultInterval
        // The Long literal keeps the product a Long, for example 7 * 86,400,000 = 604,800,000.
        return interval * 86400000L
    }

    /**
     * 显示插屏广告对话框
     * 获取坐标位置信息，构建参数并调用SDK获取广告
     * @param homeActivity 首页Activity实例
     */
    fun showAdDialog(homeActivity: CtripHomeActivity) {
        // 获取配置参数，FAT环境使用测试ID
        val (adRoomId, adSiteId, siteId) = if (Env.isFAT()) {
            Triple("01JDJJCB01021DSZLQC1228", "DFAGSDA", "01021DSZLQC")
        } else {
            Triple("01SYELZC014XCWJTW12211", "SYELZC", "014XCWJTW")
        }

        // 获取坐标位置信息（targetCity）
        // 从HomeLocationManager获取当前城市信息
        val location = HomeLocationManager.getInstance().cityMappingLocation

        // Without a mapped city both ids are sent as empty strings, so the argument positions in
        // the Bus call stay fixed.
        val (currentGlobalid, currentGeocategoryid) = if (location != null) {
            Pair(location.globalid.toString(), location.geocategoryid.toString())
        } else {
            Pair("", "")
        }

        // 获取页面名称（PAGENAME）
        val pageName = "home"

        // 记录请求日志
        LogUtil.d("HomeADManager", "home ad dialog start")


        // 调用SDK接口获取广告
        Bus.asyncCallData(
                homeActivity,
                "adsdk/getInsertAd",
                AdDialogCallback(homeActivity),
                pageName, adRoomId, adSiteId, siteId, currentGlobalid, currentGeocategoryid
        )

    }

    /**
     * 销毁广告Dialog
     * 在页面销毁时调用，释放广告资源
     * @param homeActivity 首页Activity实例
     */
    fun dismissAdDialog(homeActivity: CtripHomeActivity) {
        // Destroy is called only if a status 1 callback stored a dialog; the reference is cleared
        // either way, so a repeat call does nothing.
        adDialog?.let {
            Bus.callData(homeActivity, "adsdk/destroyInsertAd", "home", it)
        }
        adDialog = null
    }

    /**
     * 广告Dialog回调处理类
     * 处理广告显示、关闭等回调事件
     */
    class AdDialogCallback(private val activity: CtripHomeActivity) : BusObject.AsyncCallResultListener {
        /**
         * 广告回调结果处理
         * @param key 回调类型标识
         * @param objects 回调参数
         */
        override fun asyncCallResult(key: String?, vararg objects: Any?) {

            // A null or empty key returns here, so allDialogDismiss is not called for it.
            if (StringUtil.isEmpty(key)) {
                return
            }

            LogUtil.d("HomeADManager", "home ad dialog callback status: $key")

            when (key) {
                "1" -> {
                    // 广告显示成功
                    // 更新最后显示时间
                    PrefsHelper.putLongPref(
                            "home_last_show_ad_dialog_time",
                            SplashTimeUtil.getCurrentTimeMillis()
                    )

                    // 保存Dialog引用
                    (objects[0] as? Dialog)?.let {
                        // The timestamp above is saved even when objects[0] is not a Dialog, in
                        // which case adDialog keeps its previous value.
                        HomeAdManager.adDialog = it
                    }

                    // 记录曝光埋点
                    HomeTrackUtil.logTrace(
                            "o_home_popup_show",
                            hashMapOf("value" to (objects[1] ?: ""))
                    )
                }
                "2" -> {
                    // Status 2 only logs a tracking action and leaves dialogs and stored state
                    // unchanged.
                    HomeTrackUtil.logAction(
                            "c_home_popup_enter",
                            hashMapOf("value" to (objects[0] ?: ""))
                    )
                }
                "0", "3" -> {
                    // 广告不显示或关闭
                    activity.allDialogDismiss()
                    // Statuses 0 and 3 and any other non-empty key call allDialogDismiss; only 3
                    // also logs the close action.
                    if (key == "3") {
                        HomeTrackUtil.logAction(
                                "c_home_popup_close",
                                hashMapOf("value" to (objects[0] ?: ""))
                        )
                    }
                }
                else -> activity.allDialogDismiss()
            }
        }
    }
}
