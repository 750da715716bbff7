package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import ctrip.android.publicproduct.StandInTest;
import ctrip.android.search.StandInSearchActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.schema.IntentUriHandlerActivity;

/**
 * The home activity routes the intents the host sends it (push, links, shortcuts, tab extras).
 */
public class HomeIntentRoutingTest extends StandInTest {

    @After
    public void clearH5() {
        CtripH5Manager.lastOpenedUrl = null;
    }

    private static ActivityController<CtripHomeActivity> start(Intent intent) {
        return Robolectric.buildActivity(CtripHomeActivity.class, intent).setup();
    }

    @Test
    public void pushAndLinksOpenTheirTarget() {
        serve("shell");
        // A push that carries a page to load opens it in the H5 container.
        Intent push = new Intent("load url").putExtra("PushFromURL", true).putExtra("load url", "https://m.example/act.html");
        CtripHomeActivity activity = start(push).get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Container.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example/act.html", started.getStringExtra("load url"));

        // A ctrip://wireless link goes to the URL handler with its data.
        Uri link = Uri.parse("ctrip://wireless/hotel_inland?c1=2");
        activity = start(new Intent(Intent.ACTION_VIEW, link)).get();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentUriHandlerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getData());

        // The scan shortcut opens the pay QR page.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("ctrip://unionSearch")));
        assertTrue(CtripH5Manager.lastOpenedUrl.startsWith("ctrip://wireless/pay_qrcode"));

        // The flight, hotel and train shortcuts open those modules' search screen.
        for (String shortcut : new String[]{"ctrip://flightSearch", "ctrip://hotelSearch", "ctrip://trainSearch"}) {
            activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(shortcut))).get();
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(StandInSearchActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(shortcut, started.getDataString());
        }
    }

    @Test
    public void tabExtrasSelectTheirTab() {
        serve("shell");
        // At start: the tab type HomeNavigator sends.
        ActivityController<CtripHomeActivity> controller = start(new Intent(Intent.ACTION_MAIN).putExtra("type", "TabBarTravelRecord"));
        CtripHomeActivity activity = controller.get();
        assertEquals(CtripHomeActivity.TAG_TRAVEL_RECORD, activity.getCtripFragmentTabHost().getCurrentTabTag());

        // A new intent: the customer-service page with its entry type.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("key_skip_to_voice_page", 2));
        assertEquals(CtripHomeActivity.TAG_CUSTOMER_SERVICE, activity.getCtripFragmentTabHost().getCurrentTabTag());
        assertEquals(2, activity.getmVoiceEntryType());

        // Back to the home tab.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("type", "TabBarHome"));
        assertEquals(CtripHomeActivity.TAG_HOME, activity.getCtripFragmentTabHost().getCurrentTabTag());
    }

    /** The app that started the activity, as the platform names it (the launching app's uid). */
    @Implements(Activity.class)
    public static class LaunchingAppShadow extends ShadowActivity {
        static int uid;

        @Implementation
        protected int getLaunchedFromUid() {
            return uid;
        }
    }

    @Test
    @Config(shadows = LaunchingAppShadow.class)
    public void splashAdLinkOpensOnlyWhenTheAppItselfHandsIt() {
        serve("shell");
        Intent splash = new Intent(Intent.ACTION_MAIN).putExtra("ctrip_splash_ad_detail_url", "https://m.example/ad.html");
        // Another app starts the exported home screen with the extra: its link is not opened.
        LaunchingAppShadow.uid = Process.myUid() + 1;
        start(splash);
        assertNull(CtripH5Manager.lastOpenedUrl);

        // The app's own splash screen hands the ad's link over: the ad page opens.
        LaunchingAppShadow.uid = Process.myUid();
        start(splash);
        assertEquals("https://m.example/ad.html", CtripH5Manager.lastOpenedUrl);
    }
}
