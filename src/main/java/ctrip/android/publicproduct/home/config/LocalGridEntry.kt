/*
 * Drives a HomeLocalGridView from a loaded HomeConfigModel. It sets the title and icon and logs
 * the title under showCode. When the model is empty it clears the event text and GIF, and it plays
 * a GIF only while no local theme is ready.
 */
package ctrip.android.publicproduct.home.config

import android.graphics.Bitmap
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel
import ctrip.android.publicproduct.home.view.subview.HomeLocalGridView
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/** 本地入口宫格模块 */
class LocalGridEntry(
    key: String,
    private val showCode: String,
    viewId: Int,
    private val careTripStatus: Boolean = true,
    private val backFlag: Boolean = false
) : HomeConfigModule<HomeLocalGridView>(key, viewId) {

    override fun usesTripStatusConfig() = careTripStatus

    /**
     * Returns the backFlag constructor argument, which is false unless a caller passes true.
     */
    fun resolveModel(): Boolean = backFlag

    override fun onModelReady(data: HomeConfigModel, bitmap: Bitmap?) {
        val title = data.viewTitle
        var icon: Bitmap? = bitmap

        // Nothing happens unless there is a title or an icon; with an empty title and a null
        // bitmap the view is left unchanged.
        if (StringUtil.isNotEmpty(title) || icon != null) {
            // When the local theme is ready, the downloaded bitmap is discarded, so only the title
            // can reach the view.
            if (HomeThemeConfigManager.isLocalThemeReady()) {
                LogUtil.d("HomeConfigModule", "block local icon")
                icon = null
            }

            if (StringUtil.isNotEmpty(title)) {
                HomeIndexUtil.logGridEntranceStatus(showCode, title)
            }

            getView()?.let { view ->
                if (title != null && title.isNotBlank()) {
                    view.title = title
                }
                icon?.let { view.setIconBitmap(it) }
            }
        }
    }

    override fun onPrepareEmpty() {
        getView()?.setEventText(null)
        getView()?.stopGif()
    }

    /** 加载GIF背景，主题启用时跳过 */
    override fun onGifReady(gifUrl: String, gifLoopCount: Int) {
        if (!HomeThemeConfigManager.isLocalThemeReady()) {
            getView()?.let { view ->
                view.setGif(gifUrl, gifLoopCount)
                startAnimation()
            }
        }
    }

    override fun onBackgroundReady(isSale: Boolean, bitmap: Bitmap) {
        // 本地宫格不处理背景
    }

    override fun showEventText(eventText: String) {
        getView()?.setEventText(eventText)
    }
}
