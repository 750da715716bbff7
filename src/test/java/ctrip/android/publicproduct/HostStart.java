package ctrip.android.publicproduct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import ctrip.android.http.StandInServer;

/**
 * The program's start (README): the stand-in server on a data folder, then an activity under Robolectric as the host starts
 * it, with an optional intent; prints the texts on screen and saves a PNG of it. Not a test: run it on its own with
 * {@code mvn -q test -Dtest=HostStart -Dstart.data=sample-data [-Dstart.component=...] [-Dstart.action=...] [-Dstart.uri=...]
 * [-Dstart.extras=key=value,key:int=1,key:bool=true] [-Dstart.png=start.png] [-Dstart.wait=3000]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(new File(System.getProperty("start.data", "sample-data")), 0);
        try {
            String component = System.getProperty("start.component", "ctrip.android.publicproduct.home.view.CtripHomeActivity");
            Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
            intent.setClassName(RuntimeEnvironment.getApplication(), component);
            String uri = System.getProperty("start.uri", "");
            if (!uri.isEmpty()) {
                intent.setData(Uri.parse(uri));
            }
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            Activity activity = Robolectric.buildActivity(Class.forName(component).asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000L);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + component + (activity.isFinishing() ? " (finishing)" : ""));
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("== started " + next);
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("start.png", "start.png"));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
