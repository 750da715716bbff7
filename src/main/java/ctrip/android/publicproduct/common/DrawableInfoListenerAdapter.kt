/*
 * Adapts the loader's DrawableInfoListener to CommonImageLoader.DrawableInfoCallback, logging each
 * event at debug level with the url before forwarding it with the same arguments. Of the two
 * completion overloads, only the one carrying CtripImageInfo reaches the callback; the plain
 * drawable completion is dropped.
 */
package ctrip.android.publicproduct.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import ctrip.business.imageloader.listener.DrawableInfoListener
import ctrip.business.imageloader.view.CtripImageInfo
import ctrip.foundation.util.LogUtil

class DrawableInfoListenerAdapter(private val callback: CommonImageLoader.DrawableInfoCallback) : DrawableInfoListener {
    override fun onLoadingStarted(url: String?, image: ImageView?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingStarted $url")
        callback.onLoadingStarted(url, image)
    }

    override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingFailed $url")
        callback.onLoadingFailed(url, image, throwable)
    }

    override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?) {
        // Completion is reported through the overload that carries the image info.
    }

    /**
     * The drawable and the info may both be null; they are passed through exactly as received.
     */
    override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?, info: CtripImageInfo?) {
        LogUtil.d(CommonImageLoader.TAG, "DrawableLoadListener onLoadingComplete $url")
        callback.onLoadingComplete(url, image, drawable, info)
    }
}
