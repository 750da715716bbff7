/*
 * Carries the jump, image and video URLs and the type of a pull-down activity.
 */
package ctrip.android.publicproduct.home.view.model

data class HomePtrActivityModel(
    val jumpUrl: String,
    val imageUrl: String,
    val videoUrl: String,
    val type: String
)
