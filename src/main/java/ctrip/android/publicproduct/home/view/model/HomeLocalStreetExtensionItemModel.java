/*
 * Mutable holder for one local-street extension item: title, subtitle, image link, in-app link, a
 * pid and a business type, all plain strings.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeLocalStreetExtensionItemModel {

    private String title;

    private String subTitle;

    private String imgUrl;

    private String appUrl;

    private String pid;

    /**
     * bizType is kept as free text, with no set of allowed values enforced here.
     */
    private String bizType;

    /**
     * Leaves every field null until set; the getters return whatever was stored, with no defaults.
     */
    public HomeLocalStreetExtensionItemModel() {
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
