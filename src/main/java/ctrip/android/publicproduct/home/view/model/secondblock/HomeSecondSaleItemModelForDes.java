/*
 * Holds one local-block entry read by parseSaleListData_ForDes, which keeps it only when mTitle
 * and mAppUrl are non-empty.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

/**
 * 本地好去处、本地休闲娱乐、本地推荐等的子item
 */
public class HomeSecondSaleItemModelForDes {
    public String mImageTag;
    public String mFittedImage;
    public String mOriginalImage;
    public String mTitle;
    public String mSubTitle;
    public String mAppUrl;
    public String mDistanceString;
    public int mCommentCount;
    public String mCommentCountStr;

    public String mVideoHash;
    public String mVideoUrl;

    /**
     * 0 when buIndex is absent or not numeric in the source JSON.
     */
    public int mBuIndex;
}
