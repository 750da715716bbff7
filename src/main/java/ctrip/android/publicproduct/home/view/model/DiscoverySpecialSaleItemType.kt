/*
 * Immutable special-sale entry pairing product identity and type with title, integer price and
 * image.
 */
package ctrip.android.publicproduct.home.view.model

data class DiscoverySpecialSaleItemType(
    val type: String,
    val productType: String,
    val title: String,
    val flightType: String,
    val productId:Long,
    val price: Int,
    val imageUrl: String
)
