/*
 * A small icon-and-text pair, filled by fastjson from the keys icon and text. The card and product
 * models reuse it for slogans, subtitles, locations and tags.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 二屏基础Tag
 *
 */

public class HomeSecondTagModel {

    //icon
    private String icon;
    //文案
    private String text;

    @Nullable
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Either getter may return null on its own when its key was absent.
     */
    @Nullable
    public String getText() {
        return text;
    }

    @JSONField(name = "text")
    public void setText(String text) {
        this.text = text;
    }
}
