/*
 * Watches image changes in the media store and, when a fresh screenshot appears, slides a feedback
 * panel over the current activity; openScreenshot opens the same panel for a capture of the window
 * taken on demand. onChange runs its checks on whatever thread delivers the change and posts UI
 * work to handler, which is bound to the looper of the thread that created it. The manual path
 * saves the bitmap on a background thread and reaches the same showScreenShotView through message
 * 1. The panel is added to the activity's content view under a fixed id, slides in once its image
 * loads, and fades out and is removed on dismiss or when message 2 fires 3300 ms later. Pages
 * listed in remote config get a confirm dialog first, and static fields shared by every instance
 * stop repeat callbacks for one screenshot.
 */
package ctrip.android.publicproduct.feedback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统截屏调，弹出反馈窗。
 * 
 */
public class CtripScreenShotObserver extends ContentObserver {

    /**
     * Page code read from a CtripBaseActivity on each media change and passed to the panel as its
     * last argument; showScreenShotView shadows it with a local of the same name, so the two
     * values can differ.
     */
    private String pageCode;

    /**
     * Static, so the duplicate check spans every observer instance: a path and date-taken pair
     * accepted by one activity's observer is skipped by another's.
     */
    private static String lastScreenShotPath = null;
    private static Long lastDateTaken = null;

    /**
     * Columns read from the newest row: file path, capture time in epoch milliseconds, and size in
     * bytes.
     */
    private static final String[] PROJECTION = new String[] { MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE };
    private Dialog feedbackDialog;

    private Activity activity;
    private ObjectAnimator slideInAnimator = null;
    private ObjectAnimator fadeOutAnimator = null;
    private Dialog confirmDialog;
    /**
     * Built with the no-argument Handler constructor, so it runs work on the looper of the thread
     * that created it; the no-argument observer constructor leaves it null until openScreenshot
     * creates one.
     */
    private Handler handler;
    private CtripScreenShotView screenShotView;
    /**
     * Set by openScreenshot and cleared by MessageHandler once the save result arrives, so
     * overlapping captures are dropped while one is being written.
     */
    private volatile boolean isSaving;

    public CtripScreenShotObserver(Activity activity) {
        // A null handler makes the system call onChange directly on the delivering thread instead
        // of posting it, which is why the dialog and panel are later posted to handler.
        super(null);
        this.activity = activity;
        handler = new MessageHandler();
    }

    public CtripScreenShotObserver() {
        super(null);
    }

    /**
     * Reads the FeedBackSwitch flag from the AuditConfig remote config JSON; a missing category,
     * unparseable content or a missing key (which throws on unboxing and is caught) all leave
     * false, so the feature stays off by default.
     */
    private boolean isFeedbackSwitchOn() {
        CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager
                .getMobileConfigModelByCategory("AuditConfig");
        boolean feedBackSwitch = false;

        if (mobileConfigModelByCategory != null) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(mobileConfigModelByCategory.configContent);
                feedBackSwitch = jsonObject.getBoolean("FeedBackSwitch");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return feedBackSwitch;
    }

    /**
     * Returns the pageid array from the screenprompt config; it starts as an empty array so a
     * missing category still yields a list, and the caller also checks for null.
     */
    private JSONArray getPageIdList() {
        JSONArray pageList = new JSONArray();
        CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager
                .getMobileConfigModelByCategory("screenprompt");
        if (mobileConfigModelByCategory != null) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(mobileConfigModelByCategory.configContent);
                pageList = jsonObject.getJSONArray("pageid");
                LogUtil.d("CtripScreenShotObserver", "pageList is:" + pageList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageList;
    }

    /**
     * A new dialog is built only when none is showing, so screenshots taken while it is open are
     * ignored. Confirming logs a click trace, dismisses it and opens the panel with no channel.
     */
    private void confirmDialog(final String page, final String filePath) {
        if (confirmDialog == null || (confirmDialog != null && !confirmDialog.isShowing())) {
            final Map map = new HashMap();
            map.put("page", page);
            Builder builder = new AlertDialog.Builder(activity);

            final View confirm_view = LayoutInflater.from(activity).inflate(
                    R.layout.screenshot_confirm_dialog_merge_layout, null);


            TextView confirm = (TextView) confirm_view.findViewById(R.id.confirm);

            confirmDialog = builder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            // show() comes before setContentView because an AlertDialog installs its own layout
            // while being shown, which would replace a view set earlier.
            confirmDialog.show();
            confirmDialog.getWindow().setContentView(confirm_view);

            confirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HomeTrackUtil.logTrace("c_bbz_safety_popup_confirm", map);
                    confirmDialog.dismiss();
                    showScreenShotView(filePath, null);
                }
            });
            // The exposure trace is logged once for each dialog actually built and shown.
            HomeTrackUtil.logTrace("o_bbz_safety_popup", map);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        handleScreenShotChange(selfChange, uri);
    }

    /**
     * A change is accepted only if it passes every check in order: switch on, newest row's file
     * exists, a second lookup by path returns the same date taken, the path carries one of the two
     * screenshot markers, size is positive, it was taken within ten seconds, it is not a logo
     * copy, and it differs from the last accepted pair.
     */
    private void handleScreenShotChange(boolean selfChange, Uri uri) {
        if (!this.isFeedbackSwitchOn()) {
            LogUtil.d("ctrip_resolver", "screenShotDisable");
            return;
        }

        LogUtil.d("ctrip_resolver", "selfChange = " + selfChange + "  uri = " + uri.toString());
        // Only CtripBaseActivity exposes a page code; for any other activity the field keeps its
        // previous value.
        if (activity instanceof CtripBaseActivity) {
            pageCode = ((CtripBaseActivity) activity).getPageCode();
        }

        ContentResolver contentResolver = activity.getContentResolver();
        Cursor latestCursor = null;
        Cursor eachCursor = null;
        String screenPath = "";
        int screenSize = 0;
        // 只有通过全部校验的新截图才弹出反馈
        boolean isNewScreenShot = false;
        try {
            // Sorting by date added descending, with the limit appended to the sort clause, asks
            // the provider for only the newest row.
            latestCursor = contentResolver.query(uri, PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED
                    + " desc limit 1");
            if (latestCursor != null && latestCursor.getCount() > 0) {

                // With at most one row, moveToLast lands on that same newest row.
                if (latestCursor.moveToLast()) {
                    int pathIndex = latestCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    screenPath = latestCursor.getString(pathIndex);
                    int sizeIndex = latestCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
                    screenSize = latestCursor.getInt(sizeIndex);
                    int timeIndex = latestCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                    final Long currentTime = latestCursor.getLong(timeIndex);
                    File file = new File(screenPath);
                    if (file != null && file.exists()) {
                        // The second query looks the row up by file path; its date taken must
                        // equal the first result's, so both reads have to agree on the same image.
                        eachCursor = contentResolver.query(uri, null, "_data=?", new String[] { screenPath }, null);
                        if (eachCursor != null && eachCursor.getCount() > 0) {
                            if (eachCursor.moveToFirst()) {
                                Long screenCurrentTime = eachCursor
                                        .getLong(eachCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                                if (screenCurrentTime != null && screenCurrentTime.equals(currentTime)) {
                                    // Example: a screenshot taken 4 s ago passes the time check;
                                    // one from 12 s ago, or dated in the future, returns here with
                                    // no panel.
                                    if ((!screenPath.contains("Screenshot") && !screenPath.contains("截屏"))
                                            || screenSize <= 0 || !isNowImage(screenCurrentTime)) {
                                        // Returning inside try still runs finally, so both cursors
                                        // are closed on every early exit.
                                        return;
                                    }
                                    // Skips paths containing the logo suffix, the name used for a
                                    // combined image saved beside a screenshot.
                                    if (screenPath.contains("_ctrip_logo")) {
                                        return;
                                    }
                                    if (StringUtil.equals(lastScreenShotPath, screenPath)
                                            && currentTime.equals(lastDateTaken)) {
                                        // 忽略同一张截图的重复回调
                                        return;
                                    }
                                    // The pair is recorded only after every check passes, so a
                                    // rejected image never blocks a later valid one.
                                    lastScreenShotPath = screenPath;
                                    lastDateTaken = currentTime;
                                    isNewScreenShot = true;
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Any provider or column failure is printed and leaves isNewScreenShot false, so
            // nothing is shown.
            e.printStackTrace();
        } finally {
            if (latestCursor != null) {
                latestCursor.close();
            }
            if (eachCursor != null) {
                eachCursor.close();
            }
        }

        // The dialog or panel is posted to handler because this method may run off the UI thread.
        if (isNewScreenShot && !StringUtil.emptyOrNull(screenPath)) {
            /** 取得当前页面 */
            final String currentPageCode = getCurrentPageCode();
            final JSONArray pageList = getPageIdList();
            // Page codes listed in screenprompt get the confirm dialog first; any other page, or a
            // null list, opens the panel directly.
            if (pageList != null && pageList.contains(currentPageCode)) {
                final String path = screenPath;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        confirmDialog(currentPageCode, path);

                    }
                });
            } else {
                /** 显示反馈 */
                final String path = screenPath;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showScreenShotView(path, null);
                    }
                });
            }
        }
    }

    /**
     * Replaces the activity the observer works with and captures its decor view; channel travels
     * through the save message into the analytics map. A handler created here binds to the calling
     * thread's looper, where the panel is later shown.
     */
    public void openScreenshot(Activity activity, String channel) {
        this.activity = activity;
        if (handler == null) {
            handler = new MessageHandler();
        }

        if (isSaving) {
            // 现在已经在保存了
            return;
        }
        isSaving = true;

        final View view = this.activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache is copied because disabling the cache afterwards discards it,
        // and the copy has to outlive that for the background thread.
        final Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (RuntimeException e) {
            // Clears the flag before rethrowing so a failed copy does not block every later call.
            isSaving = false;
            throw e;
        } finally {
            view.setDrawingCacheEnabled(false);
        }

        // 在后台线程保存截图
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String filePath = null;
                try {
                    // The finally block sends message 1 even if saving throws, so isSaving is
                    // always cleared; a null path then shows nothing.
                    filePath = ShareBitmapHelper.saveScreenshot(bitmap);
                } finally {
                    Message msg = handler.obtainMessage();
                    // what 1 carries a saved path; what 2 is the auto-fade timer set in
                    // showScreenShotView.
                    msg.what = 1;
                    Bundle bun = new Bundle();
                    bun.putString("channel", channel);
                    bun.putString("filePath", filePath);
                    msg.setData(bun);
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 显示截屏反馈页面
     * 
     * @param screenPath 截屏路径
     * @param channel 针对非截屏打开的渠道标识
     */
    private void showScreenShotView(String screenPath, String channel) {
        // Null until the content view is found, so the catch block can pass it to
        // removeScreenShotView, which accepts null.
        ViewGroup contentView = null;
        try {
            // Cancelling a running fade-out fires its end callback now; left running, that
            // callback would later remove whatever view holds the shared id, which would be the
            // new panel.
            if (fadeOutAnimator != null) {
                fadeOutAnimator.cancel();
            }
            // Drops a pending auto-fade from an earlier panel so the 3300 ms timer restarts for
            // this one.
            handler.removeMessages(2);

            contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            // 移除上一个
            removeScreenShotView(contentView);
            screenShotView = null;

            // 被分享的链接
            final String feedbackUrl = getFeedbackUrl();

            // 是否展现logo
            CtripABTestingManager.CtripABTestResultModel resultModel;
            /** 固定传入为A组 */
            resultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode("170418_oth_shots", null);
            if (resultModel != null) {
                resultModel.expVersion = "A";
                // The group value is written to shared preferences under the logo key on every
                // call.
                SharedPreferenceUtil.putString("Ctrip_ScreenShot_Logo_Pic", resultModel.expVersion);
            }

            if (resultModel != null && resultModel.expVersion.equals("B")) { // 异步生成logo图
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long t1 = System.currentTimeMillis();
                            Bitmap bitmapQrcode = ShareBitmapHelper.createShareImage(activity, feedbackUrl, pageCode);
                            Bitmap bitmapShot = BitmapFactory.decodeFile(screenPath);
                            LogUtil.d("CtripScreenShotObserver", "create img cost " + (System.currentTimeMillis() - t1) + " times.");
                            long t2 = System.currentTimeMillis();
                            Bitmap bitmapScreenShot = ShareBitmapHelper.concatBitmaps(activity,
                                    bitmapShot, bitmapQrcode);
                            String logoScreenPath = screenPath.substring(0, screenPath.lastIndexOf(".")) + "_ctrip_logo.png";
                            ShareBitmapHelper.saveBitmapToFile(activity, logoScreenPath, bitmapScreenShot);
                            LogUtil.d("CtripScreenShotObserver", "saveimg cost " + (System.currentTimeMillis() - t2) + " times.");

                        }catch (Exception e) {
                            LogUtil.e("CtripScreenShotObserver", e);
                        }
                    }
                });

            }

            // This local shadows the field: the UBT page code or its fallback goes second, while
            // the activity's own page code goes last.
            String pageCode = getCurrentPageCode();
            screenShotView = new CtripScreenShotView(activity,
                    screenPath, pageCode, feedbackUrl, this.pageCode);
            screenShotView.setFeedbackPageUrl(CTUserPageFlow.INSTANCE().getPageFlowInfo(activity));

            screenShotView.setId(R.id.ctrip_screen_shot_view_id);
            // The slide-in waits for the image-load callback, so the panel stays off screen to the
            // right until its bitmap is ready.
            screenShotView.setBitmapPath(screenPath, new CommonImageLoader.DrawableLoadCallback() {
                @Override
                public void onLoadingComplete(@Nullable String imageUrl, @Nullable ImageView imageView, @Nullable Drawable resource) {
                    slideInView();
                }
            });

            LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(screenShotView, params);
            // 开始的偏移
            Resources resource = activity.getResources();
            int width = resource.getDimensionPixelSize(R.dimen.dimen_365);
            int margin = resource.getDimensionPixelSize(R.dimen.dimen_16);
            // Example: if the two dimensions resolve to 730 and 32 pixels, the panel starts 762
            // pixels right of its final spot, out of view; slideInView uses the same sum.
            int slideInOffset = width + margin;
            screenShotView.setTranslationX(slideInOffset);
            // 移除自己
            screenShotView.setOnDismissListener(new CtripScreenShotView.DismissListener() {
                @Override
                public void onDismiss() {
                    fadeOutView();
                }
            });

            // Message 2 calls fadeOutView 3300 ms after the panel is added, counted from here
            // rather than from the end of the slide-in.
            handler.sendEmptyMessageDelayed(2, 3300);

            // Channel is set only by openScreenshot; a screenshot-triggered panel logs the action
            // with a null map.
            Map analysisMap = null;
            if (channel != null) {
                analysisMap = new HashMap();
                analysisMap.put("Channel", channel);
            }
            Map ubtMap = new HashMap();
            ubtMap.put("pageID", pageCode);
            ubtMap.put("UID", CtripLoginManager.getUserID());
            ubtMap.put("timestamp", System.currentTimeMillis());
            HomeTrackUtil.logTrace("o_screenshotV2_call", ubtMap);
            HomeTrackUtil.logAction("C_Feedback_shot_alert", analysisMap);

            // Broadcasts that a screenshot panel was shown, with no payload.
            CtripEventCenter.getInstance().sendMessage("CtripTakeScreenShot", null);

        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, since the panel loads screenshot images; any
            // failure removes the partly added panel.
            removeScreenShotView(contentView);
            LogUtil.e("CtripScreenShotObserver", e);
        }
    }


    /**
     * Runs from the image-load callback and returns if the panel was cleared meanwhile. Any
     * earlier slide is cancelled so two animators do not fight over translationX; this one moves
     * from the off-screen offset to zero in 300 ms.
     */
    private void slideInView() {
        if (screenShotView == null) {
            return;
        }

        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        LogUtil.e("CtripScreenShotObserver", "showDialog");

        Resources resource = activity.getResources();
        int width = resource.getDimensionPixelSize(R.dimen.dimen_365);
        int margin = resource.getDimensionPixelSize(R.dimen.dimen_16);
        int slideInOffset = width + margin;
        slideInAnimator = ObjectAnimator.ofFloat(screenShotView, "translationX", slideInOffset, 0);
        slideInAnimator.setDuration(300);
        slideInAnimator.start();
    }

    /**
     * Looks the panel up by its fixed id rather than using the field, so it removes whatever panel
     * is attached, including one from an earlier call.
     */
    private void removeScreenShotView(@Nullable ViewGroup contentView) {
        if (contentView!= null) {
            View dialogView = contentView.findViewById(R.id.ctrip_screen_shot_view_id);
            if (dialogView != null) {
                LogUtil.e("CtripScreenShotObserver", "removeDialogView");
                contentView.removeView(dialogView);
            }
        }
    }

    /**
     * Fades alpha from 1 to 0 over 200 ms and removes the panel when the animation ends. Both the
     * dismiss listener and message 2 call this; the alpha check stops a second fade after the
     * first has finished, since the field still points at the removed view.
     */
    private void fadeOutView() {
        if (screenShotView == null || screenShotView.getAlpha() == 0) {
            return;
        }

        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }

        LogUtil.e("CtripScreenShotObserver", "dismissDialog");
        fadeOutAnimator = ObjectAnimator.ofFloat(screenShotView, "alpha", 1, 0);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The content view is looked up again at the end, since it is not held between
                // calls.
                ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                removeScreenShotView(contentView);
            }
        });
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.start();
    }

    private String getFeedbackUrl() {
        String pageCode = "";
        Map currentPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (currentPage != null && currentPage.get("page") != null) {
            pageCode = (String) currentPage.get("page");
        }

        String backUrl = "";
        // A page code of 0 is treated as absent and skips the stored lookup.
        if (StringUtil.isNotEmpty(pageCode) && !"0".equals(pageCode)) {
            backUrl = CTStorage.getInstance().get("feedback", pageCode + "_fburl", "");
        }

        if (StringUtil.isEmpty(backUrl)) {
            List fragments = null;
            try {
                // For an activity that is not a CtripBaseActivity the cast throws, is swallowed
                // and leaves fragments null, so no fallback URL is built.
                fragments = ((CtripBaseActivity) activity).getSupportFragmentManager().getFragments();
            } catch (Exception e) {
                // nothing
            }

            String h5Url = "";
            if (fragments != null && fragments.size() > 0) {
                // The last fragment in the manager's list is taken as the visible one.
                Object currentFragment = fragments.get(fragments.size() - 1);
                if (currentFragment instanceof H5Fragment) {
                    H5Fragment h5Fragment = (H5Fragment) currentFragment;
                    h5Url = h5Fragment.getLoadURL();
                } else if (currentFragment instanceof CtripBaseFragment) {
                    if (currentPage != null) {
                        h5Url = (String) currentPage.get("page");
                    }
                }

                if (StringUtil.isNotEmpty(h5Url) && h5Url.startsWith("https://")) {
                    backUrl = h5Url + "/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
                }

            }

        }
        return backUrl;
    }

    /**
     * 获取当前页面的pagecode，没有时使用H5页面的url或Activity类名
     */
    private String getCurrentPageCode() {
        // Prefers the UBT current page value; when that is empty or 0, a CtripBaseActivity host
        // falls back to its canonical class name, replaced by the loaded URL when the top fragment
        // is an H5Fragment. Other hosts return the empty or 0 value unchanged.
        String pageCode = "";
        Map currentPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (currentPage != null && currentPage.get("page") != null) {
            pageCode = (String) currentPage.get("page");
        }
        List fragments = null;
        if (StringUtil.emptyOrNull(pageCode) || pageCode.equals("0")) {
            if (activity instanceof CtripBaseActivity) {
                pageCode = ((CtripBaseActivity) activity).getClass().getCanonicalName();

                try {
                    fragments = ((CtripBaseActivity) activity).getSupportFragmentManager().getFragments();
                } catch (Exception e) {
                    // nothing
                }
                if (fragments != null && fragments.size() > 0) {
                    Object currentFragment = fragments.get(fragments.size() - 1);
                    if (currentFragment instanceof H5Fragment) {
                        H5Fragment h5Fragment = (H5Fragment) currentFragment;
                        pageCode = h5Fragment.getLoadURL();
                    } else if (currentFragment instanceof CtripBaseFragment) {
                        pageCode = ((CtripBaseActivity) activity).getClass().getCanonicalName();
                    }
                }
            }
        }

        return pageCode;
    }

    /**
     * True when timeCreate, in epoch milliseconds, lies between now minus 10000 ms and now
     * inclusive: 9999 ms ago passes, while 10001 ms ago or any future time fails.
     */
    public boolean isNowImage(long timeCreate) {
        long timeNow = System.currentTimeMillis();
        LogUtil.d("screenshot_test", timeNow + "");
        return (timeNow - timeCreate) >= 0 && (timeNow - timeCreate) <= 10 * 1000;
    }

    /**
     * Dismisses any showing dialog held in the two dialog fields; the panel itself is not removed
     * here.
     */
    public void destroyDialog() {
        if (feedbackDialog != null
                && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        if (confirmDialog != null
                && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Runs on the looper the handler was created on. Message 1 opens the panel for a saved capture
     * and clears isSaving even when the path is empty, so a failed save still re-enables
     * openScreenshot; message 2 starts the fade-out.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                if (bundle != null && StringUtil.isNotEmpty(bundle.getString("filePath"))) {
                    showScreenShotView(bundle.getString("filePath"), bundle.getString("channel"));
                }
                isSaving = false;
            } else if (msg.what == 2) {
                fadeOutView();
            }
        }
    }
}
