/*
 * Mutable summary of one place that combines its basic info, temperature range, related lists,
 * date, rank and pricing. It builds display strings from those fields. Name and subtitle come from
 * info's title and phone, or are empty when info is null.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import android.text.TextUtils;

import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class PoiSummary {
    public PoiBasicInfo info;
    public TemperatureRange temperature;

    public ArrayList<POIInfoModel> poiList;
    public ArrayList<POIDetailModel> detailList;

    public boolean open;
    public int rank = 0;
    public Calendar calendar;
    public Map<String, String> attributes;
    public int price = 0;
    public int starCount = 0;

    public String cityName = "";
    public String dateText = "";

    /**
     * The pattern keeps exactly one decimal place, so 2.5 prints as 2.5 and 1.0 as 1.0.
     */
    private DecimalFormat priceFormat = new DecimalFormat("###.0");

    public String getPriceText() {
        String pricePrefix = "";
        String priceText = "";

        if (attributes != null) {
            // The prefix comes from the bizPriceType attribute, and a missing or empty value
            // becomes an empty string so that null is never concatenated.
            pricePrefix = attributes.get("bizPriceType");
            if ( TextUtils.isEmpty( pricePrefix ) ) pricePrefix = "";
        }

        // Prices from 10000 up are shown in units of 万. For example, 25000 gives "约¥2.5万/人", 500
        // gives "约¥500/人", and zero or negative gives an empty string; non-empty texts start with
        // three spaces.
        if (price >= 10000) {
            double v = price / 10000.0;
            priceText = "   " + pricePrefix + "约¥" + priceFormat.format(v) + "万/人";

        } else if (price > 0) {
            priceText = "   " + pricePrefix + "约¥" + price + "/人";
        }
        return priceText;

    }

    public String getName() {
        return info != null ? info.title : "";
    }

    public String getSubtitle() {
        return info != null ? info.phone : "";
    }
}
