/*
 * Mutable holder for one price-drop entry on a favorited product, with fields for several business
 * types; getShowText picks which fields form the secondary line of text according to bizType.
 */
package ctrip.android.publicproduct.home.view.model;

/**
 * 保存降价数据
 */
public class HomeDisReductionModel {

    private int favoriteID;
    private String bizType;
    private String productID;
    private String productName;
    private String url;
    private String imageUrl;
    private int currentPrice;
    private int favoritePrice;
    /**
     * Stored as given and never computed from currentPrice and favoritePrice, so the three can
     * disagree unless the code filling them keeps them in step.
     */
    private int priceDiff;
    private String rating;
    private String stars;
    private String departurePort;
    private String departureSchedule;
    private long cityID;
    private String cityName;
    private String scenicSpot;

    public int getFavoriteID() {
        return favoriteID;
    }

    public void setFavoriteID(int favoriteID) {
        this.favoriteID = favoriteID;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getFavoritePrice() {
        return favoritePrice;
    }

    public void setFavoritePrice(int favoritePrice) {
        this.favoritePrice = favoritePrice;
    }

    public int getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(int priceDiff) {
        this.priceDiff = priceDiff;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getDeparturePort() {
        return departurePort;
    }

    public void setDeparturePort(String departurePort) {
        this.departurePort = departurePort;
    }

    public String getDepartureSchedule() {
        return departureSchedule;
    }

    public void setDepartureSchedule(String departureSchedule) {
        this.departureSchedule = departureSchedule;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getScenicSpot() {
        return scenicSpot;
    }

    public void setScenicSpot(String scenicSpot) {
        this.scenicSpot = scenicSpot;
    }

    /**
     * 按业务类型拼接展示文案
     */
    public String getShowText() {
        // Starts empty, so any bizType not matched below, including null, yields an empty string;
        // equals is called on the literals, so a null bizType does not throw.
        String text = "";
        // "HOTEL" : 点评 星级
        // "GROUP_TRAVEL"、"WEEKEND"、"ACTIVITY" : 点评
        // "CRUISE" : 出发港 航程
        // "PLANE_HOTEL" : 空
        // "TICKET" : 点评 城市 景点
        if ("HOTEL".equals(bizType)) {
            // Example: rating 4.8 and stars 5 give "4.8 5"; a null rating gives "null 5", since
            // string concatenation prints a null field as null.
            text = rating + " " + stars;
        } else if ("GROUP_TRAVEL".equals(bizType)) {
            text = rating;
        } else if ("CRUISE".equals(bizType)) {
            // Cruise text joins departurePort and departureSchedule with one space, reading as
            // port then schedule.
            text = departurePort + " " + departureSchedule;
        } else if ("WEEKEND".equals(bizType)) {
            text = rating;
        } else if ("PLANE_HOTEL".equals(bizType)) {
            // PLANE_HOTEL has its own branch yet yields the same empty text as an unknown type.
            text = "";
        } else if ("ACTIVITY".equals(bizType)) {
            text = rating;
        } else if ("TICKET".equals(bizType)) {
            // Ticket text joins three fields with single spaces; an empty cityName leaves two
            // adjacent spaces, e.g. rating 4.6, empty city and spot Park give "4.6  Park".
            text = rating + " " + cityName + " " + scenicSpot;
        }
        return text;
    }

}
