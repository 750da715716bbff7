/*
 * Feeds a PageTurnerView from a HomeConfigModel. prepareFrontImage loads the icon through
 * CommonImageLoader and reports it to a callback, and the other overrides apply the title, icon
 * background, GIF, backgrounds and event text whenever the view exists. While a grid theme is
 * ready, the icon and GIF are both skipped.
 */
package ctrip.android.publicproduct.home.config

import android.graphics.Bitmap
import android.widget.ImageView
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel
import ctrip.android.publicproduct.home.view.subview.turner.PageTurnerView
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/** 翻牌模块，处理图标、背景、GIF与活动文案 */
class PageTurnerEntry(key: String, viewId: Int) : HomeConfigModule<PageTurnerView>(key, viewId) {

    override fun usesFoldConfig() = true

    override fun hasNoImages(model: HomeConfigModel): Boolean {
        // The model counts as image-less only when the view image, icon and GIF URLs are all null
        // or empty; any one of them being present is enough.
        return model.viewImageUrl.isNullOrEmpty() && model.icon.isNullOrEmpty() && model.imageUrl_gif.isNullOrEmpty()
    }

    /** 加载图标Bitmap */
    override fun prepareFrontImage(data: HomeConfigModel, callback: (Bitmap?) -> Unit) {
        val iconUrl = data.icon
        if (StringUtil.isNotEmpty(iconUrl)) {
            CommonImageLoader.loadBitmap(iconUrl, IconLoadCallback(callback))
        } else {
            // With no icon URL the callback still fires, at once and with null, so the caller gets
            // an answer without any download.
            callback(null)
        }
    }

    /** 设置标题与图标背景 */
    override fun onModelReady(data: HomeConfigModel, bitmap: Bitmap?) {
        val view = getView() ?: return

        data.viewTitle?.let { title ->
            if (StringUtil.isNotEmpty(title)) view.setText(title)
        }

        if (!HomeThemeConfigManager.isGridThemeReady()) {
            bitmap?.let { view.setIconBackground(it, ImageView.ScaleType.FIT_XY) }
        } else {
            LogUtil.d("HomeConfigModule", "block grid icon")
        }
    }

    override fun onGifReady(gifUrl: String, gifLoopCount: Int) {
        // Returns early if the grid theme is ready or the URL is empty; otherwise the URL and loop
        // count are set before startAnimation runs.
        if (HomeThemeConfigManager.isGridThemeReady() || !StringUtil.isNotEmpty(gifUrl)) return

        getView()?.setGifUrl(gifUrl)
        getView()?.setGifLoopCount(gifLoopCount)
        startAnimation()
    }

    override fun onBackgroundReady(isSale: Boolean, bitmap: Bitmap) {
        LogUtil.d("HomeConfigModule", "updateSaleUI $isSale")
        // Sale backgrounds go to the page and start the animation. Of the rest, only a key exactly
        // equal to hpcfg_hotelsale uses the package-sale background, and all others use the text
        // background.
        if (isSale) {
            getView()?.setPageBackground(bitmap)
            startAnimation()
        } else if ("hpcfg_hotelsale" == key) {
            getView()?.setPackageSaleBackground(bitmap)
        } else {
            getView()?.setTextBackground(bitmap)
        }
    }

    override fun showEventText(eventText: String) {
        getView()?.setEventText(eventText)
    }

    override fun onPrepareEmpty() {
        // Clears the same background slot that a non-sale onBackgroundReady fills for this key,
        // then clears the event text.
        if ("hpcfg_hotelsale" == key) {
            getView()?.setPackageSaleBackground(null)
        } else {
            getView()?.setTextBackground(null)
        }
        getView()?.setEventText(null)
    }

    /** 图标图片加载回调，加载成功时回传Bitmap */
    class IconLoadCallback(
        private val callback: (Bitmap?) -> Unit
    ) : CommonImageLoader.ImageLoadCallback {
        override fun onLoadingComplete(imageUrl: String?, view: ImageView?, bitmap: Bitmap?) {
            // On a failed load the callback is still called, with null.
            callback(bitmap)
        }

        /**
         * A failed load answers with null, the same as the no-URL path in prepareFrontImage.
         */
        override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
            callback(null)
        }
    }
}
