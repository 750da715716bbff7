/*
 * Read-only list payload of header tags, products and an end link; only cascadeType can be
 * reassigned after construction.
 */
package ctrip.android.publicproduct.secondhome.flowview.model

data class HomeFlowListModel(
        //定位楼层吸顶的关键字
        val headTagList:List<HomeFlowHeadTagType>,
        val flowProductList:List<HomeFlowProduct>,
        val endMoreUrl:String,

        /**
         * type是列表多列展示方式，瀑布流或者双端列表
         */
        var cascadeType:String)
