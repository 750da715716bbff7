/*
 * Shows a promotional popup on the home screen and keeps the stored state that decides when it may
 * appear again. A singleton holds one flag, closedByUser, which is shared by showDialog's click
 * and dismiss handlers and by recordCloseTimes. showDialog builds the dialog and loads its image;
 * each load outcome ends in DoneCallback.onDone, either directly or when the shown dialog is later
 * dismissed. Shared preferences store the last show time, a count of consecutive plain closes and
 * a capped list of shown event ids. shouldShow reads the time and the count to limit how often the
 * popup appears.
 */
package ctrip.android.publicproduct.home.view.subview.ad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.publicproduct.home.sender.HomeAdDialogManager.ActiveEvent;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.utils.HomeIndexUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.notification.innernotify.InAppNotificationUtil;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.HashMap;
import java.util.Map;

public class HomeAdDialogManager {
    private static HomeAdDialogManager instance = null;

    /**
     * Creates the single instance on the first call, locking on the class so that concurrent first
     * calls build only one.
     */
    public static HomeAdDialogManager getInstance() {
        if (instance == null) {
            synchronized (HomeAdDialogManager.class) {
                if (instance == null) {
                    instance = new HomeAdDialogManager();
                }
            }
        }
        return instance;
    }

    private HomeAdDialogManager() {
    }

    public interface DoneCallback {
        void onDone();
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Set when the user taps the ad image, so the dismiss handler and recordCloseTimes can tell a
     * click-through from a plain close. It is cleared at the start of showDialog and after each
     * dismiss.
     */
    private boolean closedByUser = false;

    /**
     * Loads the image into the memory and disk caches with the same options showDialog uses.
     * Results are posted to the UI thread, and both failure and cancellation are reported as
     * onFailure. With a null callback nothing is loaded.
     */
    public void preloadImage(final ActiveEvent event, final LoadCallback callback) {
        if (callback == null) return;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().loadImage(event.imageUrl, options, new ImageLoadingListener() {
            public void onLoadingStarted(String uri, View view) {

            }

            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            public void onLoadingComplete(String uri, View view, final Bitmap bitmap) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            public void onLoadingCancelled(String uri, View view) {
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Returns silently if the callback or the activity is null, and reports done at once for a
     * null event.
     */
    public void showDialog(final CtripHomeActivity activity, final ActiveEvent event, final DoneCallback doneCallback) {
        if (doneCallback == null || activity == null) return;
        if (event == null) {
            doneCallback.onDone();
            return;
        }
        // Cleared so that a click flag left from an earlier dialog cannot affect this one.
        closedByUser = false;
        LayoutInflater inflater = activity.getLayoutInflater();
        final Dialog dialog = new Dialog(activity, 554434580);
        View view = inflater.inflate(553844810, null);
        final ImageView adImage = (ImageView) view.findViewById(ctrip.android.publicproduct.R.id.home_ad_ad_image);
        ImageView closeBtn = (ImageView) view.findViewById(ctrip.android.publicproduct.R.id.home_ad_close_btn);
        // The show time is stored here, before the image has loaded, so it is recorded even if the
        // dialog is never displayed.
        recordShowTime();
        // Runs on every close path, since cancel triggers dismiss. A plain close adds one to the
        // close counter and logs c_home_popup_close. After an image tap, closedByUser is still
        // true, so recordCloseTimes resets the counter to 0 and no close event is logged.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordCloseTimes(true);
                doneCallback.onDone();
                if (!closedByUser) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("EventID", event.eventId);
                    CtripActionLogUtil.logCode("c_home_popup_close", map);
                }
                closedByUser = false;
            }
        });
        // A tap on the content area or on the close button cancels the dialog as a plain close.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        // An image tap marks a click-through, opens the linked URL, logs the entry and cancels the
        // dialog 500 ms later. The close counter is reset to 0 right away.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closedByUser = true;
                CtripH5Manager.openUrl(activity, event.linkedUrl, null, true, false, true, null);
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", event.eventId);
                CtripActionLogUtil.logCode("c_home_popup_enter", map);
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                }, 500L);
                recordCloseTimes(false);
            }
        });

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(event.imageUrl, adImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                doneCallback.onDone();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // The decision to show is made on the UI thread once the image has loaded. The
                // dialog appears only if the home fragment is current, hasShowedHomeADDialog is
                // still false and no in-app notification dialog is up; otherwise done is reported
                // without showing. The flag is set in both cases, so later loads will not show the
                // dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isAtHomeFragment() && !HomeIndexUtil.getInstance().hasShowedHomeADDialog && !InAppNotificationUtil.isInnerDialogShowing) {
                            adImage.setImageBitmap(loadedImage);
                            dialog.show();
                            saveShownActivity(event.eventId);
                        } else {
                            doneCallback.onDone();
                        }
                        HomeIndexUtil.getInstance().hasShowedHomeADDialog = true;
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                doneCallback.onDone();
            }
        });
    }

    /**
     * Stores the time in whole seconds, the unit that shouldShow compares against.
     */
    public void recordShowTime() {
        SharedPreferenceUtil.putLong("HOME_AD_DIALOG_LAST_TIME", System.currentTimeMillis() / 1000);
    }

    /**
     * With closed true and no click-through, this adds one to the stored count; every other call
     * resets it to 0. For example, two plain closes in a row leave a count of 2.
     */
    public void recordCloseTimes(boolean closed) {
        if (closed && !closedByUser) {
            SharedPreferenceUtil.putLong("HOME_AD_DIALOG_CLOSE_TIMES",
                    SharedPreferenceUtil.getLong("HOME_AD_DIALOG_CLOSE_TIMES", 0) + 1);
        } else {
            SharedPreferenceUtil.putLong("HOME_AD_DIALOG_CLOSE_TIMES", 0);
        }
    }

    /**
     * 控制浮层出现的策略
     * 1、周为单位控制
     * 2、if(two timesByUser)
     * and(interval 30 days)
     * --->show
     **/
    public static boolean shouldShow() {
        // All times are in seconds, and a missing last time reads as 0, which always passes the
        // checks. Nothing is shown within 7 days (604800 s) of the last show. After that, a count
        // of exactly 2 blocks the popup until 30 days (2592000 s) have passed; then the count is
        // reset to 0 and true is returned. For example, count 2 with a last show 10 days ago gives
        // false, and 31 days ago gives true.
        long lastTime = SharedPreferenceUtil.getLong("HOME_AD_DIALOG_LAST_TIME", 0);
        int times = (int) SharedPreferenceUtil.getLong("HOME_AD_DIALOG_CLOSE_TIMES", 0);
        long now = System.currentTimeMillis() / 1000;
        if ((now - lastTime) >= 60 * 60 * 24 * 7) {
            if (times == 2) {
                if ((now - lastTime) >= 60 * 60 * 24 * 30) {
                    SharedPreferenceUtil.putLong("HOME_AD_DIALOG_CLOSE_TIMES", 0);
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Logs the show and appends id to a comma-separated list; a repeated id is appended again.
     * When the stored list already has 100 or more entries, only entries 1 through 99 are kept
     * before the append, so the list ends at 100. For example, with 100 ids stored, the first is
     * dropped and the new id becomes the 100th.
     */
    public static void saveShownActivity(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("EventID", id);
        CtripActionLogUtil.logCode("c_home_popup_show", map);
        String activities = SharedPreferenceUtil.getString("CTRIP_HOME_AD_DIALOG_ACTIVITY", "");
        if (StringUtil.emptyOrNull(activities)) {
            SharedPreferenceUtil.putString("CTRIP_HOME_AD_DIALOG_ACTIVITY", id);
        } else {
            StringBuffer sb = new StringBuffer();
            String[] ids = activities.split(",");
            if (ids.length >= 100) {
                for (int i = 1; i < 100; i++) {
                    sb.append(ids[i]).append(",");
                }
            } else {
                sb.append(activities).append(",");
            }
            SharedPreferenceUtil.putString("CTRIP_HOME_AD_DIALOG_ACTIVITY", sb.append(id).toString());
        }
    }
}
