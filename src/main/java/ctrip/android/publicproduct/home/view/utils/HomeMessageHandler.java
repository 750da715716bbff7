package ctrip.android.publicproduct.home.view.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 消息Tab未读数：向消息模块查询未读消息数，并在消息角标更新时重新查询
 */
public class HomeMessageHandler {

    public static final String ACTION_BADGE_UPDATE = "ctrip.android.view.action.BADGE_UPDATE";

    public interface UnreadListener {
        /**
         * @param hasNewMessage there are new messages (a red dot without a count)
         * @param unreadCount   the unread count to show, empty when there is none
         */
        void onUnreadChanged(boolean hasNewMessage, String unreadCount);
    }

    private final Context context;
    private UnreadListener callback;
    private boolean observing = false;
    private int badgeNum = 0;

    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            badgeNum = intent.getIntExtra("badge_num", 0);
            fetchUnreadMsg(true);
        }
    };

    public HomeMessageHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(UnreadListener callback) {
        this.callback = callback;
    }

    public void startObserving() {
        if (!observing) {
            LocalBroadcastManager.getInstance(context).registerReceiver(badgeReceiver, new IntentFilter(ACTION_BADGE_UPDATE));
            observing = true;
        }
    }

    public void stopObserving() {
        if (observing) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(badgeReceiver);
            observing = false;
        }
    }

    /**
     * Asks the chat module for the unread count; with the module off the answer is null and no
     * count is shown.
     */
    public void fetchUnreadMsg(boolean force) {
        Bus.callDataOnBackground(context, "chat/getUnreadMessageCount", new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String busTag, Object... results) {
                Object result = results != null && results.length > 0 ? results[0] : null;
                final int count = result instanceof Integer ? (Integer) result : 0;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUnreadChanged(badgeNum > 0, formatCount(count));
                        }
                    }
                });
            }
        });
    }

    static String formatCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
}
