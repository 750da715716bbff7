/*
 * Singleton that shows a floating overlay for returning to a partner app across this app's
 * activities after an external link wakes it. handleUri reads channel_app and tracking parameters
 * from the link, has ChannelChecker validate them, and on success buildLinkView stores a
 * UniversalLinkInfo and a start time. handleIntentLink and onChannelResponse enter buildLinkView
 * directly, without the network check. onActivityCreated records pages in weak references while no
 * view info exists, and attaches a UniversalLinkView to each new page while the display period
 * lasts. A timer removes each attached view when the period ends, and close, jump or a failed
 * build call resetState, which removes the views and clears the state.
 */
package ctrip.android.publicproduct.home.view.universalLink;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.business.schema.IntentUriHandlerActivity;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 跳转链管理
 */
public class UniversalLinkManager implements UniversalLinkView.ViewCallback {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile UniversalLinkManager instance = null;
    //view信息
    private int channelApp;
    /**
     * A null value means no overlay is active; onActivityCreated branches on it.
     */
    private UniversalLinkInfo linkInfo;
    //跳转链数据
    private String partnerLink;
    /**
     * Tracking values start as "" but are overwritten by parseUriParams, and an absent query
     * parameter makes them null.
     */
    private String allianceId = "";
    private String sessionId = "";
    private String guid = "";
    private String ouid = "";
    private String awakenStyle;

    //启动时间,持续时间
    private long startTime;

    //数据刷新页面
    private CtripBaseActivity homeActivity;
    /**
     * Holds pages that opened while validation was pending, plus pages showing a view. Weak
     * references keep the pages collectable, and entries are not de-duplicated.
     */
    private ArrayList<WeakReference<CtripBaseActivity>> activityRefs = new ArrayList<>();

    //渠道判断
    private ChannelChecker checker;

    //记录view位置
    private int viewLeft = UniversalLinkView.getDefaultLeft();
    /**
     * Reported in tracking; onMove updates the values and each new view placement resets them to
     * the defaults.
     */
    private int viewTop = UniversalLinkView.getDefaultTop();

    public static UniversalLinkManager getInstance() {
        if (instance == null) {
            synchronized (UniversalLinkManager.class) {
                if (instance == null) {
                    instance = new UniversalLinkManager();
                }
            }
        }
        return instance;
    }

    /**
     * channel_app is read as a decimal integer.
     * Missing, empty or unparsable counts as 0.
     */
    public void handleUri(Uri uri) {
        // A null uri is ignored entirely, leaving channelApp and every other field unchanged.
        if (uri != null) {
            String channelAppString = uri.getQueryParameter("channel_app");
            if (!TextUtils.isEmpty(channelAppString)) {
                try {
                    channelApp = Integer.parseInt(channelAppString);
                } catch (NumberFormatException e) {
                    channelApp = 0;
                }
            } else {
                channelApp = 0;
            }


            // Runs even when channel_app is absent, so any link overwrites the tracking fields.
            parseUriParams(uri);

            // Without a channel no request is made, and any earlier overlay state is left as it
            // was.
            if (!hasChannelApp()) {
                return;
            }

            // 把所有参数封装成json，传给业务后台
            JSONObject urlParams = new JSONObject();
            try {
                // 原始链接参数
                Set<String> paramNames = uri.getQueryParameterNames();
                // Each query parameter with a non-empty value is copied. For example,
                // ?channel_app=5&partner_link=x&sid= yields {channel_app:"5", partner_link:"x"},
                // with sid dropped because it is empty.
                if (paramNames != null && paramNames.size() > 0) {
                    String value;
                    for (String key : paramNames) {
                        value = uri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(value)) {
                            urlParams.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A reused checker first cancels its pending request. It also keeps any
            // returnImmediately flag set through updateCheckState.
            if (checker == null) {
                checker = new ChannelChecker();
            } else {
                checker.cancel();
            }

            //网络请求
            ChannelChecker.CheckCallback callback = new ChannelChecker.CheckCallback() {
                @Override
                public void onResult(boolean result, int channel, String partnerLink, String floatName, int duration, String floatIcon, Boolean hideClose, String appPackage, String awakenStyle, List<BlacklistItem> blacklist) {
                    // A false result is ignored: nothing is reset, and recorded pages stay in
                    // activityRefs.
                    if (result) {
                        buildLinkView(channel, partnerLink, floatName, duration, floatIcon, hideClose, appPackage, awakenStyle, blacklist);
                    }
                }
            };

            // partnerLink here is the field just filled by parseUriParams.
            checker.check(channelApp, partnerLink, urlParams, callback);
        }
    }

    /**
     * Every field is overwritten; a parameter missing from the link becomes null.
     */
    private void parseUriParams(Uri uri) {
        // 下跳链接
        partnerLink = uri.getQueryParameter("partner_link");
        allianceId = uri.getQueryParameter("allianceid");
        sessionId = uri.getQueryParameter("sid");
        guid = uri.getQueryParameter("guid");
        ouid = uri.getQueryParameter("ouid");

        LogUtil.e("universalLink", "channelApp  : " + channelApp + " \npartnerLink : " + partnerLink);
    }

    /**
     * 构建view
     */
    private void buildLinkView(int channel, String partnerLink, String floatName, int duration, String floatIcon, Boolean hideClose, String appPackage, String awakenStyle,
                               List<BlacklistItem> blacklist) {
        // Stored before the checks below, so tracking reports it even after a failed build,
        // because resetState does not clear it.
        this.awakenStyle = awakenStyle;
        if (TextUtils.isEmpty(floatName)) {
            LogUtil.e("universalLink", "floatname is null return");
            resetState();
            return;
        }


        // Style "1" needs either a package or a link, while any other style needs a link. Example:
        // style "1" with package "com.x" and an empty link still builds; style "0" with the same
        // values resets.
        if ("1".equals(this.awakenStyle)) {
            if (TextUtils.isEmpty(appPackage) && TextUtils.isEmpty(partnerLink)) {
                LogUtil.e("universalLink", "mAppPackage and partnerLink is null return");
                resetState();
                return;
            }
        } else {
            if (TextUtils.isEmpty(partnerLink)) {
                LogUtil.e("universalLink", "partnerLink is null return");
                resetState();
                return;
            }
        }
        LogUtil.e("universalLink", "build universallink view");
        // Replacing linkInfo and startTime starts a new display period, measured from now.
        linkInfo = new UniversalLinkInfo();
        linkInfo.channel = channel;
        linkInfo.title = floatName;
        linkInfo.schemeUrl = partnerLink;
        linkInfo.iconUrl = floatIcon;
        linkInfo.blacklist = blacklist;
        linkInfo.duration = duration;
        linkInfo.appPackage = appPackage;
        linkInfo.awakenStyle = awakenStyle;
        linkInfo.hideClose = hideClose;
        startTime = System.currentTimeMillis();
        // Views are shown on pages recorded earlier, since onActivityCreated only attaches them to
        // pages created after this point.
        refreshViews();

        HomeTrackUtil.logAction("c_outside_appname_show", buildTrackingParams());
    }

    /**
     * 更新未匹配渠道的开关
     */
    public boolean updateCheckState(String type, boolean checked) {
        // "set" stores the flag and returns false; any other type returns the stored flag and
        // clears it. Example: set true returns false, then "get" returns true and a second "get"
        // returns false. resetState drops the checker, which loses the flag.
        boolean result = false;

        if (checker == null) {
            checker = new ChannelChecker();
        }

        if (type.equals("set")) {
            checker.setReturnImmediately(checked ? 1 : 0);
            result = false;
        } else {
            result = checker.getReturnImmediately() == 1;
            checker.setReturnImmediately(0);
        }

        return result;
    }

    /**
     * 向应用注册使用
     *
     * @param linkUrl     拦截的url
     * @param partnerLink 下钻url
     * @param title       图标标题
     * @param duration    显示时长
     * @param imgURL      图标url
     * @param hideClose   是否隐藏关闭按钮
     * @param appPackage  app包名
     * @param awakenStyle 唤起方式
     * @param blacklist   黑名单列表
     */
    public void handleIntentLink( String linkUrl, String partnerLink, String title, int duration, String imgURL, boolean hideClose, String appPackage ,String awakenStyle,
                                 List<BlacklistItem> blacklist) {
        // The link URL only feeds the tracking fields; no server validation happens on this path.
        if (linkUrl != null && !linkUrl.isEmpty()) {
            parseUriParams(Uri.parse(linkUrl));
        }

        // Forcing channelApp to 1 makes hasChannelApp true, so later pages are recorded or shown,
        // and tracking reports channel 1.
        channelApp = 1;
        this.onChannelResponse(1, partnerLink, title, duration, imgURL, hideClose, appPackage, awakenStyle, blacklist);
    }

    /**
     * 接收广告数据
     */
    public void onChannelResponse(int channel, String partnerLink, String floatName, int duration, String floatIcon, boolean hiddenBtn, String appPackage, String awakenStyle,
                                  List<BlacklistItem> blacklist) {
        buildLinkView(channel, partnerLink, floatName, duration, floatIcon, hiddenBtn, appPackage, awakenStyle, blacklist);
    }

    /**
     * 是否有渠道session，需要通用
     */
    private boolean hasChannelApp() {
        return channelApp != 0;
    }

    /**
     * 监听activity
     *
     * @param currentActivity
     */
    public void onActivityCreated(CtripBaseActivity currentActivity) {
        // Link-handling pages of type IntentUriHandlerActivity never receive or record the
        // overlay.
        if (currentActivity == null || currentActivity instanceof IntentUriHandlerActivity) {
            return;
        }

        LogUtil.e("universalLink", "onCreat : " + currentActivity.getClass().getSimpleName());

        // The home page is kept in its own field; removeActivityRef never drops it, and
        // refreshViews and resetState handle it separately.
        if (currentActivity instanceof CtripHomeActivity) {
            homeActivity = currentActivity;
        }

        //在期限内  显示当前层级
        if (linkInfo != null) {
            // Once the period has expired the page is neither shown nor recorded.
            if (getDelayMillis() <= 0) {
                return;
            }
            if (isBlacklisted(currentActivity)) {
                return;
            }
            attachView(currentActivity);
        } else {//view尚未构建，先记录页面
            // While no view exists, pages are recorded only when a channel is pending, so
            // refreshViews can reach them once the result arrives.
            if (!hasChannelApp()) {
                return;
            }
            addActivityRef(currentActivity);
        }
    }

    private void addActivityRef(CtripBaseActivity currentActivity) {
        if (currentActivity == null) {
            return;
        }
        // Guards against a null list, although the field is initialised where it is declared and
        // only ever cleared.
        if (activityRefs == null) {
            activityRefs = new ArrayList<>();
        }

        LogUtil.e("universalLink", "addActivityToData : " + currentActivity.getClass().getSimpleName());
        activityRefs.add(new WeakReference<>(currentActivity));
    }

    /**
     * 显示view
     *
     * @param activity
     */
    private void attachView(final CtripBaseActivity activity) {
        final UniversalLinkView linkView = new UniversalLinkView(activity, linkInfo);
        linkView.setViewOnClick(this);
        // A page is recorded only when it has a content group; the view itself is added later, on
        // the UI thread.
        if (addViewToActivity(activity, linkView)) {
            addActivityRef(activity);
        }
    }

    /**
     * 在view层显示浮层，到期后移除
     */
    private boolean addViewToActivity(final CtripBaseActivity activity, final UniversalLinkView linkView) {
        // Returns true as soon as a content group exists, before the view is actually added.
        boolean result = true;
        final ViewGroup group = getContentGroup(activity);
        if (group != null) {
            // The remaining time and the start time are captured at scheduling, so the removal
            // timer is tied to the current display period.
            final long delayMillis = getDelayMillis();
            final long shownAt = startTime;
            UiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 布置位置
                    linkView.setDefaultPosition();
                    viewLeft = UniversalLinkView.getDefaultLeft();
                    viewTop = UniversalLinkView.getDefaultTop();

                    // Added as the last child, so it is drawn above the page content.
                    group.addView(linkView, group.getChildCount());
                    // This Handler binds to the looper of the thread running this runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the period ends, the view is removed and the page is dropped
                            // from the list. The home activity itself stays recorded.
                            // Timers from an earlier result leave the newer views alone.
                            if (shownAt != startTime) {
                                return;
                            }
                            removeViewFromActivity(activity);
                            removeActivityRef(activity);
                        }
                    }, delayMillis);


                }
            });
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 消除当前view
     *
     * @param activity
     */
    private void removeViewFromActivity(CtripBaseActivity activity) {
        if (activity == null) {
            return;
        }

        ViewGroup group = getContentGroup(activity);
        if (group != null) {
            // Each call removes only the first UniversalLinkView child it finds in the content
            // group.
            int childCount = group.getChildCount();

            View linkView = null;

            for (int i = 0; i < childCount; i++) {
                View view = group.getChildAt(i);
                if (view instanceof UniversalLinkView) {
                    linkView = view;
                    break;
                }
            }

            if (linkView != null) {
                group.removeView(linkView);
            }
        }
    }

    private void removeActivityRef(CtripBaseActivity activity) {
        // The home page stays recorded, so it can receive the overlay again through refreshViews.
        if (activity == homeActivity) {
            return;
        }

        if (activityRefs == null) {
            return;
        }
        // When nothing matches, removedRef stays null and remove(null) finds nothing, because the
        // list holds only reference objects.
        WeakReference<CtripBaseActivity> removedRef = null;
        CtripBaseActivity tempActivity;

        for (WeakReference<CtripBaseActivity> ref : activityRefs) {
            tempActivity = ref.get();
            if (tempActivity == activity) {
                removedRef = ref;
                break;
            }
        }

        activityRefs.remove(removedRef);
    }


    /**
     * view层
     *
     * @param activity
     * @return
     */
    private ViewGroup getContentGroup(CtripBaseActivity activity) {
        ViewGroup group = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View rootView = window.findViewById(android.R.id.content);
                if (rootView != null) {
                    group = (ViewGroup) rootView;

                }
            }
        }

        return group;
    }

    /**
     * 移除并重新添加各页面的view
     */
    private void refreshViews() {
        // All views are removed in a first pass and re-added in a second, so each recorded page
        // ends with one fresh view built from the current linkInfo.
        if (activityRefs != null && activityRefs.size() > 0) {
            CtripBaseActivity activity;
            for (WeakReference<CtripBaseActivity> ref : activityRefs) {
                activity = ref.get();
                if (activity != null) {
                    //移除当前view
                    removeViewFromActivity(activity);
                }
            }

            if (activityRefs.size() > 0) {
                for (WeakReference<CtripBaseActivity> ref : activityRefs) {
                    activity = ref.get();
                    // The home page is skipped here because it is handled after the loop.
                    if (activity != null && activity != homeActivity) {
                        UniversalLinkView linkView = new UniversalLinkView(activity, linkInfo);
                        linkView.setViewOnClick(this);
                        addViewToActivity(activity, linkView);
                    }
                }
            }
        }

        // The home activity may also be in the list, where it is skipped. Removing before adding
        // keeps a single view there.
        if (homeActivity != null) {
            removeViewFromActivity(homeActivity);
            UniversalLinkView linkView = new UniversalLinkView(homeActivity, linkInfo);
            linkView.setViewOnClick(this);
            addViewToActivity(homeActivity, linkView);
        }
    }

    /**
     * 获取剩余显示时间
     */
    private long getDelayMillis() {
        // Requires a non-null linkInfo, and duration is read as minutes. Example: duration 30 with
        // 10 minutes elapsed gives 1,800,000 − 600,000 = 1,200,000 ms. A value of 0 or below means
        // the period is over.
        long delayMillis = 0;
        long currentTime = System.currentTimeMillis();
        long showTime = 1000 * 60 * linkInfo.duration;
        delayMillis = showTime - (currentTime - startTime);
        return delayMillis;
    }

    /**
     * 是否黑名单
     *
     * @param activity
     * @return
     */
    private boolean isBlacklisted(CtripBaseActivity activity) {
        // Only value is compared, never type, and blank values are skipped. Example: value "home"
        // blocks a page whose page code or activity ID equals "home".
        if (activity == null) {
            return false;
        }
        if (linkInfo == null
                || linkInfo.blacklist == null
                || linkInfo.blacklist.size() == 0) {
            return false;
        }
        String pageCode = activity.getPageCode();
        String activityId = activity.getActivityID();
        for (BlacklistItem item : linkInfo.blacklist) {
            if (StringUtil.isNotBlank(item.value)
                    && (item.value.equals(pageCode) || item.value.equals(activityId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The close event is logged before the reset, while title and start time are still set.
     */
    @Override
    public void onClose() {
        LogUtil.e("universalLink", "onClose");
        // 上报数据  浮层关闭
        HomeTrackUtil.logAction("c_outside_appname_close", buildTrackingParams());
        resetState();
    }

    /**
     * A jump also resets everything, so the overlay disappears from every page at once.
     */
    @Override
    public void onJump() {
        LogUtil.e("universalLink", "onJump");
        // 上报数据  浮层跳转
        HomeTrackUtil.logAction("c_outside_appname_back", buildTrackingParams());
        resetState();
    }

    /**
     * left is ignored and recorded as 0, since dragging in UniversalLinkView keeps the left margin
     * at 0.
     */
    @Override
    public void onMove(int left, int top) {
        LogUtil.e("universalLink", "onMove");
        viewLeft = 0;
        viewTop = top;
        // 上报数据  上下移动
        HomeTrackUtil.logAction("c_outside_appname_move", buildTrackingParams());
    }

    /**
     * 上报参数封装
     */
    private HashMap buildTrackingParams() {
        // duration is the whole seconds since startTime; for example, 95,400 ms gives "95".
        // viewPosition is written as "{0,1460}".
        HashMap params = new HashMap();
        params.put("channel_app", "" + channelApp);
        params.put("text", linkInfo != null ? linkInfo.title : "");
        params.put("duration", "" + (System.currentTimeMillis() - startTime) / 1000);
        params.put("allianceid", allianceId);
        params.put("sid", sessionId);
        params.put("guid", guid);
        params.put("ouid", ouid);
        params.put("awakenStyle", awakenStyle);
        params.put("viewPosition", "{" + viewLeft + "," + viewTop + "}");
        return params;
    }

    /**
     * Removes views from all recorded pages and from the home page, then clears the link state.
     * allianceId, sid, guid, ouid and awakenStyle are kept.
     */
    private void resetState() {
        CtripBaseActivity activity;
        if (activityRefs != null) {
            for (WeakReference<CtripBaseActivity> ref : activityRefs) {
                activity = ref.get();
                if (activity != null) {
                    removeViewFromActivity(activity);
                }
            }
        }

        if (homeActivity != null) {
            removeViewFromActivity(homeActivity);
            homeActivity = null;
        }

        // Setting startTime to 0 makes any pending removal timer return early, because its
        // captured start time no longer matches.
        startTime = 0;
        channelApp = 0;
        partnerLink = null;
        linkInfo = null;
        // The checker is dropped without cancelling it, so a later handleUri or updateCheckState
        // creates a new one.
        checker = null;

        if (activityRefs != null) {
            activityRefs.clear();
        }
    }
}
