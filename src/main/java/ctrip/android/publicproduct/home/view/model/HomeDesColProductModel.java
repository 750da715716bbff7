/*
 * Carries one destination collection product: its item type, location identifiers and names at
 * city, province, country and district level, image, business type and name, floor price, album
 * and subject ids, recommendation data and a weight. Most fields sit behind getters and setters
 * whose names spell "ID" and "BU" in capitals; districtId is also public. The earlier fields start
 * at 0 or "", the later ones at 0 or null.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeDesColProductModel {
    /**
     * Defaults to 0; no constants for its values are defined in this class.
     */
    private int itemType = 0;
    /**
     * Public and also reachable through getDistrictId and setDistrictId, so writes by either route
     * hit the same field.
     */
    public int districtId = 0;
    /**
     * A long, while provinceId and countryId are int, so city ids beyond the int range fit but
     * province and country ids do not.
     */
    private long cityId = 0;
    private String cityName = "";
    private String citySlogan = "";
    private int provinceId = 0;
    private String provinceName = "";
    private int countryId = 0;
    private String countryName = "";
    private String imageUrl = "";
    private String buType = "";
    private String buName = "";
    /**
     * Whole number, 0 by default; no currency or formatting is applied here.
     */
    private int floorPrice = 0;
    private long subAlbumId = 0;
    private String subAlbumName = "";
    private String subAlbumSlogan = "";
    private long subjectId = 0;
    private long albumId = 0;
    /**
     * A local flag, false until setIsShown is called; it is not set anywhere in this class.
     */
    private boolean shown = false;
    /**
     * These fields have no initialiser, so recId, recommendReason and hotScenicSpot start as null
     * rather than "", and the numeric ones at 0.
     */
    private int discSubAlbumId;
    private int attention;
    private String recId;
    private String recommendReason;
    private String hotScenicSpot;
    private double weight;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Accessors use "ID" in capitals while fields use "Id"; bean-style binders name properties
     * after the accessors, so keep these spellings when mapping input.
     */
    public long getCityID() {
        return cityId;
    }

    public void setCityID(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCitySlogan() {
        return citySlogan;
    }

    public void setCitySlogan(String citySlogan) {
        this.citySlogan = citySlogan;
    }

    public int getProvinceID() {
        return provinceId;
    }

    public void setProvinceID(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCountryID() {
        return countryId;
    }

    public void setCountryID(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * BU accessors are capitalised as getBUType and getBUName, not after the field names.
     */
    public String getBUType() {
        return buType;
    }

    public void setBUType(String buType) {
        this.buType = buType;
    }

    public String getBUName() {
        return buName;
    }

    public void setBUName(String buName) {
        this.buName = buName;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    public long getSubAlbumID() {
        return subAlbumId;
    }

    public void setSubAlbumID(long subAlbumId) {
        this.subAlbumId = subAlbumId;
    }

    public String getSubAlbumName() {
        return subAlbumName;
    }

    public void setSubAlbumName(String subAlbumName) {
        this.subAlbumName = subAlbumName;
    }

    public String getSubAlbumSlogan() {
        return subAlbumSlogan;
    }

    public void setSubAlbumSlogan(String subAlbumSlogan) {
        this.subAlbumSlogan = subAlbumSlogan;
    }

    public long getSubjectID() {
        return subjectId;
    }

    public void setSubjectID(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getAlbumID() {
        return albumId;
    }

    public void setAlbumID(long albumId) {
        this.albumId = albumId;
    }

    /**
     * The getter is isShown but the setter is setIsShown, so bean-based binders see them as two
     * different property names.
     */
    public boolean isShown() {
        return shown;
    }

    public void setIsShown(boolean shown) {
        this.shown = shown;
    }

    public int getDiscSubAlbumID() {
        return discSubAlbumId;
    }

    public void setDiscSubAlbumID(int discSubAlbumId) {
        this.discSubAlbumId = discSubAlbumId;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getRecID() {
        return recId;
    }

    public void setRecID(String recId) {
        this.recId = recId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getHotScenicSpot() {
        return hotScenicSpot;
    }

    public void setHotScenicSpot(String hotScenicSpot) {
        this.hotScenicSpot = hotScenicSpot;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Same field as the public districtId above.
     */
    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }
}
