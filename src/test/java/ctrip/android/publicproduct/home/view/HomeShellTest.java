/*
 * Drives the home activity through Robolectric to check its shell: the back key and the exit menu
 * item, which tabs the tab bar holds, the badges on the travel-record, my and customer-service
 * tabs, and the text and single mode of HomeDialog. Each test calls serve with a resource folder
 * before start builds the activity, then finds tabs by their tag in the tab bar. Sign-in state and
 * the location system property outlive a test, so reset clears both after every test.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.subview.HomeTabView;
import ctrip.base.ui.dialog.city.CitySwitchManager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.sp.SharedPreferenceUtil;

/**
 * The message tab, quitting, the activity's receivers, location on resume and the tab badges.
 */
public class HomeShellTest extends StandInTest {

    /**
     * Id of the ViewGroup holding one HomeTabView per tab; tab walks its children to find one by
     * tag.
     */
    private static final int TAB_BAR = 554107014;

    /**
     * Set by start; tab and back read it, so start must run before either of them.
     */
    private CtripHomeActivity activity;

    /**
     * Sign-in and the location property are global, so without this a signed-in user or a location
     * from one test would reach the next.
     */
    @After
    public void reset() {
        CtripLoginManager.signInForTest(null, null);
        System.clearProperty("standin.location");
    }

    private void start() {
        // setup carries the activity through create, start and resume, so the tab bar exists and
        // the resume-time work has begun when this returns.
        activity = Robolectric.buildActivity(CtripHomeActivity.class).setup().get();
    }

    /**
     * Returns the child whose tag equals tag, or null when the bar holds none, as for the
     * customer-service tab once the message tab takes its place.
     */
    private HomeTabView tab(String tag) {
        ViewGroup tabBar = activity.findViewById(TAB_BAR);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Calling equals on tag keeps a child with a null tag from throwing; tag itself must
            // not be null.
            if (tag.equals(tabBar.getChildAt(i).getTag())) {
                return (HomeTabView) tabBar.getChildAt(i);
            }
        }
        return null;
    }

    private void back() {
        // Sends only a key-down; backTwiceQuits shows that one such event is enough for each step.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceQuits() {
        serve("shell");
        start();
        // Another tab: back returns to the home tab first.
        tab(CtripHomeActivity.TAG_MY_CTRIP).performClick();
        back();
        assertEquals(CtripHomeActivity.TAG_HOME, activity.getCtripFragmentTabHost().getCurrentTabTag());
        assertFalse(activity.isFinishing());
        // On the home tab: the first back asks, the second quits.
        back();
        // The latest toast is compared with the activity's own string, so the check follows the
        // app's text rather than a copy of it.
        assertEquals(activity.getString(2131755654), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitMenuItemQuits() {
        serve("shell");
        start();
        // openOptionsMenu lets the activity fill its menu; the shadow then hands back that menu so
        // items can be found by id.
        activity.openOptionsMenu();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The home item is shown disabled, with its icon.
        assertFalse(menu.findItem(4098).isEnabled());
        assertNotNull(menu.findItem(4098).getIcon());
        assertEquals("Exit", menu.findItem(4102).getTitle().toString());
        // Performing the item's action, as a tap would, finishes the activity at once with no
        // second step.
        menu.performIdentifierAction(4102, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void abDataNamingTheMessageTabShowsIt() {
        // The served data decides the tab set: here the message tab takes the middle slot of five
        // and the customer-service tab is absent, so tab returns null for it.
        serve("shell/message");
        start();
        ViewGroup tabBar = activity.findViewById(TAB_BAR);
        assertEquals(5, tabBar.getChildCount());
        assertEquals(CtripHomeActivity.TAG_MESSAGE, tabBar.getChildAt(2).getTag());
        assertNull(tab(CtripHomeActivity.TAG_CUSTOMER_SERVICE));
    }

    @Test
    public void travelRecordStatusFromTheBusReachesItsTab() {
        serve("shell");
        start();
        HomeTabView discovery = tab(CtripHomeActivity.TAG_TRAVEL_RECORD);
        // Until the tab was opened once it shows "NEW", and statuses change nothing.
        assertEquals("NEW", discovery.getEventText());
        discovery.performClick();
        tab(CtripHomeActivity.TAG_HOME).performClick();
        assertNull(discovery.getEventText());

        Map<String, String> status = new HashMap<>();
        status.put("type", "Message");
        // Type Message puts messageText, here "3", on the tab as its event text.
        status.put("messageText", "3");
        Bus.callData(null, "home/SET_TRAVEL_RECORD_TAB_STATUS", status);
        idle(50);
        assertEquals("3", discovery.getEventText());

        // Reusing the map with type RedDot swaps the text for a red dot: the dot shows and the
        // event text hides.
        status.put("type", "RedDot");
        Bus.callData(null, "home/SET_TRAVEL_RECORD_TAB_STATUS", status);
        idle(50);
        assertTrue(discovery.isRedDotShow());
        assertFalse(discovery.isEventTextShow());

        // An unknown status, or a status that is no map, is dropped.
        status.put("type", "Bubble");
        Bus.callData(null, "home/SET_TRAVEL_RECORD_TAB_STATUS", status);
        // A plain string in place of a map; neither it nor the Bubble type changes the red-dot
        // state set above.
        Bus.callData(null, "home/SET_TRAVEL_RECORD_TAB_STATUS", "Message");
        idle(50);
        assertTrue(discovery.isRedDotShow());
        assertFalse(discovery.isEventTextShow());
    }

    @Test
    public void signedInUserGetsTheMyTabRedDot() {
        serve("shell/signedin");
        // Sign-in comes before start so the check made while the activity starts finds a user.
        CtripLoginManager.signInForTest("M123", new UserInfoViewModel());
        // The "my" tab was opened before: orders booked since then make the red dot.
        SharedPreferenceUtil.putLong("change_myctrip_tab_timestamp", 1700000000000L);
        start();
        HomeTabView my = tab(CtripHomeActivity.TAG_MY_CTRIP);
        // The dot appears only once that check has finished, so waitFor is given up to 5000 to see
        // it.
        assertTrue(waitFor(my::isRedDotShow, 5000));
        // Opening the tab clears it.
        my.performClick();
        assertFalse(my.isRedDotShow());
    }

    @Test
    public void loginCheckBroadcastRefreshesTheRedDot() {
        serve("shell/signedin");
        SharedPreferenceUtil.putLong("change_myctrip_tab_timestamp", 1700000000000L);
        start();
        HomeTabView my = tab(CtripHomeActivity.TAG_MY_CTRIP);
        idle(300);
        // With no user signed in, the dot stays off even with the same stored time.
        assertFalse(my.isRedDotShow());
        // A user signs in; the sign-in check then tells the home.
        CtripLoginManager.signInForTest("M123", new UserInfoViewModel());
        // The broadcast goes through LocalBroadcastManager on the activity's context, where the
        // activity's receiver hears it; only after it does the test expect the dot.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("LOGINTICKT_CHECK_FINISH"));
        assertTrue(waitFor(my::isRedDotShow, 5000));
    }

    @Test
    public void locatingOnResumeSetsTheCityAndTheSosBadge() {
        serve("shell/located");
        // The permission and the location property must be in place before start, since locating
        // happens on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("standin.location", "31.2304,121.4737,Shanghai");
        // The user has not chosen a city.
        CitySwitchManager.getInstance().updateLastCity(null);
        start();
        HomeTabView customerService = tab(CtripHomeActivity.TAG_CUSTOMER_SERVICE);
        // The customer-service tab shows SOS once the location has come in.
        assertTrue(waitFor(() -> "SOS".equals(customerService.getEventText()), 5000));
        // With no city chosen by the user, the located city becomes the current one.
        assertEquals("Shanghai", CitySwitchManager.getInstance().getLastCity().CityEntities.get(0).CityName);
    }

    @Test
    public void homeDialogTakesItsTextAndSingleModeBeforeItIsShown() {
        serve("shell");
        start();
        HomeDialog dialog = new HomeDialog();
        dialog.setText("Quit now?");
        dialog.setSingle(true);
        // Text and single mode are set before show, and the view is read only after
        // executePendingTransactions, when the dialog's view exists.
        dialog.show(activity.getSupportFragmentManager(), "show");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Quit now?", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        // Single mode hides the left button.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_left).getVisibility());
    }
}
