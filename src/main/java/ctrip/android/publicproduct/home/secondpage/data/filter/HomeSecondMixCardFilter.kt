/*
 * A mix card needs two valid products and keeps only those two; later products are never checked.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel

/**
 * 组合卡片, 需要两个数据元素, 才展示.
 */
class HomeSecondMixCardFilter : HomeSecondCardFilter() {
    override fun maxCount(cardModel: HomeSecondCardModel): Int {
        return 2
    }

    override fun minCount(): Int {
        return 2
    }
}
