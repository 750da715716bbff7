/*
 * Wraps a single app URL for the nearby local-street entry.
 */
package ctrip.android.publicproduct.home.view.model

data class HomeLocalStreetNearbyModel(
    val appUrl: String
)
