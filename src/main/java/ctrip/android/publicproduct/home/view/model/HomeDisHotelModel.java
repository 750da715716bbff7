package ctrip.android.publicproduct.home.view.model;

/**
 * 酒店的优惠
 */
public class HomeDisHotelModel {
    /**
     * All fields are public and pre-initialised: strings start empty, numbers at zero, and
     * showCoupon at false until assigned.
     */
    public long startTime = 0;//活动开始时间
    public long currentTime = 0;//当前时间
    public String status = "";//状态
    public String hotelName = "";//酒店名称
    public int price = 0;//特价格
    public int originalPrice = 0;//原价
    public String linkUrl = "";//跳转链接
    public String imageUrl = "";//图片地址
    public String giftCenterHeadTitle = "";//领券中心头部标题
    public String giftCenterTitle = "";//领券中心标题
    public String giftCenterEntranceTitle = "";//领券中心入口标题
    public String giftCenterUrl = "";//领券中心跳转链接
    public boolean showCoupon = false;//是否展示领券中心
    public int couponAmount = 0;//券的金额
    public String couponUrl = "";//券的地址
}
