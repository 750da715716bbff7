/*
 * Holds a titled group of travel items with a footer text. All fields start as null, and getItems
 * returns the stored list itself, which is null until setItems is called.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class TravelGroup {
    
    private String title;
    private String footer;
    private List<TravelItem> items;
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getFooter() {
        return footer;
    }
    public void setFooter(String footer) {
        this.footer = footer;
    }
    public List<TravelItem> getItems() {
        return items;
    }
    public void setItems(List<TravelItem> items) {
        this.items = items;
    }
}
