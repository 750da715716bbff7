/*
 * Like the mix card, a sales mix card is kept only when two products pass, and any products beyond
 * two are dropped.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel

/**
 * 畅销组合卡片.
 *
 * 要求畅销卡片需要有两个数据元素，才展示。
 */
class HomeSecondSalesMixCardFilter : HomeSecondCardFilter() {
    override fun maxCount(cardModel: HomeSecondCardModel): Int {
        // 每组产品最多两个产品展示
        return 2
    }

    override fun minCount(): Int {
        return 2
    }
}
