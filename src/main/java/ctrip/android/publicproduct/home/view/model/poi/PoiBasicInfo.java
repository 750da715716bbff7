/*
 * Mutable record of a place's location, extra strings, score and texts; text fields default to
 * empty.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import java.util.Map;

public class PoiBasicInfo {
    public Coordinate location;
    public Map<String, String> extras;

    public int score = 0;
    public String title = "";
    public String address = "";
    public String phone = "";
}
