/*
 * Exercises the zero-flow update path in Robolectric. A broadcast starts CtripFlowService, and
 * ZeroFlowDownloader holds a download until the app is in the background. ZeroFlowReceiver posts
 * an install notice, and the lifecycle of CtripHomeActivity starts and stops the service.
 * ZeroFlowDownloader keeps static state that all the tests share, so it is reset around each one.
 * Started services, stopped services and started activities are read from the application's
 * shadow, and each getNext call consumes one entry in order.
 */
package ctrip.android.publicproduct.zeroflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.foundation.filedownloader.DownloadProgressListener;

/**
 * Zero-flow: the timed task's broadcast starts the flow service, and a zero-flow download waits for the app to be
 * in the background; a downloaded package is offered in a notice whose button opens the installer.
 */
public class ZeroFlowTest extends StandInTest {

    /** Before too: a test that closed its screens leaves the app in the background. */
    @Before
    @After
    public void foreground() {
        ZeroFlowDownloader.onAppForeground();
        // isZeroFlow is static, so a value left by one test would carry into the next without this
        // reset.
        ZeroFlowDownloader.isZeroFlow = false;
    }

    @Test
    public void timedTaskBroadcastStartsTheFlowService() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers. From Android 8, receivers declared
        // in the manifest do not get implicit broadcasts, and an intent with a package set is not
        // implicit.
        app.sendBroadcast(new Intent("ctrip.android.timedtasks.ZERO_FLOW_DOWNLOAD").setPackage(app.getPackageName()));
        idle(50);
        // getNextStartedService gives null when nothing was started, and getComponent would then
        // throw. Both the service class and the action are checked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtripFlowService.class.getName(), started.getComponent().getClassName());
        assertEquals(CtripFlowService.START_ACTION, started.getAction());
    }

    @Test
    public void zeroFlowDownloadStartsOnlyInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // All the callbacks are empty because the test looks only at whether the service starts,
        // not at download progress.
        ZeroFlowDownloader.startDownload(new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int downloadSize, int downloadTotal) {
            }

            @Override
            public void onDownloadFinish(String filePath) {
            }

            @Override
            public void onDownLoadFail() {
            }

            @Override
            public void onSetUbtData(String key, Map<String, String> map) {
            }
        }, "https://dl.example/download/app.apk", "99.1.0", CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE, true);
        // In the foreground, startDownload must not start any service yet.
        assertNull(shadowOf(app).getNextStartedService());

        // Going to the background releases the held download. The service then starts with the new
        // zero-flow action, and the url given to startDownload arrives as the "url" extra.
        ZeroFlowDownloader.onAppBackground();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE, started.getAction());
        assertEquals("https://dl.example/download/app.apk", started.getStringExtra("url"));
    }

    @Test
    public void installNoticeShowsTheNewVersionAndItsButtonOpensTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        String apk = app.getCacheDir() + "/update.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        // The package manager now reports an archive with the app's own package name for this
        // path, though no file is written there.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
        // The version 99.1.0 sent here comes back as V99.1.0 in the subtitle.
        app.sendBroadcast(new Intent(ZeroFlowReceiver.INSTALL_NOTIFICATION_ACTION).setPackage(app.getPackageName())
                .putExtra(ZeroFlowReceiver.INSTALL_FILE_PATH, apk).putExtra(ZeroFlowReceiver.INSTALL_FILE_VERSION, "99.1.0"));
        idle(50);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // getNotification(0) reads the notice posted with id 0, so the test depends on the
        // receiver using that id.
        Notification posted = shadowOf(manager).getNotification(0);
        // From Android 8 a notice without a channel of the app's is not shown.
        assertNotNull(posted.getChannelId());
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        // contentView is the notice's RemoteViews; apply inflates it into a real view tree, so its
        // texts can be read and its button clicked.
        View notice = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("已准备好Acme应用新版本", ((TextView) notice.findViewById(R.id.zeroFlow_title)).getText().toString());
        assertEquals("V99.1.0已在WiFi下更新，点击安装", ((TextView) notice.findViewById(R.id.zeroFlow_subtitle)).getText().toString());
        TextView install = notice.findViewById(R.id.zeroFlow_install);
        // The install label is required only to be non-empty; its wording is not fixed.
        assertTrue(install.getText().length() > 0);
        install.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        // A content uri with read permission is expected, because from Android 7 a file uri cannot
        // be passed to another app.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void zeroFlowDownloadFollowsTheAppToTheBackgroundAndBack() {
        serve("shell/update");
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the setting synchronously, so it is saved before the home activity is
        // built.
        app.getSharedPreferences("standin_user_setting", Context.MODE_PRIVATE).edit()
                .putString("USER_SETTIN_ZERO_DELIVERY_IS_OPEN", "T").commit();
        // As on a device, unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ActivityController<CtripHomeActivity> controller = Robolectric.buildActivity(CtripHomeActivity.class).setup();
        CtripHomeActivity activity = controller.get();
        // The result of waitFor is not asserted here; the check that matters is that no service
        // has started while the app is in front.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_NEW_VERSION) != null, 8000);
        assertNull(shadowOf(app).getNextStartedService());

        // The app goes to the background: the zero-flow download starts through the flow service.
        controller.pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtripFlowService.class.getName(), started.getComponent().getClassName());
        assertEquals(CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE, started.getAction());
        // The service is created by hand from the started intent. The binder from onBind is then
        // handed to every connection the app has bound, as the system would deliver it.
        CtripFlowService service = Robolectric.buildService(CtripFlowService.class, started).create().get();
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, CtripFlowService.class), service.onBind(started));
        }

        // Back in front: the download stops.
        controller.start();
        // getNextStoppedService gives null if nothing stopped the service, and this line would
        // then throw.
        assertEquals(CtripFlowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
