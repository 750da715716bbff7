/*
 * Builds and caches the fixed list of global-travel entry tiles shown on the discovery page. Four
 * parallel static arrays hold each tile's drawable, title, jump link and tracking code at the same
 * index, and getDatas combines them into HomeDisGlobalFunModel objects on first use. The built
 * list is kept in a static field and shared by every later caller.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.android.publicproduct.R;

import java.util.ArrayList;

public class HomeDisGlobalFun {

    /**
     * Tile titles; TITLE_HOTEL is also matched by HomeDisGlobalFunModel.getUrl to decide when to
     * append stay dates, so changing that text changes the hotel link.
     */
    public static final String TITLE_PLANE = "国际机票";
    public static final String TITLE_HOTEL = "海外酒店";
    public static final String TITLE_TOUR = "出境游";
    public static final String TITLE_CAR = "海外用车";
    public static final String TITLE_SCENIC_PLAY = "景点玩乐";
    public static final String TITLE_TRANSFER = "海外接送机";
    public static final String TITLE_VISA_INSURANCE = "保险·签证";
    public static final String TITLE_WIFI_CARD = "WiFi·电话卡";
    public static final String TITLE_SHOPPING = "全球购";
    public static final String TITLE_EXCHANGE = "外币兑换";

    /**
     * Lazily filled cache returned by getDatas; it stays null until the first call.
     */
    private static ArrayList<HomeDisGlobalFunModel> datas;
    /**
     * Index i of icons, titles, urls and actionsCodes all describe the same tile, so a new entry
     * must be inserted at the same position in all four arrays.
     */
    private static int[] icons = {
            R.drawable.home_discovery_globalfun_flight,
            R.drawable.home_discovery_globalfun_hotel,
            R.drawable.home_discovery_globalfun_tourism,
            R.drawable.home_discovery_globalfun_car,
            R.drawable.home_discovery_globalfun_ticket,
            R.drawable.home_discovery_globalfun_airport_transfer,
            R.drawable.home_discovery_globalfun_insurance,
            R.drawable.home_discovery_globalfun_wifi_card,
            R.drawable.home_discovery_globalfun_shopping,
            R.drawable.home_discovery_globalfun_exchange
    };
    private static String[] titles = {
            TITLE_PLANE,
            TITLE_HOTEL,
            TITLE_TOUR,
            TITLE_CAR,
            TITLE_SCENIC_PLAY,
            TITLE_TRANSFER,
            TITLE_VISA_INSURANCE,
            TITLE_WIFI_CARD,
            TITLE_SHOPPING,
            TITLE_EXCHANGE
    };
    private static String[] urls = {
            "travelapp://wireless/flight_inland_inquire",
            "travelapp://wireless/hotel_inquire",
            "/tour/index.html#international",
            "https://m.travel.example/webapp/cars/mkt/cross?city=&channel=2",
            "http://m.travel.example/webapp/attractions/index.html",
            "https://m.travel.example/webapp/carch/och/quick?s=car_back&channelid=493",
            "/tourvisa/index.html#entry",
            "/activity/index.html#/wifi",
            "/shopping/index.html#index",
            "https://m.travel.example/webapp/forex/index?bid=9&1=1"
    };
    private static String[] actionsCodes = {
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

    public static ArrayList<HomeDisGlobalFunModel> getDatas() {
        // An empty cache is rebuilt too, so a caller that clears the shared list gets a fresh
        // ten-item list on the next call.
        if (datas == null || datas.size() == 0) {
            datas = new ArrayList<HomeDisGlobalFunModel>();
            HomeDisGlobalFunModel model = null;
            // The loop length comes from icons, so any of the other three arrays being shorter
            // than icons throws ArrayIndexOutOfBoundsException here.
            for (int i = 0; i < icons.length; i++) {
                model = new HomeDisGlobalFunModel();
                model.setIcon(icons[i]);
                model.setTitle(titles[i]);
                model.setUrl(urls[i]);
                model.setActionsCode(actionsCodes[i]);
                datas.add(model);
            }
        }
        // Returns the cached instance itself, not a copy; edits made by one caller are seen by all
        // later callers.
        return datas;
    }
}
