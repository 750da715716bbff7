/*
 * Loads the discovery home page by starting three requests at once: a home config request whose
 * raw data is parsed for user rights and hottest discoveries, a recommend request, and a hot-play
 * request. Each successful payload is pushed to the fragment on the main thread. The callbacks
 * share two counters, guarded by the presenter's monitor. A callback raises the success count
 * first when it has data, then calls onResponseComplete once. On the third completion the loading
 * state is replaced by either the content or an error view.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.os.Handler
import android.os.Looper
import ctrip.android.publicproduct.home.sender.HomeDiscoveryDataParser
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender2
import ctrip.android.publicproduct.home.view.model.AlbumAndProductType
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayResponse
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendResponse
import ctrip.android.publicproduct.home.view.model.FilterCityInfoModel
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel
import ctrip.android.publicproduct.home.view.model.HomeDisHotArticleModel
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel
import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel
import ctrip.android.publicproduct.home.view.subview.discovery.callback.DiscoveryCallbacks
import ctrip.android.publicproduct.home.view.subview.discovery.callback.DiscoveryRemoteDataSource
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.foundation.util.LogUtil

class DiscoveryPresenter (view : HomeDiscoveryFragment){

    /**
     * Receives every show and loading call; all of them are posted through handler rather than
     * called directly from request callbacks.
     */
    internal val fragment = view
    private val configSender = DiscoveryHomeSender2()
    private val dataSender = HomeDiscoveryDataParser()
    private val recommendLoader = DiscoveryRemoteDataSource()
    /**
     * Bound to the main looper so view updates from callbacks run on the UI thread. Posts run in
     * order, so content posted by a callback is shown before the cancelLoading or loadingError
     * that onResponseComplete posts after it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Number of requests in the current round that delivered data; responseCount counts requests
     * finished either way. Both are reset at the start of loadDiscovery.
     */
    private var responseSuccess = 0
    private var responseCount = 0

    /**
     * Starts one round: resets the counters, shows loading and fires all three requests. Only the
     * config sender's pending request is cancelled first; the recommend and hot-play loaders are
     * not.
     */
    fun loadDiscovery() {
        responseSuccess = 0
        responseCount = 0
        fragment.showLoading()
        configSender.cancel()
        configSender.requestHome(0, 1, null, object : DiscoveryHomeSender2.ResultCallback {
            override fun onResult(
                result: Boolean,
                needShowError: Boolean,
                originData: String?
            ) {
                // A failed config request counts as completed but not as a success, and the parser
                // is skipped.
                if (result) {
                    // A network success alone does not count; responseSuccess rises only when
                    // parsing reports success.
                    dataSender.parseData(
                        originData,
                        object : HomeDiscoveryDataParser.ParseCallback {
                            override fun onDataParsed(
                                result: Boolean,
                                needShowError: Boolean,
                                cityId: Int,
                                districtId: Long,
                                titleInfo: HomeDisDesModel?,
                                travelCities: java.util.ArrayList<HomeDisDesModel>?,
                                hotCityInfo: java.util.ArrayList<HomeDisDesModel>?,
                                albumInfos: java.util.ArrayList<HomeDisDesModel>?,
                                shortCities: java.util.ArrayList<HomeDisDesModel>?,
                                reductions: java.util.ArrayList<HomeDisReductionModel>?,
                                hotArticles: java.util.ArrayList<HomeDisHotArticleModel>?,
                                albumProducts: java.util.ArrayList<HomeDisProductModel>?,
                                tabList: java.util.ArrayList<Int>?,
                                labelProducts: java.util.ArrayList<HomeDisProductModel>?,
                                filterCities: java.util.ArrayList<FilterCityInfoModel>?,
                                topicProducts: java.util.ArrayList<HomeDisProductModel>?,
                                typeListOne: java.util.ArrayList<AlbumAndProductType>?,
                                typeListTwo: java.util.ArrayList<AlbumAndProductType>?,
                                typeListThree: java.util.ArrayList<AlbumAndProductType>?,
                                userRights: MutableList<HomeDesUserRightsModel>?,
                                hottestDiscoveries: List<HomeDisHottestDiscoveryModel>?
                            ) {
                                LogUtil.d("Services Test", "Service Back");
                                if (result) {
                                    // Both sections are filled in one posted block, using the city
                                    // id the parser returned.
                                    handler.post {
                                        fragment.showUserRightsView(userRights!!)
                                        fragment.showBuView(hottestDiscoveries!!, cityId)
                                    }
                                    // Incremented under the lock before onResponseComplete, so the
                                    // completion that reaches three sees every success.
                                    synchronized(this@DiscoveryPresenter) { responseSuccess++ }
                                    onResponseComplete()
                                } else {
                                    // A parse failure is logged as a servicefail trace and still
                                    // counts toward completion.
                                    val map = mutableMapOf<String, Any?>()
                                    map["failreason"] = "servicefail"
                                    HomeTrackUtil.logTrace("o_discovery_fail", map)
                                    onResponseComplete()
                                }
                            }
                        })

                } else {
                    onResponseComplete()
                }
            }
        })
        recommendLoader.requestRecommend(object : DiscoveryCallbacks.RecommendCallback {
            override fun onRecommendLoaded(response: DiscoveryRecommendResponse) {
                handler.post {
                    // The map always gets the destinations. The ranking needs at least three
                    // entries and the sale section at least two; with two ranking entries, for
                    // example, the ranking section is not shown.
                    fragment.showMapView(response.destinations)
                    if (response.destinationRankingList.size > 2) {
                        fragment.showTravelTop(response.destinationRankingList)
                    }
                    if (response.specialSaleItems.size > 1) {
                        fragment.showSaleDest(response.specialSaleItems)
                    }
                }
                // Counted as a success even when the ranking or sale sections were skipped for
                // being too short.
                synchronized(this@DiscoveryPresenter) { responseSuccess++ }
                onResponseComplete()
            }

            override fun onFailure() {
                onResponseComplete()
            }

        })

        recommendLoader.requestHotPlay(object : DiscoveryCallbacks.HotPlayCallback {
            override fun onHotPlayLoaded(response: DiscoveryHotPlayResponse) {
                handler.post {
                    fragment.showOtherPlay(response.items)
                }
                synchronized(this@DiscoveryPresenter) { responseSuccess++ }
                onResponseComplete()
            }

            override fun onFailure() {
                onResponseComplete()
            }
        })
    }

    /**
     * Counts a finished request; once all three requests are done, shows the error
     * state if fewer than two succeeded, otherwise hides the loading view.
     */
    private fun onResponseComplete() {
        // Uses the same monitor as the increments in the callbacks, so the counters are read and
        // updated together.
        synchronized(this) {
            responseCount ++
            LogUtil.e("DiscoveryPresenter", "responseSuccess:${responseSuccess}")
            LogUtil.e("DiscoveryPresenter", "responseCount:${responseCount}")
            // Fires once per round, on the third completion. For example, if recommend and hot
            // play succeed but config fails, success is 2 and loading is cancelled; with only one
            // success the error view is shown.
            if (responseCount == 3) {
                if (responseSuccess < 2) {
                    handler.post {
                        fragment.loadingError()
                    }
                } else {
                    handler.post {
                        fragment.cancelLoading()
                    }
                }
            }
        }
    }
}
