/*
 * Drives the city picker's search page through Robolectric and checks its results, its history and
 * its layout. Each test starts HomeCityListActivity with a select-city-type extra, clicks the view
 * under SEARCH_ENTRY to bring up the search fragment, types into the input field and reads back
 * the names the result RecyclerView shows. The result helpers force a measure and layout of the
 * list at a fixed size, so rows exist as children before they are read. The first test depends on
 * its order of steps: a chosen location is written to history, then a second search page opens on
 * that history and clears it. The last test works on CitySearchHistory directly, on shared
 * preferences.
 */
package ctrip.android.publicproduct.citylist.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.citylist.HomeCityListActivity;
import ctrip.android.publicproduct.citylist.util.CityHistoryUtil;
import ctrip.android.publicproduct.citylist.util.CityListCache;
import ctrip.business.citymapping.CityMappingLocation;

/**
 * The city search of the picker (13373/search, src/test/resources/citylist/13373/search.json) and its history.
 */
public class CitySearchTest extends StandInTest {

    /**
     * Id of the view that opens the search page; openSearch finds it with findViewById and clicks
     * it, so it has to match an id in the activity's inflated layout or the click throws on null.
     */
    private static final int SEARCH_ENTRY = 554107471;

    /**
     * Sets the static cache to null before every test, so a list loaded by one test's activity
     * cannot change what the next test's activity shows.
     */
    @Before
    public void freshCache() {
        CityListCache.instance = null;
    }

    /**
     * Puts SELECT_CITY_TYPE 1 on the intent, and adds the discovery type only when it is non-null.
     * setup() takes the activity to resumed before the search entry is clicked, and the method
     * idles for 100 before returning.
     */
    private static HomeCityListActivity openSearch(String discoveryType) {
        Intent intent = new Intent();
        intent.putExtra("SELECT_CITY_TYPE", 1);
        if (discoveryType != null) {
            intent.putExtra("CITY_LIST_DISCOVERY_TYPE", discoveryType);
        }
        HomeCityListActivity activity = Robolectric.buildActivity(HomeCityListActivity.class, intent).setup().get();
        activity.findViewById(SEARCH_ENTRY).performClick();
        idle(100);
        return activity;
    }

    /**
     * Lays the list out at 1080 wide and 20000 tall with EXACTLY specs, because a RecyclerView
     * attaches no rows until it is laid out. The tall height keeps rows beyond one screen among
     * the children. Children without a city_search_item_name view are left out.
     */
    private static List<View> resultRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.city_search_result_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.city_search_item_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Reads the name of each row in the order resultRows returns them, which is the order of the
     * laid-out children from the top.
     */
    private static List<String> resultNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : resultRows(activity)) {
            names.add(((TextView) row.findViewById(R.id.city_search_item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Sets the text directly; TextWatchers on the field fire as they would for typing, but no IME
     * action is sent.
     */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.city_search_edit_input_double)).setText(text);
    }

    @Test
    public void searchReturnsTheChosenLocationAndKeepsItInTheHistory() {
        serve("citylist");
        HomeCityListActivity activity = openSearch(null);
        type(activity, "shang");
        // typed text is searched after a pause; places of every kind are listed, other result types are not
        assertTrue(waitFor(() -> !resultNames(activity).isEmpty(), 5000));
        // The expected list pins both which names appear and their order.
        assertEquals(Arrays.asList("上海", "上海市", "上海迪士尼"), resultNames(activity));

        View row = resultRows(activity).get(0);
        // Taps the name of the first row, 上海, which chooses it and ends the activity with
        // RESULT_OK and a result intent.
        tap(row, row.findViewById(R.id.city_search_item_name));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The caller reads key_city_type 0 and the serialized CityMappingLocation with global id 2
        // from the result.
        assertEquals(0, result.getIntExtra("key_city_type", -1));
        CityMappingLocation location = (CityMappingLocation) result.getSerializableExtra("key_city_data");
        assertEquals(2, location.getGlobalid());
        // CityHistoryUtil's history has to start with the city just chosen; the second search page
        // below opens on it.
        assertEquals("上海", CityHistoryUtil.loadHistory(true, "").get(0).cityName);

        // the search page opens on its history
        HomeCityListActivity again = openSearch(null);
        // One row only: the history holds the single city chosen above.
        assertEquals(Arrays.asList("上海"), resultNames(again));
        // clearing the history (the dialog's confirm) empties the list
        ((CitySearchFragmentV2) again.getSupportFragmentManager().findFragmentByTag(CitySearchFragmentV2.TAG)).onPositiveBtnClick(CitySearchFragmentV2.DIALOG_TAG);
        assertTrue(resultNames(again).isEmpty());
    }

    @Test
    public void noResultSaysSo() {
        // Serves an answer under which the search for shang has no matches.
        serve("flowfeed");
        HomeCityListActivity activity = openSearch(null);
        type(activity, "shang");
        // The no-result message is shown in the history_view TextView. The test waits for it to be
        // shown with non-empty text, and for the result list to be hidden.
        TextView noResult = activity.findViewById(R.id.history_view);
        assertTrue(waitFor(noResult::isShown, 5000));
        assertFalse(noResult.getText().toString().isEmpty());
        assertFalse(activity.findViewById(R.id.city_search_result_list).isShown());
    }

    @Test
    public void discoverySearchListsCitiesOnly() {
        serve("citylist");
        // The discovery type limits the search to cities, so of the three names the plain search
        // lists only 上海 remains.
        HomeCityListActivity activity = openSearch("CITY_LIST_DISCOVRY_HOME");
        type(activity, "shang");
        assertTrue(waitFor(() -> !resultNames(activity).isEmpty(), 5000));
        assertEquals(Arrays.asList("上海"), resultNames(activity));
    }

    @Test
    public void emptyKeywordShowsTheHistoryAndSendsNothing() {
        serve("citylist");
        HomeCityListActivity activity = openSearch(null);
        EditText input = activity.findViewById(R.id.city_search_edit_input_double);
        // Pressing search on an empty field starts no request: after idling 1500 there are no rows
        // and the page progress view is still GONE.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1500);
        assertTrue(resultNames(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.city_search_page_progress).getVisibility());

        type(activity, "shang");
        assertTrue(waitFor(() -> !resultNames(activity).isEmpty(), 5000));
        // Clearing the text drops the results at once, with no wait, while the list itself stays
        // VISIBLE to show the history, here empty.
        type(activity, "");
        assertTrue(resultNames(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.city_search_result_list).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSearchBarStaysAboveMoreResultsThanFit() {
        serve("citylist/many");
        HomeCityListActivity activity = openSearch(null);
        type(activity, "测");
        RecyclerView list = activity.findViewById(R.id.city_search_result_list);
        // Waits until the adapter holds all 20 results, more than fit on this screen.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        // a drag of the list hides the keyboard; the field and what was typed stay on screen, above the results
        dragUp(list, list.getWidth() / 2f, list.getHeight() - 10, 10);
        idle(100);
        EditText input = activity.findViewById(R.id.city_search_edit_input_double);
        View screen = activity.getWindow().getDecorView();
        int[] field = new int[2];
        int[] rows = new int[2];
        input.getLocationOnScreen(field);
        list.getLocationOnScreen(rows);
        // field[1] is the field's top y and rows[1] the list's top y. The field must have a
        // height, start on screen, and end at or above the top of the list.
        assertTrue(input.getHeight() > 0 && field[1] >= 0 && field[1] + input.getHeight() <= rows[1]);
        // The top of the list must still lie inside the decor view, so the results were not pushed
        // off the screen.
        assertTrue(rows[1] < screen.getHeight());
        assertEquals("测", input.getText().toString());
        // the clear X empties the field, Cancel closes the page
        tap(screen, activity.findViewById(R.id.city_search_clear_image));
        assertEquals("", input.getText().toString());
        tap(screen, activity.findViewById(R.id.city_search_page_cancel_button));
        // Cancel removes the search fragment, which is looked up by TAG, from the fragment
        // manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CitySearchFragmentV2.TAG));
    }

    @Test
    public void historyKeepsTenLocationsNewestFirst() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // a value that is no list (as an older version may have left) is dropped
        context.getSharedPreferences("public_product_search_city_history", Context.MODE_PRIVATE).edit().putString("t", "").commit();
        CitySearchHistory history = new CitySearchHistory(context);
        // Adds twelve locations in turn, with Thread.sleep(2) separating each add in time.
        for (int id = 1; id <= 12; id++) {
            history.addToHistory("t", item(id));
            Thread.sleep(2);
        }
        // a location chosen again moves to the head, once
        history.addToHistory("t", item(5));
        List<Integer> ids = new ArrayList<>();
        for (CityItem city : history.loadHistory("t")) {
            ids.add(city.getGlobalId());
        }
        // Worked example: adds 1 to 12 keep ten entries, 12 down to 3, and drop 1 and 2. Re-adding
        // 5 moves it to the head and removes its old place, so 3 is still the tenth entry.
        assertEquals(Arrays.asList(5, 12, 11, 10, 9, 8, 7, 6, 4, 3), ids);
        // Histories are kept per key, so a key never written to reads as empty.
        assertTrue(history.loadHistory("other").isEmpty());
    }

    /**
     * Builds a minimal location with only id, category 3, type base and name "c" + id set, and
     * wraps it in CityItem with 0 and null.
     */
    private static CityItem item(int id) {
        CityMappingLocation location = new CityMappingLocation();
        location.setGlobalid(id);
        location.setGeocategoryid(3);
        location.setType("base");
        location.setName("c" + id);
        return new CityItem(location, 0, null);
    }
}
