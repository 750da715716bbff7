/*
 * Shows a landing page for one home top tab. It reads a tab list, a start index and search hint
 * words from the launching Intent, then draws the chosen tab's background image and flow content.
 * onCreate sets the layout and then runs initViews before initTabs, so every view and the tab
 * click listener exist before the first render. renderTopTab is the shared path for the first tab
 * and for later tab clicks, while a tab whose urlType is JUMP opens its url instead. onResume and
 * onPause start and stop the scrolling search hint.
 */
package ctrip.android.publicproduct.home.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.publicproduct.R
import ctrip.android.publicproduct.common.CommonImageLoader
import ctrip.android.publicproduct.common.helper.FoldScreenHelper
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView
import ctrip.android.publicproduct.flowview.view.FlowView
import ctrip.android.publicproduct.home.HomeNavigator
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType
import ctrip.android.publicproduct.home.view.subview.HomeTopTabLayoutC
import ctrip.business.home.HomeABManager
import ctrip.business.messagecenter.messageview.CtripMessageBox
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.StringUtil

/**
 * 首页顶部栏目流式模板落地页
 */
class HomeTopTabFlowActivity : CtripBaseActivity() {

    /**
     * Intent extra keys: PARAM_TOP_TABS holds a parcelable ArrayList of HomeTopTabModel and
     * PARAM_SEARCH_KEY a string ArrayList of hint words.
     */
    companion object {
        /** 跳转 Intent Key 跳转那个栏目的index */
        const val PARAM_TOP_TAB_INDEX = "PARAM_TOP_TAB_INDEX"
        const val PARAM_TOP_TABS = "PARAM_TOP_TABS"
        const val PARAM_SEARCH_KEY = "PARAM_SEARCH_KEY"
    }

    /**
     * Assigned by findViewById in initViews and initTabs; the lifecycle methods reach them through
     * null checks or safe calls.
     */
    private var searchHintView: VerticalScrollTextView? = null
    private var messageBox: CtripMessageBox? = null
    private var backgroundImage: ImageView? = null
    private var flowView: ctrip.android.publicproduct.flowview.view.FlowView? = null
    private var topTabLayout: HomeTopTabLayoutC? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PageCode = "home"
        // Lets the window draw under the status bar; initViews sizes the spacer view under the
        // same condition.
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this)
        }
        // Must precede initViews and initTabs, which look up views in this layout.
        setContentView(R.layout.activity_home_top_tab_flow)
        initViews()
        initTabs()
    }

    /** 初始化view */
    private fun initViews() {
        val homeBack = findViewById<View>(R.id.home_back)
        homeBack.visibility = View.VISIBLE
        homeBack.setOnClickListener { finish() }


        val homeStatusBarView = findViewById<View>(R.id.home_view_status_bar)
        // The placeholder gets the status bar height only when the window draws under the bar, so
        // content starts below it.
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            val homeStatusBarParams = homeStatusBarView.layoutParams
            homeStatusBarParams.height = FoldScreenHelper.getStatusBarHeight()
            homeStatusBarView.layoutParams = homeStatusBarParams
        }
        //搜索框的相关逻辑
        searchHintView = findViewById<VerticalScrollTextView>(R.id.home_search_hint)
        // A missing extra passes null to setData.
        val searchKeyList: ArrayList<String>? = intent?.getStringArrayListExtra(PARAM_SEARCH_KEY)
        searchHintView?.setData(searchKeyList)
        //搜索框的mask也可以跳到tab搜索框
        findViewById<View>(R.id.home_search_mask).setOnClickListener { HomeNavigator.openSearchMap(this) }
        val icSearch = findViewById<View>(R.id.home_btn_search)
        //消息icon的相关逻辑
        val searchLayoutParams: LinearLayout.LayoutParams = icSearch.layoutParams as LinearLayout.LayoutParams
        messageBox = findViewById<CtripMessageBox>(R.id.home_hp_message)
        //和ab有关
        if (HomeABManager.isShowMessageTab()) {
            messageBox?.setVisibility(View.GONE)
            val rightMarginPx = DeviceInfoUtil.getPixelFromDip(12f)
            searchLayoutParams.rightMargin = rightMarginPx
        } else {
            messageBox?.initBox(this, CtripMessageBox.MessageBoxType.Normal, "BizTech", null, null)
        }
        // The params are assigned back so the margin change is applied.
        icSearch.layoutParams = searchLayoutParams
        icSearch.setOnClickListener { HomeNavigator.openSearchActivity(this, searchHintView)}
        //顶部背景图
        backgroundImage = findViewById<ImageView>(R.id.home_topView_bg_Image)
    }

    private fun initTabs() {
        flowView = findViewById<FlowView>(R.id.home_act_flow_home_fragment_tabs)
        topTabLayout = findViewById<HomeTopTabLayoutC?>(R.id.home_top_tab_layout_fragment)

        // JUMP tabs navigate away without changing the selection; other tabs move the selection
        // and re-render this page.
        topTabLayout?.onItemClickListener = { itemModel, index ->
            if (itemModel.urlType == HomeTopTabUrlType.JUMP) {
                HomeNavigator.openUrlThrottled(this, itemModel.url)
            } else {
                topTabLayout?.setSelectedIndex(index)
                renderTopTab(itemModel)
            }
        }

        //在 initTabs() 内解析 intent
        val index = intent?.getIntExtra(PARAM_TOP_TAB_INDEX, 0) ?: 0
        val data = intent?.getParcelableArrayListExtra<HomeTopTabModel>(PARAM_TOP_TABS)
        // With no tab list the page keeps its default views; an index past the end closes it, e.g.
        // index 3 with 3 tabs.
        if (data == null) return
        if (index >= data.size) {
            finish()
            return
        }

        // The list is set before the selection so setSelectedIndex refers to these tabs.
        topTabLayout?.setData(data, false)
        topTabLayout?.setSelectedIndex(index)
        val topTabModel = data[index]
        renderTopTab(topTabModel)
    }

    /**
     * 更新页面样式
     */
    private fun renderTopTab(topTabState: HomeTopTabModel) {
        //设置背景图
        if (StringUtil.isEmpty(topTabState.background?.image)) {
            backgroundImage?.setImageResource(R.drawable.home_topview_bg)
        } else {
            backgroundImage?.apply {
                val unroundedOptions = ImageOptionsUtil.createDefaultUnroundedOptions()
                // Otherwise the image url is loaded into the ImageView with default unrounded
                // options.
                CommonImageLoader.displayImageWithListener(topTabState.background?.image!!, this, unroundedOptions)
            }
        }
        //设置flow流
        flowView?.setData(this, topTabState)
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the hint scrolling, refreshes the message count and logs tab ad
        // shows again.
        if (searchHintView != null) {
            searchHintView!!.start()
        }
        messageBox?.refresh()
        topTabLayout?.logAdShow()
    }

    override fun onPause() {
        super.onPause()
        // Stops the scrolling that onResume started.
        if (searchHintView != null) {
            searchHintView!!.stop()
        }
    }

    override fun finish() {
        super.finish()
        //退出时不使用转场动画
        overridePendingTransition(0, 0)
    }

}
