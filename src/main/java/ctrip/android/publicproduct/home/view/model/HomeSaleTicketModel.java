/*
 * Holds one sale ticket entry. Name, label, city, two prices, image and link are public fields; a
 * title link and two 'more' texts are private fields. The constructor sets all eleven fields to ""
 * or 0, and each field has a getter and a setter.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeSaleTicketModel {
    /**
     * These fields are public and also exposed through accessors, so writes can bypass the
     * setters. Both routes change the same value.
     */
    public String Name;
    public String Label;
    public String CityName;
    public String CityID;
    /**
     * Both prices are ints, and nothing here relates Price to MarketPrice.
     */
    public int Price;
    public int MarketPrice;
    public String ImgUrl;
    public String Url;

    private String titleUrl; // 标题的跳转链接
    private String moreTitle; // “查看更多”文案
    private String moreSubTitle; //“查看更多”副文案

    public HomeSaleTicketModel(){
        this.Name = "";
        this.Label = "";
        this.CityName = "";
        this.CityID = "";
        this.Price = 0;
        this.MarketPrice = 0;
        this.ImgUrl = "";
        this.Url = "";
        this.titleUrl = "";
        this.moreTitle = "";
        this.moreSubTitle = "";
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // No 'this.' is needed because Java identifiers are case-sensitive, so the field Name and
        // the parameter name are distinct.
        Name = name;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        MarketPrice = marketPrice;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public void setMoreSubTitle(String moreSubTitle) {
        this.moreSubTitle = moreSubTitle;
    }
}
