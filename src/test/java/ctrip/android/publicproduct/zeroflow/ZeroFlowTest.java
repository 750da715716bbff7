package ctrip.android.publicproduct.zeroflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.foundation.filedownloader.DownloadProgressListener;

/**
 * J3, zero-flow: the timed task's broadcast starts the flow service, and a zero-flow download waits for the app to be
 * in the background; a downloaded package is offered in a notice whose button opens the installer.
 */
public class ZeroFlowTest extends StandInTest {

    @After
    public void foreground() {
        ZeroFlowDownloader.onAppForeground();
        ZeroFlowDownloader.isZeroFlow = false;
    }

    @Test
    public void timedTaskBroadcastStartsTheFlowService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("ctrip.android.timedtasks.ZERO_FLOW_DOWNLOAD").setPackage(app.getPackageName()));
        idle(50);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtripFlowService.class.getName(), started.getComponent().getClassName());
        assertEquals(CtripFlowService.START_ACTION, started.getAction());
    }

    @Test
    public void zeroFlowDownloadStartsOnlyInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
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
        assertNull(shadowOf(app).getNextStartedService());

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
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
        app.sendBroadcast(new Intent(ZeroFlowReceiver.INSTALL_NOTIFICATION_ACTION).setPackage(app.getPackageName())
                .putExtra(ZeroFlowReceiver.INSTALL_FILE_PATH, apk).putExtra(ZeroFlowReceiver.INSTALL_FILE_VERSION, "99.1.0"));
        idle(50);

        View notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0).contentView
                .apply(app, new FrameLayout(app));
        assertEquals("已准备好Acme应用新版本", ((TextView) notice.findViewById(R.id.zeroFlow_title)).getText().toString());
        assertEquals("V99.1.0已在WiFi下更新，点击安装", ((TextView) notice.findViewById(R.id.zeroFlow_subtitle)).getText().toString());
        TextView install = notice.findViewById(R.id.zeroFlow_install);
        assertTrue(install.getText().length() > 0);
        install.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }
}
