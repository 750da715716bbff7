/*
 * Mutable holder for one item inside a hottest-discovery tab, carrying article-style texts and
 * links plus a product name, a price, a style type and an optional nested product list.
 * HomeDisHottestDiscoveryModel groups these items per tab.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class HomeDisHottestDiscoveryItemModel {
    private String id;
    private String title;
    private String subTitle;
    private String productName;
    /**
     * Double rather than int, so fractional prices survive; it reads 0.0 when never set, which
     * cannot be told apart from a real zero price.
     */
    private double productPrice;
    private String imageUrl;
    private String url;
    private String visitNum;
    private String updateTime;
    private String typeId;
    private String typeName;
    private String styleType;// “geo”：目的地类型  “sultra”:全球精选 “product”：产品类型
    /**
     * Nested products shown under this item; null unless set, and unlike HomeDesUserRightsModel no
     * empty-list substitution is made.
     */
    private List<HomeDisProductModel> productList;

    /**
     * All reference fields start null and productPrice starts at 0.0.
     */
    public HomeDisHottestDiscoveryItemModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Returns the raw style text; values outside the three listed on the field pass through
     * without checks.
     */
    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /**
     * Returns the stored list itself, so callers must handle null, and any change they make alters
     * this item.
     */
    public List<HomeDisProductModel> getProductList() {
        return productList;
    }

    public void setProductList(List<HomeDisProductModel> productList) {
        this.productList = productList;
    }
}
