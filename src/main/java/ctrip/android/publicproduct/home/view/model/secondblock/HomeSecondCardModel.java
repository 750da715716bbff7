/*
 * Plain holder for one card block, filled by parseLocalCardModel. mEnable is false there when the
 * key is missing.
 */
package ctrip.android.publicproduct.home.view.model.secondblock;

/**
 * 首页二楼 卡片model
 *
 */
public class HomeSecondCardModel {

    public String mImgUrl;
    public String mTag;
    public String mTitle;
    public String mSubTitle;
    public boolean mEnable;
    public String mUrl;
    public String mBlockTitle;


}
