/*
 * Runs CheckLogin's risk check on a Robolectric FragmentActivity and records each listener call as
 * a string in results, so both the order and the count of callbacks can be compared.
 * LoginRiskService's test hooks choose the risk the check meets, and noRisk calls resetForTest
 * after each test so a risk set by one test does not reach the next. slide finds the dialog's
 * SeekBar and plays a drag through the listener taken from its shadow. The tests then check
 * whether the dialog stays, closes or reports cancel.
 */
package ctrip.android.view.slideviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.publicproduct.StandInTest;
import ctrip.business.login.LoginRiskService;

/**
 * The login risk check and its slider dialog, against the sign-in service's risk check (stand-in).
 */
public class CheckLoginTest extends StandInTest {

    private FragmentActivity activity;
    /**
     * Each callback adds one entry. Success carries the token after a space, so a test can check
     * that a non-empty token arrived.
     */
    private final List<String> results = new ArrayList<>();
    private final CheckLogin.CheckLoginListener listener = new CheckLogin.CheckLoginListener() {
        @Override
        public void onFail(String token) {
            results.add("fail");
        }

        @Override
        public void onSuccess(String token) {
            results.add("success " + token);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void noRisk() {
        LoginRiskService.resetForTest();
    }

    /**
     * The dialog is an android.app.DialogFragment, so it is looked up by the tag SlideDialog in
     * the platform fragment manager, not the support one. Null means no dialog was shown.
     */
    private DialogFragment slider() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("SlideDialog");
    }

    /**
     * Depth-first search that returns the first SeekBar in child order, or null if the tree holds
     * none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays a drag: start tracking, setProgress in steps of 10 up to progress, then stop tracking.
     * For 40 that sets 10, 20, 30 and 40; for 100 it ends at 100; below 10 nothing is set. The
     * listener comes from the shadow because SeekBar has no public getter for it.
     */
    private void slide(int progress) {
        SeekBar bar = seekBar(slider().getView());
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        for (int p = 10; p <= progress; p += 10) {
            bar.setProgress(p);
        }
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void noRiskSignsInWithTheServicesToken() {
        // No risk has been set, so the call is expected to succeed without any dialog.
        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("success "));
        assertTrue(results.get(0).length() > "success ".length());
        assertNull(slider());
        // the request is signed over its fields
        CheckLogin checkLogin = CheckLogin.getInstance(activity);
        assertEquals("YOUR_APP_ID", checkLogin.getRequestModel().appid);
        assertEquals(32, checkLogin.getRequestModel().sign.length());
        // extend_param is stored encoded, and only after decrypt can the resolution_width key be
        // found in it.
        assertTrue(checkLogin.decrypt(checkLogin.getRequestModel().extend_param).contains("resolution_width"));
    }

    @Test
    public void sliderRiskAsksForTheSlideAndTheSlideIsVerified() {
        LoginRiskService.setRiskForTest("1", "Slider");
        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        assertNotNull(slider());
        assertTrue(results.isEmpty());

        // let go before the end: the slider goes back, nothing is sent
        slide(40);
        idle(50);
        // After a release at 40, the bar's progress is expected to be back at 0.
        assertEquals(0, seekBar(slider().getView()).getProgress());
        assertTrue(results.isEmpty());

        // The risk is cleared before the full slide, so the slide's own check passes and the
        // dialog closes.
        LoginRiskService.resetForTest();
        slide(100);
        idle(50);
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("success "));
        assertNull(slider());
    }

    @Test
    public void otherRisksFailAndTheSliderCanBeCancelled() {
        // Code "2" is not the slider risk, so the call ends in a fail with no slide.
        LoginRiskService.setRiskForTest("2", "");
        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        assertEquals("[fail]", results.toString());

        // a slide the service still finds risky fails
        LoginRiskService.setRiskForTest("1", "Slider");
        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        // The risk stays set through the slide, so its verification fails too, which gives the
        // second fail.
        slide(100);
        idle(50);
        assertEquals("[fail, fail]", results.toString());

        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        ViewGroup root = (ViewGroup) slider().getView();
        // The cancel view is taken as the last child of the dialog's root view, a layout position
        // this test depends on.
        TextView cancel = (TextView) root.getChildAt(root.getChildCount() - 1);
        cancel.performClick();
        idle(50);
        assertEquals("[fail, fail, cancel]", results.toString());
        // Passes whether the dialog is gone or only no longer added.
        assertFalse(slider() != null && slider().isAdded());
    }

    @Test
    public void cancelWhileTheSlideIsBeingVerifiedReportsOnlyTheCancel() {
        LoginRiskService.setRiskForTest("1", "Slider");
        CheckLogin.getInstance(activity).goToCheckLogin(listener, null);
        idle(50);
        LoginRiskService.resetForTest();
        slide(100);
        // cancelled before the slide's risk check answers: the listener hears only the cancel
        ViewGroup root = (ViewGroup) slider().getView();
        // No idle runs between the slide and this click. The later idle(50) lets the answer to the
        // slide's check arrive, and the listener must then report nothing after the cancel.
        root.getChildAt(root.getChildCount() - 1).performClick();
        idle(50);
        assertEquals("[cancel]", results.toString());
    }
}
