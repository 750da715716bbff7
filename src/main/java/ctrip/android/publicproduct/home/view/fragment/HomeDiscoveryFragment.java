/*
 * Builds a discovery page from data the host passes in the fragment's arguments. onCreateView
 * inflates the layout and looks up its subviews. It then parses the page response (arguments key
 * "reponseObj", or a string given to getDisPageData) through HomeDiscoveryDataParser, parses BI
 * data ("response_bi_data") once into a HomeDiscoveryBIModel, and loads configured ads. The parser
 * callback stores sale city, spot and lists, binds the first-city card, the member-rights block
 * and the switch button, then reveals the root view. HomeABTestConfig.shortcutEnabled picks which
 * destination-finder view the BI data and city selections go to. A scroll listener on the holder
 * view drives the floating filter bar and one-time exposure traces, and SwitchListener reports
 * load results and switch taps to the host.
 */
package ctrip.android.publicproduct.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.sender.HomeDiscoveryDataParser;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.discoveryguide.DiscoveryGuideManager;
import ctrip.android.publicproduct.home.view.model.AlbumAndProductType;
import ctrip.android.publicproduct.home.view.model.FilterCityInfoModel;
import ctrip.android.publicproduct.home.view.model.HomeDesUserRightsModel;
import ctrip.android.publicproduct.home.view.model.HomeDisDesModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHotArticleModel;
import ctrip.android.publicproduct.home.view.model.HomeDisHottestDiscoveryModel;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.model.HomeDisReductionModel;
import ctrip.android.publicproduct.home.view.model.bimodel.DisBIPreviewRequestModel;
import ctrip.android.publicproduct.home.view.model.bimodel.HomeDiscoveryBIModel;
import ctrip.android.publicproduct.home.view.model.bimodel.RegionInfoModel;
import ctrip.android.publicproduct.home.view.model.poi.DiscoveryDestinationModel;
import ctrip.android.publicproduct.home.view.subview.DiscoveryADView;
import ctrip.android.publicproduct.home.view.subview.DiscoveryHomeBuEntranceView;
import ctrip.android.publicproduct.home.view.subview.HomeDesMemberRightsView;
import ctrip.android.publicproduct.home.view.subview.HomeDisRecommendView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoverScrollView;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryHolderView;
import ctrip.android.publicproduct.home.view.subview.HomeFindBuView;
import ctrip.android.publicproduct.home.view.subview.HomeFindDesBView;
import ctrip.android.publicproduct.home.view.subview.HomeFindDesView;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.ImageDisplayUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.splash.CtripSplashStatus;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import ctrip.android.publicproduct.R;

/**
 * 首页发现Fragment
 * <p>
 * 已经不在使用了。
 */
@Deprecated
public class HomeDiscoveryFragment extends CtripServiceFragment {
    /**
     * Inflated page root; its alpha starts at 0 and is raised to 1 only after a successful parse
     * that has a first-city model.
     */
    private View rootView;
    private HomeDiscoveryHolderView holderView;
    private HomeDiscoverScrollView scrollView;
    private LinearLayout contentLayout;
    private HomeFindDesView findDesView;
    private HomeFindDesBView findDesBView;
    private View desBContainer;
    private FrameLayout adContainer;
    /**
     * Destination lists taken from the parser callback; each successful load replaces them.
     */
    private ArrayList<HomeDisDesModel> recommendDesList, hotDesList, otherDesList;
    private ArrayList<HomeDisProductModel> productModels;
    ArrayList<HomeDisProductModel> hotProductModels;
    private HomeDisRecommendView recommendView;
    /**
     * Host callback set through setSwitchToExpListener; it is null until then, and every call site
     * checks for null first.
     */
    private SwitchListener switchListener;
    public final static int DISCOVERY_COLLECTION_LOGIN = 16386;
    private LinearLayout modifyLayout;
    private DiscoveryADView activityAdView;
    private HomeFindBuView findBuView;
    private HomeDesMemberRightsView memberRightsView;

    /**
     * Last first-city model bound by bindFirstCity.
     */
    private HomeDisDesModel selectedDesModel;
    private TextView cityNameView;
    private Context context;

    /**
     * Screen size and status-bar height are cached in onCreateView. screenHeight is the bottom
     * limit for exposure traces, and topOffset is subtracted from window coordinates so positions
     * count from below the status bar.
     */
    private int screenWidth;
    private int screenHeight;
    private int topOffset;
    /**
     * Sale city and spot id from the parser callback; they are forwarded to the detail page and to
     * the switch listener.
     */
    private int saleCityId;
    private long spotId;
    private TextView titleText;
    private HomeDiscoveryBIModel biModel;

    private final int requestCodeFirst = 100;
    private final int requestCodeSecond = 101;
    /**
     * Whether the parser reported a successful location; passed on unchanged to the detail page
     * and the switch listener.
     */
    private boolean locationSuccess = false;
    /**
     * Blocks repeated switch taps: set on the first handled tap and cleared only when the fragment
     * becomes visible again in onHiddenChanged.
     */
    private boolean switchInProgress = false;
    /**
     * Scene of the first city, copied from the first-city model: 0 inspiration, 1 predeparture, 2
     * ongoing (see getSceneName).
     */
    private int cityStatus = 0;
    /**
     * Scroll listener borrowed from findDesBView when its guide is shown; while null, scroll
     * events are not forwarded.
     */
    private HomeDiscoveryHolderView.OnHolderScrollListener scrollListener;
    /**
     * One-shot guard: parseHomeBIData does its work only on its first call.
     */
    private boolean biParsed = false;
    private Rect tempRect = new Rect();
    /**
     * Runs on every holder scroll. It toggles the floating filter bar for the finder, handles the
     * B finder's collision with the filter bar, and fires each exposure trace once when its view
     * scrolls into range.
     */
    HomeDiscoveryHolderView.OnHolderScrollListener holderScrollListener = new HomeDiscoveryHolderView.OnHolderScrollListener() {
        @Override
        public void onHolderScroll(int l, int t, int oldl, int oldt) {
            // 找目的地部分的滚动
            if (findDesView.getVisibility() == View.VISIBLE) {
                // Finder top in window pixels, less 13dp and the status bar. A negative value
                // means the finder title has slid under the status bar, so the floating bar takes
                // its place. Example: y=100, 13dp=39px at 3x density, topOffset=75 gives -14, so
                // the bar is shown.
                int[] desLocation = new int[2];
                findDesView.getLocationInWindow(desLocation);
                int y = desLocation[1];
                int desTitleTop = y - DeviceInfoUtil.getPixelFromDip(13) - topOffset;
                if (desTitleTop < 0) {
                    floatingContainer.setVisibility(View.VISIBLE);
                } else {
                    floatingContainer.setVisibility(View.GONE);
                }

                // Once the finder's top is above the window, this measures how much of it still
                // shows below the floating bar, with 10px and 50dp of margin. A negative value
                // hides the bar so it does not cover the content after the finder.
                if (y < 0) {
                    int scrollOff = y + findDesView.getHeight() - topOffset - floatingContainer.getHeight() - 10 - DeviceInfoUtil.getPixelFromDip(50);
                    LogUtil.d("buge", scrollOff + "");
                    if (scrollOff < 0) {
                        floatingContainer.setVisibility(View.GONE);
                    }
                }
            }

            // 寻找目的地出现碰撞时处理筛选栏逻辑
            if (HomeABTestConfig.shortcutEnabled) {
                // B variant only. When the container's top rises above status bar + 130dp + the
                // map view's height, the flow view is restored. Otherwise the scroll goes to
                // findDesBView's own listener, so that listener gets no events while the two
                // overlap.
                int[] location = new int[2];
                desBContainer.getLocationInWindow(location);
                int top = location[1];
                if (top < topOffset + ResoucesUtils.getPixelFromDip(context, 130) + findDesBView.getMapViewHeight()) {
                    findDesBView.restoreFlowView(true, t);
                } else {
                    if (scrollListener != null) {
                        scrollListener.onHolderScroll(l, t, oldl, oldt);
                    }
                }
            }

            //处理目的地会员权益logTrace
            if (memberRightsView != null && !memberRightsView.isMarkLogged()) {
                int[] desLocation = new int[2];
                memberRightsView.getLocationInWindow(desLocation);
                int y = desLocation[1];
                int viewY = y + memberRightsView.getMeasuredHeight();
                if (viewY < screenHeight) {
                    memberRightsView.setMarkLogged();
                    HomeTrackUtil.logTrace("o_discovery_inspiration_members", null);
                }
            }

            //处理专辑列表的logTrace
            if (findBuView != null && !findBuView.isMarkLogged()) {
                // Same bottom-edge test for the album list, with its own mark flag.
                int[] locations = new int[2];
                findBuView.getLocationInWindow(locations);
                int y = locations[1];
                int viewY = y + findBuView.getMeasuredHeight();
                if (viewY < screenHeight) {
                    findBuView.setMarkLogged();
                    HomeTrackUtil.logTrace("o_discovery_inspiration_albumlist", null);
                }
            }

            // Fires when scrollY passes the entrance's y minus the viewport height, that is, when
            // its top reaches the viewport bottom. Example: y=2000, height=1500 fires once scrollY
            // exceeds 500. buLogged limits the four traces to one round per fragment instance.
            if (buEntranceView != null && !buLogged && scrollView.getScrollY() > buEntranceView.getY() - scrollView.getHeight()) {
                buLogged = true;
                // One trace per business type, each with a new map, so no trace shares a map that
                // is changed afterwards.
                Map<String, String> map = new HashMap<>();
                map.put("businesstype", "vtm");
                HomeTrackUtil.logTrace("o_discovery_inspiration_bu", map);
                map = new HashMap<>();
                map.put("businesstype", "csplatform");
                HomeTrackUtil.logTrace("o_discovery_inspiration_bu", map);
                map = new HashMap<>();
                map.put("businesstype", "dingzhi");
                HomeTrackUtil.logTrace("o_discovery_inspiration_bu", map);
                map = new HashMap<>();
                map.put("businesstype", "inttrain");
                HomeTrackUtil.logTrace("o_discovery_inspiration_bu", map);
            }

            int[] location = new int[2];
            int top = location[1] - topOffset;
            // Same viewport test for the recommend view; productLogged limits the product trace to
            // once per fragment instance.
            if (recommendView != null && !productLogged && scrollView.getScrollY() > recommendView.getY() - scrollView.getHeight()) {
                productLogged = true;
                HomeTrackUtil.logTrace("o_discovery_inspiration_product_show", null);
            }
        }
    };
    /**
     * Business-entrance view, initialised in onCreateView and used only for the exposure test
     * above.
     */
    private DiscoveryHomeBuEntranceView buEntranceView;
    private boolean productLogged = false;
    private boolean buLogged = false;

    /**
     * Floating copy of the finder's title bar, toggled by the scroll listener.
     */
    private FrameLayout floatingContainer;

    @Override
    public void onStart() {
        LogUtil.d("discovery_test", "discovery_fragment_onStart");

        // Set before super.onStart() so the page code is already in place when the base class's
        // onStart runs.
        PageCode = "discovery_inspiration";
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("discovery_test", "discovery_fragment_onStart");
        super.onHiddenChanged(hidden);
        // The discovery guide's visibility follows the fragment's visibility.
        DiscoveryGuideManager.getInstance(getActivity()).setGuideVisible(!hidden);
        if (!hidden) {
            // Becoming visible replays the switch animation and clears switchInProgress; this is
            // the only place that flag is reset.
            startSwitchAnim();
            switchInProgress = false;
        }
    }

    /**
     * Plays the shadow animation only when the holder exists and its switch button is visible, so
     * callers need not check either.
     */
    public void startSwitchAnim() {
        if (holderView != null && holderView.mSwitchBtn.getVisibility() == View.VISIBLE) {
            holderView.shadowShowAnimFromRight();
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("buge_log", "onResume()");
        LogUtil.d("discovery_test", "discovery_fragment_onStart");
        super.onResume();
        // The B finder view gets resume, pause and destroy forwarded; each call is null-checked
        // because the view exists only after onCreateView.
        if (findDesBView != null) {
            findDesBView.onViewResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (findDesBView != null) {
            findDesBView.onViewPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (findDesBView != null) {
            findDesBView.onViewDestory();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here because the scroll listener and the ad code read them later without querying
        // again.
        context = getContext();
        screenWidth = FoldScreenHelper.getScreenWidth();
        screenHeight = FoldScreenHelper.getScreenHeight();
        topOffset = FoldScreenHelper.getStatusBarHeightFor(getContext());
        FoundationContextHolder.getApplication().getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        // Inflated with no parent; the alpha of 0 keeps the page blank until
        // requestDiscoveryData's callback binds data.
        rootView = inflater.inflate(R.layout.layout_home_discovery_fragment, null);
        rootView.setAlpha(0f);
        findBuView = rootView.findViewById(R.id.home_discovery_bus_container);
        adContainer = rootView.findViewById(R.id.before_des_find_content);
        holderView = (HomeDiscoveryHolderView) rootView.findViewById(R.id.discovery_holder_view);
        scrollView = (HomeDiscoverScrollView) rootView.findViewById(R.id.home_discover_content);
        memberRightsView = rootView.findViewById(R.id.home_discovery_memberRights);
        findDesView = (HomeFindDesView) rootView.findViewById(R.id.home_find_des_view);
        findDesBView = rootView.findViewById(R.id.home_find_des_view_b);
        // findDesBView is given the scroll view at creation, before any BI data reaches it in
        // parseHomeBIData.
        findDesBView.initView(getContext(), scrollView);
        desBContainer = rootView.findViewById(R.id.find_des_b_container);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.home_discovery_scrollview_container);
        holderView.setOnHolderScrollListener(holderScrollListener);
        // The first-city title and card start hidden.
        rootView.findViewById(R.id.home_discovery_placecity_title_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.home_discovery_placecity_container).setVisibility(View.GONE);
        modifyLayout = rootView.findViewById(R.id.before_des_find_modify_title_layout);
        modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the modify title opens the finder's modify dialog.
                findDesView.showModifyDialog();
            }
        });
        titleText = rootView.findViewById(R.id.before_des_find_title_text);
        floatingContainer = rootView.findViewById(R.id.before_des_find_content_modify);
        buEntranceView = rootView.findViewById(R.id.discovery_bu_item_view);
        buEntranceView.init();
        // Order matters: the page response is parsed first and sets cityStatus, then BI data from
        // the arguments, then ads. Both parse steps call getArguments() without a null check, so
        // the fragment must be created with arguments.
        getDisPageData(null);
        parseArguments();
        showAdViews();

        return rootView;
    }

    /**
     * 绑定首站城市信息
     *
     * @param model
     */
    private void bindFirstCity(final HomeDisDesModel model, ArrayList<HomeDisDesModel> other) {
        // A null model leaves the card unbound. The other-cities list is accepted but not read
        // here.
        if (model != null) {
            selectedDesModel = model;
            ((TextView) rootView.findViewById(R.id.discovery_destination_city_cname_tv)).setText(model.title);
            ((TextView) rootView.findViewById(R.id.discovery_destination_city_ename_tv)).setText(model.subtitle);
            cityNameView = rootView.findViewById(R.id.discovery_destination_city_name_tv);
            String cityName = model.cityName;
            // An empty city name makes the label INVISIBLE rather than GONE, so the card keeps its
            // layout.
            if (!StringUtil.emptyOrNull(cityName)) {
                cityNameView.setVisibility(View.VISIBLE);
                cityNameView.setText(cityName);
            } else {
                cityNameView.setVisibility(View.INVISIBLE);
            }

            // Copied before the click listeners are created because they read cityStatus when they
            // run.
            cityStatus = model.cityStatus;
            rootView.findViewById(R.id.home_discovery_placecity_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> logMap = new HashMap<>();
                    logMap.put("CityID", model.cityID);
                    logMap.put("scene", getSceneName());
                    HomeTrackUtil.logAction("c_discovery_firstcity", logMap);
                    // Variant B opens the destination main page by districtId and skips the detail
                    // activity.
                    if(HomeABTestConfig.isDiscoveryExpVersionB()) {
                        String openUrl = "ctrip://wireless/destination/toDestMain?districtId=" + model.districtId;
                        CtripH5Manager.openUrl(getContext(), openUrl, null);
                        return;
                    }
                    // The extras read saleCityId, cityStatus, locationSuccess and spotId from
                    // fields at tap time, so a later reload changes what a tap sends.
                    Intent intent = new Intent(getContext(), HomeDesDetailActivity.class);
                    intent.putExtra("desCityID", model.cityID);
                    intent.putExtra("countryID", model.countryID);
                    intent.putExtra("saleCityID", saleCityId);
                    intent.putExtra("cityStatus", cityStatus);
                    intent.putExtra("desCityName", model.cityName);
                    intent.putExtra("countryName", model.countryName);
                    intent.putExtra("provinceName", model.provinceName);
                    intent.putExtra("locationSuccess", locationSuccess);
                    intent.putExtra("spotID", spotId);
                    getContext().startActivity(intent);
                }
            });
            ImageView cityImage = rootView.findViewById(R.id.discovery_destination_city_bg_iv);
            loadCityImage(model.imageUrl, cityImage);
            holderView.mSwitchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap is handled until onHiddenChanged clears switchInProgress;
                    // the host is expected to hide the fragment while switching.
                    if (switchListener != null && !switchInProgress) {
                        switchInProgress = true;
                        switchListener.onSwitchClicked(spotId, saleCityId, model.cityID, model.cityName, model.countryID, model.countryName, cityStatus, locationSuccess);

                        Map<String, String> logMap = new HashMap<>();
                        // Only statuses 1 and 2 fill the log map; any other status logs the action
                        // with an empty map.
                        if (cityStatus == 1) {
                            logMap.put("scene", "predeparture");
                            logMap.put("entrance", "predeparture");
                        } else if (cityStatus == 2) {
                            logMap.put("scene", "ongoing");
                            logMap.put("entrance", "ongoing");
                        }

                        HomeTrackUtil.logAction("c_discovery_scene", logMap);
                    }
                }
            });

            // Exposure trace, sent on every bind, including rebinding after getDisPageData is
            // called again.
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("CityID", model.cityID);
            logMap.put("scene", getSceneName());
            HomeTrackUtil.logAction("o_discovery_firstcity", logMap);
        }
    }

    /**
     * Counts successful loads of the banner and activity images. Whichever load brings it to
     * exactly 2 calls successShowAdBtn, so both images must load; with only the banner configured
     * it stays at 1.
     */
    private int adShowCount = 0;

    /**
     * Shows the discovery banner and, when an activity is configured, prepares the activity
     * pop-up. It stops early if there is no config model, no image or link URL, or the current
     * time is outside the start–end window (format yyyyMMddHHmmss).
     */
    private void showAdViews() {
        HomeConfigLoader loader = HomeConfigLoader.getInstance();
        final HomeConfigLoader.HomeConfigModel adModel = loader.mDiscoveryAdModel;
        if (adModel == null) {
            return;
        }
        if (StringUtil.emptyOrNull(adModel.viewImageUrl) || StringUtil.emptyOrNull(adModel.viewLinkedUrl)) {
            return;
        }

        if (!CtripSplashStatus.isEffectiveTime(adModel.startTime, adModel.endTime, "yyyyMMddHHmmss")) {
            return;
        }
        final ImageView adImageView = rootView.findViewById(R.id.discovery_adimg_iv);
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha; images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
        CommonImageLoader.INSTANCE.displayImageWithListener(adModel.viewImageUrl, adImageView, options, new CommonImageLoader.DrawableLoadCallback() {
            @Override
            public void onLoadingComplete(@Nullable String imageUrl, @Nullable ImageView view, @Nullable Drawable loadedImage) {
                // Posted to the UI handler so the counter update and view changes run on the main
                // thread.
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adShowCount++;
                        Map<String, String> map = new HashMap<>();
                        map.put("page", getSceneName());
                        HomeTrackUtil.logTrace("o_discovery_inspiration_ads_show", map);

                        // The banner is shown only after its image loads; a tap logs with the same
                        // scene map and opens the linked URL.
                        adImageView.setVisibility(View.VISIBLE);
                        adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeTrackUtil.logAction("c_discovery_inspiration_ads", map);
                                CtripH5Manager.openUrl(context, adModel.viewLinkedUrl, null);
                            }
                        });
                        if (adShowCount == 2) {
                            successShowAdBtn(adImageView, adModel);
                        }
                    }
                });
            }

            @Override
            public void onLoadingFailed(@Nullable String imageUrl, @Nullable ImageView view, @Nullable Throwable exception) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adImageView.setVisibility(View.GONE);
                    }
                });
            }
        });
        // The activity part needs both an image URL and an activity id.
        if (StringUtil.emptyOrNull(adModel.activityImageUrl) || StringUtil.emptyOrNull(adModel.activityID)) {
            return;
        }
        // This hidden ad view only hosts the activity image load. When the count reaches 2 it is
        // removed, and successShowAdBtn builds a fresh one to display.
        activityAdView = new DiscoveryADView(getActivity());
        adContainer.addView(activityAdView);
        activityAdView.setVisibility(View.GONE);
        CommonImageLoader.INSTANCE.displayImageWithListener(adModel.activityImageUrl, activityAdView.getImgView(), options, new CommonImageLoader.DrawableLoadCallback() {
            @Override
            public void onLoadingComplete(@Nullable String imageUrl, @Nullable ImageView view, @Nullable Drawable loadedImage) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adShowCount++;
                        if (adShowCount == 2) {
                            if (activityAdView != null) {
                                adContainer.removeView(activityAdView);
                            }
                            successShowAdBtn(adImageView, adModel);
                        }
                    }
                });
            }

            @Override
            public void onLoadingFailed(@Nullable String imageUrl, @Nullable ImageView view, @Nullable Throwable exception) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activityAdView != null) {
                            activityAdView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the activity ad over the banner, at most once per activity id. It is skipped if a home
     * ad dialog was already shown (shared flag), if the id equals the one stored under
     * "DIS_AD_ACTIVITYID", or if the discovery guide is showing.
     */
    public void successShowAdBtn(View view, HomeConfigLoader.HomeConfigModel model) {
        if (HomeIndexUtil.getInstance().hasShowedHomeADDialog) {
            return;
        }
        if (!StringUtil.emptyOrNull(model.activityID) && !SharedPreferenceUtil.getString("DIS_AD_ACTIVITYID", "").equals(model.activityID)) {
            if (!StringUtil.emptyOrNull(model.activityID) && !DiscoveryGuideManager.getInstance(getActivity()).guideShown) {
                // The id and the shared flag are recorded before the ad is shown, so a failure
                // later in this block still counts as shown.
                SharedPreferenceUtil.putString("DIS_AD_ACTIVITYID", model.activityID);
                HomeIndexUtil.getInstance().hasShowedHomeADDialog = true;
                activityAdView = new DiscoveryADView(getActivity());
                adContainer.addView(activityAdView);
                activityAdView.initData(view, model, new DiscoveryADView.AdCloseListener() {
                    @Override
                    public void onClose() {
                        if (activityAdView != null) {
                            adContainer.removeView(activityAdView);
                            // Closing restores the banner that was hidden below.
                            view.setVisibility(View.VISIBLE);
                            view.setAlpha(1f);
                        }
                    }

                    @Override
                    public void onAdClick() {
                    }
                });
                // The banner is hidden by alpha, not visibility, while the pop-up covers it.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Maps cityStatus to a trace scene name; any other status comes back as its decimal text, for
     * example 3 gives "3".
     */
    private String getSceneName() {
        if (cityStatus == 0) {
            return "inspiration";
        } else if (cityStatus == 1) {
            return "predeparture";
        } else if (cityStatus == 2) {
            return "ongoing";
        } else {
            return "" + cityStatus;
        }
    }

    private void loadCityImage(String url, ImageView view) {
        ImageDisplayUtil.displayWithFlag(url, view, false, null);
    }

    /**
     * The switch container is shown only when the grid experiment is enabled.
     */
    private void updateSwitchVisibility() {
        rootView.findViewById(R.id.discovery_holder_switch_container).setVisibility(HomeABTestConfig.isGridEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry for (re)loading the page; null means the response stored in the arguments.
     */
    public void getDisPageData(String data) {
        requestDiscoveryData(data);
    }

    /**
     * 设置选中的目的地城市
     *
     * @param cityID
     * @param cityName
     */

    public void setDestinationCity(int cityID, String cityName) {
        // City selections go to whichever finder view the shortcut flag enables.
        if (HomeABTestConfig.shortcutEnabled) {
            if (findDesBView != null) {
                findDesBView.selectDesCitySuccess(cityID, cityName);
            }
        } else {
            if (findDesView != null) {
                findDesView.selectCitySuccess(cityID, cityName);

            }
        }
    }

    public void setFromCity(final int cityID, final String cityName) {
        // Only the B finder has a from-city; with the flag off the call does nothing.
        if (HomeABTestConfig.shortcutEnabled) {
            if (findDesBView != null) {
                findDesBView.selectFromCitySuccess(cityID, cityName);
            }
        }
    }

    private void parseArguments() {
        // The key is read without checking getArguments() for null.
        String biData = getArguments().getString("response_bi_data");
        if (!StringUtil.emptyOrNull(biData)) {
            parseHomeBIData(biData);
        }
    }

    public void parseHomeBIData(String biData) {
        // biParsed is set before the try, so a parse that throws still blocks later calls.
        if (!biParsed) {
            biParsed = true;
            try {
                JSONObject reconmandJson = new JSONObject(biData);
                biModel = new HomeDiscoveryBIModel();

                // Missing selectedTopics becomes an empty list, so later code gets an empty list
                // rather than null.
                if(reconmandJson.opt("selectedTopics")!= null) {
                    biModel.selectedTopics = DiscoveryHomeSender.parseStringList(reconmandJson.optJSONArray("selectedTopics"));
                }else{
                    biModel.selectedTopics = new ArrayList<>();
                }

                // Without topicFilters, or later regionFilters, the method returns with a partly
                // filled model and no finder view is initialised.
                JSONArray topicFilters = reconmandJson.optJSONArray("topicFilters");
                if (topicFilters == null) {
                    return;
                }
                biModel.topicFilters = DiscoveryHomeSender.parseTopics(topicFilters);

                if(reconmandJson.opt("selectedRegions")!= null) {
                    biModel.selectedRegions = DiscoveryHomeSender.parseStringList(reconmandJson.optJSONArray("selectedRegions"));
                }

                JSONArray regionsFilters = reconmandJson.optJSONArray("regionFilters");
                if (regionsFilters == null) {
                    return;
                }
                biModel.regionFilters = DiscoveryHomeSender.parseRegions(regionsFilters);
                // optInt and optString give 0 and "" for missing keys, so absent numeric or text
                // fields become zero or empty.
                int hotelLevel = reconmandJson.optInt("hotelLevel");
                biModel.hotelLevel = hotelLevel;

                JSONArray desArray = reconmandJson.optJSONArray("destinations");
                if (desArray != null) {
                    if (HomeABTestConfig.shortcutEnabled) {
                        // The destination parser is told which finder variant will use the result.
                        biModel.destinationModels = DiscoveryHomeSender.parseDestinations(desArray, true);
                    } else {
                        biModel.destinationModels = DiscoveryHomeSender.parseDestinations(desArray, false);
                    }
                }

                String sequenceId = reconmandJson.optString("sequenceId");
                biModel.sequenceId = sequenceId;
                biModel.fromCityId = reconmandJson.optInt("fromCityId");
                biModel.fromCityName = reconmandJson.optString("fromCityName");
                biModel.totalCount = reconmandJson.optInt("totalCount");
                HashMap<String, String> extData = DiscoveryHomeSender.parseExtData(reconmandJson.optJSONObject("extData"));
                biModel.extData = extData;
                biModel.currentListItemCount = reconmandJson.optInt("currentListItemCount");
                biModel.totalMapItemCount = reconmandJson.optInt("totalMapItemCount");
                biModel.hasNextPage = reconmandJson.optBoolean("hasNextPage");

                //在此中判断是否需要展示新目的地搜索
                if (HomeABTestConfig.shortcutEnabled) {
                    // In variant B the guide appears only when isDestinationGuideNeeded approves
                    // the model. Variant A always shows its finder.
                    if (isDestinationGuideNeeded(biModel)) {
                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("sequenceid", sequenceId);
                        HomeTrackUtil.logTrace("o_discovery_dest_guide_home", logMap);
                        findDesBView.setVisibility(View.VISIBLE);
                        desBContainer.setVisibility(View.VISIBLE);
                        // The B finder's scroll listener is taken before init so the holder
                        // listener can forward scrolls to it.
                        scrollListener = findDesBView.getScrollListener();
                        findDesBView.init(biModel);
                        findDesBView.setTitleView(holderView.getTitleBarView());
                        findDesBView.setOnFlowFilterSelectListener(new HomeFindDesBView.FlowFilterListener() {
                        });
                    }
                } else {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("sequenceid", sequenceId);
                    HomeTrackUtil.logTrace("o_discovery_dest_guide_home", logMap);

                    findDesView.setVisibility(View.VISIBLE);
                    findDesView.initData(biModel, false);
                    findDesView.setOnFindViewItemClickListener(new HomeFindDesView.OnFindViewItemClickListener() {
                        @Override
                        public void onDestinationSelected(DisBIPreviewRequestModel requestModel, DiscoveryDestinationModel poi) {
                        }

                        @Override
                        public void onTitleChanged(String title) {
                            // A title change updates the header and scrolls the page so the finder
                            // is at the top.
                            titleText.setText(title);
                            scrollView.scrollTo(0, findDesView.getTop());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否需要展示新的目的地搜索
     *
     * @param model
     * @return
     */
    private boolean isDestinationGuideNeeded(HomeDiscoveryBIModel model) {
        // Needs more than 9 topic filters and a non-empty destination list. A null region list, or
        // one with more than 9 entries, skips the region count. Example: a 7-entry list with 3
        // inland and 4 outland fails because inland <= 4.
        boolean result = false;
        if (model.topicFilters == null || model.topicFilters.size() <= 9) {
            return result;
        }

        if (model.regionFilters != null && model.regionFilters.size() <= 9 && model.regionFilters != null) {
            int inland = 0;
            int outland = 0;
            for (RegionInfoModel entry : model.regionFilters) {
                if (entry.isInlandRegion) {
                    inland++;
                } else {
                    outland++;
                }

            }
            if (inland <= 4 || outland <= 5) {
                return result;
            }
        }

        if (model.destinationModels == null || model.destinationModels.size() == 0) {
            return result;
        }
        return true;
    }

    /**
     * 请求发现页sotp的数据
     */
    private void requestDiscoveryData(String json) {
        HomeDiscoveryDataParser sender = new HomeDiscoveryDataParser();
        // Stored responses come from the arguments key "reponseObj", spelled as it is written
        // here.
        String responseJson = json == null ? getArguments().getString("reponseObj") : json;
        sender.parseData(responseJson, new HomeDiscoveryDataParser.ParseCallback() {
            @Override
            public void onDataParsed(boolean success, boolean locationSuccess, int saleCityId, long spotId, HomeDisDesModel firstCityModel,
                                     ArrayList<HomeDisDesModel> firstCityOtherModels, ArrayList<HomeDisDesModel> recommandModels, ArrayList<HomeDisDesModel> hotModels, ArrayList<HomeDisDesModel> otherModels,
                                     ArrayList<HomeDisReductionModel> reductionModels, ArrayList<HomeDisHotArticleModel> articleModels, ArrayList<HomeDisProductModel> productModels,
                                     ArrayList<Integer> ids, ArrayList<HomeDisProductModel> disproducts, ArrayList<FilterCityInfoModel> filterCityInfoModels, ArrayList<HomeDisProductModel> hotProductModels,
                                     ArrayList<AlbumAndProductType> albumAndOne, ArrayList<AlbumAndProductType> albumAndTwo, ArrayList<AlbumAndProductType> albumAndThree, List<HomeDesUserRightsModel> userRightsModelList, List<HomeDisHottestDiscoveryModel> homeDisHottestDiscoveryModelList) {
                LogUtil.d("Services Test", "Service Back");
                // A failed parse logs "servicefail". Success without a first-city model logs
                // "nodata". Either way the host gets onLoadFailed and the root stays transparent.
                if (success) {
                    if (firstCityModel == null) {
                        ResponseModel response = new ResponseModel();
                        response.setErrorCode(10001);
                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("failreason", "nodata");
                        HomeTrackUtil.logTrace("o_discovery_fail", logMap);
                        if (switchListener != null) {
                            switchListener.onLoadFailed();
                        }
                    } else {
                        HomeDiscoveryFragment.this.locationSuccess = locationSuccess;
                        HomeDiscoveryFragment.this.saleCityId = saleCityId;
                        HomeDiscoveryFragment.this.spotId = spotId;
                        recommendDesList = recommandModels;
                        hotDesList = hotModels;
                        otherDesList = otherModels;
                        HomeDiscoveryFragment.this.productModels = productModels;
                        HomeDiscoveryFragment.this.hotProductModels = hotProductModels;
                        // The album list gets the sale city that was stored just before.
                        findBuView.setData(homeDisHottestDiscoveryModelList, HomeDiscoveryFragment.this.saleCityId);
                        // bindFirstCity must run before the switch branch below, because it sets
                        // the cityStatus that branch reads.
                        bindFirstCity(firstCityModel, firstCityOtherModels);
                        updateSwitchVisibility();
                        bindMemberRights(userRightsModelList);
                        if (switchListener != null) {
                            switchListener.onLoadSucceeded();
                        }
                        // The page is revealed only here, after data is bound.
                        rootView.setAlpha(1f);
                        // The switch button and its label follow the scene: 1 and 2 show it and
                        // animate, anything else hides it along with its shadow.
                        if (cityStatus == 1) {
                            holderView.mSwitchBtn.setVisibility(View.VISIBLE);
                            holderView.mSwitchText.setText("即将启程");
                            startSwitchAnim();
                        } else if (cityStatus == 2) {
                            holderView.mSwitchBtn.setVisibility(View.VISIBLE);
                            holderView.mSwitchText.setText("旅行模式");
                            startSwitchAnim();
                        } else {
                            holderView.shodowHiddenAnim();
                            holderView.mSwitchBtn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("failreason", "servicefail");
                    HomeTrackUtil.logTrace("o_discovery_fail", logMap);

                    ResponseModel response = new ResponseModel();
                    response.setErrorCode(10001);
                    if (switchListener != null) {
                        switchListener.onLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Binds only the first rights entry. An empty list, or a first entry with no products, hides
     * the block. modelList must not be null.
     */
    private void bindMemberRights(List<HomeDesUserRightsModel> modelList) {
        if (memberRightsView == null) {
            return;
        }
        if (modelList.size() < 1) {
            memberRightsView.setVisibility(View.GONE);
            return;
        }
        final HomeDesUserRightsModel model = modelList.get(0);
        if (model.getHomeDisProductModels().size() < 1) {
            memberRightsView.setVisibility(View.GONE);
            return;
        }
        memberRightsView.setVisibility(View.VISIBLE);
        memberRightsView.setData(model);
        memberRightsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTrackUtil.logClick("c_discovery_inspiration_members");
                // A tap logs the click and opens the entry's URL.
                CtripH5Manager.openUrl(getContext(), model.getUrl(), null);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    public void onFragmentResult() {
        LogUtil.d("buge_log", "onFragmentResult() start");
        LogUtil.d("buge_log", "onFragmentResult() end");
    }



    /**
     * Registers the host callback; a later call replaces the earlier listener.
     */
    public void setSwitchToExpListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Host callbacks. onLoadFailed and onLoadSucceeded come from the parse callback;
     * onSwitchClicked passes the current first city and location state.
     */
    interface SwitchListener {
        void onLoadFailed();

        void onSwitchClicked(long spotID, int saleCityID, long desCityID, String desCityName, int desCountryID, String desCountryName, int cityStatus, boolean locationSuccess);

        void onLoadSucceeded();
    }
}
