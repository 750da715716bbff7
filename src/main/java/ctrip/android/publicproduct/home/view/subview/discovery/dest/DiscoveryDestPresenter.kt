/*
 * Keeps one shared request model holding the recommendation condition and the date, budget, topic,
 * region and map-area filters; each user action edits it and then starts a request. The initial
 * refresh and picks by recommendation index use loadDestinations, which fetches the first page
 * together with filter options and preselected regions and topics. Filter, map and
 * recommended-destination changes use reloadRecommendations, which refetches only results. Each
 * new request cancels the previous one, and view updates from network callbacks are posted to the
 * main thread; once every filter returns to its default, the first recommended destination is
 * applied again.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.location.CTLocationUtil
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel
import ctrip.android.publicproduct.home.view.model.poi.MapAreaModel
import java.text.SimpleDateFormat
import java.util.Calendar

class DiscoveryDestPresenter(
    val view: DiscoveryDestContract.DestView,
    private val recDests: List<DiscoveryRecommendDest>
) : DiscoveryDestContract.DestPresenter {

    /**
     * Single mutable request state shared by every handler below and sent as is with each request,
     * so a filter change must be written here before loadDestinations or reloadRecommendations is
     * called.
     */
    override val requestModel = DisBIPreviewRequestModel()
    /**
     * Network callbacks may arrive off the main thread, so every view update is posted through
     * this main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The request in flight, cancelled before each new one so an earlier, slower response cannot
     * overwrite newer results.
     */
    private var request: CTHTTPRequest<Any>? = null

    //第一次加载标志位
    private var firstLoad: Boolean = true;

    private val sender = DiscoveryHomeSender()

    /**
     * Until a first load succeeds, the full first-page request is repeated, which also brings the
     * filter options; afterwards only results are refetched with the current filters.
     */
    override fun onRefresh() {
        if (firstLoad) {
            loadDestinations()
        } else {
            reloadRecommendations()
        }
    }

    /**
     * Applies the recommendation at position, which must lie within recDests, and refetches the
     * first page, so filter options and the server-chosen regions and topics are replaced as well.
     */
    override fun onRecommendIndexSelected(position: Int) {
        view.selectRecommendIndex(position)

        // extData may be null on a fresh model, so it is created before the recommendation
        // condition is stored.
        if (requestModel.extData == null) {
            requestModel.extData = mutableMapOf()
        }
        // The chosen recommendation's condition travels in extData under recCondition; the filter
        // handlers remove this key when the user filters by hand.
        requestModel.extData["recCondition"] = recDests[position].recommendationCondition

        syncFromCityId()
        loadDestinations()
    }

    /**
     * A map area replaces any region choice: regions are cleared and the destination filter view
     * is reset before results are reloaded.
     */
    override fun onMapAreaSelected(lDownPoi: CoordinateModel, rTopPoi: CoordinateModel) {
        val mapAreaModel = MapAreaModel(lDownPoi, rTopPoi)

        this.requestModel.mapAreaModel = mapAreaModel
        this.requestModel.selectedRegions?.clear()
        view.resetFilter(DiscoveryDestFilterView.DEST_INDEX)

        reloadRecommendations()
    }

    override fun onDateAndBudgetChanged(
        monthOffset: Int,
        tripDays: Int,
        isAllowWeekend: Boolean,
        minPrice: Int,
        maxPrice: Int
    ) {
        // A month offset of -1 is stored as null, which isFilterCleared counts as no date.
        this.requestModel.startTime = formatMonthOffset(monthOffset)
        this.requestModel.travelDays = tripDays
        this.requestModel.includeWeekend = isAllowWeekend
        this.requestModel.maxBudget = maxPrice
        this.requestModel.minBudget = minPrice

        // All filters back at their defaults means nothing is selected, so the first
        // recommendation is applied again (recDests must not be empty); otherwise the
        // recommendation highlight is removed with -1 and its condition is dropped, so only the
        // filters shape the results.
        if (isFilterCleared() && isTopicsEmpty() && isRegionsEmpty()) {
            view.selectRecommendIndex(0)
            this.requestModel.mapAreaModel = null
            onRecommendDestSelected(recDests.get(0))
        } else {
            view.selectRecommendIndex(-1)
            requestModel.extData.remove("recCondition")
            reloadRecommendations()
        }
    }

    override fun onTopicsSelected(topicIds: List<String>?) {
        // A null list is stored as an empty one, which isTopicsEmpty treats as no topics.
        this.requestModel.selectedTopics = ArrayList(topicIds ?: listOf())
        if (isTopicsEmpty() && isFilterCleared() && isRegionsEmpty()) {
            view.selectRecommendIndex(0)
            this.requestModel.mapAreaModel = null
            onRecommendDestSelected(recDests.get(0))
        } else {
            view.selectRecommendIndex(-1)
            requestModel.extData.remove("recCondition")
            reloadRecommendations()
        }
    }

    /**
     * A null regionId clears the region choice; any other value leaves exactly one region
     * selected.
     */
    override fun onRegionSelected(regionId: String?) {
        if (regionId == null) {
            this.requestModel.selectedRegions.clear()
        } else {
            this.requestModel.selectedRegions = arrayListOf(regionId)
        }

        if (isRegionsEmpty() && isFilterCleared() && isTopicsEmpty()) {
            view.selectRecommendIndex(0)
            this.requestModel.mapAreaModel = null
            onRecommendDestSelected(recDests.get(0))
        } else {
            view.selectRecommendIndex(-1)
            requestModel.extData.remove("recCondition")
            // Region and map area exclude each other, so picking a region also drops the map area.
            this.requestModel.mapAreaModel = null
            reloadRecommendations()
        }
    }

    /**
     * Resets every filter to the defaults isFilterCleared checks for (empty start time, -1 days
     * and budgets, weekends allowed), resets the views of all three filters and reloads results
     * using only this recommendation's condition.
     */
    override fun onRecommendDestSelected(dest: DiscoveryRecommendDest) {
        if (requestModel.extData == null) {
            requestModel.extData = mutableMapOf()
        }
        requestModel.extData["recCondition"] = dest.recommendationCondition

        this.requestModel.selectedRegions?.clear()
        this.requestModel.selectedTopics?.clear()

        this.requestModel.startTime = ""
        this.requestModel.travelDays = -1
        this.requestModel.includeWeekend = true
        this.requestModel.minBudget = -1
        this.requestModel.maxBudget = -1

        this.requestModel.mapAreaModel = null

        view.resetFilter(DiscoveryDestFilterView.TIME_INDEX)
        view.resetFilter(DiscoveryDestFilterView.INTEREST_INDEX)
        view.resetFilter(DiscoveryDestFilterView.DEST_INDEX)

        reloadRecommendations()
    }

    /**
     * A null list and an empty list both count as empty.
     */
    private fun isRegionsEmpty() = requestModel.selectedRegions?.isEmpty() ?: true
    private fun isTopicsEmpty() = requestModel.selectedTopics?.isEmpty() ?: true
    /**
     * True only when each value equals the default written by onRecommendDestSelected; a null
     * startTime also counts as empty.
     */
    private fun isFilterCleared() = TextUtils.isEmpty(requestModel.startTime) &&
            requestModel.travelDays == -1 &&
            requestModel.minBudget == -1 &&
            requestModel.maxBudget == -1 &&
            requestModel.includeWeekend


    /**
     * Turns an offset from the current month into a year-month string; Calendar.add rolls the year
     * over, so offset 2 taken in the eleventh month yields the first month of the next year, while
     * -1 means no month and gives null.
     */
    private fun formatMonthOffset(monthOffset: Int): String? = if (monthOffset == -1) {
        null
    } else {
        val sdf = SimpleDateFormat("yyyy-MM")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, monthOffset)
        sdf.format(calendar.time)
    }

    private fun syncFromCityId() {
        requestModel.fromCityId = getFromCityId()
    }

    /**
     * Full load: cancels the previous request, clears the destination list and map, and asks for
     * the first page, whose response also supplies the filter options and the regions and topics
     * to preselect.
     */
    private fun loadDestinations() {

        CTHTTPClient.getInstance().cancelRequest(request)
        view.showLoadingView(true)
        view.resetDestinationView()
        view.resetMapView()

        syncFromCityId()
        request =
            sender.requestFirstPage(requestModel, object : DiscoveryHomeSender.Callback2 {

                // A null body and a body that fails to parse both end in the error view.
                override fun onSuccess(responseBody: String?) {
                    if (responseBody == null)
                        handler.post { view.showLoadError(firstLoad) }
                    else {
                        val biModel = sender.parseHomeResponse(responseBody)
                        if (biModel == null)
                            handler.post { view.showLoadError(firstLoad) }
                        else {
                            // The server's selected regions and topics are written into the
                            // request model on the callback thread, ahead of the posted UI work,
                            // so later filter checks and requests see them.
                            requestModel.selectedRegions = biModel.selectedRegions
                            requestModel.selectedTopics = biModel.selectedTopics

                            handler.post {
                                view.showFilters(biModel.regionFilters, biModel.topicFilters)

                                // Cleared only here, after a successful parse, so an error keeps
                                // onRefresh on the full-load path.
                                firstLoad = false

                                // 前端最多渲染20个地标
                                var destinationList = biModel.destinationList
                                // At most 20 destinations are shown; subList is a view over the
                                // first 20 entries of the parsed list.
                                if (destinationList.size > 20) {
                                    destinationList = destinationList.subList(0, 20)
                                }
                                view.showDestinations(destinationList)
                                // One map point per shown destination, in list order, built from
                                // the city's coordinates and projection type, the price difference
                                // and the city name.
                                val pointList =
                                    ArrayList<DiscoveryMapPointModel>(destinationList.size)
                                for (destinationModel in destinationList) {
                                    val dPointModel = DiscoveryMapPointModel()
                                    dPointModel.coorDinateType =
                                        destinationModel.city.coordinateModel.projection
                                    dPointModel.latitude = destinationModel.city.coordinateModel.lat
                                    dPointModel.longitude = destinationModel.city.coordinateModel.lon
                                    dPointModel.priceDiff = destinationModel.priceDiff
                                    dPointModel.name = destinationModel.cityName
                                    pointList.add(dPointModel)
                                }

                                view.showMapPoints(pointList)
                            }
                        }
                    }
                }

                // A network failure leaves firstLoad and the request model unchanged; only the
                // error view is shown.
                override fun onFailure() {
                    handler.post { view.showLoadError(firstLoad) }
                }
            })
    }


    /**
     * Refetches results with the current request model; unlike loadDestinations it leaves the
     * filter options untouched and shows the empty view when no destination comes back.
     */
    private fun reloadRecommendations() {
        view.resetDestinationView()
        view.resetMapView()
        view.showLoadingView()

        // Cancelling here stops an earlier first-page or result request from overwriting this one.
        CTHTTPClient.getInstance().cancelRequest(request)

        syncFromCityId()

        request =
            sender.requestNextPage(requestModel, object : DiscoveryHomeSender.Callback2 {
                override fun onSuccess(responseBody: String?) {
                    if (responseBody == null)
                        handler.post { view.showLoadError(firstLoad) }
                    else {
                        val biModel = sender.parseHomeResponse(responseBody)
                        if (biModel == null)
                            handler.post { view.showLoadError(firstLoad) }
                        else {
                            handler.post {
                                // 前端最多渲染20个地标
                                var destinationList = biModel.destinationList
                                if (destinationList.size > 20) {
                                    destinationList = destinationList.subList(0, 20)
                                }

                                if (destinationList.isEmpty()) {
                                    view.showEmptyView()
                                } else {
                                    view.showDestinations(destinationList)

                                    val pointList =
                                        ArrayList<DiscoveryMapPointModel>(destinationList.size)
                                    for (destinationModel in destinationList) {
                                        val dPointModel = DiscoveryMapPointModel()
                                        dPointModel.coorDinateType =
                                            destinationModel.city.coordinateModel.projection
                                        dPointModel.latitude =
                                            destinationModel.city.coordinateModel.lat
                                        dPointModel.longitude =
                                            destinationModel.city.coordinateModel.lon
                                        dPointModel.priceDiff = destinationModel.priceDiff
                                        dPointModel.name = destinationModel.cityName
                                        pointList.add(dPointModel)
                                    }

                                    view.showMapPoints(pointList)
                                }
                            }

                        }
                    }
                }

                override fun onFailure() {
                    handler.post { view.showLoadError(firstLoad) }
                }
            })
    }

    /**
     * Returns the city ID of the first entity of the cached location city; with no cached city, no
     * entity, or an ID that fails to parse as an integer, it falls back to 2.
     */
    private fun getFromCityId(): Int {
        try {
            val ctripCity = CTLocationUtil.getCachedCtripCity()
            if (ctripCity != null) {
                if (ctripCity.CityEntities != null
                    && ctripCity.CityEntities.size != 0
                    && ctripCity.CityEntities[0] != null
                ) return Integer.valueOf(ctripCity.CityEntities[0].CityID)
            }
        } catch (e: Exception) {
            return 2
        }
        return 2
    }
}
