/*
 * Loads the discovery home screen by sending three requests at the same time: a discovery request
 * whose JSON the service sender parses, a recommendations fetch and a hot-playing fetch. Each
 * result is sent to the fragment's view methods on the main thread. Every callback path shown,
 * whether it succeeds or fails, ends in onResponseReceived. That method updates answer and success
 * counters shared by the three requests, and after three answers it either cancels the loading
 * indicator or shows the error state. loadData resets both counters before sending anything, so
 * the tally covers only the current load.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.os.Handler
import android.os.Looper

import ctrip.android.publicproduct.home.sender.DiscoveryManager
import ctrip.android.publicproduct.home.sender.HomeDiscoveryManager
import ctrip.android.publicproduct.home.view.model.CardGroup
import ctrip.android.publicproduct.home.view.model.CityInfo
import ctrip.android.publicproduct.home.view.model.DiscoveryHomeData
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlayingList
import ctrip.android.publicproduct.home.view.model.DisplayStyle
import ctrip.android.publicproduct.home.view.model.HomeBanner
import ctrip.android.publicproduct.home.view.model.OrderInfo
import ctrip.android.publicproduct.home.view.model.ProductItem
import ctrip.android.publicproduct.home.view.model.ThemeGroup
import ctrip.android.publicproduct.home.view.model.TravelGroup
import ctrip.android.publicproduct.home.view.subview.discovery.data.DiscoveryDataSource
import ctrip.android.publicproduct.home.view.subview.discovery.data.DiscoveryRemoteDataSource
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil

/**
 * Wraps every view update in a post to the main-looper handler, so fragment methods run on the
 * main thread whichever thread a callback comes back on.
 */
class HomeDiscoveryPresenter(val fragment: HomeDiscoveryFragment) {

    private val requestSender = DiscoveryManager()
    private val serviceSender = HomeDiscoveryManager()
    private val dataLoader = DiscoveryRemoteDataSource()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Counts the answers received in the current load, failures included; responseSuccessCount
     * counts only the successful ones. Both start from zero on each loadData call.
     */
    private var responseCount = 0
    private var responseSuccessCount = 0

    fun loadData() {
        responseCount = 0
        responseSuccessCount = 0
        fragment.showLoading()
        requestSender.cancelRequest3()
        requestSender.requestDiscovery(0, 1, null,
                object: DiscoveryManager.DiscoveryListener{
                    override fun onResult(success: Boolean, returnWhat: Boolean, resultJson: String?) {
                        // A failed discovery request skips parsing and counts as an answer without
                        // a success.
                        if (success) {
                            serviceSender.parseData(resultJson,
                                    object: HomeDiscoveryManager.ParseCallback{
                                        override fun onDataParsed(
                                            isSuccess: Boolean,
                                            hasMore: Boolean,
                                            buIndex: Int,
                                            timestamp: Long,
                                            currentCity: CityInfo?,
                                            cityList: ArrayList<CityInfo?>?,
                                            secondCityList: ArrayList<CityInfo?>?,
                                            thirdCityList: ArrayList<CityInfo?>?,
                                            fourthCityList: ArrayList<CityInfo?>?,
                                            orders: ArrayList<OrderInfo?>?,
                                            banners: ArrayList<HomeBanner?>?,
                                            products: ArrayList<ProductItem?>?,
                                            indexes: ArrayList<Int?>?,
                                            secondProducts: ArrayList<ProductItem?>?,
                                            displayStyles: ArrayList<DisplayStyle?>?,
                                            thirdProducts: ArrayList<ProductItem?>?,
                                            cardGroups: ArrayList<CardGroup?>?,
                                            secondCardGroups: ArrayList<CardGroup?>?,
                                            thirdCardGroups: ArrayList<CardGroup?>?,
                                            userRightsList: MutableList<ThemeGroup>?,
                                            hottestDiscoveries: MutableList<TravelGroup>?
                                        ) {
                                            LogUtil.d("Services Test", "Service Back")
                                            // On a successful parse, the success count goes up
                                            // right away, outside the posted block. The tally can
                                            // therefore finish before the user-rights and
                                            // business-unit views are drawn.
                                            if (isSuccess) {
                                                handler.post {
                                                    fragment.showUserRightsView(userRightsList!!)
                                                    fragment.showBuView(hottestDiscoveries!!, buIndex)
                                                }
                                                responseSuccessCount++
                                                onResponseReceived()
                                            } else {
                                                // A failed parse records a trace event with reason
                                                // servicefail, then counts as an answer without a
                                                // success.
                                                val map: MutableMap<String, Any?> = mutableMapOf()
                                                map["failreason"] = "servicefail"
                                                CtripActionLogUtil.logTrace("o_discovery_fail", map)
                                                onResponseReceived()
                                            }
                                        }
                                    })
                        } else {
                            onResponseReceived()
                        }
                    }


                })
        dataLoader.fetchRecommendations(
                object: DiscoveryDataSource.RecommendCallback{
                    override fun onSuccess(model: DiscoveryHomeData) {
                        handler.post {
                            fragment.showMapView(model.mapData)
                            // Travel tops appear only with three or more entries and sale
                            // destinations only with two or more. For example, two travel tops and
                            // two sale destinations show just the sale destinations. The map view
                            // is always shown.
                            if (model.travelTops.size > 2) {
                                fragment.showTravelTop(model.travelTops)
                            }
                            if (model.saleDests.size > 1) {
                                fragment.showSaleDest(model.saleDests)
                            }
                        }
                        // Counts as a success even when both optional sections stay hidden for
                        // having too few entries.
                        responseSuccessCount++
                        onResponseReceived()
                    }

                    override fun onFailed() {
                        onResponseReceived()
                    }
                })
        dataLoader.fetchHotPlaying(
                object: DiscoveryDataSource.HotPlayingCallback{
                    override fun onSuccess(model: DiscoveryHotPlayingList) {
                        handler.post {
                            // Passes the hot-playing items to the fragment without checking how
                            // many there are.
                            fragment.showOtherPlay(model.items)
                        }
                        responseSuccessCount++
                        onResponseReceived()
                    }

                    override fun onFailed() {
                        onResponseReceived()
                    }
                })
    }

    // Once all three requests have answered, shows an error unless at least two succeeded
    private fun onResponseReceived() {
        // The lock covers only the increment of responseCount and the logging. The threshold check
        // below reads responseCount after the lock is released.
        synchronized(this) {
            responseCount++
            LogUtil.e("DiscoveryPresenter", "responseSuccess:$responseSuccessCount")
            LogUtil.e("DiscoveryPresenter", "responseCount:$responseCount")
        }
        // Worked example: if recommendations and hot playing succeed but discovery fails,
        // responseCount reaches 3 with responseSuccessCount at 2, so cancelLoading runs. If only
        // one of the three succeeds, loadingError runs instead. Before the third answer, nothing
        // is posted.
        if (responseCount >= 3) {
            if (responseSuccessCount < 2) {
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
