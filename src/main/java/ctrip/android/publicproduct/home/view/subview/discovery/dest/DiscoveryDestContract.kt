/*
 * Pairs a destination-discovery view with its presenter. The presenter receives the user's
 * choices: a recommended destination or tab index, a region, a map rectangle given by lower-left
 * and upper-right coordinates, topic ids, and a date and budget combination. The view receives
 * results and states back through its show and reset methods, covering destination lists, filter
 * options, map points, loading, empty and error states. The presenter also exposes the request
 * model that holds the current query. Passing null to onRegionSelected or onTopicsSelected is
 * allowed by the signatures.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel

/**
 * Only declares the two roles; the implementations live elsewhere and are connected through these
 * interfaces.
 */
interface DiscoveryDestContract {
    /**
     * showLoadingView and showEmptyView default isFromTabChange to false, so callers may omit it.
     */
    interface DestView {

        /**
         * 显示推荐的目的地
         */
        fun showDestinations(destinations: List<DiscoveryDestinationModel>)

        /**
         * 显示主题和省份
         */
        fun showFilters(regions: List<RegionInfoModel>, topics: List<TopicInfoModel>)

        /**
         * 显示加载中状态
         */
        fun showLoadingView(isFromTabChange: Boolean = false)

        /**
         * 显示无数据状态
         */
        fun showEmptyView(isFromTabChange: Boolean = false)

        /**
         * 隐藏加载状态
         */
        fun showLoadError(canExit: Boolean)

        /**
         * 标签被选中
         */
        fun selectRecommendIndex(index: Int)

        /**
         * 选中的间隔天数
         */
        fun resetFilter(type: Int)

        /**
         * 取消无数据状态
         */
        fun resetDestinationView()

        /**
         * 展示内容
         */
        fun showMapPoints(mapPoints: List<DiscoveryMapPointModel>)

        /**
         * 选中地图
         */
        fun resetMapView()
    }

    /**
     * Extends OnIndexSelectedListener, so every presenter must also implement onRecommendIndexSelected.
     */
    interface DestPresenter : OnIndexSelectedListener {
        /**
         * 默认看板内容
         */
        fun onRecommendDestSelected(dest: DiscoveryRecommendDest)

        /**
         * 请求完列表接口后的回调
         */
        fun onDateAndBudgetChanged(monthOffset: Int, tripDays: Int, isAllowWeekend: Boolean, minPrice: Int, maxPrice: Int)

        /**
         * 获取变量值
         */
        val requestModel: DisBIPreviewRequestModel

        /**
         * 显示目的地
         */
        fun onRegionSelected(regionId: String?)

        /**
         * 省份标签
         */
        fun onMapAreaSelected(lDownPoi: CoordinateModel, rTopPoi: CoordinateModel)

        /**
         * 兴趣点标签
         */
        fun onTopicsSelected(topicIds: List<String>?)

        /**
         * 刷新数据
         */
        fun onRefresh()
    }

}
