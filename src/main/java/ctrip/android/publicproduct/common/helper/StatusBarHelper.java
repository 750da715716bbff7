/*
 * Switches a fragment's window to a transparent status bar and sets light or dark icons, only on
 * supporting devices and only for a visible fragment.
 */
package ctrip.android.publicproduct.common.helper;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.base.component.CtripBaseFragment;

/**
 * 状态栏辅助工具类，用于在透明状态栏机型上设置浅色/深色图标模式。
 */
public class StatusBarHelper {

    /**
     * 更新Fragment状态栏颜色模式。
     *
     * @param fragment 当前Fragment
     * @param isLightMode 是否使用浅色状态栏模式
     */
    public static void applyLightStatusBar(CtripBaseFragment fragment, boolean isLightMode) {
        if (CtripStatusBarUtil.isTransparentStatusBarSupported() && !fragment.isHidden()) {
            // The window is made transparent before the light mode is set.
            CtripStatusBarUtil.setTransparentForWindow(fragment.getActivity());
            CtripStatusBarUtil.setStatusBarLightMode(fragment.getActivity(), isLightMode);
        }
    }

}
