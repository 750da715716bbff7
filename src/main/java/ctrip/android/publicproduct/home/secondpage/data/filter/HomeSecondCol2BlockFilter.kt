/*
 * Keeps a block only if two of its cards pass the card filter for their type; the first two that
 * pass replace the block's items, in their original order.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import ctrip.android.publicproduct.home.secondpage.data.HomeSecondBlockModel
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel

class HomeSecondCol2BlockFilter : HomeSecondBlockFilter() {
    private val filters = mutableMapOf<String, HomeSecondCardFilter>().also {
        // 直播
        it["salelive"] = HomeSecondSaleLiveCardFilter()
        // 排行
        it["rank"] = HomeSecondRankCardFilter()
        // 混排
        it["mix"] = HomeSecondMixCardFilter()
        // 销量混排
        it["salemix"] = HomeSecondSalesMixCardFilter()
        // 默认
        it["default"] = HomeSecondDefaultCardFilter()
    }


    override fun filter(blockModel: HomeSecondBlockModel): HomeSecondBlockModel? {
        val cardModels = blockModel.items ?: return null
        val count = blockModel.items?.size ?: 0

        val items = ArrayList<HomeSecondCardModel?>()
        for (i in 0 until count) {
            val cardModel = cardModels[i]
            if (cardModel == null) {
                continue
            }
            // Cards whose type has no entry in the map are dropped rather than shown with default
            // rules.
            val filter = filters[cardModel.type]
            if (filter == null) {
                continue
            }
            val newModel = filter.filter(cardModel)
            if (newModel != null) {
                items.add(newModel)
            }
            // Later cards are never filtered. For types [rank, unknown, mix, default] where rank
            // fails, the block keeps mix and default.
            if (items.size >= 2) {
                break
            }
        }

        // Card filters have already rewritten the items of the cards they checked, even when the
        // block is dropped here.
        if (items.size < 2) {
            return null
        }

        blockModel.items = items
        return blockModel
    }
}
