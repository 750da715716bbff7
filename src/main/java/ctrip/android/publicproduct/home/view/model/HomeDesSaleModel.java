/*
 * Describes one sale product and converts it to a HomeDisProductModel. isAvilable only requires a
 * non-empty link, so an entry with an empty name or price 0 still counts as available.
 * parseProDuct copies name, price, link and image, puts buType into sbu and marks the result as
 * type 5, while the coupon model uses 6.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class HomeDesSaleModel {
    private String name = "";
    private String buType = "";
    private String buName = "";
    private String tag = "";
    private int price = 0;
    private int days = 0;
    private String linkUrl = "";
    private String imageUrl = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuType() {
        return buType;
    }

    public void setBuType(String buType) {
        this.buType = buType;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only linkUrl is checked; name, price and image are not validated.
     */
    public boolean isAvilable() {
        return !TextUtils.isEmpty(linkUrl);
    }

    /**
     * 把对象转化为目的地通用的HomeDisProductModel对象
     */
    public HomeDisProductModel parseProDuct() {
        // tag, buName and days are not copied, so anything the display needs from them is lost in
        // conversion.
        HomeDisProductModel item = new HomeDisProductModel();
        item.name = getName();
        item.price = getPrice();
        item.linkUrl = getLinkUrl();
        item.imageUrl = getImageUrl();
        item.sbu = getBuType();
        item.type = 5;
        return item;
    }
}
