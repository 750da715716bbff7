/*
 * One product card inside an article, of the type named by classify. It is created in two ways.
 * filterContents makes placeholders holding only templateId, classify and LOADING status.
 * parseProducts maps each reply's data object into a full card, sets templateId and classify from
 * brief, and derives mPoints from the chart fields for destination products. All display fields
 * are strings kept as received.
 */
package ctrip.android.publicproduct.discovery.data.model;

import java.util.Arrays;
import java.util.List;

public class DiscoverDetailProductModel {

    // 标签
    public static final String PRODUCT_FLIGHT = "flight";
    public static final String PRODUCT_TRAIN = "train";
    public static final String PRODUCT_HOTEL = "hotel";
    public static final String PRODUCT_ATTRACTION = "attraction";
    public static final String PRODUCT_HOMESTAY = "homestay";
    public static final String PRODUCT_HOLIDAY = "holiday";
    public static final String PRODUCT_LOCALGUIDE = "localguide";
    /**
     * PRODUCT_DESTINATION is the only type the repository compares, using equals, so classify must
     * be exactly destination for a chart to be built.
     */
    public static final String PRODUCT_DESTINATION = "destination";
    public static final String PRODUCT_HHTRAVEL = "hhtravel";
    public static final String PRODUCT_ATTRACTIONHOTEL = "attractionhotel";
    /**
     * filterContents uses this for its membership test. List.contains is case-sensitive, so Hotel
     * is dropped, even though content types are compared ignoring case. The entries repeat the ten
     * constants as literals, so a new type must be added both as a constant and here.
     * Arrays.asList gives a fixed-size list, and add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> SUPPORT_PRODUCT_TYPES = Arrays.asList("flight",
            "train", "hotel", "attraction", "homestay", "holiday", "localguide",
            "destination", "hhtravel", "attractionhotel");

    /**
     * Together with classify this says which product the card stands for. parseProducts overwrites
     * both from brief after data is parsed, so values inside data do not survive.
     */
    private String templateId;
    private String classify;
    private String banner;
    private String bannerTag;
    private String title;
    private String subTitle;
    private String description;
    /**
     * Currency, price, tail and tag are separate strings, and no number parsing or conversion is
     * done on them here.
     */
    private String currency;
    private String price;
    private String priceTail;
    private String priceTag;
    private String jumpUrl;
    private String jumpTxt;
    private String departure;
    private String destination;
    private String roundTrip;
    private String promotionTag;
    // 本地加载状态
    private int mLocalLoadStatus;
    /**
     * The suggestion fields come in Txt and Val pairs for month, day and budget, all strings.
     */
    private String suggestTravelMonthTxt;
    private String suggestTravelMonthVal;
    private String suggestDayTxt;
    private String suggestDayVal;
    private String suggestBudgetTxt;
    private String suggestBudgetVal;

    // 目的地数据
    private String hotTitle;
    /**
     * hotIndex and hotTrend are strings, so any ranking or comparison must parse them first.
     */
    private String hotIndex;
    private String hotTrend;
    private String hotDescription;

    private String chartTitle;
    /**
     * chartXAxis and chartYAxis are comma lists read by position in buildChartPoints. Every y
     * entry must parse as int, and there must be at least as many y entries as x entries, or the
     * whole chart becomes null.
     */
    private String chartXAxis;
    private String chartYAxis;
    /**
     * Zero-based position in the x list whose point gets chartMarkPointTxt. An index outside the
     * list marks no point, and an absent value is 0, which marks the first point.
     */
    private int chartMarkPointIndex;
    private String chartMarkPointTxt;
    /**
     * buildChartPoints derives this from the chart fields. It is null for products that are not
     * destinations and for destination products whose axes fail to parse.
     */
    private List<DiscoverDetailChartPointModel> mPoints;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerTag() {
        return bannerTag;
    }

    public void setBannerTag(String bannerTag) {
        this.bannerTag = bannerTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTail() {
        return priceTail;
    }

    public void setPriceTail(String priceTail) {
        this.priceTail = priceTail;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpTxt() {
        return jumpTxt;
    }

    public void setJumpTxt(String jumpTxt) {
        this.jumpTxt = jumpTxt;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(String roundTrip) {
        this.roundTrip = roundTrip;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    /**
     * Placeholders from filterContents get DiscoverDetailContentModel.LOADING here. Cards built by
     * parseProducts are never given a status and stay 0, the same value.
     */
    public int getmLocalLoadStatus() {
        return mLocalLoadStatus;
    }

    public void setmLocalLoadStatus(int mLocalLoadStatus) {
        this.mLocalLoadStatus = mLocalLoadStatus;
    }

    public String getSuggestTravelMonthTxt() {
        return suggestTravelMonthTxt;
    }

    public void setSuggestTravelMonthTxt(String suggestTravelMonthTxt) {
        this.suggestTravelMonthTxt = suggestTravelMonthTxt;
    }

    public String getSuggestTravelMonthVal() {
        return suggestTravelMonthVal;
    }

    public void setSuggestTravelMonthVal(String suggestTravelMonthVal) {
        this.suggestTravelMonthVal = suggestTravelMonthVal;
    }

    public String getSuggestDayTxt() {
        return suggestDayTxt;
    }

    public void setSuggestDayTxt(String suggestDayTxt) {
        this.suggestDayTxt = suggestDayTxt;
    }

    public String getSuggestDayVal() {
        return suggestDayVal;
    }

    public void setSuggestDayVal(String suggestDayVal) {
        this.suggestDayVal = suggestDayVal;
    }

    public String getSuggestBudgetTxt() {
        return suggestBudgetTxt;
    }

    public void setSuggestBudgetTxt(String suggestBudgetTxt) {
        this.suggestBudgetTxt = suggestBudgetTxt;
    }

    public String getSuggestBudgetVal() {
        return suggestBudgetVal;
    }

    public void setSuggestBudgetVal(String suggestBudgetVal) {
        this.suggestBudgetVal = suggestBudgetVal;
    }

    public String getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(String hotIndex) {
        this.hotIndex = hotIndex;
    }

    public String getHotTrend() {
        return hotTrend;
    }

    public void setHotTrend(String hotTrend) {
        this.hotTrend = hotTrend;
    }

    public String getHotDescription() {
        return hotDescription;
    }

    public void setHotDescription(String hotDescription) {
        this.hotDescription = hotDescription;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public String getChartXAxis() {
        return chartXAxis;
    }

    public void setChartXAxis(String chartXAxis) {
        this.chartXAxis = chartXAxis;
    }

    public String getChartYAxis() {
        return chartYAxis;
    }

    public void setChartYAxis(String chartYAxis) {
        this.chartYAxis = chartYAxis;
    }

    public int getChartMarkPointIndex() {
        return chartMarkPointIndex;
    }

    /**
     * Changing this after parsing does not move the mark, because parseProducts builds mPoints
     * only once per card.
     */
    public void setChartMarkPointIndex(int chartMarkPointIndex) {
        this.chartMarkPointIndex = chartMarkPointIndex;
    }

    public String getChartMarkPointTxt() {
        return chartMarkPointTxt;
    }

    public void setChartMarkPointTxt(String chartMarkPointTxt) {
        this.chartMarkPointTxt = chartMarkPointTxt;
    }

    public List<DiscoverDetailChartPointModel> getmPoints() {
        return mPoints;
    }

    public void setmPoints(List<DiscoverDetailChartPointModel> mPoints) {
        this.mPoints = mPoints;
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }
}
