/*
 * Checks CaptureShowActivity and its CtripCaptureView canvas: marks drawn with synthetic touch
 * strokes, switching between mark and mosaic, undo, saving the marked picture for the caller, and
 * the reportBug mode that saves numbered copies. Each test writes a white 100 by 160 PNG to the
 * cache dir and opens the editor with its path, a page id and a capture category. A stroke is sent
 * as down, two moves and up, then the view is drawn once onto an offscreen bitmap. Results are
 * read from the canvas's savePath list, from the undo text colour, or from pixels of a drawn or
 * saved bitmap.
 */
package ctrip.android.publicproduct.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.utils.FileDirs;

/**
 * The screenshot editor as the feedback form opens it: marks, mosaic, undo, save, and its bug-report mode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureEditorTest extends StandInTest {

    /**
     * A plain white background makes any mark show up as a colour change, and unmarked pixels are
     * later compared against white.
     */
    private static String screenshot() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot_edit.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static CaptureShowActivity open(String category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureShowActivity.class);
        intent.putExtra("filePath", screenshot());
        intent.putExtra("pageId", "hotel_detail");
        intent.putExtra("captureCategory", category);
        return Robolectric.buildActivity(CaptureShowActivity.class, intent).setup().get();
    }

    /**
     * Finds the canvas among the container's children by type and fails the test when no such
     * child was added.
     */
    private static CtripCaptureView canvas(CaptureShowActivity activity) {
        FrameLayout container = activity.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CtripCaptureView) {
                return (CtripCaptureView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no capture view");
    }

    /**
     * All four events share one downTime, so they form one gesture. The closing draw runs the
     * view's drawing code, so a finished stroke is rendered before anything is checked.
     */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void marksAreSavedForTheFormThatOpenedTheEditor() throws Exception {
        CaptureShowActivity activity = open("normal");
        CtripCaptureView canvas = canvas(activity);
        TextView undo = activity.findViewById(R.id.undo);
        // The undo text is grey while nothing can be undone and turns white once a stroke exists.
        assertEquals(0xFF666666, undo.getCurrentTextColor());
        // the first visit shows the tip once
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capture_bottom_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bug_report).getVisibility());

        // The canvas is drawn once before any touch, as it would be after layout.
        canvas.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888)));
        // With y at 20.5 the horizontal line covers pixel row 20, which is read back below at x
        // 45, near the stroke's midpoint.
        stroke(canvas, 10, 20.5f, 80, 20.5f);
        assertEquals(1, canvas.savePath.size());
        assertEquals(0xFFFFFFFF, undo.getCurrentTextColor());

        // Finish writes the edited picture to CTRIP/shot.jpg under the home dir, returns that path
        // in filePath with result code 1001, and finishes the editor.
        activity.findViewById(R.id.capture_finish).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1001, shadow.getResultCode());
        String saved = shadow.getResultIntent().getStringExtra("filePath");
        assertEquals(FileDirs.getHomeDir() + "/CTRIP/shot.jpg", saved);
        Bitmap result = BitmapFactory.decodeFile(saved);
        // the red mark is in the saved picture, the rest stays white
        int marked = result.getPixel(45, 20);
        assertTrue(Color.red(marked) > 150 && Color.green(marked) < 120);
        // The saved JPEG shifts colours slightly, so the mark is checked by ranges and white by
        // OR-ing 0x0F0F0F. For example 0xFFF5F8FA becomes 0xFFFFFFFF, so any channel of 0xF0 or
        // more passes.
        assertEquals(Color.WHITE, result.getPixel(45, 120) | 0x0F0F0F);
        assertTrue(activity.isFinishing());

        // A second editor of the same category hides the tip, because the first visit was
        // recorded.
        assertEquals(View.GONE, open("normal").findViewById(R.id.capture_bottom_tip).getVisibility());
    }

    @Test
    public void markAndMosaicExcludeEachOtherAndUndoTakesBackTheLastStroke() throws Exception {
        CaptureShowActivity activity = open("normal");
        CheckBox mark = activity.findViewById(R.id.mark);
        CheckBox mosaic = activity.findViewById(R.id.mosaic);
        // Starting from mark checked, a click on mosaic must check mosaic and uncheck mark.
        mark.setChecked(true);
        mosaic.performClick();
        assertTrue(mosaic.isChecked());
        assertFalse(mark.isChecked());
        // unchecking the only checked one keeps it checked
        mosaic.performClick();
        assertTrue(mosaic.isChecked());

        CtripCaptureView canvas = canvas(activity);
        canvas.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888)));
        stroke(canvas, 10, 20.5f, 80, 20.5f);
        mark.performClick();
        stroke(canvas, 10, 60, 80, 60);
        // One stroke drawn with mosaic and one with mark both land in savePath, so the undo
        // history is shared by the two tools.
        assertEquals(2, canvas.savePath.size());

        // Two undos remove both strokes, last first, and the undo text goes back to grey.
        activity.findViewById(R.id.undo).performClick();
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, canvas.savePath.size());
        assertEquals(0xFF666666, ((TextView) activity.findViewById(R.id.undo)).getCurrentTextColor());
        // undo with nothing left changes nothing
        activity.findViewById(R.id.undo).performClick();
        assertEquals(0, canvas.savePath.size());
    }

    @Test
    public void aStrokeShowsOnTheFirstDrawAfterTheFingerLiftsAndAfterUndo() throws Exception {
        CaptureShowActivity activity = open("normal");
        CtripCaptureView canvas = canvas(activity);
        canvas.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // The events are dispatched without any draw in between, so only the draw after ACTION_UP
        // can render the line through pixel 45,20.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20.5f, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 45, 20.5f, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, 20.5f, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 80, 20.5f, 0));
        Bitmap shown = Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888);
        canvas.draw(new android.graphics.Canvas(shown));
        int marked = shown.getPixel(45, 20);
        assertTrue(Color.red(marked) > 150 && Color.green(marked) < 120);

        // undo takes back the second stroke; the first one stays on screen
        stroke(canvas, 10, 60, 80, 60);
        activity.findViewById(R.id.undo).performClick();
        shown = Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888);
        canvas.draw(new android.graphics.Canvas(shown));
        marked = shown.getPixel(45, 20);
        assertTrue(Color.red(marked) > 150 && Color.green(marked) < 120);
        assertEquals(Color.WHITE, shown.getPixel(45, 60) | 0x0F0F0F);
    }

    @Test
    public void bugModeSavesNumberedPictures() throws Exception {
        CaptureShowActivity activity = open("reportBug");
        // In reportBug mode the bug_report button is shown. Each press of bug_save writes the next
        // numbered file, so two saves produce CTRIP/bug/2.jpg under the home dir.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bug_report).getVisibility());
        activity.findViewById(R.id.bug_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bug_save).performClick();
        assertTrue(new File(FileDirs.getHomeDir() + "/CTRIP/bug/2.jpg").isFile());
    }

    @Test
    public void aScreenshotThatIsGoneClosesTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureShowActivity.class);
        // Nothing is ever written at this path, so setup runs against a missing screenshot and the
        // editor must finish itself.
        intent.putExtra("filePath", new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot_gone.png").getAbsolutePath());
        intent.putExtra("pageId", "hotel_detail");
        intent.putExtra("captureCategory", "normal");
        CaptureShowActivity activity = Robolectric.buildActivity(CaptureShowActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
