/*
 * Runs CtripHomeActivity against served update answers and follows the update flow. The boot check
 * shows an upgrade dialog under a tag. Confirming starts CtripFlowService, which the test binds by
 * hand, and the download ends at the installer, a progress dialog, or a retry dialog. Before each
 * test, storage permission is granted and storage is mounted. The controller is kept in a field so
 * the teardown can pause, stop and destroy the home. The check and download finish later, so tests
 * wait with waitFor and idle.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.subview.upgradedialog.CtripUpgradeDialogFragmentV2;
import ctrip.android.publicproduct.zeroflow.CtripFlowService;

/**
 * The boot service's update check opens the upgrade dialog; confirming downloads the package through the flow
 * service and ends at the installer.
 */
public class HomeAppUpdateTest extends StandInTest {

    private Application app;
    /**
     * Stays null until start(), so closeHome skips the teardown for a test that never started the
     * home.
     */
    private ActivityController<CtripHomeActivity> controller;
    private CtripHomeActivity activity;

    @Before
    public void mountStorage() {
        app = RuntimeEnvironment.getApplication();
        // These are set before any test starts the home, because the update flow begins from its
        // start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, unbinding does not report the service as disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(CtripHomeActivity.class).setup();
        activity = controller.get();
    }

    /** Starts the home; the boot service checks for an update 3 s later. Returns the dialog shown under tag, or null. */
    private Fragment startAndWaitForDialog(String tag) {
        start();
        // The wait lasts up to 8 s, over the 3 s delay, and its result is ignored: on timeout null
        // is returned and the caller's instanceof check fails.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 8000);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(Fragment dialog, int id) {
        View view = dialog.getView().findViewById(id);
        // performClick returns true only when a click listener ran, so this also checks the button
        // is wired.
        assertTrue(view.performClick());
    }

    /** Plays the system's part in binding the flow service the downloader started. */
    private void bindStartedFlowService() {
        // This must follow the confirm click, which starts the service; otherwise there is no
        // started service and the next line fails.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CtripFlowService.class.getName(), started.getComponent().getClassName());
        CtripFlowService service = Robolectric.buildService(CtripFlowService.class, started).create().get();
        IBinder binder = service.onBind(started);
        // The binder is handed to every connection bound on the application, in the way the system
        // would hand it over.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, CtripFlowService.class), binder);
        }
    }

    @Test
    public void normalUpdateDownloadsAndOpensTheInstaller() {
        serve("shell/update");
        Fragment dialog = startAndWaitForDialog(CtripHomeActivity.TAG_NEW_VERSION);
        assertTrue(dialog instanceof CtripUpgradeDialogFragmentV2);
        ImageView close = dialog.getView().findViewById(R.id.img_exit);
        TextView confirm = dialog.getView().findViewById(R.id.tv_confirm_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(close.getDrawable());
        assertEquals("Update now", confirm.getText().toString());
        // A nonzero width and height show the dialog was laid out, not just added.
        assertTrue(close.getWidth() > 0 && confirm.getHeight() > 0);

        click(dialog, R.id.tv_confirm_btn);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        bindStartedFlowService();
        assertTrue(waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so the wait does not consume it
            // and it can be read below.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }, 10000));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The installer is opened with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloader lets the service go.
        assertTrue(waitFor(() -> !shadowOf(app).getUnboundServiceConnections().isEmpty(), 5000));
    }

    @Test
    public void forceUpdateCannotBeDismissedAndShowsProgress() {
        serve("shell/force");
        Fragment dialog = startAndWaitForDialog(CtripHomeActivity.TAG_FORCE_UPDATE);
        assertTrue(dialog instanceof CtripUpgradeDialogFragmentV2);
        // A force update hides the close button and makes the dialog not cancelable, so it cannot
        // be dismissed.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.img_exit).getVisibility());
        assertFalse(((CtripUpgradeDialogFragmentV2) dialog).isCancelable());

        click(dialog, R.id.tv_confirm_btn);
        // idle(200) lets the progress dialog's transaction commit before it is looked up.
        idle(200);
        // The download shows its progress in a dialog the user cannot leave.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DOWNLOAD_FOR_HOME"));
        // The progress view is also kept under the same tag, as checked through getCustomerView.
        assertNotNull(activity.getCustomerView("TAG_DOWNLOAD_FOR_HOME"));
    }

    @Test
    public void progressAfterTapOutsideAPushMessageDoesNotCrash() throws InterruptedException {
        serve("shell/force");
        Fragment dialog = startAndWaitForDialog(CtripHomeActivity.TAG_FORCE_UPDATE);
        click(dialog, R.id.tv_confirm_btn);
        idle(200);
        // A push message comes in over the download's progress dialog.
        controller.newIntent(new Intent("UNKOWN_MESSAGE").putExtra("message", "Your order is confirmed"));
        idle(200);
        // The push fragment is fetched before the download runs; a tap on its view stands for a
        // tap outside the message.
        Fragment push = activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_SHOW_UNKNOWPUSH);
        bindStartedFlowService();
        // The download reports its progress (polled twice a second) before the tap outside the message is handled.
        Thread.sleep(700);
        assertTrue(push.getView().performClick());
        // The progress update queued before the tap runs without the progress view, and the download goes on.
        assertTrue(waitFor(() -> !shadowOf(app).getUnboundServiceConnections().isEmpty(), 10000));
    }

    @Test
    public void noUpdateShowsNoDialog() {
        serve("shell");
        start();
        // The check runs 3 s after the start; its answer (404) comes soon after.
        idle(4500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_NEW_VERSION));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_FORCE_UPDATE));
    }

    @Test
    public void failedDownloadAsksToRetry() {
        serve("shell/failed");
        Fragment dialog = startAndWaitForDialog(CtripHomeActivity.TAG_NEW_VERSION);
        click(dialog, R.id.tv_confirm_btn);
        bindStartedFlowService();
        // A failed download leads to the dialog under TAG_MD5CHECK_FAIL, the same tag used when
        // the check fails.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_MD5CHECK_FAIL) != null, 10000));
        // idle(50) lets the retry dialog create its view before getView is read.
        idle(50);
        View retry = activity.getSupportFragmentManager().findFragmentByTag(CtripHomeActivity.TAG_MD5CHECK_FAIL).getView();
        // textOf is compared with null, so both the question and the button text must be found in
        // the dialog's view.
        assertTrue(textOf(retry, "The update could not be downloaded or checked. Try again?") != null && textOf(retry, "Try again") != null);
        // The service is released even when the download fails.
        assertTrue(waitFor(() -> !shadowOf(app).getUnboundServiceConnections().isEmpty(), 5000));
    }
}
