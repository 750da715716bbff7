/*
 * Holds the super-sale block: a more link, an optional coupon, banners and product items, all
 * filled by parseSuperSaleData.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

import java.util.List;

/**
 * 首页二楼 超值特卖model
 *
 */
public class HomeSuperSaleModel {

    public String mMoreUrl;
    /**
     * Null after parsing when the coupon's app URL is empty, so readers must check it first.
     */
    public CouponData mCoupon;
    public List<BannerData> mItemGroup;
    public List<HomeSecondSaleItemModel> mItems;

    public static class CouponData {
        public String mFittedImage;
        public String mOriginalImage;
        public String mAppUrl;
    }

    /**
     * Entries reach mItemGroup only when both title and appUrl are non-empty.
     */
    public static class BannerData {
        public String mTag;
        public String mTitle;
        public String mPrice;
        public String mDiscount;
        public String mSaving;
        public String mFittedImage;
        public String mOriginalImage;
        public String mAppUrl;
    }


}
