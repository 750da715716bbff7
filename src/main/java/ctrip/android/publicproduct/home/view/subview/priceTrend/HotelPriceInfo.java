/*
 * Holds the display fields of one hotel and turns two of them into label text: the level number
 * into a level name, and the average price string into a per-night price line.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.text.TextUtils;

public class HotelPriceInfo {
    private String hotelName;
    private String url;
    private String tag;
    private int sellCount;
    private String address;
    private int minPrice;
    private int score;
    private int level;
    private String brand;
    private int roomCount;
    private String phone;
    private int commentCount;
    /**
     * Kept as text. getAveragePriceText parses it only when asked.
     */
    private String averagePrice;
    public String getHotelName() {
        return hotelName;
    }
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setMinPrice(int price) {
        this.minPrice = price;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getBrand() {
        return brand;
    }

    public String getLevelName() {
        String name;
        // Levels 1 to 5 each map to a fixed label. Any other value, including the default 0,
        // yields an empty string, not null.
        switch (level) {
            case 1:
                name = "1钻经济";
                break;
            case 2:
                name = "2钻经济";
                break;
            case 3:
                name = "3钻舒适";
                break;
            case 4:
                name = "4钻高档";
                break;
            case 5:
                name = "5钻豪华";
                break;
            default:
                name = "";
        }
        return name;
    }

    public String getAveragePriceText() {
        // Returns null for a null or empty string, a value that fails to parse, or a value of zero
        // or below, so callers must handle null.
        if (!TextUtils.isEmpty(averagePrice)) {
            try {
                float value = Float.parseFloat(averagePrice);
                if (value > 0) {
                    // The fraction is dropped, not rounded: "358.9" puts 358 in the text.
                    return "均价约¥" + ((int) value) + "/晚";
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
