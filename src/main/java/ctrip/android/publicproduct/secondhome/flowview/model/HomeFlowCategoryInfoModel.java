/*
 * Plain data holder for a titled group of category entries, with the list position it is inserted
 * at and a see-more link.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

public class HomeFlowCategoryInfoModel {
    public int insertIndex;                                                   // 插入位置
    public String title;                                                      // title
    public String moreUrl;                                                    // 查看更多链接
    public ArrayList<HomeFlowPOICategoryModel> categoryModels;                  // 数据
}
