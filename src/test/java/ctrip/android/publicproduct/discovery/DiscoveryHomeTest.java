/*
 * Exercises the discovery feed end to end: a link handled through Bus opens DiscoveryHomeActivity,
 * which fills its list with a DiscoveryHomeAdapter2 and keeps the first page in CTStorage under
 * home/discovery_home_data. Before each load the tests empty that key, so any stored page must
 * come from the current run. They call serve with a folder name before loading, and switch to
 * another name after stopServer to change what the service answers. The second test drives
 * DiscoveryHomeDataSource without an activity to tell first-page and later-page requests apart.
 * The third checks the adapter's change notifications when a page is appended.
 */
package ctrip.android.publicproduct.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.discovery.data.DiscoveryHomeDataSource;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePostWrapper;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePosts;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.discovery.home.DiscoveryHomeActivity;
import ctrip.android.publicproduct.discovery.home.DiscoveryHomeAdapter2;

/**
 * The discovery feed as the home/handleURL link opens it, on 13694/json/getDiscoveryArticleList.
 */
public class DiscoveryHomeTest extends StandInTest {

    /**
     * Goes through the real link handler rather than starting the feed directly. The host activity
     * asks Bus to handle the home/handleURL call, and the intent the handler starts is checked to
     * target DiscoveryHomeActivity. That same intent, with whatever extras the handler set, is
     * then used to build and set up the feed.
     */
    private Activity openFeed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_discovery_list"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DiscoveryHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DiscoveryHomeActivity.class, intent).setup().get();
    }

    @Test
    public void feedShowsValidPostsAndOpensThemFromCacheToo() {
        serve("discovery");
        // Empties the cached first page, so the list can only be filled from what the service
        // returns and a page cached by an earlier test cannot satisfy the waits below.
        CTStorage.getInstance().set("home", "discovery_home_data", "", -1L);
        Activity activity = openFeed();
        final RecyclerView list = activity.findViewById(R.id.posts);
        // Waiting until the list's adapter is a DiscoveryHomeAdapter2, for up to 10000 ms, is how
        // the test knows the feed has been populated.
        assertTrue(waitFor(() -> list.getAdapter() instanceof DiscoveryHomeAdapter2, 10000));

        // date row, the picture and the VR post (video without address, theme and style 7 dropped), end row
        RecyclerView.Adapter adapter = list.getAdapter();
        // Four items in all, so any post the filter newly lets through or drops changes this
        // count. The exact view type of positions 0 to 2 is pinned as well, so a change in
        // ordering fails here.
        assertEquals(4, adapter.getItemCount());
        assertEquals(10, adapter.getItemViewType(0));
        assertEquals(11, adapter.getItemViewType(1));
        assertEquals(14, adapter.getItemViewType(2));
        // The end row is never laid out in this test, so a holder for position 3 is created and
        // bound by hand to read its text.
        RecyclerView.ViewHolder end = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(end, 3);
        assertTrue(((TextView) end.itemView.findViewById(R.id.end_text_view)).getText().toString().contains("the end"));

        // a click on a post opens its detail with the post (clicks within a second of the last one are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 11);
        adapter.bindViewHolder(holder, 1);
        // Position 1 is the first post after the date row. Its click must start
        // DiscoveryDetailActivity carrying the bound post as a parcelable extra whose id, title
        // and info text match the served data.
        holder.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoveryDetailActivity.class.getName(), detail.getComponent().getClassName());
        DiscoveryHomePost post = detail.getParcelableExtra("DiscoveryHomePost");
        assertEquals("a1", post.getId());
        assertEquals("Lakes", post.getTitle());
        assertEquals("North", post.getInfo().getText());

        // the first page was cached: with the service gone the feed still shows it
        stopServer();
        // After this switch the service no longer supplies the posts, so the second openFeed can
        // only show rows restored from the CTStorage entry written by the first load.
        serve("discovery/none");
        Activity again = openFeed();
        final RecyclerView cached = again.findViewById(R.id.posts);
        // The count condition makes the wait end only once the restored rows, not just the
        // adapter, are in place; at least 4 leaves room for an extra top header row.
        assertTrue(waitFor(() -> cached.getAdapter() instanceof DiscoveryHomeAdapter2 && cached.getAdapter().getItemCount() >= 4, 10000));
        DiscoveryHomeAdapter2 cachedAdapter = (DiscoveryHomeAdapter2) cached.getAdapter();
        // The date row sits at index 1 when the adapter reports a top header and at index 0
        // otherwise, so the index is chosen before checking its type.
        assertEquals(10, cachedAdapter.getItemViewType(cachedAdapter.hasTopHeader() ? 1 : 0));
    }

    @Test
    public void nextPageAsksFromLastDateAndIsNotCached() {
        serve("discovery");
        CTStorage.getInstance().set("home", "discovery_home_data", "", -1L);
        // The callback appends each page's wrappers in arrival order, so pages.size() counts
        // completed loads.
        DiscoveryHomeDataSource source = new DiscoveryHomeDataSource();
        final List<List<? extends DiscoveryHomePostWrapper>> pages = new ArrayList<>();
        DiscoveryHomeDataSource.HomeDataCallback callback = new DiscoveryHomeDataSource.HomeDataCallback() {
            @Override
            public void onLoaded(int isDone, String isDoneMsg, List<? extends DiscoveryHomePosts> posts, List<? extends DiscoveryHomePostWrapper> wrappers) {
                pages.add(wrappers);
            }

            @Override
            public void onEmpty() {
            }
        };
        // A null date asks for the first page. It yields 3 wrappers and records 2024-05-02 as the
        // last publish date, and it writes its data under the cache key, so the stored value
        // contains post id a1.
        source.fetchHome(null, callback);
        assertTrue(waitFor(() -> pages.size() == 1, 10000));
        assertEquals(3, pages.get(0).size());
        assertEquals("2024-05-02", source.getLastPublishDate());
        String firstPage = CTStorage.getInstance().get("home", "discovery_home_data", "");
        assertTrue(firstPage.contains("a1"));

        // The key is emptied again before asking for the next page from the last date. The empty
        // value read back afterwards shows that a dated request leaves the cache alone; had it
        // written, the value would no longer be empty.
        CTStorage.getInstance().set("home", "discovery_home_data", "", -1L);
        source.fetchHome(source.getLastPublishDate(), callback);
        assertTrue(waitFor(() -> pages.size() == 2, 10000));
        assertEquals("", CTStorage.getInstance().get("home", "discovery_home_data", ""));

        final AtomicReference<Boolean> empty = new AtomicReference<>();
        stopServer();
        serve("discovery/none");
        // With the empty answer the source must call onEmpty and not onLoaded. The AtomicReference
        // starts as null, so the wait can tell "no callback yet" apart from either outcome.
        source.fetchHome(null, new DiscoveryHomeDataSource.HomeDataCallback() {
            @Override
            public void onLoaded(int isDone, String isDoneMsg, List<? extends DiscoveryHomePosts> posts, List<? extends DiscoveryHomePostWrapper> wrappers) {
                empty.set(false);
            }

            @Override
            public void onEmpty() {
                empty.set(true);
            }
        });
        assertTrue(waitFor(() -> empty.get() != null, 10000));
        assertTrue(empty.get());
    }

    @Test
    public void aFurtherPageIsInsertedBelowTheHeaderAndTheRowsAlreadyShown() {
        // The adapter is driven without a RecyclerView. Setting header type 21 puts a header row
        // ahead of the data rows, which shifts every data position by one.
        DiscoveryHomeAdapter2 adapter = new DiscoveryHomeAdapter2();
        adapter.setHeaderType(21);
        // replaceData runs before the observer is registered, so its notifications are not
        // recorded.
        adapter.replaceData(Collections.<DiscoveryHomePosts>emptyList(), Arrays.asList(day("2024-05-02"), day("2024-05-01")));
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + " " + itemCount);
            }
        });
        // Header at 0 and the existing rows at 1 and 2 mean the three new rows must arrive as a
        // single insert at position 3 for 3 items, with no range-changed event, which the observer
        // would also have recorded. The total becomes 1 header + 2 + 3 + 1 footer = 7.
        adapter.appendData(Collections.<DiscoveryHomePosts>emptyList(), Arrays.asList(day("2024-04-30"), day("2024-04-29"), day("2024-04-28")));
        // header, two rows, then the three new rows before the footer
        assertEquals(Collections.singletonList("inserted 3 3"), events);
        assertEquals(7, adapter.getItemCount());
    }

    /**
     * Builds a wrapper that carries only a date, which is enough for the adapter to count it as a
     * row.
     */
    private static DiscoveryHomePostWrapper day(String date) {
        DiscoveryHomePostWrapper wrapper = new DiscoveryHomePostWrapper();
        wrapper.setDate(date);
        return wrapper;
    }
}
