/*
 * Holds one activity's title, subtitle, count, link and description, and turns them into a list
 * row. The constructor sets every string to empty text and every number to zero, so getters return
 * empty text rather than null unless a setter stores null.
 */
package ctrip.android.publicproduct.home.view.model;

import android.text.TextUtils;

public class ActivityInfo {
    
    private String title;
    private String subtitle;
    private String startDate;
    private String endDate;
    private int count;
    private int limit;
    private String link;
    private String description;
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getCount() {
        return count;
    }
    
    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public ActivityInfo() {
        title = "";
        subtitle = "";
        startDate = "";
        endDate = "";
        count = 0;
        limit = 0;
        link = "";
        description = "";
    }
    
    /**
     * Builds a new ProductItem on each call from the current field values: the link goes into url
     * and the type is fixed at 5.
     */
    public ProductItem toResultItem() {
        ProductItem item = new ProductItem();
        item.title = getTitle();
        item.count = getCount();
        item.url = getLink();
        item.description = getDescription();
        item.subtitle = getSubtitle();
        item.type = 5;
        return item;
    }
    
    /**
     * True only when link is neither null nor empty, so both setLink(null) and the constructor's
     * empty string read as having no link.
     */
    public boolean hasLink() {
        return !TextUtils.isEmpty(link);
    }
}
