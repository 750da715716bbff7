/*
 * Runs a discovery page made of six card views inside a NestedScrollView, with a loading layout
 * that covers them while data loads. onCreateView finds the views, creates a DiscoveryPresenter
 * bound to this fragment and starts the first load. The public show*, showLoading, loadingError
 * and cancelLoading methods are how the page is filled and how loading state changes. One scroll
 * listener logs a single exposure trace per card once the card's bottom edge is on screen, drives
 * the sticky behaviour of the tribe card and pauses or resumes the destination map animation.
 * Showing the fragment again after more than five minutes triggers a reload.
 */
package ctrip.android.publicproduct.home.view.subview.discovery.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import ctrip.android.publicproduct.R
import ctrip.android.basebusiness.sotp.models.ResponseModel
import ctrip.android.basebusiness.utils.ResoucesUtils
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.home.view.discoveryguide.DiscoveryGuideManager
import ctrip.android.publicproduct.home.view.model.DiscoveryDestRank
import ctrip.android.publicproduct.home.view.model.DiscoveryHotPlaying
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest
import ctrip.android.publicproduct.home.view.model.DiscoverySpecialSaleItemType
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel
import ctrip.android.publicproduct.home.view.subview.HomeDesMemberRightsView
import ctrip.android.publicproduct.home.view.subview.HomeFindBuView
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestActivity
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil
import ctrip.android.view.h5.CtripH5Manager
import ctrip.base.component.CtripServiceFragment
import ctrip.base.ui.loadinglayout.CtripLoadingLayout
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.LogUtil

class HomeDiscoveryFragment : CtripServiceFragment() {

    private var travelTopView: HomeDiscoveryTravelTopView? = null // 去哪玩
    private var saleDestView: HomeDiscoverySaleDestView? = null // 特惠推荐
    private var mapView: HomeDiscoveryMapView? = null // 推荐目的地
    private var otherPlayView: HomeDiscoveryOtherPlayView? = null // 大家都在玩什么
    private var memberRightsView: HomeDesMemberRightsView? = null // 会员权益
    private var findBuView: HomeFindBuView? = null // 发现部落

    private var loadInLayout:CtripLoadingLayout? = null
    private var screenWidth: Int? = null
    /**
     * Set by the map's page-scroll callback, then read when the map is clicked, both for the
     * intent's "index" extra and for the click trace id.
     */
    private var currentPageIndex: Int = 0
    private val logTag = "HomeDiscoveryFragment"
    private var presenter: DiscoveryPresenter? = null
    /**
     * Stamped when the view is created and whenever onHiddenChanged starts a reload; onResume does
     * not update it.
     */
    private var lastResumeTime: Long = 0 // 上次刷新的时间戳
    /**
     * 5 * 60 * 1000 = 300000 ms, held as an Int and compared against a Long difference.
     */
    private val refreshIntervalMs = 5 * 60 * 1000 // 距离上次刷新时间过去5分钟了,再可见刷新一次
    private val errorModel: ResponseModel = ResponseModel()//初始化一个异常模型
    private var statusBarHeight = 0
    /**
     * Keyed by map page index. Entries are only ever set to true, so each page's exposure trace
     * fires at most once for this fragment instance.
     */
    private val markedPages = mutableMapOf<Int, Boolean>() // 记录每个页面是否已经打点

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.home_discovery_layout, container, false)
        screenWidth = DeviceUtil.getScreenWidth()
        statusBarHeight = FoldScreenHelper.getStatusBarHeightFor(context)
        loadInLayout = view?.findViewById(R.id.discovery_loading_layout) as CtripLoadingLayout

        memberRightsView = view.findViewById(R.id.id_member_rights) as HomeDesMemberRightsView
        saleDestView = view.findViewById(R.id.id_sale_dest) as HomeDiscoverySaleDestView

        //增加发现部落的吸顶滑动效果
        findBuView = view.findViewById(R.id.findBuView) as HomeFindBuView
        val scrollView= view.findViewById(R.id.discovery_scroll_view) as NestedScrollView
        // The tribe card needs the scroll view itself so it can run its sticky tab effect.
        findBuView?.setScrollView(scrollView) //发现部落的滑动View 传过去

        // The listener reads the card fields on every scroll change, so the init calls below must
        // assign them before the user can scroll.
        scrollView.setOnScrollChangeListener(ScrollChangeAdapter(scrollListener)) //滑动监听
        initMapView(view)
        initTravelTopView(view)
        initOtherPlayView(view)

        //初始化一个出错模型
        errorModel.errorCode = 10001

        presenter = DiscoveryPresenter(this)
        // The load starts after every card is bound, so the show* methods already have views to
        // fill.
        presenter?.loadDiscovery()
        lastResumeTime = System.currentTimeMillis()
        activity?.let {
            DiscoveryGuideManager.getInstance(it).setGuideVisible(true)
        }
        return view
    }

    /**
     * Runs on show and hide transactions, not on lifecycle resume. The guide follows visibility.
     * Example: shown again 360000 ms after the last stamp, 360000 > 300000, so it reloads and
     * restamps. At 240000 ms nothing happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        activity?.let {
            DiscoveryGuideManager.getInstance(it).setGuideVisible(!hidden)
        }
        if (!hidden) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastResumeTime > refreshIntervalMs) {
                lastResumeTime = currentTime
                // 超过
                presenter?.loadDiscovery()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        PageCode = "discovery_inspiration"
    }

    /**
     * Hides all six cards; each card comes back only when its show* method sets it VISIBLE.
     */
    fun showLoading() {
        travelTopView?.visibility = View.GONE
        saleDestView?.visibility = View.GONE
        mapView?.visibility = View.GONE
        otherPlayView?.visibility = View.GONE
        memberRightsView?.visibility = View.GONE
        findBuView?.visibility = View.GONE

        loadInLayout?.showProcess()
    }

    /**
     * Swaps the spinner for the error view and makes the retry click start a fresh load.
     */
    fun loadingError() {
        loadInLayout?.removeProcess()
        loadInLayout?.setRefreashClickListener(View.OnClickListener {
            presenter?.loadDiscovery()
        })
        loadInLayout?.showErrorInfo(errorModel)
        loadInLayout?.showError()
    }

    private fun initOtherPlayView(view: View) {
        otherPlayView = view.findViewById(R.id.other_play_card_view) as HomeDiscoveryOtherPlayView
        otherPlayView?.setScreenWidth(screenWidth)
    }

    private fun initTravelTopView(view: View) {
        travelTopView = view.findViewById(R.id.travel_view) as HomeDiscoveryTravelTopView
        travelTopView?.setScreenWidth(screenWidth)
    }

    /**
     * Each card's bottom in window coordinates is location[1] + measuredHeight. Example: top 1500,
     * height 400, screen 2000 gives 1900 < 2000, so the card counts as fully shown. The mark flags
     * keep each exposure trace to one.
     */
    private val scrollListener: (NestedScrollView?, Int, Int, Int, Int) -> Unit =
        { nestedView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // 会员频道
            memberRightsView?.apply {
                if (visibility != View.GONE && !isMarkLogged()) {
                    val location = IntArray(2)
                    this.getLocationInWindow(location)
                    if ((location[1] + measuredHeight) < FoldScreenHelper.getScreenHeight()) {//切图后可见出现
                        setMarkLogged()
                        HomeTrackUtil.logTrace("o_discovery_inspiration_members", mutableMapOf())
                    }
                }
            }

            // 发现部落
            findBuView?.apply {
                if (visibility != View.GONE) {
                    val location = IntArray(2)
                    this.getLocationInWindow(location)
                    val y = location[1]
                    val bottom = y + this.measuredHeight
                    if (!isMarkLogged() && bottom < FoldScreenHelper.getScreenHeight()) {//切图后可见出现
                        setMarkLogged()
                        HomeTrackUtil.logTrace("o_discovery_inspiration_albumlist", mutableMapOf())
                    }

                    // When the card's bottom rises above the status bar plus 100dp (80px + 300px =
                    // 380px at density 3), the sticky tab is restored. Otherwise the scroll is
                    // forwarded so the card can handle its own sticking.
                    if (bottom < statusBarHeight + ResoucesUtils.getPixelFromDip(this@HomeDiscoveryFragment.context, 100f)) { //吸顶背景色然后恢复
                        this.restoreTabView()
                    } else {
                        findBuView?.onScrollChange(nestedView, scrollX, scrollY, oldScrollX, oldScrollY) //滑动监听
                    }
                }
            }

            // 大家都在玩什么
            otherPlayView?.apply {
                if (visibility != View.GONE && !isMarkLogged) {
                    val location = IntArray(2)
                    this.getLocationInWindow(location)
                    if ((location[1] + measuredHeight) < FoldScreenHelper.getScreenHeight()) {//切图后可见出现
                        // The view's own logTrace is expected to set isMarkLogged; the guard above
                        // relies on that flag.
                        this.logTrace()
                    }
                }
            }

            // 特惠推荐
            saleDestView?.apply {
                if (visibility != View.GONE && !isMarkLogged) {
                    val location = IntArray(2)
                    this.getLocationInWindow(location)
                    if ((location[1] + measuredHeight) < FoldScreenHelper.getScreenHeight()) {//切图后可见出现
                        logTrace()
                    }
                }
            }


            // 目的地 滑出屏幕上方暂停动画 重新可见恢复动画
            mapView?.apply {
                if (visibility != View.GONE) {
                    val location = IntArray(2)
                    this.getLocationInWindow(location)
                    // A negative bottom means the map has scrolled fully above the window. The
                    // isAutoAnim checks stop pause and resume from being called again on every
                    // scroll event.
                    if ((location[1] + measuredHeight) < 0) {
                        if (isAutoAnim()) {
                            pauseAnim()
                        }
                    } else {
                        if (!isAutoAnim()) {
                            resumeAnim()
                        }
                    }
                }
            }
        }

    private fun initMapView(view: View) {
        mapView = view.findViewById(R.id.id_dest) as HomeDiscoveryMapView
        // startActivity runs before the tracking block, so an exception in getRecId is swallowed
        // and never blocks navigation. The destination list is copied into an ArrayList because
        // the parcelable extra needs one.
        mapView?.setClickListener {
            LogUtil.e(logTag, "on click")
            val intent = Intent(context, DiscoveryDestActivity::class.java)
            val recRest = mapView?.dests?.toList() ?: emptyList()
            intent.putParcelableArrayListExtra(
                "recRest",
                ArrayList(recRest)
            ) // 推荐目的地
            intent.putExtra("index", currentPageIndex) // 当前页下标index

            startActivity(intent)

            try {
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["id"] = mapView!!.getRecId(currentPageIndex)
                HomeTrackUtil.logAction("c_discovery_inspiration_des", map)
            } catch (e: Exception) {
            }
        }
        // The lambda parameter shadows the field, so `this.` is needed to store it.
        mapView?.setOnPageScrollListener { currentPageIndex ->
            this.currentPageIndex = currentPageIndex

            // 原来没有打过点才能打 然后切换页面
            if (markedPages[currentPageIndex] != true && isResumed) {
                val location = IntArray(2)
                mapView!!.getLocationInWindow(location)
                if (location[1] >= 0) {//切图后可见出现才打点
                    try {
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["id"] = mapView!!.getRecId(currentPageIndex)
                        HomeTrackUtil.logTrace("o_discovery_inspiration_des", map)
                    } catch (e: java.lang.Exception) {
                    }

                    // 标记该页已打点
                    markedPages[currentPageIndex] = true
                }
            }
        }
    }

    /**
     * 设置去哪玩数据
     */
    fun showTravelTop(list: List<DiscoveryDestRank>) {
        // An empty list leaves the card as it was, which after showLoading means hidden.
        if (list.isNotEmpty()) {
            travelTopView?.visibility = View.VISIBLE
            travelTopView?.setData(list)
        }
    }

    /**
     * 设置特惠推荐数据
     */
    fun showSaleDest(list: List<DiscoverySpecialSaleItemType>) {
        if (list.isNotEmpty()) {
            saleDestView?.setData(list)
        }
    }


    /**
     * 设置大家都在玩什么数据
     */
    fun showOtherPlay(list: List<DiscoveryHotPlaying>) {
        if (list.isNotEmpty()) {
            otherPlayView?.visibility = View.VISIBLE
            otherPlayView?.setData(list)
        }
    }

    /**
     * 设置推荐目的地
     */
    fun showMapView(dests: List<DiscoveryRecommendDest>) {
        if (dests.isNotEmpty()) {
            mapView?.visibility = View.VISIBLE
            mapView?.setData(dests)
        }
    }

    /**
     * 设置会员权益
     */
    fun showUserRightsView(userRights: List<HomeDesUserRightsModel>) {
        // Only the first rights model is used. The card is hidden when the list or its product
        // list is empty.
        if (memberRightsView != null) {
            if (userRights.isEmpty()) {
                memberRightsView?.visibility = View.GONE
            } else {
                var rights = userRights[0]
                if (rights.homeDisProductModels.size < 1) {
                    memberRightsView?.visibility = View.GONE
                } else {
                    memberRightsView?.visibility = View.VISIBLE
                    memberRightsView?.setData(rights)
                    // Each call replaces the click listener, which opens the URL of the latest
                    // rights model.
                    memberRightsView?.setOnClickListener {
                        HomeTrackUtil.logTrace("c_discovery_inspiration_members")
                        CtripH5Manager.openUrl(context, rights.url, null)
                    }
                }
            }
        }
    }

    /**
     * 设置发现部落数据
     */
    fun showBuView(hottestDiscoveries: List<HomeDisHottestDiscoveryModel>, cityId: Int) {
        // Made visible even when the list is empty; the view's setData decides what to draw.
        findBuView?.visibility = View.VISIBLE
        findBuView?.setData(hottestDiscoveries, cityId)
    }

    fun cancelLoading() {
        // Returns early once the fragment is detached, so nothing touches views after leaving the
        // activity. The map animation starts only after loading finishes.
        if (activity == null) return
        loadInLayout?.removeProcess()
        mapView?.startAnim()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a visible map, while onPause pauses without checking.
        if (mapView?.visibility == View.VISIBLE) {
            mapView?.resumeAnim()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.pauseAnim()
    }

}
