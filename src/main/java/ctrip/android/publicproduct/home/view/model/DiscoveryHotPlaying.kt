/*
 * Immutable data holder for one entry: type id and name, title, numeric value, image and link
 * URLs, and place.
 */
package ctrip.android.publicproduct.home.view.model

data class DiscoveryHotPlaying(val typeId: String, val typeName: String,
                               val title: String, val value: Double, val imageUrl: String,
                               val url: String, val place: String)
