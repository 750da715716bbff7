/*
 * Shows five business entry tiles (spot, play, hotel, food, shopping) and opens the matching page
 * when one is tapped. The layout is inflated in both constructors, and onFinishInflate finds the
 * tiles and registers this view as the shared click listener. initData stores the city data and
 * sets the tile subtitles. onClick maps the tapped view's id to a URL built from that stored data
 * and a BU label, and trackAndOpen logs the label and opens the URL. initData must therefore run
 * before any tap, or the URLs are built from default field values.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.publicproduct.home.view.model.HomeDesBUSubTitleModel;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.HashMap;

public class HomeDiscoveryBuEntryView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private HomeDiscoveryNormalItemView spotView, playView, hotelView, foodView, shoppingView;
    private HomeDesBUSubTitleModel subTitles;
    private boolean isLocal;
    private long cityId;
    private int countryType;
    private String cityName;
    private long restaurantId;
    private String shoppingUrl;
    private String eventName = "c_discovery_local_ongoing_entrance";

    public HomeDiscoveryBuEntryView(Context context) {
        super(context);
        inflateView(context);
    }

    public HomeDiscoveryBuEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(553845056, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spotView = findViewById(554108242);
        playView = findViewById(554108243);
        hotelView = findViewById(554108244);
        foodView = findViewById(554108245);
        shoppingView = findViewById(554108246);
        spotView.setOnClickListener(this);
        playView.setOnClickListener(this);
        hotelView.setOnClickListener(this);
        foodView.setOnClickListener(this);
        shoppingView.setOnClickListener(this);
    }

    public void initData(HomeDesBUSubTitleModel subTitles, long cityId, String cityName, int countryType, boolean isLocal, long restaurantId, String shoppingUrl) {
        this.subTitles = subTitles;
        this.isLocal = isLocal;
        this.cityId = cityId;
        this.cityName = cityName;
        this.countryType = countryType;
        this.restaurantId = restaurantId;
        this.shoppingUrl = shoppingUrl;
        bindSubTitles();
    }

    private void bindSubTitles() {
        // When subTitles is null the tiles keep whatever subtitles they already show.
        if (subTitles != null) {
            spotView.setSubTitle(subTitles.getSpot());
            playView.setSubTitle(subTitles.getPlay());
            hotelView.setSubTitle(subTitles.getHotel());
            foodView.setSubTitle(subTitles.getFood());
            shoppingView.setSubTitle(subTitles.getShopping());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 554108242) {
            trackAndOpen(getSiteUrl(), "spot");
        } else if (id == 554108243) {
            trackAndOpen(getPlayUrl(), "play");
        } else if (id == 554108244) {
            trackAndOpen(getHotelUrl(), "hotel");
        } else if (id == 554108245) {
            trackAndOpen(getFoodUrl(), "food");
        } else if (id == 554108246) {
            // countryType 1 selects the local shopping label; every other value, 0 included,
            // selects the global one, and the URL comes straight from initData.
            trackAndOpen(shoppingUrl, countryType == 1 ? "shopping_local" : "shopping_global");
        }
    }

    private void trackAndOpen(String url, String bu) {
        // Every tile logs the same event name and differs only in the BU value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("BU", bu);
        HomeTrackUtil.logAction(eventName, map);
        CtripH5Manager.openUrl(context, url, null);
    }

    private String getSiteUrl() {
        // The city name and id go into the path unescaped; for name "Shanghai" and id 2 the result
        // is "/ticket/index.html#/dest/ct-Shanghai-2/s-tickets".
        return "/ticket/index.html#/dest/ct-" + cityName + "-" + cityId + "/s-tickets";
    }

    private String getPlayUrl() {
        return "/activity/index.html#/dest/ct-" + cityName + "-" + cityId + "?titlename=" + cityName;
    }

    private String getHotelUrl() {
        return countryType == 1 ?
                ("ctrip://wireless/hotel_inland_list?c3=" + cityId + "&c9=1") :
                ("ctrip://wireless/hotel_oversea_list?c3=" + cityId + "&c9=1");
    }

    private String getFoodUrl() {
        // For restaurantId 15 this gives "/food/index.html#restaurant/15-1.html"; the default 0
        // gives restaurant "0-1".
        return "/food/index.html#restaurant/" + restaurantId + "-1.html";
    }
}
