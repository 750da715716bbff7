/*
 * Runnable that reads HomeThemeConfigManager.localConfig and applies it through the fragment's
 * setLocalLayoutTheme; when the config is null, the fragment is left unchanged.
 */
package ctrip.android.publicproduct.home.config

import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment

/**
 * 主题布局设置任务
 */
internal class ThemeLayoutTask(
        private val fragment: CtripHomeIndexFragment
) : Runnable {

    override fun run() {
        val themeLayout = HomeThemeConfigManager.localConfig
        if (themeLayout != null) {
            fragment.setLocalLayoutTheme(themeLayout)
        }
    }
}
