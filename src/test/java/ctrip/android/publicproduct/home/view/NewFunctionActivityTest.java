/*
 * Checks the new-version guide activity: with no shown version stored it fetches a scene link with
 * a trace id and time, and skipping starts the home with that link, which the home then opens;
 * with an older shown version back starts the home; with the current version back only closes the
 * guide. The shown version sits in default shared preferences under Splash_CurrentVersion, which
 * setShownVersion writes before an activity is built. CtripH5Manager.lastOpenedUrl records what
 * the home opened and is cleared after each test.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.config.CtripConfig;

/**
 * The new-version guide; on the first install it asks for the scene link and hands it to the home.
 */
public class NewFunctionActivityTest extends StandInTest {

    @After
    public void clearH5() {
        // lastOpenedUrl is static, so a link opened in one test would otherwise satisfy the next
        // test's check.
        CtripH5Manager.lastOpenedUrl = null;
    }

    private static void setShownVersion(String version) {
        // commit writes at once, so the value is stored before the next activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Splash_CurrentVersion", version).commit();
    }

    @Test
    public void firstInstallSkipsToTheSceneLink() throws Exception {
        serve("shell/guide");
        NewFunctionActivity guide = Robolectric.buildActivity(NewFunctionActivity.class).setup().get();
        // waitFor checks for a non-empty mktUrl, so mktUrl must not be null even before the answer
        // arrives.
        assertTrue(waitFor(() -> !guide.mktUrl.isEmpty(), 5000));
        assertEquals("ctrip://wireless/hotel_inland?c1=2", guide.mktUrl);
        // The response's trace id and time travel with the link.
        JSONObject trace = new JSONObject(guide.mktParam);
        assertEquals("t-81", trace.getString("traceId"));
        assertEquals(1700000000123L, trace.getLong("timestamp"));

        // Skipping starts the home with action SENCE_REDUCTION_ACTION and actionType 1, and
        // finishes the guide.
        guide.findViewById(R.id.page_skip_layout).performClick();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(CtripHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("SENCE_REDUCTION_ACTION", home.getAction());
        assertEquals("1", home.getStringExtra("actionType"));
        assertTrue(guide.isFinishing());

        // The home opens the scene link.
        Robolectric.buildActivity(CtripHomeActivity.class, home).setup();
        assertEquals("ctrip://wireless/hotel_inland?c1=2", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void backAfterTheGuideOpensTheHome() {
        serve("shell");
        // A stored 0.1 differs from CtripConfig.VERSION, so the guide counts as shown for an older
        // version.
        setShownVersion("0.1");
        NewFunctionActivity guide = Robolectric.buildActivity(NewFunctionActivity.class).setup().get();
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(CtripHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstPagesShowWithoutASwipe() {
        serve("shell/guide");
        setShownVersion("0.1");
        NewFunctionActivity guide = Robolectric.buildActivity(NewFunctionActivity.class).setup().get();
        assertNotNull(((ImageView) guide.findViewById(R.id.page1_image)).getDrawable());

        // With an event running, its image replaces the first page's once the pager is laid out.
        RuntimeEnvironment.getApplication().getSharedPreferences("updating_dialog_info", 0).edit()
                .putString("eventImg", "http://127.0.0.1/img/event.png").putString("startTime", "2000-01-01")
                .putString("endTime", "2999-01-01").putString("updateAppNewVer", CtripConfig.VERSION).commit();
        setShownVersion("0.1");
        // This second guide is built after the event preferences are written, so it sees the
        // running event.
        ImageView page1 = Robolectric.buildActivity(NewFunctionActivity.class).setup().get().findViewById(R.id.page1_image);
        Drawable guideImage = page1.getDrawable();
        // The first drawable is kept and the test waits for a different one to be set on the same
        // view.
        assertTrue(waitFor(() -> page1.getDrawable() != guideImage, 5000));
    }

    @Test
    public void backWithoutANewVersionOnlyCloses() {
        serve("shell");
        // The stored version equals the current one, so back starts no activity and only finishes
        // the guide.
        setShownVersion(CtripConfig.VERSION);
        NewFunctionActivity guide = Robolectric.buildActivity(NewFunctionActivity.class).setup().get();
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
