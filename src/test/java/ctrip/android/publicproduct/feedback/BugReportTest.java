/*
 * Drives bug reporting from the screenshot editor in reportBug mode through to an issue recorded
 * by IssueTrackerStandIn. Each test starts a fresh tracker holding one account, and afterwards
 * stops it and clears the gallery hook in ImagePicker. The sign-in is either typed into
 * CtripBugLoginDialog or preloaded into SharedPreferenceUtil, after which the editor starts
 * BugReportAct. Product and project are picked through ProductListAct, and its result is handed
 * back by hand because Robolectric does not deliver started-activity results by itself. Assertions
 * then read the tracker's stored issues and attachments.
 */
package ctrip.android.publicproduct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import ctrip.android.http.IssueTrackerStandIn;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.feedback.bugreport.BugReportAct;
import ctrip.android.publicproduct.feedback.bugreport.CtripBugLoginDialog;
import ctrip.android.publicproduct.feedback.bugreport.ProductListAct;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.foundation.sp.SharedPreferenceUtil;

/**
 * A bug report from the editor's bug mode, against the issue-tracker stand-in: sign-in, product, project and
 * version lists, the new issue.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BugReportTest extends StandInTest {

    /**
     * Recreated for every test, so issues and attachments counted in one test never carry over
     * into another.
     */
    private IssueTrackerStandIn tracker;

    @Before
    public void startTracker() {
        tracker = IssueTrackerStandIn.start(new File("src/test/resources/feedbacklinks/tracker"), 0);
        // Only this user and password pair is known to the tracker, so the tests below use any
        // other password to get a refusal.
        tracker.addAccount("dev", "secret");
    }

    @After
    public void stopTracker() {
        tracker.stop();
        // Clears the gallery override so that pictures set by one test cannot be picked in a later
        // one.
        ImagePicker.setGalleryForTest(null);
    }

    /**
     * Writes a 100 by 160 grey PNG into the cache dir. Its name, shot_bug.png, is what the tracker
     * later lists as the issue's attachment.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot_bug.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the editor as the bug flow does: the picture path goes in filePath and captureCategory
     * is reportBug, the mode in which the bug_report button is shown.
     */
    private static CaptureShowActivity bugMode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureShowActivity.class);
        intent.putExtra("filePath", picture().getAbsolutePath());
        intent.putExtra("captureCategory", "reportBug");
        return Robolectric.buildActivity(CaptureShowActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields of the dialog's own view and presses its login button. The answer arrives
     * asynchronously, so callers wait on whatever follows.
     */
    private static void signIn(CtripBugLoginDialog dialog, String user, String password) {
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.ctrip_feedback_bugreport_login_name)).setText(user);
        ((EditText) view.findViewById(R.id.ctrip_feedback_bugreport_login_psw)).setText(password);
        view.findViewById(R.id.ctrip_feedback_bugreport_login).performClick();
    }

    /** With a stored sign-in the editor goes straight to the report. */
    private static BugReportAct signedInReport() throws Exception {
        SharedPreferenceUtil.putString("bug_report_user", "dev");
        SharedPreferenceUtil.putString("bug_report_psw", "secret");
        CaptureShowActivity editor = bugMode();
        editor.findViewById(R.id.bug_report).performClick();
        // With credentials already stored, the report is started right away on the click, so the
        // intent can be read without a wait.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(BugReportAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BugReportAct.class, started).setup().get();
    }

    /** Picks the row of the list screen the report screen opened, and hands its answer back. */
    private static void choose(BugReportAct report, int row) {
        // Takes the started list screen's intent and builds that activity, then clicks the row
        // using a view built from its adapter. The list's result code and intent are then passed
        // to the report through receiveResult, as Android would on return.
        Intent list = shadowOf(report).getNextStartedActivity();
        assertEquals(ProductListAct.class.getName(), list.getComponent().getClassName());
        ProductListAct listAct = Robolectric.buildActivity(ProductListAct.class, list).setup().get();
        ListView listView = listAct.findViewById(R.id.ctrip_feedback_bugreport_product_list);
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
        shadowOf(report).receiveResult(list, shadowOf(listAct).getResultCode(), shadowOf(listAct).getResultIntent());
    }

    @Test
    public void signedInTesterFilesAnIssueInTheChosenProjectAndVersion() throws Exception {
        CaptureShowActivity editor = bugMode();
        editor.findViewById(R.id.bug_report).performClick();
        // Gives the main thread a short run so the dialog fragment exists when it is looked up by
        // tag.
        idle(50);
        final CtripBugLoginDialog dialog = (CtripBugLoginDialog) editor.getSupportFragmentManager().findFragmentByTag("bug_login_dialog");

        signIn(dialog, "dev", "wrong");
        // A wrong password must make the dialog's error view visible, which shows the tracker's
        // refusal reaching the UI.
        assertTrue(waitFor(() -> dialog.getView().findViewById(R.id.ctrip_feedback_bugreport_login_error).getVisibility() == View.VISIBLE, 10000));

        signIn(dialog, "dev", "secret");
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the first intent found, because
        // getNextStartedActivity removes it from the queue and a later call would return null.
        assertTrue(waitFor(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null, 10000));
        assertEquals(BugReportAct.class.getName(), started[0].getComponent().getClassName());
        // A successful sign-in stores the user under the same key that signedInReport preloads.
        assertEquals("dev", SharedPreferenceUtil.getString("bug_report_user", ""));

        final BugReportAct report = Robolectric.buildActivity(BugReportAct.class, started[0]).setup().get();
        // Before any choice is made, the report shows App as its product.
        assertEquals("App", ((TextView) report.findViewById(R.id.report_product)).getText().toString());

        report.findViewById(R.id.report_project).performClick();
        // peekNextStartedActivity waits for the list screen without taking its intent off the
        // queue, leaving it for choose to consume.
        assertTrue(waitFor(() -> shadowOf(report).peekNextStartedActivity() != null, 10000));
        choose(report, 0);
        assertEquals("Release 8.2", ((TextView) report.findViewById(R.id.report_project)).getText().toString());
        // the project's first version is filled in
        assertTrue(waitFor(() -> "8.2.0".equals(((TextView) report.findViewById(R.id.report_version)).getText().toString()), 10000));
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_version_container).getVisibility());

        // a picture from the gallery goes with the report
        ImagePicker.setGalleryForTest(Collections.singletonList(picture().getAbsolutePath()));
        GridView photos = report.findViewById(R.id.report_photo_grid);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        assertTrue(waitFor(() -> photos.getAdapter().getCount() == 2, 5000));

        ((EditText) report.findViewById(R.id.report_content_input)).setText("Map shows the wrong city");
        report.findViewById(R.id.report_submit).performClick();
        // Waiting for isFinishing instead of a fixed delay covers both the issue request and the
        // picture upload before the result and toast are checked.
        assertTrue(waitFor(report::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertEquals("创建bug成功", ShadowToast.getTextOfLatestToast());

        // Exactly one issue must exist, keyed APP-1, with the typed summary, project APP, version
        // id 701 of the chosen version, and one attachment named after the picked file.
        assertEquals(1, tracker.issues().size());
        JSONObject issue = tracker.issues().get(0);
        assertEquals("APP-1", issue.getString("key"));
        JSONObject fields = issue.getJSONObject("fields");
        assertEquals("Map shows the wrong city", fields.getString("summary"));
        assertEquals("APP", fields.getJSONObject("project").getString("key"));
        assertEquals("701", fields.getJSONArray("versions").getJSONObject(0).getString("id"));
        assertEquals(Collections.singletonList("shot_bug.png"), tracker.attachments("APP-1"));
    }

    @Test
    public void aProjectWithoutVersionsHidesTheVersionAndAFailedIssueKeepsTheScreen() throws Exception {
        final BugReportAct report = signedInReport();
        report.findViewById(R.id.report_product).performClick();
        assertTrue(waitFor(() -> shadowOf(report).peekNextStartedActivity() != null, 10000));
        // Row 1 of the product list is Web, and choosing it hides the version container.
        choose(report, 1);
        assertEquals("Web", ((TextView) report.findViewById(R.id.report_product)).getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.report_version_container).getVisibility());

        // the tracker has no project list for WEB
        report.findViewById(R.id.report_project).performClick();
        // The failure is reported only as a toast, so the test waits for that exact text.
        assertTrue(waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // the password changed meanwhile: the issue is refused
        SharedPreferenceUtil.putString("bug_report_psw", "old");
        ((EditText) report.findViewById(R.id.report_content_input)).setText("Crash on start");
        // The stored password is the one sent with the issue, so changing it after sign-in makes
        // the tracker refuse it. The screen must stay open and the tracker must record nothing.
        report.findViewById(R.id.report_submit).performClick();
        assertTrue(waitFor(() -> "创建bug失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!report.isFinishing());
        assertEquals(0, tracker.issues().size());
    }

    @Test
    public void anIssueWithoutPicturesIsFiledAsAPlainSuccess() throws Exception {
        // Web is chosen with no project, version or picture, and the issue is still filed: the
        // screen closes, the toast matches the first test's, and one issue exists.
        final BugReportAct report = signedInReport();
        report.findViewById(R.id.report_product).performClick();
        assertTrue(waitFor(() -> shadowOf(report).peekNextStartedActivity() != null, 10000));
        choose(report, 1);

        ((EditText) report.findViewById(R.id.report_content_input)).setText("Crash on start");
        report.findViewById(R.id.report_submit).performClick();
        assertTrue(waitFor(report::isFinishing, 10000));
        assertEquals("创建bug成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, tracker.issues().size());
    }
}
