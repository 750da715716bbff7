/*
 * Describes one second-page card, filled by fastjson through annotated setters. Most JSON keys
 * carry a block prefix (blockKey, blockType, blockTitle, blockTag, blockSlogan, blockUrl) that the
 * Java property names drop. The items list holds the products shown in the card. Two sets of
 * string constants sit beside the fields, one prefixed TYPE_ and one prefixed KEY_.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 二屏卡片
 *
 */

public class HomeSecondCardModel {
    /**
     * Card type strings; TYPE_SALES_MIX holds "salemix".
     */
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_RANK = "rank";
    public static final String TYPE_SALELIVE = "salelive";
    public static final String TYPE_MIX = "mix";
    public static final String TYPE_SALES_MIX = "salemix";

    /**
     * KEY_MIX and TYPE_MIX both equal "mix", so the string alone does not tell which set a value
     * belongs to.
     */
    public static final String KEY_MIX = "mix";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_RANK = "rank";
    public static final String KEY_LIVE= "live";
    public static final String KEY_HOT_SALE = "hotsale";


    //block key
    private String key;
    //block type
    private String type;
    //block title
    private String title;
    //block 标题锚点
    private String tag;
    //title image
    private String titleImage;
    // slogan
    private HomeSecondTagModel slogan;
    //block Url
    private String url;

    //items
    private List<HomeSecondProductModel> items;

    @Nullable
    public String getKey() {
        return key;
    }

    @JSONField(name = "blockKey")
    public void setKey(String key) {
        this.key = key;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @JSONField(name = "blockType")
    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @JSONField(name = "blockTitle")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the other getters it has no Nullable mark, yet it also returns null when
     * blockTitleImage was absent.
     */
    public String getTitleImage() {
        return titleImage;
    }

    @JSONField(name = "blockTitleImage")
    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @JSONField(name = "blockTag")
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Here the slogan is an icon-and-text object, while HomeSecondProductModel keeps its slogan as
     * a plain string.
     */
    @Nullable
    public HomeSecondTagModel getSlogan() {
        return slogan;
    }

    @JSONField(name = "blockSlogan")
    public void setSlogan(HomeSecondTagModel slogan) {
        this.slogan = slogan;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @JSONField(name = "blockUrl")
    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    public List<HomeSecondProductModel> getItems() {
        return items;
    }

    /**
     * The JSON key items is the only one in this class without the block prefix.
     */
    @JSONField(name = "items")
    public void setItems(List<HomeSecondProductModel> items) {
        this.items = items;
    }
}
