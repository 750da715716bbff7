package ctrip.android.publicproduct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ctrip.android.http.StandInServer;

/**
 * Shared test base: the stand-in server answering from a folder of src/test/resources, and a main-looper pump that waits
 * for its answers (HTTP callbacks come back on the main thread).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    private StandInServer server;

    /** Serves src/test/resources/{folder}; every HTTP stand-in then sends there. */
    protected void serve(String folder) {
        server = StandInServer.start(new File("src/test/resources/" + folder), 0);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Closes the screens the test left open, as the system does when they go: Robolectric keeps one main thread and one set
     * of classes for all tests of a configuration, so a screen left open stays alive through every later test, held by
     * the main thread's RecyclerView prefetch list (views still attached), the app-wide broadcast receivers it registered
     * and the lifecycle callbacks' lists. Then removes the windows left (dialogs).
     */
    @After
    public void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        for (View root : WindowInspector.getGlobalWindowViews()) {
            ((WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        long last = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            last = step(last);
        }
        return true;
    }

    /** Runs the main looper (its clock moving with real time) for about the given time, letting background answers arrive. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            last = step(last);
        } while (last < end);
    }

    /**
     * Moves the main looper's clock on by the real time gone since the last step (at least 10 ms), runs what is due,
     * then waits 10 ms for background answers. The clock follows real time however long the looper's work takes, so
     * timeouts and delays keep their meaning on a slow machine. Returns the time of this step.
     */
    private static long step(long last) {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, now - last)));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return now;
    }

    /** The clickable view around the first TextView under root showing text, or null. */
    protected static View clickableWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under view showing text, or null. */
    protected static TextView textOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on container at the middle of target (a view inside it), as the touch reaches the screen. */
    protected static void tap(View container, View target) {
        int[] at = new int[2];
        int[] to = new int[2];
        container.getLocationOnScreen(at);
        target.getLocationOnScreen(to);
        float x = to[0] - at[0] + target.getWidth() / 2f;
        float y = to[1] - at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A finger's drag up on view from (x, fromY) to (x, toY), in moves of 50 px, one a millisecond per pixel. */
    protected static void dragUp(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (float y = fromY - 50; y >= toY; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (fromY - y), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (fromY - toY), MotionEvent.ACTION_UP, x, toY, 0));
    }
}
