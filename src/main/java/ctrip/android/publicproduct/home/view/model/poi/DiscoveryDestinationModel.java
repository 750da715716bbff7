/*
 * One recommended destination: its start date, trip length, price, weather, city, POIs and extra
 * server data. The getters turn these into display text. Price-type text comes from the extData
 * key bizPriceType, and getBizPriceTypeDes supplies a default label when no price type is set.
 */
package ctrip.android.publicproduct.home.view.model.poi;

import android.text.TextUtils;

import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 类说明:目的地点信息
 */
public class DiscoveryDestinationModel {
    public Calendar startTime;              //开始时间
    public int travelDays = 0;              //游玩天数
    public int price = 0;                   //价格
    public int priceDiff = 0;                   //差价
    public boolean isInList;                //是否在列表内
    public WeatherInfoModel weather;
    public CityInfoModel city;              //城市信息
    /**
     * Formats with exactly one decimal: 1.2345 becomes "1.2", and 1.0 stays "1.0".
     */
    private DecimalFormat priceFormat = new DecimalFormat("###.0");
    public Map<String, String> extData;
    public ArrayList<POIInfoModel> pois;
    public ArrayList<POIDetailModel> poiDetails;
    public String bizPriceType = "";        // 价格类型
    public String recommendReason = "";     // 推荐原因

    public DiscoveryDestinationModel() {
    }

    /**
     * Reads the price type straight from extData, not from the field. Examples: 12345 gives three
     * spaces, the type, then 约¥1.2万/人; 800 gives 约¥800/人; zero or a negative price gives an empty
     * string.
     */
    public String getPrice() {
        String bizPriceType = "";
        if (extData != null && !TextUtils.isEmpty(extData.get("bizPriceType"))) {
            bizPriceType = extData.get("bizPriceType");
        }
        if (price >= 10000) {
            double p = (double) price / 10000;
            return "   " + bizPriceType + "约¥" + priceFormat.format(p) + "万/人";
        } else if (price > 0) {
            return "   " + bizPriceType + "约¥" + price + "/人";
        } else {
            return "";
        }
    }

    /**
     * Fills the field from extData only while it is empty and keeps the result, so later changes
     * to extData are not seen once a value is cached; the result can be null if the key is
     * missing.
     */
    public String getBizPriceType() {
        if (TextUtils.isEmpty(this.bizPriceType)) {
            if (extData != null)
                this.bizPriceType = extData.get("bizPriceType");
        }
        return this.bizPriceType;
    }

    public String getBizPriceTypeDes(){
        String bizPriceType = getBizPriceType();
        if (TextUtils.isEmpty(bizPriceType)){
            // Default label used when getBizPriceType yields null or empty.
            return "机+酒";
        }
        return bizPriceType;
    }

    public String getCityName() {
        return city != null ? city.name : "";
    }

    public String getSuperRegionName() {
        return city != null ? city.superRegionName : "";
    }
}
