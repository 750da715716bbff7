/*
 * Drives HomeDiscoveryFragment in a Robolectric host activity and checks which sections of its
 * page become visible for the answers named through serve. Each test calls serve before show, so
 * the answers are named before the fragment is attached. show uses commitNow, so the fragment's
 * view exists when the test reads it. waitFor gets a condition and a limit, and its result is
 * asserted true. The first test expects every section and one destination group. The second
 * expects the failure text first, then a retry through the refresh text that shows the page
 * without the map.
 */
package ctrip.android.publicproduct.home.view.subview.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.subview.discovery.home.HomeDiscoveryFragment;
import ctrip.android.publicproduct.home.view.subview.discovery.home.HomeDiscoveryMapView;

/**
 * The inspiration page on 11529/json/GetDiscoveryHome, 13694/json/RecommendDestination and
 * 13694/json/RecommendHotPlaying; two of the three answers are enough to show it.
 */
public class HomeDiscoveryFragmentTest extends StandInTest {

    /**
     * setup takes the bare FragmentActivity through create, start and resume before the fragment
     * is added over android.R.id.content. commitNow runs the transaction before returning, so
     * getView is non-null for the caller; a plain commit would leave it pending.
     */
    private HomeDiscoveryFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeDiscoveryFragment fragment = new HomeDiscoveryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theThreeAnswersFillThePage() {
        serve("discovery");
        HomeDiscoveryFragment fragment = show();
        final View page = fragment.getView();
        final HomeDiscoveryMapView map = page.findViewById(R.id.id_dest);
        // All three views must be visible in the same check; the assertion fails if waitFor gives
        // false within its limit of 10000.
        assertTrue(waitFor(() -> map.getVisibility() == View.VISIBLE
                && page.findViewById(R.id.other_play_card_view).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.findBuView).getVisibility() == View.VISIBLE, 10000));

        // the group with a non-price item among its first three is dropped
        assertEquals(1, map.getDests().size());
        // getRecId(0) being r1 ties the one group that is kept to a specific group in the served
        // data, not just to the count.
        assertEquals("r1", map.getRecId(0));
        // These sections are read once, with no waiting, because they are checked only after the
        // three waited-for views show.
        assertEquals(View.VISIBLE, page.findViewById(R.id.travel_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_sale_dest).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_member_rights).getVisibility());
        View loading = page.findViewById(R.id.discovery_loading_layout);
        // hasVisibleText gives false both when the loading layout is hidden and when it shows
        // other text, so either state passes.
        assertTrue(waitFor(() -> !hasVisibleText(loading, "加载失败"), 1000));
    }

    @Test
    public void oneAnswerIsAnErrorAndRetryWithTwoShowsThePage() {
        serve("discovery/one");
        HomeDiscoveryFragment fragment = show();
        final View page = fragment.getView();
        final View loading = page.findViewById(R.id.discovery_loading_layout);
        // The visible failure text inside the loading layout marks the failed first load; the map
        // is expected to stay GONE with it.
        assertTrue(waitFor(() -> hasVisibleText(loading, "加载失败"), 10000));
        assertEquals(View.GONE, page.findViewById(R.id.id_dest).getVisibility());

        // the recommendations still fail: the page shows what the other two answers hold
        stopServer();
        // stopServer comes before the new serve call, so the retry meets the discovery/two answers
        // and not those of the first load.
        serve("discovery/two");
        // The click goes to the view holding the refresh text inside the loading layout; what
        // follows it is the retry the rest of the test observes.
        textOf(loading, "点击刷新").performClick();
        assertTrue(waitFor(() -> page.findViewById(R.id.id_member_rights).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.other_play_card_view).getVisibility() == View.VISIBLE
                && !hasVisibleText(loading, "加载失败"), 10000));
        assertEquals(View.GONE, page.findViewById(R.id.id_dest).getVisibility());
        // The failure text is checked again after idle(500), so the page must stay free of it and
        // not just be free of it for a moment.
        idle(500);
        assertFalse(hasVisibleText(loading, "加载失败"));
    }

    /**
     * Depth-first search. A view that is not VISIBLE returns false before its children are looked
     * at, so a hidden parent hides its whole subtree. A TextView matches only on equal text;
     * contentEquals accepts any CharSequence that getText returns. A view that is neither a
     * TextView nor a group gives false.
     */
    private static boolean hasVisibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasVisibleText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
