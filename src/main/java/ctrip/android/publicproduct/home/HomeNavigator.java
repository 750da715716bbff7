/*
 * Collects the home screen's navigation actions as static methods. Each method builds an Intent
 * for a known activity, asks CtripH5Manager to open a URL, or hands off to another module through
 * Bus. The config-driven entries for flight, hotel, train and vacation first try a URL from
 * HomeConfigManager, and fall back to the module call only when that URL is empty or fails to
 * open. openUrlThrottled keeps one static timestamp that openSearchMap, openScan and
 * openUrlAfterReset also go through, so a tap on any of them blocks the others for 500 ms.
 */
package ctrip.android.publicproduct.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.discovery.home.DiscoveryHomeActivity;
import ctrip.android.publicproduct.home.config.HomeConfigManager;
import ctrip.android.publicproduct.home.sender.DiscoveryHomeSender;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;

/**
 * 全局导航工具类
 * <p>
 * 统一收敛首页各功能块的跳转逻辑
 */
public final class HomeNavigator {

    // 防连点时间戳
    private static long lastClickTime = 0;

    /**
     * 目的地详情页
     *
     * @param context 页面上下文
     * @param desCityId  目的地id
     * @param desCityName  目的地名称
     */
    public static void openDestinationDetail(Context context,String desCityId,String desCityName) {
        // Builds the destination detail intent with fixed defaults: today as the start date, a
        // 6-day trip, hotel level 4 and weekends included, with empty recommendation, country and
        // province fields.
        Intent intent = new Intent(context, HomeDesDetailActivity.class);
        long desCityIDValue = 0;
        try {
            // A null or non-numeric id throws here and the exception is swallowed, so desCityID
            // stays 0; for example "abc" sends 0 and "2" sends 2.
            desCityIDValue = Long.parseLong(desCityId);
        } catch (Exception ex) {
        }
        intent.putExtra("desCityID", desCityIDValue);
        intent.putExtra("desCityName", desCityName);
        intent.putExtra("recID", "");
        intent.putExtra("countryID", 0);
        intent.putExtra("countryName", "");
        intent.putExtra("provinceName", "");
        Calendar calendar = Calendar.getInstance();
        // The date string comes from DiscoveryHomeSender.formatDate, so it has the same format
        // that sender produces.
        String startTime = DiscoveryHomeSender.formatDate(calendar);
        intent.putExtra("startTime", startTime);
        intent.putExtra("travelDays", 6);
        int departId = -1;
        try {
            // The departure city is the first entry of the cached located city. When nothing is
            // cached, the list is empty, or CityID fails to parse, fromCityId stays -1.
            CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
            // 判断数据有效性
            if (ctripCity != null && ctripCity.CityEntities != null && !ctripCity.CityEntities.isEmpty()) {
                CTCtripCity.CityEntity cityEntity = ctripCity.CityEntities.get(0);
                if (cityEntity != null) {
                    departId = Integer.valueOf(cityEntity.CityID);
                }
            }
        } catch (Exception e) {
        }
        intent.putExtra("fromCityId", departId);//出发地ID
        intent.putExtra("hotelLevel", 4);//酒店星级
        intent.putExtra("includeWeekend", true);//是否包含周末
        // Unlike openHomeTab, no FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be
        // one that can start an activity by itself, such as an Activity.
        context.startActivity(intent);
    }

    /**
     * 内容推荐页
     *
     * @param context 页面上下文
     * @param postId  内容id
     */
    public static void openDiscoveryDetail(Context context,String postId) {
        Intent intent = new Intent(context, DiscoveryDetailActivity.class);
        // Only the id is filled in on the post, which the detail page receives as the
        // DiscoveryHomePost extra.
        DiscoveryHomePost post = new DiscoveryHomePost();
        post.setId(postId);
        intent.putExtra("DiscoveryHomePost", post);
        context.startActivity(intent);
    }

    /**
     * 发现频道
     *
     * @param context 页面上下文
     */
    public static void openDiscoveryHome(Context context) {
        Intent intent = new Intent(context, DiscoveryHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 旅行记录
     *
     * @param context 页面上下文
     * @param url    跳转地址
     */
    public static void openTravelRecord(Context context,String url) {
        Intent intent = new Intent(context, CtripHomeActivity.class);
        // Travel record and customer service both reuse CtripHomeActivity and pick the tab through
        // the type extra; the URL is passed unchanged as org_url.
        intent.putExtra("type", "TabBarTravelRecord");
        intent.putExtra("org_url", url);
        context.startActivity(intent);
    }

    /**
     * 在线客服
     *
     * @param context 页面上下文
     */
    public static void openCustomerService(Context context) {
        Intent intent = new Intent(context, CtripHomeActivity.class);
        intent.putExtra("type", "TabBarCustomerService");
        context.startActivity(intent);
    }

    /**
     * 打开指定 Tab 的首页
     *
     * @param context 调用方上下文，可为 null（自动使用 currentActivity 或 context）
     * @param tabType Tab 类型标识，直接透传给 CtripHomeActivity
     * @param params  附加参数 Bundle，可为 null，通过 "params" intent extra 传递
     */
    public static void openHomeTab(Context context, String tabType, @Nullable Bundle params) {
        // A null context falls back first to the current foreground activity, then to the
        // application context.
        if (context == null) {
            context = FoundationContextHolder.getCurrentActivity();
        }
        if (context == null) {
            context = FoundationContextHolder.getContext();
        }
        Intent intent = new Intent(context, CtripHomeActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", tabType);
        // params is attached only when given, so the receiver sees no params extra at all rather
        // than a null one.
        if (params != null) {
            intent.putExtra("params", params);
        }
        context.startActivity(intent);
    }

    /**
     * 从 HomeConfigManager 读取 configType 对应的跳转地址，校验有效后打开。
     *
     * @param context 页面上下文
     * @param configType 配置项类型
     * @param isBasic 透传给配置读取
     * @return 是否成功打开
     */
    public static boolean openConfigUrl(Context context, int configType, boolean isBasic) {
        String url = HomeConfigManager.INSTANCE.getConfigValueForMode(configType, isBasic);
        // A URL that HomeIndexUtil.isEffectiveUrl rejects returns false without calling the H5
        // manager, which leaves the caller free to take its own fallback.
        if (!HomeIndexUtil.isEffectiveUrl(url)) {
            return false;
        }
        return CtripH5Manager.openUrl(context, url, null);
    }

    /**
     * 从 HomeConfigManager 读取 configType 对应的跳转地址，校验有效后打开。
     *
     * @param context 页面上下文
     * @param configType 配置项类型
     * @return 是否成功打开
     */
    public static boolean openConfigUrl(Context context, int configType) {
        // Defaults isBasic to false.
        return openConfigUrl(context, configType, false);
    }

    /**
     * 通用防连点跳转：500ms 内的重复调用直接拦截。
     *
     * @param context 页面上下文
     * @param url H5 url
     * @return 是否成功执行跳转
     */
    public static boolean openUrlThrottled(Context context, String url) {
        long now = SystemClock.elapsedRealtime();
        // Example: a call at 10,000 ms elapsed opens and records 10,000, a call at 10,400 returns
        // false, and one at 10,500 opens again. elapsedRealtime is used, so changes to the wall
        // clock cannot shift the window.
        if (now - lastClickTime < 500) {
            return false;
        }
        boolean result = CtripH5Manager.openUrl(context, url, null);
        // The timestamp is updated after the open attempt even when openUrl returns false, so a
        // failed open still starts a new 500 ms window.
        lastClickTime = now;
        return result;
    }

    /**
     * 从 HomeConfigManager 读取 configType 对应的跳转地址，非空时打开。
     * <p>
     * 从 view.getContext() 获取上下文。
     *
     * @param view 任意 View（用于获取 context）
     * @param configType 配置项类型
     * @return 是否成功打开（false 时调用方回退默认逻辑）
     */
    public static boolean openConfigUrlForView(View view, int configType) {
        // Unlike openConfigUrl, this reads through getConfigValue with no mode and only rejects
        // empty or null, not URLs failing isEffectiveUrl.
        String url = HomeConfigManager.INSTANCE.getConfigValue(configType);
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        return CtripH5Manager.openUrl(view.getContext(), url, null);
    }

    /**
     * 打开搜索页。
     */
    public static void openSearchActivity(Activity activity, VerticalScrollTextView textSwitcher) {
        HomeTrackUtil.logTrace("c_global_search");
        // The search activity class is looked up by name through Bus. When the lookup returns
        // null, only the trace above happens and no page opens.
        Class searchMainActivityClass = (Class) Bus.callData(activity, "search/MainActivityClass");
        if (searchMainActivityClass != null) {
            Intent intent = new Intent(activity, searchMainActivityClass);
            // The hint currently shown by the scrolling text is forwarded by index and text; when
            // there is no current item, neither extra is set.
            VerticalScrollTextView.ScrollItem currentItem = textSwitcher.getCurrentContent();
            if (currentItem != null) {
                intent.putExtra("seachTipIndexFromHome", currentItem.index);
                intent.putExtra("seachTipTextFromHome", currentItem.text);
            }
            activity.startActivity(intent);
            // 进入与退出动画资源
            activity.overridePendingTransition(ctrip.android.publicproduct.R.anim.activity_enter_from_bottom, ctrip.android.publicproduct.R.anim.activity_hold);
        }
    }

    /**
     * 打开全局地图搜索页。
     */
    public static void openSearchMap(Activity activity) {
        HomeTrackUtil.logTrace("c_search_map");
        // Opened through openUrlThrottled, so it shares the 500 ms window with scan and the other
        // throttled taps.
        String url = "ctrip://wireless/h5?url=L3JuX3NlYXJjaG1hcC9fY3JuX2NvbmZpZz9DUk5Nb2R1bGVOYW1lPUdsb2JhbHNlYXJjaG1hcCZDUk5UeXBlPTEmaXNIaWRlTmF2QmFyPVlFUyZmcm9tX25hdGl2ZV9wYWdlPTE=&type=5";
        HomeNavigator.openUrlThrottled(activity, url);
    }

    /**
     * 打开扫一扫。
     */
    public static void openScan(Activity activity) {
        // The boolean result is dropped, so a throttled or failed open ends silently here.
        HomeNavigator.openUrlThrottled(activity, "ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&source=scan");
    }

    /**
     * 打开机票查询/预订页。
     * 调用方需自行处理 activity 为 null 的校验。
     */
    public static void openFlightInquire(Activity activity, View view, int configType) {
        HomeTrackUtil.logTrace("c_bbz_flight");
        // 配置文件优先
        if (HomeNavigator.openConfigUrlForView(view, configType)) {
            return;
        }
        // One timestamp is taken before the background Bus call and another when the callback
        // builds the intent, and the receiving page gets both as extras.
        final long hcf_time = System.currentTimeMillis();
        // The flight module returns its inquiry activity class name asynchronously. The callback
        // turns it into a Class with Class.forName; any failure, such as a non-String result or an
        // unknown class, is logged and nothing opens.
        Bus.callDataOnBackground(null, "flight/GET_INQUIRE_CLASSNAME", new BusObject.AsyncCallResultListener() {

            @Override
            public void asyncCallResult(String callerId, Object... objectResult) {
                if (objectResult != null && objectResult.length > 0) {
                    try {
                        Intent intent = new Intent(FoundationContextHolder.context,
                                Class.forName((String) objectResult[0]));
                        intent.putExtra("hcf_time", hcf_time);
                        intent.putExtra("sfia_time", System.currentTimeMillis());
                        // The activity captured from the outer call is used whenever the result
                        // arrives. A negative request code means no result is delivered back to
                        // it.
                        activity.startActivityForResult(intent, -1);
                    } catch (Exception e) {
                        LogUtil.e("HomeNavigator", e);
                    }
                }
            }
        });
    }

    /**
     * 打开酒店搜索页。
     */
    public static void openHotelSearch(Activity activity, View view, int configType) {
        HomeTrackUtil.logTrace("c_bbz_hotel");
        // 配置文件优先
        if (HomeNavigator.openConfigUrlForView(view, configType)) {
            return;
        }
        // Hands the hotel module its action name with no listener; nothing is read back here.
        Bus.callDataOnBackground(activity, "hotel/home_page_to_hotel_action", null, 0);
    }

    /**
     * 打开火车票查询页。
     */
    public static void openTrainInquire(Activity activity, View view, int configType) {
        HomeTrackUtil.logTrace("c_bbz_train_ticket");
        // 配置文件优先
        if (HomeNavigator.openConfigUrlForView(view, configType)) {
            return;
        }
        // Follows the same pattern as the flight inquiry but without timestamps: the class name
        // arrives in the callback, and a failure is logged as a string.
        Bus.callDataOnBackground(activity, "train/inquire_class", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String callerId, Object... objectResult) {
                if (objectResult != null && objectResult.length > 0) {
                    try {
                        Intent intent = new Intent(FoundationContextHolder.context,
                                Class.forName((String) objectResult[0]));
                        activity.startActivityForResult(intent, -1);
                    } catch (Exception e) {
                        LogUtil.e("" + e);
                    }
                }
            }
        });
    }

    /**
     * 打开假期首页。
     */
    public static void openVacationHome(Activity activity, View view, int configType) {
        HomeTrackUtil.logTrace("c_bbz_vacation");
        // 配置文件优先
        if (HomeNavigator.openConfigUrlForView(view, configType)) {
            return;
        }
        // A synchronous Bus call whose return value is ignored.
        Bus.callData(activity, "tour/vacation_home");
    }

    /**
     * 重置首页标志位后，以防连点方式跳转 H5。
     *
     * @param context 页面上下文
     * @param url H5 url
     */
    public static void openUrlAfterReset(Context context, String url) {
        // The flag is cleared before opening and stays cleared even when the throttle blocks the
        // open.
        HomeIndexController.needRefreshCity = false;

        openUrlThrottled(context, url);
    }
}
