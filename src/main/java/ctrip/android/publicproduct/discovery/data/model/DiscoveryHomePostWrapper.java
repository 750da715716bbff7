/*
 * One row of the post list, which is either a date row or a post summary. logDate is carried
 * separately and getType does not use it.
 */
package ctrip.android.publicproduct.discovery.data.model;

/**
 * 文章列表项包装，日期或文章摘要
 */
public class DiscoveryHomePostWrapper {


    /**
     * 日期
     */
    private String date;

    /**
     * 图文摘要
     */
    private DiscoveryHomePost post;

    /**
     * 日志日期
     */
    private String logDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DiscoveryHomePost getPost() {
        return post;
    }

    public void setPost(DiscoveryHomePost post) {
        this.post = post;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    /**
     * A non-null date wins even if post is also set, giving "date". Otherwise the post's own type
     * is returned, and a wrapper with neither set throws NullPointerException.
     */
    public String getType() {
        if (date != null) {
            return "date";
        } else {
            return post.getType();
        }
    }
}
