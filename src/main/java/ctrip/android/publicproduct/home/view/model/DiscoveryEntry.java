/*
 * Describes one discovery tile: its title, icon id, tracking code and target address, with the
 * address extended by stay dates for one particular title.
 */
package ctrip.android.publicproduct.home.view.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DiscoveryEntry {
    
    private String title;
    private String url;
    private int iconId;
    private String trackCode;
    
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getUrl() {
        // Only when the title equals this overseas-hotel title are stay dates appended. Check-in
        // is today plus 14 days and check-out is one day later, both formatted as yyyyMMdd in the
        // device's default time zone and added as the c1 and c2 query parameters. The dates are
        // recomputed on every call.
        if ("海外酒店".equals(title)) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            calendar.add(Calendar.DAY_OF_YEAR, 14);
            String checkIn = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String checkOut = sdf.format(calendar.getTime());
            return url + "?c1=" + checkIn + "&c2=" + checkOut;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrackCode() {
        return trackCode;
    }
    
    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }
}
