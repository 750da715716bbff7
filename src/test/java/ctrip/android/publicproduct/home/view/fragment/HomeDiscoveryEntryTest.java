/*
 * Drives HomeDiscoveryEntryFragment inside a Robolectric CtripBaseActivity against the responses
 * picked by serve. The tests check which page each route shows, what the discovery and explore
 * pages display, and how the filter, the detail page, the ad and the error retry react to clicks.
 * Each test builds a fresh host with host(), attaches the entry with open(), and reaches the
 * discovery page through discoveryPage(), which waits for the fragment tagged TAG_DISCOVERY. Two
 * tests change shared state, the singleton HomeConfigLoader's ad model and the A/B preference read
 * by HomeABTestConfig, and restore it in a finally block so later tests again see no ad and the
 * default group.
 */
package ctrip.android.publicproduct.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader;
import ctrip.android.publicproduct.home.sender.HomeAbTestManager;
import ctrip.android.publicproduct.home.sender.HomeAbTestSaver;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeDesDetailActivity;
import ctrip.android.publicproduct.home.view.subview.subfragment.DiscoveryFilterFragment;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.citymapping.CityMappingLocation;

/**
 * The older discovery tab, hosted as a tab fragment: the discovery route
 * (11529/json/DiscoveryRoute) picks the inspiration page or travel explore.
 */
public class HomeDiscoveryEntryTest extends StandInTest {

    /**
     * setup() drives the activity through create, start and resume, so fragments can be committed
     * to it straight away.
     */
    private static CtripBaseActivity host() {
        return Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
    }

    private static HomeDiscoveryEntryFragment open(CtripBaseActivity activity) {
        HomeDiscoveryEntryFragment entry = new HomeDiscoveryEntryFragment();
        // commitNow attaches the entry synchronously, so its view exists when open returns;
        // android.R.id.content is the activity's root content container.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, entry).commitNow();
        return entry;
    }

    /** The discovery page the entry shows, once it is there. */
    private static Fragment discoveryPage(CtripBaseActivity activity) {
        // The page may not be there right after open, so it is polled for rather than read once; a
        // page that never appears fails this assertion instead of returning null to the caller.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(HomeDiscoveryEntryFragment.TAG_DISCOVERY) != null, 10000));
        return activity.getSupportFragmentManager().findFragmentByTag(HomeDiscoveryEntryFragment.TAG_DISCOVERY);
    }

    @Test
    public void inspirationRouteShowsTheDiscoveryPage() {
        serve("discoverytab");
        CtripBaseActivity activity = host();
        open(activity);
        Fragment discovery = discoveryPage(activity);
        // Gives the page time to bind its data before the title is read.
        idle(200);
        TextView title = discovery.getView().findViewById(R.id.discovery_destination_city_cname_tv);
        assertEquals("Go north", title.getText().toString());
        // the business entrances of the mobile config: the featured one alone, then a pair
        ViewGroup rows = discovery.getView().findViewById(R.id.discovery_home_bu_item_layout);
        assertEquals(2, rows.getChildCount());
        // The paired row is therefore child 1, and its second title is the Tours entrance.
        assertEquals("Tours", ((TextView) rows.getChildAt(1).findViewById(R.id.home_bu_title2)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.discovery_home_bu_right_container).performClick();
        // The Tours click is expected to start an H5 container whose EXTRA_URL is /tours.
        assertEquals("/tours", shadowOf(activity).getNextStartedActivity().getStringExtra(H5Container.EXTRA_URL));
        // the first-open destinations (12849/json/getDiscoveryHome) fill the find-destination view
        View findDes = discovery.getView().findViewById(R.id.home_find_des_view);
        assertTrue(waitFor(() -> findDes.getVisibility() == View.VISIBLE, 10000));
        ListView list = findDes.findViewById(R.id.hirl_des_des_find_list);
        // Five destinations are bound; the footer must read 1.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("1", ((TextView) findDes.findViewById(R.id.hifl_more_souce_footer_txt)).getText().toString());
        // isShown is false when the view or any ancestor is not visible, so this proves that
        // neither the empty state nor the spinner is on screen.
        assertFalse(findDes.findViewById(R.id.find_des_empty_layout).isShown() || findDes.findViewById(R.id.find_progress_bar).isShown());
        // a destination opens its detail page with the extras that page reads
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("desCityID", 0));
        // The -1 default means a 0 result proves countryID was actually put, not just missing.
        assertEquals(0, detail.getIntExtra("countryID", -1));
        assertEquals("2027-03-01", detail.getStringExtra("startTime"));

        // "更多" opens the filter; its count comes from 12849/json/getDiscoveryHomePreview
        findDes.findViewById(R.id.d_find_topic10).performClick();
        // Lets the filter fragment attach and lay out; a mask height above zero shows it was
        // measured.
        idle(50);
        Fragment filter = activity.getSupportFragmentManager().findFragmentByTag(DiscoveryFilterFragment.TAG);
        assertTrue(filter.getView().findViewById(R.id.filter_mask_view).getHeight() > 0);
        TextView count = filter.getView().findViewById(R.id.disc_filter_count);
        // the count of the page it was opened on, until a topic is picked
        assertEquals("6", count.getText().toString());
        GridView topics = filter.getView().findViewById(R.id.disc_filter_topic).findViewById(R.id.search_homemap_grid_view);
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        // The count should change from 6 to 42 once the topic's answer arrives, so it is polled
        // rather than read at once.
        assertTrue(waitFor(() -> "42".equals(count.getText().toString()), 10000));
        // confirming closes the filter
        filter.getView().findViewById(R.id.disc_filter_bottom_confirm).performClick();
        idle(100);
        // isAdded false shows the confirm removed the filter fragment rather than only hiding it.
        assertFalse(filter.isAdded());
        // the closed filter takes its back-stack entry with it: one back leaves the screen
        activity.onBackPressed();
        // If the filter had left an entry behind, this back press would pop that entry and the
        // activity would stay open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterClosedBeforeItsCountArrivesLeavesTheDiscoveryPage() {
        serve("discoverytab");
        CtripBaseActivity activity = host();
        open(activity);
        Fragment discovery = discoveryPage(activity);
        View findDes = discovery.getView().findViewById(R.id.home_find_des_view);
        assertTrue(waitFor(() -> findDes.getVisibility() == View.VISIBLE, 10000));
        findDes.findViewById(R.id.d_find_topic10).performClick();
        idle(50);
        Fragment filter = activity.getSupportFragmentManager().findFragmentByTag(DiscoveryFilterFragment.TAG);
        GridView topics = filter.getView().findViewById(R.id.disc_filter_topic).findViewById(R.id.search_homemap_grid_view);
        // a topic asks for the count; a tap on the mask closes the filter before the count arrives
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        // No idle between the topic and the mask tap, so the count request is still outstanding
        // when the filter closes.
        filter.getView().findViewById(R.id.filter_mask_view).performClick();
        assertTrue(waitFor(() -> !filter.isAdded(), 10000));
        // Leaves time for the late count answer to arrive; the discovery page must still be
        // attached after it.
        idle(1500);
        assertTrue(discovery.isAdded());
    }

    @Test
    public void exploreRouteShowsTheCityAndSwitchesToDiscovery() {
        serve("discoverytab/explore");
        CtripBaseActivity activity = host();
        open(activity);
        // The explore route adds a page tagged TAG_EXPTRAVEL instead of the discovery page.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_EXPTRAVEL") != null, 10000));
        Fragment explore = activity.getSupportFragmentManager().findFragmentByTag("TAG_EXPTRAVEL");
        idle(200);
        // the route's explore response is shown as it came: one city, so the header
        assertEquals("Kyoto", ((TextView) explore.getView().findViewById(R.id.discovery_title_city_name)).getText().toString());
        assertEquals("April", ((TextView) explore.getView().findViewById(R.id.discovery_title_city_month)).getText().toString());

        // the switch button flips to the discovery page, loaded from 11529/json/GetDiscoveryHome
        explore.getView().findViewById(R.id.home_discovery_switch_btn).performClick();
        Fragment discovery = discoveryPage(activity);
        idle(500);
        assertEquals("Go north", ((TextView) discovery.getView().findViewById(R.id.discovery_destination_city_cname_tv)).getText().toString());
        // The switch hides the explore page rather than removing it.
        assertTrue(explore.isHidden());
    }

    @Test
    public void switchingToExploreAgainKeepsTheDiscoveryPage() {
        // the route picks the discovery page, whose city is before departure, so the page offers the switch
        serve("discoverytab/predeparture");
        CtripBaseActivity activity = host();
        open(activity);
        Fragment discovery = discoveryPage(activity);
        idle(200);
        // Two round trips from discovery to explore and back; on the second pass the lookup finds
        // the explore page from the first.
        for (int i = 0; i < 2; i++) {
            discovery.getView().findViewById(R.id.home_discovery_switch_btn).performClick();
            // Both conditions are needed: the discovery page hidden and an explore page present.
            assertTrue(waitFor(() -> discovery.isHidden() && activity.getSupportFragmentManager().findFragmentByTag("TAG_EXPTRAVEL") != null, 10000));
            Fragment explore = activity.getSupportFragmentManager().findFragmentByTag("TAG_EXPTRAVEL");
            idle(500);
            explore.getView().findViewById(R.id.home_discovery_switch_btn).performClick();
            assertTrue(waitFor(explore::isHidden, 10000));
        }
        // the second switch reused the explore page: the discovery page is still there to come back to
        assertTrue(discovery.isAdded());
        assertFalse(discovery.isHidden());
    }

    @Test
    public void failedRouteShowsTheErrorAndRetries() {
        serve("discoverytab/12849");
        CtripBaseActivity activity = host();
        HomeDiscoveryEntryFragment entry = open(activity);
        ViewGroup loading = entry.getView().findViewById(R.id.loadinglayout_discovery_entry);
        // shows only searches visible descendants, so the error text must be on screen, not merely
        // inflated.
        assertTrue(waitFor(() -> shows(loading, "加载失败 (10001)"), 10000));
        // the error's refresh runs the whole load again
        stopServer();
        // The failing responses are replaced before refresh is tapped, so the reload it triggers
        // meets the normal route.
        serve("discoverytab");
        click(loading, "点击刷新");
        // discoveryPage asserts that the page appears, so reaching it is what makes the test pass.
        discoveryPage(activity);
    }

    /** Clicks the shown descendant of the group that holds the text. */
    private static void click(ViewGroup group, String text) {
        // Depth-first walk; unlike shows it skips no hidden views and carries on after a match, so
        // every TextView holding the text is clicked, not only the first.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                click((ViewGroup) child, text);
            }
        }
    }

    /** Whether a shown child of the loading layout holds the text. */
    private static boolean shows(ViewGroup group, String text) {
        // Depth-first search that stops at the first match; a view that is not shown is skipped
        // with its whole subtree, since none of its descendants can be shown either.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!child.isShown()) {
                continue;
            }
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shownAgainReloadsOnlyWhenForcedOrStale() {
        serve("discoverytab");
        CtripBaseActivity activity = host();
        HomeDiscoveryEntryFragment entry = open(activity);
        Fragment first = discoveryPage(activity);
        // shown again at once: the page stays
        entry.onHiddenChanged(true);
        // Hidden and shown again at once is neither forced nor stale, so the same page instance
        // must survive.
        entry.onHiddenChanged(false);
        idle(300);
        assertTrue(first.isAdded());
        // forced: the page is dropped and loaded anew
        entry.clearMCanRefresh();
        entry.onHiddenChanged(false);
        assertTrue(waitFor(() -> {
            Fragment now = activity.getSupportFragmentManager().findFragmentByTag(HomeDiscoveryEntryFragment.TAG_DISCOVERY);
            // Identity rather than equality separates the new page from the old one.
            return now != null && now != first;
        }, 10000));
        assertFalse(first.isAdded());
    }

    @Test
    public void discoveryAdConfigShowsTheAdThatOpensItsLink() {
        serve("discoverytab");
        try {
            // the home's mobile configs arrive with a discovery_ad config (discoverytab/mobileconfig/discovery_ad_android.json)
            Robolectric.buildActivity(CtripHomeActivity.class).setup();
            // mDiscoveryAdModel lives on the singleton loader and outlives this test, which is why
            // the finally block nulls it.
            assertTrue(waitFor(() -> HomeConfigLoader.getInstance().mDiscoveryAdModel != null, 10000));
            CtripBaseActivity activity = host();
            open(activity);
            View ad = discoveryPage(activity).getView().findViewById(R.id.discovery_adimg_iv);
            // The ad image shows only after its data is bound, so its visibility is polled.
            assertTrue(waitFor(() -> ad.getVisibility() == View.VISIBLE, 10000));
            ad.performClick();
            // Tapping the ad must open an H5 container on the ad's link.
            assertEquals("/discovery/ad", shadowOf(activity).getNextStartedActivity().getStringExtra(H5Container.EXTRA_URL));
        } finally {
            HomeConfigLoader.getInstance().mDiscoveryAdModel = null;
        }
    }

    @Test
    public void groupBListsTheDestinationsUnderTheMap() {
        // Group B is chosen by writing the A/B key into the manager's preference file; commit
        // writes synchronously, so the value is in place before the reset and the page load.
        RuntimeEnvironment.getApplication().getSharedPreferences(HomeAbTestManager.prefsName, Context.MODE_PRIVATE).edit()
                .putString(HomeAbTestSaver.HOME_FIND_DES_ABTEST, "B").commit();
        // The reset follows the write so that the new value is the one used.
        HomeABTestConfig.reset();
        try {
            serve("discoverytab/shortcut");
            CtripBaseActivity activity = host();
            open(activity);
            Fragment discovery = discoveryPage(activity);
            View findDesB = discovery.getView().findViewById(R.id.home_find_des_view_b);
            assertTrue(waitFor(() -> findDesB.getVisibility() == View.VISIBLE, 10000));
            ListView list = findDesB.findViewById(R.id.list_find_des_list);
            assertEquals(6, list.getAdapter().getCount());
            // The adapter count proves the data; the child count waits until all six rows exist as
            // views.
            assertTrue(waitFor(() -> list.getChildCount() == 6, 10000));
            // A positive width on first_row's first child shows the list under the map has been
            // laid out.
            assertTrue(((ViewGroup) findDesB.findViewById(R.id.first_row)).getChildAt(0).getWidth() > 0);

            // the from-city box opens the filter's city list and takes its city as the departure
            findDesB.findViewById(R.id.linear_lout_find_des_filter_desc_from_city).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("CITY_LIST_DISCOVRY_FILTER", opened.getStringExtra("CITY_LIST_DISCOVERY_TYPE"));
            // The default true means a false result proves the extra was set to false.
            assertFalse(opened.getBooleanExtra("CITY_LIST_NEED_HOT", true));
            CityMappingLocation city = new CityMappingLocation();
            city.setGlobalid(99);
            city.setName("Oak");
            // Delivers the city as if the city list had returned RESULT_OK with it under
            // key_city_data.
            shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("key_city_data", city));
            assertEquals("Oak", ((TextView) findDesB.findViewById(R.id.text_view_find_des_filter_desc_from_city)).getText().toString());
        } finally {
            // clear() removes every key in the file, not only the A/B key, and the reset then
            // drops the group that was in use.
            RuntimeEnvironment.getApplication().getSharedPreferences(HomeAbTestManager.prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            HomeABTestConfig.reset();
        }
    }
}
