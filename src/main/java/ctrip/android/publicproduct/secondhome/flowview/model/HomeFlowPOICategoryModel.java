/*
 * Plain data holder for one category entry: icon URL, title, jump link and a content count.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

/**
 * 分类的模型
 */
public class HomeFlowPOICategoryModel {
    public String coverImageUrl;                                          // 分类icon的url
    public String title;                                                  // title
    public String jumpUrl;                                                // 点击跳转
    public int contentCount;
}
