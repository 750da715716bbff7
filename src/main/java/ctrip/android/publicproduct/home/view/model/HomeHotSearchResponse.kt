/*
 * Pairs a hot-search section title with its ordered entry list.
 */
package ctrip.android.publicproduct.home.view.model

data class HomeHotSearchResponse(
    val title: String,
    val items: List<HomeHotSearchItem>
)
