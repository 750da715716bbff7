/*
 * Holds one hotel sale entry: hotel and room names, star, zone and city, prices and a discount, a
 * room picture, start and end time points with a current-time value, a link, a status short, and a
 * 'more' title, subtitle and link. The constructor assigns every field, so strings read as "" and
 * numbers as 0 before any setter runs. No method here computes anything from the values.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeSaleHotelModel {
    /**
     * Stored as a long and reached through getHotelID and setHotelID, whose casing differs from
     * the field name.
     */
    private long hotelId;
    private String hotelName;
    private String hotelStar;
    private String roomTypeName;
    private String zoneName;
    /**
     * Prices and the discount are ints; nothing here relates originalPrice, compareRoomPrice and
     * discount to each other.
     */
    private int originalPrice;
    private int compareRoomPrice;
    private int discount;
    private String roomCutPicture;
    /**
     * startTimePoint, endTimePoint and serviceCurrentTime are plain longs with no unit fixed here.
     * They start at 0, and nothing checks that the start comes before the end.
     */
    private long startTimePoint;
    private long endTimePoint;
    private String linkUrl;
    /**
     * Held as a short. setSecKillStatus takes a short, so a caller holding an int value must cast
     * it.
     */
    private short secKillStatus;
    /**
     * A String, unlike the long hotelId, so the two ids cannot be compared or converted without
     * parsing.
     */
    private String cityID;
    private String cityName;
    private long serviceCurrentTime;

    /**
     * The three 'more' fields are independent of the hotel fields and default to empty strings.
     */
    private String moreTitle;
    private String moreSubTitle;
    private String moreLinkUrl;


    public HomeSaleHotelModel(){
        this.hotelId = 0;
        this.hotelName = "";
        this.hotelStar = "";
        this.roomTypeName = "";
        this.zoneName = "";
        this.originalPrice = 0;
        this.compareRoomPrice = 0;
        this.discount = 0;
        this.roomCutPicture = "";
        this.startTimePoint=0;
        this.endTimePoint=0;
        this.linkUrl ="";
        this.secKillStatus=0;
        this.cityID = "";

        this.moreTitle = "";
        this.moreSubTitle = "";
        this.moreLinkUrl = "";
        this.cityName = "";
        this.serviceCurrentTime = 0;
    }

    public String getMoreLinkUrl() {
        return moreLinkUrl;
    }

    public void setMoreLinkUrl(String moreLinkUrl) {
        this.moreLinkUrl = moreLinkUrl;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public void setMoreSubTitle(String moreSubTitle) {
        this.moreSubTitle = moreSubTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public long getHotelID() {
        return hotelId;
    }

    public void setHotelID(long hotelID) {
        this.hotelId = hotelID;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelStar() {
        return hotelStar;
    }

    public void setHotelStar(String hotelStar) {
        this.hotelStar = hotelStar;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCompareRoomPrice() {
        return compareRoomPrice;
    }

    public void setCompareRoomPrice(int compareRoomPrice) {
        this.compareRoomPrice = compareRoomPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getRoomCutPicture() {
        return roomCutPicture;
    }

    public void setRoomCutPicture(String roomCutPicture) {
        this.roomCutPicture = roomCutPicture;
    }

    public long getStartTimePoint() {
        return startTimePoint;
    }

    public void setStartTimePoint(long startTimePoint) {
        this.startTimePoint = startTimePoint;
    }

    public long getEndTimePoint() {
        return endTimePoint;
    }

    public void setEndTimePoint(long endTimePoint) {
        this.endTimePoint = endTimePoint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public short getSecKillStatus() {
        return secKillStatus;
    }

    public void setSecKillStatus(short secKillStatus) {
        this.secKillStatus = secKillStatus;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public long getServiceCurrentTime() {
        return serviceCurrentTime;
    }

    public void setServiceCurrentTime(long serviceCurrentTime) {
        this.serviceCurrentTime = serviceCurrentTime;
    }

}
