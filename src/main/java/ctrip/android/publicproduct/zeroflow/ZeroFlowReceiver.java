/*
 * Receives broadcasts and routes them by action. On boot completion it starts periodic downloads
 * when a config switch is on. On the install-notification action it shows an install prompt for
 * the APK path and version taken from extras. A null intent, an empty action or any other action
 * starts the flow service with the action "zero_flow_start". appContext is set at the start of
 * every onReceive, and the helper methods depend on it.
 */
package ctrip.android.publicproduct.zeroflow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import ctrip.android.publicproduct.R;
import ctrip.business.mobileconfig.CtripMobileConfigV2Manager;
import ctrip.business.timedtasks.CtripAlarmController;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;

public class ZeroFlowReceiver extends BroadcastReceiver {
	
	/**
	 * Preference key holding the time of the last install notification, in epoch milliseconds.
	 */
	public static final String LAST_APK_NOTIFY_TIME = "ctrip.install.lastnotifytime";
	
	/**
	 * A sender must use this action and the two extra keys below to reach the install prompt.
	 */
	public static final String INSTALL_NOTIFICATION_ACTION = "ctrip.install.notification";
	public static final String INSTALL_FILE_PATH = "ctrip.install.filepath";
	public static final String INSTALL_FILE_VERSION = "ctrip.install.fileversion";
	private static final String INSTALL_CHANNEL_ID = "zeroflow_install";
	
	/**
	 * The application context is kept so that the helpers do not depend on the receiver's
	 * short-lived context.
	 */
	private Context appContext;

	@Override
	public void onReceive(Context context, Intent intent) {

		appContext = context.getApplicationContext();
		
		CtripActionLogUtil.logTrace("o_zeroflow_onreceive", null);
		
		if(intent != null){
			String action = intent.getAction();
			if(!StringUtil.emptyOrNull(action)){
				if(action.equals("android.intent.action.BOOT_COMPLETED")){
					//启动周期性下载
					if (CtripMobileConfigV2Manager.getNewFileDownloadeSwitch()) {
						CtripAlarmController.getInstance().startZeroFlowDownload();
					}

					return;
				} else if (action.equals(INSTALL_NOTIFICATION_ACTION)) {
					showInstallNotification(intent.getStringExtra(INSTALL_FILE_PATH), intent.getStringExtra(INSTALL_FILE_VERSION));

					return;
				}
			}
		}
		
		// This point is reached only when no action branch returned above.
		Intent serviceIntent = new Intent(appContext, CtripFlowService.class);
		serviceIntent.setAction("zero_flow_start");
		try {
			appContext.startService(serviceIntent);
		} catch (IllegalStateException e) {
			// From Android 8 the system refuses a start from the background; this start carries no work.
		}
		
	}
	
	private boolean isOwnPackageArchive(String filePath) {
		// getPackageArchiveInfo returns null for an unreadable or non-APK file, so the check fails
		// unless the file parses and its package name matches this app's.
		PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(filePath, 0);
		return info != null && appContext.getPackageName().equals(info.packageName);
	}
	
	private void showInstallNotification(String filePath, String version){
		if(!StringUtil.emptyOrNull(filePath) && isOwnPackageArchive(filePath)){
			
			CtripActionLogUtil.logTrace("o_zeroflow_notification", null);
			
			// commit writes the timestamp synchronously before the notification is built.
			PreferenceManager.getDefaultSharedPreferences(appContext).edit().putLong(LAST_APK_NOTIFY_TIME, System.currentTimeMillis()).commit();
			
			NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification;
			// Android O and later require a channel; creating it again with the same id does not
			// add a second channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(INSTALL_CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_DEFAULT));
				notification = new Notification.Builder(appContext, INSTALL_CHANNEL_ID).build();
			} else {
				notification = new Notification();
			}
	        
			notification.icon = R.drawable.home_zeroflow_notify;
	        notification.contentView = new RemoteViews(appContext.getPackageName(), R.layout.layout_zeroflow_notification);
	        notification.contentView.setViewVisibility(R.id.zeroFlow_subtitle, View.VISIBLE);
			notification.contentView.setViewVisibility(R.id.zeroFlow_install, View.VISIBLE);
			notification.contentView.setTextViewText(R.id.zeroFlow_title, "已准备好Acme应用新版本");
			
			Intent updateIntent = new Intent(Intent.ACTION_VIEW); 
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", new File(filePath));
			} else {
				uri = Uri.fromFile(new File(filePath));
			}
			updateIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			updateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The same PendingIntent serves both the install button and a tap on the whole
			// notification.
			PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, updateIntent, PendingIntent.FLAG_IMMUTABLE); 
			notification.contentView.setOnClickPendingIntent(R.id.zeroFlow_install, pendingIntent); 
			notification.contentIntent = pendingIntent; 
			// Version "8.2" gives "V8.2" in front of the text; a null or empty version leaves the
			// prefix out.
			String subTitle = StringUtil.emptyOrNull(version) ? "已在WiFi下更新，点击安装" : "V" + version + "已在WiFi下更新，点击安装";
			notification.contentView.setTextViewText(R.id.zeroFlow_subtitle, subTitle);
			
			// The fixed id 0 makes each new install notification replace the previous one.
			notificationManager.notify(0, notification); 
		}
	}

}
