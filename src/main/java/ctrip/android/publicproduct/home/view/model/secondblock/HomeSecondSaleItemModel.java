/*
 * Holds one product entry read by parseSaleListData_ForPublic. Which fields must be non-empty
 * depends on the type code, and mBuIndex stays text.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

/**
 * 子类的特卖、商务、私定制
 *
 */
public class HomeSecondSaleItemModel {
    public String mCityId;
    public String mCityName;
    public String mTag;
    public String mFittedImage;
    public String mOriginalImage;
    public String mTitle;
    public String mSubTitle;
    public String mAppUrl;
    public String mBuIndex;
    public String mHighLightTitle;
    public String mButtonTitle;
    public String mButtonSubTitle;
}
