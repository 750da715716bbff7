/*
 * Declares the callback contracts for the two discovery loads: each ends in onSuccess with parsed
 * data or a bare onFailed without error detail.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.data

import ctrip.android.publicproduct.home.view.model.DiscoveryHomeData
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayingList

interface DiscoveryDataSource {
    interface RecommendCallback { fun onSuccess(data: DiscoveryHomeData); fun onFailed() }
    interface HotPlayingCallback { fun onSuccess(data: DiscoveryHotPlayingList); fun onFailed() }
}
