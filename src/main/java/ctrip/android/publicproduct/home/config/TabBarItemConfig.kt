/*
 * Represents one bottom tab-bar item as a config module. It loads the item's icon from
 * viewImageUrl, then turns the loaded model into a TabBarConfig and passes it to
 * HomeTabBarConfigManager, as a cache config or a live config depending on isPrepared(). It never
 * renders content, views or backgrounds itself. When a tab bar theme is ready, it only updates the
 * tab's text.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.R
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/**
 * 首页TabBar 配置（下方导航条）
 */
class TabBarItemConfig(key: String, private val isHighLight: Boolean, viewId: Int) : HomeConfigModule<View>(key, viewId) {

    // 无视图
    override fun hasContent(data: HomeConfigLoader.HomeConfigModel): Boolean {
        return false
    }

    override fun onBackgroundReady(isSpecial: Boolean, bitmap: Bitmap) {
        // do nothing
    }

    // 是否使用状态图
    override fun needsView(): Boolean {
        return false
    }

    fun needsBackground(): Boolean {
        return false
    }

    /**
     * 判断是否没有图片：只需判断 viewImageUrl 是否为空
     */
    override fun hasNoImages(model: HomeConfigLoader.HomeConfigModel): Boolean {
        // Only the image URL counts here; a model with just a title or a color is still treated as
        // having no images.
        return model.viewImageUrl.isNullOrEmpty()
    }

    override fun onModelReady(data: HomeConfigLoader.HomeConfigModel, bitmap: Bitmap?) {
        val titleName = data.viewTitle
        // 如果 TabBar 已经被导入主题，只处理文字
        if (HomeThemeConfigManager.isTabbarThemeReady()) {
            LogUtil.d("HomeConfigModule", "block tabbar icon")
            if (titleName.isNotBlank()) {
                val tabTitle = homeFragment?.activity?.findViewById<View>(viewId)?.findViewById<View>(R.id.tv_main_tab_text)
                if (tabTitle is TextView) {
                    tabTitle.text = titleName
                }
            }
            return
        }

        val highlightColor = data.themeColor
        // The theme color is prefixed with "#" so that Color.parseColor can read it later; a blank
        // value becomes null, which makes buildTextColor use the default colors.
        val textColor = if (highlightColor.isNullOrBlank()) null else "#$highlightColor"
        val config =
            HomeTabBarConfigManager.TabBarConfig(
                isHighLight,
                titleName,
                textColor,
                bitmap,
            )
        // When isPrepared() is true the config goes to the cache path, which the manager ignores
        // once live, default or theme config has been applied.
        if (isPrepared()) {
            HomeTabBarConfigManager.putCacheConfig(homeFragment?.activity, key, config)
        } else {
            HomeTabBarConfigManager.putRealConfig(homeFragment?.activity, key, config)
        }
    }

    override fun prepareFrontImage(data: HomeConfigLoader.HomeConfigModel, callback: (Bitmap?) -> Unit) {
        val viewImageUrl = data.viewImageUrl
        if (StringUtil.isNotEmpty(viewImageUrl)) {
            // TabIconLoadCallback sends both successful and failed loads to the same callback, so
            // onModelReady can still run with a null bitmap.
            CommonImageLoader.loadBitmap2(viewImageUrl, TabIconLoadCallback(callback))
        } else {
            // With no image URL the callback fires with null at once.
            callback(null)
        }
    }

    /**
     * 图片获取回调
     */
    private class TabIconLoadCallback(private val callback: (Bitmap?) -> Unit) :
        CommonImageLoader.ImageLoadCallback {
        override fun onLoadingComplete(
            imageUri: String?,
            view: ImageView?,
            loadedImage: Bitmap?,
        ) {
            // A load that finishes without a bitmap still invokes the callback, with null.
            this.callback(loadedImage)
        }

        override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
            this.callback(null)
        }
    }
}
