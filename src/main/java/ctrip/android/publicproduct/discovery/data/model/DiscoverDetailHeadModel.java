/*
 * Header data of an article: type, cover banner, title, publish date, author with avatar and jump
 * link, and the video decoration, size and address plus a VR address. Every field is a string kept
 * as received. fastjson fills it from the article's head object, binding each JSON key to the
 * matching accessor name, so renaming an accessor pair changes the key it reads.
 */
package ctrip.android.publicproduct.discovery.data.model;

public class DiscoverDetailHeadModel {
    /**
     * 文章类型
     */
    private String type;

    /**
     * 封面地址
     */
    private String banner;

    /**
     * 文章标题
     */
    private String title;

    /**
     * 文章发布日期
     */
    private String publishDate;

    /**
     * 文章作者
     */
    private String author;

    /**
     * 视频装饰
     */
    private String decorate;

    /**
     * 视频宽
     */
    private String videoWidth;

    /**
     * 视频高
     */
    private String videoHeight;

    /**
     * 视频地址
     */
    private String video;

    /**
     * VR地址
     */
    private String vr;

    /**
     * 文章作者头像
     */
    private String authorAvator;

    /**
     * 文章作者头像跳转链接
     */
    private String authorJumpUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as the server's text; no date parsing or formatting happens here.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    /**
     * Width and height are separate strings, and either is null if the JSON omits it, so convert
     * and check both before doing any arithmetic.
     */
    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    /**
     * authorAvator is bound by this exact accessor name, so the JSON key must be spelled the same
     * way.
     */
    public String getAuthorAvator() {
        return authorAvator;
    }

    public void setAuthorAvator(String authorAvator) {
        this.authorAvator = authorAvator;
    }

    public String getAuthorJumpUrl() {
        return authorJumpUrl;
    }

    public void setAuthorJumpUrl(String authorJumpUrl) {
        this.authorJumpUrl = authorJumpUrl;
    }
}
