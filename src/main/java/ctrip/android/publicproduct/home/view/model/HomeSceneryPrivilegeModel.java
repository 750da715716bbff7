/*
 * Plain data holder for eight string fields, each with one getter and one setter and no other
 * logic. Every field starts null and is returned exactly as set.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeSceneryPrivilegeModel {
    private String imgUrl;
    private String iconUrl;
    private String appUrl;
    private String extension;
    private String title;
    private String businessCode;
    /**
     * localKey and localCardTitle have the same getter and setter shape as the other fields.
     * Nothing in this class fills them, so they stay null until calling code sets them.
     */
    private String localKey;
    private String localCardTitle;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getLocalCardTitle() {
        return localCardTitle;
    }

    public void setLocalCardTitle(String localCardTitle) {
        this.localCardTitle = localCardTitle;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}
