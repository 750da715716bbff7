/*
 * Builds and drives the app's home page screen. onCreateView inflates a preloaded or freshly
 * inflated layout, reads the home layout experiment result ("A", "C" or another value) and, based
 * on it, adds the grid, hot-event, subject and sale sections, then wires one shared click listener
 * that sends each tile to its native or H5 destination. onResume, onHiddenChanged and onPause
 * bracket each visit: they log timing, refresh the message count and remote home data, and
 * schedule a pull-up hint. updateMessageHandler is the hand-off point where network callbacks and
 * delayed tasks re-enter the fragment on the handler's thread.
 */
package ctrip.android.publicproduct.view.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripH5Manager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.task.CtripTaskLoader;
import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.imagedownloader.CtripHomeImageLoader;
import ctrip.android.publicproduct.view.home.CtripHomeActivity;
import ctrip.android.publicproduct.view.home.CtripHomeExtensionManager;
import ctrip.android.publicproduct.view.home.utils.CtripHomeIndexUtil;
import ctrip.android.view.h5.url.H5HomeURL;
import ctrip.android.view.splash.CtripSplashStatus;
import ctrip.android.view.view.CtripHomeReBounceLayout;
import ctrip.base.core.component.anim.CtripSharkAnimation;
import ctrip.base.core.util.BadgeUtil;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.init.LayoutPreloader;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.commonview.advertisement.H5AdView;
import ctrip.base.logical.component.controler.CitySelectController;
import ctrip.base.logical.component.controler.CtripAppController;
import ctrip.base.logical.component.widget.CtripHomeRecommendsLinearLayout;
import ctrip.base.logical.component.widget.HomeButtonView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.H5JumpModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.bu.search.SearchGetSearchTip;
import ctrip.business.bus.Bus;
import ctrip.business.bus.BusObject;
import ctrip.business.database.DBToolsUtil;
import ctrip.business.database.OtherDBUtil;
import ctrip.business.other.model.AdURLModel;
import ctrip.business.util.AppInfoUtil;
import ctrip.business.util.ConstantValue;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.Tick;
import ctrip.sender.SenderResultModel;
import ctrip.sender.commonality.httpsender.system.CtripABTestingManager;
import ctrip.sender.commonality.httpsender.system.CtripMessageCenterManager;
import ctrip.sender.commonality.httpsender.system.CtripSplashAdsManager;
import ctrip.sender.system.LoadSender;
import ctrip.viewcache.home.HomeCacheBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as its own loader callback and pull-to-refresh listener, so the loader started in
 * onCreateView and the refresh gesture both come back into this instance.
 */
public class CtripHomeIndexFragment extends CtripServiceFragment implements
	LoaderManager.LoaderCallbacks<Object>, CtripHomeReBounceLayout.OnRefreshListener {
	/**
	 * Stays true until the first leaveHomePageAndGetStayTime after a resume, so the first-visit
	 * block in onResume runs on every resume until the page has been left once.
	 */
	private boolean isFirstTimeShowHomepage = true;
	/**
	 * Static, so the value survives fragment re-creation; it is set on each resume and read when
	 * the page is left to compute the stay time.
	 */
	public static long timePointShowHomepage = 0;
	private ImageView bottomAdImage;
	public View homeIndex;
	public LinearLayout homeSearchLayout;
	public View mHotEventView;
	public LinearLayout mHomeSaleLayout;
	public View mSubjectView;
	public View mRoom;
	public FrameLayout hotelShakeView;
	private TextView homeMsgNum;
	public Drawable homeSearchLayoutBgDrawable;
	private LinearLayout mWebViewContainer;
	public View homeMessageCenterBg;
	/**
	 * Written by the message-count callback and read on the handler's thread when message
	 * UPDATEMESSAGECENTER arrives.
	 */
	private long msgCenterNum = 0;
	public CtripHomeRecommendsLinearLayout homeFragmentRootView;
	private View mShakeView;
	public CtripHomeReBounceLayout scrollView;
	/**
	 * The four handler message codes (0, 2, 3, 4) must stay distinct because updateMessageHandler
	 * switches on msg.what and removeMessages cancels by code.
	 */
	private final int UPDATEMESSAGECENTER = 0;
	public final float mSearchAlphaDefault = 0.0f;
	private final int UPDATESPLASHADS_B = 2;
	/**
	 * Public flags set back to true in backToHomePage; only mCanLogScrollAction is cleared here,
	 * in leaveHomePageAndGetStayTime.
	 */
	public boolean mCanLogScrollAction = true;
	public boolean mCanAddSaleShowLog = true;
	/**
	 * Defaults used until the async hotel portal call replies: with type "0" a click on the
	 * apartment tile opens the default inn page.
	 */
	private String mHotelInnLink = "";
	private String mHotelInnUrlType = "0";
	private LinearLayout mHolidayPicLayout;
	private View mBannerView;
	private H5AdView mBannerWebView;
	private final int SHOWSCROLLTIP = 3;
	private final int HIDESCROLLTIP = 4;
	private View mTipContent;
	private View mFinger;
	/**
	 * Duration in milliseconds of the hint fade in and fade out; initScrollTip also adds it to the
	 * 3000 ms display time before hiding.
	 */
	private int mTipAnimationTime = 500;
	/**
	 * Preference key holding a millisecond timestamp that initScrollTip compares with now; no code
	 * in this class writes it.
	 */
	public String mScrollTimeTag = "time_when_user_scroll_up";

	/**
	 * Factory that attaches the given bundle as the fragment's arguments before the system can
	 * attach it.
	 */
	public static CtripHomeIndexFragment newInstance(Bundle bundle) {
		CtripHomeIndexFragment ctripHomeIndexFragment = new CtripHomeIndexFragment();
		ctripHomeIndexFragment.setArguments(bundle);
		return ctripHomeIndexFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Tick.start("HomeIndexFragment_onCreate");
		PageCode = "home";
		// Nulling the saved child-fragment state before super.onCreate means the support library
		// finds nothing to restore, so no stale child fragments come back after process
		// recreation.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable(
					"android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		Tick.end();
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		// The background work returns null; the loader exists only so that onLoadFinished runs
		// initBannerView again once the re-measured screen size is available.
		return new CtripTaskLoader<Object>(getActivity()) {
			@Override
			public Object loadInBackground(int code) {
				return null;
			}
		};
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		// Rebuilds the banner with the banner size as it now stands, after the screen size was
		// re-read in onCreateView.
		initBannerView();
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Tick.start("homeFragmentOnCreateView");
		// A preloaded copy of the layout is used when one is ready; otherwise the inflater builds
		// it here.
		homeIndex = LayoutPreloader
				.getAndPrepareLayout(
						CtripBaseApplication.getInstance(),
						R.layout.common_fragment_home_index_new);
		if (homeIndex == null) {
			homeIndex = inflater.inflate(R.layout.common_fragment_home_index_new,
					null);
		}
		// Runs before every read of mHomeLayoutResult below, since that value picks which sections
		// are built and which height is used.
		getAndSetAllHomePageABTests(homeIndex);
		homeFragmentRootView = (CtripHomeRecommendsLinearLayout) homeIndex
				.findViewById(R.id.ctriphome_index_fragment);
		initScrollLayout();
		// A zero window size means the screen was not measured yet; it is re-read now and the
		// loader schedules a second banner setup so the banner is not left sized from stale
		// values.
		if (CtripAppController.getWindowWidth() == 0
				|| CtripAppController.getWindowHeight() == 0) {
			CtripAppController.reGetScreenWH();
			if (getActivity() != null) {
				getActivity().getSupportLoaderManager()
						.initLoader(1001, null, this)
						.forceLoad();
			}
		}
		initBannerView();// 初始化轮播图
		LinearLayout contentGridLayout = (LinearLayout) homeIndex
				.findViewById(R.id.content_grid_layout);
		mRoom = LayoutPreloader
				.getAndPrepareLayout(
						CtripBaseApplication.getInstance(),
						R.layout.common_fragment_home_grid);
		if (mRoom == null) {
			mRoom = inflater.inflate(R.layout.common_fragment_home_grid,
					null);
		}
		// Height units on a 720-wide reference; layout A keeps all 967, other layouts drop 151
		// because the sale block moves out of the grid.
		int totalHeight = 967;
		int windowWidth = CtripAppController.getWindowWidth();
		// Any result other than "A" gets the extension hot-event block, and only "C" also gets the
		// subject block; layout A instead inflates the inline sale stub inside the grid.
		if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")) {
			totalHeight = totalHeight - 151;
			initExtensionHotEvent(inflater, windowWidth);
			if (CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("C")) {
				initHomeSubjects(inflater, windowWidth);
			}
		} else {
			ViewStub mStubView = (ViewStub) mRoom
					.findViewById(R.id.home_index_sale_layout_a);
			if (null != mStubView) {
				mStubView.inflate();
			}
		}
		// Scales the reference height to the real width, e.g. a 1080 px wide screen gives 1080 *
		// 967 / 720 = 1450 px in layout A, or 1080 * 816 / 720 = 1224 px otherwise.
		int mHeight = windowWidth * totalHeight / 720;
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				windowWidth, mHeight);
		contentGridLayout.addView(mRoom, mLayoutParams);
		// findViewsAndSetListeners must come after the grid is added, since most tiles it looks up
		// live inside mRoom.
		findViewsAndSetListeners();
		setHomeLayoutABC();
		setSearchAndMessageLayout();
		setHotelInnAB();
		updateAd();
		Tick.end();
		return homeIndex;
	}

	/**
	 * Hands the scroll layout this fragment and its refresh listener, so a pull-to-refresh gesture
	 * ends in onRefresh and refreshAllServices.
	 */
	private void initScrollLayout() {
		scrollView = (CtripHomeReBounceLayout) homeIndex
				.findViewById(R.id.center_content_layout);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.setHomeFragment(this);
		scrollView.setOnRefreshListener(this);
		scrollView.initRefreshView(homeIndex);
	}

	private void findViewsAndSetListeners() {
		View hotelView = homeIndex.findViewById(R.id.home_index_hotel);
		hotelView.setOnClickListener(mHomeClickListener);
		// The touch listener only stops the shake animation on press; the click listener still
		// handles navigation.
		hotelView.setOnTouchListener(mOnTouchListener);
		mShakeView = hotelView.findViewById(R.id.shake_img);
		hotelShakeView = (FrameLayout) hotelView.findViewById(R.id.shake_view);
		HomeButtonView homeFlightView = (HomeButtonView)homeIndex.findViewById(R.id.home_index_flight);
		homeFlightView
				.setOnClickListenerToSelf(mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_train).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_groupon).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_weekend).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_travel).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_local).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_car).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_bus).setOnClickListener(
				mHomeClickListener);
        homeIndex.findViewById(R.id.home_index_wealth).setOnClickListener(
                mHomeClickListener);
		// The sale and hot-event tiles are wired only in layout A, matching the stub inflated only
		// in that branch of onCreateView.
		if (CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")) {
			homeIndex.findViewById(R.id.home_index_scarebuying)
					.setOnClickListener(mHomeClickListener);
			homeIndex.findViewById(R.id.home_index_hotevent)
					.setOnClickListener(mHomeClickListener);
		}
		homeIndex.findViewById(R.id.home_search_btn).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_message_center).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.btn_voice_search).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_apartment).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_cruise).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_salehotel).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_global_flight)
				.setOnClickListener(mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_travelwifi).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_globaltop).setOnClickListener(
				mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_tickets).setOnClickListener(mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_foods).setOnClickListener(mHomeClickListener);
		homeIndex.findViewById(R.id.home_index_globalshop).setOnClickListener(mHomeClickListener);
		// Kept as fields because setHomeMessageNum and the message-center click read the badge
		// view after setup.
		homeMessageCenterBg = homeIndex
				.findViewById(R.id.home_message_center_bg);
		homeMsgNum = (TextView) homeIndex
				.findViewById(R.id.home_message_center_text);
	}

	// set home_search_layout backgroundResource alpha is 0
	private void setSearchAndMessageLayout() {
		homeSearchLayout = (LinearLayout) homeIndex
				.findViewById(R.id.home_search_layout);
		// The drawable is kept in a public field so other code can change its alpha later,
		// starting from fully transparent.
		homeSearchLayoutBgDrawable = homeSearchLayout.getBackground();
		homeSearchLayoutBgDrawable.setAlpha(0);
	}

	/**
	 * Layout C reuses two fixed slots for other tiles by swapping their view ids and labels.
	 */
	private void setHomeLayoutABC() {
		View visaView = homeIndex.findViewById(R.id.home_index_visa);
		TextView visaDescView = (TextView) homeIndex
				.findViewById(R.id.home_index_visa_bg);
		View moreView = homeIndex.findViewById(R.id.home_index_more);
		TextView moreDescView = (TextView) homeIndex
				.findViewById(R.id.home_index_more_bg);
		visaView.setOnClickListener(mHomeClickListener);
		moreView.setOnClickListener(mHomeClickListener);
		// Listeners were attached above before the swap, but the click listener reads v.getId() at
		// click time, so in layout C the first slot routes to the customized-tour branch and the
		// second to the visa branch, and the more branch is not reached from these slots.
		if ("C".equals(CtripHomeIndexUtil.getInstance().mHomeLayoutResult)) {
			// 定制旅游
			visaView.setId(R.id.home_index_customized);
			visaDescView.setId(R.id.home_index_customized_bg);
			visaDescView.setText(R.string.home_title_customized_c);
			// 签证
			moreView.setId(R.id.home_index_visa);
			moreDescView.setId(R.id.home_index_visa_bg);
			moreDescView.setText(R.string.home_title_visa);
		}
	}

	private void setHotelInnAB() {
		// Asks the hotel module for the apartment tile's link, link type and title; the reply
		// arrives later and only changes state when the callback type is "ok" and the first result
		// is a Map.
		Bus.asyncCallData(getActivity(), "hotel/homeportal",
				new BusObject.AsyncCallResultListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void asyncCallResult(String callbackType,
							Object... results) {
						if ("ok"
								.equalsIgnoreCase(callbackType)) {
							if (results != null && results.length > 0
									&& results[0] != null) {
								if (results[0] instanceof Map) {
									Map map = (HashMap) results[0];
									mHotelInnLink = (String) map.get("url");
									LogUtil.d("home index", "hotelInnLink : " + mHotelInnLink);
									// A missing "urlType" key leaves the type null, which
									// gotoHotelInn treats like any unknown type and tries to open
									// the link as a URL.
									mHotelInnUrlType = (String) map
											.get("urlType");
									LogUtil.d("home index", "hotelInnUrlType : " + mHotelInnUrlType);
									String title = (String) map.get("title");
									if(!StringUtil.emptyOrNull(title)){
										TextView descView = (TextView) homeIndex
												.findViewById(R.id.home_index_apartment_bg);
										descView.setText(title);
										LogUtil.d("home index", "hotelInnTitle : " + title);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * The bottom sale ad is drawn only once ad loading has finished; otherwise nothing happens
	 * here.
	 */
	private void updateAd() {
		if (CtripAppController.isLOAD_AD_FINISH()) {
			updateBottomSaleAd();
		}
	}

	public void onResume() {
		// Recorded before super.onResume and before any data request, so the first-visit stay time
		// counts from this moment.
		timePointShowHomepage = System.currentTimeMillis();
		shakeView();
		backToHomePage();
		LogUtil.d("ZZ", "CtripHomeIndexFragment onResume");
		if (mBannerWebView != null) {
			mBannerWebView.onResume();
		}

		super.onResume();
		// Home config, new-flag markers, system notice, hot events and the delayed splash refresh
		// are requested only while the first-visit flag is still set.
		if (isFirstTimeShowHomepage) {
			CtripHomeImageLoader.getInstance()
					.sendGetSpecialConfigForHomepage(this, false);
			CtripHomeIndexUtil.getInstance().updateNewFlags(homeIndex);
			CtripHomeIndexUtil.getInstance().sendGetSystemNotify(this,
					homeIndex);
			if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult
					.equals("A")) {
				CtripHomeIndexUtil.getInstance().getHomeHotEventData(
						getActivity(), homeIndex, false);
			}
			// 开屏B实验时延时更新开屏图
			if (CtripSplashStatus.getInstance().mSplashTest_B) {
				// Posts UPDATESPLASHADS_B after 2000 ms; the handler then requests splash ads
				// sized to the current window.
				updateMessageHandler.sendEmptyMessageDelayed(
						UPDATESPLASHADS_B, 2000);
			}

		}
		// Sale data is refreshed on every resume outside layout A, unlike the first-visit-only
		// requests above.
		if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")) {
			CtripHomeIndexUtil.getInstance().getHomeSaleData(this, true, false);
		}
		getSearchTip();
	}

	public void onPause() {
		// Stay time is logged and the pending pull-up hint cancelled before the banner and the
		// superclass pause.
		leaveHomePageAndGetStayTime();
		LogUtil.d("ZZ", "CtripHomeIndexFragment onPause");
		if (mBannerWebView != null) {
			mBannerWebView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing and hiding the fragment runs the same enter and leave steps as resume and pause.
		if (!hidden) {
			backToHomePage();
		} else {
			leaveHomePageAndGetStayTime();
		}
		super.onHiddenChanged(hidden);
	}

	public void shakeView() {
		if (mShakeView != null) {
			// Shakes the hotel tile's icon with the arguments 150 and 4; clearing first restarts
			// the animation if one is already running.
			CtripSharkAnimation mSharkAnimation = new CtripSharkAnimation(
					mShakeView, 150, 4);
			mShakeView.clearAnimation();
			mShakeView.startAnimation(mSharkAnimation);
		}
	}

	public void setFocusInfoCount() {

	}

	/**
	 * Sizes the banner from the app controller's banner size, inflates the web view container the
	 * first time, and attaches one H5AdView that is reused across calls.
	 */
	private void initBannerView() {
		mBannerView = homeIndex.findViewById(R.id.home_banner_view);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerView
				.getLayoutParams();
		layoutParams.width = CtripAppController.nBannerWidth;
		layoutParams.height = CtripAppController.nBannerHeight;
		mBannerView.setLayoutParams(layoutParams);
		ViewStub mViewStub = (ViewStub) mBannerView
				.findViewById(R.id.ad_webview_stub);
		// The stub exists only until its first inflate; on later calls findViewById returns null
		// and this step is skipped.
		if (mViewStub != null) {
			mViewStub.inflate();
		}
		mWebViewContainer = (LinearLayout) mBannerView
				.findViewById(R.id.ad_webview_container);
		// A new ad view is made when none exists or when the existing one is not in the current
		// container, for example after the view tree was rebuilt by a second onCreateView.
		if (mBannerWebView == null || mBannerWebView.getParent() != mWebViewContainer) {
			mBannerWebView = new H5AdView(getActivity());
			LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mWebViewContainer.addView(mBannerWebView, mLinearLayoutParams);
		}
		// Passes the banner size as query parameters, e.g. a 720 x 300 banner gives
		// "&BizType=0&PageCode=1&TraceName=home&AdvWidth=720&AdvHeight=300".
		String extendParams = "&BizType=0&PageCode=1&TraceName=home&AdvWidth="
				+ layoutParams.width + "&AdvHeight=" + layoutParams.height;
		mBannerWebView.initWebView(this, extendParams);
	}

	public void setHomeMessageNum(long MessageCount) {
		// Non-positive counts hide the badge, 1 to 99 show the number, and 100 or more show "99+";
		// e.g. 5 shows "5" and 150 shows "99+".
		if (MessageCount <= 0) {
			homeMsgNum.setVisibility(View.GONE);
		} else if (MessageCount < 100) {
			homeMsgNum.setVisibility(View.VISIBLE);
			homeMsgNum.setText(MessageCount + "");
		} else {
			homeMsgNum.setVisibility(View.VISIBLE);
			homeMsgNum.setText("99+");
		}
		// The app icon badge is cleared and then set from the message manager's latest badge
		// string, parsed as an integer, and not from the count shown above.
		BadgeUtil.clearAppBadge(getActivity());
		BadgeUtil.setAppBadge(getActivity(), Integer
				.parseInt(CtripMessageCenterManager.getInstance()
						.getLatestBadgeNum()),true);
	}

	/**
	 * Requests the unread message count stamped with the current time in "yyyy-MM-dd HH:mm:ss"
	 * format and the default time zone.
	 */
	private void sendGetMessage() {
		CtripMessageCenterManager mCtripMessageCenterManager = CtripMessageCenterManager
				.getInstance();
		long curTime = System.currentTimeMillis();
		mCtripMessageCenterManager.sendGetMessageCount((new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss")).format(new Date(curTime)),
				new CtripMessageCenterManager.MessageCenterReqCallBack() {
					@Override
					public void msgDelegate(long msgNum) {
						// The count is stored first and then handed to the handler, so
						// setHomeMessageNum runs on the handler's thread, not on the thread that
						// ran the callback.
						msgCenterNum = msgNum;
						updateMessageHandler.sendEmptyMessage(UPDATEMESSAGECENTER);
					}
				});
	}

	/**
	 * The ad web view is destroyed before the superclass teardown.
	 */
	public void onDestroy() {
		if (mBannerWebView != null) {
			mBannerWebView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * One listener serves every home tile and dispatches on the view id; a fast repeated click is
	 * ignored as a whole.
	 */
	private View.OnClickListener mHomeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CheckDoubleClick.isFastDoubleClick()) {
				int id = v.getId();
				if (id == R.id.home_index_foods) {
					CtripActionLogUtil.logCode("c_food");
					// Each tile first logs its code, then calls openUrlAndSetNewFlag with its own
					// fixed index; the tile's default destination opens only when that call
					// returns false.
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(homeIndex,id,8);
					if(!newFlagShowing){
						CtripH5Manager.openUrl(getActivity(), "/food/index.html#foods/address.html?new=1", null);
					}
				} else if (id == R.id.home_index_globalshop) {
					CtripActionLogUtil.logCode("c_global_shopping");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(homeIndex,id,23);
					if(!newFlagShowing){
						CtripH5Manager.openUrl(getActivity(), "/shopping/index.html#index", null);
					}
				} else if (id == R.id.home_index_groupon) {
					CtripActionLogUtil.logCode("c_group");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(homeIndex, id, 3);
					if (!newFlagShowing) {
						H5JumpModel.H5JumpModelBuilder groupBuilder = new H5JumpModel.H5JumpModelBuilder();
						groupBuilder.type = "tuan";
						groupBuilder.hotelActionType = 3;
						groupBuilder.modelType = 1;
						H5JumpModel tuanModel = groupBuilder.creator();
						CtripH5Manager.goToH5Container(getActivity(), tuanModel);
					}
				} else if (id == R.id.home_index_flight) {
					/* 国内机票优惠 */
					CtripActionLogUtil.logCode("c_flight");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 1);
					if (!newFlagShowing) {
						// After opening the flight inquiry screen, up to four reference data sets
						// are checked for updates, each one guarded by its own "updating" flag in
						// the app controller.
						excuteActivity((String) Bus.callData(null,
								"flight/GET_INQUIRE_CLASSNAME"));

						// The flag is set before the request and cleared in both the success and
						// failure callbacks, so a second click while a request is running sends no
						// duplicate.
						if (!CtripAppController.isUpdatingFlightCity()) {
							int isNeedUptateFlightCallbackMethodID = 4113;
							int globalFlightCityIsNeedUpdate = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_GLOBALFLIGHTCITY_VERSION_NAME);
							int gnflightCityIsNeedUpdateNatural = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_FLIGHTCITY_VERSION_NAME);
							// One request loads all flight cities when either the international or
							// the domestic city version check returns 1.
							if (globalFlightCityIsNeedUpdate == 1
									|| gnflightCityIsNeedUpdateNatural == 1) {
								CtripAppController.setUpdatingFlightCity(true);
								SenderResultModel mSenderResultModel = LoadSender
										.getInstance()
										.sendGetAllFlightCityData();
								CtripBussinessExchangeModel.BussinessSendModelBuilder myBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
										mSenderResultModel)
										.setbIsCancleable(true);
								// Success and failure also report the fixed method id to the city
								// select controller so it can finish its incremental update.
								BaseServerInterface myServer = new BaseServerInterface() {
									@Override
									public void bussinessSuccess(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingFlightCity(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateSuccess(
														isNeedUptateFlightCallbackMethodID);
									}

									@Override
									public void bussinessStar(SenderResultModel resultModel) {

									}

									@Override
									public void bussinessFail(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingFlightCity(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateFailed(
														isNeedUptateFlightCallbackMethodID);
									}

									@Override
									public void bussinessCancel(String id,
											ResponseModel responseModel) {

									}
								};
								myBuilder.addServerInterface(myServer);
								CtripServerManager.getTargetNow(myBuilder
										.create(), CtripHomeIndexFragment.this,
										(CtripBaseActivityV2) getActivity());
							}
						}

						// Same guarded pattern for airport strategy data, reporting its own fixed
						// method id.
						if (!CtripAppController.isUpdatingAirportStrategy()) {
							int airPortStrategyIsNeedUpdate = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_AIRPORTSTRATEGY_VERSION_NAME);
							int isNeedUptateAirportStrategyCallbackMethodID = 4177;
							if (airPortStrategyIsNeedUpdate == 1) {
								CtripAppController
										.setUpdatingAirportStrategy(true);
								SenderResultModel mSenderResultModel2 = LoadSender
										.getInstance()
										.sendGetAirportStrategtData();
								CtripBussinessExchangeModel.BussinessSendModelBuilder myBuilder2 = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
										mSenderResultModel2)
										.setbIsCancleable(true);
								BaseServerInterface myServer2 = new BaseServerInterface() {

									@Override
									public void bussinessSuccess(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAirportStrategy(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateSuccess(
														isNeedUptateAirportStrategyCallbackMethodID);
									}

									@Override
									public void bussinessStar(SenderResultModel resultModel) {

									}

									@Override
									public void bussinessFail(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAirportStrategy(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateFailed(
														isNeedUptateAirportStrategyCallbackMethodID);
									}

									@Override
									public void bussinessCancel(String id,
											ResponseModel responseModel) {

									}
								};
								myBuilder2.addServerInterface(myServer2);
								CtripServerManager.getTargetNow(myBuilder2
										.create(), CtripHomeIndexFragment.this,
										(CtripBaseActivityV2) getActivity());
							}
						}

						// Same guarded pattern for ad activity data, but the callbacks only clear
						// the flag and report nothing to the city select controller.
						if (!CtripAppController.isUpdatingAdActivity()) {
							int adIsNeedUpdate = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_ADACTIVITY_INFO_VERSION_NAME);
							if (adIsNeedUpdate == 1) {
								CtripAppController.setUpdatingAdActivity(true);
								SenderResultModel mSenderResultModel = LoadSender
										.getInstance().sendGetADActivityData();
								CtripBussinessExchangeModel.BussinessSendModelBuilder myBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
										mSenderResultModel)
										.setbIsCancleable(true);
								BaseServerInterface myServer = new BaseServerInterface() {
									@Override
									public void bussinessSuccess(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAdActivity(false);
									}

									@Override
									public void bussinessStar(SenderResultModel resultModel) {

									}

									@Override
									public void bussinessFail(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAdActivity(false);
									}

									@Override
									public void bussinessCancel(String id,
											ResponseModel responseModel) {

									}
								};
								myBuilder.addServerInterface(myServer);
								CtripServerManager.getTargetNow(myBuilder
										.create(), CtripHomeIndexFragment.this,
										(CtripBaseActivityV2) getActivity());
							}

						}

						if (!CtripAppController.isUpdatingAirLine()) {
							int airLineIsNeedUpdate = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_FLIGHTCOMPANY_VERSION_NAME);
							if (airLineIsNeedUpdate == 1) {
								CtripAppController.setUpdatingAirLine(true);
								SenderResultModel mSenderResultModel = LoadSender
										.getInstance().sendGetAirlineData();
								// Unlike the other three, this request is built with
								// setbGoBack(true) instead of setbIsCancleable, and its callback
								// type only overrides success and failure.
								CtripBussinessExchangeModel.BussinessSendModelBuilder myBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
										mSenderResultModel).setbGoBack(true);
								CtripServerInterfaceNormal myServer = new CtripServerInterfaceNormal() {
									@Override
									public void bussinessSuccess(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAirLine(false);
									}

									@Override
									public void bussinessFail(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingAirLine(false);
									}

								};
								myBuilder.addServerInterface(myServer);
								CtripServerManager.getTargetNow(myBuilder
										.create(), CtripHomeIndexFragment.this,
										(CtripBaseActivityV2) getActivity());
							}
						}
					}

				} else if (id == R.id.home_index_train) {
					/* 火车票优惠 */
					CtripActionLogUtil.logCode("c_train_ticket");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 2);
					if (!newFlagShowing) {
						excuteActivity((String) Bus.callData(getActivity(),
								"train/inquire_class"));
						// Same guarded pattern as the flight city update, for train station data
						// and its own fixed method id.
						if (!CtripAppController.isUpdatingTrainCity()) {
							int trainCityIsNeedUpdate = OtherDBUtil
									.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_RAILCITY_VERSION_NAME);
							int isNeedUptateTrainCityCallbackMethodID = 4121;
							if (trainCityIsNeedUpdate == 1) {
								CtripAppController.setUpdatingTrainCity(true);
								SenderResultModel mSenderResultModel2 = LoadSender
										.getInstance()
										.sendGetTrainStationData();
								CtripBussinessExchangeModel.BussinessSendModelBuilder myBuilder2 = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
										mSenderResultModel2)
										.setbIsCancleable(true);
								BaseServerInterface myServer2 = new BaseServerInterface() {
									@Override
									public void bussinessSuccess(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingTrainCity(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateSuccess(
														isNeedUptateTrainCityCallbackMethodID);
									}

									@Override
									public void bussinessStar(SenderResultModel resultModel) {

									}

									@Override
									public void bussinessFail(String id,
											ResponseModel responseModel,
											boolean isCache) {
										CtripAppController
												.setUpdatingTrainCity(false);
										CitySelectController
												.getInstance()
												.incrementalUpdateFailed(
														isNeedUptateTrainCityCallbackMethodID);
									}

									@Override
									public void bussinessCancel(String id,
											ResponseModel responseModel) {

									}
								};
								myBuilder2.addServerInterface(myServer2);
								CtripServerManager.getTargetNow(myBuilder2
										.create(), CtripHomeIndexFragment.this,
										(CtripBaseActivityV2) getActivity());
							}
						}
					}
				} else if (id == R.id.home_index_wealth) {
					/* 财富 */
					CtripActionLogUtil.logCode("c_trip_finance");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 11);
					if (!newFlagShowing){
                        H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
                        builder.modelType = 5;
                        builder.myCtripActionType = 22;
                        CtripH5Manager.goToH5Container(getActivity(), builder.creator());
                    }
				} else if (id == R.id.home_index_car) {
					/* 租车推荐 */
					CtripActionLogUtil.logCode("c_car");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 4);
					if (!newFlagShowing) {
						CtripH5Manager
						.openUrl(getActivity(),
								"/car/index.html?from_native_page=1&from_ctrip_index=app",
								null);
					}
				} else if (id == R.id.home_index_tickets) {
					/* 景点门票推荐 */
					CtripActionLogUtil.logCode("c_ticket");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 7);
					if (!newFlagShowing) {
						H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
						builder.type = "ticket";
						builder.mTravelActionType = H5HomeURL.eH5TravelURLType.H5TravelURLType_Ticket_FromHome;
						builder.modelType = 6;
						H5JumpModel jumpModel = builder.creator();
						CtripH5Manager.goToH5Container(getActivity(), jumpModel);
					}
				} else if (id == R.id.home_index_scarebuying) {
					/* 限时超值抢 */
					CtripActionLogUtil.logCode("c_selling");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 13);
					if (!newFlagShowing) {
						H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
						builder.type = "deals";
						builder.mTravelActionType = H5HomeURL.eH5TravelURLType.H5TravelURLType_Deals_FromHome;
						builder.modelType = 6;
						H5JumpModel jumpModel = builder.creator();
						CtripH5Manager.goToH5AdvContainer(getActivity(), jumpModel);
					}
				} else if (id == R.id.home_index_hotevent) {
					/* 超举推荐 */
					CtripActionLogUtil.logCode("c_events");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 14);
					if (!newFlagShowing) {
						CtripH5Manager
								.openUrl(getActivity(),
										"http://contents.travel.example/WirelessCollect/index",
										null);
					}
				} else if (id == R.id.home_index_bus) {
					/* 汽车客运 */
					CtripActionLogUtil.logCode("c_bus_ticket");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 5);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(), "/bus/index.html",
								null);
					}
				} else if (id == R.id.home_index_travel) {
					/* 度假自由行 */
					CtripActionLogUtil.logCode("c_vacation");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 9);
					if (!newFlagShowing) {
						// Chooses between the native vacation page and the H5 container by the
						// vacation experiment result.
						if (gotoNativeForTravel()) {
							Bus.callData(getActivity(), "tour/vacation_home");
						} else {
							H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
							builder.type = "tour";
							builder.mTravelActionType = H5HomeURL.eH5TravelURLType.H5TravelURLType_Vacation_FromHome;
							builder.modelType = 6;
							H5JumpModel jumpModel = builder.creator();
							CtripH5Manager.goToH5Container(getActivity(),
									jumpModel);
						}
					}
				} else if (id == R.id.home_index_more) {
					/* 更多 */
					CtripActionLogUtil.logCode("c_more");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 12);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(), "/more/index.html",
								null);
					}
				} else if (id == R.id.home_index_local) {
					/* 目的地推荐 */
					CtripActionLogUtil.logCode("c_entrance");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 10);
					if (!newFlagShowing) {
						excuteActivity((String) Bus.callData(getActivity(),
								"destination/main_action"));
					}
				} else if (id == R.id.home_index_weekend) {
					/* 周末游 */
					CtripActionLogUtil.logCode("c_weekend");
					boolean newFlagShowing = CtripHomeIndexUtil.openUrlAndSetNewFlag(
						homeIndex, id, 6);
					if (!newFlagShowing) {
						Bus.callData(getActivity(), "destination/weekend_action");
					}
				} else if (id == R.id.home_search_btn) {
					CtripActionLogUtil.logCode("c_global_search");
					// 进入搜索界面
					Class<?> cls = (Class<?>) Bus.callData(
							getActivity(), "search/MainActivityClass");
					if (cls != null) {
						Intent intent = new Intent(getActivity(),
								cls);
						startActivity(intent);
					}
				} else if (id == R.id.home_message_center) {
					/* 我的消息 */
					Map<String, Object> map = new HashMap<String, Object>();
					// Sends the shown badge text when the badge is visible, "0" when hidden, and
					// no badge entry at all when the badge view was never found.
					if (homeMsgNum != null) {
						if (homeMsgNum.getVisibility() == View.VISIBLE)
							map.put("badge", homeMsgNum.getText());
						else
							map.put("badge", "0");
					}
					CtripActionLogUtil.logCode("c_homepage_message_center", map);
					H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
					builder.modelType = 5;
					builder.myCtripActionType = 30;
					H5JumpModel model = builder.creator();
					CtripH5Manager.goToH5Container(getActivity(), model);
				}
                /* 语音识别 */
                else if (id == R.id.btn_voice_search) {
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    CtripActionLogUtil.logCode("c_homepage_voice_search");
                    CtripHomeIndexUtil.onVoiceBtnClick(getActivity());
                }
				/* 国际酒店 */
				else if (id == R.id.home_index_globaltop) {
					CtripActionLogUtil.logCode("c_hotel_international");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 15);
					if (!newFlagShowing) {
						// Domestic and international hotel tiles call the same hotel action with
						// argument 0 or 1, then run the same hotel check.
						Bus.callData(getActivity(),
								"hotel/home_page_to_hotel_action",
								new Object[]{1});
						CtripHomeIndexUtil.getInstance().doHotelCheck(CtripHomeIndexFragment.this);
					}
				}
				/* 国内酒店 */
				else if (id == R.id.home_index_hotel) {
					CtripActionLogUtil.logCode("c_hotel");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 0);
					if (!newFlagShowing) {
						Bus.callData(getActivity(),
								"hotel/home_page_to_hotel_action",
								new Object[]{0});
						CtripHomeIndexUtil.getInstance().doHotelCheck(CtripHomeIndexFragment.this);
					}
				}
				/* 特惠酒店 */
				else if (id == R.id.home_index_salehotel) {
					CtripActionLogUtil.logCode("c_hotel_sale");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 16);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(),
								"ctrip://wireless/hotel_sale_list", null);
					}
				}
				/* 公寓短租 */
				else if (id == R.id.home_index_apartment) {
					CtripActionLogUtil.logCode("c_hotel_inn");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 17);
					if (!newFlagShowing) {
						gotoHotelInn();
					}
				}
				/* 国际机票 */
				else if (id == R.id.home_index_global_flight) {
					CtripActionLogUtil.logCode("c_flight_international");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 18);
					if (!newFlagShowing) {
						/* 国际机票优惠 */
						Bus.callData(getActivity(),
								"flight/pushIntlFlightFromHomePage");
					}
				}
				/* 国际邮轮 */
				else if (id == R.id.home_index_cruise) {
					CtripActionLogUtil.logCode("c_cruise");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 19);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(),
								"/cruise/index.html#index", null);
					}
				}
				/* 旅行WiFi */
				else if (id == R.id.home_index_travelwifi) {
					CtripActionLogUtil.logCode("c_wifi");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 21);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(),
								"/activity/index.html#/wifi", null);
					}
				}
				/* 签证 */
				else if (id == R.id.home_index_visa) {
					CtripActionLogUtil.logCode("c_visa");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 20);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(),
								"/tourvisa/index.html#entry", null);
					}
				}
				/* 定制旅游 */
				else if(id == R.id.home_index_customized){
					CtripActionLogUtil.logCode("c_custom");
					boolean newFlagShowing = CtripHomeIndexUtil
							.openUrlAndSetNewFlag(homeIndex, id, 24);
					if (!newFlagShowing) {
						CtripH5Manager.openUrl(getActivity(),
								"http://m.travel.example/webapp/dingzhi?isHideNavBar=YES",
								null);
					}
				}
			}

		}
	};

	/**
	 * Stops the hotel icon's shake on press; returning false leaves the event unconsumed so the
	 * tile's click still fires.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (v.getId() == R.id.home_index_hotel) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mShakeView != null) {
						mShakeView.clearAnimation();
					}
				}
			}
			return false;
		}
	};

	/**
	 * Routes by the link type received in setHotelInnAB: "0" opens the default inn page, "1" hands
	 * the link to the bus as a call key, and any other value, null included, opens it as a URL.
	 */
	private void gotoHotelInn() {
		if ("0".equalsIgnoreCase(mHotelInnUrlType)) {
			gotoDefaultHotelInn();
		} else if ("1".equalsIgnoreCase(mHotelInnUrlType)) {
			Bus.callData(getActivity(), mHotelInnLink);
		} else {
			// If the link cannot be opened, for example while it is still the empty default, the
			// default inn page is used instead.
			boolean openUrlSuccess = CtripH5Manager.openUrl(getActivity(),
					mHotelInnLink, null);
			if (!openUrlSuccess) {
				gotoDefaultHotelInn();
			}
		}
	}

	private void gotoDefaultHotelInn() {
		// Appends the configured apartment path to the inn web app route.
		String hotelInnLink = ConstantValue.HOME_LINKED_URL_APARTMENT;
		CtripH5Manager.openUrl(getActivity(),
				"/inn/index.html#/webapp/" + hotelInnLink, null, true);
	}

	/* 度假AB实验：非A版走原生页面 */
	private boolean gotoNativeForTravel() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("UBTType", "Home");
		CtripABTestingManager.CtripABTestResultModel abTestResult = CtripABTestingManager
				.getInstance().getABTestResultModelByExpCode("160215_vag_htn2", map);
		// A missing experiment result also sends the user to the native page; only version "A"
		// keeps the H5 container.
		return abTestResult == null || !"A".equals(abTestResult.expVersion);
	}

	/**
	 * Created with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructs the fragment; every delayed task and network hand-off in this class goes through
	 * it.
	 */
	private Handler updateMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEMESSAGECENTER:
				setHomeMessageNum(msgCenterNum);
				break;
			case UPDATESPLASHADS_B:
				int windowWidth = CtripAppController.getWindowWidth();
				int windowHeight = CtripAppController.getWindowHeight();
				// Passes the height before the width, matching sendGetSplashAds' parameter order,
				// with an empty third argument.
				new CtripSplashAdsManager().sendGetSplashAds(windowHeight, windowWidth, "");
				break;
			case SHOWSCROLLTIP:
				initScrollTip();
				break;
			case HIDESCROLLTIP:
				hideScrollTip();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/*首页Banner下方的广告跳转*/
	public void updateBottomSaleAd(){
		// Runs only in layout A and only when a cached sale ad with a non-empty image URL exists
		// and the view has been built.
		if (CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")
				&& HomeCacheBean.getInstance().saleAdFromResponse!= null
				&& !StringUtil.emptyOrNull(HomeCacheBean.getInstance().saleAdFromResponse.imageURL)
				&& homeIndex != null){
			// The image view is only a load target; the loaded bitmap is later drawn as the
			// hot-event tile's background.
			if (bottomAdImage == null) {
				bottomAdImage = new ImageView(getActivity());
			}
			final AdURLModel saleAd = HomeCacheBean.getInstance().saleAdFromResponse;
			ImageLoader.getInstance()
					.displayImage(saleAd.imageURL, bottomAdImage, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						@Override
						public void onLoadingComplete(String imageUri, View view,
								final Bitmap loadedImage) {
							// The catch absorbs failures raised while posting, such as
							// getActivity() returning null after the fragment detached.
							try {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										homeIndex.findViewById(R.id.home_index_hotevent)
												.setBackgroundDrawable(
														new BitmapDrawable(loadedImage));
										CtripHomeIndexUtil.getInstance();
										// Index 14 is the same index the hot-event tile passes to
										// openUrlAndSetNewFlag, so the ad's action URL is stored
										// in that slot of blockLinkUrl.
										CtripHomeIndexUtil.blockLinkUrl[14] = saleAd.actionURL;//超举推荐的广告跳转链接
										// Cleared so that the next call creates a fresh load
										// target.
										bottomAdImage = null;
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}

	/**
	 * Replaces the search box hint with the first result when it is a String; any other reply
	 * leaves the current text, and exceptions are only printed.
	 */
	private void getSearchTip() {
		SearchGetSearchTip.getInstance(new BusObject.AsyncCallResultListener() {

			@Override
			public void asyncCallResult(String resultState, Object... resultData) {
				try {
					if (resultData != null && resultData.length > 0
							&& resultData[0] != null
							&& resultData[0] instanceof String) {
						String searchTip = (String) resultData[0];
						((TextView) homeIndex.findViewById(R.id.home_search_text))
								.setText(searchTip);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks the host to check the upgrade image only when it is a CtripHomeActivity.
	 */
	private void showUpgradeDialog() {
		if (getActivity() != null
				&& getActivity() instanceof CtripHomeActivity) {
			CtripHomeActivity homeActivity = (CtripHomeActivity) getActivity();
			homeActivity.checkUpgradeImage();
		}
	}

	/**
	 * Adds the subject grid for layout C, wires its eight entries to one listener and sizes the
	 * block from the window width.
	 */
	private void initHomeSubjects(LayoutInflater inflater, int windowWidth){
		LinearLayout mLinearLayout = (LinearLayout) homeIndex
				.findViewById(R.id.home_index_subjects_layout);
		View mView = LayoutPreloader.getAndPrepareLayout(
				CtripBaseApplication.getInstance(),
				R.layout.common_fragment_home_subjects);
	mLinearLayout.addView(
			mView != null ? mView : inflater.inflate(
					R.layout.common_fragment_home_subjects, null));
	View.OnClickListener subjectClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!CheckDoubleClick.isFastDoubleClick()) {
				// An id that matches no entry leaves index at -1 and both the link and the log
				// code empty.
				String link = "",logCode = "";
				int index = -1;
				int id = v.getId();
				if(id == R.id.home_subject_1_1){
					link = "/diyfhxsdp/index.html#/webapp/diyfhxsdp/index";
					index = 33 ;
					logCode = "c_diyfhx";
				}else if (id == R.id.home_subject_1_2) {
					link = "/themetravel/index.html#index?isHideNavBar=YES";
					index = 34 ;
					logCode = "c_theme";
				}else if (id == R.id.home_subject_1_3) {
					link = "/activity/index.html#/daytour";
					index = 35 ;
					logCode = "c_oneday";
				}else if (id == R.id.home_subject_1_4) {
					link = "http://m.travel.example/webapp/hhtravel?from=app_home#ctm_ref=hh_ct_chp_icon";
					index = 36 ;
					logCode = "c_hhtravel";
				}else if(id == R.id.home_subject_2_1){
					link = "/diyshx/index.html#/webapp/diyshx/index?FluxEntrance=21221";
					index = 37 ;
					logCode = "c_jingjiu";
				}else if(id == R.id.home_subject_2_2){
					link = "/tour/index.html#youxue_index";
					index = 38 ;
					logCode = "c_youxue";
				}else if(id == R.id.home_subject_2_3){
					link = "/taxrefund/index.html#home/index?bid=2&pid=1&cid=2";
					index = 39 ;
					logCode = "c_taxrefund";
				}else if(id == R.id.home_subject_2_4) {
					link = "/more/index.html";
					index = 40 ;
					logCode = "c_more";
				}
				// The range check keeps the array read inside indexes 33 to 40; a valid configured
				// link at that index replaces the built-in link.
				if(index >= 33 && index <= 40 && isEffectiveUrl(CtripHomeImageLoader.blockNames[index])){
					link = CtripHomeImageLoader.blockNames[index];
				}
				CtripActionLogUtil.logCode(logCode);
				// The default link opens only when openUrl for this index returns false.
				boolean newFlagShowing = CtripHomeIndexUtil.openUrl(index);
				if (!newFlagShowing) {
				  	CtripH5Manager.openUrl(getActivity(), link, null);
				}
			}
		}
	};
	mSubjectView = homeIndex.findViewById(R.id.home_subject_content);
	mSubjectView.findViewById(R.id.home_subject_1_1).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_1_2).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_1_3).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_1_4).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_2_1).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_2_2).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_2_3).setOnClickListener(subjectClickListener);
	mSubjectView.findViewById(R.id.home_subject_2_4).setOnClickListener(subjectClickListener);
	// Height scales a 640-wide, 270-high reference and adds 4 dp, e.g. 1080 px wide gives 1080 *
	// 270 / 640 = 455 px plus 12 px at density 3, so 467 px.
	int mHeight = windowWidth * 270 / 640 + AppInfoUtil.dip2px(getActivity(), 4);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, mHeight);
	mSubjectView.setLayoutParams(params);
}


	/**
	 * 链接地址是否有效
	 */
	private boolean isEffectiveUrl(String item) {
		// Accepts a non-empty string whose lowercase form starts with "http" (which also covers
		// "https"), the app's own scheme, or "/" for a relative path.
		return !StringUtil.emptyOrNull(item)
				&& (item.toLowerCase().startsWith("http")
				|| item.toLowerCase().startsWith("ctrip://") || item
				.toLowerCase().startsWith("/"));
	}

	/**
	 * Builds the hot-event block for non-A layouts: the five event tiles map to slots 0 to 4 of
	 * the util's event arrays, and the title opens the event collection page.
	 */
	private void initExtensionHotEvent(LayoutInflater inflater, int windowWidth){
		LinearLayout mLinearLayout = (LinearLayout) homeIndex
				.findViewById(R.id.home_index_hotevent_layout_b);
		View mView = LayoutPreloader.getAndPrepareLayout(
				CtripBaseApplication.getInstance(),
				R.layout.common_fragment_home_hotevent);
		mLinearLayout.addView(
				mView != null ? mView : inflater.inflate(R.layout.common_fragment_home_hotevent, null));
		View.OnClickListener hotEventClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CheckDoubleClick.isFastDoubleClick()) {
					// Slot -1 means the click was the title or an unknown view, so no event is
					// logged and no event link is opened.
					int typeid = -1;
					int id = v.getId();
					if(id == R.id.home_hotevent_4){
						typeid = 0;
					}else if(id == R.id.home_hotevent_5){
						typeid = 1;
					}else if(id == R.id.home_hotevent_6){
						typeid = 2;
					}else if(id == R.id.home_hotevent_7){
						typeid = 3;
					}else if(id == R.id.home_hotevent_8){
						typeid = 4;
					}else if(id == R.id.home_hotevent_title){
						CtripActionLogUtil.logCode("c_events");
						//跳转 超举专题
						CtripH5Manager.openUrl(getActivity(),"http://contents.travel.example/WirelessCollect/index",null);
					}
					if(typeid != -1){
						// Logs the event under mHotIdsOffset plus the slot, with that slot's event
						// id, then opens the link held in the same slot.
						CtripHomeIndexUtil.logHotEvent(CtripHomeIndexUtil.mHotIdsOffset + typeid,CtripHomeIndexUtil.mEventsID[typeid]);
						CtripH5Manager.openUrl(getActivity(),CtripHomeIndexUtil.hotEventLinks[typeid],null);
					}
				}
			}
		};
		// Height scales a 640-wide, 480-high reference plus the title height and twice the
		// padding, e.g. 1080 px wide gives 810 px plus those dimensions.
		int mHeight = windowWidth * 480 / 640 + getResources().getDimensionPixelSize(R.dimen.common_home_sale_title_height)
				+  getResources().getDimensionPixelSize(R.dimen.common_home_hotevent_padding) * 2;
		mHotEventView = homeIndex.findViewById(R.id.home_index_hotevent_layout);

		mHotEventView.findViewById(R.id.home_hotevent_4).setOnClickListener(hotEventClickListener);
		mHotEventView.findViewById(R.id.home_hotevent_5).setOnClickListener(hotEventClickListener);
		mHotEventView.findViewById(R.id.home_hotevent_6).setOnClickListener(hotEventClickListener);
        mHotEventView.findViewById(R.id.home_hotevent_7).setOnClickListener(hotEventClickListener);
        mHotEventView.findViewById(R.id.home_hotevent_8).setOnClickListener(hotEventClickListener);
		mHotEventView.findViewById(R.id.home_hotevent_title).setOnClickListener(hotEventClickListener);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, mHeight);
		mHotEventView.setLayoutParams(params);
	}
    /**
     * Adds the sale block to its placeholder; only its title is clickable here, and the product
     * items are filled in by initExtensionSaleLayout.
     */
    private void initHomeSaleEntrance(LayoutInflater inflater){
        LinearLayout mLinearLayout = (LinearLayout) homeIndex
                .findViewById(R.id.home_index_sale_layout_b);
        View mView = LayoutPreloader.getAndPrepareLayout(
                CtripBaseApplication.getInstance(),
                R.layout.common_fragment_home_sale);
	mLinearLayout.addView(
			mView != null ? mView : inflater.inflate(R.layout.common_fragment_home_sale, null));
	mHomeSaleLayout = (LinearLayout) homeIndex
			.findViewById(R.id.home_sale_content);

	// Only the title id opens the deals page; any other view that used this listener would do
	// nothing.
	View.OnClickListener o = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.home_sale_title) {
				//超值特卖
				CtripActionLogUtil.logCode("c_selling");
				H5JumpModel.H5JumpModelBuilder builder = new H5JumpModel.H5JumpModelBuilder();
				builder.type = "deals";
				builder.mTravelActionType = H5HomeURL.eH5TravelURLType.H5TravelURLType_Deals_FromHome;
				builder.modelType = 6;
				H5JumpModel jumpModel = builder.creator();
				CtripH5Manager.goToH5AdvContainer(getActivity(), jumpModel);
			}
		}
	};

	mHomeSaleLayout.findViewById(R.id.home_sale_title).setOnClickListener(o);
}

	/* 初始化特卖入口 */
	public void initExtensionSaleLayout() {
		// Fills the sale block from the shared sale list, creating the block first when it is not
		// yet in the view tree.
		ArrayList<CtripHomeExtensionManager.SaleModel> hotelSale = CtripHomeExtensionManager.saleList;

		// Without a host activity there is no inflater, so nothing is built.
		if (getActivity() == null) return;
		LayoutInflater inflater= getActivity().getLayoutInflater();
		mHomeSaleLayout = (LinearLayout) homeIndex.findViewById(R.id.home_sale_content);
		// A missing sale content view means the entrance was never added, so it is added here
		// before filling.
		if (mHomeSaleLayout == null) {
			initHomeSaleEntrance(inflater);
		}

			if (getContext() == null || mHomeSaleLayout == null) return;
			// A null or empty list hides the whole sale section.
			if (hotelSale != null && hotelSale.size() > 0) {
				mHomeSaleLayout.setVisibility(View.VISIBLE);
				LinearLayout mSaleProductLayout = (LinearLayout) mHomeSaleLayout
						.findViewById(R.id.home_sale_products);
				// Old items are removed first so that repeated calls do not stack duplicates.
				if (mSaleProductLayout.getChildCount() > 0) {
					mSaleProductLayout.removeAllViews();
				}
				// At most two products are shown, even when the list holds more.
				for (int i = 0; i < 2 && i < hotelSale.size(); i++) {
					View view = inflater.inflate(R.layout.common_home_sale_item_v3, null);
					// Writes the 1-based position into the shared model, so the click log reports
					// 1 or 2 for the first and second item.
					hotelSale.get(i).index = i + 1;
					final CtripHomeExtensionManager.SaleModel saleModel = hotelSale.get(i);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CtripH5Manager.openUrl(getActivity(),
									saleModel.linkedUrl,
									null);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("ProductID", saleModel.productId);
							map.put("ProductType", saleModel.productType);
							map.put("Index", saleModel.index);
							CtripActionLogUtil.logCode("c_selling_solo", map);
						}
					});
					ImageView mImageView = (ImageView) view.findViewById(R.id.home_sale_image);
					AppInfoUtil.checkAndInitImageLoader();
					// Images skip the memory cache, use the disk cache and decode as RGB_565, half
					// the bytes per pixel of ARGB_8888; the loading drawable stands in while
					// loading, on failure and for an empty URI.
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).showImageOnFail(R.drawable.common_home_sale_default_loading)
							.showImageOnLoading(R.drawable.common_home_sale_default_loading)
							.showImageForEmptyUri(R.drawable.common_home_sale_default_loading).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader.getInstance().displayImage(saleModel.imageUrl, mImageView, options);

					String productName = CtripHomeIndexUtil.toSBC(saleModel.productName);

					((TextView) view.findViewById(R.id.home_sale_productname)).setText(productName);
					// INVISIBLE rather than GONE keeps the stock line's space, so items with and
					// without stock stay aligned.
					if (TextUtils.isEmpty(saleModel.stock)) {
						view.findViewById(R.id.home_sale_stock).setVisibility(View.INVISIBLE);
					} else {
						view.findViewById(R.id.home_sale_stock).setVisibility(View.VISIBLE);
						((TextView) view.findViewById(R.id.home_sale_stock)).setText(saleModel.stock);
					}
					((TextView) view.findViewById(R.id.home_sale_price)).setText(saleModel.salesPrice + "");

					LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Equal weights split the row evenly; only the first item gets a right margin
					// to separate the two.
					mLayoutParams.weight = 1;
					if (i == 0){
						mLayoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.common_home_saleitem_padding), 0);
					}else {
						mLayoutParams.setMargins(0, 0, 0, 0);
					}
					mSaleProductLayout.addView(view, mLayoutParams);
				}
			} else {
				// With no products the section stays hidden even though its layout was added.
				mHomeSaleLayout.setVisibility(View.GONE);
			}

	}

	@Override
	public void onRefresh() {
		refreshAllServices(true);
	}

	/**
	 * Clears cached home configuration and re-requests home config, search hint and, outside
	 * layout A, hot events and sales; the flag is passed through as the force-refresh argument.
	 */
	public void refreshAllServices(boolean isForceRefresh){
		clearHomeConfigCache();
		CtripHomeImageLoader.getInstance().sendGetSpecialConfigForHomepage(CtripHomeIndexFragment.this,isForceRefresh);
		if (!CtripHomeIndexUtil.getInstance().mHomeLayoutResult.equals("A")) {
			CtripHomeIndexUtil.getInstance().getHomeHotEventData(getActivity(), homeIndex,isForceRefresh);
			CtripHomeIndexUtil.getInstance().getHomeSaleData(this, true, isForceRefresh);
		}
		getSearchTip();
	}

	/**
	 * Casts the host to CtripHomeActivity to clear its tab cache, then resets the util's tab
	 * state.
	 */
	private void clearHomeConfigCache() {
		CtripHomeActivity activity = (CtripHomeActivity) getActivity();
		activity.clearTabCache();
		CtripHomeIndexUtil.getInstance().mDynamicTabs = 0;
		CtripHomeIndexUtil.getInstance().mHomeTabs = null;
		CtripHomeIndexUtil.getInstance().mHomeTabColors = null;
		// Retry counters are re-created with one zero slot per entry of blockNames, so each
		// picture again gets its full retry count.
		CtripHomeImageLoader.getInstance().mPicRetryTimes = new int[CtripHomeImageLoader.blockNames.length];
	}

	/**
	 * Also cancels a pending pull-up hint so it cannot appear after the page is left.
	 */
	private void leaveHomePageAndGetStayTime(){
		mCanLogScrollAction = false;
		updateMessageHandler.removeMessages(SHOWSCROLLTIP);
		// Logs the first visit once, in seconds, e.g. leaving 12,500 ms after the resume logs
		// 12.5; the check on zero skips logging when no resume was ever recorded.
		if (isFirstTimeShowHomepage && timePointShowHomepage != 0) {
			CtripActionLogUtil.logMetrics("o_firsttime_stay_homepage",(System.currentTimeMillis() - timePointShowHomepage)/1000.0,null);
			isFirstTimeShowHomepage = false;
		}
	}

	/**
	 * Entered from onResume and from onHiddenChanged(false); re-enables logging, checks for the
	 * upgrade image and re-requests the message count.
	 */
	private void backToHomePage(){
		mCanLogScrollAction = true;
		mCanAddSaleShowLog = true;
		showUpgradeDialog();
		sendGetMessage();
		// The pull-up hint shows after 5000 ms unless the page is left first, since leaving
		// removes this message.
		updateMessageHandler.sendEmptyMessageDelayed(SHOWSCROLLTIP, 5000);
		CtripActionLogUtil.logTrace("o_home_page",null);
	}

	/* 首页ABC实验 */
	private void getAndSetAllHomePageABTests(View root){
		// Delegates the home layout experiment lookup and flag setup to the util, using the root
		// view just built.
		CtripHomeIndexUtil.getInstance().getHomeLayoutABResultAndSetFlags(root);
	}

	/**
	 * Inflates the holiday icon strip once; after the first inflate the stub is gone and later
	 * calls do nothing.
	 */
	public void initHolidayPic() {
		/*节假日图标*/
		ViewStub viewStub = (ViewStub) homeIndex.findViewById(R.id.home_holiday_stub);
		if(viewStub != null){
			viewStub.inflate();
			if(mHolidayPicLayout == null){
				mHolidayPicLayout = (LinearLayout) homeIndex.findViewById(R.id.home_holiday_layout);
				int holidayHeight = AppInfoUtil.dip2px(getActivity(),20);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,holidayHeight);
				// Places the strip at the bottom edge of the banner, e.g. a 400 px banner with 20
				// dp at density 3 (60 px) gives a top margin of 340 px.
				params.topMargin = CtripAppController.nBannerHeight - holidayHeight;
				mHolidayPicLayout.setLayoutParams(params);
			}
		}
	}

	/**
	 * Shows the pull-up hint outside layout A, only when the stored scroll-up time is more than 30
	 * days old; a missing value reads as 0 and so always qualifies.
	 */
	private void initScrollTip(){
		if("A".equals(CtripHomeIndexUtil.getInstance().mHomeLayoutResult)){
			return;
		}
		long timePoint = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getLong(mScrollTimeTag,0);
		// The L suffix makes the last multiplication long: 30 * 24 * 3600 is 2,592,000, and times
		// 1000 gives 2,592,000,000 ms, which exceeds the int maximum of 2,147,483,647.
		if(System.currentTimeMillis() - timePoint > 30 * 24 * 3600 * 1000L){
			//30天内未上滑过才显示提示
			ViewStub viewStub = (ViewStub) homeIndex.findViewById(R.id.home_tip_stub);
			// A null stub means the hint was already inflated once, so it is shown at most once
			// per view tree.
			if(viewStub == null){
				return;
			}
			viewStub.inflate();
			mTipContent = homeIndex.findViewById(R.id.home_index_tip_content);
			mFinger = mTipContent.findViewById(R.id.common_home_tip_finger);
			AnimationSet animatorSet = new AnimationSet(getActivity(),null);
			// The hint slides up 33 dp while fading in over mTipAnimationTime; fill-after keeps it
			// in the final state once the animation ends.
			TranslateAnimation translateY = new TranslateAnimation(0, 0, AppInfoUtil.dip2px(getActivity(),33),0);
			translateY.setDuration(mTipAnimationTime);
			final AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(mTipAnimationTime);
			animatorSet.addAnimation(translateY);
			animatorSet.addAnimation(alpha);
			animatorSet.setFillAfter(true);

			mTipContent.startAnimation(animatorSet);

			// The finger moves up 7 dp in 600 ms runs; a repeat count of 4 gives five runs, 3000
			// ms in all.
			TranslateAnimation  translateFinger = new TranslateAnimation(0,0,0,-AppInfoUtil.dip2px(getActivity(),7));
			translateFinger.setDuration(600);
			translateFinger.setRepeatCount(4);
			mFinger.startAnimation(translateFinger);

			CtripActionLogUtil.logTrace("o_pullup_hint",null);
			// Hides the hint after 500 + 3000 = 3500 ms at the default duration.
			updateMessageHandler.sendEmptyMessageDelayed(HIDESCROLLTIP,mTipAnimationTime + 3000);
		}
	}

	/**
	 * Public so other code can dismiss the hint early; a pending show is always cancelled, and the
	 * hint fades out only if it is on screen.
	 */
	public void hideScrollTip(){
		updateMessageHandler.removeMessages(SHOWSCROLLTIP);
		// mTipContent is non-null only between initScrollTip and the first hide, so a second call
		// cancels nothing and starts no animation.
		if(mTipContent != null){
			updateMessageHandler.removeMessages(HIDESCROLLTIP);
			mTipContent.clearAnimation();
			if(mFinger != null){
				mFinger.clearAnimation();
				mFinger = null;
			}

			final AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(mTipAnimationTime);
			alpha.setFillAfter(true);
			mTipContent.startAnimation(alpha);
			// The view stays in the tree, and fill-after keeps it fully transparent after the
			// fade.
			mTipContent = null;
		}
	}
}
