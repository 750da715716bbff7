/*
 * A logic-free holder of seven string identifiers and types for one favourite. Every field starts
 * as an empty string.
 */
package ctrip.android.publicproduct.home.view.model;

public class FavoriteModel {
    /**
     * The empty-string default means getters return "" rather than null unless a setter was passed
     * null.
     */
    private String bizType = "";
    private String productType = "";
    /**
     * Identifiers are kept as strings, so no numeric parsing or validation happens here.
     */
    private String productID = "";
    private String fromCityID = "";
    private String toCityID = "";
    private String saleCityID = "";
    private String subProductID = "";

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFromCityID() {
        return fromCityID;
    }

    public void setFromCityID(String fromCityID) {
        this.fromCityID = fromCityID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSaleCityID() {
        return saleCityID;
    }

    public void setSaleCityID(String saleCityID) {
        this.saleCityID = saleCityID;
    }

    public String getSubProductID() {
        return subProductID;
    }

    public void setSubProductID(String subProductID) {
        this.subProductID = subProductID;
    }

    public String getToCityID() {
        return toCityID;
    }

    public void setToCityID(String toCityID) {
        this.toCityID = toCityID;
    }

}
