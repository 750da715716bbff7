/*
 * Supports the home screen through one lazily created singleton plus many static helpers.
 * updateHomePage takes configured blocks and either records a block link or passes tab images and
 * colours to setHomeTabsData. setHomeTabsData fills paired normal/selected slots and, once both
 * images of a tab exist, hands a state drawable and colour list to the home activity. System
 * notifications are fetched, filtered by their time window and shown as an inline banner or a
 * dialog. Other helpers keep guide and flag state in SharedPreferences, build tracking maps from
 * the cached location and trip status, and convert strings, times and digits.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.home.HomeLocationManager;
import ctrip.android.publicproduct.home.config.HomeConfigManager;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader;
import ctrip.android.publicproduct.home.sender.HomepageNotificationSender;
import ctrip.android.publicproduct.home.sender.SenderSingleton;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeTimerView;
import ctrip.android.publicproduct.secondhome.flowview.model.HomeFlowRequestModel;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.citymapping.CTCityMappingUtils;
import ctrip.business.citymapping.CityMappingLocation;
import ctrip.business.splash.CtripSplashStatus;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.TaskController;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static fields are shared by every caller; instance fields live on the single object returned by
 * getInstance, so both kinds act as process-wide state.
 */
public class HomeIndexUtil {

    public static final int MAX_MOVE_DISTANCE = 30;
    private long mLastRequestTime = 0;
    private long mLastShowTime = 0;
    private int mSelectedTabIndex = -1;
    private double mLastLatitude = -1.0;
    private CtripHomeIndexFragment homeFragment;
    private static HomeIndexUtil instance = null;
    public static final String DISCOVERY_GUIDE_IMAGE_EXISTS = "DISCOVERY_GUIDE_IMAGE_EXISTS";
    public static final String HOME_SCENERY_GUIDE_KEY_BEFORTRIP = "tip_BeforeTrip";
    public static final String HOME_SCENERY_GUIDE_KEY_ONTRIP = "tip_OnTrip";
    public static final String HOME_SCENERY_GUIDE_KEY_SWITCH_CITY = "tip_switchcity";

    /****************** utility section start*******************/
    public static final long TIME_1_WEEK = 30 * 24 * 60 * 60 * 1000L;
    public static final long TIME_1_DAY = 24 * 60 * 60 * 1000L;
    public static final long TIME_1_HOUR = 60 * 60 * 1000L;
    public static final long TIME_1_MIN = 60 * 1000L;
    public static final long TIME_5_MINS = 5 * 60 * 1000L;
    /****************** utility section end*******************/

    public static final Context mContext = CtripBaseApplication.getInstance();

    /********************* hot event ******************************/
    public static final int mHotTotalCount = 7;
    public static String mHomeScanUrl = "";
    public static int mHotIdsOffset = 1;
    /**
     * These hot-event arrays are all sized by mHotTotalCount, so one index is valid in each of
     * them.
     */
    public static String[] mEventsID = new String[mHotTotalCount];
    public static int[] mAdIds = new int[mHotTotalCount];
    public static int[] mPlaceIds = new int[mHotTotalCount];
    public static ImageView[] mHotImageView = new ImageView[mHotTotalCount];
    public static Bitmap[] mHotBitmap = new Bitmap[mHotTotalCount];
    public static Map<String, String> mHotSellingData = new HashMap<String, String>();
    public static final String HP_UP_INSERT_ACTIVITY = "hp_up_insert_activity";
    public static final String HP_UP_INSERT_ACTIVITY2 = "hp_up_insert_activity2";
    /**
     * SharedPreferences file shared by the new-flag helpers and the system-notification show state
     * below.
     */
    public static final String NEWFLAGSAVEFILE = "newFlagStatus";
    /********************* hot event end*****************************/
    /** ****************request cache*******************************/
    public static Map<String, Object> sSceneryRequestCache;
    /** ****************request cache end*******************************/

    public static final String HOME_LATITUDE_SETTING = "HOME_LATITUDE_SETTING";
    public static final String HOME_LONGITUDE_SETTING = "HOME_LONGITUDE_SETTING";
    /***************** home block begin *********************/
    public static String[] hotEventLinks = new String[] {
            "https://pages.travel.example/marketing/2017/06/TicketView/index.html?SceneCode=S0009",
            "https://contents.travel.example/activitysetupapp/mkt/index/cjqyhb1705?pushcode=qy_8&disable_webview_cache_key=1",
            "ctrip://wireless/h5?page=index.html#/index&path=ticket&type=1",
            "ctrip://wireless/h5?path=signchannelapp&page=index.html#index",
            "https://m.travel.example/webapp/vipwelfare/RightsInterest/Index?rightpage=14",
            "https://pages.travel.example/commerce/promote/201703/other/ypcx/index.html?disable_webview_cache_key=1",
            "https://contents.travel.example/activitysetupapp/mkt/index/moreact?popup=close&from=https%3A%2F%2Fm.travel.example%2Fhtml5%2F"
    };
    public static String[] mHotEventImg = new String[] {
            "http://images4.travel-img.example/target/zc020i0000009fsyo72C8.png",
            "http://images4.travel-img.example/target/zc0g0i0000009fvbaA666.png",
            "http://images4.travel-img.example/target/zc0i0i0000009fp077B7E.png",
            "http://images4.travel-img.example/target/zc0n0i0000009fus5C105.png",
            "http://images4.travel-img.example/target/zc0v0i0000009fwnfB030.png",
            "http://images4.travel-img.example/target/zc0t0i0000009fpu498E1.png", ""
    };

    private CityMappingLocation mCurrentCityLocation = null;

    /**
     * One link per configured block, indexed like HomeConfigLoader.blockNames. openUrl and
     * openUrlByBus read it, and updateHomePage writes slot 22.
     */
    public static String[] blockLinkUrl = new String[HomeConfigLoader.blockNames.length];
    public static String[] blockLogData = new String[HomeConfigLoader.blockNames.length];

    private HomeIndexUtil() {
    }

    /**
     * Creates the shared instance on the first call; the shown code never resets it, so later
     * calls return the same object.
     */
    public static HomeIndexUtil getInstance() {
        if (instance == null) {
            instance = new HomeIndexUtil();
        }
        return instance;
    }

    /**
     * updateHomePage dereferences this field without a null check, while setHomeTabsData,
     * sendGetSystemNotify, refreshHomeHotelIcon and getTrainTitle skip their work while it is
     * null, so it must be set before those calls matter.
     */
    public void setHomeFragment(CtripHomeIndexFragment fragment) {
        this.homeFragment = fragment;
    }

    /**
     * Copies the stored new-user flag into isFirstOpenApp, treating a never-written key as a first
     * open (true).
     */
    public void checkIsFirstOpenApp() {
        getInstance().isFirstOpenApp = SharedPreferenceUtil.getBoolean("IsNewUser", true);
    }

    /*************************** user profile start *******************************/
    /** cityid in user's profile **/
    public static int sUserProfileCityId = 0;
    /** max page in flowview **/
    public static int HOME_FLOW_MAX_PAGE = 10;
    public static final int SCENERY_INDEXTEXTBG_DEFAULT_COLOR = Color.parseColor("#66A9A9A9");
    public static boolean isNewSaleServiceBack = false;
    public static boolean isAllHomeDialogDismiss = false;

    /*************************** user profile end *******************************/

    public String[] mHomeTabColors;
    /**
     * mHomeTabs and mHomeTabColors are allocated at twice this count on first use, with normal
     * entries in [0, count) and selected entries in [count, 2*count).
     */
    public int mHomeTabCount = 5;//旧版的五个tab
    public int mDynamicTabs = 0;
    public Bitmap[] mHomeTabs;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mTabRefreshCount = 0;
    public boolean hasShowedHomeADDialog = false;
    /** ************************* ad information start **************************************************** */
    public SenderSingleton.Entry mAdActivityModel;
    public long mLbsActivityId;
    /** ************************* ad information end **************************************************** */
    /** ************************* wholeHomePage information start **************************************************** */
    public boolean isFirstOpenApp = false;
    /** ************************* wholeHomePage information end **************************************************** */

    public Bitmap mSceneryMiddleTitleBitmap;
    public Bitmap mSceneryMoreImgBitmap;
    public Bitmap mSceneryRightTitleBitmap;
    public Bitmap mSceneryTitleBitmap;
    public CityMappingLocation oldFlowCityMappingLocation;
    public HomeFlowRequestModel mFlowRequestModel = new HomeFlowRequestModel();
    public String mHomeTripStatus = "0";
    public String mLastTripStatus = "0";
    public String mHomeTripDetailStatus = null;
    /**
     * isOnTrip, isBeforeTrip and the log builders read mHomeFlowTripDetailStatus, comparing it
     * with "1" and "0"; null means not yet known.
     */
    public String mHomeFlowTripDetailStatus = null;
    public int mSceneryTitleColor = Color.parseColor("#222222");
    public int mSceneryMoreTextColor = Color.parseColor("#666666");
    public int mSceneryExtTitleColor = Color.parseColor("#999999");
    public int mSceneryIndexTextBgColor = HomeIndexUtil.SCENERY_INDEXTEXTBG_DEFAULT_COLOR;

    /**
     * 打开配置块的链接
     *
     * @param index 配置块下标
     * @return 链接无效时返回false
     */
    public static boolean openUrl(int index) {
        // The index must fall inside blockLinkUrl and the stored link must pass isEffectiveUrl,
        // otherwise nothing opens. When both hold, the return value is whatever the H5 open call
        // reports.
        if (index >= 0 && index < blockLinkUrl.length && isEffectiveUrl(blockLinkUrl[index])) {
            return CtripH5Manager.openUrl(mContext, blockLinkUrl[index], null);
        }
        return false;
    }

    /**
     * Looks up the secondary config value for the code and sends it as a tracking code only when
     * it is non-empty; the return value tells whether anything was logged.
     */
    public static boolean logCodeByConfigCode(int configCode) {
        String logCode = HomeConfigManager.INSTANCE.getSecondaryValue(configCode);
        if (TextUtils.isEmpty(logCode)) {
            return false;
        }
        LogUtil.d("HomeConfigManager", "logCode: " + logCode);
        HomeTrackUtil.logCode(logCode);
        return true;
    }

    /**
     * 通过Bus打开配置块的链接
     *
     * @param index   配置块下标
     * @param busName Bus名称
     * @return 链接无效时返回false
     */
    public static boolean openUrlByBus(int index, String busName) {
        // Runs the same checks as openUrl, but hands the link to the named Bus endpoint as its
        // single argument and reports success without waiting for any result.
        if (index >= 0 && index < blockLinkUrl.length && isEffectiveUrl(blockLinkUrl[index])) {
            Bus.callData(mContext, busName, new Object[] {blockLinkUrl[index]});
            return true;
        }
        return false;
    }

    /**
     * 取模，负数时结果也落在[0, divisor)区间内
     */
    public static int modulo(int value, int divisor) {
        // Non-negative values use Java's % directly. For negatives, shifting by one before % and
        // mirroring keeps the result in [0, divisor): value -1 with divisor 5 gives 5 - |0| - 1 =
        // 4, and value -5 gives 5 - |-4| - 1 = 0. A zero divisor throws ArithmeticException on
        // either path.
        if (value >= 0) {
            return value % divisor;
        }
        return divisor - Math.abs((value + 1) % divisor) - 1;
    }

    public static void saveNewFlagStatus(final String key) {
        // Clears the flag on a background thread, so a getNewFlagStatus call made right after may
        // still read the old value.
        TaskController.get().executeRunnableOnThread(new Runnable() {
            @Override
            public void run() {
                CtripBaseApplication.getInstance().getApplicationContext()
                        .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE)
                        .edit().putBoolean(key, false).apply();
            }
        });
    }

    /**
     * Unlike saveNewFlagStatus, this runs on the caller's thread and the caller picks the value;
     * apply updates the in-memory preferences at once and writes to disk later.
     */
    public static void setNewFlagStatus(String key, boolean status) {
        CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE)
                .edit().putBoolean(key, status).apply();
    }

    public static boolean getNewFlagStatus(String key) {
        SharedPreferences preferences = CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE);
        // A flag counts only when it is stored as true and the current moment falls inside the
        // window stored under "StartTime"+key and "ServerTime"+key. Missing keys default to false
        // and to empty strings.
        boolean status = preferences.getBoolean(key, false);
        boolean isEffectiveTime = CtripSplashStatus.isEffectiveTime(preferences.getString("StartTime" + key, ""),
                preferences.getString("ServerTime" + key, ""), "yyyyMMddHHmmss");
        return status && isEffectiveTime;
    }

    public void saveSystemNotify(final String startTime, final boolean show) {
        TaskController.get().executeRunnableOnThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = CtripBaseApplication.getInstance().getApplicationContext()
                        .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE).edit();
                editor.putBoolean("ShowSystemNotify", show);
                editor.putString("SystemNotifyStartTime", startTime);
                // commit blocks, but it runs inside the background task, so the caller of
                // saveSystemNotify does not wait.
                editor.commit();
            }
        });
    }

    /**
     * 同一开始时间的系统通知只在首次出现时标记为显示
     */
    public boolean getNeedShow(String startTime) {
        // A notification without a start time is never shown.
        if (startTime == null) {
            return false;
        }
        SharedPreferences preferences = CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE);
        // A repeat of the stored start time returns the stored show flag instead of true. The flag
        // can be false if saveSystemNotify was called elsewhere with show=false.
        if (startTime.equals(preferences.getString("SystemNotifyStartTime", ""))) {
            return preferences.getBoolean("ShowSystemNotify", false);
        }
        // A new start time is recorded with show=true on a background thread and reported as
        // showable now. Until that write lands, another call with the same start time also returns
        // true.
        saveSystemNotify(startTime, true);
        return true;
    }

    public void updateHomePage(final String blockName, final HomeConfigLoader.HomeConfigModel homeConfig,
                               Bitmap img1, Bitmap img2) {
        // Delegates with an empty url.
        updateHomePage(blockName, homeConfig, img1, img2, "");
    }

    public void updateHomePage(final String blockName, final HomeConfigLoader.HomeConfigModel homeConfig,
                               Bitmap img1, Bitmap img2, String url) {
        LogUtil.d("HomeConfigLoader", "updateHomePage" + blockName);
        // homeFragment must already be set, because only its view is null-checked here. A missing
        // view or config drops the update.
        if (homeFragment.getView() == null || homeConfig == null) {
            return;
        }
        final String viewTitle = homeConfig.viewTitle;
        final String viewLinkedUrl = homeConfig.viewLinkedUrl;
        final String serviceLogData = homeConfig.serviceLogData;
        boolean isSpecialConfig = homeConfig.isSpecial;
        // Block 22 only records its link, and only when one is supplied, so an empty link keeps
        // the earlier value.
        if (blockName.equals(HomeConfigLoader.blockNames[22])) {
            if (!TextUtils.isEmpty(viewLinkedUrl)) {
                blockLinkUrl[22] = viewLinkedUrl;
            }
        } else if (blockName.equals(HomeConfigLoader.blockNames[25])) {
            // Blocks 25-28 and 46 carry normal-state tab images (isNormal true), and blocks 29-32
            // and 47 carry selected-state images. setHomeTabsData works out which tab is meant
            // from the block-name prefix.
            setHomeTabsData(blockName, img1, homeConfig.themeColor, true);
        } else if (blockName.equals(HomeConfigLoader.blockNames[26])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, true);
        } else if (blockName.equals(HomeConfigLoader.blockNames[27])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, true);
        } else if (blockName.equals(HomeConfigLoader.blockNames[28])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, true);
        } else if (blockName.equals(HomeConfigLoader.blockNames[29])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, false);
        } else if (blockName.equals(HomeConfigLoader.blockNames[30])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, false);
        } else if (blockName.equals(HomeConfigLoader.blockNames[31])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, false);
        } else if (blockName.equals(HomeConfigLoader.blockNames[32])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, false);
        } else if (blockName.equals(HomeConfigLoader.blockNames[46])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, true);
        } else if (blockName.equals(HomeConfigLoader.blockNames[47])) {
            setHomeTabsData(blockName, img1, homeConfig.themeColor, false);
        } else if (blockName.equals(HomeConfigLoader.blockNames[41])) {
        } else if (blockName.equals(HomeConfigLoader.blockNames[42])) {
        } else if (blockName.equals(HomeConfigLoader.blockNames[43])) {
        }
    }

    public void sendGetSystemNotify(final View v) {
        if (homeFragment != null) {
            // A failed request shows nothing. On success the display step is posted to the UI
            // thread because it touches views, and it reads homeFragment at that moment rather
            // than now.
            HomepageNotificationSender.getInstance().requestNotification(new HomepageNotificationSender.NotificationCallback() {
                @Override
                public void onResult(boolean success, final HomepageNotificationSender.HomepageNotification data) {
                    if (success) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSystemNotifyView(homeFragment, v, data);
                            }
                        });
                    }

                }
            });
        }
    }

    private void showSystemNotifyView(final CtripHomeIndexFragment fragment, View v, final HomepageNotificationSender.HomepageNotification data) {

        // Nothing shows without data, with an empty message, or outside the start/end window
        // parsed as yyyy-MM-dd HH:mm:ss.
        if (data == null || StringUtil.emptyOrNull(data.message)
                || !CtripSplashStatus.isEffectiveTime(data.startTime, data.endTime, "yyyy-MM-dd HH:mm:ss")) {
            return;
        }

        // Type 2 is an inline banner, shown once per start time through getNeedShow. Type 1 is a
        // modal dialog, shown each time this branch runs. Any other type is ignored.
        if (data.type == 2) {
            if (getNeedShow(data.startTime)) {
                ViewStub viewStub = (ViewStub) v.findViewById(554107688);
                // A ViewStub removes itself from the layout when inflated, so a later call finds
                // no stub and does not inflate or bind the banner again.
                if (viewStub != null) {
                    viewStub.inflate();
                    ImageView icon = (ImageView) v.findViewById(554107047);
                    TextView txt = (TextView) v.findViewById(554107046);
                    HomeTrackUtil.logTrace("130058", null);
                    txt.setText(data.message);
                    // The link icon and click handler are added only when the notification carries
                    // a url; otherwise the banner is text only and not clickable.
                    if (!StringUtil.emptyOrNull(data.url)) {
                        icon.setVisibility(View.VISIBLE);
                        txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeTrackUtil.logCode("130059");
                                CtripH5Manager.openUrl(fragment.getActivity(), data.url, null);
                            }
                        });
                    }
                }
            }
        } else if (data.type == 1) {
            showHomeSystemNotifyDialog(fragment.getActivity(), data);
        }
    }


    public void showHomeSystemNotifyDialog(Context context, final HomepageNotificationSender.HomepageNotification data) {
        LinearLayout systemView = (LinearLayout) LayoutInflater.from(context).inflate(553844769, null);
        final Dialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        // The content view is set only after show(), because AlertDialog builds its own layout
        // when first shown and would replace a view set earlier. Because of setCancelable(false),
        // the button is the only way to close the dialog.
        alertDialog.show();
        alertDialog.getWindow().setContentView(systemView);
        TextView titleTv = (TextView) systemView.findViewById(554107061);
        TextView oktTv = (TextView) systemView.findViewById(554107062);
        titleTv.setText(data.message);
        oktTv.setText("知道了");
        oktTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * Stores one tab image and colour, then tries to refresh that tab. isNormal picks the half of
     * the arrays: tab_myctrip with isNormal false writes slot 5 + 3 = 8. tab_callcenter and
     * tab_message share slot 2 but keep distinct view ids. A name with no known prefix leaves
     * index at -1 and changes nothing. style is passed through to showHolidayTab.
     */
    public void setHomeTabsData(String blockName, Bitmap bitmap, String color, boolean isNormal, int style) {

        if (homeFragment == null)
            return;
        // The arrays are allocated once, from mHomeTabCount at that moment; changing the count
        // later does not resize them.
        if (mHomeTabs == null)
            mHomeTabs = new Bitmap[mHomeTabCount * 2];
        if (mHomeTabColors == null)
            mHomeTabColors = new String[mHomeTabCount * 2];
        int index = -1;
        int dim_tab_index = isNormal ? 0 : mHomeTabCount;
        // id为对应tab的view id
        int id = 0;
        if (blockName.startsWith("tab_homepage")) {
            index = dim_tab_index + 0;
            id = 554106881;
        } else if (blockName.startsWith("tab_schedule")) {
            index = dim_tab_index + 1;
            id = 554106882;
        } else if (blockName.startsWith("tab_callcenter")) {
            index = dim_tab_index + 2;
            id = 554106884;
        } else if (blockName.startsWith("tab_message")) {
            index = dim_tab_index + 2;
            id = 554106886;
        } else if (blockName.startsWith("tab_myctrip")) {
            index = dim_tab_index + 3;
            id = 554106885;
        } else if (blockName.startsWith("tab_discovery")) {
            index = dim_tab_index + 4;
            id = 554106883;
        }
        if (index != -1) {
            mHomeTabs[index] = bitmap;
            mHomeTabColors[index] = color;
            // The colour list is built even when the image pair is incomplete, and this fills
            // defaults into the partner slot. The activity is updated only when both images of the
            // tab exist and the host is the home activity.
            ColorStateList colorStateList = getHomeTabColorStateList(index, isNormal);
            Drawable drawable = getHomeTabDrawable(id);
            if (drawable != null && homeFragment.getActivity() instanceof CtripHomeActivity) {
                ((CtripHomeActivity) homeFragment.getActivity()).showHolidayTab(id, drawable, colorStateList, style);
            }

        }
    }

    public void setHomeTabsData(String blockName, Bitmap bitmap, String color, boolean isNormal) {
        // Passes style -1 when the caller gives none.
        setHomeTabsData(blockName, bitmap, color, isNormal, -1);
    }

    /**
     * Maps a tab view id back to its slot pair (normal i, selected i + mHomeTabCount). A drawable
     * is built only when both bitmaps are present, otherwise the result is null. The two ids that
     * share slot 2 build from the same pair.
     */
    private Drawable getHomeTabDrawable(int id) {
        Drawable drawable = null;
        Bitmap[] bitmaps = getInstance().mHomeTabs;
        if (bitmaps != null) {
            if (id == 554106881) {
                Bitmap normal = bitmaps[0];
                Bitmap seleteted = bitmaps[mHomeTabCount + 0];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            } else if (id == 554106882) {
                Bitmap normal = bitmaps[1];
                Bitmap seleteted = bitmaps[mHomeTabCount + 1];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            } else if (id == 554106884) {
                Bitmap normal = bitmaps[2];
                Bitmap seleteted = bitmaps[mHomeTabCount + 2];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            } else if (id == 554106886) {
                Bitmap normal = bitmaps[2];
                Bitmap seleteted = bitmaps[mHomeTabCount + 2];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            } else if (id == 554106885) {
                Bitmap normal = bitmaps[3];
                Bitmap seleteted = bitmaps[mHomeTabCount + 3];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            } else if (id == 554106883) {
                Bitmap normal = bitmaps[4];
                Bitmap seleteted = bitmaps[mHomeTabCount + 4];
                if (normal != null && seleteted != null)
                    drawable = createTabStateDrawable(normal, seleteted);
            }
        }
        return drawable;
    }


    private Drawable createTabStateDrawable(Bitmap normal, Bitmap selecteted) {
        StateListDrawable drawable = null;
        try {
            BitmapDrawable bitmapDrawableSeleteted = new BitmapDrawable(selecteted);
            BitmapDrawable bitmapDrawableNormal = new BitmapDrawable(normal);
            // StateListDrawable uses the first entry whose states match, so the empty catch-all
            // set must be added last. Both selected and pressed show the selected image.
            drawable = new StateListDrawable();
            drawable.addState(new int[] {
                            android.R.attr.state_selected
                    },
                    bitmapDrawableSeleteted);// 当选择时使用选中图片
            drawable.addState(new int[] {
                            android.R.attr.state_pressed
                    },
                    bitmapDrawableSeleteted);// 当按下时使用选中图片
            drawable.addState(new int[] {
                    }, bitmapDrawableNormal);// 其它情况使用普通图片
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }


    /**
     * index is the slot just written. When isNormal is true the selected colour is at index +
     * mHomeTabCount; otherwise index is the selected slot and the normal colour is at index -
     * mHomeTabCount. Missing colours are filled with the defaults and written back into
     * mHomeTabColors. Stored colours carry no leading '#'.
     */
    private ColorStateList getHomeTabColorStateList(int index, boolean isNormal) {
        ColorStateList colorStateList = null;
        try {
            int[] colors;

            String SELECTED_DEFAULT_COLOR = "0086F6";
            String NORMAL_DEFAULT_COLOR = "666666";
            int selected;
            int normal;
            // For example, index 1 with isNormal true reads selected slot 6 and normal slot 1. If
            // slot 6 is empty it becomes "0086F6", and both resolved values are written back, so
            // later calls see the filled colours.
            if (isNormal) {
                int currentSelectedIndex = index + mHomeTabCount;
                int currentNormalIndex = index;
                String currentSelectedColor = mHomeTabColors[currentSelectedIndex];
                String currentNormalColor = mHomeTabColors[currentNormalIndex];
                currentSelectedColor = !StringUtil.emptyOrNull(currentSelectedColor) ? currentSelectedColor : SELECTED_DEFAULT_COLOR;
                currentNormalColor = !StringUtil.emptyOrNull(currentNormalColor) ? currentNormalColor : NORMAL_DEFAULT_COLOR;
                mHomeTabColors[currentSelectedIndex] = currentSelectedColor;
                mHomeTabColors[currentNormalIndex] = currentNormalColor;
                selected = ViewUtils.parseColorOrDefault("#" + currentSelectedColor);
                normal = ViewUtils.parseColorOrDefault("#" + currentNormalColor);
            } else {
                int currentSelectedIndex = index;
                int currentNormalIndex = index - mHomeTabCount;
                String currentSelectedColor = mHomeTabColors[currentSelectedIndex];
                String currentNormalColor = mHomeTabColors[currentNormalIndex];
                currentSelectedColor = !StringUtil.emptyOrNull(currentSelectedColor) ? currentSelectedColor : SELECTED_DEFAULT_COLOR;
                currentNormalColor = !StringUtil.emptyOrNull(currentNormalColor) ? currentNormalColor : NORMAL_DEFAULT_COLOR;
                mHomeTabColors[currentSelectedIndex] = currentSelectedColor;
                mHomeTabColors[currentNormalIndex] = currentNormalColor;
                selected = ViewUtils.parseColorOrDefault("#" + currentSelectedColor);
                normal = ViewUtils.parseColorOrDefault("#" + currentNormalColor);
            }

            // The colours follow the order of the states: pressed and selected share the selected
            // colour, and the empty state set, placed last, matches everything else. If anything
            // throws, the method returns null.
            colors = new int[] {selected, selected, normal};

            int[][] states = new int[3][];
            states[0] = new int[] {
                    android.R.attr.state_pressed
            };
            states[1] = new int[] {
                    android.R.attr.state_selected
            };
            states[2] = new int[] {
            };
            colorStateList = new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间转为long型
     */
    public static long parseLongFromDataTime(String dateTime){
        // Returns 0 for empty input and for text that does not parse as yyyy-MM-dd HH:mm:ss. The
        // parse uses the device's default time zone.
        long time = 0;
        if(!StringUtil.emptyOrNull(dateTime)){
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time = format.parse(dateTime.trim()).getTime();
            } catch (Exception e) {
                //ignore
            }
        }
        return time;
    }

    /**
     * 服务器时间早于startTime1时倒计时到startTime1，否则倒计时到startTime2
     *
     * @return 计时器是否启动
     */
    public static boolean initTimer(String titleStr1, String titleStr2, long startTime1, long startTime2, long serverTime, long countTime1, HomeTimerView timerView) {
        boolean r = false;
        if(timerView == null)
            return r;
        // No timer starts when the view is missing, any time is 0, the two start times are not in
        // increasing order, or the server time has reached startTime2. Example: startTime1 1000,
        // startTime2 2000 and serverTime 500 count down 500 ms with titleStr1; serverTime 1500
        // counts down 500 ms with titleStr2.
        if(serverTime == 0 || startTime1 == 0 || startTime2 == 0){
            return r;
        }
        if(startTime1 >= startTime2)
            return r;
        if(serverTime >= startTime2)
            return r;
        String title;
        long time;
        if(serverTime < startTime1){
            title = titleStr1;
            time = startTime1 - serverTime;
        }else{
            title = titleStr2;
            time = startTime2 - serverTime;
        }
        // An empty title leaves the timer off. The view is made visible only when start reports
        // success, and countTime1 is passed straight to the timer.
        if(!StringUtil.emptyOrNull(title) && time > 0){
            r = timerView.start(title, time, countTime1);
            if(r){
                timerView.setVisibility(View.VISIBLE);
            }

        }

        return r;
    }

    /**
     * 半角转全角：只转换不与其它数字相邻的数字
     */
    public static String toSBC(String input) {
        // Null or empty input returns null rather than the input itself.
        if(StringUtil.emptyOrNull(input))
            return null;
        char[] c = input.toCharArray();
        int length = c.length;
        // A digit is converted only when neither neighbour is a digit, so lone digits become
        // full-width while multi-digit numbers stay half-width: "a1b23" becomes "a１b23".
        // Non-digits pass through toFullWidthChar unchanged. A one-character string has its own
        // branch so that no neighbour outside the array is read.
        for (int i = 0; i < length; i++) {
            if(length == 1){
                c[i] = toFullWidthChar(c[i]);
            }else if(i == 0){
                if(!isDigitChar(c[i + 1]))
                    c[i] = toFullWidthChar(c[i]);
            }else if(i == length - 1){
                if(!isDigitChar(c[i - 1]))
                    c[i] = toFullWidthChar(c[i]);
            }else{
                if(!(isDigitChar(c[i - 1]) || isDigitChar(c[i + 1])))
                    c[i] = toFullWidthChar(c[i]);
            }
        }
        return String.valueOf(c);
    }

    private static boolean isDigitChar(char c){
        return c >= '0' && c <= '9';
    }

    /**
     * 将半角数字转为全角数字，其它字符不变
     */
    private static char toFullWidthChar(char c){
        // '5' is 53; adding 65248 gives 65301, the full-width five, and every half-width digit
        // shifts by the same offset.
        if (isDigitChar(c)) {
            // 半角数字 -> 全角数字
            c = (char)(c + 65248);
        }
        return c;
    }

	/* ------------------------------ utility ------------------------------ */
    public static String getCurrentCityID() {
        // Only the first city entity of the cached location is read. No cache, no entities or a
        // null first entity returns an empty string, while a null CityID is returned as is.
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0) {
            CTCtripCity.CityEntity cityEntity = ctripCity.CityEntities.get(0);
            if (null != cityEntity) {
                String cityId = ctripCity.CityEntities.get(0).CityID;
                return cityId;
            }
        }
        return "";
    }

    /**
     * 当前定位城市id，解析失败时返回0
     */
    public static int getCurrentIntegerCityId() {
        String cityId = getCurrentCityID();
        int result = 0;
        try {
            // An empty or non-numeric id makes parseInt throw, and that maps to 0.
            result = Integer.parseInt(cityId);
        } catch (Exception e) {
            result = 0;
        }
        return result;

    }

    public static String getCurrentAddress() {
        CTGeoAddress geoAddress = CTLocationUtil.getCachedGeoAddress();
        if (geoAddress != null)
            return geoAddress.formattedAddress;
        return "";
    }

    /**
     * Follows the same first-entity rule as getCurrentCityID but returns CityName.
     */
    public static String getCurrentCityName() {
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0) {
            CTCtripCity.CityEntity cityEntity = ctripCity.CityEntities.get(0);
            if (null != cityEntity) {
                String cityName = ctripCity.CityEntities.get(0).CityName;
                return cityName;
            }
        }
        return "";
    }

    //刷新Home酒店红包图标
    private Bitmap hotelIconBitmap;
    private boolean mIsStartUpHotelReady = false;
    private boolean mIsHotelDynamicReady = false;

    /**
     * Waits for two signals in either order: a startup call, and a non-startup call that carries
     * the bitmap. The red-bag status is queried only once both flags are set. The flags are never
     * cleared here, so every later call queries again. A non-startup call replaces the stored
     * bitmap, even with null.
     */
    public void refreshHomeHotelIcon(Bitmap bitmap, boolean fromStartUp) {
        if (!fromStartUp) {
            hotelIconBitmap = bitmap;
            mIsHotelDynamicReady = true;
            LogUtil.d("hotel dynamic not from startUp" + (hotelIconBitmap == null));
        } else {
            mIsStartUpHotelReady = true;
            LogUtil.d("hotel dynamic from startUp");
        }

        if (!mIsStartUpHotelReady || !mIsHotelDynamicReady) {
            return;
        }

        if (homeFragment == null) {
            LogUtil.d("hotel dynamic homeFragment is null Or hotelShake is null");
            return;
        } else {
            HomeTrackUtil.logTrace("o_get_hotel_red_bag_status", null);
        }

        Bus.asyncCallData(homeFragment.getActivity(), "hotel/red_bag_visiblity", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String eventName, Object... objects) {

                // The first callback argument must be an Integer, otherwise the event is logged
                // without a result. The fragment and its view are checked again because the
                // callback can arrive after the view is gone.
                if (objects != null && objects.length > 0 && objects[0] != null && objects[0] instanceof Integer) {
                    if (homeFragment == null || homeFragment.getView() == null) {
                        //call back but in mean time homeFragment has been destroyed
                        return;
                    }
                    int hotelRedBagResult = (int) objects[0];
                    Map<String, Object> logmap = new HashMap<String, Object>();
                    logmap.put("hotelRedBagResult", hotelRedBagResult);
                    HomeTrackUtil.logTrace("o_receive_hotel_red_bag_status", logmap);
                    LogUtil.d("hotel new user result = " + hotelRedBagResult);
                    if (hotelRedBagResult == 1 || hotelRedBagResult == (-1)) {
                        LogUtil.d("hotel new user tag show");
                    }
                } else {
                    HomeTrackUtil.logTrace("o_receive_hotel_red_bag_status", null);
                }

            }
        }, new Object[0]);
    }


    public String mTrainTitle = "";

    /**
     * Asks the train module for a display name asynchronously. A non-empty reply is prefixed with
     * "火车·", kept in mTrainTitle and pushed to the fragment. The cached-city lookup here only
     * feeds a debug log.
     */
    public void getTrainTitle() {
        CTCtripCity ctripCityModel = CTLocationUtil.getCachedCtripCity();
        if (null != ctripCityModel) {
            LogUtil.d("getHomeIndexShowName", "cityName = " + ctripCityModel.CountryName);
        }

        Bus.asyncCallData(null, "train/getHomeIndexShowName", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String eventName, Object... objects) {
                if (homeFragment != null && objects != null && objects.length > 0 && objects[0] != null) {
                    String result = objects[0].toString();
                    if (!TextUtils.isEmpty(result)) {
                        mTrainTitle = "火车·" + objects[0].toString();
                        homeFragment.setCTTrainTitle(mTrainTitle);
                        LogUtil.d("getHomeIndexShowName", objects[0].toString());
                    }
                }
                LogUtil.d("getHomeIndexShowName", "null");
            }
        }, new Object[0]);

    }

    public boolean mIsFlowViewFirstLoad = true;

    /**
     * 检查json对象是否在有效期内，null为过期
     */
    public static boolean checkObjectTimeEffect(JSONObject jsonObject) {
        // A missing StartTime or EndTime falls back to the epoch string in yyyyMMddHHmmss form,
        // and a null object counts as out of date.
        if (jsonObject != null) {
            String startTime = jsonObject.optString("StartTime", "19700101000000").trim();
            String endTime = jsonObject.optString("EndTime", "19700101000000").trim();
            return CtripSplashStatus.isEffectiveTime(startTime, endTime, "yyyyMMddHHmmss");
        }
        return false;
    }

    /**
     * 是否有效的网址
     */
    public static boolean isEffectiveUrl(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lowerUrl = url.toLowerCase();

        return lowerUrl.startsWith("http") || lowerUrl.startsWith("ctrip://") || lowerUrl.startsWith("/");
    }
	/* ------------------------------ Log ------------------------------ */

    public static void logLocationSuccess() {
        // Builds the street_city_recommend event from the cached location: globalid from the first
        // city entity, disctrictid, an ismainland code and the HtlCurrentCity recommendation. With
        // no cached city the event is sent with an empty map.
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        Map<String, Object> data = new HashMap<>();
        if (ctripCity != null) {
            List<CTCtripCity.CityEntity> citys = ctripCity.CityEntities;
            String cityName = "";
            if (citys != null && citys.size() > 0) {
                String cityID = citys.get(0).CityID;
                cityName = citys.get(0).CityName;
                data.put("globalid", cityID);

            }
            data.put("disctrictid", ctripCity.DestinationID);
            String coutryName = ctripCity.CountryName;
            String provinceName = ctripCity.ProvinceName;

            // The ismainland code is 2 when the country is empty or not "中国". Inside it, the code
            // is 1 for city "香港" or "澳门" or province "台湾", and 0 otherwise. cityName stays "" when
            // there are no entities, which gives 0 unless the province matches.
            if (TextUtils.isEmpty(coutryName) || !coutryName.equals("中国")) {
                data.put("ismainland", 2);
            } else {
                //香港、澳门、台湾为1，大陆为0
                data.put("ismainland", cityName.equals("香港") || cityName.equals("澳门") || "台湾".equals(provinceName) ? 1 : 0);
            }

        }
        CTCtripCity.RecommendPosition recommendCity = getRecommendCity(ctripCity);
        if(null != recommendCity){
            data.put("RecommendCityName", recommendCity.geoCName);
            data.put("RecommendCityType", recommendCity.geoCategoryID);
            data.put("RecommendCityID", recommendCity.geoID);
        }

        HomeTrackUtil.logAction("street_city_recommend", data);
    }

    /**
     * Types 0 (mapping) and 1 (change) read the selected mapping location; type 2 reads the raw
     * cached location. A value outside 0..2 sends an empty map.
     */
    public static void logCitySuccess(@IntRange(from = 0, to = 2) int cityPathType) {
        Map<String, Object> data = new HashMap<>();
        if (cityPathType == 1) {
            data.put("source", "change");
            fillCityLogMap(data);
        } else if (cityPathType == 0) {
            data.put("source", "mapping");
            fillCityLogMap(data);
        } else if (cityPathType == 2) {
            data.put("source", "location");
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            if (ctripCity != null) {
                List<CTCtripCity.CityEntity> citys = ctripCity.CityEntities;
                String cityName = "";
                if (citys != null && citys.size() > 0) {
                    String cityID = citys.get(0).CityID;
                    cityName = citys.get(0).CityName;
                    data.put("globalid", cityID);
                    data.put("CityType", CTCityMappingUtils.CITY);
                    data.put("CityName", cityName);

                }
                String coutryName = ctripCity.CountryName;
                String provinceName = ctripCity.ProvinceName;
                if (TextUtils.isEmpty(coutryName) || !coutryName.equals("中国")) {
                    data.put("ismainland", 2);
                } else {
                    data.put("ismainland", cityName.equals("香港") || cityName.equals("澳门") || "台湾".equals(provinceName) ? 1 : 0);
                }

            }
        }
        LogUtil.d("HomeIndexUtil", "source: " + data.get("source"));
        HomeTrackUtil.logAction("home_city_show", data);
    }

    private static void fillCityLogMap(Map<String, Object> data) {
        CityMappingLocation cml = HomeLocationManager.getInstance().getCityMappingLocation();
        int ismainland = 2;
        // The mainland check is tested before the HK/Macau/Taiwan check, giving codes 0, 1 or 2 as
        // in logLocationSuccess. The mapping location is used without a null check, so one must
        // exist.
        if (cml.getIsMainLand() == 1) {
            ismainland = 0;
        } else if (cml.getIsHKMoTW() == 1) {
            ismainland = 1;
        }
        data.put("ismainland", ismainland);
        data.put("globalid", cml.getGlobalid());
        data.put("CityType", cml.getGeocategoryid());
        data.put("CityName", cml.getName());
    }

    /**
     * Stores the second-screen guide times in milliseconds in the default SharedPreferences, where
     * getConfigGuideFirstTime and getConfigGuideIntervalTime read them. A null context skips the
     * write.
     */
    public static void saveConfigGuideTime(Context context, long firstTime, long intervalTime) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("config_second_screen_guide_interval_time", intervalTime)
                .putLong("config_second_screen_guide_first_time", firstTime).apply();
    }

    /**
     * Writes the values that isShowSceneryTip reads. A null context skips the write.
     */
    public static void saveSceneryGuideTime(Context context, boolean isShow, long intervalTime) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("home_scenery_guide_is_show", isShow)
                .putLong("home_scenery_guide_interval_time", intervalTime).apply();
    }

    /**
     * Records the current time as the last scenery show time, which isShowSceneryTip measures
     * against.
     */
    public static void saveSceneryShowTime(Context context) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("home_scenery_show_interval_time", System.currentTimeMillis()).apply();
    }

    /**
     * The tip shows when it is enabled and more than the interval has passed since
     * saveSceneryShowTime. The default interval of 432000000 ms is 5 days. With no show time
     * stored, oldTime is 0, so the tip shows. Unlike the savers, this needs a non-null context.
     */
    public static boolean isShowSceneryTip(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isShow = preferences.getBoolean("home_scenery_guide_is_show", true);
        long oldTime = preferences.getLong("home_scenery_show_interval_time", 0);
        long interval = preferences.getLong("home_scenery_guide_interval_time", 432000000L);//默认5天
        boolean intervalIsOK = System.currentTimeMillis() - oldTime > interval;
        return isShow && intervalIsOK;
    }

    /**
     * 判断此类Tip是否需要显示：每个functionType只在未标记过时显示。
     *
     * @param functionType  调用此方法的模块逻辑定义名称。
     */
    public static boolean isNeedShowSceneryTipVA(Context context, String functionType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is per functionType. Once saveSceneryTipIfShowVA sets it to true, this returns
        // false for that type from then on.
        boolean needShow = !preferences.getBoolean("home_scenery_guide_is_show_a_" + functionType, false);
        return needShow;
    }

    /**
     * 显示过这类Tip，后就保存此标志，以后不显示。
     */
    public static void saveSceneryTipIfShowVA(Context context, String functionType) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("home_scenery_guide_is_show_a_" + functionType, true).apply();
    }

    /**
     * Falls back to 5 days in milliseconds (432000000) until getSecondScreenConfig has stored a
     * value.
     */
    public static long getConfigGuideIntervalTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("config_second_screen_guide_interval_time", 5 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Falls back to 15 days in milliseconds (1296000000) until a config value is stored.
     */
    public static long getConfigGuideFirstTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("config_second_screen_guide_first_time", 15 * 24 * 60 * 60 * 1000L);
    }

    /**
     * This and saveLastSecondScreenGuideIntervalTime stamp the current time under separate keys;
     * the matching getters return 0 until they run.
     */
    public static void saveLastSecondScreenGuideFirstTime(Context context) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("home_second_screen_guide_first_time", System.currentTimeMillis()).apply();
    }

    public static void saveLastSecondScreenGuideIntervalTime(Context context) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("home_second_screen_guide_interval_time", System.currentTimeMillis()).apply();
    }

    public static long getLastSecondScreenGuideFirstTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("home_second_screen_guide_first_time", 0);
    }

    public static long getLastSecondScreenGuideIntervalTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("home_second_screen_guide_interval_time", 0);
    }


    /**
     * Registers two config callbacks. HomeSecondScreenGuide gives day counts that are converted to
     * milliseconds, so firstTime 3 becomes 259200000, and missing fields become 0.
     * HomeSceneryGuide defaults to isShow true and 5 days. Both results are stored through the
     * save helpers.
     */
    public static void getSecondScreenConfig() {
        //二屏向导
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HomeSecondScreenGuide", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack(){
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
                if (model != null) {
                    JSONObject jsonObject = model.configJSON();
                    if (jsonObject != null) {
                        long firstTime = jsonObject.optLong("firstTime");
                        long intervalTime = jsonObject.optLong("intervalTime");
                        HomeIndexUtil.saveConfigGuideTime(HomeIndexUtil.mContext, firstTime * 24 * 60 * 60 * 1000L,
                                intervalTime * 24 * 60 * 60 * 1000L);
                    }
                }
            }
        });

        //首页tip向导
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HomeSceneryGuide", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {

                if (model != null) {
                    JSONObject jsonObject = model.configJSON();
                    if (jsonObject != null) {
                        boolean isShow = jsonObject.optBoolean("isShow", true);
                        long intervalTime = jsonObject.optLong("intervalTime", 5);
                        HomeIndexUtil.saveSceneryGuideTime(HomeIndexUtil.mContext, isShow, intervalTime * 24 * 60 * 60 * 1000L);
                    }
                }

            }
        });

    }

    /**
     * 是否在行程期间
     */
    public static boolean isOnTrip() {
        // A null status counts as not on trip; only "1" counts as on trip.
        return getInstance().mHomeFlowTripDetailStatus != null ? "1".equals(getInstance()
                .mHomeFlowTripDetailStatus) : false;
    }

    /**
     * 是否要出行（非行程期间），状态未知时为true
     */
    public static boolean isBeforeTrip() {
        // A null status counts as before trip. A non-null value other than "0" gives false here,
        // and also gives false from isOnTrip unless it is "1".
        return getInstance().mHomeFlowTripDetailStatus != null ? "0".equals(getInstance()
                .mHomeFlowTripDetailStatus) : true;
    }

    public static void onVoiceBtnClick(final Context context) {
        // The voice module is called with the argument 121. A non-null first result is cast to
        // String and passed as an extra to the activity class returned by the Bus; if no class
        // comes back, nothing starts.
        Bus.asyncCallData(context, "voice/showVoiceFromInquireAndListener", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String eventName, Object... params) {
                if (params != null && params[0] != null) {
                    String voiceValue = (String) params[0];
                    Class<?> cls = (Class<?>) Bus.callData(context, "search/MainActivityClass");
                    if (cls != null) {
                        Intent mainActivityIntent = new Intent(context, cls);
                        mainActivityIntent.putExtra("voiceValueHomeToSearch", voiceValue);
                        context.startActivity(mainActivityIntent);
                    }

                }
            }
        }, new Object[] {121});
    }

    /**
     * Type is "0" for trip status "0", "1" for any other non-null status, and absent when the
     * status is null. detailstatus is always put, possibly as null. Request-cache values are
     * copied only when the cache exists. locationGlobalID is parsed to an int from the first city
     * entity, and residentID is added only when positive.
     */
    public static Map<String, Object> generateSceneryLogMap() {
        Map<String, Object> data = new HashMap<>();
        String tripStatus = HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus;
        String type = null;
        if (tripStatus != null) {
            type = "0".equals(tripStatus) ? "0" : "1";
        }
        if (type != null) {
            data.put("Type", type);
        }
        data.put("detailstatus", HomeIndexUtil.getInstance().mHomeTripDetailStatus);
        if (HomeIndexUtil.sSceneryRequestCache != null) {
            data.put("isDomesticCity", HomeIndexUtil.sSceneryRequestCache.get("isDomesticCity"));
            data.put("globalID", HomeIndexUtil.sSceneryRequestCache.get("globalID"));
        }
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null) {
            String countryName = ctripCity.CountryName;
            if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                String locationID = ctripCity.CityEntities.get(0).CityID;
                data.put("locationGlobalID", Integer.parseInt(locationID));
            }
            if (!"中国".equals(countryName)) {
                data.put("isLocaitonDomesticCity", "0");
            } else {
                data.put("isLocaitonDomesticCity", "1");
            }

        }
        if (sUserProfileCityId > 0) {
            data.put("residentID", sUserProfileCityId);
        }
        return data;
    }

    /**
     * 本地去哪玩卡片 - 日志生成
     *
     * @param cityLocation 本地去哪玩卡片的城市
     * @return 本地去哪玩卡片 - 日志数据
     */
    public static Map<String, Object> generateLocalNearbyLogMap(CityMappingLocation cityLocation) {
        Map<String, Object> data = new HashMap<>();
        // Unlike generateSceneryLogMap, Type goes through isBeforeTrip, so a null status yields
        // "0" here instead of no Type. isDomesticCity is the mapping location's mainland flag as a
        // string.
        data.put("Type", HomeIndexUtil.isBeforeTrip() ? "0" : "1");
        if (cityLocation != null) {
            data.put("globalID", cityLocation.getGlobalid());
            data.put("isDomesticCity", cityLocation.getIsMainLand() + "");
        }
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null) {
            String countryName = ctripCity.CountryName;
            if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                String locationID = ctripCity.CityEntities.get(0).CityID;
                data.put("locationGlobalID", Integer.parseInt(locationID));
            }
            if (!"中国".equals(countryName)) {
                data.put("isLocaitonDomesticCity", "0");
            } else {
                data.put("isLocaitonDomesticCity", "1");
            }

        }
        if (sUserProfileCityId > 0) {
            data.put("residentID", sUserProfileCityId);
        }
        return data;
    }

    /**
     * 二屏 - 日志生成，原有 sceneryLogMap + extension
     */
    public static Map<String, Object> generateFlowLogMap(String extension) {
        // Builds a fresh scenery map each call, so adding the extension key does not touch any
        // shared map.
        Map <String, Object> map = generateSceneryLogMap();
        if(StringUtil.isNotEmpty(extension)){
            map.put("extension", extension);
        }
        return map;
    }

    /**
     * 二屏筛选 -- 日志生成
     * @param isAllBiz  为false时数据包在ext中
     */
    public static Map<String, Object> generateFlowFilterLogMap(boolean isAllBiz){
        // The map carries detailstatus, globalID, locationGlobalID and residentID when available,
        // plus biztype "home". When isAllBiz is false, the whole map is nested under "ext" in a
        // new map.
        Map<String, Object> data = new HashMap<>();
        String tripStatus = HomeIndexUtil.getInstance().mHomeFlowTripDetailStatus;
        if (tripStatus != null) {
            data.put("detailstatus", tripStatus);
        }
        if (HomeIndexUtil.sSceneryRequestCache != null) {
            data.put("globalID", HomeIndexUtil.sSceneryRequestCache.get("globalID"));
        }
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null) {
            String countryName = ctripCity.CountryName;
            if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                String locationID = ctripCity.CityEntities.get(0).CityID;
                data.put("locationGlobalID", Integer.parseInt(locationID));
            }
        }
        if (sUserProfileCityId > 0) {
            data.put("residentID", sUserProfileCityId);
        }

        data.put("biztype", "home");
        Map<String, Object> logMap;
        if(isAllBiz){
            logMap = data;
        }else{
            logMap = new HashMap<>();
            logMap.put("ext", data);
        }

        return logMap;
    }

    /**
     * ViewStub 并findViewById
     *
     * @param viewStubId
     * @param viewId
     * @param parentView
     */
    public static<T extends View> T inflateViewStubIfNeed(int viewStubId, int viewId, T view, View parentView) {
        if(parentView == null)
            return null;
        // A view the caller already holds is returned untouched. Otherwise the stub is inflated
        // once, and a missing stub returns null. The cast to T is unchecked, so viewId must name a
        // view of that type.
        if (view == null) {
            ViewStub viewStub = (ViewStub) parentView.findViewById(viewStubId);
            if(viewStub == null){
                return null;
            }
            viewStub.inflate();
            view = (T) parentView.findViewById(viewId);
        }
        return view;
    }

    /**
     * 高亮两个"!"之间的文字，并去掉这两个"!"
     */
    @SuppressWarnings("deprecation")
    public static SpannableString formatHighLightMessage(String hpMessage, String hpTitle, String hpColor) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(hpMessage)) {
            spannableString = new SpannableString(hpTitle);

        } else {
            // Example: "Save !50%! now" finds marks at 5 and 9. Both are removed to give "Save 50%
            // now", and 9 - 5 - 1 = 3 characters from index 5 ("50%") are coloured. Zero or one
            // mark returns the message unchanged and uncoloured.
            int start = hpMessage.indexOf("!");
            if (start == -1) {
                spannableString = new SpannableString(hpMessage);

            } else {
                int end = hpMessage.indexOf("!", start + 1);
                if (end == -1) {
                    spannableString = new SpannableString(hpMessage);

                } else {
                    // replaceFirst takes a regex, but "!" has no special meaning in one. Removing
                    // the opening mark shifts the marked text left by one, so it starts at start.
                    // Adjacent marks ("!!") give length 0 and fall back to the title.
                    for (int i=0; i<2; i++) {
                        hpMessage = hpMessage.replaceFirst("!","");
                    }
                    int length = end - start - 1;
                    if (length > 0 && !TextUtils.isEmpty(hpMessage)) {
                        spannableString = new SpannableString(hpMessage);
                        spannableString.setSpan(new ForegroundColorSpan(ViewUtils.parseColorOrDefault(hpColor))
                                , start, start + length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString = new SpannableString(hpTitle);

                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * set Bitmap to View if View is ImageView
     */
    public static void setImageBitmap(View view, Bitmap bitmap){
        // instanceof already rules out null, so a null view or a non-image view is ignored.
        if(view != null && view instanceof ImageView){
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    /**
     * bitmap可用性判断
     */
    public static boolean isBitmapCanUse(Bitmap bitmap){
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * 字符串转float的工具类
     * @return 按转时出异常，返回0
     */
    public static float parsePrice(String value){
        // Null or unparsable text gives 0, because both exceptions are caught.
        float price = 0f;
        try{
            price = Float.parseFloat(value);
        }catch (Exception e){
            //ignore
        }
        return price;
    }

    /**
     * 检查并尝试创建 .nomedia 文件，避免目录中的图片显示在用户相册中。
     */
    public static void createNoMediaFile() {
        // ".nomedia" is appended straight to the directory string, so the file lands inside that
        // directory only when the string ends with a separator. Missing parent directories are
        // created first; a failed create is printed and ignored.
        File noMediaFile = new File(FileDirs.getDownloadDir() + ".nomedia");
        if (!noMediaFile.exists()) {
            File parentFile = noMediaFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static CTCtripCity.RecommendPosition getRecommendCity(@Nullable CTCtripCity ctCtripCity) {
        // Reads the recommendation from HtlCurrentCity; a null city gives null.
        return ctCtripCity == null ? null : ctCtripCity.HtlCurrentCity;
    }

    /**
     * 比对两个定位对象相等的标准:
     * 1.两个对象所指的是同一内存引用
     * 2.两个对象非空引用，且globalID和城市类型相同
     */
    public static boolean isMappingCityEquals(@Nullable CityMappingLocation mappingLocation1, @Nullable CityMappingLocation mappingLocation2){
        // Two nulls count as equal by reference, and a single null as unequal. Otherwise globalid
        // and geocategoryid are compared with ==.
        return mappingLocation1 == mappingLocation2 || (mappingLocation1 != null && mappingLocation2 != null && mappingLocation2.getGlobalid() == mappingLocation1.getGlobalid() && mappingLocation2.getGeocategoryid() == mappingLocation1.getGeocategoryid());
    }

    /**
     * 如果当前json本身在有效期内，则返回json本身. 否则获取ExtraConfig中在有效期内的jsonObject
     */
    public static JSONObject getEffectJsonObject(@Nullable JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        // The object itself wins when it is in date. Otherwise the first in-date ExtraConfig
        // entry, in array order, is returned. Entries that are not objects come back null from
        // optJSONObject and fail the check. Returns null when none qualify.
        if(checkObjectTimeEffect(jsonObject)){
            return jsonObject;
        }
        JSONArray extraConfig = jsonObject.optJSONArray("ExtraConfig");
        if(extraConfig != null){
            int length = extraConfig.length();
            for(int i = 0; i < length; i++){
                JSONObject jsonItem = extraConfig.optJSONObject(i);
                if(checkObjectTimeEffect(jsonItem)){
                    return jsonItem;
                }
            }
        }
        return null;
    }

    public static int getHomeSceneryCardShadowResId() {
        // 卡片阴影的drawable资源id
        int shadowId;
        // Picks one of two shadow drawables by API level; the check is inclusive, so API 21 takes
        // the first branch.
        if (isSDKHigher21()) {
            shadowId = 553779727;
        } else {
            shadowId = 553779725;
        }
        return shadowId;
    }

    public static boolean isSDKHigher21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void logGridEntranceStatus(String logTrace, String name) {
        // Type is "0" while the trip status is active and "1" otherwise. Every value is sent as a
        // string, unlike the generate*LogMap builders, which put ints.
        String status = HomeLocationManager.getInstance().isTripStatusActive() ? "0" : "1";
        Map<String, Object> map = new HashMap<>();
        map.put("Type", status);
        map.put("name", name);
        CityMappingLocation location = HomeLocationManager.getInstance().getCityMappingLocation();
        if(location != null){
            map.put("isDomesticCity", location.getIsMainLand() == 1 ? "1" : "0");
            map.put("globalID",  String.valueOf(location.getGlobalid()));
            map.put("globalType", String.valueOf(location.getGeocategoryid()));
        }
        if (sUserProfileCityId > 0) {
            map.put("residentID", String.valueOf(sUserProfileCityId));
        }
        HomeTrackUtil.logTrace(logTrace, map);
    }

    /**
     * 首页异常日志，以dev trace上报
     */
    public static void logHomeError(Map<String, Object> data) {
        // dev report
        UBTLogUtil.logDevTrace("home_fragment_unknown_error", data);
    }

    public static void logHomeStatus(Map<String, Object> data) {
        return;
    }

    /**
     * fragment已销毁时异步回调的日志，type为home_fragment_isDetached
     */
    public static void logFragmentDetached(Map<String, Object> data) {
        // Adds the type key to the caller's own map before reporting it through logHomeError, so
        // the map must be mutable.
        data.put("type", "home_fragment_isDetached");
        HomeIndexUtil.logHomeError(data);
    }

    public static String getCtripCityIdFormCTCtripCity(@Nullable CTCtripCity ctripCity) {
        String gid = null;
        // Returns "" for a missing city, empty entities, a null first entry or a null CityID,
        // unlike getCurrentCityID, which can return null.
        if(ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() != 0){
            CTCtripCity.CityEntity cityEntity = ctripCity.CityEntities.get(0);
            if(null != cityEntity){
                gid = cityEntity.CityID;
            }
        }
        return gid == null ? "" : gid;
    }

    /**
     * 获取当前选中的城市id
     */
    public static String getCurrentSelectedCityId(){
        // Uses the selected mapping location rather than the raw located city; with no mapping the
        // result is "".
        CityMappingLocation cityMappingLocation = HomeLocationManager.getInstance().getCityMappingLocation();
        return cityMappingLocation == null ? "" : cityMappingLocation.getGlobalid() + "";
    }
}
