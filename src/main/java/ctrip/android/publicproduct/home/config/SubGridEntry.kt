/*
 * Drives a HomeSubGridView from a HomeConfigModel and opts into trip-status and high-priority
 * config. It applies the icon unless the sub-grid theme is ready, then sets and logs the title.
 */
package ctrip.android.publicproduct.home.config

import android.graphics.Bitmap
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel
import ctrip.android.publicproduct.home.view.subview.HomeSubGridView
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/** 子宫格模块 */
class SubGridEntry(
    key: String,
    private val showCode: String,
    viewId: Int
) : HomeConfigModule<HomeSubGridView>(key, viewId) {

    override fun usesTripStatusConfig() = true
    override fun usesHighPriorityConfig() = true

    override fun onModelReady(data: HomeConfigModel, bitmap: Bitmap?) {
        getView()?.let { view ->
            if (!HomeThemeConfigManager.isSubGridThemeReady()) {
                bitmap?.let { view.setIconBitmap(it) }
            } else {
                LogUtil.d("HomeConfigModule", "block sub grid icon")
            }

            // The title is logged under showCode only after it has been set on the view, and only
            // when showCode is non-empty.
            data.viewTitle?.let { title ->
                if (StringUtil.isNotEmpty(title)) {
                    view.title = title
                    if (StringUtil.isNotEmpty(showCode)) {
                        HomeIndexUtil.logGridEntranceStatus(showCode, title)
                    }
                }
            }
        }
    }

    /**
     * Only the event text is cleared here; the icon and title set earlier are not touched.
     */
    override fun onPrepareEmpty() {
        getView()?.setEventText(null)
    }

    override fun onBackgroundReady(isSale: Boolean, bitmap: Bitmap) {
        // 子宫格不处理背景
    }

    override fun showEventText(eventText: String) {
        getView()?.setEventText(eventText)
    }
}
