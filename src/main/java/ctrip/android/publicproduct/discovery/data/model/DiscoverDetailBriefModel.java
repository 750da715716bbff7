/*
 * Holds an article's id and its view, like, comment and share counts, all as strings kept as
 * received, with no numeric parsing. fastjson fills it from the article's brief object through the
 * no-argument constructor and setters. The five-argument constructor assigns the same fields
 * directly, in declaration order.
 */
package ctrip.android.publicproduct.discovery.data.model;

/**
 * 文章摘要信息
 */
public class DiscoverDetailBriefModel {

    /**
     * 文章id
     */
    private String id;

    /**
     * 浏览量
     */
    private String viewCount;

    /**
     * 赞数
     */
    private String likeCount;
    /**
     * 评论数
     */
    private String commentCount;
    /**
     * 分享数
     */
    private String shareCount;

    /**
     * Leaves every field null until setters fill it.
     */
    public DiscoverDetailBriefModel() {}
    public DiscoverDetailBriefModel(String id, String viewCount, String likeCount, String commentCount, String shareCount) {
        this.id = id;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
