package ctrip.android.publicproduct;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.TreeSet;

import ctrip.android.http.IssueTrackerStandIn;
import ctrip.android.http.StandInServer;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.sp.SharedPreferenceUtil;

/**
 * The program's start (README): the stand-in server on a data folder, then an activity under Robolectric as the host starts
 * it, with an optional intent; prints the texts on screen and saves a PNG of it. Not a test: run it on its own with
 * {@code mvn -q test -Dtest=HostStart -Dstart.data=sample-data [-Dstart.component=...] [-Dstart.action=...] [-Dstart.uri=...]
 * [-Dstart.extras=key=value,key:int=1,key:long=1,key:bool=true] [-Dstart.png=start.png] [-Dstart.wait=3000]
 * [-Dstart.qualifiers=+h1200dp] [-Dstart.follow=true] [-Dstart.click=view_id_name,...] [-Dstandin.location=lat,lon,city]}:
 * a taller screen shows more of a long page; follow opens the screen the started one hands on to (a link), then each
 * click (the first shown view with that id name) opens the screen it starts; a location is reported with the location
 * permission granted. After the texts it prints the activities started, the H5/React Native URL opened, the last toast
 * and the request paths the data folder had no file for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostStart {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("start.data", "sample-data"));
        StandInServer server = StandInServer.start(data, 0);
        // the bug report's issue tracker, when the data folder has one; -Dstart.tracker.account=user:password adds a user and
        // keeps it as the bug report's signed-in account, as its sign-in dialog does
        IssueTrackerStandIn tracker = new File(data, "tracker").isDirectory() ? IssueTrackerStandIn.start(new File(data, "tracker"), 0) : null;
        String[] account = System.getProperty("start.tracker.account", "").split(":", 2);
        if (tracker != null && account.length == 2) {
            tracker.addAccount(account[0], account[1]);
            SharedPreferenceUtil.putString("bug_report_user", account[0]);
            SharedPreferenceUtil.putString("bug_report_psw", account[1]);
        }
        try {
            String qualifiers = System.getProperty("start.qualifiers", "");
            if (!qualifiers.isEmpty()) {
                RuntimeEnvironment.setQualifiers(qualifiers);
            }
            if (System.getProperty("standin.location") != null) {
                // a position to report (-Dstandin.location=lat,lon,city): the user lets the app locate
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            }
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
                } else if (key.endsWith(":long")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            Activity activity = open(intent);
            if (Boolean.getBoolean("start.follow")) {
                activity = follow(activity);
            }
            // clicks (view id names) as a user makes them; a screen they start is opened as the host opens it
            for (String name : System.getProperty("start.click", "").split(",")) {
                View view = name.isEmpty() ? null : find(activity.getWindow().getDecorView(), name);
                if (view != null) {
                    System.out.println("== click " + name);
                    view.performClick();
                    StandInTest.idle(1000);
                    activity = follow(activity);
                } else if (!name.isEmpty()) {
                    System.out.println("== no view " + name);
                }
            }
            component = activity.getClass().getName();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + component + (activity.isFinishing() ? " (finishing)" : ""));
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("== started " + next + (next.getExtras() != null ? " " + next.getExtras() : ""));
            }
            if (CtripH5Manager.lastOpenedUrl != null) {
                System.out.println("== opened H5 " + CtripH5Manager.lastOpenedUrl);
            }
            if (CRNBaseFragment.lastOpenedUrl != null) {
                System.out.println("== opened RN " + CRNBaseFragment.lastOpenedUrl);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
            }
            for (String path : new TreeSet<>(server.missed())) {
                System.out.println("== not in the data folder: " + path);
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
            if (tracker != null) {
                tracker.stop();
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandInTest.idle(Long.getLong("start.wait", 3000L));
        return activity;
    }

    /** The screen the activity started (a link handed on, a click), opened as the host opens it. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next == null || next.getComponent() == null || !Activity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName()))) {
            return activity;
        }
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("== started " + next + (next.getExtras() != null ? " " + next.getExtras() : ""));
        return open(next);
    }

    /** The first shown view whose id has this name. */
    private static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (RuntimeException e) {
                // an id that names no resource
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
