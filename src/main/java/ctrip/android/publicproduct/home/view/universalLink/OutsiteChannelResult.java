/*
 * Plain public-field holder for the same values OutsiteChannelChecker hands to its listener,
 * without the validity flag.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import java.util.List;

public class OutsiteChannelResult {

    /**
     * 合作渠道ID
     */
    public int channel;

    /**
     * 通用链接
     */
    public String partnerLink;

    /**
     * 返回悬浮按钮文案
     */
    public String floatName;

    public String floatIcon;

    /**
     * 返回悬浮按钮展示时间。
     */
    public int duration;

    /**
     * 黑名单列表
     */
    public List<BlacklistItem> blacklist;
}
