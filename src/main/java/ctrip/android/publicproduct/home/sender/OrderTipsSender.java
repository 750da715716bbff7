/*
 * Requests home-page order tip cards and reduces the reply to the cards that have the fields
 * needed to display them. It overrides BaseHomeSender hooks: getPath gives the service path,
 * getParams builds the channel, client version and optional location, and parseResponse
 * deserializes the JSON with fastjson and passes the model to filterCards. filterCards keeps
 * location tips that have a title and link, and order tips whose business type has its required
 * fields, then trims each card's recommend and action items. setChannel and setCityAndCoordinate
 * must be called before the parameters are built for their values to be sent.
 */
package ctrip.android.publicproduct.home.sender;

import com.alibaba.fastjson.JSON;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.home.view.model.HomeOrderLocationTipModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsCardBaseModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsOrderModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.business.util.AppInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 首页卡片
 *
 */
public class OrderTipsSender extends BaseHomeSender {

    /**
     * Sent as the channel parameter; "App" is used when this is unset or empty.
     */
    private String channel;
    /**
     * cityId and coordinate are sent only when both are set.
     */
    private String cityId;
    private CTCoordinate2D coordinate;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    protected Object parseResponse(String json) throws JSONException {
       return parseOrderTips(json);
    }

    /**
     * Returns null for an empty string or when parsing or filtering throws, so callers get either
     * a filtered model or null.
     */
    protected HomeOrderTipsResponseModel parseOrderTips(String json) {
        if(StringUtil.isEmpty(json)){
            return null;
        }
        HomeOrderTipsResponseModel responseModel = null;
        try {
            responseModel = JSON.parseObject(json, HomeOrderTipsResponseModel.class);
            responseModel = filterCards(responseModel);
        }catch (Exception e){
            e.printStackTrace();
            responseModel = null;
        }
        return responseModel;
    }

    @Override
    protected String getPath() {
        return "16313/json/getOrderTip";
    }

    public void setCityAndCoordinate(String cityId, CTCoordinate2D coordinate){
        this.cityId=cityId;
        this.coordinate=coordinate;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String,Object> params = new HashMap<>();
        params.put("channel", StringUtil.emptyOrNull(channel) ? "App" : channel);
        params.put("clientVersion", AppInfoUtil.getVersionName(FoundationContextHolder.getContext()));
        // Location fields are added as a group; when only one of cityId or coordinate is set, none
        // of them are sent.
        if(this.cityId!=null&&this.coordinate!=null){
            params.put("longitude",this.coordinate.longitude);
            params.put("latitude",this.coordinate.latitude);
            // Sends an empty gpsType instead of failing when the coordinate has no type.
            params.put("gpsType",this.coordinate.coordinateType == null ? "" : this.coordinate.coordinateType.getName());
            params.put("cityId",this.cityId);
        }
        return params;
    }

    /**
     * Builds the legal card list from all response cards and also rewrites each card's recommend
     * and action items in place. A null model or an empty card list is returned unchanged, without
     * setting legal cards.
     */
    private HomeOrderTipsResponseModel filterCards(HomeOrderTipsResponseModel responseModel) {
        if (responseModel == null || CollectionUtil.isEmpty(responseModel.getAllResponseCards())) {
            return responseModel;
        }
        List<HomeOrderTipsCardBaseModel> legalCards = new ArrayList<>();
        List<HomeOrderTipsCardBaseModel> cardList = responseModel.getAllResponseCards();
        // Cards are checked in response order, so legalCards keeps the server's ordering.
        for (HomeOrderTipsCardBaseModel cardBaseModel : cardList) {
            if (cardBaseModel == null) {
                continue;
            }
            // Location tips need a non-empty title and title link; order tips also need a Detail
            // action link and fields that depend on their type.
            if(cardBaseModel instanceof HomeOrderLocationTipModel.LocationModel){
                HomeOrderLocationTipModel.LocationModel locationModel=(HomeOrderLocationTipModel.LocationModel)cardBaseModel;
                if(isValidLocationTip(locationModel)){
                    legalCards.add(locationModel);
                }
            }else if(cardBaseModel instanceof HomeOrderTipsModel){
                HomeOrderTipsModel orderTipsModel = (HomeOrderTipsModel) cardBaseModel;
                // An order tip without a Detail action link is dropped, and the continue leaves
                // its recommend and action items unfiltered.
                String detailLink = findDetailLink(orderTipsModel);
                if(StringUtil.isEmpty(detailLink)){
                    continue;
                }
                // Stored before the type checks so that each kept card carries the link found in
                // its merged actions.
                orderTipsModel.setMyDetailLinkUrl(detailLink);
                String bizType = orderTipsModel.getBizType();
                HomeOrderTipsOrderModel.Field orderFieldItem = orderTipsModel.getOrderFieldItem();
                if (orderFieldItem != null) {
                    // The type names are distinct, so at most one of these checks can match and a
                    // card is added at most once. A missing field item or an unknown bizType drops
                    // the card.
                    if (isHotelType(bizType) && hasHotelInfo(orderFieldItem)) {
                        legalCards.add(orderTipsModel);
                    }
                    // Flight and train cards also need a usage-time description.
                    if (isFlightType(bizType) && hasFlightInfo(orderFieldItem) && StringUtil.isNotEmpty(orderTipsModel.getUsageTimeDescription())) {
                        legalCards.add(orderTipsModel);
                    }
                    if (isTrainType(bizType) && hasTrainInfo(orderFieldItem) && StringUtil.isNotEmpty(orderTipsModel.getUsageTimeDescription())) {
                        legalCards.add(orderTipsModel);
                    }
                    if (isBusType(bizType) && hasTransferInfo(orderFieldItem)) {
                        legalCards.add(orderTipsModel);
                    }
                    if (isCarType(bizType) && hasActivityInfo(orderFieldItem)) {
                        legalCards.add(orderTipsModel);
                    }
                    if (isActivityType(bizType) && StringUtil.isNotEmpty(orderTipsModel.getOrderTitle())) {
                        legalCards.add(orderTipsModel);
                    }
                    if (isPiaoType(bizType) && StringUtil.isNotEmpty(orderTipsModel.getOrderTitle())) {
                        legalCards.add(orderTipsModel);
                    }
                }
            }
            // 元素过滤
            List<HomeOrderTipsCardBaseModel.RecommendItem> filteredRecommendItems = new ArrayList<>();
            List<HomeOrderTipsCardBaseModel.ActionItem> filteredActions = new ArrayList<>();

            // Runs for every non-null card that reaches this point, including location tips that
            // failed validation and order tips of unmatched types, so items are filtered whether
            // or not the card was kept.
            List<HomeOrderTipsCardBaseModel.RecommendItem> recommendItems = cardBaseModel.getRecommendItems();
            if (CollectionUtil.isNotEmpty(recommendItems)) {
                for (HomeOrderTipsCardBaseModel.RecommendItem item : recommendItems) {
                    // Keeps the first three complete items in their original order; for example,
                    // five items where the second lacks a title keep the first, third and fourth.
                    if (filteredRecommendItems.size() >= 3) break; // 最多保留 3 个
                    // An item needs a non-empty link, title and name.
                    if (StringUtil.isNotEmpty(item.getLink())
                            && StringUtil.isNotEmpty(item.getTitle())
                            && StringUtil.isNotEmpty(item.getName())) {
                        filteredRecommendItems.add(item);
                    }
                }
            }
            cardBaseModel.setRecommendItems(filteredRecommendItems);
            // 过滤 ActionItems
            List<HomeOrderTipsCardBaseModel.ActionItem> actionItems = cardBaseModel.getMergedActions();
            if (CollectionUtil.isNotEmpty(actionItems)) {
                for (HomeOrderTipsCardBaseModel.ActionItem item : actionItems) {
                    if (StringUtil.isNotEmpty(item.getLink())
                            && StringUtil.isNotEmpty(item.getName())) {
                        filteredActions.add(item);
                    }
                }
            }
            cardBaseModel.setActionItems(sortActions(filteredActions));
        }
        // Set only after every card has been processed.
        responseModel.setLegalCards(legalCards);
        return responseModel;
    }

    /**
     * Flight tips need a flight number, an airline and both airports.
     */
    private boolean hasFlightInfo(HomeOrderTipsOrderModel.Field orderFieldItem) {
        return StringUtil.isNotEmpty(orderFieldItem.getFlightNo()) &&
                StringUtil.isNotEmpty(orderFieldItem.getAirlineName()) &&
                StringUtil.isNotEmpty(orderFieldItem.getDepartureAirport()) &&
                StringUtil.isNotEmpty(orderFieldItem.getArrivalAirport());
    }

    /**
     * Hotel tips need a hotel name and both check-in and check-out dates.
     */
    private boolean hasHotelInfo(HomeOrderTipsOrderModel.Field orderFieldItem) {
        return StringUtil.isNotEmpty(orderFieldItem.getHotelName()) &&
                StringUtil.isNotEmpty(orderFieldItem.getCheckInDateStr()) &&
                StringUtil.isNotEmpty(orderFieldItem.getCheckOutDateStr());
    }

    /**
     * Train tips need a train number, both stations and both date-times.
     */
    private boolean hasTrainInfo(HomeOrderTipsOrderModel.Field orderFieldItem) {
        return StringUtil.isNotEmpty(orderFieldItem.getTrainNumber()) &&
                StringUtil.isNotEmpty(orderFieldItem.getDepartureStation()) &&
                StringUtil.isNotEmpty(orderFieldItem.getArrivalStation()) &&
                StringUtil.isNotEmpty(orderFieldItem.getDeparturDateTime()) &&
                StringUtil.isNotEmpty(orderFieldItem.getArrivalDateTime());

    }
    /**
     * Bus tips need both stations, both cities and the full departure date-time.
     */
    private boolean hasTransferInfo(HomeOrderTipsOrderModel.Field orderFieldItem) {
        return StringUtil.isNotEmpty(orderFieldItem.getDepartureStation()) &&
                StringUtil.isNotEmpty(orderFieldItem.getArrivalStation()) &&
                StringUtil.isNotEmpty(orderFieldItem.getDepartureCity()) &&
                StringUtil.isNotEmpty(orderFieldItem.getArrivalCity()) &&
                StringUtil.isNotEmpty(orderFieldItem.getDepartureFullDateTime());
    }

    /**
     * Null-safe: a null tip counts as invalid.
     */
    private boolean isValidLocationTip(HomeOrderLocationTipModel.LocationModel tipModel) {
        return tipModel != null && StringUtil.isNotEmpty(tipModel.getTitle())&&StringUtil.isNotEmpty(tipModel.getTitleLink());
    }

    /**
     * Used for the Car bizType: the title, date string and time string must all be non-empty.
     */
    private boolean hasActivityInfo(HomeOrderTipsOrderModel.Field orderFieldItem){
        return StringUtil.isNotEmpty(orderFieldItem.getTitle())&&StringUtil.isNotEmpty(orderFieldItem.getDateStr())&&StringUtil.isNotEmpty(orderFieldItem.getTimeStr());
    }
    /**
     * The type checks ignore case and return false for a null bizType, since equalsIgnoreCase
     * returns false for null.
     */
    public static boolean isHotelType(String bizType) {
        return "HotelDomestic".equalsIgnoreCase(bizType) || "HotelInternational".equalsIgnoreCase(bizType);
    }

    public static boolean isTrainType(String bizType) {
        return "Train".equalsIgnoreCase(bizType);
    }

    public static boolean isFlightType(String bizType) {
        return "FlightDomestic".equalsIgnoreCase(bizType) || "FlightInternational".equalsIgnoreCase(bizType);
    }

    public static boolean isBusType(String bizType) {
        return "Bus".equalsIgnoreCase(bizType);
    }

    public static boolean isCarType(String bizType) {
        return "Car".equalsIgnoreCase(bizType);
    }

    public static boolean isActivityType(String bizType) {
        return "Activity".equalsIgnoreCase(bizType);
    }
    public static boolean isPiaoType(String bizType) {
        return "Piao".equalsIgnoreCase(bizType);
    }

    /**
     * Returns the link of the first merged action whose code equals "Detail" ignoring case, or an
     * empty string if there is none; the link itself may be empty, which filterCards treats as
     * missing.
     */
    private String findDetailLink(HomeOrderTipsModel orderTipsModel) {
        if (CollectionUtil.isEmpty(orderTipsModel.getMergedActions())) {
            return "";
        }

        for (HomeOrderTipsCardBaseModel.ActionItem item : orderTipsModel.getMergedActions()) {
            if ("Detail".equalsIgnoreCase(item.getActionCode())) {
                return item.getLink();
            }
        }

        return "";
    }
    /**
     * Sorts in place with the highest rank first: ranks 1, 5, 3 become 5, 3, 1, and equal ranks
     * keep their relative order because Collections.sort is stable.
     */
    private List<HomeOrderTipsCardBaseModel.ActionItem> sortActions(List<HomeOrderTipsCardBaseModel.ActionItem> actionItems) {
        Collections.sort(actionItems, new Comparator<HomeOrderTipsCardBaseModel.ActionItem>() {
            @Override
            public int compare(HomeOrderTipsCardBaseModel.ActionItem o1, HomeOrderTipsCardBaseModel.ActionItem o2) {
                return o2.getRank()-o1.getRank();
            }
        });
        return actionItems;
    }

    @Override
    protected BadNetworkConfig getBadNetworkConfig() {
        // Uses the base class's default bad-network configuration.
        return buildDefaultBadNetworkConfig();
    }
}
