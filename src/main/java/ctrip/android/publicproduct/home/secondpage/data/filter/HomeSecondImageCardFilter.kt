/*
 * Requires an image and a link instead of a title and a link. It does not call the base check, so
 * video is never cleared here.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.foundation.util.StringUtil

/**
 * 图文卡片数据过滤器, 要求有图片和链接.
 */
class HomeSecondImageCardFilter : HomeSecondCardFilter() {
    override fun filterProduct(productModel: HomeSecondProductModel): Boolean {
        return StringUtil.isNotBlank(productModel.image) &&
                StringUtil.isNotBlank(productModel.url)
    }
}
