/*
 * Drives the home module's bus keys through Bus.callData, as another module would, and checks each
 * answer or side effect. The keys covered return classes, tags and flags, start activities from a
 * host activity, fill the ad cache and broadcast after an ad request, size banners, show the
 * upgrade dialog and hide the order tips. The class has no fields, and each test builds its own
 * host activity with Robolectric. Tests that depend on a later callback use the idle, waitFor and
 * serve helpers inherited from StandInTest.
 */
package ctrip.android.publicproduct.home.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.home.ad.HomeSizeUtil;
import ctrip.android.publicproduct.home.view.AdUrlCache;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.HomeNearbyActivity;
import ctrip.android.publicproduct.home.view.NewFunctionActivity;
import ctrip.android.publicproduct.home.view.subview.upgradedialog.CtripUpgradeDialogFragmentV2;
import ctrip.business.appupdate.CtripUpgradeCallback;
import ctrip.business.login.CtripLoginManager;

/**
 * The home bus object as other modules call it, after the module's Application registered it.
 */
public class HomeBusObjectTest extends StandInTest {

    @Test
    public void answersItsKeysAndNothingForOthers() {
        // Fixed keys need no context, so null is passed as the first argument.
        assertSame(CtripHomeActivity.class, Bus.callData(null, "home/GET_HOME_CLASSNAME"));
        assertSame(NewFunctionActivity.class, Bus.callData(null, "home/NEW_GUIDE_PAGE"));
        assertEquals("TravelScheduleFragment", Bus.callData(null, "home/GET_HOME_TAG_TRAVELLER"));
        assertEquals("voice", Bus.callData(null, "home/GET_HOME_TAG_CUSTOMERSERVICE"));
        assertEquals("discovery", Bus.callData(null, "home/GET_HOME_TAG_TRAVEL_RECORD"));
        assertEquals(CtripHomeActivity.TAG_MY_CTRIP, Bus.callData(null, "home/GET_HOME_TAG_MYCTRIP"));
        // assertEquals compares boxed values here, so the answer must be a Boolean false, not the
        // string "false" or null.
        assertEquals(false, Bus.callData(null, "home/adsdkSwitch"));
        // another activity is not the home screen with the schedule tab
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity after the key is the value the answer is computed for.
        assertEquals(false, Bus.callData(null, "home/FLAG_HOME_INTRAVELLER", other));
        // An unknown key answers null instead of throwing, so callers must null-check before
        // casting.
        assertNull(Bus.callData(null, "home/no_such_key"));
        // onBundleCreate's A/B callback stored the default groups
        idle(100);
        // Reads the private preferences file directly, so the file name and key must match what
        // the callback writes; idle(100) above gives that callback time to run first.
        assertEquals("A", RuntimeEnvironment.getApplication().getSharedPreferences("HomeABResult", Context.MODE_PRIVATE)
                .getString("HOME_AB_TEST_CUSTOMER", null));
    }

    @Test
    public void handleUrlOpensThePageOfEachRouteAndRejectsOthers() {
        // getNextStartedActivity pops one intent per call, so each accepted URL below must be
        // followed by exactly one pop. The final assertNull can then prove that the rejected URLs
        // started nothing.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(true, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_discovery_detail_v2?postId=p9")));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiscoveryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The postId query value ends up as the id of the DiscoveryHomePost parcel, not as a plain
        // string extra.
        assertEquals("p9", ((DiscoveryHomePost) intent.getParcelableExtra("DiscoveryHomePost")).getId());

        assertEquals(true, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_discovery_detail?cityId=2&cityName=Lake")));
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeDesDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The cityId text "2" arrives as a long extra named desCityID, so the route converts it;
        // reading it with getLongExtra and default 0 would give 0 if it were a string.
        assertEquals(2L, intent.getLongExtra("desCityID", 0));

        assertEquals(true, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/main_app_version_update?from=push")));
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CtripHomeActivity.class.getName(), intent.getComponent().getClassName());
        // The action is the URL without its query, so from=push is dropped before the home screen
        // is started.
        assertEquals("ctrip://wireless/main_app_version_update", intent.getAction());

        // page names that start with the route's name are taken too
        assertEquals(true, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_jump_call_v2")));
        assertEquals("TabBarCustomerService", shadowOf(host).getNextStartedActivity().getStringExtra("type"));

        assertEquals(false, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_unknown_page")));
        // A URI with no page path matches no route.
        assertEquals(false, Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless")));
        // A String is rejected even when it names a page, so the argument must be a Uri.
        assertEquals(false, Bus.callData(host, "home/handleURL", "ctrip://wireless/home_discovery_list"));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void nearbyKeyOpensTheNearbyScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The answer is ignored; the only effect checked is that HomeNearbyActivity is started
        // from the host.
        Bus.callData(host, "home/GET_HOME_NEARBY_CLASSNAME");
        assertEquals(HomeNearbyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAdRequestKeepsTheHomeSlotsAdAndAnnouncesIt() {
        serve("feedbacklinks");
        final List<Intent> updates = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is on the application context and collects every intent, because the
        // broadcast arrives later on another pass of the main looper.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("CTRIP_AD_UPDATE"));

        Bus.callData(app, "home/adv_get_home_page");

        // The ad cache is only read after at least one broadcast has arrived within 10 s, so the
        // response has been applied by then.
        assertTrue(waitFor(() -> !updates.isEmpty(), 10000));
        assertTrue(HomeSizeUtil.adShown);
        // only the first item of the BizType 0 / PageCode 2 entry
        assertEquals("https://ad.example/home", AdUrlCache.getInstance().adUrlModel.actionURL);
        assertEquals("https://ad.example/home.png", AdUrlCache.getInstance().adUrlModel.imageURL);
    }

    @Test
    public void bannerSizesComeFromTheScreen() {
        // adv_calc_wh must run before the size keys so the width and height are computed from the
        // screen. The height keeps a 702:176 ratio with integer division, e.g. width 1080 gives
        // 1080 * 176 / 702 = 270.
        Bus.callData(null, "home/adv_calc_wh");
        int width = (Integer) Bus.callData(null, "home/adv_banner_w");
        int height = (Integer) Bus.callData(null, "home/adv_banner_h");
        assertTrue(width > 0);
        assertEquals(width * 176 / 702, height);
    }

    @Test
    public void upgradeDialogNeedsAllItsArgumentsAndReportsTheChoice() {
        // A FragmentActivity is needed because the dialog is added through
        // getSupportFragmentManager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> choices = new ArrayList<>();
        CtripUpgradeCallback callback = new CtripUpgradeCallback() {
            @Override
            public void onUpgrade(String tag) {
                choices.add("upgrade " + tag);
            }

            @Override
            public void onCancel(String tag) {
                choices.add("cancel " + tag);
            }
        };
        // nine arguments: nothing is shown
        Bus.callData(host, "home/show_upgrade_dialog", "up", "New version", "Update", "Later", "Fixes", "17", "false",
                host.getSupportFragmentManager(), host);
        // Pending fragment transactions run only after the looper idles, so the assertNull below
        // means something only after idle(50).
        idle(50);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("up"));

        // Two more arguments, null and the callback, make eleven, and the dialog is shown under
        // the first argument "up" as its tag.
        Bus.callData(host, "home/show_upgrade_dialog", "up", "New version", "Update", "Later", "Fixes", "17", "false",
                host.getSupportFragmentManager(), host, null, callback);
        idle(50);
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("up");
        assertTrue(dialog instanceof CtripUpgradeDialogFragmentV2);
        // The confirm click calls onUpgrade with the dialog's tag, so the list gets "upgrade up"
        // and onCancel is never called.
        dialog.getView().findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("[upgrade up]", choices.toString());
    }

    @Test
    public void orderTipsStayHiddenWhileLoggedOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container is made the content view so that isShown is true before the call; the
        // later false then comes only from showOrderTips.
        host.setContentView(container);
        assertTrue(CtripLoginManager.isLoginOut());
        assertTrue(container.isShown());
        Bus.callData(host, "home/showOrderTips", container);
        assertFalse(container.isShown());
    }
}
