package ctrip.android.publicproduct;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    /** Runs the main looper until the condition holds; false after the timeout. */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** Runs the main looper (its clock moving with real time) for about the given time, letting background answers arrive. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
