/*
 * Runs the home screen: a fragment tab host with a row of tab views, plus the update prompts,
 * shake-to-locate, location permission and broadcast handling that run while home is alive.
 * onCreate first routes the launching intent (push actions, deep-link URIs, shortcuts) to other
 * screens, then builds the tabs in initView; onResume re-arms sensors and receivers and starts
 * locating, and onNewIntent reroutes later intents to a tab. The update path runs as follows: a
 * broadcast stores messageModel and sets hasUpdateMessage, checkUpgradeImage and sendUpdateMessage
 * post handler message 65542, the handler calls showExcute to show a dialog, and the dialog
 * callbacks start downloads. Those downloads report progress either to an in-dialog view or to a
 * notification. Mutable flags such as paused, hasUpdateMessage, pendingUpdateFinish, isHomeRoot,
 * shakeEnabled and locationCancelled are the state these paths share.
 */
package ctrip.android.publicproduct.home.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.task.TaskManager;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.bundle.config.BundleConfigFactory;
import ctrip.android.bundle.framework.BundleCore;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackagePreLoadOnResumeFlag;
import ctrip.android.publicproduct.citylist.util.CityListUtil;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.helper.ImageOptionsUtil;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.HomeIndexController;
import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.ad.HomeAdManager;
import ctrip.android.publicproduct.home.bus.HomeFragmentRouter;
import ctrip.android.publicproduct.home.config.HomeTabBarConfigManager;
import ctrip.android.publicproduct.home.config.HomeThemeConfigManager;
import ctrip.android.publicproduct.home.mvp.HomePresenterFactory;
import ctrip.android.publicproduct.home.mvp.contract.IHomePresenter;
import ctrip.android.publicproduct.home.mvp.contract.IHomeView;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.sender.SosInfoSender;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeTabView;
import ctrip.android.publicproduct.home.view.subview.upgradedialog.CtripUpgradeDialogFragmentV2;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeMessageHandler;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.home.view.utils.HomeUrlHandlerUtil;
import ctrip.android.publicproduct.home.view.utils.HomeViewUtil;
import ctrip.android.publicproduct.home.view.utils.PrefsHelper;
import ctrip.android.publicproduct.readpoint.GetMyCtripTabbarTip;
import ctrip.android.publicproduct.zeroflow.ZeroFlowDownloader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.hybrid3.Hybridv3Manager;
import ctrip.android.view.view.CtripBootActivity;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.ForegroundCallbacks;
import ctrip.base.component.bootpermission.BootPermissionManager;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.base.component.ipv6.IPV6ConnectLog;
import ctrip.base.ui.dialog.city.CitySwitchManager;
import ctrip.base.ui.tab.CtripFragmentTabHost;
import ctrip.business.appupdate.BootServiceDataModel;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.business.appupdate.CtripForceUpdateDialog;
import ctrip.business.badge.BadgeUpdateManager;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.database.UserSettingUtil;
import ctrip.business.filedownloader.utils.FileDownloaderAdapterUtil;
import ctrip.business.home.HomeABManager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.job.CTJobManager;
import ctrip.business.login.AutoLoginChangeListener;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.User;
import ctrip.business.market.CtripMarketManager;
import ctrip.business.market.MSAUtil;
import ctrip.business.market.MarketData;
import ctrip.business.messagecenter.CtripMessageCenterManager;
import ctrip.business.notification.NotificationUtil;
import ctrip.business.notification.innernotify.InAppNotificationUtil;
import ctrip.business.orm.DbManage;
import ctrip.business.schema.IntentUriHandlerActivity;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.threetouch.CtripShortcutHelper;
import ctrip.business.ubt.UBTLogExtraUtil;
import ctrip.business.userinfo.MemberGradeUpCacheBean;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloader;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.TaskController;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Activity
 */
public class CtripHomeActivity extends CtripBaseActivity implements SensorEventListener, CTUIWatchFragmentConfig, PackagePreLoadOnResumeFlag, IHomeView,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent,
        CtripSingleDialogFragmentCallBack, CtripSpaceAndCancelCallBack, DownloadProgressListener {

    /**
     * Each tab tag is both the tab host tag and the key in tabViews; setSelectedTab compares it
     * with every tab view's own tag, so a tab is only selectable when its view carries the same
     * string.
     */
    public static final String TAG_HOME = "home";
    public static final String TAG_SCHEDULE = "TravelScheduleFragment";
    public static final String TAG_TRAVEL_RECORD = "discovery";
    public static final String TAG_MESSAGE = "chat";
    /**
     * Evaluated once when the class loads, so on tablets the "my" tab and its fragment are looked
     * up under a different tag than on phones; every lookup in this class goes through this
     * constant.
     */
    public static final String TAG_MY_CTRIP = DeviceInfoUtil.isTablet() ? "MyctripHomeTabletFragment" : "MyCtripHomeFragmentV2";
    public static final String TAG_CUSTOMER_SERVICE = "voice";
    public static final String TAG_PUSH_NUM = "push_num";
    /**
     * The dialog tags from here down identify which dialog a button callback belongs to;
     * onPositiveBtnClick, onNegtiveBtnClick and onSingleBtnClick branch on them with equals, so a
     * new dialog needs a distinct tag here.
     */
    public static final String TAG_FORCE_UPDATE = "FORCE_UPDATE_TAG";
    public static final String TAG_NEW_VERSION = "NEW_VERSION_TAG";
    public static final String TAG_NEW_VERSION_ZERO = "NEW_VERSION_ZERO_TAG";
    public static final String TAG_NEW_VERSION_LOW_FLOW = "NEW_VERSION_LOW_FLOW_TAG";
    public static final String TAG_NEW_VERSION2 = "NEW_VERSION_TAG2";
    public static final String TAG_FORCE_QUIT = "forceQuit";
    public static final String TAG_LOCATION_LOADING = "location_loading";
    public static final String TAG_NETWORK_UNAVAILABLE = "network_unavailable";
    public static final String TAG_LOCATION_UNAVAILABLE = "location_unavailable";
    public static final String TAG_SHOW_UNKNOWPUSH = "show_unknow_push";
    public static final String TAG_MD5CHECK_FAIL = "md5_check_fail";
    public static final String TAG_SHOWERROR = "show_error";
    public static final String TAG_SHOWCLOSEAPPVIEW = "showCloseAppView";
    /**
     * Name of the SharedPreferences file that saveUpdatingDialogInfo writes the update event
     * details into.
     */
    public static final String UPDATING_DIALOG_INFO = "updating_dialog_info";

    /**
     * Static, so the two-press exit window in toastTwiceToExit survives a recreated activity
     * within the same process; 0 means the first press is always treated as a first press.
     */
    private static long lastBackPressTime = 0;

    /**
     * Default speed threshold for a shake; initSensorThreshold overwrites it once per
     * manufacturer, and being static the chosen value is shared by every instance in the process.
     */
    private static int shakeThreshold = 2700;

    /**
     * Created lazily, either in setupDownloadView or just before cancelling notification 0, so it
     * may still be null elsewhere.
     */
    private NotificationManager notificationManager;

    /**
     * Built in setupDownloadView; the notification branch of onDownloadSize and
     * installDownloadedApk dereference it, so they depend on setupDownloadView having run first
     * for this download.
     */
    private Notification notification;

    /**
     * Process-wide guard that is true while a shake action is in progress, so onSensorChanged
     * ignores further shakes; read and written only through the synchronized accessors below.
     */
    private static boolean shakeDevice = false;

    /**
     * Presenter created on first use by getHomeController and bound to this view in onCreate;
     * onResume, onPause and quit forward to it.
     */
    private IHomePresenter homeController;

    /**
     * The most recent dialog built by showExcute; the force-update dialog's show listener
     * dismisses it and sets this back to null.
     */
    private CtripUpgradeDialogFragmentV2 upgradeDialog;

    /**
     * Created lazily in checkUpgradeImage the first time an update message is pending.
     */
    private ImageView updateImageView;

    private LogoutReceiver logoutReceiver;

    /**
     * Ensures the overseas DNS prefetch page in checkAndStartLocating is loaded at most once per
     * activity instance.
     */
    boolean dnsPrefetched = false;

    public int mClickHomeCount = 0;

    public CtripHomeActivity() {
        // Times construction of the activity through the shared Tick profiler; start and end must
        // stay paired.
        Tick.start("CtripHomeActivity");
        Tick.end();
    }

    @Override
    public boolean enableFragmentWatch() {
        return true;
    }

    @Override
    public boolean coverWatchingFragment() {
        return false;
    }

    /**
     * Posts handler message 65543, which handleMessage turns into an async "webdav/startupserver"
     * bus call on the main looper.
     */
    public void stDAV() {
        Message msg = Message.obtain();
        msg.what = 65543;
        messageHandler.sendMessage(msg);
    }

    /**
     * Maps a clicked tab's view id to a tracking event and attaches badge state. tabClickListener
     * calls it before setSelectedTab, so badges are still read in their pre-click state.
     */
    private void trackTabClick(int viewId, String currentTag) {
        if (viewId == 554106881) {
            HomeTrackUtil.logTrace("c_home");
        } else if (viewId == 554106882) {
            // For view id 554106882 the "badge" value is "T" or "F" from the schedule tab's red
            // dot; if that tab view is absent, the map is logged empty.
            Map<String, Object> extraMap = new HashMap<String, Object>();
            HomeTabView tabView = tabViews.get(TAG_SCHEDULE);
            if (tabView != null) {
                if (tabView.isRedDotShow()) {
                    extraMap.put("badge", "T");
                } else {
                    extraMap.put("badge", "F");
                }
            }
            HomeTrackUtil.logAction("c_vacation_schedule", extraMap);

            // Also tells the schedule module about the click, passing whether the schedule tab was
            // already current (a re-tap) and its fragment, which may be null if it is not yet
            // attached.
            if (getSupportFragmentManager() != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_SCHEDULE);
                Bus.callData(getApplicationContext(), "schedule/table_on_click", TAG_SCHEDULE.equals(currentTag), fragment);
            }

        } else if (viewId == 554106884) {
            // For view id 554106884 the badge is reported as "F" unconditionally.
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("badge", "F");
            HomeTrackUtil.logAction("c_callcenter", extraMap);
        } else if (viewId == 554106885) {
            Map<String, Object> extraMap = new HashMap<>();
            HomeTabView tabView = tabViews.get(TAG_MY_CTRIP);
            if (tabView != null && tabView.isRedDotShow()) {
                extraMap.put("badge", "T");
            } else {
                extraMap.put("badge", "F");
            }
            HomeTrackUtil.logAction("c_my_ctrip", extraMap);
        } else if (viewId == 554106883) {
            // The type follows a priority order: the first-visit NEW flag, then a red dot, then
            // event text. Any exception leaves type null, which is logged as "none".
            Map<String, Object> extraMap = new HashMap<>();
            String type = null;
            HomeTabView tabView = tabViews.get(TAG_TRAVEL_RECORD);
            if (tabView != null) {
                try {
                    if (isTravelRecordNew()) {
                        type = "new";
                    } else if (tabView.isRedDotShow()) {
                        type = "reddot";
                    } else if (tabView.isEventTextShow()) {
                        type = "message";
                    }
                } catch (Exception e) {
                }
            }
            if (type != null) {
                extraMap.put("type", type);
            } else {
                extraMap.put("type", "none");
            }
            HomeTrackUtil.logAction("c_paipai_click", extraMap);
        } else if (viewId == 554106886) {
            Map<String, Object> extraMap = new HashMap<>();
            HomeTabView tabView = tabViews.get(TAG_MESSAGE);
            if (tabView != null) {
                // Reads the chat tab's event text as the unread count; an empty text is logged as
                // "-1".
                String text = tabView.getEventText();
                text = StringUtil.isEmpty(text) ? "-1" : text;
                extraMap.put("number", text);
            }
            HomeTrackUtil.logTrace("132685", extraMap);
        }
    }

    /**
     * Compares the clicked tab's tag with the current one: the same tag is a re-tap (only the home
     * tab reacts), a different tag switches tabs and clears voice and schedule child screens.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tabHost != null && view instanceof HomeTabView) {
                HomeTabView tabView = (HomeTabView) view;
                int viewId = tabView.getId();
                CtripFragmentTabHost.TabInfo tab = tabHost.getCurrentTab();
                // With no current tab the tag is "", which never equals a clicked tab's tag, so
                // the click goes down the switch path.
                String currentTag = tab != null ? tab.tag : "";
                trackTabClick(viewId, currentTag);
                String clickedTag = (String) tabView.getTag();
                if (currentTag.equals(clickedTag)) {
                    // 再次点击首页Tab时回到顶部
                    if (TAG_HOME.equalsIgnoreCase(currentTag)) {
                        // In grid group A, a re-tap scrolls only while the scroll-to-top cover is
                        // showing, and the flag is cleared first so a second re-tap does nothing;
                        // other groups always scroll.
                        if (HomeABTestConfig.isGroupA(HomeABTestConfig.gridAbGroup)) {
                            if (scrollToTopShown) {
                                scrollToTopShown = false;
                                scrollHomeToTop();
                            }
                        } else {
                            scrollHomeToTop();
                        }
                    }
                } else {
                    setSelectedTab(clickedTag);
                    // Switching to view 554106884 keeps the voice fragment and resets
                    // mVoiceEntryType to -1; switching to any other tab removes the voice inquire
                    // fragment, and the discovery tab also loses its badges.
                    if (viewId == 554106884) {
                        mVoiceEntryType = -1;
                    } else {
                        if (viewId == 554106883) {
                            clearDiscoveryTab();
                        }
                        removeVoiceInquireFragment();
                    }
                    // A schedule child fragment is removed on every tab switch, so returning to
                    // schedule shows its root page.
                    removeTraSchChdFrg();
                }
            }
        }
    };

    private void scrollHomeToTop() {
        // The index fragment can still be null before the home tab's fragment attaches; the trace
        // is logged either way.
        CtripHomeIndexFragment indexFragment = getIndexFragment();
        if (indexFragment != null) {
            indexFragment.scrollToTop();
        }

        HomeTrackUtil.logTrace("130094");
    }

    /**
     * Asks the package manager to pre-install a fixed list of module packages; any Throwable is
     * swallowed so a failure cannot abort onCreate.
     */
    void preInstallRnPackages() {
        try {
            PackageManager.preInstallPackageForProductList(Arrays.asList("rn_flight_inquire_btm", "rn_train_main", "rn_destination_home", "rn_ttd", "rn_flight_list_dom_zelda", "rn_crh_home"));
        } catch (Throwable th) {
            // 预安装失败不影响首页
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e("home autotest", "home autotest onCreate start Time : " + System.currentTimeMillis());
        //进入到首页的时候，进行权限检测
        BootPermissionManager.instance().swipePermissionTasksIfNeed();
        // Runs before super.onCreate, together with the permission check above, so both happen
        // even if onCreate later finishes early.
        CTUserPageFlow.INSTANCE().pageFlowUserQuit(this, false);
        Tick.start("home, HomeOncreate");
        LogUtil.d("JTIME_Trace", "homeActivity onCreate start Time : " + System.currentTimeMillis());
        // Inherited flag, cleared before super.onCreate runs.
        isSlideSwitch = false;
        // The presenter is created and bound to this view before any layout exists, so it must not
        // touch views in attachView.
        getHomeController().attachView(this);
        // Application-wide flags tell other components that home exists; onDestroy clears
        // isHomeAlive and quit clears isHomeCreated.
        CtripBaseApplication.getInstance().isHomeCreated = true;
        CtripBaseApplication.getInstance().isHomeAlive = true;
        HomeIndexController.needRefreshCity = true;
        // Registers this class as the activity stack's home root.
        ActivityStack.setHomeRootClass(CtripHomeActivity.class);
        // Passing null instead of savedInstanceState stops the framework from restoring old
        // fragments; the tab host rebuilds every tab in initTabs instead.
        super.onCreate(null);
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
        }

        // Message 65540 fires 3000 ms later and calls startupServer(0) on the application.
        messageHandler.sendEmptyMessageDelayed(65540, 3 * 1000);

        // In non-production builds, a private container URL saved in settings replaces home
        // entirely: the container opens, the activity finishes and the early return skips tab,
        // receiver and listener setup. onDestroy's null checks and registration flags cover that
        // case.
        if (!Env.isProductEnv()) {
            SharedPreferences preferences = getSharedPreferences("CRN_SETTING_SP", Context.MODE_PRIVATE);
            if (preferences.getBoolean("crn_is_from_cli", false) || preferences.getBoolean("crn_is_app_entry", false)) {
                String privateUrl = preferences.getString("crn_private_url", "");
                if (!StringUtil.isEmpty(privateUrl)) {
                    Bus.callData(this, "reactnative/START_CRN_CONTAINER", privateUrl, null);
                    finish();
                    return;
                }
            }
        }
        // 是否是广告活动页面
        openSplashAdUrl(getIntent());
        // Kept in a field because handleShakeLocation starts locating through it later.
        locationManager = CTLocationManager.getInstance(this);

        Tick.start("home, jumpFromPush");
        Intent intent = getIntent();
        if (intent != null) {
            // A push launch carries "PushFromURL"; its action chooses the target screen, and
            // target classes come from the bus.
            if (intent.getBooleanExtra("PushFromURL", false)) {
                String action = intent.getAction();
                if (action != null) {
                    LogUtil.d("dev,action = " + intent.getAction());

                    Intent i;
                    switch (action) {
                        case "FOCUS_FLIGHT_TAG":
                            i = new Intent(getApplicationContext(), (Class) Bus.callData(null, "flight/GET_FLIGHT_DYNAMIC_CLASS"));
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the flight
                            // screen instead of stacking a new one.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            i.setAction("FOCUS_FLIGHT_TAG");
                            // Missing "FromPushIntent" defaults to true, so a push launch is
                            // marked as such even without the extra.
                            i.putExtra("FromPushIntent", intent.getBooleanExtra("FromPushIntent", true));
                            if (!StringUtil.emptyOrNull(intent.getStringExtra("Addition"))) {
                                i.putExtra("Addition", intent.getStringExtra("Addition"));
                            }
                            startActivity(i);
                            break;
                        case "LOW_PRICE_TAG":
                            i = new Intent(getApplicationContext(), (Class) Bus.callData(null, "flight/GET_FLIGHT_LOWPRICE_CLASS"));
                            i.setAction("LOW_PRICE_TAG");
                            i.putExtra("FromPushIntent", intent.getBooleanExtra("FromPushIntent", true));
                            if (!StringUtil.emptyOrNull(intent.getStringExtra("Addition"))) {
                                i.putExtra("Addition", intent.getStringExtra("Addition"));
                            }
                            startActivity(i);
                            break;
                        case "load url":
                            i = new Intent(getApplicationContext(), H5Container.class);
                            i.putExtra("FromPushIntent", intent.getBooleanExtra("FromPushIntent", true));
                            if (!StringUtil.emptyOrNull(intent.getStringExtra("load url"))) {
                                i.putExtra("load url", intent.getStringExtra("load url"));
                            }
                            if (!StringUtil.emptyOrNull(intent.getStringExtra("Addition"))) {
                                i.putExtra("Addition", intent.getStringExtra("Addition"));
                            }
                            startActivity(i);
                            break;
                        case "ctrip.android.applink.action":
                            // The current activity is set before the bus call so the receiving
                            // module uses home as its context.
                            CtripBaseApplication.getInstance().setCurrentActivity(this);
                            Bus.callData(null, "home/app_link", intent.getStringExtra("ctrip_app_link_key"));
                            break;
                        case "TRAVEL_SCHEDULE_CARD_LOCATING":
                            LogUtil.d("dev,CtripSplashActivity start CtripHomeActivity");
                            Bus.callData(null, "schedule/setCardLocation", intent.getStringExtra("Addition"));
                            break;
                        case "FLIGHT_SEAT_SELECT_UPDATE":
                            i = new Intent(getApplicationContext(), (Class) Bus.callData(null, "flight/GET_FLIGHT_CHECKIN_CLASS"));
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            i.setAction("FLIGHT_SEAT_SELECT_UPDATE");
                            i.putExtra("FromPushIntent", intent.getBooleanExtra("FromPushIntent", true));
                            if (!StringUtil.emptyOrNull(intent.getStringExtra("Addition"))) {
                                i.putExtra("Addition", intent.getStringExtra("Addition"));
                            }
                            startActivity(i);
                            break;
                        // Scene restore: the marketing ids are pulled from the URL's query and
                        // passed on as a wake-up.
                        case "SENCE_REDUCTION_ACTION":// 用于场景还原
                            CtripBaseApplication.getInstance().setCurrentActivity(this);
                            String schemeUrl = intent.getStringExtra("schemaurl");
                            String actionType = intent.getStringExtra("actionType");
                            String sencReductionTraceTag = intent.getStringExtra("senceReductionTraceTag");
                            if (schemeUrl != null) {
                                Uri tpUri = Uri.parse(schemeUrl);
                                HashMap<String, String> paramsMap = CtripURLUtil.getValueMap(tpUri);

                                String innerCode = null;
                                String openId = null;
                                String allianceId = null;
                                String guid = null;
                                // Each key overwrites its variable only on a case-insensitive
                                // match. For example "SID=a" then "sid=b" in the map leaves
                                // innerCode as whichever entry the HashMap iterates last.
                                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                                    allianceId = "allianceid".equalsIgnoreCase(entry.getKey()) ? entry.getValue() : allianceId;
                                    openId = "ouid".equalsIgnoreCase(entry.getKey()) ? entry.getValue() : openId;
                                    innerCode = "sid".equalsIgnoreCase(entry.getKey()) ? entry.getValue() : innerCode;
                                    guid = "guid".equalsIgnoreCase(entry.getKey()) ? entry.getValue() : guid;
                                }
                                MarketData.Instance().fromWakeUp(allianceId, openId, innerCode, guid, schemeUrl, "recovery");
                            }

                            // The open result is kept only for the tracking map logged below.
                            boolean status = CtripH5Manager.openUrl(this, schemeUrl, "");

                            Map<String, Object> sencReductionMap = new HashMap<String, Object>();
                            sencReductionMap.put("url", schemeUrl);
                            sencReductionMap.put("actionType", actionType);
                            sencReductionMap.put("Map", sencReductionTraceTag);
                            sencReductionMap.put("Status", status);
                            sencReductionMap.put("imei", DeviceUtil.getTelePhoneIMEI());
                            sencReductionMap.put("oaid", MSAUtil.getOaid());
                            HomeTrackUtil.logAction("c_guide_mkt", sencReductionMap);
                            break;
                        case "MYCTRIP_REGISTER_FROME_GUIDE": // 从引导页跳转到注册
                            CtripBaseApplication.getInstance().setCurrentActivity(this);
                            CtripH5Manager.openUrl(this, "/register/index.html#register?from=ctrip://wireless&backfrom=T", "");
                            // Marks the launching intent as consumed, so the isHomeRoot block at
                            // the end of onCreate does not handle it a second time and
                            // ensureHomeTab skips its forced home selection.
                            setIntentConsumed();
                            break;
                        case "MYCTRIP_LOGIN_FROME_GUIDE": // 跳转到登录页
                            CtripBaseApplication.getInstance().setCurrentActivity(this);
                            Bus.asyncCallData(null, "login/jumpToMemberLoginWithBlock", null, CtripBaseApplication.getInstance().getCurrentActivity(), false, 2);
                            setIntentConsumed();
                            break;
                        case "UPDATE_INFO_FROME_GUIDE": // 跳转到升级页面
                            CtripBaseApplication.getInstance().setCurrentActivity(this);
                            String myUpdateUrl = intent.getStringExtra("updateUrl");
                            CtripH5Manager.openUrl(this, myUpdateUrl, "");
                            setIntentConsumed();
                            break;
                        default:
                            // For any other action, a non-empty push payload is turned into a URL
                            // and handed to the URI handler activity.
                            String newPushPayload = intent.getStringExtra("push_payload_key");
                            if (!StringUtil.emptyOrNull(newPushPayload)) {
                                Intent whaleIntent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                                whaleIntent.setData(Uri.parse(CtripBootActivity.getUrl(newPushPayload)));
                                startActivity(whaleIntent);
                            }
                            break;
                    }
                }
            } else if (intent.getData() != null) {

                // A launch with a data URI is routed by its scheme and host.
                Uri uri = intent.getData();
                String scheme = uri.getScheme();
                String host = uri.getHost();

                Intent actionIntent = null;
                String action = intent.getAction();

                //特殊处理，push升级点击日志发送
                if (uri.toString().equals("ctrip://wireless/main_app_version_update")) {
                    pushUpdate = true;
                    HomeTrackUtil.logTrace("c_push_update_msg");
                } else if (!StringUtil.emptyOrNull(action) && "load url".equals(action)) {
                    // The "load url" action goes to the URI handler, and the marketing info,
                    // business type, pid and optional "__xyz__" value are logged with the jump.
                    actionIntent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                    HashMap<String, Object> extraInfo = CtripMarketManager.getMarketingInfo();
                    extraInfo.put("url", uri.toString());
                    int bizType = intent.getIntExtra("businessType", 0);
                    extraInfo.put("businessType", bizType);
                    String pid = intent.getStringExtra("pid");
                    extraInfo.put("pid", pid);
                    extraInfo.put("pushnewtype", "0");

                    String xyz = intent.getStringExtra("__xyz__");
                    // "__xyz__" is copied only when present, so the trace has no key for it
                    // otherwise.
                    if (xyz != null) {
                        extraInfo.put("__xyz__", xyz);
                    }
                    HomeTrackUtil.logTrace("o_push_notification_jump", extraInfo);
                } else if (host != null && scheme != null) {

                    // wireless 链接跳转
                    if (scheme.equals("ctrip") && host.equals("wireless")) {
                        // Links with the wireless host go to the URI handler with the original
                        // URI.
                        actionIntent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                    } else if (scheme.equals("ctrip") && host.equals("push")) {
                        // 远程推送点击后的处理
                        actionIntent = new Intent(getApplicationContext(), IntentUriHandlerActivity.class);
                        // Links with the push host are rebuilt from the intent's extras before
                        // being handed to the URI handler.
                        uri = Uri.parse(CtripBootActivity.getUrl(intent));
                    } else if (scheme.equals("ctrip")) {
                        boolean isFrom3Dtouch = false;
                        //来自于3Dtouch的启动app
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && intent != null) {
                            isFrom3Dtouch = intent.getBooleanExtra("shortcut_3d_touch", false);
                        }
                        if (host.equals("flightSearch")) {
                            //机票入口
                            actionIntent = new Intent(getApplicationContext(), (Class) Bus.callData(null, "flight/GET_INQUIRE_CLASS"));
                            if (isFrom3Dtouch) {
                                //ubt log
                                HomeTrackUtil.logTrace("C_3Dtouch_Flight");
                                LogUtil.d("CtripHomeActivity", "C_3Dtouch_Flight");
                            }
                        } else if (host.equals("hotelSearch")) {
                            //酒店入口
                            try {
                                // The hotel module returns a class name. A ClassNotFoundException
                                // is swallowed, which leaves actionIntent null so nothing is
                                // started for this link.
                                Class hotelInquireClass = Class.forName((String) Bus.callData(getApplicationContext(), "hotel/inquire_action"));
                                actionIntent = new Intent(getApplicationContext(), hotelInquireClass);
                            } catch (ClassNotFoundException e) {
                            }
                            if (isFrom3Dtouch) {
                                //ubt log
                                HomeTrackUtil.logTrace("C_3Dtouch_Hotel");
                                LogUtil.d("CtripHomeActivity", "C_3Dtouch_Hotel");
                            }
                        } else if (host.equals("trainSearch")) {
                            //火车入口
                            try {
                                Class trainClass = Class.forName((String) Bus.callData(getApplicationContext(), "train/inquire_class"));
                                actionIntent = new Intent(getApplicationContext(), trainClass);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (isFrom3Dtouch) {
                                //ubt log
                                HomeTrackUtil.logTrace("C_3Dtouch_Train");
                                LogUtil.d("CtripHomeActivity", "C_3Dtouch_Train");
                            }
                        } else if (host.equals("unionSearch")) {
                            // 一网通扫一扫
                            CtripH5Manager.openUrl(getContext(), "ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&source=scan", null);
                            if (isFrom3Dtouch) {
                                //ubt log
                                HomeTrackUtil.logTrace("C_3Dtouch_Scan");
                                LogUtil.d("CtripHomeActivity", "C_3Dtouch_Scan");
                            }
                        } else if (host.equals("searchSearch")) {
                            //全球搜索入口
                            try {
                                Class searchSearchClass = (Class) Bus.callData(getApplicationContext(), "search/MainActivityClass");
                                actionIntent = new Intent(getApplicationContext(), searchSearchClass);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isFrom3Dtouch) {
                                //ubt log
                                HomeTrackUtil.logTrace("C_3Dtouch_GlobalSearch");
                                LogUtil.d("CtripHomeActivity", "C_3Dtouch_GlobalSearch");
                            }
                        }
                    } else if (scheme.equals("aladdin") && host.equals("flight")) {
                        // 阿拉丁机票活动 跳转
                        actionIntent = new Intent(getApplicationContext(),
                                (Class) Bus.callData(null, "flight/GET_INQUIRE_CLASS"));
                    }
                }

                // Only the branches that built an actionIntent start an activity; the URI,
                // possibly rebuilt for push links, becomes its data.
                if (actionIntent != null) {
                    actionIntent.setData(uri);
                    startActivity(actionIntent);
                }

                // Every data-URI launch is marked consumed, whether or not an activity was
                // started.
                setIntentConsumed();
            }
        }
        Tick.end();

        // AB config must be loaded before initView, because initTabs calls updateHomeTabSelected,
        // which reads the grid group.
        HomeABTestConfig.init();
        Tick.start("home, initView");
        initView();
        Tick.end();
        Tick.start("home, Aha?");

        // A saved preference starts the WebDAV server right away through the same handler message
        // that stDAV sends.
        if (getSharedPreferences("Ctrip.WebDAV", Context.MODE_PRIVATE)
                .getBoolean("webdavserver", false)) {
            messageHandler.sendEmptyMessage(65543);
        }

        if (getIntent() != null) {
            String action = getIntent().getAction();
            if ("UNKOWN_MESSAGE".equals(action)) {
                String message = getIntent().getStringExtra("message");
                if (!StringUtil.emptyOrNull(message)) {
                    // The extra is blanked once read, so a later pass over the same intent does
                    // not show the message again.
                    getIntent().putExtra("message", "");
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                            CtripDialogType.SINGLE, TAG_SHOW_UNKNOWPUSH);
                    builder.setBackable(true).setSpaceable(true);
                    builder.setDialogContext(message);
                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
                }
            }
        }

        // The listener is only needed while auto login is still running; removeAutoLoginListener
        // and onDestroy unregister it.
        if (!CtripLoginManager.isAutoLoginFinish()) {
            autoLoginRegistrar = new AutoLoginRegistrar();
            autoLoginRegistrar.registerListener();
        }

        Bus.callDataOnBackground(getApplicationContext(), "schedule/homeOnCreate", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String busTag, Object... results) {
                // The schedule module replies on a background call; a null result counts as false,
                // and true selects the schedule tab.
                Object result = results[0];
                boolean showFragment = result == null ? false : (Boolean) result;
                if (showFragment) {
                    setSelectedTab(TAG_SCHEDULE);
                }
            }
        }, getIntent(), null, redPointClickListener);

        Tick.end();

        // 注册登出广播，
        logoutReceiver = new CtripHomeActivity.LogoutReceiver();
        // Registered with registerReceiver and removed by unregisterReceiver in onDestroy.
        logoutReceiver.registerLogoutAction();

        // 清空记录
        SharedPreferenceUtil.putString("APP_RUNNING_STATE", "");

        Tick.start("registerReceiver");
        // onResume calls this again; the focusReceiverRegistered flag makes the second call a
        // no-op.
        registerActionReceivers();
        Tick.end();

        initDebugFloatView();

        LogUtil.d("JTIME_Trace", "homeActivity onCreate end Time : " + System.currentTimeMillis());
        if (CtripLoginManager.isMemberLogin()) fetchMyCtripTabTip();

        showDebugDialogIfNeeded();

        // isHomeRoot is still true only when no branch above consumed the intent, so tab selection
        // and exchange models are handled once.
        if (isHomeRoot) {
            Intent homeIntent = getIntent();
            if (homeIntent != null) {
                // handleIntentJump returns true when it handled the intent itself; otherwise an
                // EXIT_APP extra quits, and the Tick.end pairs with the Tick.start for onCreate
                // that the early return would skip.
                if (!HomeUrlHandlerUtil.handleIntentJump(this, "onCreate")) {
                    Bundle bundle = homeIntent.getExtras();
                    if (bundle != null && bundle.getBoolean("EXIT_APP", false)) {
                        quit();
                        Tick.end();
                        return;
                    }
                    selectTabFromIntent(homeIntent);
                    handlePageExchangeIntent(homeIntent);
                }
            }
        }

        //提前预安装rn bundle
        preInstallRnPackages();

        Tick.end();

        // The union-pay shortcut check runs only on API 25 and up, where launcher shortcuts exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            CtripShortcutHelper.getInstance().checkIsShowUnionPayShortcut();
        }
    }

    private void showDebugDialogIfNeeded() {
        // A marker file named "d.x" in external storage, outside the test environment and for one
        // package name, shows a dialog whose button deletes the file and exits the process.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/d.x");
        if (!Env.isTestEnv() && file.exists() && "ctrip.android.view".equals(getPackageName())) {

            HomeDialog dialog = new HomeDialog();
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    file.delete();
                    System.exit(0);
                }
            });
            dialog.show(getSupportFragmentManager(), "show");
        }
    }

    /**
     * Consuming the intent lasts until the next onResume, where ensureHomeTab calls
     * enableIntentHandling and re-arms it.
     */
    private void setIntentConsumed() {
        isHomeRoot = false;
    }

    private void enableIntentHandling() {
        if (!isHomeRoot) {
            isHomeRoot = true;
        }
    }

    /**
     * Reads the business exchange model builder from the extras and selects the "my" tab or the
     * voice tab when its source URL starts with the matching wireless path; other URLs leave the
     * tab unchanged.
     */
    private void selectTabFromIntent(Intent intent) {
        LogUtil.d("Home_On_new_Intent", "999999" + intent.getDataString());
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = bundle.getParcelable("CtripBussinessExchangeModel");
            if (builder != null) {
                CtripBussinessExchangeModel exchangeModel = builder.create();
                String url = exchangeModel.getFromUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("ctrip://wireless/myctrip")) {
                        setSelectedTab(CtripHomeActivity.TAG_MY_CTRIP);
                    }
                    if (url.startsWith("ctrip://wireless/voice")) {
                        setSelectedTab(CtripHomeActivity.TAG_CUSTOMER_SERVICE);
                    }
                }
            }
        }
    }

    private void sendRedPointMessage() {
        // Message 65541 asks the schedule module on a background thread whether the schedule tab
        // should show a red dot.
        messageHandler.sendEmptyMessage(65541);
    }

    /**
     * Passed to the schedule module in onCreate so it can request a red dot refresh through
     * message 65541.
     */
    final View.OnClickListener redPointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendRedPointMessage();
        }
    };

    /**
     * Both server callbacks are empty, so responses routed here are dropped.
     */
    private BaseServerInterface serverInterface = new CtripServerInterfaceNormal() {
        @Override
        public void bussinessSuccess(String serverKey, ResponseModel responseModel, boolean fromLocal) {

        }

        @Override
        public void bussinessFail(String serverKey, ResponseModel responseModel, boolean fromLocal) {

        }
    };


    /**
     * Has two display modes, chosen by showProcessView in setupDownloadView: the in-dialog
     * progress view, updated on the main thread, or the download notification.
     */
    @Override
    public void onDownloadSize(final int downloadedSize, final int totalSize) {
        String state = SharedPreferenceUtil.getString("APP_RUNNING_STATE", "");
        if (showProcessView) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // onSpaceClick or onCanceled may have nulled the view while this runnable was
                    // queued, so the update is skipped.
                    if (downloadProcessView == null) {
                        return;
                    }
                    downloadProcessView.setVersion(CtripAppUpdateManager.getVersion());
                    downloadProcessView.setTotalSize(totalSize);
                    downloadProcessView.setProgressBar(downloadedSize, totalSize);
                    downloadProcessView.setCurrentDownloadSize(downloadedSize, totalSize);
                }
            });
        } else {
            // Float division before scaling keeps fractions. For example 3,000,000 of 12,000,000
            // bytes gives 0.25 × 100 = 25, shown as "25%".
            int progress = (int) ((float) downloadedSize / totalSize * 100);
            notification.contentView.setTextViewText(2131298469, progress + "%");
            String text;
            if (progress == 100) {
                text = getString(2131755333, CtripAppUpdateManager.getVersion());
            } else {
                text = getString(2131755332, CtripAppUpdateManager.getVersion());
            }
            notification.contentView.setTextViewText(2131298470, text);
            notification.contentView.setProgressBar(2131297839, 100, progress, false);
            // After a two-press exit has stored "quit", progress keeps updating the RemoteViews
            // but no notification is posted.
            if (!state.equals("quit")) {
                notificationManager.notify(0, notification);
            }
        }
    }

    @Override
    public void onDownloadFinish(String filePath) {

        // The download time is measured from downloadStartTime, which onPositiveBtnClick sets;
        // integer division truncates, so 45,500 ms is logged as "45  seconds".
        if (CtripAppUpdateManager.getInstance().getBootServiceDataModel().isDiffUpdate) {
            long time = System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            map.put("download_time", (time - downloadStartTime) / 1000 + "  seconds");
            UBTLogUtil.logDevTrace("c_lowflow_upgrade_download_time", map);
            UBTLogUtil.logDevTrace("c_lowflow_upgrade_download_finish", null);
            LogUtil.d("downloadlog", "c_lowflow_upgrade_download_finish");
        } else if (CtripAppUpdateManager.getInstance().getBootServiceDataModel().isForceUpdate) {
            UBTLogUtil.logDevTrace("c_home_force_update_download_finish", null);
            LogUtil.d("downloadlog", "c_home_force_update_download_finish");
        } else {
            long time = System.currentTimeMillis();
            Map<String, Object> map = new HashMap<>();
            map.put("download_time", (time - downloadStartTime) / 1000 + "  seconds");
            UBTLogUtil.logDevTrace("c_home_update_download_time", map);
            UBTLogUtil.logDevTrace("c_home_update_download_finish", null);
            LogUtil.d("downloadlog", "c_home_update_download_finish");
        }

        if (CtripAppUpdateManager.getInstance().getBootServiceDataModel().isDiffUpdate) {
            filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        // The update manager checks the file and reports through installCallback, which either
        // shows the MD5 failure dialog or installs.
        CtripAppUpdateManager.getInstance().upgradeApp(filePath, this.messageModel, getSupportFragmentManager(), "TAG_DOWNLOAD_FOR_HOME", installCallback);

        // Logs the new version, AB type and event id of this update for analytics.
        Map<String, Object> map = new HashMap<>();
        map.put("appver", CtripAppUpdateManager.updateAppNewVer);
        map.put("BeventFlag", CtripAppUpdateManager.abType);//ab
        map.put("eventID", CtripAppUpdateManager.updateEventID);
        HomeTrackUtil.logTrace("o_new_verB_flag", map);
    }

    /**
     * Launches the package installer right away and also puts a tap-to-install button on the
     * download notification.
     */
    private void installDownloadedApk(String filePath) {
        if (!StringUtil.emptyOrNull(filePath)) {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePath);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            notificationIntent.setDataAndType(uri, "application/vnd.android.package-archive");

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //给默认的安装界面授权
            notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(notificationIntent);

            // The same install intent, wrapped in an immutable PendingIntent, is attached to the
            // notification's button so installing can be started from there too.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            // Switches the notification to its finished state: the button is visible, the text
            // shows 100% and the bar is full.
            notification.contentView.setViewVisibility(2131298477, View.VISIBLE);
            notification.contentView.setOnClickPendingIntent(2131298477, pendingIntent);
            notification.contentView.setTextViewText(2131298469, "100%");

            String text;
            text = getString(2131755333, CtripAppUpdateManager.getVersion());
            notification.contentView.setTextViewText(2131298470, text);
            notification.contentView.setProgressBar(2131297839, 100, 100, false);
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Same installer launch as installDownloadedApk but without touching the notification;
     * zeroFlowCallback uses it because no notification is built on that path.
     */
    private void openApkInstaller(String filePath) {
        if (!StringUtil.emptyOrNull(filePath)) {
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePath);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            notificationIntent.setDataAndType(uri, "application/vnd.android.package-archive");

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //给默认的安装界面授权
            notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(notificationIntent);
        }
    }

    @Override
    public void onDownLoadFail() {
        // Cancels the downloader registered under messageModel, if any, before reporting.
        FileDownloader downloader = FileDownloaderManager.getInstance().getFileDownloader(messageModel);
        if (downloader != null) {
            downloader.cancleDownload();
        }
        BootServiceDataModel bootServiceDataModel = CtripAppUpdateManager.getInstance().getBootServiceDataModel();
        // The failure trace is only logged for normal updates, not for forced or diff updates.
        if (!bootServiceDataModel.isForceUpdate && !bootServiceDataModel.isDiffUpdate) {
            UBTLogUtil.logDevTrace("c_home_update_download_fail", null);
        }

        // 尝试移除进度条
        CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(),
                "TAG_DOWNLOAD_FOR_HOME");

        // 失败弹出提示给用户做操作
        md5Failed = true;
        CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                CtripDialogType.EXCUTE, TAG_MD5CHECK_FAIL);
        builder.setDialogContext(getString(2131755967)).setPostiveText(getString(2131756141)).setNegativeText(getString(2131755075));

        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    @Override
    public void onSetUbtData(String tag, Map<String, String> datas) {
        UBTLogUtil.logDevTrace(tag, datas);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 65541: {
                    Log.e("CtsRedPointController", "MSG_RED_POINT_DISPLAY");
                    Bus.callDataOnBackground(getApplicationContext(), "schedule/inquireShowRedPointTipsValue", new BusObject.AsyncCallResultListener() {

                        @Override
                        public void asyncCallResult(String busTag, Object... results) {
                            // The tracking event fires only on a transition from hidden to shown
                            // and only when a red point type is present; the dot itself then
                            // follows redPointStatus.
                            Map<String, Object> map = (Map<String, Object>) results[0];
                            if (map != null && map.get("redPointStatus") != null) {
                                boolean status = (Boolean) map.get("redPointStatus");
                                HomeTabView scheduleTabView = tabViews.get(TAG_SCHEDULE);
                                if (scheduleTabView != null) {
                                    //红点上报
                                    if (!scheduleTabView.isRedDotShow() && status && map.get("redPointType") != null) {
                                        int redPointType = (Integer) map.get("redPointType");
                                        Map<String, Object> extraMap = new HashMap<>();
                                        extraMap.put("module", "Schedule");
                                        extraMap.put("type", "" + redPointType);
                                        HomeTrackUtil.logTrace("o_bar_badge", extraMap);
                                    }

                                    if (status) {
                                        scheduleTabView.showRedDot();
                                    } else {
                                        scheduleTabView.hideRedDot();
                                    }
                                }
                            }
                        }
                    });
                    break;
                }

                case 65542: {
                    // Automation packages never show update dialogs.
                    if (ctrip.android.basebusiness.env.Package.isAutomationPackage()) return;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String title = bundle.getString("title") == null ? "" : bundle.getString("title");
                        String message = bundle.getString("message") == null ? "" : bundle.getString("message");
                        boolean download = bundle.getBoolean("downloaded", false);
                        boolean downloadFinish = bundle.getBoolean("downloadFinish", false);

                        // 置于首页后，才显示升级提示
                        if (tabHost.getCurrentTabTag().equals(TAG_HOME) && !paused) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("img_ver", CtripAppUpdateManager.abType);
                            HomeTrackUtil.logTrace("home_update_alert", map);
                            if (pushUpdate) {
                                HomeTrackUtil.logTrace("home_push_update_alert");
                            }

                            boolean isZeroFlow = CtripAppUpdateManager.getInstance().getBootServiceDataModel().isDiffUpdate;
                            // An already downloaded package gets the install-ready dialog with the
                            // server version formatted in; otherwise a diff update gets the
                            // low-flow dialog and anything else the normal one.
                            if (download) {
                                String updateMessage = String.format(getString(2131756417), CtripAppUpdateManager.getInstance().getBootServiceDataModel().serverVersion);
                                showExcute(TAG_NEW_VERSION_ZERO, updateMessage, message, getString(2131755804), getString(2131755075));
                            } else {
                                if (isZeroFlow) {
                                    showExcute(TAG_NEW_VERSION_LOW_FLOW, title, message, getString(2131755963), getString(2131755075));
                                } else {
                                    showExcute(TAG_NEW_VERSION, title, message, getString(2131756374), getString(2131755075));
                                }
                            }
                            // Clears the update manager's new-version flag once a dialog has been
                            // raised.
                            CtripAppUpdateManager.setNewVersion(false);
                        } else {
                            hasUpdateMessage = true;
                            if (downloadFinish) {
                                pendingUpdateFinish = true;
                            }
                            // Returning here skips super.handleMessage, which has no effect in a
                            // plain Handler.
                            return;
                        }
                    }
                    break;
                }

                case 65543:
                    try {
                        Bus.asyncCallData(CtripHomeActivity.this, "webdav/startupserver", null);
                    } catch (Exception e) {
                        LogUtil.e("home", "", e);
                    }
                    break;

                case 65540:
                    // Posted with a 3000 ms delay from onCreate.
                    CtripBaseApplication.getInstance().startupServer(0);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Must run before registerSenor in onResume, because sensorRegisterTask uses the sensorManager
     * set here.
     */
    public void initView() {
        LogUtil.e("isHomeAlive initView start**=" + System.currentTimeMillis());
        Tick.start("setContentView");
        setContentView(553844756);
        Tick.end();

        initTabs();

        Tick.start("bShowGreenHand");
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Tick.end();
    }

    /**
     * Builds the tab bar views and tab host fragments in one of two layouts chosen by
     * HomeABManager.isShowMessageTab; the insertion order of the LinkedHashMap is the visual order
     * of the tabs.
     */
    private void initTabs() {
        Tick.start("initTabBar");
        tabHost = (CtripFragmentTabHost) findViewById(2131298319);

        tabViews.put(TAG_HOME, HomeViewUtil.createHomeTab(this));

        // With the message tab the order is home, discovery, chat, schedule, my; without it, home,
        // schedule, discovery, voice, my.
        if (HomeABManager.isShowMessageTab()) {
            tabViews.put(TAG_TRAVEL_RECORD, HomeViewUtil.createDiscoveryTab(this));
            tabViews.put(TAG_MESSAGE, HomeViewUtil.createChatTab(this));
            tabViews.put(TAG_SCHEDULE, HomeViewUtil.createScheduleTab(this));
            eventTipHelper = new HomeMessageHandler(this);
            // Unread updates: a non-empty count is shown as event text; otherwise the text is
            // hidden, a red dot shows new messages, and "-1" is logged as the number.
            eventTipHelper.setCallback(new HomeMessageHandler.UnreadListener() {
                @Override
                public void onUnreadChanged(boolean hasNewMessage, String unreadCount) {
                    HomeTabView tabView = tabViews.get(TAG_MESSAGE);
                    if (tabView != null) {
                        if (StringUtil.isNotEmpty(unreadCount)) {
                            tabView.showEventText(unreadCount);
                        } else {
                            unreadCount = "-1";
                            tabView.hideEventText();
                            if(hasNewMessage) {
                                tabView.showRedDot();
                            }else{
                                tabView.hideRedDot();
                            }
                        }

                        Map<String, Object> extraMap = new HashMap<>();
                        extraMap.put("number", unreadCount);
                        HomeTrackUtil.logTrace("132686", extraMap);
                    }
                }
            });
            eventTipHelper.startObserving();
            eventTipHelper.fetchUnreadMsg(true);
            // In this layout the customer service tab does not exist, so the first-geo SOS check
            // in checkAndStartLocating is disarmed.
            firstGeoHandled = false;
        } else {
            tabViews.put(TAG_SCHEDULE, HomeViewUtil.createScheduleTab(this));
            tabViews.put(TAG_TRAVEL_RECORD, HomeViewUtil.createDiscoveryTab(this));
            tabViews.put(TAG_CUSTOMER_SERVICE, HomeViewUtil.createVoiceTab(this));
        }
        tabViews.put(TAG_MY_CTRIP, HomeViewUtil.createMyCtripTab(this));

        LinearLayout linContainer = (LinearLayout) findViewById(554107014);
        // Width 0 with weight 1 gives every tab an equal share of the bar; all tabs share one
        // click listener.
        for (HomeTabView tabView : tabViews.values()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            linContainer.addView(tabView, params);
            tabView.setOnClickListener(tabClickListener);
        }

        Bundle bundle;
        bundle = new Bundle();
        if (HomeABManager.isShowMessageTab()) {
            // The same Bundle instance is passed to several tabs; only the chat tab gets its own
            // bundle with the chat list source argument.
            tabHost.addTab(TAG_HOME, CtripHomeIndexFragment.class, bundle);
            Class fragmentClass = HomeFragmentRouter.getTravelRecordFragmentClass(this);
            tabHost.addTab(TAG_TRAVEL_RECORD, fragmentClass, bundle);
            Class chatFragmentClass = HomeFragmentRouter.getChatListFragmentClass();
            tabHost.addTab(TAG_MESSAGE, chatFragmentClass, appendChatArgument(new Bundle()));

            Class fragment = HomeFragmentRouter.getScheduleMainFragmentClass();
            tabHost.addTab(TAG_SCHEDULE, fragment, bundle);

            initMyCtripTab();
        } else {
            tabHost.addTab(TAG_HOME, CtripHomeIndexFragment.class, bundle);
            Class scheduleFragmentClass = HomeFragmentRouter.getScheduleMainFragmentClass();
            tabHost.addTab(TAG_SCHEDULE, scheduleFragmentClass, bundle);
            Class fragmentClass = HomeFragmentRouter.getTravelRecordFragmentClass(this);
            tabHost.addTab(TAG_TRAVEL_RECORD, fragmentClass, bundle);
            Class serviceFragmentClass = HomeFragmentRouter.getCustomerServiceFragmentClass(true);
            tabHost.addTab(TAG_CUSTOMER_SERVICE, serviceFragmentClass, bundle);

            initMyCtripTab();
        }

        // Must list the same tags in the same order as the tabs added above.
        String[] tabTags = HomeABManager.isShowMessageTab() ?
                new String[]{TAG_HOME, TAG_TRAVEL_RECORD, TAG_MESSAGE, TAG_SCHEDULE, TAG_MY_CTRIP} :
                new String[]{TAG_HOME, TAG_SCHEDULE, TAG_TRAVEL_RECORD, TAG_CUSTOMER_SERVICE, TAG_MY_CTRIP};
        tabHost.setUp(getApplicationContext(), getSupportFragmentManager(), tabTags, isHomeRoot);

        // Shows the discovery NEW label and marks home selected before any tab switch happens.
        updateDiscoveryTabEvent();
        updateHomeTabSelected(true);

        tabHost.setCtripTabHostListener(new CtripFragmentTabHost.CtripTabHostListener() {

            @Override
            public void onTabClick(int index, String tag) {

            }

            @Override
            public void onTabChange(int index, String tag) {
                // Leaving for the "my" tab stores the timestamp that fetchMyCtripTabTip sends and
                // hides its red dot; opening the voice tab with SOS text showing stores the click
                // time that showSosTabEvent later sends.
                if (tag.equalsIgnoreCase(TAG_MY_CTRIP)) {
                    // 记录“我的”这个Tab的切换时间
                    SharedPreferenceUtil.putLong("change_myctrip_tab_timestamp", System.currentTimeMillis());
                    HomeTabView tabView = tabViews.get(TAG_MY_CTRIP);
                    if (tabView != null) {
                        tabView.hideRedDot();
                    }
                } else if (tag.equalsIgnoreCase(TAG_CUSTOMER_SERVICE)) {
                    HomeTabView tabView = tabViews.get(TAG_CUSTOMER_SERVICE);
                    if (tabView != null && tabView.isEventTextShow()) {
                        PrefsHelper.putStringPref("CALL_SOS_CLICK_TIME",
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()));
                        tabView.hideEventText();
                    }
                }
            }
        });
        Tick.end();
    }

    /**
     * Applies the configured style to all six tags; tabs absent from this layout or from the
     * config are skipped by applyTabStyle.
     */
    public void setTabConfig(Map<String, HomeTabBarConfigManager.TabData> tabConfig) {
        applyTabStyle(tabViews.get(TAG_HOME), tabConfig.get(TAG_HOME));
        applyTabStyle(tabViews.get(TAG_SCHEDULE), tabConfig.get(TAG_SCHEDULE));
        applyTabStyle(tabViews.get(TAG_TRAVEL_RECORD), tabConfig.get(TAG_TRAVEL_RECORD));
        applyTabStyle(tabViews.get(TAG_CUSTOMER_SERVICE), tabConfig.get(TAG_CUSTOMER_SERVICE));
        applyTabStyle(tabViews.get(TAG_MY_CTRIP), tabConfig.get(TAG_MY_CTRIP));
        applyTabStyle(tabViews.get(TAG_MESSAGE), tabConfig.get(TAG_MESSAGE));
    }

    /**
     * Icon and text color are always replaced, but the title only when the config gives a
     * non-empty one.
     */
    private void applyTabStyle(HomeTabView currentTab, HomeTabBarConfigManager.TabData model) {
        if (currentTab != null && model != null) {
            currentTab.setIconBackgroundDrawable(model.getIconDrawable());
            currentTab.setTextColor(model.getTextColor());
            if (StringUtil.isNotEmpty(model.getTitle())) {
                currentTab.setText(model.getTitle());
            }
        }
    }

    private void updateDiscoveryTabEvent() {
        // The discovery tab shows "NEW" until clearDiscoveryTab clears the first-visit flag.
        HomeTabView tabView = tabViews.get(TAG_TRAVEL_RECORD);
        if (tabView != null) {
            if (isTravelRecordNew()) {
                tabView.showEventText("NEW");
            } else {
                tabView.hideEventText();
            }
        }
    }

    /**
     * Runs only for a logged-in member after the "my" tab has been opened once, because that visit
     * stores the timestamp sent as "since".
     */
    private void fetchMyCtripTabTip() {
        if (CtripLoginManager.isMemberLogin()
                && SharedPreferenceUtil.contains("change_myctrip_tab_timestamp")) {
            String auth = User.getUserID();
            // The timestamp becomes a string such as "/Date(1234+0800)/" for a stored value of
            // 1234 ms; -1 is only a fallback, since the key was checked above.
            String timestamp = String.format("/Date(%s+0800)/",
                    String.valueOf(SharedPreferenceUtil.getLong("change_myctrip_tab_timestamp", -1)));
            GetMyCtripTabbarTip.GetMyCtripTabbarTipRequest request = new GetMyCtripTabbarTip.GetMyCtripTabbarTipRequest(auth, timestamp);
            CTHTTPRequest<GetMyCtripTabbarTip.GetMyCtripTabbarTipResponse> httpRequest = CTHTTPRequest.buildHTTPRequest(
                    request.getPath(), request, GetMyCtripTabbarTip.GetMyCtripTabbarTipResponse.class);
            httpRequest.setBadNetworkConfig(new BadNetworkConfig(true));

            CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<GetMyCtripTabbarTip.GetMyCtripTabbarTipResponse>() {
                @Override
                public void onResponse(CTHTTPResponse<GetMyCtripTabbarTip.GetMyCtripTabbarTipResponse> response) {
                    UiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Applied on the UI thread. The red dot is set only while another tab
                            // is current, and it follows orderCount > 0; errors are ignored.
                            if (!tabHost.getCurrentTabTag().equals(TAG_MY_CTRIP)) {
                                HomeTabView tabView = tabViews.get(TAG_MY_CTRIP);
                                if (tabView != null) {
                                    if (response.responseBean.orderCount > 0) {
                                        tabView.showRedDot();
                                    } else {
                                        tabView.hideRedDot();
                                    }
                                }
                                Map<String, Object> extraMap = new HashMap<>();
                                extraMap.put("OrderCount", response.responseBean.orderCount);
                                HomeTrackUtil.logTrace("o_GetMyCtripTabbarTip_orderCount", extraMap);
                            }
                        }
                    });
                }

                @Override
                public void onError(CTHTTPError error) {
                }
            });
        }
    }

    /**
     * clazz stays null when the module bundle is not enabled and is passed to addTab as is.
     */
    private void initMyCtripTab() {
        Tick.start("initMyctripTab");
        Class clazz = null;
        Bundle bundle = new Bundle();
        if (isMyCtripBundleOpted()) {
            clazz = (Class<?>) Bus.callData(this, "myctrip/getMyCtripHomeFragmentV2Class");
        }

        tabHost.addTab(TAG_MY_CTRIP, clazz, bundle);
        Tick.end();
    }

    @Override
    protected void onStart() {
        Tick.start("onStart");
        LogUtil.d("JTIME_Trace", "homeActivity onStart start Time : " + System.currentTimeMillis());
        // Removes dialogs left over from an earlier session before the fragments start again.
        dismissStaleDialogs();

        super.onStart();
        // With sensorEnabled false, sensorRegisterTask and onSensorChanged return at once.
        sensorEnabled = false;

        Tick.end();
        LogUtil.d("JTIME_Trace", "homeActivity onStart end Time : " + System.currentTimeMillis());
        LogUtil.d("JTIME_Trace", "homeActivity onStart bundle fixed");
    }

    /**
     * Removes any of four known dialog fragments by tag, plus the location-loading dialog; a
     * commit that throws, for example after state was saved, is caught so onStart goes on.
     */
    private void dismissStaleDialogs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            String[] dialogTags = {"CtripExcuteDialog", "CtripErrorDialog",
                    "CtripInfoDialog", "CtripProcessDialog"};
            for (int i = 0; i < dialogTags.length; i++) {
                Fragment dialogFragment = fragmentManager.findFragmentByTag(dialogTags[i]);
                if (dialogFragment != null) {
                    try {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        if (fragmentTransaction != null) {
                            fragmentTransaction.remove(dialogFragment);
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), TAG_LOCATION_LOADING);
        }
    }

    @Override
    public void onAttachedToWindow() {
        Tick.start("HOME.onAttachedToWindow");
        super.onAttachedToWindow();
        Tick.end();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        Tick.start("HOME.onAttachFragment");
        super.onAttachFragment(fragment);
        Tick.end();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // pendingDialogCheck is set once showExcute raises an update dialog; the first regained
        // focus afterwards runs the post-dialog steps once and clears it.
        if (hasFocus) {
            if (pendingDialogCheck) {
                LogUtil.d("Animation test", "home windowFocus call checkAndStart");
                allDialogDismiss();
                pendingDialogCheck = false;
            }
            LogUtil.d("JTIME_Trace", "homeActivity WindowFocusChange start Time : " + System.currentTimeMillis());
        }
    }

    /**
     * 广告弹窗需要按顺序显示，在此统一处理
     */
    public void checkAndStartHomeADDialog() {
        // Acts only on the home tab. With no index fragment yet it records
        // mHasUpgradeServiceSuccess; otherwise it shows an ad if one is due and no update check is
        // pending, and in every other case runs the post-dialog steps.
        if (tabHost != null && tabHost.getCurrentTabTag().equals(TAG_HOME)) {
            if (getIndexFragment() == null) {
                mHasUpgradeServiceSuccess = true;
                LogUtil.d("Animation test", "home checkAndStart and index is null");
            } else {
                LogUtil.d("Animation test", "home checkAndStart call start");
                if (!pendingDialogCheck && HomeAdManager.INSTANCE.shouldShowAd()) {
                    HomeAdManager.INSTANCE.showAdDialog(this);
                } else {
                    allDialogDismiss();
                }
            }
        }
    }

    public void allDialogDismiss() {
        // Post-dialog steps: start the button animation, set the global all-dismissed flag that
        // checkAndDelayShowSecondScreenTip needs, then check the second-screen tip.
        checkAndStartHomeButtonAnim();
        HomeIndexUtil.isAllHomeDialogDismiss = true;
        checkAndDelayShowSecondScreenTip();
    }

    //homeController
    private IHomePresenter getHomeController() {
        // Lazily created on the first call, which is in onCreate before super.onCreate.
        if (homeController == null) {
            homeController = HomePresenterFactory.createPresenter();
        }
        return homeController;
    }

    //indexFragment
    CtripHomeIndexFragment indexFragment;

    @Nullable
    private CtripHomeIndexFragment getIndexFragment() {
        if (indexFragment == null) {
            indexFragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        }
        return indexFragment;
    }

    public boolean isAtHomeFragment() {
        if (tabHost != null) {
            // Assumes the tab host has a current tab tag, which initTabs sets by selecting home.
            return tabHost.getCurrentTabTag().equals(TAG_HOME);
        }
        return false;
    }

    public void checkAndStartHomeButtonAnim() {
        if (tabHost != null && tabHost.getCurrentTabTag().equals(TAG_HOME)) {
            // The same index-fragment check as checkAndStartHomeADDialog; with a fragment it
            // starts its button animation with argument 0.
            if (getIndexFragment() == null) {
                mHasUpgradeServiceSuccess = true;
                LogUtil.d("Animation test", "home checkAndStart and index is null");
            } else {
                LogUtil.d("Animation test", "home checkAndStart call start");
                indexFragment.startButtonAnimation(0);
            }
        }
    }

    public void checkAndDelayShowSecondScreenTip() {
        // Needs search enabled, all home dialogs dismissed and the new-sale service answered; with
        // all three set it only records the missing fragment or logs.
        if (HomeABTestConfig.searchEnabled && HomeIndexUtil.isAllHomeDialogDismiss && HomeIndexUtil.isNewSaleServiceBack) {
            if (tabHost != null && tabHost.getCurrentTabTag().equals(TAG_HOME)) {
                if (getIndexFragment() == null) {
                    mHasUpgradeServiceSuccess = true;
                    LogUtil.d("Animation test", "home checkAndStart and index is null");
                } else {
                    LogUtil.d("Animation test", "home checkAndStart call start");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        Tick.start("home, homeOnResume");
        LogUtil.d("JTIME_Trace", "homeActivity onResume start Time : " + System.currentTimeMillis());
        // Runs before the rest of onResume so a tab is shown even if the tab content came back
        // empty.
        ensureHomeTab();
        sendRedPointMessage();
        // Clearing paused lets queued update dialogs show again in handler message 65542 and
        // sendUpdateMessage.
        paused = false;
        registerSenor();
        getIndexFragment();
        // No-op after onCreate because the registration flag is still set.
        registerActionReceivers();
        // needMapEntry false makes a granted permission lead to checkAndStartLocating instead of
        // opening the map.
        needMapEntry = false;
        requestLocationPermission();
        // The schedule module is called only when its bundle is enabled, or always in debuggable
        // packages.
        if (isScheduleBundleOpted()) {
            Tick.start("schedule/homeOnResume");
            Bus.callData(getApplicationContext(), "schedule/homeOnResume");
            Tick.end();
        }
        super.onResume();

        CtripBaseApplication.getInstance().initH5AndTrain();

        getHomeController().onResume();

        // Records boot time as milliseconds since the application's birth time.
        AppBootUtil.recordBootTime(AppBootUtil.FromType.HOME, System.currentTimeMillis() - CtripBaseApplication.getInstance().APP_BIRTH_TIME, CtripBaseApplication.getInstance().firstInstall, null);
        Tick.end();
        LogUtil.d("JTIME_Trace", "homeActivity onResume end Time : " + System.currentTimeMillis());
    }

    private void ensureHomeTab() {
        // If the tab content frame has no child and the intent was not consumed, home is selected;
        // the intent flag is then re-armed for the next launch.
        FrameLayout tabContent = (FrameLayout) tabHost.findViewById(2131298320);
        if (tabContent.getChildCount() == 0 && isHomeRoot) {
            // Tab内容为空时强制选中首页的Tab
            setSelectedTab(TAG_HOME);
        }
        enableIntentHandling();
    }

    @Override
    protected void onStop() {
        // Hybrid v3 setup is done when home stops, before the schedule module is told.
        initHybridV3();
        Bus.callData(getApplicationContext(), "schedule/homeOnStop");
        super.onStop();
    }

    private void initHybridV3() {
        LogUtil.d("CtripHybrid3===", "initHybrid3IfNeed");
        // X86设备上不初始化Hybridv3
        if (!DeviceUtil.isX86CPU(FoundationContextHolder.context)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("CtripHybrid3===", "hybridv3Init");
                    Hybridv3Manager.getInstance().hybridv3Init();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent, which handleScheduleNewIntent and
        // HomeUrlHandlerUtil read.
        setIntent(intent);

        if (intent != null) {
            // Checks run in order: the update action, then the schedule module, then extras, then
            // a schedule action prefix, and finally a fallback to the home tab.
            if (intent.getAction() != null && intent.getAction().equals("ctrip://wireless/main_app_version_update")) {
                pushUpdate = true;
                CtripAppUpdateManager.sendCheckAppUpdate();
            } else if (!handleScheduleNewIntent()) {
                if (intent.getExtras() != null) {
                    if (!HomeUrlHandlerUtil.handleIntentJump(this, "onNewIntent")) {
                        Bundle bundle = intent.getExtras();
                        if (bundle.getBoolean("EXIT_APP", false)) {
                            quit();
                        } else {
                            String action = intent.getAction();
                            if ("UNKOWN_MESSAGE".equals(action)) {
                                String message = intent.getStringExtra("message");
                                if (!StringUtil.emptyOrNull(message)) {
                                    // After setIntent, getIntent() is this same intent, so its
                                    // message extra is blanked before the dialog is shown.
                                    getIntent().putExtra("message", "");

                                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                                            CtripDialogType.SINGLE, TAG_SHOW_UNKNOWPUSH);
                                    builder.setBackable(true).setSpaceable(true);
                                    builder.setDialogContext(message);
                                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
                                }
                            }
                        }
                        selectTabFromIntent(intent);
                        handlePageExchangeIntent(intent);
                    }
                } else if (intent.getAction() != null && intent.getAction().startsWith("ctrip://wireless/schedule")) {
                    if (intent.getAction() == null || !intent.getAction().startsWith("ctrip://wireless/myctrip")) {
                        setSelectedTab(CtripHomeActivity.TAG_SCHEDULE);
                    }
                } else {
                    setSelectedTab(CtripHomeActivity.TAG_HOME);
                }
            }
        }
    }

    /**
     * Does nothing for a tag with no tab view, such as the voice tag in the message-tab layout.
     * The home tab's selected state goes through updateHomeTabSelected so its AB-specific cover
     * and scroll handling runs.
     */
    public void setSelectedTab(String tag) {
        if (tabHost != null) {
            HomeTabView tabView = tabViews.get(tag);
            if (tabView != null) {
                tabHost.setCurrentTabByTag(tag);
                for (HomeTabView itemView : tabViews.values()) {
                    String tabTag = (String) itemView.getTag();
                    if (tag.equals(tabTag)) {
                        if (TAG_HOME.equals(tabTag)) {
                            updateHomeTabSelected(true);
                        } else {
                            itemView.setSelected(true);
                        }
                    } else {
                        if (TAG_HOME.equals(tabTag)) {
                            updateHomeTabSelected(false);
                        } else {
                            itemView.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lets the schedule module claim the new intent; a null result counts as not handled, and a
     * claimed intent selects the schedule tab.
     */
    private boolean handleScheduleNewIntent() {
        boolean handled = false;
        Fragment scheduleFragment = null;
        if (getSupportFragmentManager() != null) {
            scheduleFragment = getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_SCHEDULE);
        }
        Object result = Bus.callData(getApplicationContext(), "schedule/homeOnNewIntent", getIntent(), scheduleFragment);
        handled = result != null && (Boolean) result;
        if (handled) {
            setSelectedTab(CtripHomeActivity.TAG_SCHEDULE);
        }
        return handled;
    }

    /**
     * Clears both badges and stores that the first-visit NEW label has been seen, which
     * isTravelRecordNew then reports.
     */
    private void clearDiscoveryTab() {
        HomeTabView view = tabViews.get(TAG_TRAVEL_RECORD);
        if (view != null) {
            view.hideEventText();
            view.hideRedDot();
        }
        // 设置“帕帕发现”除了首次进入不显示NEW标签
        PrefsHelper.putBooleanPref("IS_TAB_TRAVEL_RECORD_NEW_SHOW", false);
    }

    /**
     * Tears the app down in order: page flow, IM, image caches, tracking env, application flags,
     * databases, badge, presenter, every activity and the job manager. Any exception stops the
     * remaining steps.
     */
    public void quit() {
        try {
            CTUserPageFlow.INSTANCE().pageFlowUserQuit(this, true);
            Bus.callData(this, "imkit/appQuit");
            CtripImageLoader.getInstance().clearMemorycaches();

            UBTLogUtil.freeUBTEnv();
            CtripBaseApplication.getInstance().isHomeCreated = false;
            CtripBaseApplication.getInstance().firstInstall = false;
            CtripBaseApplication.getInstance().appStartTimeForUBT = 0;
            CtripBaseApplication.getInstance().appStartTimeLoged = false;
            DbManage.closeAllDB();
            CtripBaseApplication.resetBootTimestamp();
            BadgeUpdateManager.clearBadge();
            getHomeController().onQuit();
            FoldScreenHelper.resetCache();
            ForegroundCallbacks.get().finishAllActivity();
            // 关闭JobManager
            CTJobManager.getInstance().stop();
            // 结束进程
            if (TaskManager.killProcess()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 200);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Removes what onCreate registered: the logout receiver, the auto-login listener, unread
        // observation and the action receivers; each check covers an onCreate that returned early.
        if (logoutReceiver != null) {
            this.unregisterReceiver(logoutReceiver);
        }

        if (autoLoginRegistrar != null) {
            autoLoginRegistrar.unregisterListener();
        }
        if (eventTipHelper != null) {
            eventTipHelper.stopObserving();
        }
        unregisterFocusReceiver();

        // isHomeAlive is kept true on devices reported as always destroying activities.
        if (!DeviceUtil.isAlwaysBedestroy()) {
            CtripBaseApplication.getInstance().isHomeAlive = false;
        }
        Bus.callData(getApplicationContext(), "schedule/homeOnDestroy");
        HomeAdManager.INSTANCE.dismissAdDialog(this);
        HomeABManager.clear();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back is handled in priority order: voice fragment, voice FAQ, the index filter layout,
        // then the back stack and tabs. Every back path returns true, so the framework never
        // handles it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getWindow().getDecorView().clearAnimation();
            if (voiceFragment != null) {
                ((CtripBaseFragment) voiceFragment).dismissSelf();
                voiceFragment = null;
                // The tab bar is shown again after the voice fragment is dismissed.
                getTabHostIndexView().setVisibility(View.VISIBLE);
                ret = true;
            } else if (isVoiceFaqShowing()) {
                ret = true;
            } else if (indexFragment != null && indexFragment.dismissFilterLayout()) {
                ret = true;
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    if (tabHost != null) {
                        CtripFragmentTabHost.TabInfo tab = tabHost.getCurrentTab();
                        String tag = tab != null ? tab.tag : "";
                        // A missing tab tag counts as home.
                        boolean inHomeTab = StringUtil.emptyOrNull(tag)
                                || TAG_HOME.equals(tag);

                        if (!inHomeTab && TAG_SCHEDULE.equals(tag)) {
                            // On the schedule tab, back first closes a schedule child fragment if
                            // one exists.
                            boolean traSchFlag = removeTraSchChdFrg();
                            if (traSchFlag) return true;
                        }

                        if (inHomeTab) {
                            toastTwiceToExit();
                        } else {
                            setSelectedTab(TAG_HOME);
                        }
                    } else {
                        toastTwiceToExit();
                    }
                } else {
                    if (voiceFragment != null) {
                        voiceFragment = null;
                    }
                    // A non-empty back stack is popped one entry at a time, dropping the voice
                    // fragment reference first.
                    getSupportFragmentManager().popBackStackImmediate();
                }
                ret = true;
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    public void toastTwiceToExit() {
        // Two presses within 2000 ms exit. For example presses at t and t+1500 quit, while a
        // second press at t+2500 just shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Toast.makeText(getApplicationContext(), getString(2131755654), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            FileDownloader downloader = FileDownloaderManager.getInstance().getFileDownloader(messageModel);
            // While an update is still downloading, a confirm dialog tagged TAG_FORCE_QUIT appears
            // instead of quitting.
            if (downloader != null && downloader.isNotFinish() && "DOWNLOADING".equals(downloader.getState())) {
                HomeTrackUtil.logTrace("c_double_downloading_alert");
                showExcuteForForceQuit(CtripDialogType.EXCUTE, TAG_FORCE_QUIT, getString(2131755812), getString(2131755450), getString(2131755075));
            } else {
                HomeTrackUtil.logTrace("c_twice_exit");
                // 退出应用时不显示进度条
                SharedPreferenceUtil.putString("APP_RUNNING_STATE", "quit");
                if (notificationManager != null) {
                    // Notification 0 is the download notification; the manager is created first if
                    // this session never built one.
                    notificationManager.cancel(0);
                } else {
                    notificationManager = NotificationUtil.createNotificationManager(this);
                    notificationManager.cancel(0);
                }
                // 退出系统
                quit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            // The exit item asks for confirmation while an update downloads and returns true;
            // otherwise it quits.
            case 4102: {
                FileDownloader downloader = FileDownloaderManager.getInstance().getFileDownloader(messageModel);
                if (downloader != null && downloader.isNotFinish() && "DOWNLOADING".equals(downloader.getState())) {
                    UBTLogUtil.logDevTrace("c_menu_downloading_alert", null);
                    showExcuteForForceQuit(CtripDialogType.EXCUTE, TAG_FORCE_QUIT, getString(2131755812), getString(2131755450), getString(2131755075));
                    result = true;
                    break;
                }
                HomeTrackUtil.logTrace("c_menu_exit");
                quit();
            }
            // 退出后继续交给父类处理
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public void unregisterSenor() {
        // Resets the shake count so a partial shake from before the pause does not carry over.
        if (sensorRegistered) {
            shakeTriggerCount = 0;
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
    }

    /**
     * Registers for the first accelerometer when sensors are enabled and not already registered,
     * storing whether registration worked and clearing the shake guard.
     */
    private Runnable sensorRegisterTask = new Runnable() {
        @Override
        public void run() {
            if (!sensorEnabled) {
                return;
            }
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensorList.size() > 0 && !sensorRegistered) {
                Sensor sensor = sensorList.get(0);
                sensorRegistered = sensorManager.registerListener(CtripHomeActivity.this, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
                setShakeDevice(false);
            }
        }
    };

    public void registerSenor() {
        // Runs synchronously on the caller's thread rather than being posted.
        sensorRegisterTask.run();
    }

    @Override
    protected void onPause() {
        unregisterSenor();
        // Setting paused defers update dialogs until the next onResume.
        paused = true;
        locationTipPending = false;
        getHomeController().onPause();
        super.onPause();
    }

    private void initDebugFloatView() {
        // Non-production builds with a saved private URL get a floating debug button; tapping it
        // opens the URL only if it is a container URL.
        if (!Env.isProductEnv()) {
            SharedPreferences preferences = getSharedPreferences("CRN_SETTING_SP", Context.MODE_PRIVATE);
            final String privateUrl = preferences.getString("crn_private_url", "");
            if (!StringUtil.isEmpty(privateUrl)) {
                ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);

                CtripFloatDebugView debugView = new CtripFloatDebugView(this, 2131232244);
                debugView.setImageBounds(DeviceInfoUtil.getPixelFromDip(40), DeviceInfoUtil.getPixelFromDip(30));
                contentView.addView(debugView, contentView.getChildCount());

                debugView.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
                    @Override
                    public void onOpen() {
                        if (!StringUtil.isEmpty(privateUrl) && CtripURLUtil.isCRNURL(privateUrl)) {
                            Bus.callData(CtripHomeActivity.this, "reactnative/START_CRN_CONTAINER", privateUrl, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public String getActivityID() {
        // Fixed id that identifies this screen to the base activity.
        return "_ctrip_home_root";
    }

    /**
     * Synchronized on the class because sensor callbacks and other callers share this static flag.
     */
    public static synchronized boolean getShakeDevice() {
        return shakeDevice;
    }

    public static synchronized void setShakeDevice(boolean value) {
        shakeDevice = value;
    }

    /**
     * Current and previous accelerometer samples; the previous ones start at 0 and are updated
     * only for sampled events.
     */
    private float sensorX, sensorY, sensorZ;
    private float lastSensorX, lastSensorY, lastSensorZ;
    /**
     * Starts at 0, so the first event passes the 100 ms check with a huge interval, which makes
     * its speed close to 0.
     */
    private long lastSensorTime;
    private SensorManager sensorManager;
    /**
     * Makes initSensorThreshold choose the manufacturer threshold only once.
     */
    private boolean speedThresholdSet = false;
    /**
     * Cleared on pause; while false, a city result may reset the home location state.
     */
    private boolean locationTipPending = false;
    private boolean sensorRegistered = false;
    /**
     * Set when an update dialog is shown; onWindowFocusChanged runs the post-dialog steps and
     * clears it.
     */
    private boolean pendingDialogCheck = false;
    /**
     * Counts readings over the threshold; it is reset when a shake fires or the sensor is
     * unregistered, not between readings.
     */
    private int shakeTriggerCount = 0;
    /**
     * Set when the user cancels the location-loading dialog; the next location callback is then
     * ignored and resets it.
     */
    private boolean locationCancelled = false;
    private CTLocationManager locationManager;
    /**
     * Voice fragment set by setVoiceFragment; back handling and tab switching dismiss or remove
     * it.
     */
    private Fragment voiceFragment;
    /**
     * True while actionReceiver is registered, with LocalBroadcastManager and with the context.
     */
    private boolean focusReceiverRegistered = false;
    private boolean paused = false;
    /**
     * An update message is waiting to be shown; cleared once sendUpdateMessage proceeds.
     */
    private boolean hasUpdateMessage = false;
    private boolean showVersion = true;
    /**
     * Gates both sensor registration and sample handling; onStart sets it false.
     */
    private boolean sensorEnabled = true;
    private AutoLoginRegistrar autoLoginRegistrar;
    private boolean needMapEntry = false;
    /**
     * False while a network or location error dialog is up; onSingleBtnClick sets it back to true.
     */
    private boolean shakeEnabled = true;
    /**
     * Taken from the boot data on a force-update broadcast. It makes the negative button quit,
     * keeps the progress dialog from closing on back or outside taps, and is passed to the upgrade
     * dialog.
     */
    private boolean forceUpdate = false;
    /**
     * Set when the user confirms a normal or low-flow update; onDownloadFinish logs the elapsed
     * time from it.
     */
    private long downloadStartTime = 0;
    /**
     * Marks that the update came from a push, so dialog and button events log push variants as
     * well.
     */
    private boolean pushUpdate = false;

    /**
     * Ordered map: insertion order in initTabs sets both the visual order of the tabs and the
     * iteration order in setSelectedTab.
     */
    private Map<String, HomeTabView> tabViews = new LinkedHashMap<>();

    /**
     * Process-wide count of triggered shakes, used only in the log.
     */
    static int shakeCount = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!sensorEnabled) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            initSensorThreshold();

            long currentTime = System.currentTimeMillis();
            // Samples at most one event per 100 ms; events in between are dropped without updating
            // the previous values.
            if (currentTime - lastSensorTime > 100) {
                long intervalTime = currentTime - lastSensorTime;
                lastSensorTime = currentTime;
                sensorX = event.values[0];
                sensorY = event.values[1];
                sensorZ = event.values[2];

                float speed;
                // For the four listed models the X change is weighted by 1.1 and the signed
                // changes are summed before abs; other devices use the abs of the summed change.
                if (DeviceInfoUtil.getDeviceModel().contains("I9220")
                        || DeviceInfoUtil.getDeviceModel().contains("N7100")
                        || DeviceInfoUtil.getDeviceModel().contains("N7000")
                        || DeviceInfoUtil.getDeviceModel().contains("N7005")) {
                    speed = Math.abs((sensorX - lastSensorX) * 1.1f + sensorY - lastSensorY + sensorZ
                            - lastSensorZ)
                            / intervalTime * 10000;
                } else {
                    // Speed = |change of x+y+z| / interval × 10000. For example a summed change of
                    // 30 over 110 ms gives 30/110 × 10000 ≈ 2727, just above the default 2700.
                    speed = Math.abs(sensorX + sensorY + sensorZ - lastSensorX - lastSensorY - lastSensorZ)
                            / intervalTime * 10000;
                }

                // Shake threshold
                if (speed > 500) {// test speed
                    LogUtil.e("onSensorChanged**speed==" + speed + " =model==" + DeviceInfoUtil.getDeviceModel()
                            + " =Xoffset==" + Math.abs(sensorX - lastSensorX) + " =Yoffset==" + Math.abs(sensorY - lastSensorY) + " =Zoffset==" + Math.abs(sensorZ - lastSensorZ));
                }

                if (speed > shakeThreshold) {
                    shakeTriggerCount++;

                    LogUtil.d("onSensorChanged**speed==" + speed + " =count==" + shakeTriggerCount);
                    CtripFragmentTabHost.TabInfo tab = tabHost.getCurrentTab();
                    String tag = tab != null ? tab.tag : "";

                    // A shake fires on the third reading over the threshold, on the home tab or
                    // with no tab, while shaking is allowed and no shake is in progress; the guard
                    // is set before the action starts.
                    if (shakeTriggerCount >= 3 && !getShakeDevice() && shakeEnabled
                            && (tag.equals("home") || StringUtil.emptyOrNull(tag))) {
                        LogUtil.d("onSensorChanged**speed==" + speed + "do business");
                        shakeTriggerCount = 0;
                        setShakeDevice(true);
                        onShakeTriggered();
                    }
                }

                lastSensorX = sensorX;
                lastSensorY = sensorY;
                lastSensorZ = sensorZ;
            }
        }
    }

    /**
     * 按厂商初始化摇一摇阈值
     */
    private
    void initSensorThreshold() {
        // The first call fixes the threshold from Build.MANUFACTURER, ignoring case; unmatched
        // manufacturers keep 2700. The 2200 branch needs a summed change over about 24.2 in 110 ms
        // instead of 29.7.
        if (!speedThresholdSet) {
            speedThresholdSet = true;
            String model = android.os.Build.MANUFACTURER;
            if ("huawei".equalsIgnoreCase(model)) {
                shakeThreshold = 2700;
            } else if ("vivo".equalsIgnoreCase(model)) {
                shakeThreshold = 2500;
            } else if ("samsung".equalsIgnoreCase(model)) {
                shakeThreshold = 2400;
            } else if ("oppo".equalsIgnoreCase(model)) {
                shakeThreshold = 2500;
            } else if ("xiaomi".equalsIgnoreCase(model)) {
                shakeThreshold = 2200;
            } else if ("meizu".equalsIgnoreCase(model)) {
                shakeThreshold = 2400;
            } else if ("honor".equalsIgnoreCase(model)) {
                shakeThreshold = 2700;
            } else if ("gionee".equalsIgnoreCase(model)) {
                shakeThreshold = 2700;
            } else if ("letv".equalsIgnoreCase(model)) {
                shakeThreshold = 2700;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Starts a shake action: with a network, locate or act; without one, disable shaking and show
     * a dialog whose button re-enables it.
     */
    private void onShakeTriggered() {
        HomeTrackUtil.logTrace("o_vibrate_hotel");
        // Clears a cancel left over from an earlier shake, so this shake's location callbacks are
        // handled.
        locationCancelled = false;
        shakeCount++;
        LogUtil.e("goShakeHotel timer=" + shakeCount);
        if (NetworkStateUtil.checkNetworkState()) {
            handleShakeLocation();
        } else {
            shakeEnabled = false;
            setShakeDevice(false);
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                    CtripDialogType.SINGLE, TAG_NETWORK_UNAVAILABLE);
            builder.setBackable(true).setSpaceable(true);
            builder.setDialogTitle(getString(2131756282)).setDialogContext(
                    getResources().getString(2131755169));
            builder.setPostiveText(getResources().getString(2131756416));
            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    private void handleShakeLocation() {
        // A valid cached coordinate, from the cached geo address or on its own, triggers the hotel
        // shake action at once; otherwise a loading dialog shows and locating starts, and
        // locationListener calls back into this method.
        CTGeoAddress geo = CTLocationUtil.getCachedGeoAddress();
        if (geo == null) {
            if (CTLocationUtil.isValidLocation(CTLocationUtil.getCachedCoordinate())) {
                setShakeDevice(false);
                Bus.callDataOnBackground(this, "hotel/shake_action", null);
            } else {
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, TAG_LOCATION_LOADING);
                builder.setBackable(true).setSpaceable(true).setDialogContext(getString(2131755949));
                CtripDialogExchangeModel model = builder.creat();
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
                locationManager.startLocating(locationListener);
            }
        } else {
            if (CTLocationUtil.isValidLocation(geo.coordinate)) {
                setShakeDevice(false);
                Bus.callDataOnBackground(this, "hotel/shake_action", null);
            } else {
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, TAG_LOCATION_LOADING);
                builder.setBackable(true).setSpaceable(true).setDialogContext(getString(2131755949));
                CtripDialogExchangeModel model = builder.creat();
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
                locationManager.startLocating(locationListener);
            }
        }
    }

    /**
     * 移除行程页的子Fragment
     *
     * @return 是否已移除
     */
    public boolean removeTraSchChdFrg() {
        // Returns the schedule module's answer, or false when the fragment, the manager or the
        // answer is missing.
        if (getSupportFragmentManager() != null) {
            Fragment scheduleFragment = getSupportFragmentManager().findFragmentByTag(TAG_SCHEDULE);
            if (scheduleFragment != null) {
                Boolean removed = (Boolean) Bus.callData(getApplicationContext(), "schedule/removeChildFragment", scheduleFragment);
                if (removed != null) {
                    return removed;
                }
            }
        }
        return false;
    }

    private CTLocationListener locationListener = new CTLocationListener() {

        @Override
        public void onLocationFail(CTLocation.CTLocationFailType failType) {
            // Unless the user cancelled, the loading dialog is removed. A disabled location
            // service also disables shaking and shows a dialog; other failure types only remove
            // the loading dialog.
            if (!locationCancelled) {
                if (getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), TAG_LOCATION_LOADING);
                }
                locationCancelled = false;
                if (CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled == failType) {
                    shakeEnabled = false;
                    setShakeDevice(false);
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                            CtripDialogType.SINGLE, TAG_LOCATION_UNAVAILABLE);
                    builder.setBackable(true).setSpaceable(true);
                    builder.setDialogTitle(getString(2131755951)).setDialogContext(
                            getResources().getString(2131755954));
                    builder.setPostiveText(getResources().getString(2131756416));
                    CtripDialogExchangeModel model = builder.creat();
                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null,
                            CtripHomeActivity.this);
                }
            } else {
                locationCancelled = false;
            }
        }

        @Override
        public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
        }

        @Override
        public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
            // On an address result the loading dialog is removed and handleShakeLocation runs
            // again against the now cached location; a cancelled request is ignored.
            if (!locationCancelled) {
                if (getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController
                            .removeFragment(getSupportFragmentManager(), TAG_LOCATION_LOADING);
                }
                locationCancelled = false;
                handleShakeLocation();
            } else {
                locationCancelled = false;
            }
        }
    };

    /**
     * Registered for the global logout action as a non-exported receiver; its onReceive does
     * nothing.
     */
    public class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }

        public void registerLogoutAction() {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
            CtripHomeActivity.this.registerReceiver(this, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Clears the flag before unregistering, so a failed unregister is not tried again; the
     * receiver is removed from both the local and the context registration.
     */
    public void unregisterFocusReceiver() {
        if (focusReceiverRegistered) {
            focusReceiverRegistered = false;
            try {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(actionReceiver);
                unregisterReceiver(actionReceiver);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * One receiver serves both the local and the context registration with the same filter, so an
     * action sent both ways is handled twice.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("MESSAGE_TITLE");
            if (TAG_FORCE_UPDATE.equals(intent.getAction())) {
                //增加强制更新弹窗的检查
                if (!CtripForceUpdateDialog.isShow) {
                    String message = intent.getStringExtra("message");
                    messageModel = intent.getStringExtra("message_model");
                    forceUpdate = CtripAppUpdateManager.getInstance().getBootServiceDataModel().isForceUpdate;
                    showExcute(TAG_FORCE_UPDATE, title, message, "立即升级", "取消退出");
                    // 刷新检测按钮
                    CtripAppUpdateManager.setForceUpdate(false);
                }
            } else if (TAG_NEW_VERSION.equals(intent.getAction())) {
                // Stores the update text and download key, then checkUpgradeImage loads the
                // optional image and raises the dialog through sendUpdateMessage.
                hasUpdateMessage = true;
                updateTitle = intent.getStringExtra("MESSAGE_TITLE");
                updateMessage = intent.getStringExtra("message");
                messageModel = intent.getStringExtra("message_model");
                checkUpgradeImage(false);
            } else if ("NO_NEW_VERSION_DIALOG".equals(intent.getAction())) {
                LogUtil.d("Animation test", "home getMessage call checkAndStart");
                // With no new version, the flow moves straight on to the ad dialog check.
                checkAndStartHomeADDialog();
            } else if ("CTRIP_AD_UPDATE".equals(intent.getAction())) {
            } else if ("TRAVEL_LIST_NUM".equals(intent.getAction())) {
                if (isScheduleBundleOpted()) {
                    Object obj = Bus.callData(getApplicationContext(), "schedule/order_num_for_schedule");
                    // A null order count from the module counts as 0; only a positive count sets
                    // the schedule red point.
                    int order_list_num = obj == null ? 0 : (Integer) obj;
                    if (order_list_num > 0) {
                        HomeFragmentRouter.setScheduleRedPoint(true);
                    }
                }
            } else if ("TAG_UPDATE_NATIVE_PAGE".equals(intent.getAction())) {
                String info = intent.getStringExtra("info");
                if (!StringUtil.emptyOrNull(info)) {
                    try {
                        // The info extra is JSON; only the page name for a finished car order
                        // triggers the schedule order update, which runs on a worker thread.
                        JSONObject jsonObject = new JSONObject(info);
                        String pageName = jsonObject.getString("pageName");
                        if (!StringUtil.emptyOrNull(pageName) && pageName.equalsIgnoreCase("use_car_order_finished_notification")) {
                            TaskController.get().executeRunnableOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bus.callData(getApplicationContext(), "schedule/order_complete");
                                    } catch (Exception e) {
                                        LogUtil.e("call addAnOrder error");
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("LOGINTICKT_CHECK_FINISH".equals(intent.getAction())) {
                LogUtil.e("auth alert");
                // An expired login ticket shows a dialog; phones with a logged-in member also
                // refresh the "my" tab tip.
                if (!CtripLoginManager.isLoginTicketValid()) {
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                            CtripDialogType.SINGLE, "LOGINTICKT_CHECK_FINISH");
                    builder.setBackable(true).setSpaceable(true);
                    builder.setDialogContext("您的登录状态已过期，为了您的账号安全请尝试重新登录。");
                    builder.setPostiveText(getResources().getString(2131756416));
                    CtripDialogExchangeModel model = builder.creat();
                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null,
                            CtripHomeActivity.this);
                }

                if (CtripLoginManager.isMemberLogin() && !DeviceInfoUtil.isTablet()) {
                    fetchMyCtripTabTip();
                }
            } else if ("ctrip.android.view.action.BADGE_UPDATE".equals(intent.getAction())) {
                // Stores the badge number before the home fragment refreshes, then forwards a
                // local broadcast for the message center.
                int num = intent.getIntExtra("badge_num", 0);

                CtripHomeIndexFragment fragment = (CtripHomeIndexFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
                CtripMessageCenterManager.getInstance().setLatestBadgeNum(num);
                if (fragment != null) {
                    fragment.refreshMessage();
                }

                Intent localIntent = new Intent("MYCTRIP_UPDATE_MESSAGECENTER");
                LocalBroadcastManager.getInstance(CtripHomeActivity.this).sendBroadcast(localIntent);
            } else if ("GLOABLE_LOGIN_SUCCESS_NOTIFICATION".equals(intent.getAction()) || "GLOABLE_LOGOUT_SUCCESS_NOTIFICATION".equals(intent.getAction())) {
                // Login and logout changes are forwarded to the index fragment's controller when
                // it exists.
                if (indexFragment != null && indexFragment.getController() != null) {
                    indexFragment.getController().onLoginStatusChanged(intent.getAction());
                }
            }
        }
    };

    /**
     * Exists only to be registered while auto login runs; its callback does nothing.
     */
    private class AutoLoginRegistrar implements AutoLoginChangeListener {
        @Override
        public void autoLoginFinish(boolean succeed) {
        }

        public void registerListener() {
            CtripLoginManager.registerAutoLoginChangeListener(this);
        }

        public void unregisterListener() {
            CtripLoginManager.unregisterAutoLoginChangeListener(this);

        }
    }

    /**
     * Flag exposed for other classes; nothing in this class changes it apart from the setter.
     */
    public boolean isShowVersion() {
        return showVersion;
    }

    public void setShowVersion(boolean showVersion) {
        this.showVersion = showVersion;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires menu item 4098 to exist, since it is disabled and re-iconed without a null
        // check.
        menu.findItem(4098).setEnabled(false);
        menu.findItem(4098).setIcon(2131232097);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 16385 are handled; the schedule fragment gets the
        // login callback, and on phones with the "my" fragment a local broadcast carries the
        // callback tag (default -1) and fragment tag. data must be non-null on that path.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 16385:
                        //登录成功回调
                        if (getSupportFragmentManager() != null) {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_SCHEDULE);
                            if (fragment != null) {
                                Bus.callData(getApplicationContext(), "schedule/callLoginBack", fragment);
                            }
                            if (getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_MY_CTRIP) != null && !DeviceInfoUtil.isTablet()) {
                                int loginCallbackTag = data.getIntExtra("login callback tag", -1);
                                String loginFragmentTag = data.getStringExtra("login fragment tag");
                                Intent localIntent = new Intent("MYCTRIP_LOGIN_CALLBACK");
                                localIntent.putExtra("type", loginCallbackTag);
                                localIntent.putExtra("flag", loginFragmentTag);
                                LocalBroadcastManager.getInstance(CtripHomeActivity.this).sendBroadcast(localIntent);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private boolean isUpgradePopupShownToday() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String lastShowTime = sp.getString("last_upgrade_pop_show_time", "");
        // Compares the stored last-show date with today through DateUtil using format 2.
        return DateUtil.dateStringEqulsToday(lastShowTime, 2);
    }

    public void showExcute(String tag, String title, String message, String positiveButton, String negativeButton) {
        // While an in-app notification dialog is showing, the update dialog is skipped and the
        // flow moves on to ads.
        if (InAppNotificationUtil.isInnerDialogShowing) {
            checkAndStartHomeADDialog();
        } else if (!CtripForceUpdateDialog.isShow && !isDestroyed()) {
            // Normal, low-flow and zero update dialogs show at most once per day unless the last
            // download failed its check; today's date is saved before showing.
            if (tag.equals(TAG_NEW_VERSION) || tag.equals(TAG_NEW_VERSION_LOW_FLOW) || tag.equals(TAG_NEW_VERSION_ZERO)) {
                if (!md5Failed && isUpgradePopupShownToday()) {
                    LogUtil.d("Animation test", "home showExecute hasShow call checkAndStart");
                    checkAndStartHomeADDialog();
                    return;
                }

                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putString("last_upgrade_pop_show_time", DateUtil.getCurrentDate()).commit();
            }
            // Cleared so the next day-limit check applies again after this dialog.
            md5Failed = false;
            if (tag.equals(TAG_FORCE_UPDATE)) {
                HomeTrackUtil.logTrace("force_update_alert");
            } else if (tag.equals(TAG_NEW_VERSION_ZERO)) {
                HomeTrackUtil.logTrace("zero_update_alert");
            } else if (tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
                HomeTrackUtil.logTrace("low_flow_update_alert");
            } else if (tag.equals(TAG_NEW_VERSION)) {
                HomeTrackUtil.logTrace("o_home_update_alert", null);
            }

            upgradeDialog = new CtripUpgradeDialogFragmentV2.Builder()
                    .setTag(tag)
                    .setTitle(title)
                    .setPositiveBtnTxt(positiveButton)
                    .setNegativeBtnTxt(negativeButton)
                    .setMessage(message)
                    .setGravity(Gravity.LEFT)
                    .setForceUpgrade(forceUpdate)
                    .build();

            upgradeDialog.showUpgradeDialog(
                    getSupportFragmentManager(),
                    this,
                    null,
                    tag);

            // The post-dialog steps then wait for onWindowFocusChanged, which runs after this
            // dialog closes.
            pendingDialogCheck = true;

            // May start a silent zero-flow download in parallel for the normal and low-flow tags.
            startZeroFlowDownload(messageModel, tag);

            // If the force-update dialog appears later, this dialog is dismissed, the force
            // dialog's shown flag is cleared and the one-shot listener removes itself.
            CtripForceUpdateDialog.sOnDialogShowListener = new CtripForceUpdateDialog.OnDialogShowListener() {
                @Override
                public void onShow() {
                    CtripForceUpdateDialog.sOnDialogShowListener = null;
                    if (upgradeDialog != null) {
                        upgradeDialog.dismiss();
                        upgradeDialog = null;
                    }
                    CtripForceUpdateDialog.isShow = false;
                }
            };
        }
    }

    public void showExcuteForForceQuit(CtripDialogType dialogType, String tag, String title, String positiveButton, String negativeButton) {
        CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                dialogType, tag);
        // Not dismissable by tapping outside; the title text is also used as the body.
        builder.setBackable(true).setSpaceable(false);
        builder.setDialogTitle(title).setDialogContext(title);
        builder.setPostiveText(positiveButton);
        builder.setNegativeText(negativeButton);
        builder.setGravity(Gravity.LEFT);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    private void startDownloadUpgrade(String messageModel) {
        // From API 23 the write-storage permission must be granted, otherwise only a toast is
        // shown; then SD card space is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
            Toast.makeText(this, "请到设置->应用->权限中打开SD卡读写权限!", Toast.LENGTH_LONG).show();
        } else {
            boolean checkSD = DeviceUtil.isSDCardAvailaleSize();
            if (!checkSD) {
                Toast.makeText(CtripBaseApplication.getInstance().getBaseContext(),
                        CtripBaseApplication.getInstance().getString(2131756152), Toast.LENGTH_LONG).show();
            } else {
                // Forced updates get the blocking progress dialog; others get a toast and
                // notification progress.
                if (forceUpdate) {
                    setupDownloadView(true);
                } else {
                    setupDownloadView(false);
                }

                // The downloader switch chooses between the new download mode with its tracking
                // key and the legacy mode.
                if (CtripAppUpdateManager.getInstance().getNewFileDownloadeSwitch()) {
                    ZeroFlowDownloader.startDownload(
                            this,
                            messageModel,
                            CtripAppUpdateManager.getVersion(),
                            "zero_normal_new_download",
                            true
                    );
                } else {
                    ZeroFlowDownloader.startDownload(
                            this,
                            messageModel,
                            CtripAppUpdateManager.getVersion(),
                            "",
                            false
                    );
                }
            }
        }
    }

    private void startZeroFlowDownload(String messageModel, final String tag) {
        // Runs only when the new downloader is on, the user setting is "T", and the tag is the
        // normal or low-flow update; the finished file goes to the update manager without a check
        // callback.
        boolean swichdeliveryDelivery = "T".equals(UserSettingUtil.getUserSetting("USER_SETTIN_ZERO_DELIVERY_IS_OPEN"));
        if (CtripAppUpdateManager.getInstance().getNewFileDownloadeSwitch() && swichdeliveryDelivery && (tag.equals(TAG_NEW_VERSION) || tag.equals(TAG_NEW_VERSION_LOW_FLOW))) {
            ZeroFlowDownloader.startDownload(new DownloadProgressListener() {
                                                 @Override
                                                 public void onDownloadSize(int downloadedSize, int totalSize) {

                                                 }

                                                 @Override
                                                 public void onDownloadFinish(String filePath) {
                                                     CtripAppUpdateManager.getInstance().upgradeApp(filePath, CtripHomeActivity.this.messageModel, getSupportFragmentManager(), "TAG_DOWNLOAD_FOR_ZERO", null);
                                                 }

                                                 @Override
                                                 public void onDownLoadFail() {

                                                 }

                                                 @Override
                                                 public void onSetUbtData(String key, Map<String, String> message) {

                                                 }
                                             }, messageModel,

                    CtripAppUpdateManager.getVersion(),
                    "zero_flow_new_download",
                    true
            );
        }
    }

    public CtripFragmentTabHost getCtripFragmentTabHost() {
        return tabHost;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Force, normal and low-flow confirms save event info and start the download when the
        // network is up and a message model exists; without a network only a toast is shown.
        if (tag.equals(TAG_FORCE_UPDATE)) {
            saveUpdatingDialogInfo(CtripAppUpdateManager.getVersion());
            HomeTrackUtil.logTrace("c_home_force_update_confirm");
            if (NetworkStateUtil.checkNetworkState()) {
                if (!StringUtil.emptyOrNull(messageModel)) {
                    startDownloadUpgrade(messageModel);
                }
            } else {
                CommonUtil.showToast(getString(2131755330));
            }

        } else if (tag.equals(TAG_NEW_VERSION_ZERO)) {
            saveUpdatingDialogInfo(CtripAppUpdateManager.getVersion());
            // 直接安装即可。
            HomeTrackUtil.logTrace("c_zeroflow_install");
            // The zero-flow confirm installs the file found by sendUpdateMessage, with
            // zeroFlowCallback checking it first.
            CtripAppUpdateManager.getInstance().upgradeApp(downloadedFilePath, messageModel, getSupportFragmentManager(), "TAG_DOWNLOAD_FOR_HOME", zeroFlowCallback);
        } else if (tag.equals(TAG_NEW_VERSION)) {
            saveUpdatingDialogInfo(CtripAppUpdateManager.getVersion());
            // The download clock starts here so onDownloadFinish can log the duration.
            downloadStartTime = System.currentTimeMillis();
            HomeTrackUtil.logTrace("c_home_update_confirm");
            if (pushUpdate) {
                HomeTrackUtil.logTrace("c_home_push_update_confirm");
            }
            if (NetworkStateUtil.checkNetworkState()) {
                if (!StringUtil.emptyOrNull(messageModel)) {
                    startDownloadUpgrade(messageModel);
                }
            } else {
                CommonUtil.showToast(getString(2131755330));
            }
        } else if (tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
            saveUpdatingDialogInfo(CtripAppUpdateManager.getVersion());
            downloadStartTime = System.currentTimeMillis();
            Map<String, Object> extraMap = new HashMap<String, Object>();
            extraMap.put("network_type", NetworkStateUtil.getNetworkTypeInfo());
            HomeTrackUtil.logAction("c_lowflow_upgrade", extraMap);

            if (NetworkStateUtil.checkNetworkState()) {
                if (!StringUtil.emptyOrNull(messageModel)) {
                    startDownloadUpgrade(messageModel);
                }
            } else {
                CommonUtil.showToast(getString(2131755330));
            }
        } else if (tag.equals(TAG_NEW_VERSION2)) {
            saveUpdatingDialogInfo(CtripAppUpdateManager.getVersion());
            if (NetworkStateUtil.checkNetworkState()) {
                if (!StringUtil.emptyOrNull(CtripAppUpdateManager.getStartUpResponseUrl())) {
                    startDownloadUpgrade(CtripAppUpdateManager.getStartUpResponseUrl());
                }
            } else {
                CommonUtil.showToast(getString(2131755330));
            }
        } else if (tag.equals(TAG_SHOWCLOSEAPPVIEW)) {
            HomeTrackUtil.logTrace("c_downloading_force_quit");
            quit();
        } else if (tag.equals(TAG_FORCE_QUIT)) {
            HomeTrackUtil.logTrace("c_downloading_force_quit");
            quit();
        } else if (tag.equals(TAG_MD5CHECK_FAIL)) {
            // After a failed check, confirming asks for a new update check.
            CtripAppUpdateManager.sendCheckAppUpdate();
        }

    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (tag.equals(TAG_NEW_VERSION)) {
            HomeTrackUtil.logTrace("c_home_update_cancel");
            if (pushUpdate) {
                HomeTrackUtil.logTrace("c_home_push_update_cancel");
            }
        }
        if (tag.equals(TAG_NEW_VERSION_LOW_FLOW)) {
            HomeTrackUtil.logTrace("c_low_flow_update_cancel");
        }
        if (tag.equals(TAG_NEW_VERSION_ZERO)) {
            HomeTrackUtil.logTrace("c_zero_update_cancel");
        }
        if (tag.equals(TAG_FORCE_QUIT)) {
            HomeTrackUtil.logTrace("c_downloading_not_quit");
        }

        // 如果是强制升级则直接退出系统
        if (forceUpdate) {
            quit();
        } else {
            long endTime = System.currentTimeMillis();
            endTime += 1000;
            SharedPreferences.Editor editor = getSharedPreferences("keyHomeTime", MODE_PRIVATE).edit();
            editor.putLong("spEndTime", endTime);
            editor.commit();
        }
        // Dismissing the failed-check dialog also removes download notification 0.
        if (tag.equals(TAG_MD5CHECK_FAIL)) {
            if (notificationManager != null) {
                notificationManager.cancel(0);
            } else {
                notificationManager = NotificationUtil.createNotificationManager(this);
                notificationManager.cancel(0);
            }
        }
    }

    @Override
    public void onSingleBtnClick(String tag) {
        // Closing a network or location error dialog allows shaking again; closing the loading
        // dialog marks the location request cancelled and releases the shake guard.
        if (tag.equals(TAG_NETWORK_UNAVAILABLE) || tag.equals(TAG_LOCATION_UNAVAILABLE)) {
            shakeEnabled = true;
        } else if (tag.equals(TAG_LOCATION_LOADING)) {
            locationCancelled = true;
            setShakeDevice(false);
        }
    }

    /**
     * The check callbacks may arrive off the main thread, so both outcomes are posted to the UI
     * thread; success installs and updates the notification.
     */
    private CtripAppUpdateManager.Md5CheckFailCallBack installCallback = new CtripAppUpdateManager.Md5CheckFailCallBack() {

        @Override
        public void onMd5CheckFail() {
            CtripHomeActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    md5Failed = true;
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                            CtripDialogType.EXCUTE, TAG_MD5CHECK_FAIL);
                    builder.setDialogContext(getString(2131755967)).setPostiveText(getString(2131756141)).setNegativeText(getString(2131755075));
                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, CtripHomeActivity.this);

                }
            });
        }

        @Override
        public void onMd5CheckSuccess(String filePath) {
            CtripHomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    installDownloadedApk(filePath);
                }
            });
        }
    };

    /**
     * Failure shows the same dialog on the UI thread; success calls openApkInstaller directly on
     * the callback's thread, without touching a notification.
     */
    private CtripAppUpdateManager.Md5CheckFailCallBack zeroFlowCallback = new CtripAppUpdateManager.Md5CheckFailCallBack() {

        @Override
        public void onMd5CheckFail() {
            CtripHomeActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    md5Failed = true;
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                            CtripDialogType.EXCUTE, TAG_MD5CHECK_FAIL);
                    builder.setDialogContext(getString(2131755967)).setPostiveText(getString(2131756141)).setNegativeText(getString(2131755075));
                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, CtripHomeActivity.this);

                }
            });
        }

        @Override
        public void onMd5CheckSuccess(String filePath) {
            openApkInstaller(filePath);
        }
    };

    /**
     * The progress view shown by the custom download dialog; null once the user closes that
     * dialog.
     */
    private CtripDownLoadProcessView downloadProcessView = null;
    /**
     * True means onDownloadSize updates the progress view; false means it updates the
     * notification.
     */
    private boolean showProcessView = true;
    /**
     * Path of an already downloaded package, found by sendUpdateMessage and installed on the
     * zero-flow confirm.
     */
    private String downloadedFilePath = "";
    private HomeMessageHandler eventTipHelper = null;
    /**
     * Key of the current update download, taken from update broadcasts and used to find its
     * downloader.
     */
    private String messageModel = "";
    private String updateTitle = "";
    private String updateMessage = "";
    private CtripFragmentTabHost tabHost = null;
    /**
     * Set when a download fails its check, which lets showExcute bypass the once-a-day limit.
     */
    private boolean md5Failed = false;

    /**
     * Builds the progress UI and the download notification. Shown mode adds a dialog whose button
     * quits the app; the dialog cannot be dismissed for a forced update.
     */
    private void setupDownloadView(boolean show) {
        showProcessView = show;
        if (showProcessView) {
            // 创建下载进度条
            downloadProcessView = new CtripDownLoadProcessView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            downloadProcessView.setLayoutParams(layoutParams);
            ((TextView) downloadProcessView.findViewById(2131298459)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    quit();
                }
            });

            // 加上进度条
            if (forceUpdate) {
                showCustomerDialog(false, false, "TAG_DOWNLOAD_FOR_HOME");
            } else {
                showCustomerDialog(true, true, "TAG_DOWNLOAD_FOR_HOME");
            }

        } else {
            // In hidden mode the view is still created but never shown; a toast tells the user the
            // download runs in the background.
            downloadProcessView = new CtripDownLoadProcessView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            downloadProcessView.setLayoutParams(layoutParams);
            Toast.makeText(CtripBaseApplication.getInstance().getBaseContext(), CtripBaseApplication.getInstance().getString(2131755329), Toast.LENGTH_LONG).show();
        }

        // The notification carries an empty PendingIntent and a custom layout, so tapping it
        // launches nothing until installDownloadedApk adds its button.
        Intent contentIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (notificationManager == null) {
            notificationManager = NotificationUtil.createNotificationManager(this);
        }
        notification = NotificationUtil.createUpgradeNotification(this);
        notification.tickerText = "正在下载";
        notification.contentView = new RemoteViews(getPackageName(),
                2131493064);
        notification.contentIntent = pendingIntent;
        notification.contentView.setViewVisibility(2131296950, View.VISIBLE);
    }

    private void showCustomerDialog(boolean backable, boolean spaceable, String tag) {
        // A CUSTOMER dialog takes its content from getCustomerView for the same tag.
        CtripDialogExchangeModel model = new CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
                .setBackable(backable).setSpaceable(spaceable).creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    @Override
    public void onSpaceClick(String tag) {
        // Closing the progress dialog switches onDownloadSize to notification mode; the
        // notification already exists because setupDownloadView built it.
        downloadProcessView = null;
        showProcessView = false;
    }

    @Override
    public void onCanceled(String dialogTag) {
        downloadProcessView = null;
        showProcessView = false;
    }

    @Override
    public View getCustomerView(String tag) {
        // Only the download tag supplies a view; other tags get null.
        if (!StringUtil.emptyOrNull(tag)) {
            if ("TAG_DOWNLOAD_FOR_HOME".equals(tag)) {
                return downloadProcessView;
            }
        }
        return null;
    }

    private void registerActionReceivers() {
        // Registers the action receiver with both LocalBroadcastManager and the context using one
        // filter; the flag is cleared only by unregisterFocusReceiver, called here from onDestroy,
        // so the onResume call is normally a no-op.
        if (!focusReceiverRegistered) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("FOCUS_FLIGHT_TAG");
            localIntentFilter.addAction("LOW_PRICE_TAG");
            localIntentFilter.addAction("URGENT_NOTICE_TAG");
            localIntentFilter.addAction(TAG_NEW_VERSION);
            localIntentFilter.addAction("NO_NEW_VERSION_DIALOG");
            localIntentFilter.addAction(TAG_FORCE_UPDATE);
            localIntentFilter.addAction("HOTEL_ORDER_TAG");
            localIntentFilter.addAction("CTRIP_AD_UPDATE");
            localIntentFilter.addAction("TRAVEL_LIST_NUM");
            localIntentFilter.addAction("TAG_UPDATE_NATIVE_PAGE");
            localIntentFilter.addAction("LOGINTICKT_CHECK_FINISH");
            localIntentFilter.addAction("ctrip.android.view.action.BADGE_UPDATE");
            localIntentFilter.addAction("GLOABLE_LOGIN_SUCCESS_NOTIFICATION");
            localIntentFilter.addAction("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(actionReceiver,
                    localIntentFilter);
            registerReceiver(actionReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);

            focusReceiverRegistered = true;

            //登陆信息过期
            if (!CtripLoginManager.isLoginTicketValid()) {
                LogUtil.e("auth alert");
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(
                        CtripDialogType.SINGLE, "LOGINTICKT_CHECK_FINISH");
                builder.setBackable(true).setSpaceable(true);
                builder.setDialogContext("您的登陆状态已过期，为了您的账号安全请尝试重新登录。");
                builder.setPostiveText(getResources().getString(2131756416));
                CtripDialogExchangeModel model = builder.creat();
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), model, null, CtripHomeActivity.this);
            }
        }
    }

    public int getmVoiceEntryType() {
        return mVoiceEntryType;
    }

    /**
     * -1 is the reset value written when the voice tab is clicked.
     */
    public int mVoiceEntryType = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void handlePageExchangeIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A member-grade exchange model on a phone switches to the "my" tab if needed and
                // forwards the model in a local broadcast; this requires a current tab.
                CtripPageExchangeModel exchangeModel = bundle.getParcelable("CtripBaseExchangeModel");
                if (exchangeModel != null) {
                    CacheBean viewData = exchangeModel.getViewData();
                    if (viewData != null) {
                        if (viewData instanceof MemberGradeUpCacheBean && !DeviceInfoUtil.isTablet()) {
                            CtripFragmentTabHost.TabInfo tab = tabHost.getCurrentTab();
                            String tag = tab.tag;
                            if (!TAG_MY_CTRIP.equals(tag)) {
                                setSelectedTab(TAG_MY_CTRIP);
                            }
                            Intent localIntent = new Intent("GOTO_MYCTRIP_ACCOUNT");
                            localIntent.putExtra("mode", exchangeModel);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
                        }
                    }
                }
            }
        }
    }

    public View getTabHostIndexView() {
        // The same container id that initTabs fills with tab views and setTabBg colors.
        return findViewById(554107014);
    }

    private boolean isVoiceFaqShowing() {
        Fragment voiceFaqFragment = getSupportFragmentManager().findFragmentByTag("VoiceFAQListFragment");
        Object result = Bus.callData(null, "voice/isExistVoiceFaqFrg", voiceFaqFragment);
        // True only when the bus returns Boolean.TRUE.
        return Boolean.TRUE == result;
    }

    public void setVoiceFragment(Fragment voiceFragment) {
        this.voiceFragment = voiceFragment;
    }

    private void removeVoiceInquireFragment() {
        // Removes a voice inquire fragment and then pops the whole back stack.
        if (voiceFragment != null && (Boolean) Bus.callData(null, "voice/instanceof_voiceinquirefragment", voiceFragment)) {
            CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), voiceFragment);
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            voiceFragment = null;
        }
    }

    public void removeAutoLoginListener() {
        // Lets other code drop the auto-login listener before onDestroy.
        if (autoLoginRegistrar != null) {
            autoLoginRegistrar.unregisterListener();
        }
    }

    /**
     * Checks fine location. Granted leads to the map when needMapEntry is set, otherwise to
     * locating; denied or error paths report a failed locate and, unless needMapEntry is set, run
     * locationFailedService.
     */
    private void requestLocationPermission() {
        final String[] requestedPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        CTPermissionHelper.checkPermissions(this, requestedPermissions, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] grantResults) {
                if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0].grantResult == android.content.pm.PackageManager.PERMISSION_GRANTED) {//获取成功
                        if (needMapEntry) {
                            Class<?> cls = (Class<?>) Bus.callData(CtripHomeActivity.this, "ctripar/main_map_class");
                            if (cls != null) {
                                Intent intent = new Intent(CtripHomeActivity.this, cls);
                                intent.putExtra("entertab", "homeEnter");
                                startActivity(intent);
                            }
                        } else {
                            checkAndStartLocating();
                        }

                    } else {
                        if (needMapEntry) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // With a map entry pending, a denial asks again through the
                                // platform with request code 11, answered in
                                // onRequestPermissionsResult.
                                requestPermissions(requestedPermissions, 11);
                            }
                        }
                        HomeLocationManager.getInstance().onLocateFailed();
                        if (!needMapEntry) {
                            locationFailedService();
                        }
                    }
                } else {
                    LogUtil.e("home", "requestPermissions permissions or grantResults is null");
                    HomeLocationManager.getInstance().onLocateFailed();
                    if (!needMapEntry) {
                        locationFailedService();
                    }
                }
            }

            @Override
            public void onPermissionsError(String message, String[] permissions, CTPermissionHelper.PermissionResult[] grantResults) {
                if (permissions != null && permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                            HomeLocationManager.getInstance().onLocateFailed();
                            if (!needMapEntry) {
                                locationFailedService();
                            }
                            break;
                        }
                    }
                }
                LogUtil.e("home", "onPermissionsError----" + message);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request code 11 only while a map entry is pending; the map activity starts for
        // each location entry in the result list.
        if (needMapEntry && requestCode == 11) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions[i])) {
                        LogUtil.e("CtripHomeActivity", "onRequestPermissionsResult ");
                        Class<?> cls = (Class<?>) Bus.callData(this, "ctripar/main_map_class");
                        if (cls != null) {
                            Intent intent = new Intent(CtripHomeActivity.this, cls);
                            intent.putExtra("entertab", "homeEnter");
                            startActivity(intent);
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Starts at 0, so the first check always passes the time condition.
     */
    private long lastLocatingTime;

    //启动定位请求
    private void checkAndStartLocating() {
        long curTime = System.currentTimeMillis();
        LogUtil.d("checkAndLocating lastLocatingTime:" + lastLocatingTime);
        // Locates when no city is cached or more than 180,000 ms (3 minutes) have passed since the
        // last start. For example a start 100 s after the previous one with a cached city is
        // skipped.
        if (!hasCachedCtripCity()
                || curTime - lastLocatingTime > 180000L) {
            UBTLogExtraUtil.updateUBTLocation();
            // 15 s timeout; the callbacks update home's location state, search strings, tracking
            // environment and one-shot UI work.
            CTLocationManager.getInstance(this).startLocating(15 * 1000,
                    true,
                    new CTLocationListener() {
                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Overseas users load a prefetch page in a throwaway
                                        // WebView once, with the elapsed realtime as a
                                        // cache-busting parameter.
                                        if (!dnsPrefetched) {
                                            if (CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
                                                new WebView(CtripHomeActivity.this).loadUrl("http://m.travel.example/do_not_delete/dns-prefetch.html?rnd="
                                                        + SystemClock.elapsedRealtime());
                                                dnsPrefetched = true;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // One-shot: the first address result after startup checks the SOS
                            // status.
                            if (firstGeoHandled) {
                                firstGeoHandled = false;
                                showSosTabEvent();
                            }
                            UBTLogExtraUtil.updateUBTLocationCountryHMTType();
                        }

                        public void onLocationCtripCity(CTCtripCity ctripCity) {
                            // 当前用户没有另外选城市时，自动使用当前城市
                            if (CitySwitchManager.getInstance().getLastCity() == null) {
                                CitySwitchManager.getInstance().updateLastCity(ctripCity);
                            }

                            UiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Without a valid cached mapping and no pending tip, the
                                        // location state is reset to 0 before searching and
                                        // reporting success.
                                        if (!HomeLocationManager.isValidLocation(
                                                HomeLocationManager.getCachedCityMappingLocation())
                                                && !locationTipPending) {
                                            HomeLocationManager.getInstance().setLocationState(0);
                                        }
                                        requestSearchForCity(ctripCity);

                                        HomeLocationManager.getInstance().handleLocationSuccess(false);
                                        HomeIndexUtil.getInstance().getTrainTitle();
                                        // The first city result also disarms
                                        // locationFailedService.
                                        if (firstCityLocation) {
                                            firstCityLocation = false;
                                            locationFailHandled = false;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            if (ctripCity != null) {
                                final String countryName = ctripCity.CountryName;
                                final String provinceName = ctripCity.ProvinceName;

                                String cityName = "";
                                String cityID = "";
                                ArrayList<CTCtripCity.CityEntity> cityEntities = ctripCity.CityEntities;
                                // With no city entities the name and id stay "" in the tracking
                                // environment.
                                if (cityEntities.size() > 0) {
                                    CTCtripCity.CityEntity cityEntitiy = cityEntities.get(0);

                                    cityName = cityEntitiy.CityName;
                                    cityID = cityEntitiy.CityID;
                                }
                                final String cityNameForLog = cityName;
                                ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        IPV6ConnectLog.handleIpv6HttpLog(countryName, provinceName, cityNameForLog);
                                    }
                                });

                                HashMap<String, Object> env = new HashMap<String, Object>();
                                env.put("country", countryName);
                                env.put("province", provinceName);
                                env.put("city", cityName);
                                env.put("cityID", cityID);
                                UBTLogUtil.setEnvironmentWithParams(env);
                            }
                        }

                        @Override
                        public void onLocationFail(final CTLocation.CTLocationFailType failType) {
                            super.onLocationFail(failType);
                            UiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    HomeLocationManager.getInstance()
                                            .handleLocationError(failType, false);
                                    locationFailedService();
                                }
                            });
                        }

                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                            super.onCoordinateSuccess(coordinate);
                            // One-shot: the first coordinate reloads the index fragment's top tabs
                            // and feed.
                            if (coordinateHandled) {
                                if (getIndexFragment() != null) {
                                    indexFragment.getController().loadTopTabs(true);
                                    indexFragment.getController().requestNewFlowData(true);
                                }
                                coordinateHandled = false;
                            }
                            if (coordinate != null) {
                                HashMap<String, Object> env = new HashMap<String, Object>();
                                env.put("lat", coordinate.getLatitude());
                                env.put("long", coordinate.getLongitude());
                                UBTLogUtil.setEnvironmentWithParams(env);
                            }
                        }
                    },
                    true,
                    false);
            // The time is stored when a request starts, not when it succeeds, so a failed request
            // still blocks another for 3 minutes while a city is cached.
            lastLocatingTime = curTime;
            LogUtil.d("checkAndLocating curTime:" + curTime);
        }
    }

    private void requestSearchForCity(CTCtripCity city) {
        CtripHomeIndexFragment indexFragment = getIndexFragment();
        // Search strings are requested only while the index fragment is visible and the location
        // state is not 1.
        if (indexFragment != null && !indexFragment.isHidden()
                && HomeLocationManager.getInstance().getLocationState() != 1) {
            CityMappingLocation location = CityListUtil.toMappingLocation(city);
            if (location != null) {
                LogUtil.d("requestSearchString from location");
                indexFragment.getController().requestSearchStrings(location);
            }
        }
    }

    private boolean tabLoaded = true;
    private boolean tabBadgeShown = true;
    private boolean homeCreated = true;
    /**
     * One-shot flags: each is cleared the first time its action runs.
     */
    private boolean coordinateHandled = true;
    private boolean firstCityLocation = true;
    /**
     * Lets locationFailedService notify the index controller at most once; the first city result
     * also clears it.
     */
    private boolean locationFailHandled = true;
    /**
     * One-shot SOS check on the first address result; initTabs clears it in the message-tab
     * layout.
     */
    private boolean firstGeoHandled = true;

    /**
     * sos icon
     */
    private void showSosTabEvent() {
        // Sends the stored SOS click time; a status of 1 shows "SOS" on the customer service tab
        // on the UI thread, and failures are ignored.
        SosInfoSender sender = new SosInfoSender();
        sender.setLastClickTime(PrefsHelper.getStringPref("CALL_SOS_CLICK_TIME", ""));
        sender.load(new BaseHomeSender.HomeRequestCallback<Integer>() {
            @Override
            public void onSuccess(final Integer sosStatus) {
                if (sosStatus.equals(1)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HomeTabView kefuView = tabViews.get(TAG_CUSTOMER_SERVICE);
                            if (kefuView != null) {
                                kefuView.showEventText("SOS");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * 首页Tab回到顶部状态的显示与隐藏
     *
     * @param show
     */
    public void showHomeScrollToTop(boolean show) {
        HomeTabView homeIcon = tabViews.get(TAG_HOME);
        if (homeIcon == null) {
            return;
        }

        // Stored so a later re-tap and reselection of home know whether the cover is showing.
        scrollToTopShown = show;
        if (show) {
            homeIcon.showCoverView();
            HomeTrackUtil.logTrace("130093", null);
        } else {
            homeIcon.hideCoverView();
        }
    }

    boolean scrollToTopShown = false;

    /**
     * 首页tab的选中状态处理 针对A组和B组做不同处理
     */
    private void updateHomeTabSelected(boolean value) {
        HomeTabView homeIcon = tabViews.get(TAG_HOME);
        if (homeIcon == null) {
            return;
        }
        // Group A shows or hides the scroll-to-top cover together with selection; group B scrolls
        // home to the top each time it is selected.
        if (HomeABTestConfig.isGroupA(HomeABTestConfig.gridAbGroup)) {
            // A组
            if (value) {
                showHomeScrollToTop(scrollToTopShown);
                homeIcon.setSelected(true);
            } else {
                homeIcon.hideCoverView();
                homeIcon.setSelected(false);
            }
        } else {
            // B组
            if (value) {
                scrollHomeToTop();
            }
            homeIcon.setSelected(value);
        }
    }

    public void locationFailedService() {
        // Notifies the index controller once, and only when its fragment exists at that moment.
        if (locationFailHandled) {
            locationFailHandled = false;

            if (getIndexFragment() != null) {
                indexFragment.getController().onLocationFailed();
            }
        }
    }

    private boolean hasCachedCtripCity() {
        return ctrip.android.location.CTLocationUtil.getCachedCtripCity() != null;
    }

    /**
     * 保存升级活动信息
     *
     * @param version
     */
    private void saveUpdatingDialogInfo(String version) {
        // Event info is saved only when image, URL, start, end and AB type are all non-empty and
        // the AB type is "B".
        boolean saved = !StringUtil.emptyOrNull(CtripAppUpdateManager.updateEventImg)
                && !StringUtil.emptyOrNull(CtripAppUpdateManager.updateEventUrl)
                && !StringUtil.emptyOrNull(CtripAppUpdateManager.updateStartTime)
                && !StringUtil.emptyOrNull(CtripAppUpdateManager.updateEndTime)
                && !StringUtil.emptyOrNull(CtripAppUpdateManager.abType)
                && CtripAppUpdateManager.abType.equals("B");
        if (saved) {
            SharedPreferences sp = getSharedPreferences(UPDATING_DIALOG_INFO, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("eventID", CtripAppUpdateManager.updateEventID);
            editor.putString("eventName", CtripAppUpdateManager.updateEventName);
            editor.putString("eventImg", CtripAppUpdateManager.updateEventImg);
            editor.putString("eventUrl", CtripAppUpdateManager.updateEventUrl);
            editor.putString("startTime", CtripAppUpdateManager.updateStartTime);
            editor.putString("endTime", CtripAppUpdateManager.updateEndTime);
            editor.putString("version", version);
            editor.putString("updateAppNewVer", CtripAppUpdateManager.updateAppNewVer);
            editor.commit();
        }
    }

    private void openSplashAdUrl(Intent intent) {
        // This activity is exported, so any app can put this extra. From Android 14 on, where the platform names the
        // launching app, only a link the app itself handed over is opened.
        if (intent != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                || getLaunchedFromUid() == android.os.Process.myUid())) {
            // An empty or missing ad URL is ignored.
            String adUrl = intent.getStringExtra("ctrip_splash_ad_detail_url");
            if (!StringUtil.emptyOrNull(adUrl)) {
                CtripH5Manager.openUrl(this, adUrl, null);
            }
        }
    }

    /**
     * Keeps a second image load from starting while one is running.
     */
    private boolean imageLoading = false;

    /**
     * animEnd true suppresses the fallback to the ad dialog when no update is pending. A force
     * dialog already showing stops here; otherwise the update image is loaded once before the
     * dialog is requested.
     */
    public void checkUpgradeImage(boolean animEnd) {
        // 没有升级包返回
        if (!hasUpdateMessage) {
            if (!animEnd) {
                LogUtil.d("Animation test", "home checkUpgradeImage noNeed call checkAndStart");
                checkAndStartHomeADDialog();
            }
            return;
        }

        // 已经弹出强更窗
        if (CtripForceUpdateDialog.isShow) {
            return;
        }

        if (updateImageView == null) {
            updateImageView = new ImageView(this);
        }

        String updateImageUrl = CtripAppUpdateManager.getInstance().getBootServiceDataModel().displayImageUrl;
        if (StringUtil.emptyOrNull(updateImageUrl)) {
            sendUpdateMessage(false);
        } else {
            // 广告图片已经下载成功
            if (pendingUpdateFinish) {
                // The image was already loaded by an earlier call, so the dialog is requested at
                // once.
                sendUpdateMessage(true);
            }
            // 启动广告图片下载
            else if (!imageLoading) {
                imageLoading = true;

                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                        .cacheOnDisk(true).setBitmapConfig(Bitmap.Config.RGB_565).build();
                // Success and failure both request the dialog, so a missing image never blocks the
                // update prompt.
                CommonImageLoader.loadBitmap(updateImageUrl, options,
                        new CommonImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoadingComplete(@Nullable String imageUri, @Nullable ImageView view, @Nullable Bitmap loadedImage) {
                                imageLoading = false;
                                sendUpdateMessage(true);
                            }

                            @Override
                            public void onLoadingFailed(@Nullable String imageUri, @Nullable ImageView view, @Nullable Throwable exp) {
                                imageLoading = false;
                                sendUpdateMessage(true);
                            }
                        });
            }
        }
    }

    /**
     * Set when a dialog step finds the home fragment not yet attached.
     */
    public boolean mHasUpgradeServiceSuccess = false;

    public void sendUpdateMessage(final boolean imageLoaded) {
        // 没有升级包返回
        if (!hasUpdateMessage) {
            LogUtil.d("Animation test", "home sendUpdateMessage noNeed call checkAndStart");
            checkAndStartHomeADDialog();
            return;
        }

        // 置于首页后，才显示升级提示
        if (!tabHost.getCurrentTabTag().equals(TAG_HOME) || paused) {
            hasUpdateMessage = true;
            if (imageLoaded) {
                pendingUpdateFinish = true;
            }
            return;
        }

        hasUpdateMessage = false;
        pendingUpdateFinish = false;

        // Checks on a worker thread whether the package is already downloaded, then always sends
        // message 65542, marking it "downloaded" with the file path when the file exists.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 65542;
                Bundle bundleForShow = new Bundle();
                bundleForShow.putString("title", updateTitle);
                bundleForShow.putString("message", updateMessage);
                bundleForShow.putBoolean("downloadFinish", imageLoaded);
                msg.setData(bundleForShow);
                try {
                    if (CtripAppUpdateManager.getInstance().getNewFileDownloadeSwitch()) {
                        if (FileDownloaderAdapterUtil.hasFileDownloadDone(messageModel)) {//文件已存在
                            bundleForShow.putBoolean("downloaded", true);
                            downloadedFilePath = FileDownloaderAdapterUtil.getDownLoaderFileByKey(messageModel);
                            messageHandler.sendMessage(msg);
                        } else {
                            messageHandler.sendMessage(msg);
                        }
                    } else {
                        FileDownloader downloader = new FileDownloader(getApplicationContext(), messageModel,
                                new File(FileDownloaderManager.getInstance().getSavePath()), 2,
                                CtripAppUpdateManager.getVersion(), "task.xml");
                        boolean hasDownloaded = downloader.checkFileDownloaded(CtripAppUpdateManager.getVersion());
                        if (hasDownloaded) {
                            bundleForShow.putBoolean("downloaded", true);
                            downloadedFilePath = downloader.getSaveFilePath();
                            messageHandler.sendMessage(msg);
                        } else {
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    messageHandler.sendMessage(msg);
                }
            }
        };
        TaskController.get().executeRunnableOnThread(task);
    }

    private static void logPaipaiNewsShow(String type) {
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("type", type);
        HomeTrackUtil.logTrace("o_paipai_news_show", extraMap);
    }

    @Override
    public void setTravelRecordTabStatus(@NonNull String status, @Nullable String content) {
        HomeTabView view = tabViews.get(TAG_TRAVEL_RECORD);
        // Ignored when there is no discovery tab, after an event icon was set, or while discovery
        // is the current tab.
        if (view == null || eventIconSet) {
            return;
        }
        if (TAG_TRAVEL_RECORD.equals(tabHost.getCurrentTabTag())) {
            return;
        }

        // While the first-visit NEW label applies, only the show event is logged and the badges
        // are left unchanged.
        if (isTravelRecordNew()) {
            logPaipaiNewsShow("new");
        } else {
            switch (status) {
                case "RedDot":
                    view.showRedDot();
                    logPaipaiNewsShow("reddot");
                    break;
                case "Message":
                    view.showEventText(content);
                    logPaipaiNewsShow("message");
                    break;
                case "Default":
                default:
                    view.hideRedDot();
                    view.hideEventText();
                    break;
            }
        }
    }

    public Context getContext() {
        return this;
    }

    private boolean isTravelRecordNew() {
        // Defaults to true until clearDiscoveryTab stores false.
        return PrefsHelper.getBooleanPref("IS_TAB_TRAVEL_RECORD_NEW_SHOW", true);
    }

    /**
     * Remembers that the update image load finished while the dialog had to wait.
     */
    private boolean pendingUpdateFinish = false;

    public void setTabbarEventIcon(String imageUrl) {
        // After this, setTravelRecordTabStatus ignores status updates so the icon is not covered
        // by badges.
        eventIconSet = true;
        HomeTabView tabView = tabViews.get(TAG_TRAVEL_RECORD);
        if (tabView != null) {
            tabView.hideEventText();
            tabView.hideRedDot();
        }
        ImageView tabEventIcon = (ImageView) findViewById(554107015);
        tabEventIcon.setVisibility(View.VISIBLE);
        // The image URL is resolved against the tab bar theme config key, which can point it to a
        // local image.
        imageUrl = ImageOptionsUtil.resolveLocalImageUri(HomeThemeConfigManager.INSTANCE.getTabbarConfigKey(), imageUrl);

        DisplayImageOptions tabbarDisplay = ImageOptionsUtil.createColorDrawableOptions(null);
        CommonImageLoader.displayDrawableImage(imageUrl, tabEventIcon, tabbarDisplay);
    }

    public void setTabBg(int color) {
        if (tabHost != null) {
            View tabBg = tabHost.findViewById(554107014);
            if (tabBg != null) {
                tabBg.setBackgroundColor(color);
            }
        }
    }

    public static
    String getHybirdUrl() {
        return H5URL.getHybridModuleURL("kefu") + "index.html";
    }

    public static
    Bundle appendArgument(Bundle arg) {
        String tabUrl = getHybirdUrl();
        arg.putString("load url", TextUtils.isEmpty(tabUrl) ? "" : tabUrl);
        arg.putString("url title", "客服中心");
        arg.putBoolean("hide nav bar flag", false);
        return arg;
    }

    public static
    Bundle appendChatArgument(Bundle arg) {
        if (arg == null) {
            arg = new Bundle();
        }
        arg.putString("chatListSource", "homeTab");
        return arg;
    }

    private Map<Integer, Drawable> holidayDrawables = new HashMap<>();
    private Map<Integer, ColorStateList> holidayColors = new HashMap<>();

    /**
     * Stores each tab's style and applies all of them once the stored count equals
     * ceil(dynamicTabs / 2). For example 5 dynamic tabs give 2 + 1 = 3 entries; tabs < 0 means the
     * shared mDynamicTabs is used.
     */
    public void showHolidayTab(int tabViewId, Drawable drawable, ColorStateList color, int tabs) {
        holidayDrawables.put(tabViewId, drawable);
        holidayColors.put(tabViewId, color);
        int dynamicTabs;
        if (tabs < 0) {
            dynamicTabs = HomeIndexUtil.getInstance().mDynamicTabs;
        } else {
            dynamicTabs = tabs;
        }
        int count = dynamicTabs / 2 + dynamicTabs % 2;
        if (count == 0 || holidayDrawables == null || holidayDrawables.size() != count) {
            return;
        }

        Set<Integer> keys = holidayDrawables.keySet();
        // Stops at the first tab with a missing view, drawable or color, leaving the remaining
        // tabs in HashMap order unstyled.
        for (int idx : keys) {
            Drawable tabDrawable = holidayDrawables.get(idx);
            ColorStateList colorStateList = holidayColors.get(idx);
            final View tabView = tabHost.findViewById(idx);
            if (tabView != null && tabDrawable != null && colorStateList != null) {
                if (tabView instanceof HomeTabView) {
                    ((HomeTabView) tabView).setTextColor(colorStateList);
                    ((HomeTabView) tabView).disableGif();
                    ((HomeTabView) tabView).setIconBackgroundDrawable(tabDrawable);
                }

            } else {
                return;
            }
        }
    }

    /**
     * 调试包默认视为已开启行程业务包
     */
    private boolean isScheduleBundleOpted() {
        boolean isOpted;
        if (ctrip.android.basebusiness.env.Package.isPackageDebugable()) {
            isOpted = true;
        } else {
            // Release builds look up the schedule module's package name and ask BundleCore whether
            // that bundle is enabled.
            String packageName = BundleConfigFactory.getBundleConfigModelByModuleName("schedule").packageName;
            BundleCore bundleCore = BundleCore.getInstance();
            isOpted = bundleCore.isBundleOpted(packageName);
        }
        return isOpted;
    }

    private boolean isMyCtripBundleOpted() {
        boolean isOpted;
        //调试包默认视为已开启
        if (ctrip.android.basebusiness.env.Package.isPackageDebugable()) {
            isOpted = true;
        } else {
            // Same lookup as isScheduleBundleOpted, for the "my" module.
            String packageName = BundleConfigFactory.getBundleConfigModelByModuleName("myctrip").packageName;
            BundleCore bundleCore = BundleCore.getInstance();
            isOpted = bundleCore.isBundleOpted(packageName);
        }
        return isOpted;
    }

    /**
     * True until a launch branch consumes the intent; ensureHomeTab sets it back to true on each
     * resume.
     */
    private boolean isHomeRoot = true;

    /**
     * Set by setTabbarEventIcon; from then on setTravelRecordTabStatus changes nothing.
     */
    private boolean eventIconSet = false;

}
