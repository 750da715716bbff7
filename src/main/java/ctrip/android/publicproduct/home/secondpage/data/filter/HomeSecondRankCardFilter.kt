/*
 * A rank card is dropped unless two products pass, and only the first two are kept.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel

/**
 * 排行卡片
 */
class HomeSecondRankCardFilter : HomeSecondCardFilter() {
    override fun minCount(): Int {
        return 2
    }

    override fun maxCount(cardModel: HomeSecondCardModel): Int {
        return 2
    }
}
