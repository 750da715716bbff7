/*
 * Drives the top-tab flow page through an intent with four tabs: native, React Native, web and
 * jump. It answers the feed endpoint from a local HttpServer that serves a queue of JSON files and
 * records every feed request body. Each test queues answers before opening the page, then waits on
 * the adapter or the empty-state view, because loading is asynchronous. Each test then checks
 * cards, filter selections carried in later request bodies, and the URLs captured by the H5 and
 * CRN classes. The link-open throttle keeps a static timestamp, so tests reset it before any click
 * that must open a link.
 */
package ctrip.android.publicproduct.flowview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ctrip.android.http.StandInServer;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.flowview.fragment.HomeFlowNativeFragment;
import ctrip.android.publicproduct.home.HomeNavigator;
import ctrip.android.publicproduct.home.view.HomeTopTabFlowActivity;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;
import ctrip.android.publicproduct.home.view.subview.HomeTopTabItemC;
import ctrip.android.basebusiness.ui.vacantstate.CtripVacantStateView;
import ctrip.android.publicproduct.secondhome.flowview.adapter.SecondHomeFlowAdapter;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.view.H5Fragment;

/**
 * The top-tab flow page as the home tab (group C) starts it, its native flow feed on
 * 13012/json/getCascadeInfoPlus, and the H5 / React Native / jump tabs.
 */
public class FlowFeedTest extends StandInTest {

    private static final String FEED = "/13012/json/getCascadeInfoPlus";
    /**
     * A file name under src/test/resources/flowfeed, used as the usual first answer.
     */
    private static final String PAGE1 = "13012/json/getCascadeInfoPlus.json";

    /** Answers the feed path from a queue of files (404 when empty) and keeps its request bodies. */
    private HttpServer feedServer;
    /**
     * Each feed request takes the head of this queue, so the files are served strictly in the
     * order queued.
     */
    private final LinkedList<String> answers = new LinkedList<>();
    /**
     * Synchronized because the server handler adds to it on its own thread while the test reads
     * it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private void serveFeed(String... files) throws Exception {
        answers.addAll(Arrays.asList(files));
        // Port 0 lets the system pick a free loopback port, read back below for the property.
        feedServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        feedServer.createContext("/", exchange -> {
            boolean feed = FEED.equals(exchange.getRequestURI().getPath());
            // The body is read for every path, but only feed requests are recorded or consume an
            // answer.
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (feed) {
                requests.add(request);
            }
            // Any path other than the feed gets null here, so it always gets 404 and leaves the
            // queue untouched.
            String file = feed ? answers.poll() : null;
            if (file == null) {
                // Length -1 sends a 404 with no body, which is what an empty queue or an unknown
                // path gets.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(new File("src/test/resources/flowfeed/" + file).toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        feedServer.start();
        // Points StandInServer.PROPERTY at this server's chosen port.
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + feedServer.getAddress().getPort());
    }

    @After
    public void stopFeedServer() {
        if (feedServer != null) {
            feedServer.stop(0);
        }
    }

    /**
     * Links open at most once per 500 ms of uptime. Uptime restarts near 0 in each test while the
     * time of the last open is static, so it is reset first.
     */
    private static void passOpenThrottle() throws Exception {
        // Reflection clears the private static time of the last open.
        Field lastOpen = HomeNavigator.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0L);
        // Uptime then reads about 1000 ms against a last open of 0, which is past the 500 ms
        // limit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private static HomeTopTabModel tab(String id, String name, HomeTopTabUrlType type, String url) {
        // Only id, name, type and url vary; every other tab field is null or false.
        return new HomeTopTabModel(id, name, type, url, null, null, null, false, null, null, null, null, false);
    }

    private FragmentActivity openTabPage() {
        // Tab order matters: tests click these by index, 0 native, 1 React Native path, 2 web URL,
        // 3 jump.
        ArrayList<HomeTopTabModel> tabs = new ArrayList<>(Arrays.asList(
                tab("t1", "Hot", HomeTopTabUrlType.TAB, null),
                tab("t2", "Live", HomeTopTabUrlType.EMBEDDED, "/rn_live/_crn_config?CRNModuleName=live"),
                tab("t3", "Guide", HomeTopTabUrlType.EMBEDDED, "https://m.example.com/webapp/guide"),
                tab("t4", "Deals", HomeTopTabUrlType.JUMP, "https://m.example.com/deals")));
        Intent intent = new Intent();
        intent.putStringArrayListExtra(HomeTopTabFlowActivity.PARAM_SEARCH_KEY, new ArrayList<>(Arrays.asList("lake")));
        // Starts on index 0, so the first page shown is the native feed.
        intent.putExtra(HomeTopTabFlowActivity.PARAM_TOP_TAB_INDEX, 0);
        intent.putParcelableArrayListExtra(HomeTopTabFlowActivity.PARAM_TOP_TABS, tabs);
        return Robolectric.buildActivity(HomeTopTabFlowActivity.class, intent).setup().get();
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        idle(100);
        Fragment shown = null;
        // The last fragment in the manager's list that is added and not detached wins; with none,
        // null is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isDetached()) {
                shown = f;
            }
        }
        return shown;
    }

    private static RecyclerView feedList(FragmentActivity activity) {
        Fragment fragment = shownFragment(activity);
        assertTrue(fragment instanceof HomeFlowNativeFragment);
        // Fails the test at once if the shown page is not the native feed.
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static View cardAt(RecyclerView list, int position) {
        // An exact 1080 by 20000 measure and layout places every card, because
        // findViewHolderForAdapterPosition only finds holders that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no card at " + position, holder);
        return holder.itemView;
    }

    @Test
    public void nativeTabShowsValidatedCardsLoadsMoreAndOpensACard() throws Exception {
        serveFeed(PAGE1, "feed/page2.json");
        FragmentActivity activity = openTabPage();
        final RecyclerView list = feedList(activity);
        // The adapter only appears once the first feed answer is handled, so this polls for up to
        // 10 s.
        assertTrue(waitFor(() -> list.getAdapter() instanceof SecondHomeFlowAdapter, 10000));
        SecondHomeFlowAdapter adapter = (SecondHomeFlowAdapter) list.getAdapter();

        // tab tips first, then the six cards that pass their validators (no link, duplicate, unknown
        // type and a two-row list are dropped); the lists keep only their valid rows
        List<String> ids = new ArrayList<>();
        for (FlowItemModel item : adapter.getItems()) {
            ids.add(item.getType() + ":" + item.getId());
        }
        // Each entry is type and id; the tips row prints an empty id.
        assertEquals(Arrays.asList("local_type_tips:", "pictxt:1", "pic:2", "comm:4", "communication:5", "coupon:6", "list:7"), ids);
        assertEquals("Picked for you", adapter.getItems().get(0).getLocalTabtips());
        // Positions 4, 5 and 6 are the communication, coupon and list cards, so these counts are
        // their inner rows after validation.
        assertEquals(1, adapter.getItems().get(4).getItems().size());
        assertEquals(1, adapter.getItems().get(5).getItems().size());
        assertEquals(3, adapter.getItems().get(6).getItems().size());
        // The first request names t1, the id of the native tab.
        assertTrue(requests.get(0), requests.get(0).contains("\"tab\":\"t1\""));

        // fewer than eight cards: the footer asks for a tap; the tap loads page 2, whose repeat of
        // card 2 is dropped, and page 2 says done
        int footer = adapter.getItemCount() - 1;
        // The footer is the last adapter position, one past the items.
        assertEquals(-6, adapter.getItemViewType(footer));
        cardAt(list, footer).performClick();
        // Seven items before the tap and ten after, so page 2 adds three cards once its repeat is
        // dropped.
        assertTrue(waitFor(() -> adapter.getItems().size() == 10, 10000));
        assertEquals("12", adapter.getItems().get(7).getId());
        // After page 2 the footer's view type changes to -4.
        assertEquals(-4, adapter.getItemViewType(adapter.getItemCount() - 1));
        // the video card and the flash-sale card bind too
        assertTrue(cardAt(list, 8).getHeight() > 0);
        assertEquals(9, adapter.getItemViewType(9));
        assertTrue(cardAt(list, 9).getHeight() > 0);

        // Reset here so the card click below is not swallowed by the open throttle.
        passOpenThrottle();
        cardAt(list, 1).performClick();
        assertEquals("https://m.example.com/hotel/1", CtripH5Manager.lastOpenedUrl);
    }

    private static int positionOf(SecondHomeFlowAdapter adapter, String id) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            // id.equals, not getId().equals, so an item with a null id is skipped; -1 means not
            // found.
            if (id.equals(adapter.getItems().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void flashSaleCardReboundToAnotherSaleShowsItsPages() throws Exception {
        // The second answer is what the fast-filter reload gets.
        serveFeed("feed/onsale.json", "feed/page2.json");
        FragmentActivity activity = openTabPage();
        final View page = shownFragment(activity).getView();
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null, 10000));
        SecondHomeFlowAdapter adapter = (SecondHomeFlowAdapter) list.getAdapter();
        // The slider is taken from card 15's view so it can be compared after rebinding.
        ViewGroup pager = cardAt(list, positionOf(adapter, "15")).findViewById(R.id.sliderViewPager);
        assertTrue(textShown(pager, "Lake cruise"));

        // a fast filter reloads the tab: the same card, rebound to a sale of as many items, shows only the new sale's pages
        childAt(page.findViewById(R.id.flow_view_fast_filter_rv), 0).performClick();
        assertTrue(waitFor(() -> positionOf(adapter, "14") >= 0 && list.getVisibility() == View.VISIBLE, 10000));
        ViewGroup rebound = cardAt(list, positionOf(adapter, "14")).findViewById(R.id.sliderViewPager);
        // The same slider view is reused for card 14, so the text checks show whether the old
        // pages are gone.
        assertSame(pager, rebound);
        assertTrue(textShown(pager, "Spa hotel") && textShown(pager, "Ski pass"));
        assertFalse(textShown(pager, "Lake cruise") || textShown(pager, "Zoo ticket"));
    }

    private static List<View> tabItems(FragmentActivity activity) {
        List<View> items = new ArrayList<>();
        // A depth-first walk in child order, so the list order follows the tabs' order on screen.
        collectTabItems(activity.findViewById(R.id.home_top_tab_layout_fragment), items);
        return items;
    }

    private static void collectTabItems(View view, List<View> out) {
        if (view instanceof HomeTopTabItemC) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabItems(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void embeddedTabsShowReactNativeOrH5AndJumpTabsOpenTheirUrl() throws Exception {
        serveFeed(PAGE1);
        FragmentActivity activity = openTabPage();
        List<View> tabs = tabItems(activity);
        // One item for each of the four tabs passed in the intent.
        assertEquals(4, tabs.size());

        tabs.get(1).performClick();
        Fragment shown = shownFragment(activity);
        assertTrue(shown instanceof CRNBaseFragment);
        // The tab's path comes back with "&t=" and more appended, hence startsWith.
        assertTrue(CRNBaseFragment.lastOpenedUrl, CRNBaseFragment.lastOpenedUrl.startsWith("/rn_live/_crn_config?CRNModuleName=live&t="));
        // Only one fragment is left in the manager after switching to this tab.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        tabs.get(2).performClick();
        shown = shownFragment(activity);
        assertTrue(shown instanceof H5Fragment);
        // The web tab's URL is loaded as given.
        assertEquals("https://m.example.com/webapp/guide", ((H5Fragment) shown).getLoadURL());

        // a jump tab only opens its link: the H5 page stays
        passOpenThrottle();
        tabs.get(3).performClick();
        assertEquals("https://m.example.com/deals", CtripH5Manager.lastOpenedUrl);
        assertTrue(shownFragment(activity) instanceof H5Fragment);
    }

    @Test
    public void failedPageShowsRetryAndAnEmptyPageItsTip() throws Exception {
        // No answers queued, so the first feed request gets 404 and the page fails.
        serveFeed();
        FragmentActivity activity = openTabPage();
        Fragment fragment = shownFragment(activity);
        final CtripVacantStateView vacant = fragment.getView().findViewById(R.id.home_index_flow_view_fragment_vacant_state_view);
        assertTrue(waitFor(() -> vacant.getVisibility() == View.VISIBLE, 10000));
        // A failed first page leaves the list with no children.
        assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getChildCount());

        // retry on the same tab: an empty last page shows the tab's own tip
        answers.add("feed/empty.json");
        clickRetry(vacant);
        assertTrue(waitFor(() -> vacant.getVisibility() == View.VISIBLE, 10000));
        // Two requests: the failed one and the retry.
        assertEquals(2, requests.size());
        assertTrue(textShown(vacant, "Nothing here yet"));
    }

    private static boolean textShown(View group, String text) {
        return textOf(group, text) != null;
    }

    /** The vacant state's button (点击刷新 / 清空筛选). */
    private static void clickRetry(ViewGroup vacant) {
        // Scans from the last child back and presses the first visible TextView with a click
        // listener; with none, the test fails.
        for (int i = vacant.getChildCount() - 1; i >= 0; i--) {
            View child = vacant.getChildAt(i);
            if (child instanceof TextView && child.hasOnClickListeners() && child.getVisibility() == View.VISIBLE) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no retry button");
    }

    private static View childAt(ViewGroup group, int index) {
        // Width exactly 1080, height at most 2000, then a layout at the measured height, so the
        // group's children exist and have positions.
        group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        group.layout(0, 0, 1080, group.getMeasuredHeight());
        return group.getChildAt(index);
    }

    @Test
    public void filterTabAndFastFilterGoIntoTheRequestAndClearingThemReloads() throws Exception {
        // Four answers for four requests in order: first load, filter-tab confirm, fast filter
        // (empty, so the clear-filters state shows), and the reload after clearing.
        serveFeed(PAGE1, PAGE1, "feed/empty.json", PAGE1);
        FragmentActivity activity = openTabPage();
        final View page = shownFragment(activity).getView();
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter() != null, 10000));

        // filter tab "Type": tick its sub-tag and confirm
        ViewGroup filterTabs = page.findViewById(R.id.flow_view_filter_tab);
        assertEquals(View.VISIBLE, filterTabs.getVisibility());
        // Pressing the first filter tab opens its content panel, where A1 and the confirm text are
        // found.
        childAt(filterTabs, 0).performClick();
        ViewGroup filterContent = page.findViewById(R.id.flow_view_filter);
        ((CompoundButton) textOf(filterContent, "A1")).setChecked(true);
        textOf(filterContent, "确定").performClick();
        // The second request is the reload after confirming the filter.
        assertTrue(waitFor(() -> requests.size() == 2 && list.getVisibility() == View.VISIBLE, 10000));
        assertTrue(requests.get(1), requests.get(1).contains("\"selectedTabs\"") && requests.get(1).contains("\"id\":\"a1\""));

        // fast filter "Free": both filters are sent; no result shows the clear-filters state
        ViewGroup chips = page.findViewById(R.id.flow_view_fast_filter_rv);
        assertEquals(View.VISIBLE, ((View) chips.getParent()).getVisibility());
        childAt(chips, 0).performClick();
        final CtripVacantStateView vacant = page.findViewById(R.id.home_index_flow_view_fragment_vacant_state_view);
        assertTrue(waitFor(() -> vacant.getVisibility() == View.VISIBLE, 10000));
        // The third request carries the new fast filter alongside the earlier a1 sub-tag.
        assertTrue(requests.get(2), requests.get(2).contains("\"selectedFastFilters\":[{\"id\":\"f1\"}]")
                && requests.get(2).contains("\"id\":\"a1\""));
        assertTrue(textShown(vacant, "清空筛选"));
        assertTrue(chipSelected(chips));

        // clearing drops every selection and reloads without filters
        clickRetry(vacant);
        // Clearing triggers the fourth request, which carries neither selection key.
        assertTrue(waitFor(() -> requests.size() == 4 && list.getVisibility() == View.VISIBLE, 10000));
        assertFalse(requests.get(3), requests.get(3).contains("selectedFastFilters") || requests.get(3).contains("selectedTabs"));
        assertFalse(chipSelected(chips));
    }

    /** The fast filter stand-in draws a selected chip in blue. */
    private static boolean chipSelected(ViewGroup chips) {
        // An exact match on one opaque colour for chip 0 only; any other colour reads as not
        // selected.
        return ((TextView) childAt(chips, 0)).getCurrentTextColor() == 0xff0086f6;
    }
}
