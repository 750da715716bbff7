/*
 * Mutable holder for one innovation tile's icon link, title and jump link.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeInnovationModel {
    /**
     * 图标的url
     */
    private String iconUrl = "";
    /**
     * 每一块的标题
     */
    private String title = "";
    /**
     * 跳转链接
     */
    private String linkUrl = "";

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
