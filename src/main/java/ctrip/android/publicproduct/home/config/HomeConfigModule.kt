/*
 * Picks one configuration model for a keyed home-screen entry and loads its foreground image,
 * background image, event text and gif, handing each result to subclass hooks. load() calls
 * resolveModel(). That method chooses a model from the HomeConfig source by high-priority key,
 * trip status, fold screen or default, and fills a missing title or icon from HomeConfigManager's
 * registry. Then the foreground image is fetched, onModelReady() runs, and
 * prepareActivityResource() starts the background and gif loads. Asynchronous results are dropped
 * unless requestId and tripStatus still equal the values captured by load() and the URL still
 * belongs to currentModel. bindFragment() should run before load(), since titles, icons and the
 * view come from the fragment.
 */
package ctrip.android.publicproduct.home.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.HomeLocationManager
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel as Model
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment
import ctrip.android.publicproduct.home.view.utils.GifFileTypePolicy
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.business.filedownloader.DefaultDownloadConfig
import ctrip.business.filedownloader.DownloadCallback
import ctrip.business.filedownloader.DownloadException
import ctrip.business.filedownloader.FileDownloader
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.util.LinkedHashMap

/**
 * 首页配置入口的基类：标题、图标、背景图和gif由首页配置决定。
 */
abstract class HomeConfigModule<T : View?>(val key: String, val viewId: Int) {

    /**
     * Found by viewId in the fragment's view during bindFragment(); stays null before that, when
     * needsView() is false, or when the fragment's view does not exist yet.
     */
    private var view: T? = null
    /**
     * When null, resolveModel() skips every lookup and returns the registry-built default model.
     */
    private var configSource: HomeConfig? = null
    /**
     * When true, prepareActivityResource() skips the special background load and the gif download.
     */
    private var prepared = false
    protected var homeFragment: CtripHomeIndexFragment? = null
        private set
    /**
     * Last model chosen by load(); image callbacks compare their URL with this to drop results for
     * a superseded model.
     */
    private var currentModel: Model? = null
    /**
     * Set only once onModelReady() is reached, so while the foreground image is still loading,
     * getLinkedUrl() and getServiceLogData() return the previous model's values.
     */
    private var preparedModel: Model? = null
    /**
     * Captured at each load() so callbacks can tell whether a newer request came in; the
     * high-priority lookup only happens when it equals 1.
     */
    var requestId = 0
    /**
     * Refreshed from HomeLocationManager only when resolveModel() runs with a non-null config
     * source; otherwise the previous value stays and is what load() captures.
     */
    private var tripStatus = 0

    /**
     * 按行程状态选出配置，没有配置时使用内置默认配置
     */
    private fun resolveModel(): Model? {
        val configSource = this.configSource
        if (configSource != null) {
            LogUtil.d(TAG, "getModule start key: $key")
            val logMap: MutableMap<String, Any> = LinkedHashMap()
            logMap["type"] = "configGetModel"
            logMap["configKey"] = key
            // Read fresh on each resolve, so a trip-status change between load() and a callback
            // makes matchesRequest() fail and drops that callback.
            tripStatus = HomeLocationManager.getInstance().tripStatus
            var model: Model? = null
            // Two-step lookup. For example, with tripStatus 3 the key "InternationalOnTravel" is
            // looked up in highPriority, and the value found is used as the key into
            // highPriorityConfig. A null at either step leaves model null and falls through to the
            // checks below.
            if (usesHighPriorityConfig() && requestId == 1) {
                // 2: domestic trip, 3: international trip, otherwise before trip
                val statusStr = when (tripStatus) {
                    2 -> "DomesticOnTravel"
                    3 -> "InternationalOnTravel"
                    else -> "BeforeTravel"
                }
                // Shadows the class-level key inside this block only; the registry lookup further
                // down still uses the module key.
                val key = configSource.highPriority?.get(statusStr)
                logMap["highPriorityTripStatusKey"] = key ?: ""
                LogUtil.d(TAG, "getModule high priority key: $key")
                model = configSource.highPriorityConfig?.get(key)
            }
            if (model == null) {
                if (usesTripStatusConfig()) {
                    LogUtil.d(TAG, "getModule get trip status config")
                    logMap["tripStatus"] = tripStatus.toString()
                    // Status 1 and any unlisted status, such as 0, both map to beforeTripConfig.
                    model = when (tripStatus) {
                        1 -> configSource.beforeTripConfig
                        2 -> configSource.inlandOnTripConfig
                        3 -> configSource.overseaOnTripConfig
                        else -> configSource.beforeTripConfig
                    }
                } else {
                    LogUtil.d(TAG, "getModule get default config")
                    // The fold config is used only when the subclass opts in and the screen has a
                    // wide fold ratio; otherwise defaultConfig is used.
                    if (usesFoldConfig() && FoldScreenHelper.isWideFoldRatio()) {
                        logMap["tripStatus"] = "fold"
                        model = configSource.foldConfig
                    } else {
                        logMap["tripStatus"] = "default"
                        model = configSource.defaultConfig
                    }
                }
            }
            if (model != null) {
                // When a registry entry exists and the fragment is added, an empty title or an
                // icon of -1 is filled in on the chosen model object itself, so the change stays
                // in the config source's model.
                val defaultConfig = HomeConfigManager.getConfigMap()?.get(key)
                if (defaultConfig == null) {
                    logMap["currentTitle"] = model.viewTitle
                    HomeIndexUtil.logHomeStatus(logMap)
                } else {
                    // include current config && default config exists
                    val fragment = homeFragment
                    // With no bound fragment, nothing is filled in and nothing is logged.
                    if (fragment != null) {
                        if (fragment.isAdded) {
                            if (StringUtil.isEmpty(model.viewTitle)) { // check title
                                model.viewTitle = fragment.resources.getString(defaultConfig.titleResId)
                                logMap["addTitle"] = model.viewTitle
                            } else {
                                logMap["currentTitle"] = model.viewTitle
                            }
                            if (model.defaultIconResId == -1) { // check default icon
                                model.defaultIconResId = defaultConfig.iconResId
                                logMap["addIcon"] = model.defaultIconResId.toString()
                            } else {
                                logMap["currentIcon"] = model.defaultIconResId.toString()
                            }
                        }
                        HomeIndexUtil.logHomeStatus(logMap)
                    }
                }
            } else {
                // The source had no model for the chosen branch, so the registry-only model is
                // used.
                model = generateDefaultModel()
            }
            return model
        }
        return generateDefaultModel()
    }

    /**
     * Returns null when the key has no registry entry or the fragment is not bound and added;
     * load() then returns early and leaves currentModel unchanged.
     */
    private fun generateDefaultModel(): Model? {
        LogUtil.d(TAG, "generateDefaultConfig key: $key")
        val defaultConfig = HomeConfigManager.getConfigMap()?.get(key) // by key to get default model
        if (defaultConfig != null) {
            val fragment = homeFragment
            if (fragment != null && fragment.isAdded) {
                val logMap: MutableMap<String, Any> = LinkedHashMap()
                logMap["type"] = "configGetModel"
                logMap["configKey"] = key
                HomeIndexUtil.logHomeStatus(logMap)
                val model = Model()
                model.viewTitle = fragment.resources.getString(defaultConfig.titleResId)
                model.defaultIconResId = defaultConfig.iconResId
                return model
            }
        }
        return null
    }

    /**
     * The view lookup needs the fragment's view to exist already; if it does not, view stays null
     * and loadDefaultBitmap() returns null.
     */
    fun bindFragment(homeFragment: CtripHomeIndexFragment) {
        this.homeFragment = homeFragment
        if (needsView()) {
            @Suppress("UNCHECKED_CAST")
            view = this.homeFragment?.view?.findViewById<View>(viewId) as T?
        }
    }

    protected fun getView(): T? = view

    /**
     * Subclasses without a view return false, which skips the view lookup and makes
     * startAnimation() do nothing.
     */
    protected open fun needsView(): Boolean {
        return true
    }

    open fun usesTripStatusConfig(): Boolean {
        return false
    }

    open fun usesHighPriorityConfig(): Boolean {
        return false
    }

    open fun usesFoldConfig(): Boolean {
        return false
    }

    /**
     * load() does not check this; callers check it themselves
     */
    open val isEnabled: Boolean
        get() = true

    /**
     * 是否未配置任何前景、背景、gif图(代表不需要任何处理)
     */
    open fun hasNoImages(data: Model): Boolean {
        // Event text is not checked here, so a model with only event text takes the no-image path
        // in load(), which shows that text directly.
        return data.viewImageUrl.isNullOrEmpty() && data.icon.isNullOrEmpty()
                && data.imageUrl_gif.isNullOrEmpty() && data.viewFrontImgUrl.isNullOrEmpty()
    }

    /**
     * 选出配置并加载前景图、背景图、活动文字和gif
     */
    fun load() {
        // Snapshot taken before any asynchronous work, so a later setPrepared() call does not
        // change what this load skips.
        val prepared = prepared
        val model = resolveModel() ?: return
        LogUtil.d(TAG, "config: $key start prepare resource")
        // data中不为空的资源，使用统一入口进行预处理
        currentModel = model

        // These captured values are compared by matchesRequest() in every callback started by this
        // load.
        val requestId = requestId
        val tripStatus = tripStatus
        // The no-image path stays synchronous: onModelReady() gets the registry icon, then
        // onPrepareEmpty() runs, then the event text is shown if it is not blank.
        if (hasNoImages(model)) {
            LogUtil.d(TAG, "config: $key imageUrls are null, prepare nothing")
            preparedModel = model
            onModelReady(model, loadDefaultBitmap())
            onPrepareEmpty()
            if (StringUtil.isNotBlank(model.eventText)) {
                showEventText(model.eventText)
            }
            return
        }
        // A null bitmap here means there is no foreground URL, or it failed to load; the registry
        // icon is used instead.
        prepareFrontImage(model) { frontBitmap ->
            if (matchesRequest(requestId, tripStatus)) {
                // A missing or failed foreground image falls back to the registry icon, which may
                // itself be null.
                val bitmap = frontBitmap ?: loadDefaultBitmap()
                preparedModel = model
                onModelReady(model, bitmap)
                // Background and gif loading begin only after the foreground is handled, and only
                // for a request that is still current.
                prepareActivityResource(model, prepared, requestId, tripStatus)
            }
        }
    }

    /**
     * True only if no newer requestId was set and the trip status did not change since the
     * captured load.
     */
    private fun matchesRequest(requestId: Int, tripStatus: Int): Boolean {
        return requestId == this.requestId && tripStatus == this.tripStatus
    }

    /**
     * 载入配置及前景图的逻辑
     */
    protected abstract fun onModelReady(data: Model, foreGroundBitmap: Bitmap?)

    /**
     * 载入默认iconBitmap，既map里配好的value:iconResId
     */
    private fun loadDefaultBitmap(): Bitmap? {
        // Decodes the registry icon only when a view is bound, because the view's resources are
        // used; returns null when the key has no entry or its iconResId is -1.
        val defaultIcon = HomeConfigManager.getConfigMap()?.get(key)
        val iconResId = defaultIcon?.iconResId ?: -1
        return if (iconResId != -1 && view != null) {
            BitmapFactory.decodeResource(view?.resources, iconResId)
        } else {
            null
        }
    }

    /**
     * 载入带有背景图的逻辑
     */
    protected abstract fun onBackgroundReady(isSpecial : Boolean, bgBitmap: Bitmap)

    /**
     * 业务方处理无内容的情况
     */
    protected open fun onPrepareEmpty() {}

    /**
     * 前景图
     */
    protected open fun prepareFrontImage(
        data: Model,
        callback: (Bitmap?) -> Unit
    ) {
        val viewFrontImgUrl = data.viewFrontImgUrl
        if (StringUtil.isNotEmpty(viewFrontImgUrl)) {
            CommonImageLoader.loadBitmap2(viewFrontImgUrl, object : CommonImageLoader.ImageLoadCallback {
                override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedImage: Bitmap?) {
                    // Results for a URL that is no longer the current model's are dropped. On a
                    // failed load the callback is called with null, so onModelReady() still runs
                    // for this model, with the default icon.
                    if (currentModel?.viewFrontImgUrl == imageUri) {
                        if (loadedImage != null) {
                            LogUtil.d(TAG, "config: $key foreground image Loading complete")
                            LogUtil.d(TAG, "config: $key icon url: $viewFrontImgUrl")
                        } else {
                            LogUtil.d(TAG, "config: $key foreground image fail")
                        }
                        callback(loadedImage)
                    }
                }

                // A failure is routed through the completion path with a null image, so the same
                // URL check and callback apply.
                override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
                    onLoadingComplete(url, image, null)
                }
            })
        } else {
            // With no foreground URL, the callback runs synchronously with null.
            callback(null)
        }
    }

    /**
     * 背景图和活动文字的逻辑
     */
    private fun prepareActivityResource(
        model: Model,
        prepared: Boolean,
        requestId: Int,
        tripStatus: Int
    ) {
        LogUtil.d(TAG, "config: $key start prepare activity resource")
        if (hasContent(model)) {
            val viewImageUrl = model.viewImageUrl
            // Special models never show event text; their background is fetched only when not
            // already prepared.
            if (model.isSpecial) {
                if (!prepared) {
                    CommonImageLoader.loadBitmap2(viewImageUrl, object : CommonImageLoader.ImageLoadCallback {
                        override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedImage: Bitmap?) {
                            // A failed background load is only logged, and onBackgroundReady() is
                            // not called.
                            if (currentModel?.viewImageUrl == imageUri && matchesRequest(requestId, tripStatus)) {
                                if (loadedImage != null) {
                                    LogUtil.d(TAG, "config: $key background Image Loading complete")
                                    onBackgroundReady(true, loadedImage)
                                } else {
                                    LogUtil.d(TAG, "config: $key background Image fail")
                                }
                            }
                        }
                    })
                }
            } else {
                // show the event text, or else load the background image
                val validEventText = StringUtil.isNotBlank(model.eventText)
                // For non-special models, event text wins, and the background URL is not loaded
                // when text is present.
                if (validEventText) {
                    showEventText(model.eventText)
                } else {
                    CommonImageLoader.loadBitmap2(viewImageUrl, object : CommonImageLoader.ImageLoadCallback {
                        override fun onLoadingComplete(imageUri: String?, view: ImageView?, loadedImage: Bitmap?) {
                            if (currentModel?.viewImageUrl == imageUri && matchesRequest(requestId, tripStatus)) {
                                if (loadedImage != null) {
                                    LogUtil.d(TAG, "config: $key background Image Loading complete")
                                    onBackgroundReady(false, loadedImage)
                                } else {
                                    LogUtil.d(TAG, "config: $key background Image fail")
                                }
                            }
                        }
                    })
                }
            }
        } else {
            // Reached when a special model has a blank background URL, or a non-special one has
            // neither text nor background.
            onPrepareEmpty()
        }
        // foreground gif
        val gifUrl = model.imageUrl_gif
        // The gif is downloaded independently of the background branch, but it is skipped once
        // prepared is true.
        if (StringUtil.isNotEmpty(gifUrl) && !prepared) {
            val request = DefaultDownloadConfig.Builder()
                    .setUrl(gifUrl)
                    .setKey(gifUrl)
                    .setWifiOnly(false)
                    .setFileTypePolicy(GifFileTypePolicy())
                    .setCallback(object : DownloadCallback {
                        override fun onProgress(currentLength: Long, totalLength: Long) {}
                        override fun onSuccess(filePath: String) {
                            // The gif result must still match both currentModel's gif URL and the
                            // captured request; an empty file path is ignored.
                            if (currentModel?.imageUrl_gif == gifUrl) {
                                if (StringUtil.isNotEmpty(filePath)) {
                                    LogUtil.d(TAG, "config: $key gif url: $filePath")
                                    if (matchesRequest(requestId, tripStatus)) {
                                        onGifReady(filePath, model.gifLoopCount)
                                    }
                                }
                            }
                        }

                        // Download errors are ignored, so onGifReady() is simply never called.
                        override fun onError(exception: DownloadException) {}
                    })
                    .build()
            FileDownloader.getInstance().enqueue(request)
        }
    }

    /**
     * (view事件)载入含有背景图或活动文字的逻辑
     */
    protected open fun hasContent(data: Model): Boolean {
        // A special model counts as having content when it has a background URL; any other model
        // counts when it has event text or a background URL.
        return if (data.isSpecial) StringUtil.isNotBlank(data.viewImageUrl) else StringUtil.isNotBlank(data.eventText) || StringUtil.isNotBlank(data.viewImageUrl)
    }

    /**
     * 活动文字
     */
    protected open fun showEventText(eventText: String) {}

    /**
     * The cleared source stays cleared, so later load() calls also use the registry default until
     * setConfigSource() is called again.
     */
    fun reload() {
        // drop the config source so load() falls back to the built-in default
        this.configSource = null
        load()
    }

    protected open fun onGifReady(gifPath: String, gifLoop: Int) {}

    /**
     * Queues this view's button animation on the fragment
     */
    protected fun startAnimation() {
        LogUtil.d(TAG, "config: $key start anim")
        if (needsView()) {
            ThreadUtils.runOnUiThread(Runnable {
                homeFragment?.mAnimationButtonId?.add(viewId)
                homeFragment?.startButtonAnimation(1)
            })
        }
    }

    fun setConfigSource(configSource: HomeConfig?) {
        this.configSource = configSource
    }

    /**
     * Read only at the start of load(); a change takes effect on the next load.
     */
    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun isPrepared(): Boolean {
        return prepared
    }

    /**
     * Reads the trip status fresh rather than using the cached value, and, unlike resolveModel(),
     * does not require requestId to be 1. Returns the high-priority key, not the model.
     */
    fun getStatusText(): String? {
        if (usesHighPriorityConfig()) {
            val statusStr = when (HomeLocationManager.getInstance().tripStatus) {
                2 -> "DomesticOnTravel"
                3 -> "InternationalOnTravel"
                else -> "BeforeTravel"
            }
            return configSource?.highPriority?.get(statusStr)
        }
        return null
    }

    /**
     * Both getters return null until some load has reached onModelReady().
     */
    fun getLinkedUrl(): String? = preparedModel?.viewLinkedUrl
    fun getServiceLogData(): String? = preparedModel?.serviceLogData

    companion object {
        private const val TAG = "HomeConfigModule"
    }
}
