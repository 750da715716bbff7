/*
 * Holds the main item of a block as plain fields, each read and written through its own getter and
 * setter. Only getTags adds logic: it never returns null and caps its result at three entries.
 * toString prints the raw fields, so it can show more tags than getTags returns, and it omits
 * extension.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.Collections;
import java.util.List;

public class HomeSceneryMainItemModel {

    private String guideWords;

    private String title;

    private String titleIconUrl;

    private String appUrl;

    private String appUrlTitle;

    private String subTitle;

    private String extraTitle;

    private List<String> tags;

    private String businessCode;

    private String extension;

    public String getGuideWords() {
        return guideWords;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleIconUrl() {
        return titleIconUrl;
    }

    public void setTitleIconUrl(String titleIconUrl) {
        this.titleIconUrl = titleIconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppUrlTitle() {
        return appUrlTitle;
    }

    public void setAppUrlTitle(String appUrlTitle) {
        this.appUrlTitle = appUrlTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    /**
     * A null list becomes an empty immutable list. More than three tags yields subList(0, 3), a
     * view backed by the stored list; for example, ["a","b","c","d","e"] gives ["a","b","c"].
     * Writes through that view change the stored list, and structurally changing the stored list
     * later makes the view fail on its next use.
     */
    public List<String> getTags() {
        return tags == null ? Collections.<String>emptyList() :
                tags.size() > 3 ? tags.subList(0, 3) : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "HomeSceneryMainItemModel{" +
                "mGuideWords='" + guideWords + '\'' +
                ", mTitle='" + title + '\'' +
                ", mTitleIconUrl='" + titleIconUrl + '\'' +
                ", mAppUrl='" + appUrl + '\'' +
                ", mAppUrlTitle='" + appUrlTitle + '\'' +
                ", mSubTitle='" + subTitle + '\'' +
                ", mExtraTitle='" + extraTitle + '\'' +
                ", mTags=" + tags +
                ", mBusinessCode='" + businessCode + '\'' +
                '}';
    }
}
