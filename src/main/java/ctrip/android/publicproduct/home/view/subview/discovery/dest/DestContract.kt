/*
 * Declares the contract between a destination-discovery screen and its collaborators as two nested
 * interfaces. One covers display state, such as loading, empty results, tabs, map markers,
 * point-of-interest lists and filter choices. The other builds on DestBaseView and adds search
 * parameters, routes, a calendar, a recommended destination, tags and a title.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.BiFilterModel
import ctrip.android.publicproduct.home.view.model.bimodel.BiTag
import ctrip.android.publicproduct.home.view.model.bimodel.BiTitledEntry
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.poi.Coordinate
import ctrip.android.publicproduct.home.view.model.poi.PoiSummary

interface DestContract {
    interface DestView {
        /**
         * The default of false lets callers invoke showNoData() and showLoading() with no
         * argument.
         */
        fun showNoData(b: Boolean = false)
        fun showLoading(b: Boolean = false)
        fun hideLoading()
        fun selectTab(i: Int)
        fun setMapVisible(b: Boolean)
        fun showPoiList(pois: List<PoiSummary>)
        fun showMapPoints(points: List<DiscoveryMapPointModel>)
        fun clearMap()
        fun selectMarker(i: Int)
        fun showFilterOptions(titles: List<BiTitledEntry>, tags: List<BiTag>)
    }

    /**
     * Implementers must also provide everything DestBaseView declares, because this interface
     * extends it.
     */
    interface DestPresenterContract : DestBaseView {
        fun getSearchParams(): BiFilterModel
        fun showRoute(start: Coordinate, end: Coordinate)
        /**
         * The start and end arrive as separate integer pairs with a multiDay flag, so callers
         * split any date before calling.
         */
        fun showCalendar(startMoon: Int, startDay: Int, multiDay: Boolean, endMoon: Int, endDay: Int)
        fun showRecommendDest(recommendDest: DiscoveryRecommendDest)
        /**
         * Both the list and its entries may be null, so implementations must handle a missing list
         * as well as null items.
         */
        fun showTags(tags: List<String?>?)
        fun showTitle(title: String?)
        fun clearData()
    }
}
