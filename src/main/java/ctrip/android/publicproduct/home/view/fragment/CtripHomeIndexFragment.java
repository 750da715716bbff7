package ctrip.android.publicproduct.home.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.ui.vacantstate.CtripVacantStateView;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.bus.Bus;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.publicproduct.common.helper.CollectionUtil;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView;
import ctrip.android.publicproduct.flowview.view.FlowView;
import ctrip.android.publicproduct.home.HomeIndexController;
import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.ad.HomeBannerFactory;
import ctrip.android.publicproduct.home.ad.HomeBannerManager;
import ctrip.android.publicproduct.home.ad.HomeSizeUtil;
import ctrip.android.publicproduct.home.config.HomeConfigManager;
import ctrip.android.publicproduct.home.config.HomeTabBarConfigManager;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader;
import ctrip.android.publicproduct.home.imagedownloader.ThemeGridConfigModel;
import ctrip.android.publicproduct.home.imagedownloader.ThemeLocalConfigModel;
import ctrip.android.publicproduct.home.imagedownloader.ThemeSubGridConfigModel;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.CtripHomeReBounceLayout;
import ctrip.android.publicproduct.home.view.HomeTopTabFlowActivity;
import ctrip.android.publicproduct.home.view.grid.HomeGridBase;
import ctrip.android.publicproduct.home.view.grid.HomeGridFactory;
import ctrip.android.publicproduct.home.view.homelayout.BaseHomeLayout;
import ctrip.android.publicproduct.home.view.homelayout.HomeLayoutFactory;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeLocalWeatherModel;
import ctrip.android.publicproduct.home.view.subview.HomeHotSearchView;
import ctrip.android.publicproduct.home.view.subview.HomeLocalGridView;
import ctrip.android.publicproduct.home.view.subview.HomeSceneryOrderTipsView;
import ctrip.android.publicproduct.home.view.subview.turner.PageTurnerView;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.PrefsHelper;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.android.publicproduct.secondhome.flowview.FlowItemDecoration;
import ctrip.android.publicproduct.secondhome.flowview.FlowStaggeredGridLayoutManager;
import ctrip.android.publicproduct.secondhome.flowview.HomeSecondFlowRecycleView;
import ctrip.android.publicproduct.secondhome.flowview.LoadMoreScrollListener;
import ctrip.android.publicproduct.secondhome.flowview.adapter.FlowItemAdapter;
import ctrip.android.publicproduct.secondhome.flowview.adapter.FlowItemViewHolder2;
import ctrip.android.publicproduct.secondhome.flowview.adapter.SecondHomeFlowAdapter;
import ctrip.android.publicproduct.secondhome.flowview.filter.DensityUtils;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.flowview.data.CTFlowViewFastFiltersModel;
import ctrip.base.ui.flowview.data.CTFlowViewFilterTabModel;
import ctrip.base.ui.flowview.data.CTFlowViewTagModel;
import ctrip.base.ui.flowview.data.CTFlowViewTopicTab;
import ctrip.base.ui.flowview.view.CTFlowViewFastFilterItemDecoration;
import ctrip.base.ui.flowview.view.adapter.CTFlowViewFastFilterAdapter;
import ctrip.base.ui.flowview.view.widget.CTFlowViewFilterContentLayout;
import ctrip.base.ui.flowview.view.widget.CTFlowViewFilterTabLayout;
import ctrip.base.ui.flowview.view.widget.CTFlowViewTabItem;
import ctrip.base.ui.flowview.view.widget.CTFlowViewTopicTabLayout;
import ctrip.business.advs.CtripSplashAdsManager;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.home.HomeABManager;
import ctrip.business.job.CTCollectDeviceSensorJob;
import ctrip.business.job.CTJobManager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.messagecenter.CtripMessageCenterManager;
import ctrip.business.messagecenter.GetNewMsgCount;
import ctrip.business.messagecenter.messageview.CtripMessageBox;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.asynctask.CtripTaskLoader;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own loader callbacks, although the loader it creates returns null and is only
 * forced when the screen size reads as zero. It opts out of UI watching through the two config
 * methods that return false, and it implements the refresh listener with an empty onRefresh.
 */
public class CtripHomeIndexFragment extends CtripServiceFragment implements LoaderManager.LoaderCallbacks<Object>, CTUIWatchFragmentConfig, CtripHomeReBounceLayout.RefreshListener {
    /**
     * The two feed block titles; getFlowTitle picks one depending on HomeIndexUtil.isBeforeTrip,
     * and the choice is stored in current_flow_title and sent as "blocktitle" in feed logs.
     */
    public static final String FLOW_TITLE_1 = "\u5f53\u5730\u70ed\u95e8";
    public static final String FLOW_TITLE_2 = "\u5f53\u5b63\u70ed\u95e8";
    /**
     * Set on every onResume and read in onPageLeave to log the first stay duration; a value of 0
     * means the page has not been shown yet, and the metric is skipped in that case.
     */
    public static long timePointShowHomepage = 0;
    /**
     * Static, so it is shared by every instance; initBCFlowRecycler overwrites it each time a feed
     * is built, and tab-click and empty-filter logging read it.
     */
    public static String current_flow_title = FLOW_TITLE_1;
    private BaseHomeLayout mLayoutHelper;
    private HomeHotSearchView mHotSearchView;
    private RecyclerView.ItemDecoration mFlowItemDecoration;
    private FlowStaggeredGridLayoutManager mFlowLayoutManager;
    private View mSceneryWeatherView;
    private ImageView mSceneryWeatherIcon;
    private TextView mSceneryWeatherText;
    /**
     * Stays true until the first onPageLeave, which logs the stay metric and clears it; while
     * true, each onResume schedules requestHomeData, so under a normal lifecycle the startup
     * requests run on the first resume only.
     */
    private boolean mFirstShow = true;
    /**
     * Scroll distance in pixels (20dp, set in onCreateView) over which setSearchLayout fades the
     * top backgrounds from transparent to opaque.
     */
    private float mScrollThreshold;
    public CtripHomeReBounceLayout mScrollView;
    /**
     * True while the feed tab header is pinned, meaning flowHeaderTitle has been moved out of
     * mFlowTitleContainer into the flow list layout; it also decides whether filter rows are
     * visible and whether their height is added.
     */
    private boolean mCopyFlowTitleShown = false;
    /**
     * Mirrors whether the host activity's scroll-to-top button was last told to show, so
     * showScrollToTopButton is only called on a change.
     */
    private boolean mScrollToTopShown = false;
    /**
     * Set false in onResume and true in onPause; isShowingHomeIndex combines it with isHidden so
     * delayed runnables can tell whether the page is still in front.
     */
    private boolean mPaused = false;
    /**
     * Time of the last order-tips display; showOrderTipsView uses it to keep consecutive displays
     * at least 500 ms apart, and 0 means none has been shown yet.
     */
    private long mLastOrderTipsTime = 0;
    private HomeBannerManager mBannerManager;
    private HomeGridBase mHomeGridModule;
    /**
     * Both drawables get their alpha from setSearchLayout; the transparent-variant drawable fades
     * on every scroll, while the other is only touched when a transparent status bar is supported.
     */
    private Drawable mTopBgDrawable;
    private Drawable mTopBgDrawableTransparent;
    private View mSearchBarView;
    private CtripMessageBox mMessageBox;
    private VerticalScrollTextView mSearchScrollText;
    private FrameLayout mBannerContainer;
    private CTFlowViewFilterTabLayout mFilterTabLayout;
    private CTFlowViewFilterContentLayout mFilterContentLayout;
    private RecyclerView mFastFilterRecycler;
    private FrameLayout mFastFilterContainer;
    private LinearLayout mFlowTitleContainer;

    /**
     * Kept as a field so onDestroy can remove it with ThreadUtils.removeCallback when the post
     * from requestHomeData has not run yet.
     */
    private Runnable mPreloadCrnTask = new Runnable() {
        @Override
        public void run() {
            CRNInstanceManager.preLoadCRNCommon();
        }
    };

    /**
     * Adapter for the fast-filter tag row; it is replaced in setupFastFilters and set to null by
     * clearFilterState.
     */
    private CTFlowViewFastFilterAdapter mFastFilterAdapter = null;
    /**
     * True once a fast-filter adapter is installed; setupFastFilters does nothing while it is set,
     * and only clearFilterState or a new initBCFlowRecycler clears it.
     */
    private boolean mFastFilterShown = false;
    /**
     * True after the user confirms a choice in the filter content panel; setupTabFilter refuses to
     * rebuild the tab filter row while it is set, and an empty result then shows the
     * filter-specific empty view.
     */
    private boolean mTabFilterSelected = false;
    /**
     * True after a fast-filter tag click; together with mTabFilterSelected it picks the
     * filter-specific empty view over the plain one when a reload returns no items.
     */
    private boolean mFastFilterTagSelected = false;
    /**
     * True while the filter content panel is open; when the tab header unpins, onShowTabChanged
     * closes the panel if this flag is set.
     */
    private boolean mFilterLayoutShown = false;
    /**
     * True while a tab filter row is set up; setFlowTabOnTop uses it, together with
     * mFastFilterShown, to add the filter row height when pinning.
     */
    private boolean mTabFilterShown = false;
    /**
     * The fast-filter RecyclerView is reused across feeds, so the item decoration is added once
     * only; adding it again would stack the spacing.
     */
    private boolean mFastFilterDecorationAdded = false;
    /**
     * Number of feed topic tabs; with 1 the tab header is hidden and setFlowTabOnTop returns
     * without changing anything.
     */
    private int mTabCount = 1;
    /**
     * Mirrors the last onHiddenChanged value; onEvent reads it to skip in-app message
     * notifications while the home page is hidden.
     */
    private boolean mHidden;
    /**
     * The same map is handed to every createLayout call, both in onCreateView and when a fold
     * screen rebuilds the layout, so both layouts share one cache.
     */
    private Map<String, View> mViewCache = new HashMap<>();

    /**
     * One listener for all entrances: the grid's page turners, the search bar and the scan button.
     * It dispatches on the clicked view's id; some ids call a HomeNavigator method directly, and
     * the others go through openEntrance with a fallback URL and a log tag.
     */
    private View.OnClickListener mEntranceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap inside the double-click window is dropped before any navigation or
            // logging happens.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            int viewId = v.getId();
            if (viewId == 554107927) {
                HomeNavigator.openHotelSearch(getActivity(), mHomeIndex, viewId);
            } else if (viewId == 554107930) {
                HomeNavigator.openFlightInquire(getActivity(), mHomeIndex, viewId);
            } else if (viewId == 554107931) {
                HomeNavigator.openTrainInquire(getActivity(), mHomeIndex, viewId);
            } else if (viewId == 554107933) {
                openEntrance(mHomeIndex, viewId, "/rn_car_home/_crn_config?CRNModuleName=rn_car_home&CRNType=1&initialPage=index&channelid=7&from_native_page=1&from_ctrip_index=app", "c_bbz_car");
            } else if (viewId == 554107932) {
                String url = "/rn_bus/_crn_config?CRNModuleName=RN_Bus&CRNType=1&hideDefaultLoading=true&isHideNavBar=YES";
                openEntrance(mHomeIndex, viewId, url, "c_bbz_bus_ticket");
            } else if (viewId == 554107934) {
                HomeNavigator.openVacationHome(getActivity(), mHomeIndex, viewId);
            } else if (viewId == 554107052) {
                HomeNavigator.openSearchActivity(getActivity(), mSearchScrollText);
            } else if (viewId == 554107055) {
                HomeNavigator.openScan(getActivity());
            } else if (viewId == 554107928) {
                // The fallback URL is passed as-is; openEntrance only uses it when no configured
                // URL exists for this view id.
                String url = "travelapp://wireless/h5?type=5&url=L3JuX2JuYi9fY3JuX2NvbmZpZz9DUk5UeXBlPTEmQ1JOTW9kdWxlTmFtZT1UdUppYUFwcCZpbml0aWFsUGFnZT1Ib21lUGFnZSZjaGFubmVsSWQ9MiZmcm9tUGFnZT1ob21lJmlzSGlkZU5hdkJhcj1ZRVM=";
                openEntrance(mHomeIndex, viewId, url, "c_bbz_hotel_inn");
            } else if (viewId == 554107937) {
                String url = "/dingzhi/index.html?isHideNavBar=YES&ctm_ref=C_vac_custom";
                openEntrance(mHomeIndex, viewId, url, "c_bbz_custom");
            } else if (viewId == 554107935) {
                String url = "https://m.travel.example/tangram/travel-around?ctm_ref=vactang_page_6089&isHideNavBar=YES&coords=1";
                openEntrance(mHomeIndex, viewId, url, "130064");
            } else if (viewId == 554107929) {
                String url = "/rn_hotelInStoreFlagShip/main.js?CRNModuleName=instoreflagship&CRNType=1&isHideNavBar=YES&initialPage=productHome&sct=app_ggrk";
                openEntrance(mHomeIndex, viewId, url, "132328");
            } else if (viewId == 554107936) {
                String url = "travelapp://wireless/crh/toCrhHome";
                openEntrance(mHomeIndex, viewId, url, "131458");
            }
        }
    };

    /**
     * Logs the click under tagWithName first, then lets HomeNavigator open a URL configured for
     * this view id; only when that returns false is the fallback jumpUrl opened through the
     * throttled opener. The view argument supplies the context, and every caller passes the root
     * view.
     */
    private static void openEntrance(View view, int viewId, String jumpUrl, String tagWithName) {
        HomeTrackUtil.logEntranceClick(tagWithName);
        if (!HomeNavigator.openConfigUrlForView(view, viewId))
            HomeNavigator.openUrlThrottled(view.getContext(), jumpUrl);
    }


    /**
     * Standard factory; the arguments bundle is attached before the fragment is added.
     */
    public static CtripHomeIndexFragment newInstance(Bundle args) {
        CtripHomeIndexFragment fragment = new CtripHomeIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creation timestamp, -1 until onCreate runs; the first onResume subtracts it to log the
     * create-to-resume time.
     */
    private long mCreateTimeMillis = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCreateTimeMillis = System.currentTimeMillis();
        Log.e("launchTime", "home fragment onCreate:" + (System.currentTimeMillis() - CtripBaseApplication.debugStartTime));
        Tick.start("homeFragmentOnCreate");
        PageCode = "home";
        if (null != savedInstanceState) {
            // The saved-state entry under this key is cleared before super.onCreate reads the
            // bundle.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        HomeLocationManager.getInstance().reset();
        controller = new HomeIndexController(this);
        CtripEventBus.register(this);
        super.onCreate(savedInstanceState);
        Tick.end();
    }

    /**
     * Startup requests, run from the first resume. The banner and system-notify work go through
     * mHandler so each runs in a later turn of the main loop, and splash ads are requested 2000 ms
     * later; the CRN preload is posted through ThreadUtils so onDestroy can cancel it.
     */
    private void requestHomeData() {
        HomeConfigLoader.getInstance().sendGetSpecialConfigForHomepage(this);
        CtripAppUpdateManager.sendCheckAppUpdate();
        mHandler.sendEmptyMessage(MESSAGE_INIT_BANNER);
        Bus.callData(getContext(), "destination/register_travel_record_push");
        ThreadUtils.post(mPreloadCrnTask);
        mHandler.sendEmptyMessage(MESSAGE_SEND_SYSTEM_NOTIFY);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SPLASH_SCREEN, 2000);
        CTJobManager.getInstance().addJob(new CTCollectDeviceSensorJob());
        CTJobManager.getInstance().start();
    }

    public HomeIndexController getController() {
        return controller;
    }

    /**
     * The loader's background work returns null and onLoadFinished is empty; onCreateView only
     * starts this loader, with id 1001, when FoldScreenHelper reports a zero screen width or
     * height.
     */
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new CtripTaskLoader<Object>(getActivity()) {

            @Override
            public Object loadInBackground(int id) {
                return null;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }

    public View mHomeFlowFailedView;

    /**
     * Sizes are recomputed first because both branches depend on them. On a fold screen the whole
     * layout is rebuilt at once; otherwise only a refresh is scheduled, and the refresh is
     * debounced because any pending MESSAGE_REFRESH_HOME_LAYOUT is removed before a new one is
     * sent 100 ms out.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HomeSizeUtil.calculateSizes();
        if (FoldScreenHelper.isFoldScreen()) {
            // The new layout is created while the old helper still exists, then the old helper's
            // containers are cleared, and mLayoutHelper is only swapped after the banner and
            // search header are bound to the new layout.
            BaseHomeLayout newLayout = mLayoutBuilder.createLayout(this, mViewCache);
            mLayoutHelper.clearContainers();

            newLayout.setup();
            newLayout.updateBannerLayout();
            if (mBannerManager != null && mBannerContainer != null) {
                mBannerManager.refresh(mBannerContainer);
            }
            // setupSearchLayout takes the layout as a parameter because mLayoutHelper still points
            // at the old helper here.
            setupSearchLayout(newLayout);

            mLayoutHelper = newLayout;

            if (mHomeGridModule != null) {
                //change the width
                int gridWidth = FoldScreenHelper.isWideFoldRatio() ? FoldScreenHelper.getScreenWidth() >> 1 : FoldScreenHelper.getScreenWidth();
                mHomeGridModule.onIndexChanged(gridWidth);
            }

            updateStatusBarStyle();
            // The feed margins depend on the search layout height, which just changed, so the
            // margin is updated and the feed is re-shown and notified.
            refreshFlowAfterConfig();
        } else {
            mHandler.removeMessages(MESSAGE_REFRESH_HOME_LAYOUT);
            mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_HOME_LAYOUT, 100);
        }
    }

    /**
     * Runs from a message posted 100 ms after a configuration change, so the fragment may be
     * detached by then; without a context it returns before touching any view.
     */
    private void refreshHomeLayout() {
        if (getContext() == null) {
            return;
        }

        if (mHomeGridModule != null) {
            mHomeGridModule.onIndexChanged(FoldScreenHelper.getScreenWidth());
        }

        // Unlike the fold path, this keeps the existing layout helper and only resets its banner
        // layout to the new sizes.
        mLayoutHelper.resetBannerLayout();

        //update board
        if (mBannerManager != null && mBannerContainer != null) {
            mBannerManager.refresh(mBannerContainer);
        }

        // 更新状态栏高度
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            // The status bar placeholder height is recalculated for the current context, which can
            // change after a configuration change.
            ViewGroup.LayoutParams layoutParams = mStatusBarPlaceholder.getLayoutParams();
            layoutParams.height = FoldScreenHelper.getStatusBarHeightFor(getContext());
            mStatusBarPlaceholder.setLayoutParams(layoutParams);
        }
        // 更新节日配置
        mScrollView.tryLoadHolidayBackground();

        // 更新Flow
        notifyFlowAdapter();
    }

    private HomeLayoutFactory mLayoutBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("JTIME_Home", "homeIndex onCreateView start Time : " + System.currentTimeMillis());
        Tick.start("homeFragmentOnCreateView");
        // 20dp converted to pixels; for example 60 px at density 3.
        mScrollThreshold = ResoucesUtils.getPixelFromDip(getContext(), 20);
        HomeIndexUtil.getInstance().setHomeFragment(this);
        HomeIndexUtil.getInstance().checkIsFirstOpenApp();
        Tick.start("homeFragmentOnCreateView_getAndSetAllHomePageABTests");
        HomeABTestConfig.reset();
        Tick.end();
        //计算宫格相关尺寸
        HomeSizeUtil.calculateSizes();

        Tick.start("homeFragmentOnCreateView_initMobileConfigMap");
        HomeTabBarConfigManager.INSTANCE.setupDefaultTabs();
        HomeConfigManager.INSTANCE.initConfigMap(HomeABTestConfig.gridAbGroup);
        HomeConfigManager.INSTANCE.startConfig(this, true, true);
        Tick.end();

        Tick.start("homeFragmentOnCreateView_mHomeIndex");
        // Inflated without a parent; the container attaches the returned view itself.
        mHomeIndex = inflater.inflate(553844762, null);
        Tick.end();

        mLayoutBuilder = new HomeLayoutFactory();
        mHomeGridModule = HomeGridFactory.create(HomeABTestConfig.gridAbGroup, this);

        mLayoutHelper = mLayoutBuilder.createLayout(this, mViewCache);
        mLayoutHelper.setup();

        Tick.start("homeFragmentOnCreateView_initScroll");
        //init scrollview
        mScrollView = mLayoutHelper.getReBounceLayout();
        Tick.end();
        // The loader is only forced when the screen size is still unknown (reported as 0).
        if ((FoldScreenHelper.getScreenWidth() == 0 || FoldScreenHelper.getScreenHeight() == 0) && getActivity() != null) {
            getActivity().getSupportLoaderManager().initLoader(1001, null, this).forceLoad();
        }

        FrameLayout home_grid = mHomeIndex.findViewById(554107686);
        Tick.start("homeFragmentOnCreateView_initMainGridView");
        mHomeGridModule.attach(inflater, home_grid);
        Tick.end();

        // init controller
        controller.onCreate();

        Tick.start("homeFragmentOnCreateView_initFlowRecycleView");
        initFlowRecycleView();
        Tick.end();

        Tick.start("homeFragmentOnCreateView_findViewsAndSetListeners");
        bindEntranceClicks();
        Tick.end();

        Tick.start("homeFragmentOnCreateView_setSearchAndMessageLayout");
        setupSearchLayout(mLayoutHelper);
        Tick.end();
        //init banner
        Tick.start("homeFragmentOnCreateView_initBanner");
        mLayoutHelper.updateBannerLayout();
        Tick.end();

        Tick.end();
        LogUtil.d("JTIME_Home", "homeIndex onCreateView end Time : " + System.currentTimeMillis());
        setCTTrainTitle(HomeIndexUtil.getInstance().mTrainTitle);
        Tick.start("homeFragmentOnCreateView_initLocalLayout");
        //init local
        requestLocationAndSearch();
        Tick.end();
        return mHomeIndex;
    }

    /**
     * The message box only exists in the search bar when the message tab is not shown (see
     * setupSearchLayout), so both the flag check and the null check guard the call.
     */
    private void applyMessageIconColor(@ColorInt int color) {
        if (!HomeABManager.isShowMessageTab()) {
            if (mMessageBox != null) {
                mMessageBox.setIconColor(color);
            }
        }
    }

    public void refreshMessage() {
        if (!HomeABManager.isShowMessageTab()) {
            if (mMessageBox != null) {
                mMessageBox.refresh();
            }
        }
    }

    public void setSubGridTheme(ThemeSubGridConfigModel model) {
        if (mHomeGridModule != null) {
            mHomeGridModule.applySubGridTheme(model);
        }
    }

    public void setLocalLayoutTheme(ThemeLocalConfigModel model) {
        if (mHomeGridModule != null) {
            mHomeGridModule.loadLocalIcons(model);
        }
    }

    /**
     * Returns when there is no grid or the fragment is not added, because getResources needs an
     * attached fragment. Each of the three color fields must be non-null because trim is called on
     * them directly; empty strings are skipped. The background color falls back to a resource
     * color if the string cannot be parsed.
     */
    public void setGridTheme(ThemeGridConfigModel model) {
        if (mHomeGridModule == null || !isAdded()) {
            return;
        }

        String homeBgColor = model.homeBgColor.trim();
        if (StringUtil.isNotEmpty(homeBgColor)) {
            int topColor = ViewUtils.parseColorOr(homeBgColor, getResources().getColor(2131099980));
            if (mLayoutHelper != null) {
                mLayoutHelper.setLayoutBackground(topColor);
            }
        }

        String cityTab = model.citySelectorTitleColor.trim();
        if (StringUtil.isNotEmpty(cityTab)) {
            ViewUtils.parseColorOrDefault(cityTab);
        }

        String mainDividingLineColor = model.mainDividingLineColor.trim();
        if (StringUtil.isNotEmpty(mainDividingLineColor)) {
            int dividingColor = ViewUtils.parseColorOrDefault(mainDividingLineColor);
            mHomeGridModule.setContentBackground(dividingColor);
        }

        HomeThemeConfigManager.INSTANCE.getGridConfigKey();
    }


    /**
     * Only applies when the root exists, the title is non-empty and a view with that id is
     * present; the cast assumes that view is a PageTurnerView.
     */
    public void setCTTrainTitle(String trainTitle) {
        if (mHomeIndex != null && !(TextUtils.isEmpty(trainTitle)) && mHomeIndex.findViewById(554107931) != null) {
            ((PageTurnerView) mHomeIndex.findViewById(554107931)).setText(trainTitle);
        }
    }

    /**
     * Every page turner the grid module exposes gets the shared entrance listener; the map keys
     * are not used.
     */
    private void bindEntranceClicks() {
        for(Map.Entry<String, PageTurnerView> pt: mHomeGridModule.getPageTurners().entrySet() ) {
            pt.getValue().setOnClickListener(mEntranceClickListener);
        }
    }

    private LinearLayout mSearchLayout;
    private View mStatusBarPlaceholder;

    /**
     * Looks the views up again from mHomeIndex on every call, because it runs both in onCreateView
     * and after a fold-screen relayout. With the message tab shown, the message box is hidden and
     * the search bar gets a 12dp right margin instead; otherwise the box is initialised and stored
     * in mMessageBox, which is the only place it is assigned.
     */
    private void setupSearchLayout(BaseHomeLayout layoutHelper) {
        mSearchLayout = mHomeIndex.findViewById(554107051);
        mStatusBarPlaceholder = mHomeIndex.findViewById(554107050);

        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            ViewGroup.LayoutParams layoutParams = mStatusBarPlaceholder.getLayoutParams();
            layoutParams.height = FoldScreenHelper.getStatusBarHeightFor(getContext());
            mStatusBarPlaceholder.setLayoutParams(layoutParams);
        }

        mSearchBarView = mSearchLayout.findViewById(554107052);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSearchBarView.getLayoutParams();
        if (HomeABManager.isShowMessageTab()) {
            View view = mSearchLayout.findViewById(554107056);
            view.setVisibility(View.GONE);
            params.rightMargin = DeviceInfoUtil.getPixelFromDip(12);
        } else {
            mMessageBox = (CtripMessageBox) mSearchLayout.findViewById(554107056);
            mMessageBox.initBox(getActivity(), CtripMessageBox.MessageBoxType.Normal, "BizTech", null, null);
        }
        mSearchBarView.setLayoutParams(params);
        mSearchBarView.setOnClickListener(mEntranceClickListener);
        mSearchScrollText = (VerticalScrollTextView) mSearchLayout.findViewById(554107054);

        mSearchLayout.findViewById(554107055).setOnClickListener(mEntranceClickListener);

        // The fixed search content area is sized to getSearchLayoutHeight so it always matches the
        // grid's height rule.
        FrameLayout fixSearchContent = mHomeIndex.findViewById(554107692);
        ViewGroup.LayoutParams lp = fixSearchContent.getLayoutParams();
        lp.height = getSearchLayoutHeight();
        fixSearchContent.setLayoutParams(lp);
        layoutHelper.bindHeader(mSearchLayout);
    }

    /**
     * With mHideTopTab (set when the feed has more than one topic tab) the height is the grid's
     * base height plus the status bar height; otherwise it is the grid's total height.
     * updateFlowTopMargin and getTabScrollOffset both depend on this value.
     */
    public int getSearchLayoutHeight() {
        return mHideTopTab ? mHomeGridModule.getBaseHeight() + FoldScreenHelper.getStatusBarHeight() : mHomeGridModule.getTotalHeight();
    }

    /**
     * Written by initBCFlowRecycler (false for one tab, true for several) and through
     * setHideTopTab.
     */
    private boolean mHideTopTab = false;

    public void setHideTopTab(boolean hideTopTab) {
        this.mHideTopTab = hideTopTab;
    }

    public boolean isHideTopTab() {
        return mHideTopTab;
    }

    public HomeGridBase getHomeGridModule() {
        return mHomeGridModule;
    }

    /**
     * Tracks which visual state the search bar is in, so the status-bar mode, icon color and
     * background are only switched when the state changes rather than on every scroll.
     */
    private static final int SEARCH_POSTION_NORMAL = 0;
    private static final int SEARCH_POSTION_TOP = 1;
    private int mSearchPosition = SEARCH_POSTION_NORMAL;

    /**
     * Below the threshold, alpha = scrollY * 255 / threshold; for example, with a 60 px threshold
     * and scrollY 30, 7650 / 60.0 = 127.5, which is cast to 127. At or past the threshold both
     * drawables become opaque, and the first positive scroll switches to the top state (light
     * status bar, dark icon, top background).
     */
    public void setSearchLayout(int scrollY) {
        if (scrollY > 0) {
            if (scrollY < mScrollThreshold) {
                int alpha = (int) (scrollY * 255 / mScrollThreshold);
                if (alpha > 255) {
                    alpha = 255;
                }
                mTopBgDrawableTransparent.setAlpha(alpha);
                if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                    mTopBgDrawable.setAlpha(alpha);
                }
            } else {
                mTopBgDrawableTransparent.setAlpha(255);
                if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                    mTopBgDrawable.setAlpha(255);
                }
            }

            if (mSearchPosition != SEARCH_POSTION_TOP) {
                mSearchPosition = SEARCH_POSTION_TOP;
                LogUtil.d(TAG, "SEARCH_POSTION_TOP");
                if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                    CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
                }

                applyMessageIconColor(Color.parseColor("#333333"));
                mSearchBarView.setBackgroundResource(553779812);

            }
        } else {
            // At zero or negative scroll the transparent-variant drawable is cleared on every
            // call, but the status bar, the icon color and the other drawable only change on the
            // transition back to the normal state.
            mTopBgDrawableTransparent.setAlpha(0);
            if (mSearchPosition != SEARCH_POSTION_NORMAL) {
                mSearchPosition = SEARCH_POSTION_NORMAL;
                LogUtil.d(TAG, "SEARCH_POSTION_NORMAL");
                if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                    mTopBgDrawable.setAlpha(0);
                    CtripStatusBarUtil.setStatusBarLightMode(getActivity(), false);
                }

                applyMessageIconColor(Color.WHITE);
                mSearchBarView.setBackgroundResource(553779811);

            }
        }
    }

    /**
     * Unlike start and stop below, this does no null check, so it requires setupSearchLayout to
     * have run.
     */
    public void updateSearchStrings(List<String> strings) {
        mSearchScrollText.setData(strings);
    }

    public void searchStringStartScroll() {
        if (mSearchScrollText != null) {
            mSearchScrollText.start();
        }
    }

    public void searchStringStopScroll() {
        if (mSearchScrollText != null) {
            mSearchScrollText.stop();
        }
    }


    @Override
    public void onResume() {
        Tick.start("homeFragmentOnResume");
        LogUtil.d("JTIME_Home", "homeIndex onResume start Time : " + System.currentTimeMillis());
        mPaused = false;
        timePointShowHomepage = System.currentTimeMillis();
        LogUtil.d("JTIME_Home", "homeIndex onResume backtohome start Time : " + System.currentTimeMillis());
        onHomeShown();
        if (!isHidden()) {
            onHomeResumed();
        }
        LogUtil.d("JTIME_Home", "homeIndex onResume backtohome end Time : " + System.currentTimeMillis());
        LogUtil.d("JTIME_Home", "homeIndex superResume start Time : " + System.currentTimeMillis());
        super.onResume();
        LogUtil.d("JTIME_Home", "homeIndex superResume end Time : " + System.currentTimeMillis());
        LogUtil.d("JTIME_Home", "homeIndex onResume end Time : " + System.currentTimeMillis());
        Tick.end();
        Tick.end();
        if (mFirstShow) {
            long resumeTime = System.currentTimeMillis() - mCreateTimeMillis;
            LogUtil.d(TAG, "resume time: " + resumeTime);
            // Logged in seconds; for example 1530 ms becomes 1.53.
            UBTLogUtil.logMetric("home_create_resume_time", resumeTime / 1000f, null);
            Log.e("launchTime", "home fragment onResume:" + (System.currentTimeMillis() - CtripBaseApplication.debugStartTime));
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The startup requests are handed to ThreadUtils.runOnUiThread twice
                            // over rather than called inline from onResume.
                            requestHomeData();
                        }
                    });
                }
            });
        }
    }

    /**
     * 记录首页顶部banner、搜索框下搜索推荐广告的曝光
     */
    private void logHomeExposure() {
        // The banner's onResume is what this method counts as its exposure; the hot-search ad is
        // only logged when that view is currently in sight.
        if (mBannerManager != null) {
            mBannerManager.onResume();
        }
        if (mHotSearchView != null && mHotSearchView.isInSight()) {
            mHotSearchView.logAdShow();
        }
    }

    private static final String TAG = "CtripHomeIndexFragment";

    @Override
    public void onPause() {
        onPageLeave();
        LogUtil.d("ZZ", TAG + " onPause");
        mPaused = true;
        if (!isHidden()) {
            pauseFlowAndBanner();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mHidden = hidden;

        if (mHomeIndex != null) {
            if (!hidden) {
                onHomeShown();
                onHomeResumed();
            } else {
                onPageLeave();
                pauseFlowAndBanner();
            }
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * 处理下Banner的view
     */
    private void initBanner() {
        try {
            mBannerContainer = mHomeIndex.findViewById(554107338);

            mBannerManager = HomeBannerFactory.create(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mBannerContainer.addView(mBannerManager.getView(), layoutParams);
            mBannerManager.load();
        } catch (Exception e) {
            LogUtil.e("homeIndex banner Exception Caught", e);
        }
    }

    /**
     * The target is the sub-grid's bottom minus the search bar and status bar heights; for example
     * 900 - 150 - 60 = 690. It only scrolls when the target is non-negative and the page is
     * already scrolled past it, so it can only move the page up, and it hops to the main thread
     * when called from elsewhere.
     */
    public void scrollToSubGridBottom() {
        if (mHomeGridModule != null && mSearchLayout != null) {
            View sub = mHomeGridModule.getSubContainer();
            if (sub != null) {
                int scrollY = sub.getBottom() - mSearchLayout.getHeight() - FoldScreenHelper.getStatusBarHeightFor(getContext());
                if (scrollY >= 0 && mScrollView.getScrollY() > scrollY) {
                    if (ThreadUtils.isMainThread()) {
                        scrollFlowTo(scrollY);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                scrollFlowTo(scrollY);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The inner feed list is reset to its first item before the outer scroll, otherwise the outer
     * layout would land on a feed that is still scrolled.
     */
    private void scrollFlowTo(int offset) {
        HomeSecondFlowRecycleView flowView = mScrollView.getFlowrecycleview();
        if (flowView.getScollYDistance() > 0) {
            flowView.scrollToPosition(0);
        }
        mScrollView.scrollTo(0, offset);
    }

    /**
     * The state is set to 0 (locating) first. A valid cached location is applied and reported as
     * success at once, but search strings are requested with the cached value either way, even if
     * it is invalid. After 3 seconds, if nothing has moved the state off 0, the location error is
     * reported.
     */
    private void requestLocationAndSearch() {
        CityMappingLocation cachedLocation = HomeLocationManager.getCachedCityMappingLocation();
        // 0: 定位中
        HomeLocationManager.getInstance().setLocationState(0);

        if (HomeLocationManager.isValidLocation(cachedLocation)) {
            HomeLocationManager.getInstance().setCityMappingLocation(cachedLocation);
            // 设置当前的定位信息为成功
            HomeLocationManager.getInstance().setLocationState(1);
            controller.onLocationSuccess(cachedLocation);
        }

        LogUtil.d("requestSearchString from first");
        controller.requestSearchStrings(cachedLocation);

        // 3秒超时，失败回调
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HomeLocationManager.getInstance().getLocationState() == 0) {
                    HomeLocationManager.getInstance().handleLocationError(null, true);
                }
            }
        }, 3000);
    }

    // 处理热门搜索的view
    public void showHotSearch(HomeHotSearchResponse response) {
        if (mHotSearchView == null) {
            mHotSearchView = mHomeIndex.findViewById(554107687);
        }
        if (mHotSearchView != null) {
            mHotSearchView.setVisibility(View.VISIBLE);
            mHotSearchView.setData(response);
        }
    }

    public HomeHotSearchView getHotSearchView() {
        if (mHotSearchView == null) {
            mHotSearchView = mHomeIndex.findViewById(554107687);
        }
        return mHotSearchView;
    }

    /**
     * These tags mark the failed view's state: a click only retries while it is tagged as failed,
     * and the retry switches the tag to loading, so repeated taps do not send duplicate requests.
     */
    private String mFailedTag = "fail";
    private String mLoadingTag = "loading";

    public void showFlowLoadFailedView() {
        // mHomeFlowFailedView is passed to the helper and replaced by its result, which may be
        // null; a null result skips all the setup.
        mHomeFlowFailedView = HomeIndexUtil.inflateViewStubIfNeed(554107974, 554107756, mHomeFlowFailedView, mHomeIndex);
        if(mHomeFlowFailedView != null){
            // These two children are toggled opposite to showFlowFailedViewLoading: here the
            // failed content shows and the loading child is hidden.
            mHomeFlowFailedView.findViewById(554107758).setVisibility(View.GONE);
            mHomeFlowFailedView.findViewById(554107757).setVisibility(View.VISIBLE);
            mHomeFlowFailedView.setVisibility(View.VISIBLE);
            mHomeFlowFailedView.setTag(mFailedTag);
            // The listener is set again on every call; it only acts while the tag still equals the
            // failed tag.
            mHomeFlowFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFailedTag.equals(String.valueOf(mHomeFlowFailedView.getTag()))) {
                        //点击后切换为加载中状态
                        mHomeFlowFailedView.setTag(mLoadingTag);
                        mHomeFlowFailedView.findViewById(554107758).setVisibility(View.VISIBLE);
                        mHomeFlowFailedView.findViewById(554107757).setVisibility(View.GONE);
                        controller.requestFlowData(null, true);
                    }
                }
            });

        }
    }

    public void showFlowFailedViewLoading() {
        mHomeFlowFailedView = HomeIndexUtil.inflateViewStubIfNeed(554107974, 554107756, mHomeFlowFailedView, mHomeIndex);
        if (mHomeFlowFailedView != null) {
            mHomeFlowFailedView.setTag(mLoadingTag);
            mHomeFlowFailedView.findViewById(554107758).setVisibility(View.VISIBLE);
            mHomeFlowFailedView.findViewById(554107757).setVisibility(View.GONE);
            mHomeFlowFailedView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissFlowFailedView() {
        if (mHomeFlowFailedView != null) {
            mHomeFlowFailedView.setTag(null);
            mHomeFlowFailedView.setVisibility(View.GONE);
        }
    }

    /**
     * String.valueOf turns a null tag into "null", which never matches, so a dismissed view reads
     * as not failed.
     */
    public boolean isHomeFlowFailed() {
        return mHomeFlowFailedView != null && mFailedTag.equals(String.valueOf(mHomeFlowFailedView.getTag()));
    }

    /**
     * Retries through performClick so the same tag switch and request run as for a user tap.
     */
    public void retryRequestFlowData() {
        if (controller != null && isHomeFlowFailed() && mHomeFlowFailedView != null) {
            mHomeFlowFailedView.performClick();
        }
    }

    /**
     * The delay is 500 minus the time since the last display, floored at 0. For example, a last
     * display at t=1000 and now t=1300 gives a 200 ms delay, while t=1600 gives -100, clamped to
     * 0, so it shows at once. The first call has mLastOrderTipsTime 0 and never waits.
     */
    public void showOrderTipsView(final HomeOrderTipsResponseModel model) {
        //距上次显示订单TIPS不足500ms时延迟显示
        long delay = 0;
        if (mLastOrderTipsTime > 0) {
            long curTime = System.currentTimeMillis();
            delay = 500 - (curTime - mLastOrderTipsTime);
            if(delay < 0){
                delay = 0;
            }
        }
        if(delay == 0){
            showOrderTipsViewData(model);
        }else{
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOrderTipsViewData(model);
                }
            }, delay);
        }
    }

    private void showOrderTipsViewData(HomeOrderTipsResponseModel model){
        LogUtil.d(TAG, "showOrderTipsViewData");
        // The time is recorded before the logout check, so the 500 ms spacing counts from this
        // attempt even when the tips end up dismissed.
        mLastOrderTipsTime = System.currentTimeMillis();
        mHomeSceneryOrderTipsView = HomeIndexUtil.inflateViewStubIfNeed(554107971, 554108067, mHomeSceneryOrderTipsView, mHomeIndex);
        if (mHomeSceneryOrderTipsView != null) {
            int orderTipsHeight = mHomeSceneryOrderTipsView.getVisibility() == View.GONE ? 0 : mHomeSceneryOrderTipsView.getHeight();
            //如果当前是登出状态，则OrderTips就不应该显示了，应该先消失
            Boolean isLogout = CtripLoginManager.isLoginOut();
            // While logged out the tips are hidden instead of updated.
            if (isLogout) {
                dismissOrderTipsView();
            } else {
                ViewUtils.setVisibilityIfChanged(mHomeSceneryOrderTipsView, View.VISIBLE);
                mHomeSceneryOrderTipsView.setData(model);
                mCanAddSceneryOrderTipsViewLog = true;
                // After 100 ms the scroll layout re-checks whether the tips are in view, but only
                // if the page is still showing by then.
                mHomeSceneryOrderTipsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isShowingHomeIndex() && mScrollView != null) {
                            mScrollView.forceCheckSceneryOrderTipsViewShow();
                        }
                    }
                }, 100);
            }
        }
    }

    public void dismissOrderTipsView() {
        ViewUtils.setVisibilityIfChanged(mHomeSceneryOrderTipsView, View.GONE);
    }

    /**
     * True only while resumed and not hidden.
     */
    public boolean isShowingHomeIndex () {
        return !mPaused && !isHidden();
    }

    /**
     * An empty greeting hides the weather view. Otherwise the stub is inflated when needed and the
     * icon and text views are looked up once; the icon is only reloaded when a URL is given, so
     * without one the previous icon stays.
     */
    public void showSceneryWeather(HomeLocalWeatherModel weatherModel) {
        if (StringUtil.isEmpty(weatherModel.greetingWord)) {
            ViewUtils.setVisibilityIfChanged(mSceneryWeatherView, View.GONE);
        } else {
            mSceneryWeatherView = HomeIndexUtil.inflateViewStubIfNeed(554108037, 554107891, mSceneryWeatherView, mHomeIndex);
            ViewUtils.setVisibilityIfChanged(mSceneryWeatherView, View.VISIBLE);

            if (mSceneryWeatherIcon == null) {
                mSceneryWeatherIcon = mSceneryWeatherView.findViewById(554107892);
            }
            if (mSceneryWeatherText == null) {
                mSceneryWeatherText = mSceneryWeatherView.findViewById(554107893);
            }

            mSceneryWeatherText.setText(weatherModel.greetingWord);
            if (StringUtil.isNotEmpty(weatherModel.locationIcon)) {
                CommonImageLoader.displayDrawableImage(weatherModel.locationIcon, mSceneryWeatherIcon, ImageOptionsUtil.createColorDrawableOptions(null));
            }
        }
    }

    public void dismissSceneryWeather() {
        ViewUtils.setVisibilityIfChanged(mSceneryWeatherView, View.GONE);
    }

    /**
     * Stores the theme on the HomeIndexUtil singleton, where the title color is reused for the
     * more-text and extra-title colors; the order tips view gets it directly only if it is already
     * inflated.
     */
    public void setSceneryTitleTheme(int sceneryTitleColor, Bitmap sceneryTitleBitmap, Bitmap sceneryMoreImgBitmap, int sceneryIndexTextBgColor) {
        HomeIndexUtil.getInstance().mSceneryTitleBitmap = sceneryTitleBitmap;
        HomeIndexUtil.getInstance().mSceneryMoreImgBitmap = sceneryMoreImgBitmap;
        HomeIndexUtil.getInstance().mSceneryTitleColor = sceneryTitleColor;
        HomeIndexUtil.getInstance().mSceneryMoreTextColor = sceneryTitleColor;
        HomeIndexUtil.getInstance().mSceneryIndexTextBgColor = sceneryIndexTextBgColor;
        HomeIndexUtil.getInstance().mSceneryExtTitleColor = sceneryTitleColor;

        if (mHomeSceneryOrderTipsView != null) {
            mHomeSceneryOrderTipsView.setTitleTheme(sceneryTitleColor, sceneryTitleColor, sceneryIndexTextBgColor, sceneryTitleBitmap, sceneryMoreImgBitmap);
        }
    }

    @Override
    public void onDestroy() {
        if (mBannerManager != null) {
            mBannerManager.onDestroy();
        }
        ThreadUtils.removeCallback(mPreloadCrnTask);
        CtripEventBus.unregister(this);

        super.onDestroy();
    }

    /**
     * 检查升级包
     */
    private void checkUpgradeImage2() {
        if (getActivity() != null && getActivity() instanceof CtripHomeActivity) {
            ((CtripHomeActivity) getActivity()).checkUpgradeImage(true);
        }
    }

    /**
     * Message codes for mHandler; each must be distinct because handleMessage dispatches on the
     * value.
     */
    private static final int MESSAGE_INIT_BANNER = 5;
    private static final int MESSAGE_LAZY_LOAD_ANIMATION = 7;
    private static final int MESSAGE_SEND_SYSTEM_NOTIFY = 6;
    private static final int MESSAGE_SPLASH_SCREEN = 2;
    private static final int MESSAGE_REFRESH_HOME_LAYOUT = 10;
    private static final int MESSAGE_FLOW_LOAD_TRACE = 9;
    private static final int MESSAGE_FLOW_AD_LOAD_TRACE = 12;

    /**
     * 处理首页延迟任务的Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LAZY_LOAD_ANIMATION:
                    // Animates only the first recorded button: a page turner with a GIF URL shows
                    // the GIF, otherwise it starts page-turning; a local grid view starts its GIF.
                    if (getActivity() != null) {
                        if (mAnimationButtonId != null && mAnimationButtonId.size() != 0) {
                            View animationButton = mHomeIndex.findViewById(mAnimationButtonId.get(0).intValue());
                            if (animationButton instanceof PageTurnerView) {
                                if (!TextUtils.isEmpty(((PageTurnerView) animationButton).getGifUrl())) {
                                    ((PageTurnerView) animationButton).setGifView();
                                } else {
                                    ((PageTurnerView) animationButton).startPageTurn(0);
                                }
                            } else if (animationButton instanceof HomeLocalGridView) {
                                ((HomeLocalGridView) animationButton).startGif();
                            }
                        }
                        // Both triggers are reset after running, so startButtonAnimation needs
                        // both the type 0 and the type 1 signal again before the next animation.
                        mAnimationPending = false;
                        ((CtripHomeActivity) getActivity()).mHasUpgradeServiceSuccess = false;
                        CtripBaseApplication.getInstance().mUpdateServiceFailed = false;
                    }
                    break;
                case MESSAGE_INIT_BANNER:
                    initBanner();
                    break;

                case MESSAGE_SEND_SYSTEM_NOTIFY:
                    // controller.onConfigReady runs before the system notify request.
                    controller.onConfigReady();
                    HomeIndexUtil.getInstance().sendGetSystemNotify(mHomeIndex);
                    break;
                case MESSAGE_REFRESH_HOME_LAYOUT:
                    refreshHomeLayout();
                    break;
                case MESSAGE_FLOW_LOAD_TRACE:
                    dealFlowLogTrace();
                    break;
                case MESSAGE_FLOW_AD_LOAD_TRACE:
                    dealFlowAdLogTrace();
                    break;
                case MESSAGE_SPLASH_SCREEN:
                    int screenWidth = FoldScreenHelper.getScreenWidth();
                    int screenHeight = FoldScreenHelper.getScreenHeight();
                    // The splash request takes height first, then width.
                    new CtripSplashAdsManager().sendGetSplashAds(screenHeight, screenWidth, "");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private HomeIndexController controller;
    public View mHomeIndex;
    public HomeSceneryOrderTipsView mHomeSceneryOrderTipsView;

    //----------------RecycleView流滑动相关属性-----------------
    public HomeSecondFlowRecycleView mFlowRecycleView;
    public CTFlowViewTopicTabLayout mHomeFlowTabLayout;
    /**
     * Set true in onHomeShown and false in onPageLeave, so scroll actions are only logged while
     * the page is in front.
     */
    public boolean mCanLogScrollAction = true;
    public boolean mCanAddGlobalHotDestLog = true;
    public boolean mCanAddThemeActivityLog = true;
    public boolean mCanAddSceneryLoadingFailedLog = true;
    /**
     * Set true each time order tips are shown.
     */
    public boolean mCanAddSceneryOrderTipsViewLog = true;
    public boolean mFlowLoadingViewIsShow = false;
    /**
     * Only the first id is used, both by the lazy animation message and by stopButtonAnimation.
     */
    public ArrayList<Integer> mAnimationButtonId = new ArrayList<>();
    private FlowItemAdapter mFlowAdapter;
    private CTFlowViewTopicTab mCurrentTab = null;

    private boolean mNotifyPending = false;
    /**
     * Set after a configuration-driven notify; the feed's onReachTop then invalidates span
     * assignments. It is cleared when a new adapter is installed or a new tab is selected.
     */
    private boolean mNeedInvalidateSpans = false;
    /**
     * The current tab header height; mLastTabLayoutHeight keeps the previous value so
     * updateFlowTopMargin can measure the change.
     */
    private int mTabLayoutHeight = 0;
    private int mLastTabLayoutHeight = 0;
    /**
     * Allows one load-more request at a time: onBCFlowLoadMore clears it and setBCLoadMoreData
     * sets it back, even when the response is an error.
     */
    public boolean bcFlowCanLoadMore = true;
    private boolean mAnimationPending = false;
    private final String mPauseTimeKey = "onPauseTime";

    public boolean enableFragmentWatch() {
        return false;
    }

    public boolean coverWatchingFragment() {
        return false;
    }

    public void setEmptySeatViewShow(boolean show) {
        View emptySeatView = mHomeIndex.findViewById(554107975);
        if (emptySeatView != null) {
            emptySeatView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    //获取子宫格的高度，控件不存在时返回-1
    public int getSubGridHeight() {
        View subLayout = mHomeIndex.findViewById(554107691);
        if (subLayout != null) {
            return subLayout.getHeight();
        }
        return -1;
    }

    /**
     * Only looks up views during onCreateView; initBCFlowRecycler looks the tab layout up again
     * before using it.
     */
    public void initFlowRecycleView() {
        mFlowRecycleView = mHomeIndex.findViewById(554107809);
        LinearLayout flowTitle = mHomeIndex.findViewById(554107976);
        mHomeFlowTabLayout = (CTFlowViewTopicTabLayout) flowTitle.findViewById(554107856);
    }

    /**
     * Called before a rebuild so repeated initBCFlowRecycler calls do not stack scroll listeners
     * or item decorations on the same RecyclerView.
     */
    private void removeFlowListeners() {
        if (mFlowRecycleView != null) {
            mFlowRecycleView.clearOnScrollListeners();
            if (mFlowItemDecoration != null) {
                mFlowRecycleView.removeItemDecoration(mFlowItemDecoration);
            }
        }
    }

    /**
     * Only scrolls when the list is visible and has an adapter; any exception is ignored.
     */
    public void setFlowRecycleViewScrollTop() {
        try {
            if (mFlowRecycleView != null && mFlowRecycleView.getVisibility() == View.VISIBLE && mFlowRecycleView.getAdapter() != null) {
                mFlowRecycleView.scrollToPosition(0);
            }
        } catch (Exception ex) {
            //ignore
        }
    }



    private String getFlowTitle() {
        return HomeIndexUtil.isBeforeTrip() ? FLOW_TITLE_2 : FLOW_TITLE_1;
    }

    /**
     * The margin is applied at once, while the success state and adapter notify run 100 ms later.
     */
    private void refreshFlowAfterConfig() {
        updateFlowTopMargin();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flowNoDataOrErrorState("LOADSUCCESS", "");
                notifyFlowAdapter();
            }
        }, 100);
    }

    /**
     * The offset is 0 on a wide fold ratio and the search layout height otherwise. Three
     * LayoutParams types are handled, and any other type is cast to LinearLayout.LayoutParams, so
     * the view must be in one of those parents.
     */
    private void updateFlowTopMargin() {
        int offset = FoldScreenHelper.isWideFoldRatio() ? 0 : getSearchLayoutHeight();
        View flow_list_layout = mHomeIndex.findViewById(554107889);

        ViewGroup.LayoutParams lp = flow_list_layout.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {

            ((FrameLayout.LayoutParams) lp).topMargin = offset;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).topMargin = offset;
        } else {
            ((LinearLayout.LayoutParams) lp).topMargin = offset;
        }
        flow_list_layout.setLayoutParams(lp);

        if (mScrollView != null) {
            // The outer layout's margin is the tab height plus the offset. The tolerance is the
            // signed change in tab height only when the change is exactly 12dp: at density 3, 120
            // to 156 px gives 36, 156 to 120 gives -36, and 120 to 150 gives 0.
            mScrollView.mFlowViewMargin = mTabLayoutHeight + offset;
            int diff = Math.abs(mTabLayoutHeight - mLastTabLayoutHeight);
            mScrollView.mFlowViewMarginTolerance = (diff == DeviceUtil.getPixelFromDip(12)) ? mTabLayoutHeight - mLastTabLayoutHeight : 0;
        }
        mLastTabLayoutHeight = mTabLayoutHeight;
    }


    /**
     * On a wide fold ratio the flag is forced false; otherwise showCopyTab picks the first of the
     * two dimension resources.
     */
    private int resolveTabHeight(boolean showCopyTab) {
        boolean tabSmall = FoldScreenHelper.isWideFoldRatio() ? false : showCopyTab;
        return getResources().getDimensionPixelOffset(tabSmall ? 554238003 : 554238000);
    }

    /**
     * Only acts on a SecondHomeFlowAdapter in a list that is not gone. Span reassignment is left
     * to onReachTop through mNeedInvalidateSpans, and the tab layout width is reset to half the
     * screen on a wide fold ratio, otherwise the full width.
     */
    private void notifyFlowAdapter() {
        if (mFlowRecycleView != null && mFlowRecycleView.getVisibility() != View.GONE && mFlowRecycleView.getAdapter() != null) {
            if (mFlowRecycleView.getAdapter() instanceof SecondHomeFlowAdapter) {
                mNotifyPending = true;
                mFlowRecycleView.getAdapter().notifyDataSetChanged();
                mNeedInvalidateSpans = true;

                int width = FoldScreenHelper.isWideFoldRatio()?DeviceUtil.getScreenWidth() >> 1:DeviceUtil.getScreenWidth();
                mHomeFlowTabLayout.setContentWidth(width);
            }
        }
    }

    public void initBCFlowRecycler(FlowResponseModel flowResponse, boolean isError) {

        // A detached fragment has no activity, so it returns before touching views or resources.
        if (getActivity() == null || getResources() == null) {
            return;
        }

        // An error, a null response or no tabs hides the whole feed; setFlowLayoutState(GONE) also
        // clears the current tab id and detaches the scroll callback.
        if (isError || flowResponse == null || CollectionUtil.isEmpty(flowResponse.getTabs())) {
            setFlowLayoutState(View.GONE);
            return;
        }

        removeFlowListeners();

        List<CTFlowViewTopicTab> tabs = flowResponse.getTabs();
        // More than one tab sets mHideTopTab, which switches getSearchLayoutHeight to the base
        // height plus the status bar.
        if (tabs.size() == 1) {
            mHideTopTab = false;
        } else {
            mHideTopTab = true;
        }
        List<FlowItemModel> items = flowResponse.getItems();
        List<CTFlowViewFilterTabModel> filterTabList = flowResponse.getFilterTabList();
        CTFlowViewFastFiltersModel fastFilters = flowResponse.getFastFiltersModel();

        // The controller gets the fast filters before the UI is built from them.
        controller.setFastFilters(fastFilters);

        final LinearLayout flowListLayout = mHomeIndex.findViewById(554107889);
        mFilterContentLayout = mHomeIndex.findViewById(554107890);
        mFlowTitleContainer = mHomeIndex.findViewById(554107976);
        mHomeFlowTabLayout = (CTFlowViewTopicTabLayout) mFlowTitleContainer.findViewById(554107856);
        int flowGroupHeight = getResources().getDimensionPixelSize(554237998);
        final FrameLayout flowHeaderTitle = (FrameLayout) mHomeIndex.findViewById(554107855);
        mFilterTabLayout = mHomeIndex.findViewById(554107857);
        mFastFilterContainer = mHomeIndex.findViewById(554107858);
        mFastFilterRecycler = mHomeIndex.findViewById(554107859);
        // Item animations are turned off for the tag row, and a new horizontal layout manager is
        // set on each rebuild.
        mFastFilterRecycler.setItemAnimator(null);
        mFastFilterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        current_flow_title = getFlowTitle();

        // Falls back to looking the tab layout up inside the header when the title container has
        // none; with neither, the feed is hidden.
        if (flowHeaderTitle != null && mHomeFlowTabLayout == null) {
            mHomeFlowTabLayout = (CTFlowViewTopicTabLayout) flowHeaderTitle.findViewById(554107856);
        }
        if (mHomeFlowTabLayout == null) {
            setFlowLayoutState(View.GONE);
            return;
        }
        mHomeFlowTabLayout.setOnTabSelectedListener(new CTFlowViewTopicTabLayout.OnTabSelectedListener() {
            @Override
            public void tabSelected(CTFlowViewTabItem tabItem, CTFlowViewTopicTab selectTab) {
                String tabId = selectTab.getId();
                if (tabId != null && tabId.equals(mBCCurrentTabId)) {
                    return;
                }
                mBCCurrentTabId = tabId;
                if (tabItem != null && mFlowAdapter != null) {
                    mCurrentTab = tabItem.getTab();
                    mFlowAdapter.setTopicTab(mCurrentTab);
                }
                onBCFlowNewTabSelected(tabId, false);
            }
        });
        mTabCount = tabs.size();
        //reset view
        mHomeFlowTabLayout.resetView();
        // The last tab flagged as selected wins, and with none flagged the index stays 0; for
        // example [a, b*, c*] selects index 2.
        int currentSelectIndex = 0;
        for (int i = 0; i < mTabCount; i++) {
            CTFlowViewTopicTab tab = tabs.get(i);
            if (tab.isSelected()) {
                currentSelectIndex = i;
            }

            CTFlowViewTabItem item = new CTFlowViewTabItem(getContext());
            item.setTab(tab);
            mHomeFlowTabLayout.addItem(item);
        }
        // 设置tabLayout的宽度
        int tabWidth = FoldScreenHelper.isWideFoldRatio() ? DeviceUtil.getScreenWidth() >> 1 : DeviceUtil.getScreenWidth();
        mHomeFlowTabLayout.setContentWidth(tabWidth);

        mCurrentTab = tabs.get(currentSelectIndex);
        mBCCurrentTabId = mCurrentTab.getId();
        mHomeFlowTabLayout.setSelectedIndex(currentSelectIndex);
        // A single tab gets no tab header (height 0) and the title container shrinks to the group
        // height. With several tabs the header uses resolveTabHeight, plus the filter row height
        // only when pinned and some filter data exists.
        if (mTabCount == 1) {
            mTabLayoutHeight = 0;
            flowHeaderTitle.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = mFlowTitleContainer.getLayoutParams();
            lp.height = mTabLayoutHeight + flowGroupHeight;
            mFlowTitleContainer.setLayoutParams(lp);
        } else {
            if(!CollectionUtil.isEmpty(filterTabList) || (fastFilters != null && fastFilters.getItems() != null)) {
                int gap = mCopyFlowTitleShown ? getResources().getDimensionPixelOffset(554238026) : 0;
                mTabLayoutHeight = resolveTabHeight(mCopyFlowTitleShown) + gap;
            }else {
                mTabLayoutHeight = resolveTabHeight(mCopyFlowTitleShown);
            }
            flowHeaderTitle.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mFlowTitleContainer.getLayoutParams();
            lp.height = mTabLayoutHeight + flowGroupHeight;
            mFlowTitleContainer.setLayoutParams(lp);
        }
        ViewGroup.LayoutParams lp1 = flowHeaderTitle.getLayoutParams();
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = mTabLayoutHeight;
        flowHeaderTitle.setLayoutParams(lp1);

        // When the header is already pinned as the feed is rebuilt, the pinned container takes the
        // tab height and the tab items are set on top.
        if (mCopyFlowTitleShown) {
            ViewGroup.LayoutParams lp2 = flowListLayout.getLayoutParams();
            lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp2.height = mTabLayoutHeight;
            setFlowTabItemOnTop(true);
            flowListLayout.setLayoutParams(lp2);
        }

        mFlowRecycleView.setVisibility(View.VISIBLE);
        mFlowTitleContainer.setVisibility(View.VISIBLE);
        setFlowLayoutState(View.VISIBLE);
        updateFlowTopMargin();

        // Empty items show the no-data state; otherwise the success state makes the list visible
        // again.
        if (CollectionUtil.isEmpty(items)) {
            flowNoDataOrErrorState("NODATA", "", "");
        } else {
            flowNoDataOrErrorState("LOADSUCCESS", "");
        }

        // Two vertical columns with gap handling off; the list is placed at the first item before
        // it is attached.
        mFlowLayoutManager = new FlowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mFlowLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mFlowLayoutManager.scrollToPositionWithOffset(0, 0);
        // Kept in a field so removeFlowListeners can remove this decoration on the next rebuild.
        mFlowItemDecoration = new FlowItemDecoration(DeviceUtil.getPixelFromDip(8), DeviceUtil.getPixelFromDip(12));
        mFlowRecycleView.stopScroll();
        mFlowRecycleView.addItemDecoration(mFlowItemDecoration);
        mFlowRecycleView.setLayoutManager(mFlowLayoutManager);
        mFlowRecycleView.setBackgroundColor(Color.TRANSPARENT);
        mFlowAdapter = new SecondHomeFlowAdapter(getActivity(), items);

        mFlowRecycleView.clearOnScrollListeners();
        mFlowRecycleView.clearAnimation();
        mFlowRecycleView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onReachEnd() {
                LogUtil.d("CtripHomeIndexFragment", "requestFlowData getCascadeInfo onScrollLoadMore tab = " + mBCCurrentTabId);
                // footer状态为 -1 或 -2 时触发加载更多
                if (mBCCurrentTabId != null && mFlowRecycleView.getVisibility() != View.GONE && (mFlowAdapter.getSelectedIndex() == -1 || mFlowAdapter.getSelectedIndex() == -2)) {
                    onBCFlowLoadMore(mBCCurrentTabId);
                }
                mScrollView.mNeedCostChildFling = true;
            }

            @Override
            public void onReachTop() {
                if (mNeedInvalidateSpans) {
                    mFlowLayoutManager.invalidateSpanAssignments();
                }
            }
        });

        //挂载FlowAdapter
        updateFlowFooterState(flowResponse);
        mNeedInvalidateSpans = false;
        mFlowRecycleView.setAdapter(mFlowAdapter);
        mFlowRecycleView.setNestedScrollingEnabled(true);


        // The filter flags are reset, then one of three setups is picked: fast filters take
        // precedence, no filter tabs clears everything, and otherwise the tab filter row is built.
        mFastFilterTagSelected = false;
        mTabFilterSelected = false;
        mFastFilterShown = false;
        if (fastFilters != null) {
            if (mFilterTabLayout != null)
                mFilterTabLayout.setVisibility(View.GONE);

            dismissTabFilterContent();
            setupFastFilters(fastFilters);
        } else if (CollectionUtil.isEmpty(filterTabList)) {
            if (mFilterTabLayout != null)
                mFilterTabLayout.setVisibility(View.GONE);
            clearFilterState();
            dismissTabFilterContent();
        } else {
            clearFilterState();
            setupTabFilter(filterTabList);
        }


        // 点击footer，加载更多
        mFlowAdapter.setCallback(new FlowItemAdapter.ItemListener() {
            @Override
            public void onAction() {
                mFlowAdapter.setSelectedIndex(-2);
                mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
                mScrollView.mNeedCostChildFling = true;
                mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
                onBCFlowLoadMore(mBCCurrentTabId);
            }
        });

        mScrollView.setComputeScrollListener(new CtripHomeReBounceLayout.ScrollCallback() {
            @Override
            public void onTotalHeightChanged() {
                if (getResources() == null) {
                    return;
                }
                if (mFlowRecycleView.getVisibility() == View.GONE) {
                    return;
                }

                // 滚动页面将Tab展示出来
                boolean isShowCopyFlowTitle = mScrollView.needShowCopyFlowTitle();
                LogUtil.d("CtripHomeIndexFragment", "onReLayout   mIsShowCopyFlowTitle = " + mCopyFlowTitleShown + " needShowCopyFlowTitle = " + isShowCopyFlowTitle);
                if (isShowCopyFlowTitle) {
                    if (!mCopyFlowTitleShown) {
                        setFlowTabOnTop(true);
                        mFlowTitleContainer.removeView(flowHeaderTitle);
                        ViewGroup.LayoutParams lp2 = flowListLayout.getLayoutParams();
                        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp2.height = mTabLayoutHeight;
                        flowListLayout.setLayoutParams(lp2);
                        ViewGroup.LayoutParams lp3 = flowHeaderTitle.getLayoutParams();
                        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp3.height = mTabLayoutHeight;
                        flowHeaderTitle.setLayoutParams(lp3);
                        flowListLayout.addView(flowHeaderTitle);
                    }
                    if (!mScrollToTopShown) {
                        showScrollToTopButton(true);
                        mScrollToTopShown = true;
                    }
                } else {
                    if (mCopyFlowTitleShown) {
                        setFlowTabOnTop(false);
                        ViewGroup.LayoutParams lp3 = flowHeaderTitle.getLayoutParams();
                        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp3.height = mTabLayoutHeight;
                        flowHeaderTitle.setLayoutParams(lp3);
                        ViewGroup.LayoutParams lp2 = flowListLayout.getLayoutParams();
                        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp2.height = 0;
                        flowListLayout.setLayoutParams(lp2);
                        //从flowListLayout移除 再加到mFlowTitleContainer
                        flowListLayout.removeView(flowHeaderTitle);
                        mFlowTitleContainer.addView(flowHeaderTitle);
                    }
                    if (mScrollToTopShown) {
                        showScrollToTopButton(false);
                        mScrollToTopShown = false;
                    }
                }
                mCopyFlowTitleShown = isShowCopyFlowTitle;
                //当不需要显示Tab，强制滚动到顶部
                if (!isShowCopyFlowTitle) {
                    scrollFlowToTop();
                }

                // A container that has been laid out at zero height is given the full root height;
                // the inner list gets the same treatment plus a full data refresh.
                View flow_list_layout = mHomeIndex.findViewById(554107808);
                if (flow_list_layout.getVisibility() != View.GONE) {
                    if (flow_list_layout.getHeight() == 0) {
                        LogUtil.d("onReLayout", "refresh flow_list_layout height");
                        ViewGroup.LayoutParams lp = flow_list_layout.getLayoutParams();
                        lp.height = mHomeIndex.getHeight();
                        flow_list_layout.setLayoutParams(lp);
                    }
                }
                RecyclerView flowRecycleView = flow_list_layout.findViewById(554107809);
                if (flowRecycleView.getVisibility() != View.GONE) {
                    if (flowRecycleView.getHeight() == 0) {
                        LogUtil.d("onReLayout", "refresh flow_recycle_view height");
                        ViewGroup.LayoutParams lp = flowRecycleView.getLayoutParams();
                        lp.height = mHomeIndex.getHeight();
                        flowRecycleView.setLayoutParams(lp);
                        flowRecycleView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFlowScrolled(int dy, boolean needScrollToTop) {
                if (mFlowRecycleView != null) {
                    if (needScrollToTop) {
                        mFlowRecycleView.scrollToPosition(0);
                    } else {
                        try {
                            mFlowRecycleView.scrollBy(0, dy);
                        } catch (Exception ex) {
                            LogUtil.e(TAG, "onScrollOver", ex);
                        }
                    }
                }
            }

            @Override
            public void onBottomStateChanged(boolean isAtBottom) {

            }

            @Override
            public void onShowTabChanged(boolean showCopy) {
                LogUtil.d(TAG, String.format("onScrollChanged showCopy:%b; mIsShowCopyFlowTitle:%b; mIsShowScrollToTopShow:%b", showCopy, mCopyFlowTitleShown, mScrollToTopShown));

                if (showCopy) {
                    if (!mCopyFlowTitleShown && flowHeaderTitle != null) {
                        setFlowTabOnTop(true);
                        ViewGroup.LayoutParams lp2 = flowHeaderTitle.getLayoutParams();
                        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp2.height = mTabLayoutHeight;
                        flowHeaderTitle.setLayoutParams(lp2);
                        mFlowTitleContainer.removeView(flowHeaderTitle);
                        ViewGroup.LayoutParams lp1 = flowListLayout.getLayoutParams();
                        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp1.height = mTabLayoutHeight;
                        flowListLayout.setLayoutParams(lp1);
                        flowListLayout.addView(flowHeaderTitle);
                        LogUtil.d(TAG, "flow title copy show, add TabLayoutContainer to copy. height:" + mTabLayoutHeight);
                    }
                    if (!mScrollToTopShown) {
                        showScrollToTopButton(true);
                        mScrollToTopShown = true;
                    }
                    mCopyFlowTitleShown = true;
                } else {
                    if (mCopyFlowTitleShown) {
                        if (flowHeaderTitle != null) {
                            setFlowTabOnTop(false);
                            ViewGroup.LayoutParams lp2 = flowHeaderTitle.getLayoutParams();
                            lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp2.height = mTabLayoutHeight;
                            flowHeaderTitle.setLayoutParams(lp2);
                            ViewGroup.LayoutParams lp1 = flowListLayout.getLayoutParams();
                            lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp1.height = 0;
                            flowListLayout.setLayoutParams(lp1);
                            flowListLayout.removeView(flowHeaderTitle);
                            mFlowTitleContainer.addView(flowHeaderTitle);
                            LogUtil.d(TAG, "flow title show, add TabLayoutContainer to flowTitle. height:" + mTabLayoutHeight);
                        }
                        showScrollToTopButton(false);
                    }
                    if (mScrollToTopShown) {
                        showScrollToTopButton(false);
                        mScrollToTopShown = false;
                    }
                    mCopyFlowTitleShown = false;
                    if (mFilterLayoutShown)
                        dismissFilterLayout();
                }
                LogUtil.d(TAG, String.format("onScrollChanged showCopy:%b; mIsShowCopyFlowTitle:%b; mIsShowScrollToTopShow:%b", showCopy, mCopyFlowTitleShown, mScrollToTopShown));

            }
        });

        mFlowRecycleView.setOnRecycleViewScrollTopListener(new HomeSecondFlowRecycleView.OnRecycleViewScrollTopListener() {
            @Override
            public void onScrollTop() {
                // When the list reaches its top, the outer layout's scroller is cleared.
                mScrollView.clearScroller();
            }
        });

        mFlowAdapter.setTopicTab(mCurrentTab);


        // The feed ad exposure trace runs 200 ms after setup.
        mHandler.sendEmptyMessageDelayed(MESSAGE_FLOW_AD_LOAD_TRACE, 200);

    }

    /**
     * On a wide fold ratio the items are never placed on top.
     */
    private void setFlowTabItemOnTop(boolean top) {
        if (FoldScreenHelper.isWideFoldRatio()) {
            top = false;
        }
        if (mHomeFlowTabLayout != null) {
            mHomeFlowTabLayout.setItemOnTop(top);
        }
    }

    /**
     * Does nothing for a single tab or without a context. Pinning with a filter row adds that
     * row's height and reveals it, with the fast-filter row checked first; unpinning uses the
     * plain tab height. The title container takes exactly that height, and the margins are then
     * refreshed.
     */
    private void setFlowTabOnTop(boolean top) {
        if (FoldScreenHelper.isWideFoldRatio()) {
            top = false;
        }
        if (getContext() == null || mHomeFlowTabLayout == null || mTabCount == 1) {
            return;
        }
        mHomeFlowTabLayout.setOnTop(top);

        if (top && (mFastFilterShown || mTabFilterShown)) {
            int filterLayoutHeight = getResources().getDimensionPixelOffset(554238026);
            mTabLayoutHeight = resolveTabHeight(top) + filterLayoutHeight;
            if (mFastFilterShown) {
                mFastFilterContainer.setVisibility(View.VISIBLE);
            } else if (mTabFilterShown) {
                mFilterTabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mTabLayoutHeight = resolveTabHeight(top);
        }

        if (mFlowTitleContainer != null) {
            ViewGroup.LayoutParams lp = mFlowTitleContainer.getLayoutParams();
            lp.height = mTabLayoutHeight;
            mFlowTitleContainer.setLayoutParams(lp);
        }

        updateFlowTopMargin();
    }

    /**
     * Only forwarded when isNotGroupA returns false for the grid group, and only to the home
     * activity type.
     */
    private void showScrollToTopButton(boolean show) {
        if(!HomeABTestConfig.isNotGroupA(HomeABTestConfig.gridAbGroup)) {
            Activity activity = this.getActivity();
            if (activity instanceof CtripHomeActivity) {
                ((CtripHomeActivity) activity).showHomeScrollToTop(show);
            }
        }
    }

    /**
     * The tolerance is reset first. If the list has scrolled and holds more than 5 items, the
     * outer layout scrolls by getShowTabScrollY when that is non-negative, otherwise the list
     * smooth-scrolls to the top; short or unscrolled lists always smooth-scroll.
     */
    private void scrollFlowToTop() {
        int distance = mFlowRecycleView.getScollYDistance();
        mScrollView.mFlowViewMarginTolerance = 0;
        if (distance > 0 && mFlowAdapter.getDataSize() > 5) {
            int scrollTabTop = mScrollView.getShowTabScrollY();
            if (scrollTabTop >= 0) {
                mScrollView.scrollBy(0, scrollTabTop);
            } else {
                mFlowRecycleView.smoothScrollToPosition(0);
            }
        } else {
            mFlowRecycleView.smoothScrollToPosition(0);
        }
    }

    // 根据数据设置footer状态
    private void updateFlowFooterState(FlowResponseModel flowResponse) {
        if ((mFlowAdapter.getItems() != null) && (1 == mFlowAdapter.getItems().size()) && "local_type_tips".equals(mFlowAdapter.getItems().get(0).getType())) {
            mFlowAdapter.setSelectedIndex(-7);
        } else if ("1".equals(flowResponse.getDone())) {
            mFlowAdapter.setSelectedIndex(-4);
        } else if (mFlowAdapter.getItems() != null && mFlowAdapter.getItems().size() < 8) {
            mFlowAdapter.setSelectedIndex(-6);
        } else {
            mFlowAdapter.setSelectedIndex(-1);
        }
    }


    public void collectionToast(boolean isSucess) {
        if (getActivity() != null && isSucess) {
            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The current topic tab id; setFlowLayoutState(GONE) sets it to null, which also stops
     * load-more.
     */
    public String mBCCurrentTabId;


    /**
     * flowReLoad false (a user tab pick) clears every filter on screen and in the controller; true
     * (a retry from the error state) keeps them. The page only scrolls back to the tab position
     * when it is already past it, then the list shows loading and the first page is requested.
     */
    public void onBCFlowNewTabSelected(String tabId, boolean flowReLoad) {
        if (!flowReLoad) {
            if (mFilterTabLayout!= null) {
                mFilterTabLayout.setVisibility(View.GONE);
            }
            dismissTabFilterContent();
            clearFilterState();
            mTabFilterSelected = false;
            mFastFilterTagSelected = false;
            controller.setFilterTabs(null);
            controller.clearFastFilters();
        }

        mNeedInvalidateSpans = false;
        mHandler.removeMessages(MESSAGE_FLOW_LOAD_TRACE);
        int tabScrollY = getTabScrollOffset();
        // 滚动到 FlowTab显示位置
        if (mFlowRecycleView.getVisibility() == View.VISIBLE && tabScrollY <= mScrollView.getScrollY()) {
            mScrollView.scrollTo(0, tabScrollY);
        }

        mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
        flowNoDataOrErrorState("LOADING", "");
        mFlowRecycleView.stopScroll();
        mFlowRecycleView.scrollToPosition(0);

        //触发请求流数据
        controller.reloadFlowFromFirstPage(tabId);
        Map<String, Object> map = HomeIndexUtil.generateFlowLogMap("");
        map.put("blocktitle", current_flow_title);
        if (mCurrentTab != null) {
            map.put("theme", mCurrentTab.getId());
        }
        map.put("layout", "2");
        HomeTrackUtil.logAction("c_newflow_tab_click", map);
    }

    /**
     * On a wide fold ratio this is the container top. Group A subtracts the search layout height,
     * for example 1200 - 300 = 900; the other groups add the grid's extra height.
     */
    private int getTabScrollOffset () {
        if (FoldScreenHelper.isWideFoldRatio()) {
            return mFlowTitleContainer.getTop();
        }
        return HomeABTestConfig.isGroupA(HomeABTestConfig.gridAbGroup)
                ? mFlowTitleContainer.getTop() - getSearchLayoutHeight()
                : mFlowTitleContainer.getTop() + mHomeGridModule.getExtraHeight();
    }

    public void setBCFlowNewTabData(FlowResponseModel flowResponse, boolean isError) {
        // An error shows the error state with the "select_tab" trace, so its reload button retries
        // the same tab.
        if (isError || flowResponse == null) {//异常
            flowTabErrorState();
            return;
        }

        mHandler.sendEmptyMessageDelayed(MESSAGE_FLOW_LOAD_TRACE, 200);
        // Empty items show the filter-specific empty view while a filter is selected, and
        // otherwise the no-data text from the response's ext tabtips when present.
        if (CollectionUtil.isEmpty(flowResponse.getItems())) {//数据为空
            if (mTabFilterSelected || mFastFilterTagSelected) {
                flowNoDataStateWithFilter();
            } else {
                flowNoDataState((flowResponse.getExt() != null) ? flowResponse.getExt().tabtips : "");
            }
            return;
        } else {//显示数据
            // Nothing is applied without an adapter. Heights and margins are updated before the
            // success state so the list reappears at its final position; items, footer and notify
            // follow, and the filter rows are rebuilt last.
            if (mFlowAdapter != null) {
                updateFilterLayoutHeight(flowResponse.getFilterTabList(), flowResponse.getFastFiltersModel());
                updateFlowTopMargin();
                flowNoDataOrErrorState("LOADSUCCESS", "");
                mFlowAdapter.replaceItems(flowResponse.getItems());
                updateFlowFooterState(flowResponse);
                mFlowAdapter.notifyDataSetChanged();

                if (flowResponse.getFastFiltersModel() != null) {
                    controller.setFastFilters(flowResponse.getFastFiltersModel());
                    clearFilterStateAndFilters();
                    setupFastFilters(flowResponse.getFastFiltersModel());
                } else if (CollectionUtil.isEmpty(flowResponse.getFilterTabList())) {
                    clearFilterStateAndFilters();
                    clearFilterState();
                } else {
                    clearFilterState();
                    setupTabFilter(flowResponse.getFilterTabList());
                }
                return;
            }
        }
    }

    private void updateFilterLayoutHeight(List<CTFlowViewFilterTabModel> filterTabList, CTFlowViewFastFiltersModel fastFilters) {
        if(getContext() == null) {
            return;
        }

        // While pinned with a filter selected the heights are left unchanged.
        if (mCopyFlowTitleShown && (mTabFilterSelected || mFastFilterTagSelected)) {
            return;
        }

        int flowGroupHeight = getResources().getDimensionPixelSize(554237998);
        // The filter row height is only included while pinned and when some filter data exists;
        // the title container also adds the group height, while the list and header get just the
        // tab height.
        if (mCopyFlowTitleShown && (!CollectionUtil.isEmpty(filterTabList) || (fastFilters != null && fastFilters.getItems() != null))) {
            int filterLayoutHeight = getResources().getDimensionPixelOffset(554238026);
            mTabLayoutHeight = resolveTabHeight(mCopyFlowTitleShown) + filterLayoutHeight;
        } else {
            mTabLayoutHeight = resolveTabHeight(mCopyFlowTitleShown);
        }

        if (mFlowTitleContainer != null) {
            ViewGroup.LayoutParams lp = mFlowTitleContainer.getLayoutParams();
            lp.height = flowGroupHeight + mTabLayoutHeight;
            mFlowTitleContainer.setLayoutParams(lp);
        }

        View flow_list = mHomeIndex.findViewById(554107889);
        if (flow_list != null) {
            ViewGroup.LayoutParams lp1 = flow_list.getLayoutParams();
            lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp1.height = mTabLayoutHeight;
            flow_list.setLayoutParams(lp1);
        }

        FrameLayout header = mHomeIndex.findViewById(554107855);
        if (header != null) {
            ViewGroup.LayoutParams lp2 = header.getLayoutParams();
            lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp2.height = mTabLayoutHeight;
            header.setLayoutParams(lp2);
        }
    }

    public void onBCFlowLoadMore(String tabId) {
        // Gated by bcFlowCanLoadMore, so only one page request is in flight; the footer switches
        // to loading (-2).
        if(bcFlowCanLoadMore) {
            bcFlowCanLoadMore = false;

            controller.loadNextFlowPage(tabId);

            mFlowAdapter.setSelectedIndex(-2);
            mScrollView.mNeedCostChildFling = true;
            mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
        }
    }

    public void setBCLoadMoreData(FlowResponseModel flowResponse, boolean isError) {
        // The flag is restored first so even an error or a missing adapter allows another attempt.
        bcFlowCanLoadMore = true;
        if(mFlowAdapter == null) {
            return;
        }

        if (isError||flowResponse == null) {
            mFlowAdapter.setSelectedIndex(-3);//加载失败
            mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
        } else {
            // Zero original items or an empty list means the end: footer -4.
            if (flowResponse.getOrgItemCount() == 0 || CollectionUtil.isEmpty(flowResponse.getItems())) {
                mFlowAdapter.setSelectedIndex(-4);// 数据已全部加载完成
                mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
            } else {
                // New items are inserted at the footer's old position. For example, 20 items plus
                // the footer gives 21, so n items are inserted from index 20 and the footer moves
                // down.
                int listItemCount = mFlowAdapter.getItemCount() - 1;
                int count = flowResponse.getItems().size();
                mFlowAdapter.appendItems(flowResponse.getItems());
                mFlowAdapter.notifyItemRangeInserted(listItemCount, count);
                // Then done "1" gives -4, page 2 or later with fewer than 8 items in total gives
                // -6, and anything else gives -1.
                if ("1".equals(flowResponse.getDone())) {
                    mFlowAdapter.setSelectedIndex(-4);// 数据已全部加载完成
                    mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
                } else if (controller.pageIndex>=2
                        && mFlowAdapter.getItems() != null
                        && mFlowAdapter.getItems().size() < 8) {
                    mFlowAdapter.setSelectedIndex(-6);//当前页码 > 1 且 item < 8
                    mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
                } else {
                    mFlowAdapter.setSelectedIndex(-1);// 加载更多
                    mFlowAdapter.notifyItemChanged(mFlowAdapter.getItemCount() - 1);
                }
            }
        }
        mScrollView.mNeedCostChildFling = true;
        mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
    }

    /**
     * Closes the filter panel, flags backToTop, pauses the grid, resets the inner list and then
     * the outer scroll; exceptions are swallowed.
     */
    public void scrollToTop () {
        try {
            if(mScrollView != null) {
                dismissFilterLayout();
                mScrollView.backToTop = true;
                mHomeGridModule.onPause();
                HomeSecondFlowRecycleView flowRecycleView = mScrollView.getFlowrecycleview();
                if(flowRecycleView.getScollYDistance() > 0) {
                    flowRecycleView.scrollToPosition(0);
                }
                mScrollView.scrollTo(0, 0);
            }
        }catch (Exception e){}
    }

    public void flowNoDataState(String reason) {
        flowNoDataOrErrorState("NODATA", "", reason);
    }

    /**
     * Logs the selected filter ids: ids from the filter tabs come first and tag ids are appended
     * after a comma, for example "a,b" + "t1" gives "a,b,t1"; the "screening" key is omitted when
     * both are empty.
     */
    public void flowNoDataStateWithFilter() {
        flowNoDataOrErrorState("NO_FILTER_DATA", "", "");
        Map<String, Object> map = HomeIndexUtil.generateFlowFilterLogMap(true);
        map.put("blocktitle", current_flow_title);
        if (mCurrentTab != null) {
            map.put("theme", mCurrentTab.getId());
        }
        String screeningIds = "";
        if (CollectionUtil.isNotEmpty(controller.getFilterTabs())) {
            screeningIds = DensityUtils.collectSelectedIds(controller.getFilterTabs());
        }
        String tagIds = DensityUtils.joinSelectedIds(controller.getTagModels());
        if(!TextUtils.isEmpty(tagIds)) {
            if (!TextUtils.isEmpty(screeningIds)) {
                screeningIds += ",";
            }
            screeningIds += tagIds;
        }
        if (!TextUtils.isEmpty(screeningIds)) {
            map.put("screening", screeningIds);
        }
        HomeTrackUtil.logTrace("130336", map);
    }

    public void flowNoDataOrErrorState(String status) {
        flowNoDataOrErrorState(status, "");
    }

    public void flowTabErrorState() {
        flowNoDataOrErrorState("ERROR", "select_tab");
    }

    /**
     * GONE clears the tab id, hides the scroll-to-top button and detaches the scroll callback;
     * VISIBLE hides the empty seat view. The state container is hidden in every case.
     */
    public void setFlowLayoutState(int flowLayoutState) {//flow类型切换
        FrameLayout subRecLayout = (FrameLayout) mHomeIndex.findViewById(554107808);
        View flowRecycle = mHomeIndex.findViewById(554107809);
        flowRecycle.setVisibility(flowLayoutState);
        if(mFlowRecycleView != null) {
            mFlowRecycleView.setVisibility(flowLayoutState);
        }
        if(flowLayoutState == View.GONE) {
            mBCCurrentTabId = null;
        }

        if(flowLayoutState == View.GONE) {
            if(mScrollToTopShown) {
                showScrollToTopButton(false);
                mScrollToTopShown = false;
            }
            if(mScrollView != null) {
                mScrollView.setComputeScrollListener(null);
            }
        }

        if(flowLayoutState == View.VISIBLE) {
            setEmptySeatViewShow(false);
        }

        mHomeIndex.findViewById(554107810).setVisibility(View.GONE);
        mHomeIndex.findViewById(554107976).setVisibility(flowLayoutState);
        mHomeIndex.findViewById(554107889).setVisibility(flowLayoutState);
        subRecLayout.setVisibility(flowLayoutState);
    }

    /**
     * Keys are adapter positions. Item updates on the layout manager are disabled first, so
     * mFlowLayoutManager must already exist from initBCFlowRecycler.
     */
    public void refreshFlowItems(Map<Integer, FlowItemModel> items) {
        FlowItemAdapter adapter = mFlowAdapter;
        mFlowLayoutManager.disableItemUpdates();
        if (adapter != null) {
            for (Map.Entry<Integer, FlowItemModel> item: items.entrySet()) {
                adapter.updateItem(item.getKey().intValue(), item.getValue());
            }
        }
    }

    public void flowNoDataOrErrorState(String status, String trace) {
        flowNoDataOrErrorState(status, trace, "");
    }

    /**
     * A container as tall as the scroll view is shortened by mFlowViewMargin so the state view
     * sits below the header, for example 2000 - 400 = 1600; LOADSUCCESS restores the full height.
     * The list is hidden and the vacant view reset on every call, so an unknown status leaves the
     * state area visible as it last was.
     */
    public void flowNoDataOrErrorState(String status, final String trace, String nodata) {
        FrameLayout flowContainer = (FrameLayout) this.mHomeIndex.findViewById(554107808);
        if (flowContainer.getHeight() == mScrollView.getHeight()) {
            ViewGroup.LayoutParams lp = flowContainer.getLayoutParams();
            lp.height = flowContainer.getHeight() - mScrollView.mFlowViewMargin;
            flowContainer.setLayoutParams(lp);
        }

        if (mFlowRecycleView != null) {
            mFlowRecycleView.setVisibility(View.GONE);
        }
        this.mHomeIndex.findViewById(554107810).setVisibility(View.VISIBLE);
        ProgressBar bar = (ProgressBar) this.mHomeIndex.findViewById(554107776);
        ImageView error = (ImageView) this.mHomeIndex.findViewById(554107777);
        TextView tipText = (TextView) this.mHomeIndex.findViewById(554107778);
        TextView reloadText = (TextView) this.mHomeIndex.findViewById(554107779);
        CtripVacantStateView vacantView = mHomeIndex.findViewById(554107780);
        vacantView.setVisibility(View.GONE);
        if ("NODATA".equals(status)) {
            //空数据
            error.setImageResource(553779856);
            if (StringUtil.isEmpty(nodata)) {
                tipText.setText("暂时没有内容，看看其他吧");
            } else {
                tipText.setText(nodata);
            }
            error.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            reloadText.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
        } else if ("ERROR".equals(status)) {
            //请求失败，展示失败状态
            error.setImageResource(553779857);
            tipText.setText("加载失败");
            tipText.setVisibility(View.VISIBLE);
            error.setVisibility(View.VISIBLE);
            reloadText.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            reloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload only acts for the "select_tab" trace with a FlowItemAdapter
                    // attached; it re-requests the current tab with flowReLoad true, which keeps
                    // the filters.
                    if ("select_tab".equals(trace)) {
                        if (mFlowRecycleView != null && mFlowRecycleView.getAdapter() instanceof FlowItemAdapter) {
                            onBCFlowNewTabSelected(mBCCurrentTabId, true);
                        }
                    }
                }
            });
        } else if ("LOADING".equals(status)) {
            bar.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            reloadText.setVisibility(View.GONE);
        }
        else if ("LOADSUCCESS".equals(status)) {
            //请求成功，隐藏所有状态ui
            mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
            if (flowContainer.getHeight() != mScrollView.getHeight()) {
                ViewGroup.LayoutParams lp = flowContainer.getLayoutParams();
                lp.height = mScrollView.getHeight();
                flowContainer.setLayoutParams(lp);
            }
            mFlowRecycleView.setVisibility(View.VISIBLE);
            this.mHomeIndex.findViewById(554107810).setVisibility(View.GONE);
        }
        else if ("NO_FILTER_DATA".equals(status)) {
            error.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            reloadText.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            vacantView.setVisibility(View.VISIBLE);
            // The retry here clears the filter selections instead of reloading with them.
            vacantView.setRetryButtonClickListener(new CtripVacantStateView.OnVacantStateViewClickListener() {
                @Override
                public void onClick() {
                    retryFilterRequest();
                }
            });
        }
    }

    /**
     * Run from MESSAGE_FLOW_LOAD_TRACE, 200 ms after new tab data arrives.
     */
    private void dealFlowLogTrace() {
        CtripHomeReBounceLayout.dealBCFlowLogTrace(mFlowRecycleView, true);
    }

    private void dealFlowAdLogTrace() {
        CtripHomeReBounceLayout.dealBCFlowADLogTrace(mFlowRecycleView);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * On the first leave the stay time is logged in seconds, for example 4200 ms as 4.2, and
     * mFirstShow is cleared. The button animation is stopped, the pause time saved, the outer edge
     * checked and the controller paused.
     */
    private void onPageLeave() {
        mCanLogScrollAction = false;
        if (mFirstShow && timePointShowHomepage != 0) {
            long useTime = System.currentTimeMillis() - timePointShowHomepage;
            UBTLogUtil.logMetric("o_firsttime_stay_homepage", useTime / 1000.0, null);
            mFirstShow = false;
        }
        stopButtonAnimation();
        savePauseTime();

        if (mScrollView != null) {
            mScrollView.checkEdge();
        }

        if(controller != null) {
            controller.onPause();
        }
    }

    private void pauseFlowAndBanner() {
        pauseFlowItems();
        pauseBanner();
    }

    private void pauseBanner() {
        if(mBannerManager != null) {
            mBannerManager.onPause();
        }
    }

    /**
     * Two signals must both arrive: type 0 marks the upgrade service done on the activity, and
     * type 1 marks the animation pending here. Once both are set and a button id exists, the
     * message is sent, delayed 1000 ms on API 24 and above. A host of another type makes the cast
     * throw, which the catch absorbs.
     */
    public void startButtonAnimation(int type) {
        try {
            CtripHomeActivity activity = (CtripHomeActivity) getActivity();
            if (activity != null) {
                // 0: 升级服务完成；1: onPause之后
                if (type == 0) {
                    activity.mHasUpgradeServiceSuccess = true;
                } else if (type == 1) {
                    mAnimationPending = true;
                }
                if (mAnimationPending && activity.mHasUpgradeServiceSuccess && mAnimationButtonId != null && mAnimationButtonId.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_LAZY_LOAD_ANIMATION, 1000);
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_LAZY_LOAD_ANIMATION);
                    }
                    LogUtil.d(TAG, "startButtonAnimation send LAZY_LOAD_ANIMATION");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void whenAllHomeDialogDismiss() {
    }

    public void stopButtonAnimation() {
        try {
            if (mAnimationButtonId != null && mAnimationButtonId.size() > 0) {
                View btn = mHomeIndex.findViewById(mAnimationButtonId.get(0).intValue());
                if (btn instanceof PageTurnerView) {
                    ((PageTurnerView) btn).stopAnim();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on every resume and every unhide. The scenery re-check is posted 100 ms later and
     * skipped if the page was paused or hidden by then.
     */
    private void onHomeShown() {
        mCanLogScrollAction = true;
        checkUpgradeImage2();
        HomeTrackUtil.logTrace("o_home_page", null);

        ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();

        refreshMessage();
        if(mScrollView != null) {
            mScrollView.foreCheckEdge();
        }

        controller.onResume(false);

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShowingHomeIndex() && mScrollView != null) {
                    mScrollView.forceCheckSceneryViews();
                }
            }
        }, 100);
    }

    /**
     * needRefreshCity is static. When it is true the flow is re-requested; when false it is only
     * set back to true, so exactly one resume skips the refresh.
     */
    private void onHomeResumed() {
        resumeFlowItems();
        logHomeExposure();
        updateStatusBarStyle();
        if(mHomeGridModule != null) {
            mHomeGridModule.onResume();
        }
        if (HomeIndexController.needRefreshCity) {
            controller.requestNewFlowData(true);
        } else {
            HomeIndexController.needRefreshCity = true;
        }
    }
    
    /**
     * Only the attached children are resumed, and only those bound by FlowItemViewHolder2;
     * pauseFlowItems mirrors this.
     */
    private void resumeFlowItems() {
        RecyclerView flowRecycleView = this.mFlowRecycleView;
        if(flowRecycleView != null && flowRecycleView.getVisibility() == View.VISIBLE) {
            int childCount = flowRecycleView.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                RecyclerView.ViewHolder holder = flowRecycleView.getChildViewHolder(flowRecycleView.getChildAt(i));
                if (holder instanceof FlowItemViewHolder2) {
                    ((FlowItemViewHolder2)holder).onResume();
                }
            }
        }
    }

    private void pauseFlowItems() {
        RecyclerView flowRecycleView = this.mFlowRecycleView;
        if(flowRecycleView != null && flowRecycleView.getVisibility() == View.VISIBLE) {
            int childCount = flowRecycleView.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                RecyclerView.ViewHolder holder = flowRecycleView.getChildViewHolder(flowRecycleView.getChildAt(i));
                if (holder instanceof FlowItemViewHolder2) {
                    ((FlowItemViewHolder2)holder).onPause();
                }
            }
        }
    }

    /**
     * Skipped while hidden. A wide fold ratio always uses a light status bar; otherwise the light
     * mode follows whether the search bar is in its top state.
     */
    private void updateStatusBarStyle() {
        if (!isHidden()) {
            if (FoldScreenHelper.isWideFoldRatio()) {
                CtripStatusBarUtil.setTransparentForWindow(getActivity());
                CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
            } else if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                boolean isLightMode = mSearchPosition == SEARCH_POSTION_TOP;
                CtripStatusBarUtil.setTransparentForWindow(getActivity());
                CtripStatusBarUtil.setStatusBarLightMode(getActivity(), isLightMode);
            }
        }
    }

    /**
     * 统计离开首页时间
     */
    private void savePauseTime() {
        PrefsHelper.putLongPref(mPauseTimeKey, System.currentTimeMillis());
    }

    /**
     * Only the first new message is shown, and nothing is shown while the home page is hidden.
     */
    @Subscribe
    public void onEvent(GetNewMsgCount.GetNewMsgEvent event) {
        if (event.messages != null && event.messages.size() > 0 && !mHidden) {
            CtripMessageCenterManager.getInstance()
                    .showMessageInnerNotify(event.messages.get(0));
        }
    }

    public int getIndexScrollY() {
        return mScrollView != null ? mScrollView.getScrollY() : 0;
    }

    public void refreshFilterTab() {
        if (mFilterTabLayout != null) {
            mFilterTabLayout.invalidateAllTab();
        }
    }

    // 更新Filter筛选的view
    private void setupTabFilter(List<CTFlowViewFilterTabModel> tabs) {
        if (mFilterTabLayout == null || mTabFilterSelected || CollectionUtil.isEmpty(tabs)) {
            return;
        }
        controller.setFilterTabs(tabs);
        mFilterTabLayout.setVisibility(mCopyFlowTitleShown ? View.VISIBLE : View.GONE);
        mFilterTabLayout.setTabs(tabs, new Function2<CTFlowViewFilterTabModel, Boolean, Unit>() {
            @Override
            public Unit invoke(CTFlowViewFilterTabModel tabModel, Boolean selected) {
                if (selected) {
                    setupFilterContent(tabModel);
                } else {
                    dismissTabFilterContent();
                }
                return null;
            }
        });
        mTabFilterShown = true;
    }

    /**
     * Confirming a choice marks the tab filter selected, closes the tab row's popup and reloads
     * with that tab model; the open is logged with the topic id and the filter column id.
     */
    private void setupFilterContent(final CTFlowViewFilterTabModel tabModel) {
        if (mFilterContentLayout == null) {
            return;
        }

        if (mCurrentTab != null) {
            mFilterContentLayout.setTopicId(mCurrentTab.getId());
        }

        mFilterContentLayout.setData(tabModel, new CTFlowViewFilterContentLayout.CTFlowViewFilterContentCallback() {
            @Override
            public void onSelect() {
                mTabFilterSelected = true;
                mFilterTabLayout.dismissTabFilter();
                reloadFlowData(false, tabModel);
            }

            @Override
            public void onCancel() {
                mFilterTabLayout.dismissTabFilter();
            }
        });
        mFilterContentLayout.setExtraLog(HomeIndexUtil.generateFlowFilterLogMap(true));
        mFilterLayoutShown = true;

        Map<String, Object> param = HomeIndexUtil.generateFlowFilterLogMap(false);
        if (mCurrentTab != null) {
            param.put("topicid", mCurrentTab.getId());
        }
        param.put("screencolumn", tabModel.getId());
        HomeTrackUtil.logTrace("129238", param);
    }

    /**
     * Scrolls back to the tab position only when already past it, shows loading, and then reloads
     * either the whole current tab (after tag clicks) or just the filter change.
     */
    private void reloadFlowData(boolean resetAll, CTFlowViewFilterTabModel model) {
        int tabScrollY = getTabScrollOffset();
        // 滚动到 FlowTab显示位置
        if (mFlowRecycleView.getVisibility() == View.VISIBLE && tabScrollY <= mScrollView.getScrollY()) {
            mScrollView.scrollTo(0, tabScrollY);
        }

        mScrollView.mFlingState = CtripHomeReBounceLayout.FlingState.NOTIFYCHANGE;
        flowNoDataOrErrorState("LOADING", "");
        mFlowRecycleView.stopScroll();
        mFlowRecycleView.scrollToPosition(0);
        //触发请求流数据
        if (resetAll) {
            controller.reloadCurrentTab();
        } else {
            controller.onFilterTabChanged(model);
        }
    }

    /**
     * Installed once until clearFilterState resets mFastFilterShown. A tag click toggles that tag,
     * copies the state into the controller's map, refreshes the row and reloads the whole current
     * tab.
     */
    private void setupFastFilters(final CTFlowViewFastFiltersModel fastFilterModels) {
        if (fastFilterModels == null || fastFilterModels.getItems() == null) {
            return;
        }

        if (mFastFilterRecycler != null && !mFastFilterShown) {
            mFastFilterContainer.setVisibility(mCopyFlowTitleShown ? View.VISIBLE : View.GONE);
            mFastFilterAdapter = new CTFlowViewFastFilterAdapter(fastFilterModels.getItems(), mBCCurrentTabId);
            mFastFilterAdapter.setExtraLog(HomeIndexUtil.generateFlowFilterLogMap(true));
            mFastFilterRecycler.setAdapter(mFastFilterAdapter);

            if (!mFastFilterDecorationAdded) {
                mFastFilterRecycler.addItemDecoration(new CTFlowViewFastFilterItemDecoration());
                mFastFilterDecorationAdded = true;
            }

            mFastFilterAdapter.setCallback( new CTFlowViewFastFilterAdapter.CTFlowViewCallback(){

                @Override
                public void onTagClick(int index) {
                    mFastFilterTagSelected = true;

                    if (fastFilterModels == null || fastFilterModels.getItems() == null) {
                        return;
                    }

                    CTFlowViewTagModel tagModel = fastFilterModels.getItems().get(index);
                    if (tagModel != null) {
                        tagModel.setSelected(!tagModel.getSelected());
                        syncFastFilterTag(tagModel);
                        notifyFastFilterChanged();
                        reloadFlowData(true, null);
                    }
                }
            });
            mFastFilterShown = true;
        }
    }

    /**
     * Copies the selected flag onto the controller's entry with the same id; a non-empty map must
     * contain that id.
     */
    private void syncFastFilterTag(CTFlowViewTagModel tag) {
        if (tag == null) {
            return;
        }

        Map<String, CTFlowViewTagModel> tagModels = controller.getTagModels();
        if (tagModels != null && !tagModels.isEmpty()) {
            CTFlowViewTagModel preVal = tagModels.get(tag.getId());
            preVal.setSelected(tag.getSelected());
            tagModels.put(tag.getId(), preVal);
        }
    }

    /**
     * Does nothing until the fast-filter recycler has been looked up in initBCFlowRecycler.
     */
    private void clearFilterState() {
        if (mFastFilterRecycler != null) {
            mFastFilterTagSelected = false;
            mFastFilterContainer.setVisibility(View.GONE);
            mFastFilterAdapter = null;
            mFastFilterShown = false;
        }
    }

    private void notifyFastFilterChanged() {
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.notifyDataSetChanged();
        }
    }

    private void clearFilterStateAndFilters() {
        if (mFilterTabLayout != null)
            mFilterTabLayout.setVisibility(View.GONE);
        dismissTabFilterContent();
        mTabFilterSelected = false;
        controller.setFilterTabs(null);
    }

    /**
     * Clears both selection flags and the controller's fast filters, refreshes the row so the tags
     * show as cleared, and requests the feed with no filter tab.
     */
    private void retryFilterRequest() {
        mTabFilterSelected = false;
        mFastFilterTagSelected = false;
        flowNoDataOrErrorState("LOADING", "");
        controller.clearFastFilters();
        if (mFastFilterAdapter != null) {
            mFastFilterAdapter.notifyDataSetChanged();
        }
        controller.onFilterTabChanged(null);
    }

    private void dismissTabFilterContent() {
        if (mFilterContentLayout != null) {
            mFilterLayoutShown = false;
            mTabFilterShown = false;
            mFilterContentLayout.dismiss();
        }
    }

    /**
     * Returns true only when it closed a visible panel.
     */
    public boolean dismissFilterLayout() {
        if (mFilterContentLayout != null && mFilterContentLayout.getVisibility() == View.VISIBLE) {
            mFilterContentLayout.dismiss();
            mFilterTabLayout.dismissTabFilter();
            mFilterLayoutShown = false;
            return true;
        }
        return false;
    }

    private FlowView mFlowView;
    private View mTopTabContentView = null;

    public void showTopTabView(HomeTopTabResponse model) {

        mHomeGridModule.applyTabResponse(model);
    }


    /**
     * A JUMP-type tab only opens its URL. Group B inflates an in-page flow view once and sizes it
     * to the scroll view height minus the grid's total height, for example 1800 - 600 = 1200; a
     * negative result falls back to the screen height minus a dimension and the grid height. Group
     * C opens a separate activity with the search strings, the index and the tabs, and scrolls
     * home back to the top 200 ms later.
     */
    public void onTopTabClick(HomeTopTabModel model, int position) {
        if (model != null && model.getUrlType() == HomeTopTabUrlType.JUMP) {
            HomeNavigator.openUrlThrottled(getContext(), model.getUrl());
            return;
        }

        mScrollView.abortAnimatedScroll();
        if ("B".equals(HomeABTestConfig.gridAbGroup)) {
            mScrollView.foreCheckEdge();
            if (mTopTabContentView == null) {
                mTopTabContentView = mHomeIndex.findViewById(554107970);
            }
            if (mFlowView == null) {
                ((ViewStub) mHomeIndex.findViewById(554107977)).inflate();
                mFlowView = mHomeIndex.findViewById(554108234);
            }

            int height = mScrollView.getHeight() - mHomeGridModule.getTotalHeight();
            if (height != mFlowView.getHeight()) {
                ViewGroup.LayoutParams lp = mFlowView.getLayoutParams();
                if (height < 0) {
                    height = FoldScreenHelper.getScreenHeight() - HomeViewUtil.getDimenPixelSize(554237984) - mHomeGridModule.getTotalHeight();
                }
                LogUtil.d("CtripHomeIndexFragment", "mFlowTabView height: " + height);
                lp.height = height;
                mFlowView.setLayoutParams(lp);
            }

            // Position 0 restores the home content and scrolls everything back to the top; any
            // other position hides it and shows that tab's flow view.
            if (position == 0) {
                mTopTabContentView.setVisibility(View.VISIBLE);
                mLayoutHelper.setFlowTitleVisibility(View.VISIBLE);
                mFlowView.setVisibility(View.GONE);
                mScrollView.hideHomeTab = false;
                HomeSecondFlowRecycleView flowRecycleView = mScrollView.getFlowrecycleview();
                if(flowRecycleView.getScollYDistance() > 0) {
                    flowRecycleView.scrollToPosition(0);
                }
                mScrollView.scrollTo(0 ,0);
            } else {
                mTopTabContentView.setVisibility(View.GONE);
                mLayoutHelper.setFlowTitleVisibility(View.GONE);
                mFlowView.setVisibility(View.VISIBLE);
                mFlowView.setData(getActivity(), model);
                mScrollView.hideHomeTab = true;
            }
        } else if ("C".equals(HomeABTestConfig.gridAbGroup)) {
            Activity context = getActivity();
            if (context != null) {
                List<HomeTopTabModel> homeTabModels = mHomeGridModule.getTabModels();
                if (!CollectionUtil.isEmpty(homeTabModels)) {
                    Intent intent = new Intent(context, HomeTopTabFlowActivity.class);
                    intent.putStringArrayListExtra("PARAM_SEARCH_KEY", mSearchScrollText.getStrings());
                    intent.putExtra("PARAM_TOP_TAB_INDEX", position);
                    intent.putParcelableArrayListExtra("PARAM_TOP_TABS", new ArrayList<HomeTopTabModel>(homeTabModels));
                    startActivity(intent);
                    context.overridePendingTransition(0, 0);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollToTop();
                        }
                    }, 200);
                }
            }
        }
    }
}
