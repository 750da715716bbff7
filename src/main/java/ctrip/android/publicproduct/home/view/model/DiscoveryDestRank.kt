/*
 * Holds one destination ranking entry: ids, display text, image, target URL and key-value tags.
 */
package ctrip.android.publicproduct.home.view.model

data class DiscoveryDestRank(
    val reasonId: String,
    val rankingType: String,
    val title: String,
    val subTitle: String,
    val imageUrl: String,
    val url: String,
    val tags: List<Tag>
) {
    data class Tag (
        val key: String,
        val value: String
    )
}
