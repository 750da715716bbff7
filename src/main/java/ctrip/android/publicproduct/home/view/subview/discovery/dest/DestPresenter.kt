/*
 * Keeps one mutable BiFilterModel holding the destination filters (recommendation condition,
 * region names, topic ids, month and price range, map area and city id) and turns view events into
 * network requests built from it. Choosing a month runs the recommend request, which also fills
 * the region and topic options and writes the server's selections back into the filter state.
 * Region, topic, date and map changes run the POI request instead. When every filter group ends up
 * cleared, the handlers fall back to recDests[0] and month position 0. Each request cancels the
 * previous pending one, and every view update from a callback is posted through a main-looper
 * Handler.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import ctrip.android.http.SOAHTTPHelperV2
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.BiFilterModel
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.poi.Coordinate
import ctrip.android.publicproduct.home.view.model.poi.CoordinatePair
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * The month list in the view indexes recDests by position, so recDests must hold an entry for each
 * position passed to onMonthSelected, and at least one entry for the fallback to recDests[0].
 */
class DestPresenter(val view: DestPresenterContract.DestView, private val recDests: List<DiscoveryRecommendDest>) : DestPresenterContract.Presenter {
    /**
     * This one instance is the request body for both request types, and the recommend response
     * overwrites its names and ids, so it is shared state across every handler and callback.
     */
    private val filterState: BiFilterModel = BiFilterModel()
    /**
     * Stays true until the first recommend response is shown. It decides what reload() retries and
     * is passed to showFailure.
     */
    private var initialLoad = true
    private val requestSender = DiscoveryHomeSender()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the handle returned by the sender. It is null before the first request and is passed
     * to cancelRequest before each new request replaces it.
     */
    private var pendingRequest: String? = null

    override fun getFilterState(): BiFilterModel {
        return filterState
    }

    /**
     * Returns the filters to their cleared form, in which -1 numbers, an empty label and enabled =
     * true all count as cleared for isFilterCleared. It then keeps only dest's recommendation
     * condition, resets all three filter views and requests POIs.
     */
    override fun clearFilters(dest: DiscoveryRecommendDest) {
        // The extras map is created lazily because the put below and the remove calls in the other
        // handlers need a map.
        if (filterState.extras == null) {
            filterState.extras = mutableMapOf()
        }
        filterState.extras["recCondition"] = dest.recommendationCondition
        filterState.selectedNames?.clear()
        filterState.selectedIds?.clear()
        filterState.label = ""
        filterState.minValue = -1
        filterState.enabled = true
        filterState.maxValue = -1
        filterState.stepValue = -1
        filterState.poiData = null

        view.resetFilterView(DiscoveryDestFilterView.TYPE_DATE_PRICE)
        view.resetFilterView(DiscoveryDestFilterView.TYPE_TOPIC)
        view.resetFilterView(DiscoveryDestFilterView.TYPE_REGION)
        requestPois()
    }


    /**
     * Marks the month, stores that month's recommendation condition and runs the full recommend
     * request, which also reloads the filter options.
     */
    override fun onMonthSelected(position: Int) {
        view.setSelectedPosition(position)
        if (filterState.extras == null) {
            filterState.extras = mutableMapOf()
        }
        filterState.extras["recCondition"] = recDests[position].recommendationCondition
        refreshCityId()
        this.requestRecommendDests()
    }

    /**
     * A null regionId clears the region names, and any other value replaces them with a
     * one-element list. If the topic and date filters are also cleared, everything falls back to
     * the first recommendation. Otherwise the month is deselected (-1) and recCondition is
     * removed, so the query uses only the explicit filters.
     */
    override fun onRegionSelected(regionId: String?) {
        if (regionId == null) {
            filterState.selectedNames.clear()
        } else {
            filterState.selectedNames = ArrayList(listOf(regionId))
        }
        if (isRegionCleared() && isFilterCleared() && isTopicCleared()) {
            view.setSelectedPosition(0)
            filterState.poiData = null
            clearFilters(recDests[0])
        } else {
            view.setSelectedPosition(-1)
            filterState.extras.remove("recCondition")
            filterState.poiData = null
            requestPois()
        }

    }

    /**
     * A null list is treated as empty and is copied, so the caller's list is never stored.
     */
    override fun onTopicSelected(topicIds: List<String>?) {
        filterState.selectedIds = ArrayList<String>(topicIds ?: emptyList<String>())
        if (isTopicCleared() && isFilterCleared() && isRegionCleared()) {
            view.setSelectedPosition(0)
            filterState.poiData = null
            clearFilters(recDests[0])
        } else {
            view.setSelectedPosition(-1)
            filterState.extras.remove("recCondition")
            requestPois()
        }

    }

    /**
     * selectedMonth -1 gives a null label (cleared). Offset 1, for example, gives the month after
     * the current one as "yyyy-MM". The date filter counts as cleared only when all four numbers
     * are -1, the label is empty and isSelected is true.
     */
    override fun onDateRangeSelected(selectedMonth: Int, minPrice: Int, isSelected: Boolean, maxPrice: Int, stepPrice: Int) {
        filterState.run {
            label = formatMonth(selectedMonth)
            minValue = minPrice
            enabled = isSelected
            stepValue = stepPrice
            maxValue = maxPrice
        }
        if (isFilterCleared() && isTopicCleared() && isRegionCleared()) {
            view.setSelectedPosition(0)
            filterState.poiData = null
            clearFilters(recDests[0])
        } else {
            view.setSelectedPosition(-1)
            filterState.extras.remove("recCondition")
            requestPois()
        }


    }

    /**
     * A map area skips the cleared check and always queries. The region names and region view are
     * reset, so the area and a region are never sent together.
     */
    override fun onMapRangeSelected(from: Coordinate, to: Coordinate) {
        filterState.poiData = CoordinatePair(from, to)
        filterState.selectedNames?.clear()
        view.resetFilterView(DiscoveryDestFilterView.TYPE_REGION)
        requestPois()
    }

    /**
     * A null list counts as cleared, the same as an empty one.
     */
    private fun isRegionCleared(): Boolean {
        return filterState.selectedNames?.isEmpty() ?: true
    }

    private fun isTopicCleared(): Boolean {
        return filterState.selectedIds?.isEmpty() ?: true
    }

    /**
     * All five conditions must hold, so a false enabled flag alone keeps the date filter active.
     */
    private fun isFilterCleared(): Boolean {
        return isLabelCleared() && isMinValueCleared() && isStepValueCleared() && isMaxValueCleared() && isEnabled()
    }

    private fun isEnabled(): Boolean {
        return filterState.enabled
    }

    private fun isMinValueCleared(): Boolean {
        return filterState.minValue == -1
    }

    private fun isMaxValueCleared(): Boolean {
        return filterState.maxValue == -1
    }

    private fun isStepValueCleared(): Boolean {
        return filterState.stepValue == -1
    }

    private fun isLabelCleared(): Boolean {
        return TextUtils.isEmpty(filterState.label)
    }

    /**
     * The month offset is added to the current time. Calendar rolls the year over, so offset 2
     * from month 11 gives month 1 of the next year.
     */
    private fun formatMonth(index: Int): String? {
        if (index == -1) return null
        val sdf = SimpleDateFormat("yyyy-MM")
        val calendar = Calendar.getInstance().also { it.add(Calendar.MONTH, index) }
        val res = sdf.format(calendar.time)
        return res
    }

    /**
     * A null body, a response that cannot be parsed and onFailure all end in showFailure. On
     * success the server's names and tags replace the selections in filterState, so later POI
     * requests carry them, and then the options, POIs and map points are shown.
     */
    private fun requestRecommendDests() {
        SOAHTTPHelperV2.getInstance().cancelRequest(pendingRequest)
        view.setLoading(true)
        view.resetAll()
        view.resetFilterSelection()
        this.refreshCityId()
        pendingRequest = requestSender.fetchFilteredHome(filterState, object : DiscoveryHomeSender.HomeDataCallback {
            override fun onResult(responseJson: String?) {
                if (responseJson == null) {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            view.showFailure(initialLoad)
                        }

                    })
                    return
                }
                val response = requestSender.parseHomeResponse(responseJson)
                if (response == null) {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            view.showFailure(initialLoad)

                        }

                    })
                    return
                }
                // These writes happen in the callback itself, before the UI update is posted.
                filterState.selectedNames = response.names
                filterState.selectedIds = response.tags
                mainHandler.post(object : Runnable {
                    override fun run() {
                        view.setFilterOptions(response.regionFilters, response.topicFilters)
                        initialLoad = false
                        val list = response.getPois()
                        // at most 20 results are shown
                        val subList = if (list.size > 20) {
                            list.subList(0, 20)
                        } else {
                            list
                        }
                        view.setPois(subList)
                        // One map point is built for each shown POI, in the same order, so the
                        // list and the map match. The POI's starCount goes into priceDiff.
                        val models = ArrayList<DiscoveryMapPointModel>(subList.size)
                        for (poi in subList) {
                            models.add(DiscoveryMapPointModel().apply {
                                coorDinateType = poi.info.location.coordType
                                latitude = poi.info.location.latitude
                                longitude = poi.info.location.longitude
                                priceDiff = poi.starCount
                                name = poi.name
                            })
                        }
                        view.setMapPoints(models)
                    }

                })

            }

            override fun onFailure() {
                mainHandler.post(object : Runnable {
                    override fun run() {
                        view.showFailure(initialLoad)
                    }

                })
            }

        })
    }

    /**
     * Until a recommend response has succeeded it retries that request; after that it repeats the
     * POI query with the current filters.
     */
    override fun reload() {
        if (initialLoad) {
            requestRecommendDests()
        } else {
            requestPois()
        }

    }

    /**
     * The city id is stored in filterState.type, which both requests send.
     */
    private fun refreshCityId() {
        filterState.type = readCachedCityId()
    }

    // falls back to city id 2 when no cached city can be read
    private fun readCachedCityId(): Int {
        // An exception from the location cache or from the id conversion is swallowed and falls
        // through to the default below.
        try {
            val cachedCtripCity = CTLocationUtil.getCachedCtripCity()
            // Only the first city entity is used, and only when the cache, its list and that entry
            // are all present.
            if (cachedCtripCity != null && cachedCtripCity.CityEntities != null && cachedCtripCity.CityEntities.size != 0 && cachedCtripCity.CityEntities[0] != null) {
                return cachedCtripCity.CityEntities[0].CityID.toInt()
            }
        } catch (e: Exception) {
        }
        return 2
    }

    /**
     * The view is reset and put into loading before the previous request is cancelled and the new
     * one is sent. Unlike the recommend path, this path never changes the filter options or
     * filterState.
     */
    private fun requestPois() {
        view.apply {
            resetAll()
            resetFilterSelection()
            setLoading()
        }
        SOAHTTPHelperV2.getInstance().cancelRequest(pendingRequest)
        this.refreshCityId()
        pendingRequest = requestSender.fetchHomeNotFirstTime(filterState, object : DiscoveryHomeSender.HomeDataCallback {
            override fun onResult(responseJson: String?) {
                if (responseJson == null) {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            view.showFailure(initialLoad)
                        }

                    })
                    return
                }
                val discoveryWebApiResponseModel = requestSender.parseHomeResponse(responseJson)
                if (discoveryWebApiResponseModel == null) {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            view.showFailure(initialLoad)
                        }

                    })
                    return
                }
                mainHandler.post(object : Runnable {
                    override fun run() {
                        val list = discoveryWebApiResponseModel.getPois()
                        // at most 20 results are shown
                        val subList = if (list.size > 20) {
                            list.subList(0, 20)
                        } else {
                            list
                        }
                        // When the capped list is empty, the empty state is shown and neither the
                        // POI list nor the map points are updated.
                        if (subList.isEmpty()) {
                            view.setEmpty()
                        } else {
                            view.setPois(subList)
                            val models = ArrayList<DiscoveryMapPointModel>(subList.size)
                            for (poi in subList) {
                                models.add(DiscoveryMapPointModel().apply {
                                    coorDinateType = poi.info.location.coordType
                                    latitude = poi.info.location.latitude
                                    longitude = poi.info.location.longitude
                                    priceDiff = poi.starCount
                                    name = poi.name

                                })
                            }
                            view.setMapPoints(models)
                        }
                    }

                })
            }

            override fun onFailure() {
                mainHandler.post {
                    view.showFailure(initialLoad)
                }
            }

        })
    }
}
