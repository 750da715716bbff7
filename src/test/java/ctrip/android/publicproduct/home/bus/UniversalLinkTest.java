/*
 * Follows partner links through the home bus. home/universalLinkCheckSchema checks a link's
 * channel with the server, and home/app_link turns a web link into the app's page. After either
 * succeeds, pages opened later get a UniversalLinkView as a direct child of their content view,
 * until its tap leads back or its close button ends it. The helpers open a CtripBaseActivity under
 * a page code, find that view, and tap it with raw touch events. The link is kept across pages
 * within a test, so each test checks the link first and then opens pages.
 */
package ctrip.android.publicproduct.home.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.universalLink.UniversalLinkView;
import ctrip.android.view.h5.CtripH5Manager;

/**
 * A link from a partner app (home/universalLinkCheckSchema, 11867/json/checkOutsiteChannel) puts the "back to
 * partner" view on the pages opened after it; home/app_link turns a web link into the app's page (11867/json/getUniversalLink).
 */
public class UniversalLinkTest extends StandInTest {

    /**
     * channel_app is a number, which the check requires. partner_link is percent-encoded and
     * becomes the tapped view's target once decoded.
     */
    private static final Uri PARTNER_LINK = Uri.parse("ctrip://wireless/hotel?channel_app=7&partner_link=partner%3A%2F%2Fback&allianceid=11&sid=22");

    private static CtripBaseActivity open(String pageCode) {
        // The page code is set after create and before start, so it is in place before the page
        // becomes visible.
        ActivityController<CtripBaseActivity> controller = Robolectric.buildActivity(CtripBaseActivity.class).create();
        controller.get().setPageCode(pageCode);
        CtripBaseActivity activity = controller.start().postCreate(null).resume().visible().get();
        // idle(50) lets work posted while the page comes up run before callers look for the view.
        idle(50);
        return activity;
    }

    private static UniversalLinkView linkView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content view are searched; the first UniversalLinkView is
        // returned, and null if there is none.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof UniversalLinkView) {
                return (UniversalLinkView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View view) {
        // A DOWN and an UP at (5, 5), 50 ms apart, go through the view's touch handling rather
        // than performClick. The coordinates are relative to the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void partnerLinkPutsTheBackViewOnLaterPagesAndItLeadsBack() {
        serve("feedbacklinks");
        Bus.callData(null, "home/universalLinkCheckSchema", PARTNER_LINK);
        final CtripBaseActivity page = open("hotel_detail");
        // The check's answer arrives asynchronously, so the first page may have no view until up
        // to 10 s later.
        assertTrue(waitFor(() -> linkView(page) != null, 10000));
        // pages opened later get the view too, unless the blacklist names them
        assertNull(linkView(open("blocked_page")));
        UniversalLinkView view = linkView(page);
        assertTrue(linkView(open("hotel_map")) != null);
        // The title is cut to "Back t..." on a single line, so layout has measured and ellipsized
        // it.
        assertEquals("Back t...", ((TextView) view.findViewById(R.id.view_title)).getText().toString());
        assertEquals(1, ((TextView) view.findViewById(R.id.view_title)).getLineCount());
        ImageView close = view.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(close.getDrawable());
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);

        // the answer asked to return at once; reading it clears it
        assertEquals(true, Bus.callData(null, "home/get_returnImmediately"));
        assertEquals(false, Bus.callData(null, "home/get_returnImmediately"));

        // Tapping the view's first child starts an ACTION_VIEW intent whose data is the decoded
        // partner_link.
        tap(((ViewGroup) view).getChildAt(0));
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("partner://back", back.getDataString());
        // the link is used up: later pages get no view
        assertNull(linkView(open("order_list")));
    }

    @Test
    public void noViewWithoutChannelOrTitleAndCloseEndsIt() {
        serve("feedbacklinks/badlink");
        Bus.callData(null, "home/universalLinkCheckSchema", PARTNER_LINK);
        CtripBaseActivity page = open("hotel_detail");
        // 1.5 s with no view means the answer without channel or title was handled and refused,
        // not still pending.
        idle(1500);
        assertNull(linkView(page));
        // The first served set is stopped before the next serve call.
        stopServer();

        // without channel_app nothing is checked
        serve("feedbacklinks");
        Bus.callData(null, "home/universalLinkCheckSchema", Uri.parse("ctrip://wireless/hotel?partner_link=partner%3A%2F%2Fback"));
        CtripBaseActivity other = open("hotel_list");
        idle(1500);
        assertNull(linkView(other));

        // With channel_app present, the same server answers and the view appears.
        Bus.callData(null, "home/universalLinkCheckSchema", PARTNER_LINK);
        final CtripBaseActivity shown = open("hotel_detail");
        assertTrue(waitFor(() -> linkView(shown) != null, 10000));
        // Closing removes the view at once and starts no activity, unlike a tap on the view.
        linkView(shown).findViewById(R.id.iv_close).performClick();
        assertNull(linkView(shown));
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void linkWhoseChannelIsNoNumberIsNotChecked() {
        serve("feedbacklinks");
        // channel_app is text rather than a number, so nothing is checked and no view follows.
        Bus.callData(null, "home/universalLinkCheckSchema", Uri.parse("ctrip://wireless/hotel?channel_app=partner&partner_link=partner%3A%2F%2Fback"));
        CtripBaseActivity page = open("hotel_detail");
        idle(1500);
        assertNull(linkView(page));
    }

    @Test
    public void appLinkOpensTheAppPageAndOffersTheWayBack() {
        serve("feedbacklinks");
        // lastOpenedUrl is static, so it is cleared first so that waitFor only sees the URL this
        // call opens.
        CtripH5Manager.lastOpenedUrl = null;
        Bus.callData(null, "home/app_link", "https://www.example/hotel/1");
        assertTrue(waitFor(() -> CtripH5Manager.lastOpenedUrl != null, 10000));
        // allianceid and sid are appended from the server's answer, since the web link carries
        // neither.
        assertEquals("https://m.example/h5/hotel/1?allianceid=5&sid=6", CtripH5Manager.lastOpenedUrl);

        CtripBaseActivity page = open("hotel_detail");
        UniversalLinkView view = linkView(page);
        assertEquals("Order", ((TextView) view.findViewById(R.id.view_title)).getText().toString());
        // closeButton 0 hides the close button
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());
        tap(((ViewGroup) view).getChildAt(0));
        assertEquals("partner://order", shadowOf(page).getNextStartedActivity().getDataString());
        // After the tap the link is used up, so the next page gets no view.
        assertFalse(linkView(open("order_list")) != null);
    }
}
