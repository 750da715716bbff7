/*
 * Runs the screenshot-feedback flow against a content provider that answers every media query with
 * one row held in static fields. Each test writes a PNG, points that row at it and calls the
 * observer's onChange with the provider URI. After the main looper idles, it looks up the preview
 * by id under the content view and presses its buttons. Results are read from the last feedback
 * and share captured in CommonFeedBack and CTShare. serve picks which configuration folder is
 * answered, and the observer's behaviour follows it.
 */
package ctrip.android.publicproduct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.business.feedback.model.CommonFeedBack;
import ctrip.business.share.CTShare;

/**
 * The screenshot observer the feedback bus hands out, its preview with feedback and share, and the home bus's
 * screenshot_feedback capture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotFeedbackTest extends StandInTest {

    /**
     * Its authority matches the one registered in setUp, so the observer's query on this URI
     * reaches Media.
     */
    private static final Uri MEDIA = Uri.parse("content://feedbackmedia/images");
    /** The row the media store answers: path, date taken, size. */
    static String path;
    static long dateTaken;
    static long size;

    /** The media store: one row, as the system has it for the newest image. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI, projection, selection and sort order are all ignored, so every query gets
            // these three columns in this order and exactly one row: the last image newImage
            // wrote.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.SIZE});
            cursor.addRow(new Object[]{path, dateTaken, size});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private CtripBaseActivity activity;
    private CtripScreenShotObserver observer;

    @Before
    public void setUp() {
        // Registered before the activity is built, so the media store is already in place when the
        // observer is first used.
        Robolectric.setupContentProvider(Media.class, "feedbackmedia");
        activity = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        // The activity goes in both as the caller and as the argument; the result is cast because
        // callData returns a plain object.
        observer = (CtripScreenShotObserver) Bus.callData(activity, "feedback/GET_SCREENSHOTOBSERVER_INSTANCE", activity);
    }

    /** A new image in the folder, as the media store reports it. */
    private void newImage(String folder, String name) throws Exception {
        // a folder whose path names no screenshot (the test's own data folder is named after the test)
        File dir = new File(Files.createTempDirectory("feedbackmedia").toFile(), folder);
        // A fresh temp directory for each image keeps folder names such as Pictures from clashing
        // between images or tests.
        dir.mkdirs();
        File file = new File(dir, name);
        // 60 by 100 pixels, solid blue: the share assertions rely on the height of 100 and on the
        // blue colour at (10, 10).
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getAbsolutePath();
        size = file.length();
        // Taken now, so the image falls inside the observer's age window; one test moves it 11000
        // ms back to fall outside it.
        dateTaken = System.currentTimeMillis();
    }

    private void takeScreenshot(String name) throws Exception {
        newImage("Pictures", name);
        observer.onChange(false, MEDIA);
    }

    private View preview() {
        // Returns null whenever no preview is attached to the content view, which the tests use to
        // mean hidden.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).findViewById(R.id.ctrip_screen_shot_view_id);
    }

    @Test
    public void screenshotPreviewOpensFeedbackAndShare() throws Exception {
        serve("feedbacklinks");
        takeScreenshot("Screenshot_1.png");
        // Lets the work posted by onChange run before the preview is looked up.
        idle(100);
        View preview = preview();
        assertTrue(preview instanceof CtripScreenShotView);

        CommonFeedBack.lastFeedback = null;
        preview.findViewById(R.id.button_feedback).performClick();
        assertEquals(path, CommonFeedBack.lastFeedback.imageUrls.get(0));
        assertEquals(CtripBaseActivity.class.getCanonicalName(), CommonFeedBack.lastFeedback.pageId);
        // Six questions come back with the served feedbacklinks answers.
        assertEquals(6, CommonFeedBack.lastFeedback.questions.size());
        // 400 ms is enough for the preview to go away after the feedback press.
        idle(400);
        assertNull(preview());

        takeScreenshot("Screenshot_2.png");
        idle(100);
        CTShare.lastShareModel = null;
        preview().findViewById(R.id.button_share).performClick();
        assertEquals("Printscreen", CTShare.lastShareSource);
        // the screenshot with the QR card under it
        Bitmap shared = CTShare.lastShareModel.bitmap;
        // Taller than the 100-pixel screenshot because a card is joined below it, while the
        // top-left pixel still shows the blue image.
        assertTrue(shared.getHeight() > 100);
        assertEquals(Color.BLUE, shared.getPixel(10, 10));
    }

    @Test
    public void onlyNewScreenshotsShowThePreviewWhileTheSwitchIsOn() throws Exception {
        // no AuditConfig: the switch is off
        serve("feedbacklinks/none");
        takeScreenshot("Screenshot_3.png");
        idle(100);
        assertNull(preview());
        stopServer();

        serve("feedbacklinks");
        // not a screenshot
        takeScreenshot("IMG_4.png");
        idle(100);
        assertNull(preview());
        // taken more than 10 s ago
        newImage("Pictures", "Screenshot_5.png");
        // 11000 ms before now, one second past the 10 s limit.
        dateTaken -= 11000;
        observer.onChange(false, MEDIA);
        idle(100);
        assertNull(preview());

        takeScreenshot("Screenshot_6.png");
        idle(100);
        assertNotNull(preview());
        // it fades by itself after about 3.3 s
        idle(4000);
        assertNull(preview());
        // the same image reported again is ignored
        observer.onChange(false, MEDIA);
        idle(100);
        assertNull(preview());
    }

    @Test
    public void pagesOfThePromptListAskFirst() throws Exception {
        serve("feedbacklinks/prompt");
        takeScreenshot("Screenshot_7.png");
        idle(100);
        // With the prompt list served, a confirm dialog comes first and the preview waits for it.
        assertNull(preview());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        idle(100);
        assertTrue(preview() instanceof CtripScreenShotView);
    }

    @Test
    public void homeBusScreenshotCapturesTheScreenIntoThePreview() {
        // No media row is involved; the bus call captures the screen itself, so the preview is
        // awaited by polling for up to 5000 ms.
        Bus.callData(activity, "home/screenshot_feedback", "share_channel");
        assertTrue(waitFor(() -> preview() != null, 5000));
        CommonFeedBack.lastFeedback = null;
        preview().findViewById(R.id.button_feedback).performClick();
        assertTrue(new File(CommonFeedBack.lastFeedback.imageUrls.get(0)).isFile());
        // The captured file is written to a fixed name, so its path ends the same way every time.
        assertTrue(CommonFeedBack.lastFeedback.imageUrls.get(0).endsWith("/CTRIP/shot_o.jpg"));
    }
}
