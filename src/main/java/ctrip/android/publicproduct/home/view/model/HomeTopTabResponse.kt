/*
 * Pairs a hash string with the list of top-tab models.
 */
package ctrip.android.publicproduct.home.view.model

data class HomeTopTabResponse(
    val hash: String,
    val items: List<HomeTopTabModel>
)
