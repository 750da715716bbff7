/*
 * Opens the hot-fix demo entry activity in Robolectric and checks, for each case button, which
 * activity its click launches and the text and visibility of that activity's buttons. open clicks
 * a button on the entry activity and takes the intent it started from the entry's shadow. It then
 * builds and sets up the activity that intent names, passing the intent along so the demo gets its
 * extras. One entry activity serves all four cases.
 */
package ctrip.android.publicproduct.hotfixtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;

/**
 * The hot-fix demo entry and its three demo screens, with the Calculator they compute with.
 */
public class HotfixScreensTest extends StandInTest {

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only the launch
     * caused by its own click. If the click started nothing, the intent is null and getComponent
     * throws. asSubclass throws ClassCastException if the named class is not an Activity.
     */
    private static Activity open(Activity entry, int button) throws Exception {
        entry.findViewById(button).performClick();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * findViewById is generic and its result is cast to Button on return, so a view of another
     * type throws ClassCastException here.
     */
    private static Button button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void eachCaseOpensItsDemoWithTheComputedText() throws Exception {
        Activity entry = Robolectric.buildActivity(HotfixTestEntryActivity.class).setup().get();

        Activity member = open(entry, R.id.btn_case_1);
        // The expected text pins the result the demo shows, 21 for 4 * 5, not the arithmetic
        // product 20.
        assertEquals("It's obviously a bug: \n 4 * 5 = 21", button(member, R.id.btn_message).getText().toString());
        assertEquals(View.INVISIBLE, button(member, R.id.btn_result).getVisibility());
        assertEquals(View.GONE, button(member, R.id.btn_hidden).getVisibility());

        Activity inner = open(entry, R.id.btn_case_4);
        assertEquals("I'm a bug", button(inner, R.id.btn_result).getText().toString());
        assertEquals(View.INVISIBLE, button(inner, R.id.btn_message).getVisibility());

        // Cases 2 and 3 put their text on different buttons, btn_message1 and btn_message2. Both
        // expect 3 for 1 + 1.
        assertEquals("It's obviously a bug: \n 1 + 1 = 3", button(open(entry, R.id.btn_case_2), R.id.btn_message1).getText().toString());
        assertEquals("It's obviously a bug: \n 1 + 1 = 3", button(open(entry, R.id.btn_case_3), R.id.btn_message2).getText().toString());
    }
}
