/*
 * Shows destinations as markers on a Baidu map, with a horizontal recommendation row, a draggable
 * destination list and three filter panels, and acts as the view half of a DestView/DestPresenter
 * pair. The presenter drives the map: showLoadingView removes the old markers, then showMapPoints
 * adds one marker per point, selects the first, fits the map to all points and recenters after a
 * delay. Markers and the drag list stay in step through the "point_index" extra, which matches a
 * marker to its slot in mapPoints and in the list. While a filter panel is open, the picks are
 * held as drafts in the selected* fields. Opening a panel reloads those drafts from the
 * presenter's requestModel or the committed* fields, confirming sends them to the presenter, and
 * closeFilterPanel clears them.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.dest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import ctrip.android.publicproduct.R
import ctrip.android.basebusiness.sotp.models.ResponseModel
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.bimodel.DiscoveryMapPointModel
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel
import ctrip.android.publicproduct.home.view.model.bimodel.TopicInfoModel
import ctrip.android.publicproduct.home.view.model.poi.CoordinateModel
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestContract.DestPresenter
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestContract.DestView
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.base.component.dialog.CtripDialogCallBackContainer
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType
import ctrip.business.map.CtripBaiduMapBaseActivity
import ctrip.business.map.CtripBaiduMapUtil
import ctrip.business.map.CtripLatLng
import ctrip.business.map.CtripMarker
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The presenter calls back into the DestView overrides below; the map lifecycle and marker helpers
 * (addSpecialMarker, setMapCenter, setMapZoom) come from the base activity.
 */
class DiscoveryDestActivity : CtripBaiduMapBaseActivity(), DestView {
    private val tag = "DiscoveryDestActivity"
    private var filterView: DiscoveryDestFilterView? = null
    private var filterContainer: LinearLayout? = null
    private var recommendRecycler: RecyclerView? = null
    private val recommendAdapter = RecommendDestAdapter()
    private var dragView: DiscoveryDestDragView? = null
    /**
     * Created in initView before setContentView and null until then, so every use goes through a
     * safe call.
     */
    private var presenter: DestPresenter? = null
    private val responseModel = ResponseModel()
    private var loadingView: FrameLayout? = null
    private var searchAreaButton: FrameLayout? = null
    /**
     * Guards showFilters so only its first call fills the region and topic adapters and the id
     * maps; any later call returns at once.
     */
    private var filtersLoaded = false


    private var regionPanel: View? = null
    private var topicPanel: View? = null
    private var dateBudgetPanel: View? = null
    /**
     * initFilterView reads panels[pos] for each pos from INTEREST_INDEX to TIME_INDEX, so the add
     * order in initFilterPanels (topic, region, date/budget) has to match those index constants.
     */
    private val panels: MutableList<View?> = mutableListOf()

    private val regionAdapter = RegionFilterAdapter()
    private val topicAdapter = TopicFilterAdapter()
    private var regionRecycler: RecyclerView? = null
    private var topicRecycler: RecyclerView? = null

    private var monthRecycler: RecyclerView? = null
    private var daysRecycler: RecyclerView? = null
    private var priceRecycler: RecyclerView? = null
    private var weekendBox: FrameLayout? = null
    private var weekendRow: LinearLayout? = null
    private var weekendCheckIcon: ImageView? = null


    private val monthAdapter = MonthFilterAdapter()
    private val daysAdapter = DayFilterAdapter()
    private val priceAdapter = PriceFilterAdapter()


    /**
     * Draft picks made in the open panel; -1 means "no choice" for the numeric ones, and
     * closeFilterPanel resets all but includeWeekend.
     */
    private var selectedTopics: MutableList<TopicInfoModel> = mutableListOf()
    private var selectedTravelDays: Int = -1
    private var selectedMonthOffset = -1
    private var includeWeekend: Boolean = false
    private var selectedMinPrice = -1
    private var selectedMaxPrice = -1

    /**
     * Month and price position as of the last confirm in the date/budget panel; they survive
     * closeFilterPanel and are read back when that panel opens again, and a recommendation click
     * sets them to -1.
     */
    private var committedMonthOffset = -1
    private var committedPriceIndex = -1

    /**
     * Position in priceAdapter.priceRanges, used to restore the highlighted price button and its
     * min/max.
     */
    private var selectedPriceIndex = -1
    /**
     * Marker now drawn with the selected icon; showMapPoints sets it to null because the markers
     * it pointed at have been removed.
     */
    private var selectedMarker: CtripMarker? = null


    private var recommendDests = mutableListOf<DiscoveryRecommendDest>()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * mapPoints and markers run in parallel: markers[i] carries point_index i and draws
     * mapPoints[i]. showLoadingView empties both before new points arrive.
     */
    private val mapPoints = mutableListOf<DiscoveryMapPointModel>()
    private val markers = mutableListOf<CtripMarker>()
    /**
     * Posted 350 ms after a zoom in showMapPoints and removed in showLoadingView and onDestroy, so
     * it never centers on markers that have been removed.
     */
    private val centerMapRunnable = Function0Runnable { if (markers.isNotEmpty()) setMapCenter(markers[0].position, true) }

    /**
     * Filled by showFilters and used to turn selected ids back into models; an id with no entry is
     * dropped by filterNotNull wherever these maps are read.
     */
    private val topicsById = mutableMapOf<String, TopicInfoModel>()
    private val regionsById = mutableMapOf<String, RegionInfoModel>()

    override fun initObjects() {

    }

    /**
     * Sets a fixed start center, limits zoom to 3..10, turns off compass, rotation and overlook
     * gestures, hides the scale and zoom controls, then jumps to zoom 3, the lowest level allowed.
     */
    override fun onMapLoaded() {
        super.onMapLoaded()
        // 设置目标位置
        val center = LatLng(35.307004744215256, 72.03117259056954)
        val mapStatus = MapStatus.Builder()
            .target(center)
            .build()
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus)
        mBaiduMap.setMapStatus(mapStatusUpdate)
        // 设置最大/最小缩放级别
        mBaiduMap.setMaxAndMinZoomLevel(10f, 3f)
        mBaiduMap.uiSettings.isCompassEnabled = false
        mBaiduMap.uiSettings.isRotateGesturesEnabled = false
        mBaiduMap.uiSettings.setOverlookingGesturesEnabled(false); // 禁用俯视
        mMapView.showScaleControl(false)
        setMapZoom(3f, false)
        mMapView.showZoomControls(false);
    }

    /**
     * Only a user gesture counts; the camera moves made by zoomToPoints and setMapCenter don't
     * show the button. It appears only when extData of the request has no non-empty "recCondition"
     * value, and resetMapView hides it again.
     */
    override fun onMapStatusChangeStart(reason: Int) {
        // 用户手势移动了地图
        // 当搜索条件中没有城市的时候，显示搜索区域按钮
        if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
            val model = presenter?.requestModel
            val extData = model?.extData
            val city = extData?.get("recCondition")
            if (city.isNullOrEmpty()) searchAreaButton?.visibility = View.VISIBLE
        }
    }

    override fun showFilters(regions: List<RegionInfoModel>, topics: List<TopicInfoModel>) {
        if (filtersLoaded) {
            return
        }
        filtersLoaded = true
        regionAdapter.setRegions(regions.toMutableList())
        topicAdapter.setTopics(topics.toMutableList())

        // If two entries share an id, the later one wins in the map.
        for (t in topics) {
            topicsById[t.id] = t
        }
        for (r in regions) {
            regionsById[r.id] = r
        }

        regionAdapter.notifyDataSetChanged()
        topicAdapter.notifyDataSetChanged()
        // filterView builds its titles only after both adapters hold data.
        filterView?.initData()
    }


    /**
     * The request model goes along with the list so the drag view can read the current query.
     */
    override fun showDestinations(dests: List<DiscoveryDestinationModel>) {
        dragView?.showDest(dests, presenter?.requestModel)
    }

    /**
     * Expects showLoadingView to have run first; mapPoints is appended to, not replaced, so its
     * indices start at 0 only after that clearing.
     */
    override fun showMapPoints(points: List<DiscoveryMapPointModel>) {
        // 关掉加载的蒙版
        loadingView?.visibility = View.GONE
        selectedMarker = null
        mapPoints.addAll(points)
        // With no points, this returns after hiding the mask and clearing the selection, so
        // showEmptyView leaves the map without markers, and markers[0] below is never read on an empty
        // list.
        if (mapPoints.isEmpty()) return
        // 给对应的点添加标记
        for ((index, point) in points.withIndex().reversed()) {
            // Points are added last to first, each tagged with its own index in the extras, so a
            // click can be mapped back to mapPoints and to the drag list.
            val extra = Bundle()
            extra.putInt("point_index", index)
            val icon = buildMarkerView(point, false)
            // The returned marker is stored so showLoadingView and onDestroy can take it off the
            // map.
            val marker = addSpecialMarker(
                CtripLatLng(
                    point.latitude,
                    point.longitude
                ), icon, extra
            )
            markers.add(marker)
        }
        // Undoes the reverse add order so markers[i] is point i again; for three points the
        // markers are added as 2,1,0 and become 0,1,2. Then the first point is selected, which
        // also scrolls the list to it.
        markers.reverse()
        // 默认选中第一个
        onMarkerClick(markers[0])
        // 缩放至包含所有的点
        val ctripPoints = points.map { CtripLatLng(it.latitude, it.longitude) }
        // Fits the camera to the box around every point; the 300 ms animation this starts is
        // followed by the recenter.
        zoomToPoints(ctripPoints.toList())
        // The 350 ms delay is longer than that 300 ms animation, so the final view centers on the
        // first marker at the zoom level that fits all points.
        mainHandler.postDelayed(centerMapRunnable, 350L)
    }

    /**
     * Called for taps on the map and by showMapPoints for the first marker; it highlights the
     * marker and scrolls the drag list to the same index.
     */
    override fun onMarkerClick(marker: CtripMarker?) {
        if (marker == null) return
        // 选中点击的Marker并滚动到对应的目的地
        val pointIndex = marker.extraInfo.getInt("point_index")
        highlightMarker(marker)
        dragView?.scrollTo(pointIndex)
    }

    /**
     * Swaps icons so that only one marker is shown as selected, drawing it at z-index 1 above the
     * others at 0.
     */
    private fun highlightMarker(marker: CtripMarker) {
        val lastMarker = selectedMarker
        val currentIndex = marker.extraInfo.getInt("point_index")
        // 如果上一次选中的Marker存在修改还原，如果是同一个就无效
        if (lastMarker != null) {
            val selectedIndex = lastMarker.extraInfo.getInt("point_index")
            // Tapping the marker that is already selected changes nothing and keeps selectedMarker
            // as it is.
            if (currentIndex == selectedIndex) return
            val nowIcon = buildMarkerView(mapPoints[selectedIndex], false)
            lastMarker.setZIndex(0)
            lastMarker.setIcon(nowIcon)
        }
        // 选中Marker
        if (currentIndex < mapPoints.size) {
            val icon = buildMarkerView(mapPoints[currentIndex], true)
            marker.setIcon(icon)
            marker.setZIndex(1)
            selectedMarker = marker
        }
    }

    /**
     * Builds the bounding box by scanning every point for min/max latitude and longitude; for
     * (30,100) and (40,120) it gives southwest (30,100) and northeast (40,120). showMapPoints
     * returns before calling it with no points, so the MAX_VALUE start values are always replaced.
     */
    fun zoomToPoints(points: List<CtripLatLng>) {
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLng = Double.MAX_VALUE
        var maxLng = -Double.MAX_VALUE
        points.forEach { point ->
            val lat = point.latitude
            val lng = point.longitude
            if (lat > maxLat) maxLat = lat
            if (lat < minLat) minLat = lat
            if (lng > maxLng) maxLng = lng
            if (lng < minLng) minLng = lng
        }
        // The map check comes after the scan, so it skips only the camera move.
        mBaiduMap ?: return
        val southwest = LatLng(minLat, minLng)
        val northeast = LatLng(maxLat, maxLng)
        val bounds = LatLngBounds.Builder()
            .include(northeast)
            .include(southwest).build()
        autoZoomToSpan(bounds, false)
    }

    /**
     * With isBaiduMap false the corners are converted through CtripBaiduMapUtil to Baidu
     * coordinates; zoomToPoints always passes false because its points come straight from the
     * model. With true they are used as they are.
     */
    override fun autoZoomToSpan(oldLatLngBounds: LatLngBounds, isBaiduMap: Boolean) {
        if (mBaiduMap == null) {
            return
        }
        val northeastCtripLatLng =
            CtripLatLng(
                oldLatLngBounds.northeast
                    .latitude, oldLatLngBounds.northeast.longitude
            )
        val southwestCtripLatLng =
            CtripLatLng(
                oldLatLngBounds.southwest
                    .latitude, oldLatLngBounds.southwest.longitude
            )
        var northeast: LatLng? = null
        var southwest: LatLng? = null
        if (!isBaiduMap) {
            northeast = CtripBaiduMapUtil.convertCtripLatLngToBaidu(northeastCtripLatLng)
            southwest = CtripBaiduMapUtil.convertCtripLatLngToBaidu(southwestCtripLatLng)
        } else {
            northeast = LatLng(northeastCtripLatLng.latitude, northeastCtripLatLng.longitude)
            southwest = LatLng(southwestCtripLatLng.latitude, southwestCtripLatLng.longitude)
        }
        val bounds = LatLngBounds.Builder()
            .include(northeast)
            .include(southwest).build()
        // If no update can be built for these bounds, the camera stays where it is.
        val mapStatusUpdate = MapStatusUpdateFactory
            .newLatLngBounds(bounds) ?: return

        mBaiduMap.animateMapStatus(mapStatusUpdate, 300)

    }

    /**
     * Cancels a pending recenter, locks the drag list behind its loading state, shows the map
     * mask, and removes every marker, clearing both parallel lists so the next showMapPoints
     * starts from index 0.
     */
    override fun showLoadingView(isRefresh: Boolean) {
        mainHandler.removeCallbacks(centerMapRunnable)
        dragView?.setDragEnable(false)
        dragView?.showLoading()
        loadingView?.visibility = View.VISIBLE
        // 移除Marker
        markers.forEach { it.removeMarker() }
        markers.clear()
        mapPoints.clear()
    }

    /**
     * Shows an empty list, then goes through showMapPoints with no points, which hides the mask,
     * clears the selection and adds no markers.
     */
    override fun showEmptyView(isRefresh: Boolean) {
        dragView?.showDest(emptyList(), presenter?.requestModel)
        showMapPoints(emptyList())
        loadingView?.visibility = View.GONE
    }

    override fun showLoadError(canExit: Boolean) {
        loadingView?.visibility = View.GONE
        showErrorDialog(canExit)
    }

    /**
     * The positive button asks the presenter to reload. The negative button finishes the activity
     * only when canExit is true, and its label shows which of the two it does.
     */
    private fun showErrorDialog(canExit: Boolean) {
        val callbackContainer = CtripDialogCallBackContainer()
        callbackContainer.positiveClickCallBack = CtripDialogHandleEvent { presenter?.onRefresh() }
        callbackContainer.negativeClickCallBack = CtripDialogHandleEvent {
            if (canExit) {
                finish()
            }
        }
        val negativeText = if (canExit) "返回" else "取消"
        val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag)
        builder.setBackable(false).setSpaceable(false)
        builder.setDialogContext("加载失败，请重试")
        builder.setNegativeText(negativeText)
        builder.setPostiveText("重新加载")
        CtripDialogManager.showDialogFragment(supportFragmentManager, builder.creat(), callbackContainer, null, this)
    }

    /**
     * A new marker view is built for each icon change, with the selected flag choosing the
     * enlarged look.
     */
    private fun buildMarkerView(point: DiscoveryMapPointModel, selected: Boolean): DiscoveryDestMarkerView {
        val markerView = DiscoveryDestMarkerView(this)
        markerView.setData(point, selected)
        return markerView
    }

    /**
     * The MapView's own lifecycle calls are forwarded here and in onPause/onDestroy.
     */
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recenter is cancelled before the markers and map are torn down, so it can't run
        // against a destroyed map.
        mainHandler.removeCallbacks(centerMapRunnable)
        // Activity退出Marker需要销毁
        markers.forEach { it.removeMarker() }
        mMapView.onDestroy()
    }

    override fun resetDestinationView() {
        dragView?.down()
    }


    /**
     * The presenter receives the same recommendDests list that initRecommendList later hands to
     * the adapter, and the intent's "recRest" list fills it before either uses it.
     * initFilterPanels has to run before any filter title is tapped, since it fills panels.
     */
    override fun initView() {
        // 初始化数据
        val list = intent?.getParcelableArrayListExtra<DiscoveryRecommendDest>("recRest")
        recommendDests.addAll(list ?: listOf())
        presenter = DiscoveryDestPresenter(this, recommendDests)
        setContentView(R.layout.activity_discovery_dest)
        // 返回
        findViewById<View>(R.id.back_button).setOnClickListener {
            finish()
            // 地图页返回
            HomeTrackUtil.logTrace("c_discovery_map_back")
        }
        mMapView = findViewById<View>(R.id.mapView) as MapView
        loadingView = findViewById<View>(R.id.loading_container) as FrameLayout
        searchAreaButton = findViewById<View>(R.id.search_area_button) as FrameLayout
        // 点击重新查询按钮
        searchAreaButton?.setOnClickListener {
            // The search uses the corners of the area now on screen, not the bounds of the points.
            val northeast = mBaiduMap.mapStatus.bound.northeast
            val southwest = mBaiduMap.mapStatus.bound.southwest
            val northeastPoint = CoordinateModel(northeast)
            val southwestPoint = CoordinateModel(southwest)
            // 点击搜索指定区域
            HomeTrackUtil.logAction("c_discovery_map_search", null)
            presenter?.onMapAreaSelected(northeastPoint, southwestPoint)
        }
        // 顶部筛选
        initFilterView()
        // 推荐列表
        initRecommendList()
        // 底部拖拽列表
        initDragView()
        // 初始化列表的筛选
        initFilterPanels()
        responseModel.setErrorCode(10001)
        // 推荐的列表的定位点
        val index = intent?.getIntExtra("index", 0) ?: 0
        recommendRecycler?.scrollToPosition(index)
        presenter?.onRecommendIndexSelected(index)
    }

    override fun setUpMapView() {
        super.setUpMapView()
        if (mMapView != null) {
            // Attaches the MapView with no saved state.
            mMapView.onCreate(this, null)
        }
    }

    override fun onStart() {
        super.onStart()
        PageCode = "discovery_map"

    }


    /**
     * Tapping the title that is already open only hides the container; unconfirmed drafts are then
     * reloaded the next time a panel opens.
     */
    private fun initFilterView() {
        filterView = findViewById<View>(R.id.filter_view) as DiscoveryDestFilterView
        filterView?.setOnTitleClickListener { previousIndex, index ->
            if (previousIndex == index) {
                filterContainer?.visibility = View.GONE
            } else {
                filterContainer?.visibility = View.VISIBLE
                // 显示不同的筛选面板,poi主题，dest区域，other筛选
                for (pos in DiscoveryDestFilterView.INTEREST_INDEX..DiscoveryDestFilterView.TIME_INDEX) {
                    // 显示当前的，关闭其他
                    if (pos == index) {
                        panels[pos]?.visibility = View.VISIBLE
                    } else {
                        panels[pos]?.visibility = View.GONE
                    }
                }
                // Opening the topic panel drops unconfirmed picks and rebuilds the selection from
                // the ids in the current request.
                if (index == DiscoveryDestFilterView.INTEREST_INDEX) {
                    selectedTopics.clear()
                    val requestTopics = presenter?.requestModel?.selectedTopics
                    if (requestTopics != null) {
                        val selectedTopicIds = presenter?.requestModel?.selectedTopics!!.toMutableList()
                        topicAdapter.setSelectedIds(selectedTopicIds)
                        val temp = selectedTopicIds.map { id -> topicsById[id] }
                        this.selectedTopics.addAll(temp.filterNotNull())
                    } else {
                        selectedTopics.clear()
                        topicAdapter.setSelectedIds(mutableListOf())
                    }
                    topicAdapter.notifyDataSetChanged()
                } else if (index == DiscoveryDestFilterView.DEST_INDEX) {
                    val regions = presenter?.requestModel?.selectedRegions
                    if (regions != null && regions.isNotEmpty()) {
                        val id = regions[0]
                        regionAdapter.setSelectedId(id)
                    } else {
                        regionAdapter.setSelectedId(null)
                    }
                    regionAdapter.notifyDataSetChanged()
                } else if (index == DiscoveryDestFilterView.TIME_INDEX) {
                    // 恢复上次提交成功的筛选条件
                    selectedTravelDays = presenter?.requestModel?.travelDays ?: -1
                    // Days and weekend come from the request, with weekend true when absent; month
                    // and price come from the committed fields, since the last confirm.
                    selectedPriceIndex = committedPriceIndex
                    selectedMonthOffset = committedMonthOffset
                    includeWeekend = presenter?.requestModel?.includeWeekend ?: true
                    daysAdapter.setSelectedDay(selectedTravelDays)
                    monthAdapter.selectedIndex = selectedMonthOffset
                    // 恢复上次筛选选择的价格
                    priceAdapter.setSelectedPosition(selectedPriceIndex)
                    if (selectedPriceIndex != -1) {
                        // Restores the min/max of the restored price position, so confirming
                        // without touching the price resends the same range.
                        val priceModel = priceAdapter.priceRanges[selectedPriceIndex]
                        selectedMinPrice = priceModel?.min ?: -1
                        selectedMaxPrice = priceModel?.max ?: -1
                    }
                    updateWeekendToggle()
                    daysAdapter.notifyDataSetChanged()
                    monthAdapter.notifyDataSetChanged()
                    priceAdapter.notifyDataSetChanged()
                }
            }
            // The same tracking event is logged whether this tap opened a panel or closed one.
            val map = mutableMapOf<String, String>()
            if (index == DiscoveryDestFilterView.INTEREST_INDEX) {
                map["type"] = "poi"
            } else if (index == DiscoveryDestFilterView.DEST_INDEX) {
                map["type"] = "des"
            } else if (index == DiscoveryDestFilterView.TIME_INDEX) {
                map["type"] = "other"
            }
            // 选择的时候
            HomeTrackUtil.logAction("c_discovery_map_filter", map)
        }
    }

    private fun initFilterPanels() {
        filterContainer = findViewById<View>(R.id.filter_container) as LinearLayout
        regionPanel = filterContainer?.findViewById<View>(R.id.region_panel)
        topicPanel = filterContainer?.findViewById<View>(R.id.topic_panel)
        dateBudgetPanel = filterContainer?.findViewById<View>(R.id.date_budget_panel)
        // This order fixes the positions that initFilterView uses to index panels.
        panels.add(topicPanel)
        panels.add(regionPanel)
        panels.add(dateBudgetPanel)
        // 初始化主题
        topicRecycler = topicPanel?.findViewById<View>(R.id.topic_list) as RecyclerView
        topicRecycler?.layoutManager = GridLayoutManager(this, 5)
        topicRecycler?.adapter = topicAdapter
        // 每次选择主题都会回调当前选中的id
        topicAdapter.setSelectionListener { ids ->
            selectedTopics.clear()
            selectedTopics.addAll(ids.map { id -> topicsById[id] }.filterNotNull())
        }
        // 重置按钮
        topicPanel?.findViewById<View>(R.id.btn_reset)?.setOnClickListener {
            selectedTopics.clear()
            topicAdapter.setSelectedIds(mutableListOf())
            topicAdapter.notifyDataSetChanged()
            val paramMap = mutableMapOf("type" to "poi")
            HomeTrackUtil.logAction("c_discovery_map_filter_reset", paramMap)

        }
        // 确定按钮
        topicPanel?.findViewById<View>(R.id.btn_confirm)?.setOnClickListener {
            // The presenter call and the title run before closeFilterPanel, which clears
            // selectedTopics; doing them later would send an empty list. The title is the first
            // name, plus ".." when more are chosen, and is empty when none are.
            presenter?.onTopicsSelected(selectedTopics.map { it.id })
            // 更新顶部筛选
            val stringBuilder = StringBuilder()
            if (selectedTopics.isNotEmpty()) {
                stringBuilder.append(selectedTopics[0].name)
                if (selectedTopics.size > 1) {
                    stringBuilder.append("..")
                }
            }
            filterView?.setTitle(DiscoveryDestFilterView.INTEREST_INDEX, stringBuilder.toString())
            closeFilterPanel()
            val paramMap = mutableMapOf("type" to "poi")
            HomeTrackUtil.logAction("c_discovery_map_filter_certain", paramMap)
        }

        // 初始化区域的筛选项目
        regionRecycler = regionPanel?.findViewById<View>(R.id.region_list) as RecyclerView
        regionRecycler?.layoutManager = GridLayoutManager(this, 5)
        regionRecycler?.adapter = regionAdapter
        // 点击选中区域，触发请求，更新dest的值
        regionAdapter.setSelectionListener { id ->
            presenter?.onRegionSelected(id)
            // 更新顶部筛选
            filterView?.setTitle(DiscoveryDestFilterView.DEST_INDEX, (id?.let { regionsById[it]?.name }) ?: "")
            closeFilterPanel()
        }

        // 初始化日期和预算
        monthRecycler = dateBudgetPanel?.findViewById<View>(R.id.month_list) as RecyclerView
        monthRecycler?.layoutManager = GridLayoutManager(this, 5)
        monthRecycler?.adapter = monthAdapter
        // Month, day and price listeners only set drafts; nothing is sent until confirm.
        monthAdapter.setOnMonthSelectedListener { offset -> selectedMonthOffset = offset }

        daysRecycler = dateBudgetPanel?.findViewById<View>(R.id.days_list) as RecyclerView
        daysRecycler?.layoutManager = GridLayoutManager(this, 5)
        daysRecycler?.adapter = daysAdapter
        daysAdapter.setOnDaySelectedListener { day -> selectedTravelDays = day }

        weekendBox = dateBudgetPanel?.findViewById<View>(R.id.weekend_checkbox) as FrameLayout
        weekendRow = dateBudgetPanel?.findViewById<View>(R.id.weekend_row) as LinearLayout
        weekendCheckIcon = dateBudgetPanel?.findViewById<View>(R.id.weekend_check_icon) as ImageView
        // 点击切换周末和包含的图标样式
        weekendRow?.setOnClickListener { includeWeekend = !includeWeekend; updateWeekendToggle() }

        priceRecycler = dateBudgetPanel?.findViewById<View>(R.id.price_list) as RecyclerView
        priceRecycler?.layoutManager = GridLayoutManager(this, 5)
        priceRecycler?.adapter = priceAdapter
        priceAdapter.setSelectionListener { index, min, max ->
            selectedMaxPrice = max
            selectedMinPrice = min
            selectedPriceIndex = index
        }

        dateBudgetPanel?.findViewById<View>(R.id.btn_other_reset)?.setOnClickListener {
            // 重置筛选条件到默认值
            includeWeekend = true
            selectedMonthOffset = -1
            selectedPriceIndex = -1
            selectedTravelDays = -1
            selectedMaxPrice = -1
            selectedMinPrice = -1

            daysAdapter.setSelectedDay(selectedTravelDays)   // 清空天数选择
            monthAdapter.selectedIndex = selectedMonthOffset  // 清空月份选择
            priceAdapter.setSelectedPosition(selectedPriceIndex)   // 清空价格选择

            updateWeekendToggle()
            daysAdapter.notifyDataSetChanged()
            monthAdapter.notifyDataSetChanged()
            priceAdapter.notifyDataSetChanged()
            // 重置点击
            val paramMap = mutableMapOf("type" to "other")
            HomeTrackUtil.logAction("c_discovery_map_filter_reset", paramMap)
        }
        // Confirm stores the month and price as committed so the panel can restore them later.
        dateBudgetPanel?.findViewById<View>(R.id.btn_other_confirm)?.setOnClickListener {
            // 保存选择的筛选条件
            committedMonthOffset = selectedMonthOffset
            committedPriceIndex = selectedPriceIndex
            // 更新顶部筛选
            val stringBuilder = StringBuilder()
            // The title shows only the first filter that is set, in the order month, days, price,
            // and adds ".." for each further one. For example, no month with 3 days and a price
            // gives "3天..", and nothing set gives an empty title.
            if (committedMonthOffset != -1) {
                // 月份不为ALL
                stringBuilder.append(formatMonthLabel(committedMonthOffset) ?: "")
            }
            if (selectedTravelDays != -1) {
                if (stringBuilder.isEmpty()) {
                    // 第一个条件显示"X天"
                    stringBuilder.append("${selectedTravelDays}天")
                } else {
                    stringBuilder.append("..")
                }
            }
            if (committedPriceIndex != -1) {
                if (stringBuilder.isEmpty()) {
                    // 第一个条件显示价格区间
                    stringBuilder.append(
                        PriceFilterAdapter.formatRange(
                            selectedMaxPrice,
                            selectedMinPrice
                        )
                    )
                } else {
                    stringBuilder.append("..")
                }
            }
            val value = stringBuilder.toString()
            filterView?.setTitle(DiscoveryDestFilterView.TIME_INDEX, value)
            // 日期/预算 -> 其它筛选
            presenter?.onDateAndBudgetChanged(
                selectedMonthOffset,
                selectedTravelDays,
                includeWeekend,
                selectedMinPrice,
                selectedMaxPrice
            )
            closeFilterPanel()
            val paramMap = mutableMapOf("type" to "other")
            HomeTrackUtil.logAction("c_discovery_map_filter_certain", paramMap)
        }
        filterContainer?.findViewById<View>(R.id.view_mask)?.setOnClickListener { closeFilterPanel() }
    }

    private fun updateWeekendToggle() {
        if (includeWeekend) {
            weekendBox?.setBackgroundResource(R.drawable.bg_weekend_checkbox_checked)
            weekendCheckIcon?.visibility = View.VISIBLE
        } else {
            weekendBox?.setBackgroundResource(R.drawable.bg_weekend_checkbox)
            weekendCheckIcon?.visibility = View.GONE
        }
    }

    /**
     * includeWeekend and the committed fields are left alone; they are reloaded when the panel
     * opens.
     */
    private fun resetFilterValues() {
        selectedTravelDays = -1
        selectedMaxPrice = -1
        selectedMinPrice = -1
        selectedMonthOffset = -1
        selectedPriceIndex = -1
    }

    /**
     * Formats the month that lies offset months from the current one, so offset 0 is this month.
     * -1 means no month filter and yields null.
     */
    private fun formatMonthLabel(offset: Int): String? {
        if (offset == -1) return null
        val sdf = SimpleDateFormat("M月")
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, offset)
        return sdf.format(cal.time)
    }

    /**
     * Used by the confirm buttons, the region tap, the mask and back. It closes the title state
     * and the container and drops every draft.
     */
    private fun closeFilterPanel() {
        filterView?.resetFilter()
        filterContainer?.visibility = View.GONE
        selectedTopics.clear()
        resetFilterValues()
    }

    private fun initRecommendList() {
        recommendRecycler = findViewById<View>(R.id.recommend_recycler) as RecyclerView
        recommendRecycler?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendAdapter.setItems(recommendDests)
        // Picking a recommendation clears the committed month and price, so the next opening of
        // the date/budget panel shows none.
        recommendAdapter.setOnItemClickListener { dest ->
            // 点击推荐列表的时候
            presenter?.onRecommendDestSelected(dest)
            // 重置日期和价格
            committedPriceIndex = -1
            committedMonthOffset = -1
            // 居中滚动
            val selectedPosition = recommendAdapter.selectedPosition
            if (selectedPosition >= 0) {
                recommendRecycler?.smoothScrollToPosition(selectedPosition)
            }
        }
        recommendRecycler?.adapter = recommendAdapter
    }

    /**
     * Hides the search-area button that a map gesture shows.
     */
    override fun resetMapView() {
        searchAreaButton?.visibility = View.GONE
    }

    override fun resetFilter(type: Int) {
        filterView?.setTitle(type, "")
    }

    /**
     * Redraws the whole row so the old and new selection both update, then jumps without
     * animation.
     */
    override fun selectRecommendIndex(index: Int) {
        recommendAdapter.selectedPosition = index
        recommendAdapter.notifyDataSetChanged()
        recommendRecycler?.scrollToPosition(index)
    }

    private fun initDragView() {
        dragView = findViewById<View>(R.id.dragView) as DiscoveryDestDragView
        // 拖拽的点击
        dragView?.setOnHighLightListener {
            if (it < markers.size) {
                val marker = markers[it]
                // 高亮图标
                highlightMarker(marker)
                // 居中点
                setMapCenter(marker.position, true)
            }
        }
    }

    private fun isFilterPanelShowing(): Boolean {
        return filterContainer?.visibility == View.VISIBLE
    }

    /**
     * Back first closes an open filter panel and leaves the page only when none is open.
     */
    override fun onBackPressed() {
        if (isFilterPanelShowing()) {
            closeFilterPanel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Matches onBackPressed for key events, so either path closes the panel first.
        val handled = if (KeyEvent.KEYCODE_BACK == keyCode && isFilterPanelShowing()) {
            closeFilterPanel()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
        return handled
    }
}
