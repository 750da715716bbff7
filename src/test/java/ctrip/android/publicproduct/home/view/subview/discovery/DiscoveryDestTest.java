/*
 * Opens DiscoveryDestActivity with one recommendation at index 0 and checks the destination list,
 * the drawer header's fling and the interest filter against getDiscoveryHome answers. Two tests
 * use serve("discovery"). The topic test runs its own HttpServer on the loopback address instead
 * and points StandInServer.PROPERTY at it, so it can record every request body and check which
 * filter fields the activity sends. The arrow test builds the filter view alone and needs no
 * network.
 */
package ctrip.android.publicproduct.home.view.subview.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.http.StandInServer;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest;
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestActivity;
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestFilterView;

/**
 * The destination map as the inspiration page opens it (recommendations and index extras), on
 * 12849/json/getDiscoveryHome.
 */
public class DiscoveryDestTest extends StandInTest {

    private DiscoveryDestActivity open() {
        ArrayList<DiscoveryRecommendDest> recommended = new ArrayList<>();
        // A single recommendation whose third value, c1, reappears as recCondition in the first
        // request body.
        recommended.add(new DiscoveryRecommendDest("r1", "Autumn", "c1", Collections.<DiscoveryRecommendDest.Dest>emptyList()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryDestActivity.class);
        intent.putParcelableArrayListExtra("recRest", recommended);
        // Index 0 makes that single recommendation the selected one.
        intent.putExtra("index", 0);
        return Robolectric.buildActivity(DiscoveryDestActivity.class, intent).setup().get();
    }

    @Test
    public void destinationsInTheListShowAsMarkersAndRows() {
        serve("discovery");
        DiscoveryDestActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.destination_recycler_view);
        // two destinations in the list (the third is map-only and dropped) plus the bottom spacer
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        RecyclerView chips = activity.findViewById(R.id.recommend_recycler);
        // One chip per recommendation passed in.
        assertEquals(1, chips.getAdapter().getItemCount());
    }

    @Test
    public void aQuickFlickUpOnTheHeaderCollapsesTheList() throws Exception {
        serve("discovery");
        DiscoveryDestActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.destination_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        View header = activity.findViewById(R.id.dest_drawer_header);
        int[] at = new int[2];
        header.getLocationOnScreen(at);
        float x = at[0] + header.getWidth() / 2f;
        float y = at[1] + header.getHeight() / 2f;
        // The gesture aims at the header's centre in screen coordinates and is dispatched through
        // the decor view, so it takes the window's normal touch path.
        View screen = activity.getWindow().getDecorView();

        // held a second, then flicked up 60 px in 30 ms: short of halfway, but fast
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold is both slept and written into the event times, which start again at t + 1100.
        Thread.sleep(1100);
        for (int i = 1; i <= 3; i++) {
            // Moves at t + 1110, 1120 and 1130 to y - 20, y - 40 and y - 60; the UP at t + 1140
            // stays at y - 60.
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100 + 10 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 1140, MotionEvent.ACTION_UP, x, y - 60, 0));
        idle(500);
        // Collapsed is 280 dp up, turned into pixels by the density, so a density of 2 gives -560
        // px; the 1 px tolerance covers rounding.
        float collapsed = -280 * activity.getResources().getDisplayMetrics().density;
        assertEquals(collapsed, header.getTranslationY(), 1f);
    }

    @Test
    public void aTopicReplacesTheRecommendationAndClearingItBringsItBack() throws Exception {
        // the service answers every request from the discovery file and keeps the bodies it was sent
        final List<String> bodies = new CopyOnWriteArrayList<>();
        final byte[] answer = Files.readAllBytes(Paths.get("src/test/resources/discovery/12849/json/getDiscoveryHome.json"));
        // Port 0 lets the system pick a free port, which getAddress() reads back for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/12849/json/getDiscoveryHome", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            bodies.add(body.toString(StandardCharsets.UTF_8.name()));
            // The length is that of the file, so the response declares its exact size.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            DiscoveryDestActivity activity = open();
            final RecyclerView list = activity.findViewById(R.id.destination_recycler_view);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
            // The body serves as the assertion message, so a failure shows what was actually sent.
            assertTrue(bodies.get(0), bodies.get(0).contains("\"recCondition\":\"c1\""));
            TextView interestTitle = activity.findViewById(R.id.discovery_dest_filter_title1);

            // the interest panel: the first topic, confirmed
            chooseTopic(activity, true);
            assertTrue(waitFor(() -> bodies.size() == 2, 10000));
            assertTrue(bodies.get(1), bodies.get(1).contains("\"selectedTopics\":[\"t1\"]"));
            assertFalse(bodies.get(1), bodies.get(1).contains("recCondition"));
            // The interest tab's title becomes the chosen topic's name, and the filter panel
            // closes.
            assertEquals("Beach", interestTitle.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.filter_container).getVisibility());

            // reset and confirm: no filter is left, so the first recommendation is asked for again
            chooseTopic(activity, false);
            assertTrue(waitFor(() -> bodies.size() == 3, 10000));
            assertTrue(bodies.get(2), bodies.get(2).contains("\"recCondition\":\"c1\""));
            assertFalse(bodies.get(2), bodies.get(2).contains("selectedTopics"));
            // The tab title falls back to its default text.
            assertEquals("兴趣点", interestTitle.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aTabWithAChosenTitleShowsTheSelectedArrowAndTheOthersThePlainOne() {
        // Built from the application context with an empty attribute set, outside any activity.
        DiscoveryDestFilterView filter = new DiscoveryDestFilterView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        filter.setTitle(0, "Beach");
        ImageView chosen = filter.findViewById(R.id.discovery_dest_filter_arrow1);
        ImageView empty = filter.findViewById(R.id.discovery_dest_filter_arrow2);
        // getCreatedFromResId tells which drawable the background was made from; title index 0
        // belongs to arrow1.
        assertEquals(R.drawable.discovery_dest_filter_arrow_selected, shadowOf(chosen.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.discovery_dest_filter_arrow, shadowOf(empty.getBackground()).getCreatedFromResId());
    }

    /**
     * Opens the interest panel, then taps either the first topic's container or reset, and
     * confirms in both cases; idle(100) lets the panel appear before its views are used.
     */
    private static void chooseTopic(DiscoveryDestActivity activity, boolean first) {
        activity.findViewById(R.id.discovery_dest_filter_interest).performClick();
        idle(100);
        if (first) {
            RecyclerView topics = activity.findViewById(R.id.topic_list);
            topics.getChildAt(0).findViewById(R.id.fl_container).performClick();
        } else {
            activity.findViewById(R.id.btn_reset).performClick();
        }
        activity.findViewById(R.id.btn_confirm).performClick();
    }
}
