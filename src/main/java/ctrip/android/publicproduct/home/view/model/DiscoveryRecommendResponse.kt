/*
 * Groups three result lists: recommended destinations, a destination ranking list and special-sale
 * item types.
 */
package ctrip.android.publicproduct.home.view.model

data class DiscoveryRecommendResponse(val destinations: List<DiscoveryRecommendDest>,
                                      val destinationRankingList: List<DiscoveryDestRank>,
                                      val specialSaleItems: List<DiscoverySpecialSaleItemType>)
