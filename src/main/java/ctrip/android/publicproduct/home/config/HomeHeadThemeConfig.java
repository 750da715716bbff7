/*
 * Holds home header theme settings as public strings: header images, search box colors and icon,
 * tab icon, selected tab text colors, and a resource zip address with its MD5. Every field starts
 * as an empty string, so any field never assigned reads as "" rather than null.
 */
package ctrip.android.publicproduct.home.config;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class HomeHeadThemeConfig {
    public String headimg = "";
    public String headgif = "";
    public String searchbgcolor = "";
    public String searchframecolor = "";//搜索框边框颜色
    public String searchicon = "";
    public String searchiconcolor = "";
    public String tabicon = "";//更多按钮 icon
    public String tabselectcolorl = "";//tab 选中文字的左起始颜色值
    public String tabselectcolorr = "";//tab 选中文字的右起始颜色值
    public String simpleheadimg = "";//二屏展示的头图
    public String resourceUrl = "";//zip包地址。
    public String resourceMD5 = "";//zip MD5

}
