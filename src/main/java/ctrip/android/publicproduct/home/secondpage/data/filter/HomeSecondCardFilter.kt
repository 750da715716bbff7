/*
 * Trims one card's product list in place: filter keeps products that pass filterProduct until
 * maxCount is reached, and returns null when fewer than minCount pass. Subclasses override only
 * the open hooks. The video check runs once and is cached in the companion field, which all
 * subclasses share.
 */
package ctrip.android.publicproduct.home.secondpage.data.filter

import android.os.Build
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel
import ctrip.foundation.util.StringUtil

/**
 * 二楼card数据调整.
 * 返回null时, 表示该card被过滤掉, 不显示.
 */
abstract class HomeSecondCardFilter {
    fun filter(cardModel: HomeSecondCardModel): HomeSecondCardModel? {
        // items属性可空, 所以, 本方法直接返回可空.

        // items属性, 为空时, 直接返回.
        val items = cardModel.items ?: return null

        // 对items数据进行校验, 并统计出最终有效的items元素个数.
        val filterProducts = ArrayList<HomeSecondProductModel?>()
        // Null and rejected products are skipped, and the loop stops at maxCount; with the
        // defaults of 1 and 1, items [null, valid, valid] keep only the second element.
        for (i in 0 until items.size) {
            val productModel = items[i]
            if (productModel == null ||
                    !filterProduct(productModel)) {
                continue
            }
            filterProducts.add(productModel)
            if (filterProducts.size >= maxCount(cardModel)) {
                break
            }
        }

        // items元素个数不够时, 直接返回.
        if (filterProducts.size < minCount()) {
            return null
        }

        // 此card模型中, items个数满足最小值, 重新设置items属性为最终元素.
        cardModel.items = filterProducts

        return cardModel
    }

    open fun filterProduct(productModel: HomeSecondProductModel): Boolean {
        if (disableVideo()) {
            productModel.video = ""
        }
        return StringUtil.isNotBlank(productModel.title) &&
                StringUtil.isNotBlank(productModel.url)
    }

    @Synchronized
    fun disableVideo(): Boolean {
        if (sIsDisableVideo == null) {
            sIsDisableVideo = Build.BRAND == "8848" || Build.MODEL == "8848 M4"
        }
        return sIsDisableVideo!!
    }

    open fun minCount(): Int {
        return 1
    }

    open fun maxCount(cardModel: HomeSecondCardModel): Int {
        return 1
    }

    companion object {
        var sIsDisableVideo: Boolean? = null
    }
}
