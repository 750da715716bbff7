/*
 * Plain data holder that groups DiscoveryHomePost entries under the publishDate string and style
 * int they share. The accessors read and write the fields directly, with no copying or checks, so
 * an unset list or date stays null.
 */
package ctrip.android.publicproduct.discovery.data.model;

import java.util.List;

public class DiscoveryHomePosts {
    public final static int DAY_1 = 1;
    public final static int DAY_2 = 2;
    public final static int DAY_3 = 3;

    private List<DiscoveryHomePost> contents;
    private String publishDate;
    private int style;

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<DiscoveryHomePost> getContents() {
        return contents;
    }

    public void setContents(List<DiscoveryHomePost> contents) {
        this.contents = contents;
    }
}
