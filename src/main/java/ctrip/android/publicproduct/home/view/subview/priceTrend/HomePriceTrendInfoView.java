/*
 * Inflates a fixed layout and fills it with a departure date, a stay length, a budget label chosen
 * by product type and a price, then colors the background by comparing the price with a second
 * value.
 */
package ctrip.android.publicproduct.home.view.subview.priceTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import ctrip.android.publicproduct.R;

/**
 * 首页价格趋势区域底部出行概述内容布局
 */

public class HomePriceTrendInfoView extends LinearLayout {

    private TextView departureText;
    private TextView stayDaysText;
    private TextView budgetLabel;
    private TextView priceText;

    /**
     * Converts a day string in yyyy-MM-dd form into month and day followed by the Chinese units 月
     * and 日 for display.
     */
    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日");

    public HomePriceTrendInfoView(Context context) {
        this(context, null);
    }

    public HomePriceTrendInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePriceTrendInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_price_trend_bottom_layout, this, true);
        bindViews();
    }

    private void bindViews() {
        departureText = (TextView) findViewById(R.id.home_price_trend_bottom_departure);
        stayDaysText = (TextView) findViewById(R.id.home_price_trend_bottom_stay_days);
        budgetLabel = (TextView) findViewById(R.id.home_price_trend_bottom_compare);
        priceText = (TextView) findViewById(R.id.home_price_trend_bottom_price);
    }

    /**
     * The product code picks the label: TOTAL gives 机酒, GHTL gives 酒店, and GFLT_OW or GFLT gives
     * 机票. Any other code leaves only "预算约". The background uses COLOR_HIGHER when price - budget
     * is 0 or more; for example, price 1200 and budget 1000 give diff 200, so COLOR_HIGHER. A
     * negative difference uses COLOR_LOWER.
     */
    public void setData(String productType, String departureDate, int stayDays, int price, int budget) {
        departureText.setText(formatDate(departureDate) + "出发");
        stayDaysText.setText("停留" + stayDays + "天");
        String productName = "";
        if ("TOTAL".equals(productType)) {
            productName = "机酒";
        } else if ("GHTL".equals(productType)) {
            productName = "酒店";
        } else if ("GFLT_OW".equals(productType) || "GFLT".equals(productType)) {
            productName = "机票";
        }
        budgetLabel.setText(productName + "预算约");
        priceText.setText("¥" + price);
        int diff = price - budget;
        setBackgroundColor(diff >= 0 ? HomeTravelPriceTrendView.COLOR_HIGHER : HomeTravelPriceTrendView.COLOR_LOWER);
    }

    /**
     * Returns null when the string cannot be parsed as yyyy-MM-dd.
     */
    private String formatDate(String dateStr) {
        try {
            Date date = isoDateFormat.parse(dateStr);
            return displayDateFormat.format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
