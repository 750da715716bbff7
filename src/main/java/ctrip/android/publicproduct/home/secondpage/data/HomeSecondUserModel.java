/*
 * Holds live-stream user details for a product: an avatar icon, a nickname, a business-user flag
 * and a vip icon. fastjson fills them through annotated setters.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 二屏User
 *
 */

public class HomeSecondUserModel {


    //icon（头像）
    private String icon;
    //昵称
    private String nickname;
    //是否营业用户
    private String isBusinessUser;
    //vIcon vip标示
    private String vipIcon;


    @Nullable
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Nullable
    public String getNickname() {
        return nickname;
    }

    @JSONField(name = "nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The flag is kept as a string from the lowercase key isbusinessuser, not as a boolean, so
     * callers must compare its text themselves.
     */
    @Nullable
    public String getIsBusinessUser() {
        return isBusinessUser;
    }

    @JSONField(name = "isbusinessuser")
    public void setIsBusinessUser(String isBusinessUser) {
        this.isBusinessUser = isBusinessUser;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    /**
     * Read from the JSON key vIcon into the property vipIcon. getVipIcon has no Nullable mark but
     * still returns null when the key was absent.
     */
    @JSONField(name = "vIcon")
    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }
}
