/*
 * Describes one product shown inside a second-page card, filled by fastjson through annotated
 * setters: text, links, media, prices, several tag objects, seckill timing, a live user and
 * status, and a map of extra string values. Most getters hand back the raw field and can yield
 * null. getPriceInfoText turns null into an empty string. The logged flag starts false and changes
 * only when setLogged is called.
 */
package ctrip.android.publicproduct.home.secondpage.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * 二屏Product
 *
 */

public class HomeSecondProductModel {
    /**
     * Product kind strings; STAR holds "starball".
     */
    public static final String RANK = "rank";
    public static final String STAR = "starball";
    public static final String LIVE = "live";

    //ProductId
    private String id;
    //ProductType
    private String type;
    //Title
    private String title;
    //Url
    private String url;
    //title image
    private String blockTitleImage;
    /**
     * Read from the JSON key blockUrl, the same key HomeSecondCardModel uses for its card URL, and
     * kept apart from this product's own url.
     */
    private String blockUrl;
    //location
    private HomeSecondTagModel location;
    //图片
    private String image;
    //视频
    private String video;
    //price
    private String price;
    //originPrice
    private String originPrice;
    //subTitle
    private HomeSecondTagModel subTitle;
    //Tag
    private HomeSecondTagModel tag;
    //secKill
    private HomeSecondSecKillModel secKill;
    //直播user信息
    private HomeSecondUserModel user;
    //直播状态
    private Integer liveStatus;
    private String icon;
    /**
     * slogan is plain text, while sloganTag is an icon-and-text object; each comes from its own
     * JSON key.
     */
    private String slogan;
    private HomeSecondTagModel sloganTag;
    /**
     * ptag and htag are icon-and-text objects, while stag is a plain string.
     */
    private HomeSecondTagModel ptag;
    private HomeSecondTagModel htag;
    /**
     * Read from the lowercase JSON key priceinfotext.
     */
    private String priceInfoText;
    private String stag;
    /**
     * Free-form string pairs from the JSON ext object; null when that key was absent.
     */
    private Map<String, String> ext;
    /**
     * Its setter is the only one here without a JSONField name. It starts false, and nothing in
     * this class resets it once it has been set true.
     */
    private boolean logged = false;
    /**
     * A sized image for this product, carrying its own width and height strings.
     */
    private HomeSecondImageModel imageTag;

    @Nullable
    public String getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * The JSON key productType maps to the property type.
     */
    @JSONField(name = "productType")
    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Nullable
    public String getBlockTitleImage() {
        return blockTitleImage;
    }

    @JSONField(name = "blockTitleImage")
    public void setBlockTitleImage(String blockTitleImage) {
        this.blockTitleImage = blockTitleImage;
    }

    @Nullable
    public String getBlockUrl() {
        return blockUrl;
    }

    @JSONField(name = "blockUrl")
    public void setBlockUrl(String blockUrl) {
        this.blockUrl = blockUrl;
    }

    @Nullable
    public HomeSecondTagModel getLocation() {
        return location;
    }

    @JSONField(name = "location")
    public void setLocation(HomeSecondTagModel location) {
        this.location = location;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    @JSONField(name = "image")
    public void setImage(String image) {
        this.image = image;
    }

    @Nullable
    public String getVideo() {
        return video;
    }

    @JSONField(name = "video")
    public void setVideo(String video) {
        this.video = video;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    @JSONField(name = "price")
    public void setPrice(String price) {
        this.price = price;
    }

    @Nullable
    public String getOriginPrice() {
        return originPrice;
    }

    @JSONField(name = "originPrice")
    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    public HomeSecondTagModel getSubTitle() {
        return subTitle;
    }

    @JSONField(name = "subTitle")
    public void setSubTitle(HomeSecondTagModel subTitle) {
        this.subTitle = subTitle;
    }

    @Nullable
    public HomeSecondTagModel getTag() {
        return tag;
    }

    @JSONField(name = "tag")
    public void setTag(HomeSecondTagModel tag) {
        this.tag = tag;
    }

    @Nullable
    public HomeSecondSecKillModel getSecKill() {
        return secKill;
    }

    @JSONField(name = "secKill")
    public void setSecKill(HomeSecondSecKillModel secKill) {
        this.secKill = secKill;
    }

    @Nullable
    public String getSlogan() {
        return slogan;
    }

    @JSONField(name = "slogan")
    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }


    @Nullable
    public HomeSecondTagModel getSloganTag() {
        return sloganTag;
    }

    @JSONField(name = "sloganTag")
    public void setSloganTag(HomeSecondTagModel sloganTag) {
        this.sloganTag = sloganTag;
    }

    @Nullable
    public Map<String, String> getExt() {
        return ext;
    }

    @JSONField(name = "ext")
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Boxed Integer, so null means the JSON gave no liveStatus, and unboxing that null into an int
     * would throw.
     */
    @Nullable
    public Integer getLiveStatus() {
        return liveStatus;
    }

    @JSONField(name = "liveStatus")
    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Nullable
    public HomeSecondUserModel getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(HomeSecondUserModel user) {
        this.user = user;
    }

    @Nullable
    public HomeSecondTagModel getHtag() {
        return htag;
    }

    @JSONField(name = "htag")
    public void setHtag(HomeSecondTagModel htag) {
        this.htag = htag;
    }

    @Nullable
    public String getStag() {
        return stag;
    }

    @JSONField(name = "stag")
    public void setStag(String stag) {
        this.stag = stag;
    }

    @Nullable
    public HomeSecondTagModel getPtag() {
        return ptag;
    }

    @JSONField(name = "ptag")
    public void setPtag(HomeSecondTagModel ptag) {
        this.ptag = ptag;
    }

    /**
     * Never returns null: for JSON without priceinfotext, or with a null value, it returns "", so
     * callers can use the result without a null check.
     */
    public String getPriceInfoText() {
        return priceInfoText == null ? "" : priceInfoText;
    }

    @JSONField(name = "priceinfotext")
    public void setPriceInfoText(String priceInfoText) {
        this.priceInfoText = priceInfoText;
    }

    @Nullable
    public HomeSecondImageModel getImageTag(){
        return imageTag;
    }

    @JSONField(name = "imageTag")
    public void setImageTag(HomeSecondImageModel imageTag){
        this.imageTag = imageTag;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }
}
