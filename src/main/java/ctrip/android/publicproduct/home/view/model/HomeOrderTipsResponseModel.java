/*
 * Response holder for home order tips: a section headline and link, an optional location tip
 * group, a list of order tips, and a separately set list of legal cards. getAllResponseCards
 * flattens the location tips and order tips into one list. Each card is stamped with the headline
 * and link of the group it came from.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.android.publicproduct.common.helper.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeOrderTipsResponseModel {
    /**
     * 首页标题
     */
    private String headline;
    /**
     * 首页 标题链接
     */
    private String headlineLink;
    /**
     *用户的地理位置
     * */
    private HomeOrderLocationTipModel locationTip;
    /**
     * 订单提示
     * */
    private List<HomeOrderTipsModel> orderTips;
    /**
     * 卡片列表
     * */
    private List<HomeOrderTipsCardBaseModel> legalCards;

    public void setOrderTips(List<HomeOrderTipsModel> orderTips) {
        this.orderTips = orderTips;
    }
    public void setLocationTip(HomeOrderLocationTipModel locationTip) {
        this.locationTip = locationTip;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getHeadlineLink() {
        return headlineLink;
    }

    public void setHeadlineLink(String headlineLink) {
        this.headlineLink = headlineLink;
    }

    /**
     * Builds a new list on each call, with location cards first and order cards after, each in
     * source order. The setters modify the card objects themselves, so calling this again rewrites
     * the same values. Example: two location tips and three order tips give five cards; the first
     * two carry locationTip's headline and the other three carry this model's headline.
     */
    public List<HomeOrderTipsCardBaseModel> getAllResponseCards(){
        List<HomeOrderTipsCardBaseModel> cards= new ArrayList<HomeOrderTipsCardBaseModel>();
        // A null locationTip, or one with no tips, skips this block, so the result then holds only
        // order cards.
        if(locationTip!=null&& CollectionUtil.isNotEmpty(locationTip.getLocationTips())){
            for(HomeOrderLocationTipModel.LocationModel model:locationTip.getLocationTips()){
                model.setCardHeadline(locationTip.getHeadline());
                model.setCardHeadlineLink(locationTip.getHeadlineLink());
                cards.add(model);
            }
        }
        if(CollectionUtil.isNotEmpty(orderTips)){
            for(HomeOrderTipsModel orderModel:orderTips){
                orderModel.setCardHeadline(getHeadline());
                orderModel.setCardHeadlineLink(getHeadlineLink());
                cards.add(orderModel);
            }
        }
        return cards;
    }
    /**
     * legalCards is stored exactly as passed; getAllResponseCards neither reads nor fills it.
     */
    public void setLegalCards(List<HomeOrderTipsCardBaseModel> legalCards){
        this.legalCards = legalCards;
    }
    public List<HomeOrderTipsCardBaseModel> getLegalCards(){
        return legalCards;
    }
}
