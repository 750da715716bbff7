/*
 * Plain mutable holder for one hot-article card: identifiers, texts, links, a visit count, an
 * update time and a type, each stored and returned unchanged.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeDisHotArticleModel {
    private String id;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String url;
    /**
     * The visit count is kept as text, so any number formatting or parsing is left to the code
     * that fills or shows it.
     */
    private String visitNum;
    /**
     * The update time is likewise a string with no format enforced here.
     */
    private String updateTime;
    private String typeId;
    private String typeName;

    /**
     * Leaves every field null until the matching setter runs, so readers of an unfilled instance
     * get null from each getter.
     */
    public HomeDisHotArticleModel() {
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

}
