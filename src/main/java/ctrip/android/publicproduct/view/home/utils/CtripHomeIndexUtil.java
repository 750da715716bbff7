package ctrip.android.publicproduct.view.home.utils;

import android.app.Activity;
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
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripH5Manager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.task.TaskController;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.imagedownloader.CtripHomeImageLoader;
import ctrip.android.publicproduct.view.home.CtripHomeActivity;
import ctrip.android.publicproduct.view.home.CtripHomeExtensionManager;
import ctrip.android.publicproduct.view.home.CtripHomeRefreshABManager;
import ctrip.android.publicproduct.view.home.CtripHomeSystemNotifyManager;
import ctrip.android.publicproduct.view.home.fragment.CtripHomeIndexFragment;
import ctrip.android.view.splash.CtripSplashStatus;
import ctrip.android.view.view.CtripHomeReBounceLayout;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.controler.CtripAppController;
import ctrip.base.logical.component.widget.HomeButtonView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.bus.Bus;
import ctrip.business.bus.BusObject;
import ctrip.business.database.DBToolsUtil;
import ctrip.business.database.OtherDBUtil;
import ctrip.business.util.AppInfoUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;
import ctrip.sender.commonality.httpsender.system.CtripABTestingManager;
import ctrip.sender.system.LoadSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页使用Util
 *
 */
public class CtripHomeIndexUtil {

    /**
     * Business type code passed as the last argument of the voice bus call in onVoiceBtnClick.
     */
    private static final int BUSINESSTYPE = 121;
    /**
     * Holder for the single instance; getInstance fills it on first use.
     */
    private static CtripHomeIndexUtil mCtripHomeIndexUtil = null;
    /**
     * Application-scoped context, so static helpers can open URLs and read resources without
     * holding an activity.
     */
    public final static Context mContext = CtripBaseApplication.getInstance();

    /**
     * Time in milliseconds of the last pull-down sale fetch that passed the throttle in
     * getHomeSaleData; it starts at 0, so the first pull-down always passes.
     */
    private long mGetSaleDataTime = 0;
    /**
     * Minimum gap between pull-down sale fetches: 5 * 60 * 1000 = 300000 ms, which is five
     * minutes.
     */
    private final long mDefaultSaleMinTime = 5 * 60 * 1000;

    /**
     * Name of the preferences file shared by the per-block "new" flags, their StartTime/ServerTime
     * entries and the ShowSystemNotify/SystemNotifyStartTime pair.
     */
    public static final String NEWFLAGSAVEFILE = "newFlagStatus";
    /**
     * Layout test values compared with mHomeLayoutResult: A enables the scarebuying and hotevent
     * blocks, and C swaps the more button for the customized one and enables the subject grid
     * (blocks 33 to 40).
     */
    public static final String mHomeTestA = "A";
    public static final String mHomeTestB = "B";
    public static final String mHomeTestC = "C";
    public static final String mHomeTestD = "D";

    /**
     * Hex colors without '#', indexed like mHomeTabs; getTabColorStateList reads slot i as the
     * normal text color and slot i + mHomeTabCount as the selected one, and writes defaults into
     * empty slots.
     */
    public String[] mHomeTabColors;
    /**
     * Eight slots once allocated: 0 to 3 hold the normal icons for homepage, schedule, callcenter
     * and myctrip, and 4 to 7 hold the holiday icons in the same order.
     */
    public Bitmap[] mHomeTabs;
    /**
     * Number of tabs in each set; arrays are sized at twice this value, and it is also the
     * distance between a tab's normal slot and its holiday slot.
     */
    public int mHomeTabCount = 4;
    public int mDynamicTabs = 0;

    /**
     * Bound to the main looper, so network callbacks can post view updates onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Subtracted from hot-event positions 4 to 8 to index the five-slot arrays 0 to 4.
     */
    public static int mHotIdsOffset = 4;
    // hotevent模块链接存储
    public static String[] mEventsID = new String[5];
    /**
     * Default links for the five hot-event slots; refreshHotImageAndUrl overwrites a slot,
     * together with the same index of mEventsID, once that slot's image has loaded.
     */
    public static String[] hotEventLinks = {"http://market.example/dailycheckinwebapp/?ad04&popup=close",
            "http://m.example/webapp/you/operations/bonus.html",
            "http://market.example/zerolotterydrawwebapp/index?popup=close&ad06",
            "http://pages.example/commerce/promote/201502/other/xjf3_app/app.html?disable_webview_cache_key=1",
            "http://m.example/webapp/you/operations/lotterydraw.html?ad08&popup=close"};

    // 各个ABTest的结果存储
    public String mHomeLayoutResult = "A";

    public boolean mShowRefreshBg = false;

    /*各模块跳转URL存储*/
    public static String[] blockLinkUrl = new String[CtripHomeImageLoader.blockNames.length];

    /**
     * Private, so the only instance comes from getInstance.
     */
    private CtripHomeIndexUtil() {
    }

    /**
     * Creates the instance on the first call and returns the same object after that; it has no
     * locking.
     */
    public static CtripHomeIndexUtil getInstance() {
        if (mCtripHomeIndexUtil == null) mCtripHomeIndexUtil = new CtripHomeIndexUtil();
        return mCtripHomeIndexUtil;
    }

    /*快捷Tab点击时将更新标志关，若URL存在就打开H5页面*/
    public static boolean openUrlAndSetNewFlag(View rootView, int clickViewId, int blockName) {
        // blockName is an index into both CtripHomeImageLoader.blockNames and blockLinkUrl. The
        // badge is cleared on the view and the change is stored before the link is checked, so a
        // click clears the badge even when the block has no link. The view must be a
        // HomeButtonView, or the cast throws.
        View buttonView = rootView.findViewById(clickViewId);
        ((HomeButtonView) buttonView).setNewFlagStatus(false);
        saveNewFlagStatus(CtripHomeImageLoader.blockNames[blockName]);

        // A null or empty link returns false without opening anything; otherwise the result of the
        // H5 open is returned.
        if (StringUtil.emptyOrNull(blockLinkUrl[blockName])) return false;
        return CtripH5Manager.openUrl(mContext, blockLinkUrl[blockName], null);
    }

    /*根据索引打开对应URL，不添加ctrip action*/
    public static boolean openUrl(int clickID) {
        // Out-of-range indexes and empty links return false, so callers can pass any click id.
        if (clickID >= 0 && clickID < blockLinkUrl.length && !StringUtil.emptyOrNull(blockLinkUrl[clickID])) {
            return CtripH5Manager.openUrl(mContext, blockLinkUrl[clickID], null);
        }
        return false;
    }

    /*取模，被除数为负时仍返回非负结果*/
    public static int modulo(int dividend, int divisor) {
        // For a negative dividend Java's % would give a negative result, so it computes divisor -
        // |(dividend + 1) % divisor| - 1 instead. For example, modulo(-1, 4) = 4 - 0 - 1 = 3,
        // modulo(-4, 4) = 4 - 3 - 1 = 0 and modulo(-5, 4) = 3. A divisor of 0 throws
        // ArithmeticException.
        return dividend >= 0 ? dividend % divisor : divisor - Math.abs((dividend + 1) % divisor) - 1;
    }

    /*保存新标志省缺，当快捷Tab点击时置为false用*/
    public static void saveNewFlagStatus(final String key) {
        // Writes false for the key on a TaskController worker thread, so the click path never
        // touches the preferences file.
        TaskController.get().executeRunnableOnThread(new Runnable() {
            public void run() {
                CtripBaseApplication.getInstance().getApplicationContext()
                        .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE).edit().putBoolean(key, false)
                        .apply();
            }
        });
    }

    /**
     * Writes the given value on the caller's thread; apply() still does the disk write
     * asynchronously.
     */
    public static void setNewFlagStatus(final String key, boolean value) {
        CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Shows a badge only when the stored flag is true and CtripSplashStatus.isEffectiveTime
     * accepts the stored start and server time strings for that key.
     */
    public static boolean getNewFlagStatus(final String key) {
        SharedPreferences preference = CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE);
        // A key that was never written reads as false, so blocks without saved data show no badge.
        boolean showNewFlag = preference.getBoolean(key, false);
        // The time window is stored under "StartTime" + key and "ServerTime" + key in
        // yyyyMMddHHmmss form; a missing entry is passed on as an empty string.
        boolean isEffectiveTime = CtripSplashStatus.isEffectiveTime(preference.getString("StartTime" + key, ""),
                preference.getString("ServerTime" + key, ""), "yyyyMMddHHmmss");
        return showNewFlag && isEffectiveTime;
    }

    /**
     * Stores whether the notice banner should show and which notice start time that decision
     * belongs to; getNeedShow compares against that time.
     */
    public void saveSystemNotify(final String startTime, final boolean bNeedShow) {
        TaskController.get().executeRunnableOnThread(new Runnable() {
            public void run() {
                SharedPreferences preference = CtripBaseApplication.getInstance().getApplicationContext()
                        .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putBoolean("ShowSystemNotify", bNeedShow);
                editor.putString("SystemNotifyStartTime", startTime);
                // commit() writes synchronously, but it runs on the worker thread, so the caller
                // is not blocked.
                editor.commit();
            }
        });
    }

    /**
     * Decides whether the banner for a notice identified by its start time should show.
     */
    public boolean getNeedShow(String startTime) {
        boolean showSystemNotify = false;

        // A null start time returns false without reading preferences.
        if (startTime != null) {
            SharedPreferences preference = CtripBaseApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(NEWFLAGSAVEFILE, Context.MODE_PRIVATE);
            String systemStartTime = preference.getString("SystemNotifyStartTime", "");

            // The same notice as last time uses the saved decision, which the close button in
            // initSystemAlarm sets to false; for example, with "T1"/false saved, notice "T1" stays
            // hidden.
            if (startTime.equals(systemStartTime)) {
                showSystemNotify = preference.getBoolean("ShowSystemNotify", false);
            } else {
                // A new start time, such as "T2" after "T1", counts as a new notice: it is saved
                // as showable on a worker thread and shown right away, without waiting for the
                // write.
                saveSystemNotify(startTime, true);
                showSystemNotify = true;
            }
        }

        return showSystemNotify;
    }

    /**
     * Asks the voice module through the bus for recognized text, then opens the search activity
     * class it gets from the bus, passing the text as the voiceValueHomeToSearch extra.
     */
    static public void onVoiceBtnClick(final Context context) {
        Bus.asyncCallData(context, "voice/showVoiceFromInquireAndListener", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String busCode, Object... params) {
                // Acts only when the first result parameter is non-null, and treats it as the
                // recognized String.
                if (params != null && params[0] != null) {
                    String voiceValue = (String) params[0];

                    // The search activity class is looked up at runtime through the bus; a null
                    // class means nothing is started.
                    Class clazz = (Class) Bus.callData(context, "search/MainActivityClass");
                    if (clazz != null) {
                        Intent intent = new Intent(context, clazz);
                        intent.putExtra("voiceValueHomeToSearch", voiceValue);
                        context.startActivity(intent);
                    }
                }
            }
        }, BUSINESSTYPE);
    }

    /**
     * Sets each button's badge from getNewFlagStatus, using the blockNames index paired with that
     * view id. The mapping is not in order, for example tickets uses 7 and foods uses 8. A null
     * rootView does nothing.
     */
    public void updateNewFlags(View rootView) {
        if (rootView != null) {
            ((HomeButtonView) rootView.findViewById(R.id.home_index_hotel))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[0]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_flight))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[1]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_train))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[2]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_groupon))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[3]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_car))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[4]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_bus))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[5]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_weekend))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[6]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_travel))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[9]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_local))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[10]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_wealth))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[11]));
            // Layout C has the customized button (blockNames[24]) in place of the more button
            // (blockNames[12]), so only one of the two is updated.
            if (!mHomeLayoutResult.equals(mHomeTestC)) {
                ((HomeButtonView) rootView.findViewById(R.id.home_index_more))
                        .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[12]));
            } else {
                ((HomeButtonView) rootView.findViewById(R.id.home_index_customized))
                        .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[24]));
            }
            // The scarebuying and hotevent buttons (13 and 14) are only updated in layout A.
            if (mHomeLayoutResult.equals(mHomeTestA)) {
                ((HomeButtonView) rootView.findViewById(R.id.home_index_scarebuying))
                        .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[13]));
                ((HomeButtonView) rootView.findViewById(R.id.home_index_hotevent))
                        .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[14]));
            }
            ((HomeButtonView) rootView.findViewById(R.id.home_index_globaltop))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[15]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_salehotel))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[16]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_apartment))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[17]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_global_flight))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[18]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_cruise))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[19]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_visa))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[20]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_travelwifi))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[21]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_tickets))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[7]));
            ((HomeButtonView) rootView.findViewById(R.id.home_index_foods))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[8]));

            ((HomeButtonView) rootView.findViewById(R.id.home_index_globalshop))
                    .setNewFlagStatus(getNewFlagStatus(CtripHomeImageLoader.blockNames[23]));
        }
    }

    /*更新首页图片，更新图片与标题，更新跳转URL*/
    public void updateHomePage(final CtripHomeIndexFragment fragment, final String blockName,
                               final CtripHomeImageLoader.SpecialConfigModelForHomepage specialConfigModel, final Bitmap bitmap) {
        // Title and link come from the pushed config. For most blocks the link is stored in
        // blockLinkUrl even when it is null or empty, which makes openUrl treat that block as
        // having no link.
        final String viewTitle = specialConfigModel.viewTitle;
        final String viewLinkedUrl = specialConfigModel.viewLinkedUrl;

        // With no fragment view yet or any more, the update is dropped and blockLinkUrl stays
        // unchanged.
        View rootView = fragment.getView();
        if (rootView != null) {
            // Each standard block uses the same three steps: the bitmap becomes the background of
            // the matching *_bg TextView, a non-empty title replaces its text, and the link goes
            // into blockLinkUrl at the block's index.
            if (blockName.equals(CtripHomeImageLoader.blockNames[9])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_travel_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_travel_bg)).setText(viewTitle);
                }
                blockLinkUrl[9] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[0])) {
                if (bitmap != null) {
                    // Once a hotel image arrives, the fragment's hotelShakeView is hidden before
                    // the image is shown.
                    fragment.hotelShakeView.setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.home_index_hotel_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_hotel_bg)).setText(viewTitle);
                }
                blockLinkUrl[0] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[1])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_flight_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_flight_bg)).setText(viewTitle);
                }
                blockLinkUrl[1] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[2])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_train_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_train_bg)).setText(viewTitle);
                }
                blockLinkUrl[2] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[3])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_groupon_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_groupon_bg)).setText(viewTitle);
                }
                blockLinkUrl[3] = viewLinkedUrl;

            } else if (blockName.equals(CtripHomeImageLoader.blockNames[4])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_car_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_car_bg)).setText(viewTitle);
                }
                blockLinkUrl[4] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[5])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_bus_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_bus_bg)).setText(viewTitle);
                }
                blockLinkUrl[5] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[6])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_weekend_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_weekend_bg)).setText(viewTitle);
                }
                blockLinkUrl[6] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[7])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_tickets_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_tickets_bg)).setText(viewTitle);
                }
                blockLinkUrl[7] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[8])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_foods_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_foods_bg)).setText(viewTitle);
                }
                blockLinkUrl[8] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[10])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_local_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_local_bg)).setText(viewTitle);
                }
                blockLinkUrl[10] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[11])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_wealth_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_wealth_bg)).setText(viewTitle);
                }
                blockLinkUrl[11] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[12]) && !mHomeTestC.equals(mHomeLayoutResult)) {
                // Block 12 applies only outside layout C; in C the name falls through to the final
                // C branch, which does not handle 12, so nothing happens.
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_more_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_more_bg)).setText(viewTitle);
                }
                blockLinkUrl[12] = viewLinkedUrl;
            } /*分开模块，特出图片的更新*/
            else if (blockName.equals(CtripHomeImageLoader.blockNames[13]) && mHomeLayoutResult.equals(mHomeTestA)) {
                // In layout A, blocks 13 and 14 paint the button view itself and take no title.
                if (bitmap != null) {
                    rootView.findViewById(R.id.home_index_scarebuying)
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                blockLinkUrl[13] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[14]) && mHomeLayoutResult.equals(mHomeTestA)) {
                if (bitmap != null) {
                    rootView.findViewById(R.id.home_index_hotevent).setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                blockLinkUrl[14] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[15])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_globaltop_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_globaltop_bg)).setText(viewTitle);
                }
                blockLinkUrl[15] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[16])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_salehotel_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_salehotel_bg)).setText(viewTitle);
                }
                blockLinkUrl[16] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[17])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_apartment_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_apartment_bg)).setText(viewTitle);
                }
                blockLinkUrl[17] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[18])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_global_flight_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_global_flight_bg)).setText(viewTitle);
                }
                blockLinkUrl[18] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[19])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_cruise_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_cruise_bg)).setText(viewTitle);
                }
                blockLinkUrl[19] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[20])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_visa_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_visa_bg)).setText(viewTitle);
                }
                blockLinkUrl[20] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[21])) {
                if (bitmap != null) {
                    ((TextView) rootView.findViewById(R.id.home_index_travelwifi_bg))
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_travelwifi_bg)).setText(viewTitle);
                }
                blockLinkUrl[21] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[22])) {
                // The tab-bar ad needs both a link and a bitmap; if either is missing,
                // blockLinkUrl[22] keeps its old value and the activity is not told.
                if (!TextUtils.isEmpty(viewLinkedUrl) && bitmap != null) {
                    blockLinkUrl[22] = viewLinkedUrl;
                    // Only a CtripHomeActivity host has refreshTabBarAd, so any other host skips
                    // the bar update.
                    Activity activity = fragment.getActivity();
                    if (activity instanceof CtripHomeActivity) {
                        ((CtripHomeActivity) activity).refreshTabBarAd(bitmap);
                    }
                }
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[23])) {
                if (bitmap != null) {
                    rootView.findViewById(R.id.home_index_globalshop_bg)
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                if (!StringUtil.emptyOrNull(viewTitle)) {
                    ((TextView) rootView.findViewById(R.id.home_index_globalshop_bg)).setText(viewTitle);
                }

                blockLinkUrl[23] = viewLinkedUrl;
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[25])) {
                // Blocks 25 to 28 are the normal tab icons (isNormal true) and blocks 29 to 32 are
                // the holiday ones, stored in slots 0 to 3 and 4 to 7 of mHomeTabs.
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, true);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[26])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, true);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[27])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, true);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[28])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, true);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[29])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, false);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[30])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, false);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[31])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, false);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[32])) {
                setHomeTabsData(fragment, blockName, bitmap, specialConfigModel.themeColor, false);
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[41])) {
                // Both holiday attachment blocks call initHolidayPic on the fragment before
                // setting the left or right image; a missing view or bitmap skips only the image.
                fragment.initHolidayPic();
                ImageView imageView = (ImageView) rootView.findViewById(R.id.home_index_ad_attachment_left);
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[42])) {
                fragment.initHolidayPic();
                ImageView imageView = (ImageView) rootView.findViewById(R.id.home_index_ad_attachment_right);
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[43])) {
                /*holiday模块*/
                if (fragment != null && fragment.scrollView != null) {
                    // The holiday refresh block starts a new refresh A/B request, stores its link
                    // at index 43 and passes the bitmap, which may be null, to the scroll view.
                    getHolidayRefreshFlag(fragment);

                    blockLinkUrl[43] = viewLinkedUrl;
                    fragment.scrollView.setHolidayRefreshBg(bitmap);
                }
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[44])) {
                /*搜索栏与语音按钮*/
                LayerDrawable mLayerDrawable = getHomeSearchBg(specialConfigModel.themeColor);
                // Search bar: the theme color becomes the stroke of a layered background, and the
                // bitmap, if present, replaces the voice button icon.
                if (mLayerDrawable != null) {
                    rootView.findViewById(R.id.home_search_btn).setBackgroundDrawable(mLayerDrawable);
                }
                if (bitmap != null) {
                    ((ImageView) rootView.findViewById(R.id.btn_voice_search)).setImageBitmap(bitmap);
                }
            } else if (blockName.equals(CtripHomeImageLoader.blockNames[45])) {
                /*消息中心*/
                LayerDrawable mLayerDrawable = getHomeSearchBg(specialConfigModel.themeColor);
                // Message center: it reuses the search-bar background builder for its container
                // and puts the bitmap on the letter icon.
                if (mLayerDrawable != null) {
                    rootView.findViewById(R.id.home_message_center_bg).setBackgroundDrawable(mLayerDrawable);
                }
                if (bitmap != null) {
                    ((ImageView) rootView.findViewById(R.id.home_message_letter)).setImageBitmap(bitmap);
                }
            } else if (mHomeTestC.equals(mHomeLayoutResult)) {
                // Reached only in layout C, for names not matched above: blocks 33 to 40 fill the
                // two rows of subject images, home_subject_1_1 to 2_4, and store their links.
                if (blockName.equals(CtripHomeImageLoader.blockNames[33])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_1_1)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[33] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[34])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_1_2)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[34] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[35])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_1_3)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[35] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[36])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_1_4)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[36] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[37])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_2_1)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[37] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[38])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_2_2)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[38] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[39])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_2_3)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[39] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[40])) {
                    if (bitmap != null) {
                        ((ImageView) rootView.findViewById(R.id.home_subject_2_4)).setImageBitmap(bitmap);
                    }
                    blockLinkUrl[40] = viewLinkedUrl;
                } else if (blockName.equals(CtripHomeImageLoader.blockNames[24]) && mHomeTestC.equals(mHomeLayoutResult)) {
                    // The customized block (24) uses the standard background, title and link
                    // steps, and exists only in layout C.
                    if (bitmap != null) {
                        ((TextView) rootView.findViewById(R.id.home_index_customized_bg))
                                .setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                    if (!StringUtil.emptyOrNull(viewTitle)) {
                        ((TextView) rootView.findViewById(R.id.home_index_customized_bg)).setText(viewTitle);
                    }

                    blockLinkUrl[24] = viewLinkedUrl;
                }
            }
        }
    }

    /*需要更新时获取广告活动信息*/
    public void doHotelCheck(final CtripHomeIndexFragment fragment) {
        // Fetches only when the stored version marks ad data for update (1) and no fetch is
        // already running. The running flag is set before sending and cleared in the success,
        // failure and cancel callbacks.
        if (!CtripAppController.isUpdatingAdActivity()
                && OtherDBUtil.getIsNeedUpdateByVersionKey(DBToolsUtil.KEY_ADACTIVITY_INFO_VERSION_NAME) == 1) {
            CtripAppController.setUpdatingAdActivity(true);
            // Builds the ad activity request; the builder is marked cancelable, and the interface
            // added next clears the updating flag on success, failure or cancel.
            SenderResultModel resultModel = LoadSender.getInstance().sendGetADActivityData();
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                    new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
            builder.setbIsCancleable(true);
            builder.addServerInterface(new BaseServerInterface() {

                @Override
                public void bussinessSuccess(String id, ResponseModel responseModel, boolean isCache) {
                    CtripAppController.setUpdatingAdActivity(false);
                }

                @Override
                public void bussinessStar(SenderResultModel resultModel) {

                }

                @Override
                public void bussinessFail(String id, ResponseModel responseModel, boolean isCache) {
                    CtripAppController.setUpdatingAdActivity(false);
                }

                @Override
                public void bussinessCancel(String id, ResponseModel responseModel) {
                    CtripAppController.setUpdatingAdActivity(false);
                }
            });

            // Sends at once with the fragment and its activity; the host activity must be a
            // CtripBaseActivityV2 for this cast.
            CtripServerManager.getTargetNow(builder.create(), fragment,
                    (CtripBaseActivityV2) fragment.getActivity());
        }
    }

    /*获得系统公告，并且根据是否过期判断是否在显示公告*/
    public void sendGetSystemNotify(final CtripHomeIndexFragment fragment, final View rootView) {
        // The manager's callback may run off the main thread, so a successful result is moved to
        // the UI thread before views are touched; failures are ignored.
        CtripHomeSystemNotifyManager.getInstance().sendGetSystemNotify(
                new CtripHomeSystemNotifyManager.CtripSystemNotifyCallBack() {
                    @Override
                    public void notifyCallback(final boolean isSuccess,
                                               final CtripHomeSystemNotifyManager.SystemNotifyModel notifyModel) {
                        if (isSuccess) {
                            // Uses the fragment's activity to reach the UI thread, so the fragment
                            // is expected to still be attached when the callback arrives.
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initSystemAlarm(fragment, rootView, notifyModel);
                                }
                            });
                        }
                    }

                });
    }

    private void initSystemAlarm(final CtripHomeIndexFragment fragment, final View rootView,
                                 final CtripHomeSystemNotifyManager.SystemNotifyModel notifyModel) {
        // A notice shows only if it is non-null, has text and is inside its start/end window
        // (yyyy-MM-dd HH:mm:ss); any other notice is dropped silently.
        if (notifyModel != null && !StringUtil.emptyOrNull(notifyModel.alarmText)
                && CtripSplashStatus.isEffectiveTime(notifyModel.startTime, notifyModel.endTime, "yyyy-MM-dd HH:mm:ss")) {
            // Type 2 is an inline banner, shown only when getNeedShow allows it for this start
            // time; type 1 is a modal dialog; other types do nothing.
            if (notifyModel.type == 2) {
                if (getNeedShow(notifyModel.startTime)) {
                    // ViewStub.inflate() replaces the stub in the hierarchy, so a later call finds
                    // no stub and does not build a second banner.
                    ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.home_notify_stub);
                    //先inflate出布局，才能拿到LinearLayout
                    if (viewStub != null) {
                        viewStub.inflate();
                        // The banner's LinearLayout and its children can only be found after
                        // inflation, which is why inflate comes first.
                        final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.homepage_notify);
                        linearLayout.setVisibility(View.VISIBLE);

                        ImageView notifyArrow = (ImageView) rootView.findViewById(R.id.homepage_notify_arrow);
                        TextView notifyText = (TextView) rootView.findViewById(R.id.homepage_notify_text);
                        notifyText.setText(notifyModel.alarmText);

                        // The arrow and the click-through are only enabled when the notice has a
                        // link; otherwise the text cannot be clicked.
                        if (!StringUtil.emptyOrNull(notifyModel.linkedUrl)) {
                            notifyArrow.setVisibility(View.VISIBLE);
                            notifyText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CtripH5Manager.openUrl(fragment.getActivity(), notifyModel.linkedUrl, null);
                                }
                            });
                        }

                        ImageView notifyClose = (ImageView) rootView.findViewById(R.id.homepage_notify_close);
                        notifyClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                linearLayout.setVisibility(View.GONE);
                                // Closing the banner hides it and stores false for this start
                                // time, so the same notice stays hidden on later launches until
                                // one with a new start time arrives.
                                saveSystemNotify(notifyModel.startTime, false);
                            }
                        });
                    }
                }
            } else if (notifyModel.type == 1) {
                // The dialog is shown every time a valid type 1 notice arrives, because
                // getNeedShow is not consulted here.
                showHomeSystemNotifyDialog(fragment.getActivity(), notifyModel);
            }
        }
    }

    public void showHomeSystemNotifyDialog(Context context,
                                           final CtripHomeSystemNotifyManager.SystemNotifyModel notifyModel) {
        // Inflated without a parent, because the layout is placed in the dialog window as its
        // whole content.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.common_homepage_system_notify, null);
        // Cancelable false means back and outside taps do not close it; only the button dismisses
        // it.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        // The custom content is set after show(), because AlertDialog installs its own content
        // while it is being shown and would replace a view set earlier.
        dialog.getWindow().setContentView(root);
        TextView message = (TextView) root.findViewById(R.id.home_notify_message);
        TextView button = (TextView) root.findViewById(R.id.home_notify_button);
        message.setText(notifyModel.alarmText);
        // The button text is fixed and does not come from the notice model.
        button.setText("知道了");
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static String getHomeCustomServiceABResult() {
        // Reads the custom-service test result from the preferences file and key named by
        // CtripABTestingManager, and returns A when nothing is stored.
        SharedPreferences preferences = CtripBaseApplication.getInstance().getApplicationContext()
                .getSharedPreferences(CtripABTestingManager.getInstance().mHomeABResult, Context.MODE_PRIVATE);
        return preferences.getString(CtripABTestingManager.getInstance().mHomeCustomService, mHomeTestA);

    }

    /*pad/phone获得电商首页ABTest结果*/
    public void getHomeLayoutABResultAndSetFlags(View rootView) {
        // On phones the layout result is set to C, and because C is not A, the fragment and
        // content grid get the extension background; tablets keep the current value, which starts
        // as A.
        if (!DeviceInfoUtil.isTablet()) {
            mHomeLayoutResult = mHomeTestC;

            if (!mHomeTestA.equals(mHomeLayoutResult)) {
                rootView.findViewById(R.id.ctriphome_index_fragment).setBackgroundResource(R.color.home_extension_bg);
                rootView.findViewById(R.id.content_grid_layout).setBackgroundResource(R.color.home_extension_bg);
            }
        }
    }

    /*拉取HotEvent信息并更新*/
    public void getHomeHotEventData(Context context, final View rootView, boolean isPullDown) {
        // isPullDown is passed to the manager. On success with a non-empty hotEventList, the
        // update is posted to the main thread through mHandler.
        CtripHomeExtensionManager.getInstance().sendGetHotEvent(context,
                new CtripHomeExtensionManager.CtripHomeExtensionCallback() {
                    @Override
                    public void extCallback(boolean isSuccess) {
                        if (isSuccess) {
                            final ArrayList<CtripHomeExtensionManager.HotEventModel> list = CtripHomeExtensionManager.hotEventList;
                            // The shared static list is read when the callback runs, so a later
                            // fetch that replaces it changes what this update sees.
                            if (list != null && list.size() > 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateHotEventData(rootView, list);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public boolean checkRefreshFlag(int requestCode) {
                        if (rootView != null) {
                            // The refresh check is delegated to the rebounce layout; without a
                            // root view the check returns true.
                            return ((CtripHomeReBounceLayout) rootView.findViewById(R.id.center_content_layout)).checkRefreshFlag(requestCode);
                        }
                        return true;
                    }
                }, isPullDown);
    }

    /*首页抢购拉取*/
    public void getHomeSaleData(final CtripHomeIndexFragment fragment, boolean isPullDown, boolean clearTask) {
        // A null fragment does nothing. The five-minute throttle applies only to pull-down
        // refreshes that do not clear the task: a pull at time t, then at t + 4 min, returns
        // early, and one at t + 6 min passes and moves the timestamp.
        if (fragment != null) {
            if (!clearTask && isPullDown) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mGetSaleDataTime <= mDefaultSaleMinTime) {
                    return;
                } else {
                    // The timestamp moves only when a fetch goes ahead, so pulls that were skipped
                    // do not push the window forward.
                    mGetSaleDataTime = currentTime;
                }
            }

            CtripHomeExtensionManager extensionManager = CtripHomeExtensionManager.getInstance();
            // The shared sale list and count are reset before sending, so the sale layout does not
            // show stale items while the request is in flight.
            CtripHomeExtensionManager.saleList = null;
            CtripHomeExtensionManager.saleProductCount = 0;
            extensionManager.sendGetSale(new CtripHomeExtensionManager.CtripHomeExtensionCallback() {
                                                                    @Override
                                                                    public void extCallback(boolean isSuccess) {
                                                                        // Posts the layout rebuild whether the fetch
                                                                        // succeeded or not, so a failure still redraws from
                                                                        // the cleared list.
                                                                        mHandler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                fragment.initExtensionSaleLayout();
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public boolean checkRefreshFlag(int requestCode) {
                                                                        // The refresh check uses the fragment's scroll view;
                                                                        // without one the check returns true.
                                                                        if (fragment != null && fragment.scrollView != null) {
                                                                            return fragment.scrollView.checkRefreshFlag(requestCode);
                                                                        }
                                                                        return true;
                                                                    }
                                                                },
                    clearTask);
        }
    }

    /*热门更新图片和链接*/
    private void updateHotEventData(View rootView, ArrayList<CtripHomeExtensionManager.HotEventModel> list) {
        // Stops at the first null entry or the first one with an empty image URL, so entries after
        // it are not applied. Positions 4 to 8 map to the five hot-event image views and all other
        // positions are ignored.
        for (CtripHomeExtensionManager.HotEventModel model : list) {
            if (model == null || TextUtils.isEmpty(model.imageUrl)) {
                break;
            }

            switch (model.position) {
                case 4:
                    refreshHotImageAndUrl(rootView, R.id.home_hotevent_4, R.drawable.common_home_hotevent_default_4, model);
                    break;

                case 5:
                    refreshHotImageAndUrl(rootView, R.id.home_hotevent_5, R.drawable.common_home_hotevent_default_5, model);
                    break;

                case 6:
                    refreshHotImageAndUrl(rootView, R.id.home_hotevent_6, R.drawable.common_home_hotevent_default_6, model);
                    break;

                case 7:
                    refreshHotImageAndUrl(rootView, R.id.home_hotevent_7, R.drawable.common_home_hotevent_default_7, model);
                    break;

                case 8:
                    refreshHotImageAndUrl(rootView, R.id.home_hotevent_8, R.drawable.common_home_hotevent_default_8, model);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Logs the c_events_solo action with the slot position as a string and the event id.
     */
    public static void logHotEvent(int position, String EventsID) {
        Map<String, String> logDataForCtripActionLog = new HashMap<String, String>();
        logDataForCtripActionLog.put("Position", position + "");
        logDataForCtripActionLog.put("EventsID", EventsID);
        CtripActionLogUtil.logCode("c_events_solo", logDataForCtripActionLog);

    }

    private void refreshHotImageAndUrl(View rootView, int imageViewId, int defaultImageId,
                                       final CtripHomeExtensionManager.HotEventModel model) {
        // Makes sure the shared ImageLoader is initialized before displayImage is called.
        AppInfoUtil.checkAndInitImageLoader();
        ImageView imageView = (ImageView) rootView.findViewById(imageViewId);

        // The slot's default drawable is shown while loading and after a failure. Images are
        // cached on disk but not in memory and are decoded as RGB_565.
        DisplayImageOptions options =
                new DisplayImageOptions.Builder().cacheInMemory(false).showImageOnFail(defaultImageId)
                        .showImageOnLoading(defaultImageId).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
        ImageLoader.getInstance().displayImage(model.imageUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The link and event id change only after the image has loaded; for example,
                // position 6 writes index 6 - 4 = 2. On failure or cancel the previous link stays.
                int position = model.position - mHotIdsOffset;

                hotEventLinks[position] = model.linkedUrl;
                mEventsID[position] = model.eventsID;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });
    }

    /**
     * 记录tab图标加载逻辑
     *
     * @param fragment   CtripHomeIndexFragment
     * @param blockName  tab_homepage等
     * @param bitmap     tab图标
     * @param themeColor tab字体颜色
     * @param isNormal   正常为true,节日为false
     */
    public void setHomeTabsData(CtripHomeIndexFragment fragment, String blockName, Bitmap bitmap, String themeColor, boolean isNormal) {
        // The arrays are created on first use with mHomeTabCount * 2 = 8 slots and then kept
        // across calls.
        if (mHomeTabs == null) mHomeTabs = new Bitmap[mHomeTabCount * 2];
        if (mHomeTabColors == null) mHomeTabColors = new String[mHomeTabCount * 2];

        boolean isChanged = false;
        // The set is chosen first (0 for normal, 4 for holiday), then the tab adds 0 to 3; for
        // example, a holiday tab_callcenter block lands at 4 + 2 = 6.
        int index = isNormal ? 0 : mHomeTabCount;
        int resId = 0;
        // Matching is by name prefix, so variants of a tab name map to the same slot; a name
        // matching no prefix changes nothing.
        if (blockName.startsWith("tab_homepage")) {
            index += 0;
            resId = R.id.home;
            isChanged = true;
        } else if (blockName.startsWith("tab_schedule")) {
            index += 1;
            resId = R.id.traveller;
            isChanged = true;
        } else if (blockName.startsWith("tab_callcenter")) {
            index += 2;
            resId = R.id.call;
            isChanged = true;
        } else if (blockName.startsWith("tab_myctrip")) {
            index += 3;
            resId = R.id.myctrip;
            isChanged = true;
        }
        // The bitmap and color are saved whether or not the other set has arrived yet.
        if (isChanged) {
            mHomeTabs[index] = bitmap;
            mHomeTabColors[index] = themeColor;
            ColorStateList colorStateList = getTabColorStateList(index, isNormal);
            // The selector is null until both the normal and the holiday bitmap for this tab are
            // stored, so the tab bar is updated only after both arrive, whichever comes first.
            Drawable homeTabSelector = getHolidayTabDrawable(resId);
            if (homeTabSelector != null) {
                Activity activity = fragment.getActivity();
                if (activity instanceof CtripHomeActivity) {
                    ((CtripHomeActivity) activity).showHolidayTab(resId, homeTabSelector, colorStateList);
                }
            }
        }
    }


    /**
     * 根据tab id获取正常与节日图标组成的selector
     *
     * @return StateListDrawable
     */
    private Drawable getHolidayTabDrawable(int resId) {
        // Reads the singleton's mHomeTabs and pairs slot i with slot i + 4 for the tab id; any
        // other id, or a missing bitmap, returns null.
        Drawable drawable = null;
        CtripHomeIndexUtil tempInstace = getInstance();
        Bitmap[] bitmaps = tempInstace.mHomeTabs;
        if (bitmaps != null) {
            if (resId == R.id.home) {
                Bitmap normal = bitmaps[0];
                Bitmap holiday = bitmaps[4];
                if (normal != null && holiday != null) {
                    drawable = getHomeTabSelector(normal, holiday);
                }
            } else if (resId == R.id.traveller) {
                Bitmap normal = bitmaps[1];
                Bitmap holiday = bitmaps[5];
                if (normal != null && holiday != null) {
                    drawable = getHomeTabSelector(normal, holiday);
                }
            } else if (resId == R.id.call) {
                Bitmap normal = bitmaps[2];
                Bitmap holiday = bitmaps[6];
                if (normal != null && holiday != null) {
                    drawable = getHomeTabSelector(normal, holiday);
                }
            } else if (resId == R.id.myctrip) {
                Bitmap normal = bitmaps[3];
                Bitmap holiday = bitmaps[7];
                if (normal != null && holiday != null) {
                    drawable = getHomeTabSelector(normal, holiday);
                }
            }
        }
        return drawable;
    }


    /**
     * 构造Tab的背景selector.
     *
     * @param defaultTab 基础图标
     * @param holidayTab 节日图标
     * @return StateListDrawable
     */
    private Drawable getHomeTabSelector(Bitmap defaultTab, Bitmap holidayTab) {
        Drawable drawable = null;
        try {
            BitmapDrawable select = new BitmapDrawable(holidayTab);
            BitmapDrawable normal = new BitmapDrawable(defaultTab);

            // The holiday image is used when the tab is selected or pressed, and the normal image
            // otherwise. The empty state set is added last because StateListDrawable uses the
            // first state that matches.
            drawable = new StateListDrawable();
            ((StateListDrawable) drawable).addState(new int[]{android.R.attr.state_selected}, select);
            ((StateListDrawable) drawable).addState(new int[]{android.R.attr.state_pressed}, select);
            ((StateListDrawable) drawable).addState(new int[]{}, normal);
        } catch (Exception e) {
            // On failure the method returns null, which setHomeTabsData treats as "do not update
            // the tab".
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    /**
     * 获取tab字体颜色,并写入缓存
     *
     * @param index        Tab位置（共用普通和节日）
     * @param isNormalTabs 正常为true,节日为false
     * @return ColorStateList
     */
    private ColorStateList getTabColorStateList(int index, boolean isNormalTabs) {
        // Both branches end up reading the same pair of slots: the normal color from slot i and
        // the selected color from slot i + mHomeTabCount, where i is the tab's position 0 to 3.
        ColorStateList colorStateList = null;
        try {
            String defaultNormal = "666666";
            String defaultSelected = "099fde";

            int NorColor = 0;
            int selColor = 0;
            // A normal-set index (0 to 3) is shifted up, so index is the selected slot. For
            // example, index 1 becomes 5, and empty slots get 099fde at [5] and 666666 at [1].
            if (isNormalTabs) {
                index += mHomeTabCount;
                mHomeTabColors[index] = !StringUtil.emptyOrNull(mHomeTabColors[index])
                        ? mHomeTabColors[index] : defaultSelected;
                mHomeTabColors[index - mHomeTabCount] = !StringUtil.emptyOrNull(mHomeTabColors[index
                        - mHomeTabCount]) ? mHomeTabColors[index - mHomeTabCount] : defaultNormal;

                selColor = Color.parseColor("#" + mHomeTabColors[index]);
                NorColor = Color.parseColor("#" + mHomeTabColors[index - mHomeTabCount]);
            } else {
                // A holiday-set index (4 to 7) is shifted down, so index is the normal slot. For
                // example, index 6 becomes 2, and the pair [2]/[6] is filled the same way.
                index -= mHomeTabCount;
                mHomeTabColors[index + mHomeTabCount] = !StringUtil.emptyOrNull(mHomeTabColors[index
                        + mHomeTabCount]) ? mHomeTabColors[index + mHomeTabCount] : defaultSelected;
                mHomeTabColors[index] = !StringUtil.emptyOrNull(mHomeTabColors[index])
                        ? mHomeTabColors[index] : defaultNormal;

                selColor = Color.parseColor("#" + mHomeTabColors[index + mHomeTabCount]);
                NorColor = Color.parseColor("#" + mHomeTabColors[index]);
            }

            // Pressed and selected text use the selected color, and any other state uses the
            // normal color; the empty state comes last because ColorStateList uses the first state
            // that matches.
            int[] colors = new int[]{selColor, selColor, NorColor};
            int[][] states = new int[3][];
            // Color.parseColor throws on a malformed hex value; that is caught below and null is
            // returned.
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[]{};
            colorStateList = new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 构造首页搜索栏的背景.
     */
    private LayerDrawable getHomeSearchBg(String themeColor) {
        // Builds a two-layer rounded rectangle with a 5dp radius: a faint translucent black fill
        // underneath and a white box with a 1px stroke in the theme color on top.
        LayerDrawable homeSearchBg = null;
        try {
            // 当获取不到themeColor时，默认颜色999999
            String defaultThemeColor = "999999";
            // An empty theme color falls back to 999999; a malformed one throws in parseColor, and
            // the method returns null, so the caller leaves the background unchanged.
            int strokeColor = Color.parseColor("#" + (StringUtil.emptyOrNull(themeColor) ? defaultThemeColor : themeColor));

            GradientDrawable searchEtBg = new GradientDrawable();
            searchEtBg.setShape(GradientDrawable.RECTANGLE);
            searchEtBg.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp));
            searchEtBg.setColor(0x14000000); // 指定填充颜色
            GradientDrawable rectColor = new GradientDrawable();
            rectColor.setShape(GradientDrawable.RECTANGLE);
            rectColor.setCornerRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp));
            rectColor.setStroke(1, strokeColor); // 指定描边宽和颜色
            rectColor.setColor(0xFFFFFFFF); // 指定填充颜色
            Drawable[] layers = new Drawable[2];
            layers[0] = searchEtBg;
            layers[1] = rectColor;
            homeSearchBg = new LayerDrawable(layers);
            // The bottom layer is inset 5 px from the top and the top layer 5 px from the bottom,
            // so only the bottom edge of the dark layer shows below the white box.
            homeSearchBg.setLayerInset(0, 0, 5, 0, 0);
            homeSearchBg.setLayerInset(1, 0, 0, 0, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeSearchBg;
    }

    /**
     * 数字半角转全角，与半角数字相邻的数字不转
     */
    public static String toSBC(String input) {
        // Null or empty input returns null rather than an empty string.
        if (StringUtil.emptyOrNull(input))
            return null;
        char c[] = input.toCharArray();
        int length = c.length;
        for (int i = 0; i < length; i++) {
            // A half-width digit is converted only when no neighbour is a half-width digit. For
            // example, "a5b" becomes "a５b", while "12" stays "12". A one-character string is
            // always checked for conversion. Converting in place does not change later checks,
            // because a digit is only converted when its neighbours are not digits.
            boolean isInfo = (length == 1) ? true
                    : (i == 0) ? !CtripHomeIndexUtil.isDBCDigit(c[i + 1])
                    : (i == length - 1) ? !(CtripHomeIndexUtil.isDBCDigit(c[i - 1])) : !(CtripHomeIndexUtil
                    .isDBCDigit(c[i - 1]) || CtripHomeIndexUtil.isDBCDigit(c[i + 1]));
            if (isInfo) {
                c[i] = toSBC(c[i]);
            }
        }
        return String.valueOf(c);
    }

    /**
     * 判断是否为半角数字
     */
    private static boolean isDBCDigit(char c) {
        if (c >= '0' && c <= '9') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 半角转全角
     */
    private static char toSBC(char c) {
        if (isDBCDigit(c)) {
            // 65248 is the distance between the ASCII digits '0' to '9' (U+0030 to U+0039) and
            // their full-width forms (U+FF10 to U+FF19); other characters are returned unchanged.
            c = (char) (c + 65248);
        }
        return c;
    }

    /**
     * Creates a new refresh A/B manager bound to the fragment on every call and sends its request
     * at once.
     */
    private void getHolidayRefreshFlag(CtripHomeIndexFragment fragment) {
        CtripHomeRefreshABManager refreshABManager = new CtripHomeRefreshABManager(fragment);
        refreshABManager.sendGetABResult();
    }
}
