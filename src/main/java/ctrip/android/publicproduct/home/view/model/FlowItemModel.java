/*
 * Holds one entry of a home-page item feed, with accessors that a JSON binder uses to fill it; the
 * @JSONField names tie the "isneedfresh", "main" and "second" keys to their properties. The type
 * string is meant to be compared with the TYPE_* constants. The string fields declared first start
 * as "", while those from roundtrip onward start as null. Nested types carry the image map, the
 * shared Ext block, product sub-items and an optional background style. Two items count as equal
 * by id plus ext.biztype, and two flags record whether display logging has happened.
 */
package ctrip.android.publicproduct.home.view.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.Map;

public class FlowItemModel {

    /**
     * Values the type field can be compared with; this class itself never checks type against
     * them, so adding a new item kind means adding a constant here and handling it where the type
     * is read.
     */
    public static final String TYPE_LOCAL_TIPS_LINE = "local_type_tips";
    public static final String TYPE_PIC_TXT = "pictxt";
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_ON_SALE = "onsale";
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_COMMUNICATION = "communication";
    public static final String TYPE_COMM = "comm";
    public static final String TYPE_NEW_LIST = "list";
    public static final String TYPE_SIMPLE_PIC = "simplepic";

    /**
     * May be null, and its background may be null as well, so a caller must check both levels
     * before reading colors.
     */
    @Nullable
    private ViewStyle viewStyle;
    private int itemPageNum;
    /**
     * Initialised to "" so these getters return an empty string instead of null when the source
     * omits the key; a setter called with null can still store null.
     */
    private String id = "";
    private String type = "";
    private String title = "";
    private String jumpUrl = "";
    private String protag = "";
    private String imageUrl = "";
    private String itag = "";
    private String stag = "";
    private String tag = "";
    private String videoUrl = "";
    private String subtitle = "";
    private String subtitle1 = "";
    private String subtitle2 = "";
    private String price = "";
    private String text = "";
    private String text1 = "";
    private String text2 = "";
    private String dcity = "";
    private String acity = "";
    private String icon = "";
    private String moreUrl = "";
    private String moreText = "";
    /**
     * These fields have no initialiser and start as null. Yes/no style values such as roundtrip,
     * showVideoIcon, isAdvert, isNeedFresh and showLogo are kept as raw strings and are not
     * interpreted in this class.
     */
    private String roundtrip;
    private String showVideoIcon;
    private String content;
    private String vipLevel;
    private String isAdvert;
    /**
     * Sub-products for list-style items; null when absent, unlike the response-level list getter
     * that substitutes an empty list.
     */
    private List<ProductItemModel> items;
    private String localDetailStatus;
    private String localTabTips;
    private String coverImageUrl;
    private String isNeedFresh;
    /**
     * Both stay null unless the source has "main" or "second" keys; once set, their own getItems
     * never returns null.
     */
    private FlowOnSaleMainModel onSaleMainModel;
    private FlowOnSaleSecondModel onSaleSecondModel;
    private String destIcon;
    private String showLogo;

    /**
     * Set by callers through setHasLogged once an item's display has been logged, and read back
     * with hasLogged; starts false and is separate from onePixHasLogged.
     */
    private boolean logged;
    private boolean onePixHasLogged = false; // 是否进行过一像素的Log
    /**
     * Keyed by image name; showCBigImg reads the "img3" entry. The accessors are named getImg and
     * setImg, not after the field.
     */
    private Map<String, Img> imgMap;
    private Img gif;
    private Ext ext;

    @Nullable
    public ViewStyle getViewStyle() {
        return viewStyle;
    }

    public void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getProtag() {
        return protag;
    }

    public void setProtag(String protag) {
        this.protag = protag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getItag() {
        return itag;
    }

    public void setItag(String itag) {
        this.itag = itag;
    }

    public String getStag() {
        return stag;
    }

    public void setStag(String stag) {
        this.stag = stag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public String getAcity() {
        return acity;
    }

    public void setAcity(String acity) {
        this.acity = acity;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Accessor spelling (moreurl, showvideoicon, viplevel, isadvert, localDetailstatus,
     * localTabtips, desticon) differs from the field names; bean-style binders name properties
     * after the accessors, so renaming these methods changes which key fills the field.
     */
    public String getMoreurl() {
        return moreUrl;
    }

    public void setMoreurl(String moreurl) {
        this.moreUrl = moreurl;
    }

    public String getMoretext() {
        return moreText;
    }

    public void setMoretext(String moretext) {
        this.moreText = moretext;
    }

    public boolean hasLogged() {
        return logged;
    }

    public void setHasLogged(boolean hasLogged) {
        this.logged = hasLogged;
    }

    /**
     * Accessors for onePixHasLogged, the second logging flag; callers flip it, this class never
     * does.
     */
    public boolean ismOnePiexHasLogged() {
        return onePixHasLogged;
    }

    public void setmOnePiexHasLogged(boolean onePixHasLogged) {
        this.onePixHasLogged = onePixHasLogged;
    }

    public String getRoundtrip() {
        return roundtrip;
    }

    public void setRoundtrip(String roundtrip) {
        this.roundtrip = roundtrip;
    }

    public Map<String, Img> getImg() {
        return imgMap;
    }

    public void setImg(Map<String, Img> imgMap) {
        this.imgMap = imgMap;
    }

    public Img getGif() {
        return gif;
    }

    public void setGif(Img gif) {
        this.gif = gif;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public int getItemPageNum() {
        return itemPageNum;
    }

    public void setItemPageNum(int itemPageNum) {
        this.itemPageNum = itemPageNum;
    }

    public String getShowvideoicon() {
        return showVideoIcon;
    }

    public void setShowvideoicon(String showVideoIcon) {
        this.showVideoIcon = showVideoIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getViplevel() {
        return vipLevel;
    }

    public void setViplevel(String viplevel) {
        this.vipLevel = viplevel;
    }

    public String getIsadvert() {
        return isAdvert;
    }

    public void setIsadvert(String isAdvert) {
        this.isAdvert = isAdvert;
    }

    public List<ProductItemModel> getItems() {
        return items;
    }

    public void setItems(List<ProductItemModel> items) {
        this.items = items;
    }

    public String getLocalDetailstatus() {
        return localDetailStatus;
    }

    public void setLocalDetailstatus(String localDetailStatus) {
        this.localDetailStatus = localDetailStatus;
    }

    public String getLocalTabtips() {
        return localTabTips;
    }

    public void setLocalTabtips(String localTabTips) {
        this.localTabTips = localTabTips;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * The name is placed on both getter and setter so reading and writing use the same
     * "isneedfresh" key; the value stays a String.
     */
    @JSONField(name = "isneedfresh")
    public String getIsNeedFresh() {
        return isNeedFresh;
    }

    @JSONField(name = "isneedfresh")
    public void setIsNeedFresh(String isNeedFresh) {
        this.isNeedFresh = isNeedFresh;
    }

    /**
     * The JSON key "main" fills onSaleMainModel; the getter carries the same name so output keeps
     * the key.
     */
    @JSONField(name = "main")
    public FlowOnSaleMainModel getOnSaleMainModel() {
        return onSaleMainModel;
    }

    @JSONField(name = "main")
    public void setOnSaleMainModel(FlowOnSaleMainModel onSaleMainModel) {
        this.onSaleMainModel = onSaleMainModel;
    }

    /**
     * The JSON key "second" fills onSaleSecondModel, mirrored on getter and setter.
     */
    @JSONField(name = "second")
    public FlowOnSaleSecondModel getOnSaleSecondModel() {
        return onSaleSecondModel;
    }

    @JSONField(name = "second")
    public void setOnSaleSecondModel(FlowOnSaleSecondModel onSaleSecondModel) {
        this.onSaleSecondModel = onSaleSecondModel;
    }

    public String getDesticon() {
        return destIcon;
    }

    public void setDesticon(String destIcon) {
        this.destIcon = destIcon;
    }

    public String getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(String showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * Width and height are kept as strings exactly as received; no numeric parsing happens here.
     */
    public static class Img {
        public String url;
        public String width;
        public String height;
        public String text;
    }

    /**
     * Shared by FlowItemModel, ProductItemModel and both on-sale ItemModel types; biztype also
     * takes part in FlowItemModel equality and hashing.
     */
    public static class Ext {
        public String biztype;
        public String cityid;
        public String cityname;
        public String modification;
        public String redirection;
        public String mktmoniterlinks;
        public String mktbury;
        public String extension;
    }


    /**
     * Element type of the items list, with public fields filled directly by the binder.
     */
    public static class ProductItemModel {
        public String businesscode;
        public Ext ext;
        public String dcity;
        public String acity;
        public String roundtrip;
        public String icon;
        public String tag;
        public String price;
        public String subtitle1;
        public String text;
        public String title;
        public String jumpurl;
        public String imageUrl;
    }

    /**
     * Optional style block; background is nullable, and its start and end colors are stored as raw
     * strings.
     */
    public static class ViewStyle {
        @Nullable
        public Background background;
    }

    public static class Background {
        public String startcolor;
        public String endcolor;
    }


    /**
     * Distinct instances are equal only when both have a non-null ext and their id and ext.biztype
     * match under StringUtil.equals; an item whose ext is null equals only itself, whatever its
     * id.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj ||
                (obj instanceof FlowItemModel
                        && ((FlowItemModel) obj).getExt() != null
                        && this.getExt() != null
                        && StringUtil.equals(this.getId(), ((FlowItemModel) obj).getId())
                        && StringUtil.equals(this.getExt().biztype, ((FlowItemModel) obj).getExt().biztype));
    }

    @Override
    public int hashCode() {
        // Hashes the same two values equals compares, treating null as 0. Example: id null and ext
        // null give 31 * 0 + 0 = 0. Because id and ext are mutable, changing them after an item is
        // placed in a hash collection leaves it under the old bucket.
        String itemId = getId();
        String biztype = getExt() == null ? null : getExt().biztype;
        int result = itemId == null ? 0 : itemId.hashCode();
        return 31 * result + (biztype == null ? 0 : biztype.hashCode());
    }

    //获得C位要显示的大图
    public Img showCBigImg() {
        Map<String, FlowItemModel.Img> imgMap = getImg();
        Img imgModel = null;
        // Returns null when there is no image map or no "img3" entry, so callers must check before
        // using the image.
        if (imgMap != null) {
            imgModel = imgMap.get("img3");
        }
        return imgModel;
    }
}
