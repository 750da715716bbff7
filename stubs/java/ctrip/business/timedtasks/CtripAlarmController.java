// Stand-in for the framework's timed tasks: the periodic zero-flow download is an inexact daily alarm broadcasting
// ACTION_ZERO_FLOW_ALARM to the app's own receivers.
package ctrip.business.timedtasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import ctrip.foundation.FoundationContextHolder;

public class CtripAlarmController {

    public static final String ACTION_ZERO_FLOW_ALARM = "ctrip.android.timedtasks.ZERO_FLOW_DOWNLOAD";

    private static final CtripAlarmController INSTANCE = new CtripAlarmController();

    public static CtripAlarmController getInstance() {
        return INSTANCE;
    }

    public void startZeroFlowDownload() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_ZERO_FLOW_ALARM).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.d("CtripAlarmController", "zero-flow download scheduled daily");
    }
}
