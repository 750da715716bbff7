/*
 * Keeps up to three valid products; one valid product is still enough to show the card.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel

/**
 * 直播卡片数据过滤器.
 * 最多保留3个数据元素.
 */
class HomeSecondSaleLiveCardFilter : HomeSecondCardFilter() {
    override fun maxCount(cardModel: HomeSecondCardModel): Int {
        return 3
    }
}
