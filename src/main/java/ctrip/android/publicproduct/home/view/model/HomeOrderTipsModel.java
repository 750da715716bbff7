/*
 * Order tip card that adds an order id, a city id, a detail link, a validity description and a
 * list of order item models to the base card. Its headline accessors are redirected to a field of
 * its own, headline2. getOrderFieldItem returns the fields of the first order item.
 */
package ctrip.android.publicproduct.home.view.model;

import ctrip.android.publicproduct.common.helper.CollectionUtil;

import java.util.List;

public class HomeOrderTipsModel extends HomeOrderTipsCardBaseModel {
    /**
     * 提示关联的orderId
     * */
    private String orderId;
    /**
     * 城市ID
     */
    private String cityId;
    /**
     * 我的首页详情页的链接
     */
    private String myDetailLinkUrl;
    /**
     * 提示卡片的标题
     */
    private String headline2;
    /**
     * 有效期描述
     */
    private String usageTimeDescription;
    /**
     *展示字段信息
     */
    private List<HomeOrderTipsOrderModel> orderItems;

    public String getOrderID() {
        return orderId;
    }

    public void setOrderID(String orderId) {
        this.orderId = orderId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUsageTimeDescription() {
        return usageTimeDescription;
    }

    /**
     * Both headline accessors are overridden to use headline2, so the base class's headline field
     * stays null for this type. Any code that calls getHeadline on an order card receives
     * headline2.
     */
    @Override
    public String getHeadline() {
        return headline2;
    }

    @Override
    public void setHeadline(String headline) {
        headline2 = headline;
    }

    public void setUsageTimeDescription(String usageTimeDescription) {
        this.usageTimeDescription = usageTimeDescription;
    }

    public List<HomeOrderTipsOrderModel> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<HomeOrderTipsOrderModel> orderItems) {
        this.orderItems = orderItems;
    }

    public String getMyDetailLinkUrl() {
        return myDetailLinkUrl;
    }

    public void setMyDetailLinkUrl(String myDetailLinkUrl) {
        this.myDetailLinkUrl = myDetailLinkUrl;
    }

    /**
     * Only the first order item is read, and later items are ignored. When
     * CollectionUtil.isNotEmpty reports the list as empty, the method returns null, so callers
     * must handle a null result.
     */
    public HomeOrderTipsOrderModel.Field getOrderFieldItem(){//取列表中的第一个元素
        return CollectionUtil.isNotEmpty(orderItems)?orderItems.get(0).getFields():   null;
    }

}
