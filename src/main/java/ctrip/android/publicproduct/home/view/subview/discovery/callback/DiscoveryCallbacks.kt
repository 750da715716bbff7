/*
 * Defines requests for recommendation and hot play discovery data. Each request takes a callback
 * that receives either the loaded response or a failure, and returns a String whose meaning is set
 * by the implementers.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.callback

import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayResponse
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendResponse

interface DiscoveryCallbacks {
    fun requestRecommend(callback: RecommendCallback): String
    fun requestHotPlay(callback: HotPlayCallback): String

    interface RecommendCallback {
        fun onFailure()
        fun onRecommendLoaded(response: DiscoveryRecommendResponse)
    }

    interface HotPlayCallback {
        fun onFailure()
        fun onHotPlayLoaded(response: DiscoveryHotPlayResponse)
    }
}
