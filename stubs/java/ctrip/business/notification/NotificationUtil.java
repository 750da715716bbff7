// Stand-in for the framework's NotificationUtil (ctrip.business.notification): the system notification manager (with the
// app's notification channel) and the notification shown while an app update downloads.
package ctrip.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {
    private static final String CHANNEL_ID = "app_update";

    public static NotificationManager createNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    public static Notification createUpgradeNotification(Context context) {
        createNotificationManager(context);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        return builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
