/*
 * Tests HomeCitySelectorSearchFragment, added straight into a plain FragmentActivity's content
 * view. Text is fed in through onSearchTextChange (typing) and onSearch (submit), and the names
 * the page shows are read back. Names are collected by walking the view tree of a laid-out list
 * and descending into nested RecyclerViews, because grouped suggestions show their places in inner
 * lists. A choice is observed through the static CTCitySelectorSearchFragment.lastSelected and
 * through the page removing itself; the choice then appears in the history of the next page opened
 * on the same activity. SearchHistoryStore is also tested on its own, with a new instance standing
 * for each page.
 */
package ctrip.android.publicproduct.citylist.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.citylist.v2.data.SearchLocationModel;
import ctrip.business.cityselector.custom.CTCitySelectorSearchFragment;

/**
 * The search page of the framework's city selector (13373/searchGroup.json, grouped suggestions, history),
 * hosted the way the selector hosts its search page.
 */
public class CitySelectorSearchTest extends StandInTest {

    /**
     * Adds the page to android.R.id.content with commitNow, so its view exists when this returns,
     * then idles 200 before handing the page back.
     */
    private static HomeCitySelectorSearchFragment open(FragmentActivity activity) {
        HomeCitySelectorSearchFragment page = new HomeCitySelectorSearchFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(200);
        return page;
    }

    /** The names the list shows, nested lists included. */
    private static List<String> names(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<String> names = new ArrayList<>();
        // A list that is not VISIBLE yields no names, so a hidden suggestion or history list reads
        // as empty.
        if (list.getVisibility() == View.VISIBLE) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            collect(list, names);
        }
        return names;
    }

    /**
     * Goes depth-first and collects each tv_name text in layout order. Any RecyclerView other than
     * rv_association and rv_history is first measured and laid out at 1080 by 10000, because an
     * inner list has no children until it is laid out. The two top-level lists are skipped here
     * because names() has already laid them out.
     */
    private static void collect(View view, List<String> names) {
        if (view instanceof RecyclerView && view.getId() != R.id.rv_association && view.getId() != R.id.rv_history) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 10000);
        }
        // A tv_name TextView is collected and not searched further; any other ViewGroup is
        // searched child by child.
        if (view instanceof TextView && view.getId() == R.id.tv_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /**
     * Looks only at the direct children of rv_association, so a place shown inside a group's inner
     * list is not found. It throws AssertionError when no row's name equals the given name
     * exactly.
     */
    private static View rowOf(View root, String name) {
        RecyclerView list = root.findViewById(R.id.rv_association);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void suggestionsAreGroupedAndTheChosenPlaceIsReportedAndKept() {
        serve("citylist");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCitySelectorSearchFragment page = open(activity);
        View root = page.getView();
        // no history yet: only the close button
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_close).getVisibility());

        // Suggestions for typed text arrive asynchronously, so the next line waits for the list to
        // fill.
        page.onSearchTextChange("dong");
        assertTrue(waitFor(() -> !names(root, R.id.rv_association).isEmpty(), 5000));
        // a plain place, then a group: the province with as many of its places as the group shows, then the rest
        assertEquals(Arrays.asList("东京", "上海市", "上海"), names(root, R.id.rv_association));
        // Tapping the group's arrow expands it, which adds 浦东 after the places the collapsed group
        // showed.
        tap(root.findViewById(R.id.rv_association), root.findViewById(R.id.img_arrow));
        assertEquals(Arrays.asList("东京", "上海市", "上海", "浦东"), names(root, R.id.rv_association));

        // lastSelected is static, so it is cleared first; the value read below can then only come
        // from this click.
        CTCitySelectorSearchFragment.lastSelected = null;
        rowOf(root, "东京").performClick();
        assertEquals(228, CTCitySelectorSearchFragment.lastSelected.getGlobalId());
        // 东京 is reported with global id 228 and isMainLand 0.
        assertEquals(0, CTCitySelectorSearchFragment.lastSelected.getIsMainLand());
        idle(100);
        // After the choice the page removes itself from the activity.
        assertFalse(page.isAdded());

        // the chosen place heads the history of the next search page
        HomeCitySelectorSearchFragment nextPage = open(activity);
        View next = nextPage.getView();
        // The history also loads asynchronously, so the test waits for 东京 to show in rv_history.
        assertTrue(waitFor(() -> names(next, R.id.rv_history).contains("东京"), 5000));
        assertTrue(next.findViewById(R.id.rv_history).isShown());

        // clearing the history (the dialog's confirm) takes its rows and button away
        nextPage.onPositiveBtnClick(HomeCitySelectorSearchFragment.DIALOG_TAG);
        assertFalse(next.findViewById(R.id.rv_history).isShown());
        assertFalse(next.findViewById(R.id.btn_clear_history).isShown());
        assertTrue(next.findViewById(R.id.btn_close).isShown());
    }

    @Test
    public void noResultSaysSo() {
        serve("flowfeed");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCitySelectorSearchFragment page = open(activity);
        TextView noResult = page.getView().findViewById(R.id.tv_no_search_result);
        // Before any search the no-result text is hidden.
        assertFalse(noResult.isShown());
        // onSearch is the submit path, unlike the onSearchTextChange typing path used in the first
        // test.
        page.onSearch("shang");
        assertTrue(waitFor(noResult::isShown, 5000));
        assertFalse(noResult.getText().toString().isEmpty());
    }

    @Test
    public void emptyKeywordKeepsThePageOrGoesBackToTheHistory() {
        serve("citylist");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCitySelectorSearchFragment page = open(activity);
        View root = page.getView();
        // An empty submit starts no search: after idling 1500, both the suggestion list and the
        // no-result text are still GONE.
        page.onSearch("");
        idle(1500);
        assertEquals(View.GONE, root.findViewById(R.id.rv_association).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_no_search_result).getVisibility());

        page.onSearch("dong");
        assertTrue(waitFor(() -> !names(root, R.id.rv_association).isEmpty(), 5000));
        // Clearing the text after results were shown hides the suggestions within an idle of 300
        // and brings back the close button of the history view.
        page.onSearchTextChange("");
        idle(300);
        assertEquals(View.GONE, root.findViewById(R.id.rv_association).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void historyKeepsTenPlacesNewestFirst() {
        // one choice per search page, each page with its own store
        for (int id = 1; id <= 12; id++) {
            // A new store for each add stands for a new search page, so ids written through
            // earlier stores have to outlive those instances.
            new SearchHistoryStore().addHistory(place(id));
        }
        // a place chosen again moves to the head, once
        new SearchHistoryStore().addHistory(place(5));
        // Worked example: places 1 to 12 keep 12 down to 3. Re-adding 5 moves it to the head and
        // removes its old entry, so the list stays at ten with 3 last.
        assertEquals(Arrays.asList(5L, 12L, 11L, 10L, 9L, 8L, 7L, 6L, 4L, 3L), historyIds(new SearchHistoryStore()));
    }

    @Test
    public void clearingTheTextWhileSuggestionsLoadKeepsTheHistoryPage() {
        serve("citylist");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCitySelectorSearchFragment page = open(activity);
        View root = page.getView();
        page.onSearch("dong");
        // the search is sent; the text is cleared before its answer arrives
        shadowOf(Looper.getMainLooper()).idle();
        page.onSearchTextChange("");
        // The answer that comes in later must not bring the suggestions back: after idling 1500
        // the list is still GONE and the close button is visible.
        idle(1500);
        assertEquals(View.GONE, root.findViewById(R.id.rv_association).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void onePageKeepsEveryPlaceItAdds() {
        SearchHistoryStore store = new SearchHistoryStore();
        // The same store sees both adds newest first, and a fresh store reads the same list back.
        store.addHistory(place(1));
        store.addHistory(place(2));
        assertEquals(Arrays.asList(2L, 1L), historyIds(store));
        assertEquals(Arrays.asList(2L, 1L), historyIds(new SearchHistoryStore()));
    }

    /**
     * Maps the store's history to global ids in the order getHistory returns them.
     */
    private static List<Long> historyIds(SearchHistoryStore store) {
        List<Long> ids = new ArrayList<>();
        for (SearchLocationModel model : store.getHistory()) {
            ids.add(model.getGlobalId());
        }
        return ids;
    }

    /**
     * Builds a minimal model with only id, category 3 and name "p" + id set.
     */
    private static SearchLocationModel place(long id) {
        SearchLocationModel model = new SearchLocationModel();
        model.setGlobalId(id);
        model.setGeoCategoryId(3);
        model.setName("p" + id);
        return model;
    }
}
