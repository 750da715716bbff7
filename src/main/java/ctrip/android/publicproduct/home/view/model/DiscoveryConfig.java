/*
 * Builds the fixed list of discovery entries from four parallel static arrays, pairing the icon
 * id, title, target address and tracking code found at the same position. The list is created on
 * the first call to getEntries and then reused, so every caller gets the same list object and sees
 * changes that any other caller makes to it.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class DiscoveryConfig {
    
    /**
     * Shared cache filled by getEntries; a null or empty list means it has to be rebuilt.
     */
    private static ArrayList<DiscoveryEntry> entries;
    
    /**
     * All four arrays are read with the same index, so entry i takes element i from each. They
     * must keep the same order, and any array shorter than iconIds makes getEntries throw
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] iconIds = new int[]{
            553975814,
            553975810,
            553975816,
            553975809,
            553975815,
            553975811,
            553975817,
            553975818,
            553975813,
            553975812
    };
    
    private static String[] titles = new String[]{
            "国际机票",
            "海外酒店",
            "出境游",
            "海外用车",
            "景点玩乐",
            "海外接送机",
            "保险·签证",
            "WiFi·电话卡",
            "全球购",
            "外币兑换"
    };
    
    private static String[] targetUrls = new String[]{
            "travelapp://wireless/flight_inland_inquire",
            "travelapp://wireless/hotel_inquire",
            "/tour/index.html#international",
            "https://m.travelapp.example/webapp/cars/mkt/cross?city=&channel=2",
            "http://m.travelapp.example/webapp/attractions/index.html",
            "https://m.travelapp.example/webapp/carch/och/quick?s=car_back&channelid=493",
            "/tourvisa/index.html#entry",
            "/activity/index.html#/wifi",
            "/shopping/index.html#index",
            "https://m.travelapp.example/webapp/forex/index?bid=9&1=1"
    };
    
    private static String[] trackCodes = new String[]{
            "c_discovery_inspiration_intflight",
            "c_discovery_inspiration_inthotel",
            "c_discovery_inspiration_intvacation",
            "c_discovery_inspiration_intcar",
            "c_discovery_inspiration_intticket",
            "c_discovery_inspiration_intjsj",
            "c_discovery_inspiration_visa",
            "c_discovery_inspiration_wifi",
            "c_discovery_inspiration_globalshopping",
            "c_discovery_inspiration_exchange"
        };
    
    public static ArrayList<DiscoveryEntry> getEntries() {
        // An empty list is treated like null, so clearing the returned list makes the next call
        // refill it with all ten entries.
        if (entries == null || entries.size() == 0) {
            entries = new ArrayList();
            for (int i=0; i<iconIds.length; i++) {
                DiscoveryEntry entry = new DiscoveryEntry();
                entry.setIconId(iconIds[i]);
                entry.setTitle(titles[i]);
                entry.setUrl(targetUrls[i]);
                entry.setTrackCode(trackCodes[i]);
                entries.add(entry);
            }
        }
        return entries;
    }
}
