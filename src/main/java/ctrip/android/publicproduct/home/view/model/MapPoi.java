/*
 * Holds one map point of interest: its texts, tag and image lists, a map marker, score, duration,
 * location, distance, update time and a selected flag.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.business.map.CtripMarker;

import java.util.ArrayList;

public class MapPoi {
    public String name;
    public String category;
    public String address;
    public String phone;
    public String brand;
    public String iconUrl;
    public String detailUrl;
    public ArrayList<String> tags;
    public ArrayList<String> images;
    public CtripMarker marker;
    public int score;
    public long duration;
    public GeoPoint location;
    public boolean selected;
    public long distance;
    public long updateTime;
    public String title;
    
    /**
     * Gives name, category and address empty text and both lists an empty value, but leaves phone,
     * brand, iconUrl, detailUrl, title, marker and location null.
     */
    public MapPoi() {
        this.name = "";
        this.category = "";
        this.address = "";
        this.images = new ArrayList();
        this.tags = new ArrayList();
        this.selected = false;
        this.score = 0;
        this.duration = 0L;
        this.location = null;
        this.distance = 0L;
        this.updateTime = 0L;
    }
}
