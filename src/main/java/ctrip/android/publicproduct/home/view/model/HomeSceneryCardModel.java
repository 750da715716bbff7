/*
 * Describes one card, or a group of cards, in fastjson form. Most fields carry a @JSONField name
 * equal to their JSON key, so parsing fills them through the setters. A card can hold child cards
 * in items and one nested seckill card of the same class, so a single parse yields a tree of
 * cards. fastjson skips type while parsing, so only calling code sets it; localhasLogged is a
 * mutable flag kept on the object. Several getters soften missing data: getTag, getCtag and
 * getSubTag return the first list entry or "", and getItems and getRankDetails return empty lists
 * instead of null.
 */
package ctrip.android.publicproduct.home.view.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class HomeSceneryCardModel {

    @JSONField(name = "title")
    private String title;
    @JSONField(name = "subTitle")
    private String subTitle;
    @JSONField(name = "extraTitle")
    private String extraTitle;
    @JSONField(name = "tags")
    private List<String> tags;
    @JSONField(name = "ctags")
    private List<String> ctags;
    @JSONField(name = "originalImage")
    private String originalImage;
    @JSONField(name = "fittedImage")
    private String fittedImage;
    @JSONField(name = "appUrl")
    private String appUrl;
    private String type;
    @JSONField(name = "buttonTitle")
    private String buttonTitle;
    @JSONField(name = "buttonSubTitle")
    private String buttonSubTitle;
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "saving")
    private String saving;
    @JSONField(name = "videoUrl")
    private String videoUrl;
    @JSONField(name = "businessCode")
    private String businessCode;
    /**
     * Child cards of this same class; getItems never returns null for them.
     */
    @JSONField(name = "items")
    private List<HomeSceneryCardModel> items;
    @JSONField(name = "from")
    private String from;
    @JSONField(name = "to")
    private String to;
    @JSONField(name = "iconUrl")
    private String iconUrl;
    @JSONField(name = "roundTrip")
    private int roundTrip;
    @JSONField(name = "sizeType")
    private String sizeType;
    @JSONField(name = "backgroundUrl")
    private String backgroundUrl;
    @JSONField(name = "showType")
    private String showType;

    @JSONField(name = "extension")
    private String extension;

    @JSONField(name = "departDate")
    private String departDate;

    @JSONField(name = "returnDate")
    private String returnDate;

    /**
     * A single nested card of this same class, parsed recursively from the "seckill" object; it is
     * null when that key is absent.
     */
    @JSONField(name = "seckill")
    private HomeSceneryCardModel seckill;

    @JSONField(name = "currentTime")
    private String currentTime;

    @JSONField(name = "imgUrl")
    private String imgUrl;

    @JSONField(name = "beginTime")
    private String beginTime;

    @JSONField(name = "endTime")
    private String endTime;

    @JSONField(name = "moreUrl")
    private String moreUrl;

    @JSONField(name = "gif")
    private String gif;

    @JSONField(name = "layout")
    private String layout;

    @JSONField(name = "subTags")
    private List<String> subTags;

    /**
     * These two fields are unannotated. localhasLogged starts false and rankDetails starts null;
     * getRankDetails hides that null.
     */
    private boolean localhasLogged;

    private List<String> rankDetails;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public void setFittedImage(String fittedImage) {
        this.fittedImage = fittedImage;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * deserialize = false makes fastjson ignore any "type" key in the input, so the value stored
     * here comes only from direct calls.
     */
    @JSONField(deserialize = false)
    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaving(String saving) {
        this.saving = saving;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setButtonSubTitle(String buttonSubTitle) {
        this.buttonSubTitle = buttonSubTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setItems(List<HomeSceneryCardModel> items) {
        this.items = items;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns the first tag, or "" when tags is null or empty; for example, tags ["hot", "new"]
     * gives "hot". Later entries are reachable only through getTags, which returns the raw list
     * and may return null.
     */
    @Nullable
    public String getTag() {
        return tags == null || tags.isEmpty() ? "" : tags.get(0);
    }
    /**
     * Same first-entry-or-empty rule as getTag, applied to ctags.
     */
    @Nullable
    public String getCtag() {
        return ctags != null && !ctags.isEmpty() ? ctags.get(0) : "";
    }

    /**
     * Same first-entry-or-empty rule, applied to subTags. getSubTags, by contrast, returns the raw
     * list, which may be null.
     */
    @Nullable
    public String getSubTag() {
        return subTags != null && !subTags.isEmpty() ? subTags.get(0) : "";
    }

    @Nullable
    public String getOriginalImage() {
        return originalImage;
    }

    @Nullable
    public String getFittedIImage() {
        return fittedImage;
    }

    @NonNull
    public String getAppUrl() {
        return appUrl;
    }

    @NonNull
    public String getType() {
        return type;
    }

    /**
     * Returns Collections.emptyList() when items is null, so callers can iterate without a null
     * check. That empty list is immutable, and a non-null list is returned as the same instance.
     */
    @NonNull
    public List<HomeSceneryCardModel> getItems() {
        return items == null ? Collections.<HomeSceneryCardModel>emptyList() :
                items;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getButtonSubTitle() {
        return buttonSubTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getSaving() {
        return saving;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * roundTrip is a primitive int, so a JSON input without that key leaves it at 0.
     */
    public int getRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(int roundTrip) {
        this.roundTrip = roundTrip;
    }

    public String getSizeType() {
        return sizeType;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }


    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public HomeSceneryCardModel getSeckill() {
        return seckill;
    }

    public void setSeckill(HomeSceneryCardModel seckill) {
        this.seckill = seckill;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Same null-to-empty-list rule as getItems, applied to rankDetails.
     */
    public List<String> getRankDetails() {
        return rankDetails == null ? Collections.<String>emptyList() : rankDetails;
    }

    public void setRankDetails(List<String> rankDetails) {
        this.rankDetails = rankDetails;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public List<String> getSubTags() {
        return subTags;
    }

    public void setSubTags(List<String> subTags) {
        this.subTags = subTags;
    }

    /**
     * A plain mutable flag that starts false; within this class only setLocalhasLogged changes it.
     */
    public boolean isLocalhasLogged() {
        return localhasLogged;
    }

    public void setLocalhasLogged(boolean localhasLogged) {
        this.localhasLogged = localhasLogged;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public List<String> getCtags() {
        return ctags;
    }

    public void setCtags(List<String> ctags) {
        this.ctags = ctags;
    }

    /**
     * Prints only the title, subtitle, tags, both images, appUrl, type, button titles and items;
     * child items print through their own toString. The labels use m-prefixed names that differ
     * from the field names.
     */
    @Override
    public String toString() {
        return "HomeSceneryCardModel{" +
                "mTitle='" + title + '\'' +
                ", mSubTitle='" + subTitle + '\'' +
                ", mTags=" + tags +
                ", mOriginalImage='" + originalImage + '\'' +
                ", mFittedIImage='" + fittedImage + '\'' +
                ", mAppUrl='" + appUrl + '\'' +
                ", mType='" + type + '\'' +
                ", mButtonTitle='" + buttonTitle + '\'' +
                ", mButtonSubTitle='" + buttonSubTitle + '\'' +
                ", mItems=" + items +
                '}';
    }
}
