/*
 * Opens the nearby-places activity the way another module does, with a bus call from a bare host
 * Activity. It then checks the rows, markers and request bodies that go through a RecordingServer
 * on the getNearbyData path. The location comes from a system property that is set before the
 * activity is built. Each test gets a fresh server in setUp, and tearDown stops it and clears the
 * property. request(i) parses the i-th recorded body as JSON, so tests can read buType, radius and
 * domestic for each tab. The last test drives NearbyListAdapter directly to check how a reused row
 * formats distances and hides a non-numeric price.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.adapter.NearbyListAdapter;
import ctrip.android.publicproduct.home.view.model.HomeNearbyDataModel;
import ctrip.android.publicproduct.home.view.subview.nearby.RadarScanView;
import ctrip.android.publicproduct.home.view.subview.nearby.SlidingTabLayout;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;

/**
 * The nearby map as another module opens it over the bus, on 11600/json/getNearbyData.
 */
public class HomeNearbyTest extends StandInTest {

    /**
     * One path is both answered and recorded, and request bodies collect in server.bodies in the
     * order they are sent.
     */
    private static final String PATH = "11600/json/getNearbyData";
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer(PATH);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps one test's location out of the next test.
        System.clearProperty("standin.location");
    }

    private HomeNearbyActivity openOverBus(String location) {
        // The property is set before the activity exists, so it is already in place when the
        // activity looks up its location.
        System.setProperty("standin.location", location);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(host, "home/GET_HOME_NEARBY_CLASSNAME");
        // The bus call only starts the activity from the host, so the captured intent is launched
        // by hand. This also covers the intent the bus builds.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(HomeNearbyActivity.class, started).setup().get();
    }

    private static ListAdapter rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.sliding_drawer_list)).getAdapter();
    }

    private JSONObject request(int index) {
        // The index follows send order, so request(1) is the second request.
        return JSON.parseObject(server.bodies.get(index));
    }

    private void waitForRequests(int count) {
        // Waits until at least count bodies are recorded, then idles 1300 so the answer is applied
        // to the views before asserting.
        assertTrue(waitFor(() -> server.bodies.size() >= count, 10000));
        idle(1300);
    }

    @Test
    public void locatesThenShowsHotelsAsRowsAndNumberedMarkers() throws Exception {
        server.answer(PATH);
        HomeNearbyActivity activity = openOverBus("31.2304,121.4737,上海");
        // Waiting for more than 3 rows means the whole list is in: three places plus the footer.
        assertTrue(waitFor(() -> rows(activity) != null && rows(activity).getCount() > 3, 10000));
        // three places plus the footer row
        assertEquals(4, rows(activity).getCount());
        HomeNearbyDataModel first = (HomeNearbyDataModel) rows(activity).getItem(0);
        assertEquals("Lakeside Inn", first.name);
        // A listed place is expected to carry its map marker.
        assertNotNull(first.marker);
        JSONObject sent = request(0);
        assertEquals("Hotel", sent.getString("buType"));
        assertTrue(sent.getBooleanValue("domestic"));
        // The radar scan has stopped once the data has been shown.
        assertFalse(((RadarScanView) activity.findViewById(R.id.scanView)).isStart);
    }

    @Test
    public void aPlaceWithoutCoordinatesStillListsTheOthers() throws Exception {
        // The second place has no coord object, yet the test expects it to stay listed at row 1.
        server.answer(PATH, "{\"resultInfo\":{\"result\":1},\"nearbyDataList\":["
                + "{\"id\":101,\"name\":\"Lakeside Inn\",\"coord\":{\"longitude\":121.475,\"latitude\":31.231,\"plotType\":\"GaoDe\"}},"
                + "{\"id\":102,\"name\":\"Garden Hotel\"}]}");
        HomeNearbyActivity activity = openOverBus("31.2304,121.4737,上海");
        // two places plus the footer row, not the reload dialog
        assertTrue(waitFor(() -> rows(activity) != null && rows(activity).getCount() == 3, 10000));
        assertEquals("Garden Hotel", ((HomeNearbyDataModel) rows(activity).getItem(1)).name);
    }

    @Test
    public void eachTabSendsItsRadiusOnceAndOverseasIsNotDomestic() throws Exception {
        server.answer(PATH);
        HomeNearbyActivity activity = openOverBus("48.8566,2.3522,Paris");
        waitForRequests(1);
        // The Paris location makes domestic false, while the Shanghai tests see it true.
        assertFalse(request(0).getBooleanValue("domestic"));
        ViewGroup tabs = (SlidingTabLayout) activity.findViewById(R.id.nearby_tab_layout);

        // Tabs are clicked by child index. On a tab's first visit the test expects one request
        // with that tab's buType and radius.
        tabs.getChildAt(1).performClick();
        waitForRequests(2);
        assertEquals("Sight", request(1).getString("buType"));
        assertEquals(20000f, request(1).getFloatValue("radius"), 0.1f);

        // the hotel tab has its places already: no request
        tabs.getChildAt(0).performClick();
        idle(1300);
        // Still two bodies: returning to tab 0 reuses the rows it already has.
        assertEquals(2, server.bodies.size());
        assertEquals("Lakeside Inn", ((HomeNearbyDataModel) rows(activity).getItem(0)).name);

        tabs.getChildAt(3).performClick();
        waitForRequests(3);
        assertEquals("Restaurant", request(2).getString("buType"));
        assertEquals(4000f, request(2).getFloatValue("radius"), 0.1f);
        assertEquals(4, rows(activity).getCount());
    }

    @Test
    public void failedLoadOffersReloadAndTheTabAsksAgain() throws Exception {
        // No answer is set before opening, so the first load is expected to fail and leave the
        // error dialog under the tag nearby_data_error.
        HomeNearbyActivity activity = openOverBus("31.2304,121.4737,上海");
        waitForRequests(1);
        CtripBaseDialogFragmentV2 retry = (CtripBaseDialogFragmentV2)
                activity.getSupportFragmentManager().findFragmentByTag("nearby_data_error");
        assertNotNull(retry);
        server.answer(PATH);
        // The positive callback is called directly to retry. The answer set just before lets this
        // second request fill the four rows.
        retry.positiveClickCallBack.callBack();
        assertTrue(waitFor(() -> rows(activity) != null && rows(activity).getCount() == 4, 10000));
        assertEquals(2, server.bodies.size());
    }

    @Test
    public void relocateOnlyRecentresWhileAMovedMapOffersSearchAgain() throws Exception {
        server.answer(PATH);
        HomeNearbyActivity activity = openOverBus("31.2304,121.4737,上海");
        waitForRequests(1);
        View searchAgain = activity.findViewById(R.id.layout_search_again);
        assertEquals(View.GONE, searchAgain.getVisibility());

        activity.findViewById(R.id.layout_relocate).performClick();
        idle(1300);
        // With the map still on the current place, relocating only recentres: the icon comes back,
        // the progress hides and no second request goes out.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_relocate).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_relocate).getVisibility());
        assertEquals(1, server.bodies.size());

        // the user drags the map
        View surface = ((MapView) ((ViewGroup) activity.findViewById(R.id.mapview_nearby)).getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The events share downTime t and move from (300,300) to (200,220) over 150 ms, so the map
        // treats them as a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 260, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 220, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, 220, 0));
        idle(100);
        assertEquals(View.VISIBLE, searchAgain.getVisibility());
        searchAgain.performClick();
        waitForRequests(2);
        assertEquals("Hotel", request(1).getString("buType"));
        // The radius for the new search is only checked to be positive.
        assertTrue(request(1).getFloatValue("radius") > 0);
    }

    private static HomeNearbyDataModel restaurant(long distance, String price) {
        HomeNearbyDataModel place = new HomeNearbyDataModel();
        // Every row is a restaurant, so the restaurant rules for showing a price apply to all
        // three.
        place.buType = HomeNearbyDataModel.RESTAURANT;
        place.name = "Noodle House";
        place.distance = distance;
        place.price = price;
        return place;
    }

    private static String distanceOf(View row) {
        return ((TextView) row.findViewById(R.id.mDisText)).getText().toString();
    }

    @Test
    public void aReusedRowShowsRoundDistancesAndHidesAPriceThatIsNoNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HomeNearbyDataModel> places = new ArrayList<>();
        places.add(restaurant(880, "58"));
        places.add(restaurant(100, "58"));
        places.add(restaurant(1000, ""));
        NearbyListAdapter adapter = new NearbyListAdapter(activity, places, null, true);
        FrameLayout list = new FrameLayout(activity);
        // The first row is passed back as convertView each time, so each getView call rebinds the
        // same view and must overwrite what the previous place set.
        View row = adapter.getView(0, null, list);
        assertEquals("880米", distanceOf(row));
        row = adapter.getView(1, row, list);
        assertEquals("100米", distanceOf(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mPriceText).getVisibility());
        row = adapter.getView(2, row, list);
        // 1000 metres switches to kilometres with one decimal, giving 1.0公里, while 880 and 100
        // stay in metres.
        assertEquals("1.0公里", distanceOf(row));
        // The empty price string is not a number, so the price is hidden as INVISIBLE, which keeps
        // its space, even though the previous position showed it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mPriceText).getVisibility());
    }
}
