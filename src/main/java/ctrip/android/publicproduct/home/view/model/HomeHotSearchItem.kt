/*
 * Hot-search entry; hasLog is reassignable and each instance gets its own fresh extraLog map.
 */
package ctrip.android.publicproduct.home.view.model

import java.util.HashMap

data class HomeHotSearchItem(
    val id: String? = null,
    val text: String,
    val url: String,
    val icon: String? = null,
    val adMonitorLink: String? = null,
    var hasLog: Boolean = false,
    val extraLog: MutableMap<String, Any> = HashMap()
)
