package ctrip.android.publicproduct.home.view.universalLink;

import java.util.List;

/**
 * 跳转链浮层信息
 */
public class UniversalLinkInfo {
    //渠道
    public int channel;
    //浮层文案
    public String title;
    //下钻url
    public String schemeUrl;
    //图标url
    public String iconUrl;
    //黑名单列表
    public List<BlacklistItem> blacklist;
    //显示时长（分钟）
    public int duration;
    //app包名
    public String appPackage;
    //唤起方式
    public String awakenStyle;
    //是否隐藏关闭按钮
    public boolean hideClose;

    /**
     * 唤起方式"1"：按包名启动app
     */
    public boolean isPackageLaunch() {
        return "1".equals(awakenStyle);
    }
}
