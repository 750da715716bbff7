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
     * priceDiff is stored as given and not derived from currentPrice and favoritePrice here, so
     * the three values can disagree.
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

    public void setFavoriteID(int model) {
        this.favoriteID = model;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String model) {
        this.bizType = model;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String model) {
        this.productID = model;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String model) {
        this.productName = model;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String model) {
        this.url = model;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String model) {
        this.imageUrl = model;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int model) {
        this.currentPrice = model;
    }

    public int getFavoritePrice() {
        return favoritePrice;
    }

    public void setFavoritePrice(int model) {
        this.favoritePrice = model;
    }

    public int getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(int model) {
        this.priceDiff = model;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String model) {
        this.rating = model;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String model) {
        this.stars = model;
    }

    public String getDeparturePort() {
        return departurePort;
    }

    public void setDeparturePort(String model) {
        this.departurePort = model;
    }

    public String getDepartureSchedule() {
        return departureSchedule;
    }

    public void setDepartureSchedule(String model) {
        this.departureSchedule = model;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityIDD) {
        this.cityID = cityIDD;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityNamee) {
        this.cityName = cityNamee;
    }

    public String getScenicSpot() {
        return scenicSpot;
    }

    public void setScenicSpot(String model) {
        this.scenicSpot = model;
    }

    /**
     * 按业务类型拼接展示文案
     */
    public String getShowText() {
        // An unknown or null bizType, and PLANE_HOTEL, both give "". Matching is case-sensitive.
        // Parts are joined by single spaces, so HOTEL with rating "4.5" and stars "5" gives "4.5
        // 5". A null part appears as the text "null".
        String text = "";
        // "HOTEL" : 点评 星级
        // "GROUP_TRAVEL"、"WEEKEND"、"ACTIVITY" : 点评
        // "CRUISE" : 出发港 航程
        // "PLANE_HOTEL" : 空
        // "TICKET" : 点评 城市 景点
        if ("HOTEL".equals(bizType)) {
            text = rating + " " + stars;
        } else if ("GROUP_TRAVEL".equals(bizType)) {
            text = rating;
        } else if ("CRUISE".equals(bizType)) {
            text = departurePort + " " + departureSchedule;
        } else if ("WEEKEND".equals(bizType)) {
            text = rating;
        } else if ("PLANE_HOTEL".equals(bizType)) {
            text = "";
        } else if ("ACTIVITY".equals(bizType)) {
            text = rating;
        } else if ("TICKET".equals(bizType)) {
            text = rating + " " + cityName + " " + scenicSpot;
        }
        return text;
    }

}
