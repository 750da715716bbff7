/*
 * Loads home-page theme settings from the mobile config service and applies them to the home
 * fragment and its activity. bindFragment runs six per-theme routines one after another on a
 * background thread. Each routine reads a JSON config under a fixed key and parses it into a
 * model. Most of them then call prepareResource, which either reuses a cached resource folder
 * whose recorded MD5 and modification time still match, or queues a download whose zip goes to
 * ThemeUnzipTask. The theme's UI callback runs only once its resource is in place. The parsed
 * grid, sub-grid and local models and themeReadyMap are held in this object between calls, and the
 * is*Ready queries read themeReadyMap.
 */
package ctrip.android.publicproduct.home.config

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import com.alibaba.fastjson.JSON
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.home.imagedownloader.ThemeGridConfigModel
import ctrip.android.publicproduct.home.imagedownloader.ThemeLocalConfigModel
import ctrip.android.publicproduct.home.imagedownloader.ThemeSceneryTitleConfigModel
import ctrip.android.publicproduct.home.imagedownloader.ThemeSubGridConfigModel
import ctrip.android.publicproduct.home.imagedownloader.ThemeTabbarConfigModel
import ctrip.android.publicproduct.home.view.CtripHomeActivity
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment
import ctrip.android.publicproduct.home.view.model.HomeThemeActivityModel
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil
import ctrip.android.publicproduct.home.view.utils.PrefsHelper
import ctrip.android.publicproduct.home.view.utils.ThemeTypePolicy
import ctrip.android.publicproduct.home.view.utils.ViewUtils
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.base.component.CtripBaseApplication
import ctrip.business.config.CtripConfig
import ctrip.business.filedownloader.DefaultDownloadConfig
import ctrip.business.filedownloader.DownloadCallback
import ctrip.business.filedownloader.DownloadException
import ctrip.business.filedownloader.FileDownloader
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * 首页主题配置管理
 */
object HomeThemeConfigManager {
    private val TAG = "HomeThemeConfigManager"
    /** 宫格主题配置模型 */
    private var gridConfig: ThemeGridConfigModel? = null
    /** Grid下方主题配置模型 */
    internal var subGridConfig: ThemeSubGridConfigModel? = null
    /**
     * Replaced on each bind when a local config exists; left at its previous value when
     * getConfigJsonObject returns null.
     */
    internal var localConfig: ThemeLocalConfigModel? = null

    /**
     * 标示主题对应资源已准备好
     */
    internal val themeReadyMap = mutableMapOf<String, Boolean>()


    /**
     * The six starters share one try block, so an exception in any of them skips the starters
     * after it; themes that already posted work are unaffected.
     */
    fun bindFragment(homeFragment: CtripHomeIndexFragment) {
        ThreadUtils.runOnBackgroundThread {
            try {
                startGridThemeConfig(homeFragment)
                startSubGridThemeConfig(homeFragment)
                startLocalThemeConfig(homeFragment)
                startSceneryThemeConfig(homeFragment)
                startActivityThemeConfig(homeFragment)
                startTabbarThemeConfig(homeFragment)
            } catch (exception: Exception) {
                LogUtil.e(TAG, exception)
            }
        }
    }

    private fun startGridThemeConfig(fragment: CtripHomeIndexFragment) {
        LogUtil.d(TAG, "startGridThemeConfig")
        val configKey = getGridConfigKey()
        // Null means neither key variant has a config or its content failed to parse, so this
        // theme is skipped.
        val jsonObject = getConfigJsonObject(configKey) ?: return

        gridConfig = JSON.parseObject(jsonObject.toString(), ThemeGridConfigModel::class.java)

        gridConfig?.let { config ->
            prepareResource(configKey, config.resourceUrl, config.resourceMD5) {
                // When the resource is already cached, prepareResource runs this callback on the
                // UI thread.
                fragment.setGridTheme(config)
                LogUtil.d(TAG, "startGridThemeConfig done")
            }
        }
    }

    private fun startSubGridThemeConfig(fragment: CtripHomeIndexFragment) {
        LogUtil.d(TAG, "startSubGridThemeConfig")
        val configKey = getSubGridConfigKey()
        val jsonObject = getConfigJsonObject(configKey) ?: return

        subGridConfig = JSON.parseObject(jsonObject.toString(), ThemeSubGridConfigModel::class.java)

        // The sub-grid theme needs no downloaded resource, so it is posted as soon as it is
        // parsed.
        postSubGridThemeToUi(fragment)
        LogUtil.d(TAG, "startSubGridThemeConfig done")
    }

    fun postSubGridThemeToUi(homeFragment: CtripHomeIndexFragment) {
        ThreadUtils.runOnUiThread(SubGridThemeTask(homeFragment))
    }

    private fun startLocalThemeConfig(fragment: CtripHomeIndexFragment) {
        LogUtil.d(TAG, "startLocalThemeConfig")
        val configKey = getLocalConfigKey()
        val jsonObject = getConfigJsonObject(configKey) ?: return

        localConfig = JSON.parseObject(jsonObject.toString(), ThemeLocalConfigModel::class.java)

        localConfig?.let { config ->
            prepareResource(configKey, config.resourceUrl, config.resourceMD5) {
                postLocalThemeToUi(fragment)
                LogUtil.d(TAG, "startLocalThemeConfig done")
            }
        }
    }

    fun postLocalThemeToUi(homeFragment: CtripHomeIndexFragment) {
        ThreadUtils.runOnUiThread(ThemeLayoutTask(homeFragment))
    }

    private fun startSceneryThemeConfig(fragment: CtripHomeIndexFragment) {
        LogUtil.d(TAG, "startSceneryThemeConfig")
        val configKey = getSceneryConfigKey()
        val jsonObject = getConfigJsonObject(configKey) ?: return

        val sceneryTitleConfig =
            JSON.parseObject(jsonObject.toString(), ThemeSceneryTitleConfigModel::class.java)

        // The cached-resource path runs this callback on the UI thread, so bitmap decoding is
        // moved back to a background thread and only the final apply is posted to the UI.
        prepareResource(configKey, sceneryTitleConfig.resourceUrl, sceneryTitleConfig.resourceMD5) {
            ThreadUtils.runOnBackgroundThread {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and a
                // null bitmap is passed on to the fragment unchanged.
                val imgBitmap = BitmapFactory.decodeFile(ImageOptionsUtil.resolveLocalImagePath(configKey, sceneryTitleConfig.img))
                val moreImgBitmap = BitmapFactory.decodeFile(ImageOptionsUtil.resolveLocalImagePath(configKey, sceneryTitleConfig.moreImg))
                var titleColor: Int
                var numberColor: Int
                try {
                    // Color.parseColor throws on a null or malformed string; the catch then falls
                    // back to #222222.
                    titleColor = Color.parseColor(sceneryTitleConfig.titleColor)
                } catch (exception: Exception) {
                    titleColor = Color.parseColor("#222222" )
                }
                try {
                    numberColor = Color.parseColor(sceneryTitleConfig.numberColor)
                } catch (exception: Exception) {
                    // The same fallback rule applies to the number color, but it uses the shared
                    // scenery default.
                    numberColor = HomeIndexUtil.SCENERY_INDEXTEXTBG_DEFAULT_COLOR
                }
                ThreadUtils.runOnUiThread {
                    fragment.setSceneryTitleTheme(titleColor, imgBitmap, moreImgBitmap, numberColor)
                    LogUtil.d(TAG, "startSceneryThemeConfig done")
                }
            }
        }
    }

    private fun startActivityThemeConfig(fragment: CtripHomeIndexFragment) {
        LogUtil.d(TAG, "startActivityThemeConfig")
        val configKey = getActivityConfigKey()
        val jsonObject = getConfigJsonObject(configKey) ?: return
        parseActivityThemeConfig(fragment, configKey, jsonObject)
        LogUtil.d(TAG, "startActivityThemeConfig done")
    }

    private fun parseActivityThemeConfig(fragment: CtripHomeIndexFragment, key: String, jsonObject: JSONObject) {
        val model = HomeThemeActivityModel()
        // A missing or empty LayoutItems array leaves the model empty, and the size check below
        // then rejects it.
        val layoutItems: JSONArray? = jsonObject.optJSONArray("LayoutItems")
        if (layoutItems != null && layoutItems.length() > 0) {
            val size = layoutItems.length()
            for (i in 0 until size) {
                val item  = HomeThemeActivityModel.ActivityItem()
                val itemObj = layoutItems.optJSONObject(i)
                // Null entries are skipped and do not count toward the item total.
                if (itemObj == null) continue
                item.imgUrl = itemObj.optString("LImageUrl")
                item.linkUrl = itemObj.optString("LinkUrl")
                item.position = itemObj.optInt("Position")
                model.itemList.add(item)
                // The position is stored both on the item and in the model's positions list, in
                // the order the items were read.
                model.positions.add(itemObj.optInt("Position"))
            }
        }

        //数据有效性控制
        if (model.itemList.size < 4) {
            // Fewer than four valid items aborts the theme before any download, e.g. three parsed
            // entries return here.
            LogUtil.d(TAG, "size error!")
            return
        }
        // optString yields an empty string when a field is absent, and downloadResource then
        // returns without downloading.
        val resourceUrl = jsonObject.optString("resourceUrl")
        val resourceMd5 = jsonObject.optString("resourceMD5")

        // Each item's image is decoded from the resource folder, and the model counts every
        // successful decode.
        prepareResource(key, resourceUrl, resourceMd5) {
            model.itemList.forEach { item ->
                val imgBitmap = BitmapFactory.decodeFile(
                    ImageOptionsUtil.resolveLocalImagePath(
                        key,
                        item.imgUrl
                    )
                )
                if (imgBitmap != null) {
                    item.imgBitmap = imgBitmap
                    model.increaseBitmapCount()
                    // With four items that all decode, the count reaches 4, equals the list size,
                    // and the completion log fires once.
                    if (model.getBitmapSuccessCount() == model.itemList.size) {
                        LogUtil.d(TAG,"loadHomeThemeActivityImg got!")
                    }
                }
            }
        }
    }

    private fun startTabbarThemeConfig(fragment: CtripHomeIndexFragment) {
        val configKey = getTabbarConfigKey()
        val jsonObject = getConfigJsonObject(configKey) ?: return
        val model = JSON.parseObject(jsonObject.toString(), ThemeTabbarConfigModel::class.java)

        prepareResource(configKey, model.resourceUrl, model.resourceMD5) {
            var activity: Activity? = null
            try {
                // fragment.activity can be null when the fragment is detached; applyThemeConfig
                // receives it as is.
                activity = fragment.activity
                HomeTabBarConfigManager.applyThemeConfig(
                    activity,
                    model
                )
                // The tab background and event icon are applied only when the host is a
                // CtripHomeActivity.
                if (activity != null && activity is CtripHomeActivity) {
                    if (StringUtil.isNotEmpty(model.BgImg)) {
                        // BgImg is read as a color string here.
                        val bgColor = ViewUtils.parseColorOrDefault(model.BgImg)
                        activity.setTabBg(bgColor)
                    }
                    if(StringUtil.isNotEmpty(model.tabbarevent)) {
                        activity.setTabbarEventIcon(model.tabbarevent)
                    }
                }
            } catch (e: Exception) {
                // Any failure while applying the tabbar theme is printed and swallowed.
                e.printStackTrace()
            }
        }
    }

    private fun getConfigJsonObject(key: String): JSONObject? {
        // For the key hpcfg_theme_GA the lookup first tries hpcfg_theme_GA_android, then
        // hpcfg_theme_GA_android_ followed by the source id.
        val cfgKeyAndroid = "${key}_android"
        val cfgKeySourceId = "${key}_android_${CtripConfig.SOURCEID}"

        var config = CtripMobileConfigManager.getMobileConfigModelByCategory(cfgKeyAndroid)
        if (null == config) {
            config = CtripMobileConfigManager.getMobileConfigModelByCategory(cfgKeySourceId);
        }

        if (config != null) {
            try {
                // Malformed config content makes JSONObject throw; the exception is printed and
                // the method returns null.
                val configObj = HomeIndexUtil.getEffectJsonObject(JSONObject(config.configContent))
                return configObj
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * 按照配置信息，准备好主题资源
     *
     * @param key - 配置主键用来标示配置
     * @param url - 主题资源下载地址
     * @param md5 - 主题资源MD5值
     * @param callback - 资源准备完成后执行
     */
    private fun prepareResource(key: String, url: String, md5: String, callback: (() -> Unit)?) {
        LogUtil.d(TAG, "key: $key prepareResource")

        // Only the cached path marks the key ready here; the callback is posted to the UI thread.
        if (isResourceReady(key, md5)) {
            themeReadyMap[key] = true
            ThreadUtils.runOnUiThread(callback)
        }
        else {
            // The download path does not touch themeReadyMap here.
            downloadResource(key, url, md5, callback)
        }
    }

    private fun isResourceReady(key: String, md5: String): Boolean {
        LogUtil.d(TAG, "key: $key start checkResourceExists")
        // The folder is the app cache dir plus homeTheme_ and the key.
        val themeCachePath = getThemeCacheDir(key)
        val themeCacheDir = File(themeCachePath)
        // 第一步：资源文件夹必须存在
        if (!themeCacheDir.exists() || !themeCacheDir.isDirectory) return false

        // 第二步：资源文件夹对应的MD5值、修改时间与线上一致
        val confJsonStr = PrefsHelper.getStringPref(key, "")
        // The saved pref holds md5 and lastMod. Its empty default makes JSONObject throw, so a key
        // with no saved entry counts as not ready.
        return try {
            val lastConf = JSONObject(confJsonStr)
            val lastMd5 = lastConf.optString("md5")
            val lastModifyDate = lastConf.optLong("lastMod", -1L)
            val currentModifyDate = themeCacheDir.lastModified()
            LogUtil.d(TAG, "key: $key checkResourceExists lastMd5 $lastMd5 currentMd5 $md5")
            LogUtil.d(TAG, "key: $key checkResourceExists lastMod $lastModifyDate current $currentModifyDate")

            // Both values must match. A changed online MD5 or any change to the folder's
            // modification time causes a fresh download.
            lastMd5 == md5 && (lastModifyDate == currentModifyDate)
        } catch (e: Exception) {
            false
        }
    }

    private fun downloadResource(key: String, url: String, md5: String, callback: (() -> Unit)?) {
        // With an empty URL or MD5 nothing is downloaded and the callback never runs.
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(md5)) {
            LogUtil.d(TAG, "md5: $md5 url: $url")
            return
        }

        LogUtil.d(TAG, "key: $key start downloadResource")
        // The download is keyed by its URL and is allowed on any network.
        val downloadConfig = DefaultDownloadConfig.Builder()
            .setUrl(url)
            .setKey(url)
            .setWifiOnly(false)
            .setFileTypePolicy(ThemeTypePolicy())
            .setCallback(object : DownloadCallback {
                override fun onProgress(download: Long, total: Long) {
                    LogUtil.d(TAG, "key: $key download: $download total: $total")
                }

                override fun onSuccess(filePath: String) {
                    LogUtil.d(TAG, "key: $key download success file path: $filePath")
                    // The downloaded zip path, the MD5 and the callback are handed to the unzip
                    // task on a background thread.
                    runResourceTaskInBackground(key, filePath, md5, callback)
                }

                override fun onError(e: DownloadException) {
                    // On error the failure is only logged; the callback does not run and readiness
                    // stays unchanged.
                    LogUtil.e(TAG, "key: $key download error", e)
                }
            })

        if (StringUtil.isNotEmpty(md5)) {
            downloadConfig.setFileMD5(md5)
        }

        FileDownloader.getInstance().enqueue(downloadConfig.build())
    }

    /**
     * 主题资源缓存目录的路径
     */
    fun getThemeCacheDir(key: String): String {
        val context = CtripBaseApplication.getInstance()
        // For example, the cache dir plus /homeTheme_hpcfg_theme_GE for the tabbar key.
        return context.cacheDir.absolutePath + File.separator + "homeTheme_" + key
    }


    /**
     * 在后台线程执行Task
     */
    private fun runResourceTaskInBackground(key: String, zipPath: String, md5: String, callback: (() -> Unit)?) {
        // ThemeUnzipTask receives everything it needs to finish preparation and invoke the
        // callback.
        ThreadUtils.runOnBackgroundThread(ThemeUnzipTask(key, zipPath, md5, callback))
    }

    /**
     * These base keys are fixed; getConfigJsonObject adds the platform and source-id suffixes.
     */
    fun getGridConfigKey() : String {
        return "hpcfg_theme_GA"
    }

    fun getSubGridConfigKey() : String {
        return "hpcfg_theme_GF"
    }

    fun getLocalConfigKey() : String {
        return "hpcfg_theme_GB"
    }

    fun getActivityConfigKey() : String {
        return "hpcfg_theme_GC"
    }

    fun getSceneryConfigKey() : String {
        return "hpcfg_theme_GD"
    }

    fun getTabbarConfigKey() : String {
        return "hpcfg_theme_GE"
    }

    fun isTabbarThemeReady() : Boolean {
        // Returns false for a key never marked, e.g. before bindFragment has reached that theme or
        // while its download is still pending.
        return themeReadyMap[getTabbarConfigKey()] ?: false
    }

    fun isGridThemeReady() : Boolean{
        return themeReadyMap[getGridConfigKey()] ?: false
    }

    fun isSubGridThemeReady() : Boolean {
        return themeReadyMap[getSubGridConfigKey()] ?: false
    }

    fun isLocalThemeReady() : Boolean {
        return themeReadyMap[getLocalConfigKey()] ?: false
    }
}
