/*
 * Runnable that reads HomeThemeConfigManager.subGridConfig and passes it to the home index
 * fragment's setSubGridTheme; when the config is null, the task does nothing.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment

/**
 * 宫格主题加载任务
 */
internal class SubGridThemeTask(private val fragment: CtripHomeIndexFragment) : Runnable {

    override fun run() {
        val subGridTheme = HomeThemeConfigManager.subGridConfig
        if (subGridTheme != null) {
            fragment.setSubGridTheme(subGridTheme)
        }
    }
}
