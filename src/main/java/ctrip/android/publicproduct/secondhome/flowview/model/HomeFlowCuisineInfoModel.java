/*
 * Plain data holder for a cuisine block: its insert position, title, two image URLs, a jump link
 * and the list of cuisine names to show.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;

/**
 * 菜系数据
 */
public class HomeFlowCuisineInfoModel {
    public int insertIndex;                                       // 插入位置
    public String title;                                          // title
    public String labelUrl;                                       // 左图
    public String coverImageUrl;                                  // 右图
    public String jumpUrl;                                        // 跳转链接
    public ArrayList<String> cuisineList;                         // 菜系

}
