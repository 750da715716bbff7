/*
 * Adapts the loader's ImageLoadListener to CommonImageLoader.ImageLoadCallback: each of the three
 * events is logged at debug level with its url, then forwarded with the same arguments.
 */
package ctrip.android.publicproduct.common

import android.graphics.Bitmap
import android.widget.ImageView
import ctrip.business.imageloader.listener.ImageLoadListener
import ctrip.foundation.util.LogUtil

class ImageLoadListenerAdapter(private val callback: CommonImageLoader.ImageLoadCallback) : ImageLoadListener {
    override fun onLoadingStarted(url: String?, image: ImageView?) {
        LogUtil.d(CommonImageLoader.TAG, "ImageLoadListener onLoadingStarted $url")
        callback.onLoadingStarted(url, image)
    }

    override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
        LogUtil.d(CommonImageLoader.TAG, "ImageLoadListener onLoadingFailed $url")
        callback.onLoadingFailed(url, image, throwable)
    }

    /**
     * A null bitmap is forwarded unchanged, so the callback must handle it.
     */
    override fun onLoadingComplete(url: String?, image: ImageView?, bitmap: Bitmap?) {
        LogUtil.d(CommonImageLoader.TAG, "ImageLoadListener onLoadingComplete $url")
        callback.onLoadingComplete(url, image, bitmap)
    }

}
