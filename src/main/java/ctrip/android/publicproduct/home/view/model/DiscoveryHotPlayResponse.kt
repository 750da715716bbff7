/*
 * Wraps a list of DiscoveryHotPlaying items as one response object.
 */
package ctrip.android.publicproduct.home.view.model

data class DiscoveryHotPlayResponse(
    val items: List<DiscoveryHotPlaying>
)
