/*
 * Mutable view model for one global-travel tile, filled by HomeDisGlobalFun.getDatas; its url
 * getter appends stay dates when the tile is the hotel entry.
 */
package ctrip.android.publicproduct.home.view.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeDisGlobalFunModel {
    private int icon;
    private String title;
    private String url;
    private String actionsCode;

    public HomeDisGlobalFunModel() {

    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The dates are recomputed on every call from the device clock, so two calls around midnight
     * can differ; for the hotel tile the stored url must carry no query, because the question mark
     * is appended directly.
     */
    public String getUrl() {
        if (HomeDisGlobalFun.TITLE_HOTEL.equals(title)) {
            // 组装出一个完整的URL : travelapp://wireless/hotel_inquire?c1=20160627&c2=20160628
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // c1 为14天后的日期，c2 为其后一天
            calendar.add(Calendar.DAY_OF_YEAR, 14);
            String date1 = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String date2 = sdf.format(calendar.getTime());
            return url + "?c1=" + date1 + "&c2=" + date2;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionsCode() {
        return actionsCode;
    }

    public void setActionsCode(String actionsCode) {
        this.actionsCode = actionsCode;
    }
}
