/*
 * Wraps the shared CtripImageLoader singleton in static entry points that Java can call, so
 * callers pass plain callback interfaces instead of the library's listener types. Display methods
 * set center-crop scaling on the view, swap an empty url for a placeholder, and hand an adapter
 * listener to the loader. The loadBitmap methods pass the url unchanged and deliver a Bitmap
 * through ImageLoadCallback. Each adapter logs the loader's start, failure and completion events
 * under TAG, then forwards them to the matching callback.
 */
package ctrip.android.publicproduct.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.listener.DrawableInfoListener
import ctrip.business.imageloader.listener.DrawableLoadListener
import ctrip.business.imageloader.listener.ImageLoadListener
import ctrip.business.imageloader.view.CtripImageInfo
import ctrip.foundation.util.StringUtil

object CommonImageLoader {
    /**
     * Class simple name, used as the log tag by all three listener adapters.
     */
    internal val TAG = CommonImageLoader::class.java.simpleName

    @JvmStatic
    @JvmOverloads
    fun displayResourceImage(resId: Int, view: ImageView, options: DisplayImageOptions? = null) {
        CtripImageLoader.getInstance().displayImage("res://" + view.context.packageName + "/" + resId, view, options)
    }

    @JvmStatic
    fun displayCroppedImage(url: String?, view: ImageView) {
        // The scale type is set before loading, so the delivered image fills the view and the
        // overflow is cropped.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(orDefaultUrl(url), view)
    }

    @JvmStatic
    @JvmOverloads
    fun displayImageWithInfo(url: String?, view: ImageView, options: DisplayImageOptions?, callback: DrawableInfoCallback? = null) {
        // With no callback, no listener reaches the loader and the caller gets no events.
        val listener = if (callback != null) toDrawableInfoListener(callback) else null
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(orDefaultUrl(url), view, options, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun displayImageWithListener(url: String?, view: ImageView, options: DisplayImageOptions?, callback: DrawableLoadCallback? = null) {
        // toDrawableLoadListener returns null for a null callback, so the three-argument overload
        // Java gets from @JvmOverloads reports no events.
        val listener = toDrawableLoadListener(callback)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(orDefaultUrl(url), view, options, listener)
    }

    @JvmStatic
    fun displayDrawableImage(url: String?, view: ImageView, options: DisplayImageOptions?) {
        // Same as displayImageWithListener without a callback: a cropped display and no events.
        displayImageWithListener(url, view, options)
    }

    @JvmStatic
    fun displayImage2(url: String?, view: ImageView, options: DisplayImageOptions?) {
        // Same as displayImageWithInfo without a callback.
        displayImageWithInfo(url, view, options)
    }

    // Empty urls are replaced by a placeholder value before loading.
    private fun orDefaultUrl(url: String?): String? =
        if (StringUtil.isEmpty(url)) "badUrl" else url

    @JvmStatic
    fun loadBitmap(url: String?, callback: ImageLoadCallback) {
        // Unlike the display methods, this does not check the url for emptiness; the loader
        // receives it as given.
        CtripImageLoader.getInstance().loadBitmap(url, toImageLoadListener(callback))
    }

    @JvmStatic
    fun loadBitmap(url: String?, options: DisplayImageOptions?, callback: ImageLoadCallback) {
        val listener = toImageLoadListener(callback)
        CtripImageLoader.getInstance().loadBitmap(url, options, listener)
    }

    @JvmStatic
    fun loadBitmap2(url: String?, callback: ImageLoadCallback) = loadBitmap(url, callback)

    private fun toImageLoadListener(callback: ImageLoadCallback): ImageLoadListener = ImageLoadListenerAdapter(callback)

    private fun toDrawableLoadListener(callback: DrawableLoadCallback?): DrawableLoadListener? =
        if (callback == null) null else DrawableLoadListenerAdapter(callback)

    private fun toDrawableInfoListener(callback: DrawableInfoCallback?): DrawableInfoListener? =
        if (callback == null) null else DrawableInfoListenerAdapter(callback)

    /**
     * Only onLoadingComplete must be implemented; start and failure default to doing nothing, so
     * an implementer that skips them never hears about failures.
     */
    interface ImageLoadCallback {
        open fun onLoadingStarted(url: String?, image: ImageView?) {}
        open fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {}
        abstract fun onLoadingComplete(url: String?, image: ImageView?, bitmap: Bitmap?)
    }

    interface DrawableLoadCallback {
        open fun onLoadingStarted(url: String?, image: ImageView?) {}
        open fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {}
        abstract fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?)
    }

    interface DrawableInfoCallback {
        open fun onLoadingStarted(url: String?, image: ImageView?) {}
        open fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {}
        abstract fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?, info: CtripImageInfo?)
    }
}
