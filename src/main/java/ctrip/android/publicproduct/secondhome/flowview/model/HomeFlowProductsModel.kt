/*
 * Carries one floor's template type, optional header and product items. It also holds two mutable
 * flags that start false and can be set after construction, and it offers a null-safe way to read
 * the first item.
 */
package ctrip.android.publicproduct.secondhome.flowview.model

/**
 * 楼层子产品列表数据model
 */
data class HomeFlowProductsModel(val templateType:String,
                                 val head:HomeFlowProductHeadModel?,
                                 val items:List<HomeFlowProductModel>,
                                 var hasLogged:Boolean = false,
                                 var hasCreatePro:Boolean = false ){

    /**
     * The template type names are plain strings; POSTTERSCROLL is declared var, so unlike the
     * other names it can be reassigned at runtime.
     */
    companion object {
        val SINGLE = "Single"
        val THREE_X_THREE = "ThreeXThree"
        val THREE_X_ONE="ThreeXOne"
        val POSTER="Poster"
        val SCROLL = "Scroll"
        var POSTTERSCROLL = "PosterScroll"

    }

    // 如果items为空，那么方法将返回null，否则将返回列表的第一个元素。
    fun getSingleProduct(): HomeFlowProductModel? {
        // The emptiness check comes first because items[0] on an empty list throws
        // IndexOutOfBoundsException.
        return if (items.isEmpty()) null else items[0]
    }

}
