/*
 * Immutable holder for one special-sale product read from the discovery response. Equality,
 * hashing and the string form are written by hand, and each covers all seven constructor fields,
 * the two private ones included.
 */
package ctrip.android.publicproduct.home.view.model

/**
 * 发现特卖项目模型
 * 对应 from api 的 specialSaleItems 字段
 */
class DiscoverySpecialSaleItem(
    val type: String,
    private val productType: String,
    /**
     * 商品标题
     */
    val title: String,
    val flightType: String,
    /**
     * 商品ID
     */
    private val productId: Long,
    /**
     * 商品价格
     */
    val price: Int,
    /**
     * 商品图片URL
     */
    val imageUrl: String,
) {
    /**
     * Two items are equal only when every field matches, including productType and productId,
     * which stay private and cannot be compared from outside.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverySpecialSaleItem) return false

        if (type != other.type) return false
        if (productType != other.productType) return false
        if (title != other.title) return false
        if (flightType != other.flightType) return false
        if (productId != other.productId) return false
        if (price != other.price) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Folds each field in with the multiplier 31, in the same order and over the same fields as
     * equals, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + flightType.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + price
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscoverySpecialSaleItemType(type=$type, productType=$productType, title=$title, flightType=$flightType, productId=$productId, price=$price, imageUrl=$imageUrl)"
    }
}
