/*
 * Plain data holder for one page of flow data: the product entries, a trailing see-more link, type
 * and extension strings, and the header tab list.
 */
package ctrip.android.publicproduct.secondhome.flowview.model;

import java.util.ArrayList;
import java.util.List;

public class HomeFlowDataModel {

    public List<HomeFlowProductsModel> flowProducts;   // 瀑布流数据
    public String endMoreUrl;                          // 查看更多
    public String cascadeType;                         // 类型
    public String extension;                           // extension
    public String extensionForAll;                     // extensionForAll
    public ArrayList<HomeFlowHeadTagType> headTagList; // 头部tab
}
