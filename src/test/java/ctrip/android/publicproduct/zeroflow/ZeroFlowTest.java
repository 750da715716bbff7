package ctrip.android.publicproduct.zeroflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ctrip.android.publicproduct.StandInTest;
import ctrip.foundation.filedownloader.DownloadProgressListener;

/**
 * J3, zero-flow: the timed task's broadcast starts the flow service, and a zero-flow download waits for the app to be
 * in the background.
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
}
