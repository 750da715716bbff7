/*
 * Extracts a theme zip into the per-key cache directory supplied by HomeThemeConfigManager,
 * replacing any earlier extraction. The key's preference is blanked before any work and is
 * rewritten as a JSON record of md5 and lastMod only after the unzip succeeds, so a blank value
 * marks an extraction that has not completed. On success the key is flagged in themeReadyMap and
 * the optional callback is posted to the UI thread.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.common.helper.ZipUtil
import ctrip.android.publicproduct.home.view.utils.PrefsHelper
import ctrip.foundation.util.FileUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import org.json.JSONObject
import java.io.File

/**
 * 主题配置 zip 包解压任务
 */
internal class ThemeUnzipTask(
        private val key: String,
        private val zipPath: String,
        private val md5: String,
        private val callback: (() -> Unit)?
) : Runnable {

    override fun run() {
        var path = HomeThemeConfigManager.getThemeCacheDir(key)
        var cacheFile = File(path)
        // 先清空已保存的 md5 记录
        PrefsHelper.putStringPref(key, "")
        // Removes the previous extraction so stale files cannot mix with the new archive's
        // contents.
        if (cacheFile.exists()) {
            FileUtil.delDir(path)
        }
        try {
            LogUtil.d("HomeThemeConfigManager", "key: $key start unzip file")
            ZipUtil.unzip(zipPath, path)
            LogUtil.d("HomeThemeConfigManager", "key: $key unzip file success")
            HomeThemeConfigManager.themeReadyMap[key] = true
            // File.lastModified returns 0 when the timestamp cannot be read, so the current time
            // is used and written back, keeping the stored lastMod and the directory in step.
            var lastmodified = cacheFile.lastModified()
            if (lastmodified <= 0L) {
                lastmodified = System.currentTimeMillis()
                cacheFile.setLastModified(lastmodified)
            }
            val json = JSONObject()
            json.put("md5", md5)
            json.put("lastMod", lastmodified)
            PrefsHelper.putStringPref(key, json.toString())
            // 在主线程执行回调
            ThreadUtils.runOnUiThread(callback?.let { CallbackRunnable(it) })
        } catch (e: Exception) {
            LogUtil.e("HomeThemeConfigManager", "unzip failed ", e)
            // On any exception the partial directory is deleted; if the unzip itself threw, the
            // preference stays blank and the callback is not posted.
            if (cacheFile.exists()) {
                FileUtil.delDir(path)
            }
        }
    }
}
