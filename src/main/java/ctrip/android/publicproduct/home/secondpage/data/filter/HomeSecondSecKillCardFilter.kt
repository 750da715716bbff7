/*
 * Extends the base product check: expired secKill data is removed before the title and link are
 * checked, and up to three products are kept per card.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.android.publicproduct.home.view.utils.TimeUtil

/**
 * 特惠卡片数据过滤器, 提供了最大个数为3的逻辑.
 * 秒杀信息已过期时, 清除该产品的秒杀信息.
 */
class HomeSecondSecKillCardFilter : HomeSecondCardFilter() {
    override fun filterProduct(productModel: HomeSecondProductModel): Boolean {
        val secKillModel = productModel.secKill
        // A deal counts as expired once the current time reaches the end time, so equal times also
        // clear secKill; the product itself stays eligible.
        if (secKillModel != null && TimeUtil.toMillis(
                        secKillModel.currentTime
                ) >= TimeUtil.toMillis(secKillModel.endTime)) { // 已过期
            productModel.secKill = null
        }
        if (disableVideo()) {
            productModel.video = ""
        }
        return super.filterProduct(productModel)
    }

    override fun maxCount(cardModel: HomeSecondCardModel): Int {
        return 3
    }
}
