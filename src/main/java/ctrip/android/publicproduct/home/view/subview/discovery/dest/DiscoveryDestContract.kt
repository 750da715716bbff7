package ctrip.android.publicproduct.home.view.subview.discovery.dest

import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel

/**
 * Pairs the destination view with its presenter.
 */
interface DiscoveryDestContract {
    /**
     * showLoading and showNoData default isFromTabChange to false, so callers may omit it.
     */
    interface DestView {

        /**
         * 显示推荐的目的地
         */
        fun showDestinations(destinations: List<DiscoveryDestinationModel>)

        /**
         * 显示主题和省份
         */
        fun showRegionsAndTopics(regions: List<RegionInfoModel>, topics: List<TopicInfoModel>)

        /**
         * 显示加载中状态
         */
        fun showLoading(isFromTabChange: Boolean = false)

        /**
         * 显示无数据状态
         */
        fun showNoData(isFromTabChange: Boolean = false)

        /**
         * 隐藏加载状态
         */
        fun hideLoading()

        /**
         * 标签被选中
         */
        fun selectTab(index: Int)

        /**
         * 选中的间隔天数
         */
        fun selectDay(day: Int)

        /**
         * 取消无数据状态
         */
        fun hideNoData()

        /**
         * 展示内容
         */
        fun showMapPoints(mapPoints: List<DiscoveryMapPointModel>)

        /**
         * 选中地图
         */
        fun setMapVisible(visible: Boolean)
    }

    /**
     * Extends OnIndexSelectedListener, so every presenter must also implement onIndexSelected.
     */
    interface DestPresenter : OnIndexSelectedListener {
        /**
         * 默认看板内容
         */
        fun showRecommendDest(destinationModel: DiscoveryRecommendDest)

        /**
         * 请求完列表接口后的回调
         */
        fun showFilteredPoints(tabIndex: Int, days: Int, isSelectTab: Boolean, adult: Int, child: Int)

        /**
         * 获取变量值
         */
        fun getPreviewRequest(): DisBIPreviewRequestModel

        /**
         * 显示目的地
         */
        fun showTitle(destinationName: String?)

        /**
         * 省份标签
         */
        fun showRegionBounds(coordinateModel1: CoordinateModel, coordinateModel2: CoordinateModel)

        /**
         * 兴趣点标签
         */
        fun showTags(tags: MutableList<String>?)

        /**
         * 刷新数据
         */
        fun refreshData()
    }

}
