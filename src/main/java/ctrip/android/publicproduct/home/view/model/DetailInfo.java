/*
 * Holds one detail record: a status, update time, titles, view and like counts, image address,
 * author, source, tag, summary, timing values (duration, deadline, start and end times), a
 * selected flag, and rank, level, city, route and price fields. It is a plain bean whose setters
 * store values as given, with no range or null checks. Most string fields start as empty text, so
 * their getters return empty text rather than null until a setter passes null.
 */
package ctrip.android.publicproduct.home.view.model;

public class DetailInfo {
    
    /**
     * index is public and also has getIndex and setIndex, so writing the field directly and
     * calling setIndex have the same effect; it starts at 0.
     */
    public int index;
    private int status;
    private long updateTime;
    private String title;
    private String subtitle;
    private int viewCount;
    private String imageUrl;
    private int likeCount;
    private String author;
    private String source;
    private String tag;
    private String summary;
    private int duration;
    private long deadline;
    private String note;
    private String extra;
    private long startTime;
    private long endTime;
    private boolean selected;
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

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

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDeadline() {
        return deadline;
    }
    
    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * rank, level, startCity, endCity, route and price are declared between the methods and are
     * not touched by the constructor, so they keep Java defaults: 0, 0.0 or null.
     */
    private int rank;
    
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    private int level;
    
    public void setLevel(int level) {
        this.level = level;
    }

    private String startCity;
    
    /**
     * Unlike getTitle or getSubtitle, this returns null when setStartCity was never called,
     * because the constructor does not set startCity.
     */
    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }
    
    private String endCity;
    
    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    private String route;
    
    public void setRoute(String route) {
        this.route = route;
    }

    private double price;
    
    public void setPrice(double price) {
        this.price = price;
    }
    
    /**
     * Sets every field declared above the methods to empty text, zero or false. Only the string
     * assignments change what a getter returns, since the numeric and boolean ones repeat Java
     * defaults.
     */
    public DetailInfo() {
        status = 0;
        updateTime = 0;
        title = "";
        subtitle = "";
        viewCount = 0;
        imageUrl = "";
        likeCount = 0;
        author = "";
        source = "";
        tag = "";
        summary = "";
        duration = 0;
        deadline = 0;
        note = "";
        extra = "";
        startTime = 0;
        endTime = 0;
        selected = false;
        
        // index is set last and, like the numeric fields, is simply given its default of 0 again.
        index = 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
