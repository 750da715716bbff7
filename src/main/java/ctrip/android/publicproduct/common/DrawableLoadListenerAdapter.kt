/*
 * Adapts the loader's DrawableLoadListener to CommonImageLoader.DrawableLoadCallback: each of the
 * three events is logged at debug level with its url, then forwarded with the same arguments.
 */
package ctrip.android.publicproduct.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import ctrip.business.imageloader.listener.DrawableLoadListener
import ctrip.foundation.util.LogUtil

class DrawableLoadListenerAdapter(private val callback: CommonImageLoader.DrawableLoadCallback) : DrawableLoadListener {
    override fun onLoadingStarted(url: String?, image: ImageView?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingStarted $url")
        callback.onLoadingStarted(url, image)
    }

    override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingFailed $url")
        callback.onLoadingFailed(url, image, throwable)
    }

    /**
     * A null drawable is forwarded unchanged, so the callback must handle it.
     */
    override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingComplete $url")
        callback.onLoadingComplete(url, image, drawable)
    }
}
