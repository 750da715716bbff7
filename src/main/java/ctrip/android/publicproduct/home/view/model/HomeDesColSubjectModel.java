/*
 * Carries one collection subject: its name, id, slogan, image, product and album counts, a tag
 * with a tag image, and a shown flag. Strings default to "" and numbers to 0, so unset values read
 * as empty rather than null.
 */
package ctrip.android.publicproduct.home.view.model;

public class HomeDesColSubjectModel {
    private String subject = "";
    private long subjectId = 0;
    private String slogan = "";
    private String imageUrl = "";
    /**
     * Public fields without accessors, unlike the rest of the class.
     */
    public int productCount = 0;
    public int albumCount = 0;
    /**
     * False until setIsShown is called; nothing in this class sets it.
     */
    private boolean shown = false;
    private String tag = "";
    private String tagImage = "";

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getSubjectID() {
        return subjectId;
    }

    public void setSubjectID(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShown() {
        return shown;
    }

    public void setIsShown(boolean shown) {
        this.shown = shown;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }
}
