/*
 * Follows a discovery article from the home/handleURL link to DiscoveryDetailActivity and on to
 * the picture browser, and also tests DiscoverDetailRepository's two requests and the chart view
 * on their own. linkIntent lets the bus start an activity from a throwaway host and keeps the
 * intent it started, so each detail test opens the activity the way the link would. Repository
 * callbacks are captured in AtomicReferences and polled with waitFor, because the answers arrive
 * asynchronously. Sharing is observed through CTShare's static lastShareModel and lastShareType,
 * which the tests clear before clicking. The chart test draws twice and compares a point's
 * position.
 */
package ctrip.android.publicproduct.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.discovery.data.DiscoverDetailRepository;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailChartPointModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailContentModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoverDetailProductModel;
import ctrip.android.publicproduct.discovery.data.model.DiscoveryHomePost;
import ctrip.android.publicproduct.discovery.detail.DiscoveryDetailActivity;
import ctrip.android.publicproduct.discovery.detail.DiscoveryPictureBrowserActivity;
import ctrip.android.publicproduct.discovery.detail.view.DiscoveryDetailChartView;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

/**
 * The article detail as the home/handleURL link opens it, on 13694/json/getDiscoveryArticleContent and
 * 13694/json/getParsedProducts, and the picture browser its image block opens.
 */
public class DiscoveryDetailTest extends StandInTest {

    /**
     * The postId is appended to the link without encoding. getNextStartedActivity returns null if
     * handleURL started nothing, so a later getComponent call would then throw.
     */
    private Intent linkIntent(String postId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_discovery_detail_v2?postId=" + postId));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void linkOpensArticleWithContentsAndMentionedProducts() {
        serve("discovery");
        Intent intent = linkIntent("a1");
        assertEquals(DiscoveryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The parcelable post carries the id taken from the link.
        DiscoveryHomePost post = intent.getParcelableExtra("DiscoveryHomePost");
        assertEquals("a1", post.getId());

        DiscoveryDetailActivity activity = Robolectric.buildActivity(DiscoveryDetailActivity.class, intent).setup().get();
        final RecyclerView mentions = activity.findViewById(R.id.rv_mention);
        // The mentions list holding two products is the condition the test waits on before it
        // reads the rest of the page.
        assertTrue(waitFor(() -> mentions.getAdapter().getItemCount() == 2, 10000));

        // the post carried only its id, so the header comes from the answer
        assertEquals("Lakes", ((TextView) activity.findViewById(R.id.center_view)).getText().toString());
        // header + image, two H1 titles, the product block (empty C2 and unsupported C6 dropped) + footer
        RecyclerView content = activity.findViewById(R.id.rv_detail);
        assertEquals(6, content.getAdapter().getItemCount());
        RecyclerView catalog = activity.findViewById(R.id.rv_travel);
        // The catalog has one entry for each of the two H1 titles, while the content list holds
        // six items.
        assertEquals(2, catalog.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_contents).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_fuzhong).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());

        // the image block opens the picture browser on that image
        RecyclerView.Adapter adapter = content.getAdapter();
        // Creates and binds a holder by hand at position 1, the image block, instead of relying on
        // the list's own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(content, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.discovery_detail_content_cover).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscoveryPictureBrowserActivity.class.getName(), browser.getComponent().getClassName());
        ArrayList<ImageItem> images = browser.getParcelableArrayListExtra("gallery_images");
        // The browser receives the image list with its large URL and index 0, the position of this
        // image.
        assertEquals("http://127.0.0.1/img/1.jpg", images.get(0).largeUrl);
        assertEquals(0, browser.getIntExtra("gallery_index", -1));
        Activity gallery = Robolectric.buildActivity(DiscoveryPictureBrowserActivity.class, browser).setup().get();
        // The browser has to accept the intent and stay open.
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void blocksAreSortedByIndexAndEmptyOrUnsupportedOnesDropped() {
        serve("discovery");
        final AtomicReference<DiscoverDetailModel> result = new AtomicReference<>();
        // Only the callback's data is kept; waitFor then waits for that data to be non-null.
        DiscoverDetailRepository.getInstance().requestArticleContent("a1", (success, data) -> result.set(data));
        assertTrue(waitFor(() -> result.get() != null, 10000));

        List<String> types = new ArrayList<>();
        for (DiscoverDetailContentModel block : result.get().getBody()) {
            types.add(block.getContentType());
        }
        // Blocks come back ordered by their index, with the empty C2 and the unsupported C6
        // removed.
        assertEquals(Arrays.asList("C3", "C1", "C1", "C4"), types);
        // Index 3 is the C4 product block; its products keep p1 and p3 in that order.
        List<DiscoverDetailProductModel> products = result.get().getBody().get(3).getProducts();
        assertEquals(2, products.size());
        assertEquals("p1", products.get(0).getTemplateId());
        assertEquals("p3", products.get(1).getTemplateId());
        assertEquals("destination", products.get(1).getClassify());
    }

    @Test
    public void productsAreParsedWithChartPointsAndBadItemsSkipped() {
        serve("discovery");
        final AtomicReference<List<DiscoverDetailProductModel>> result = new AtomicReference<>();
        // Three ids are asked for and two products come back, so one item in the answer is
        // skipped.
        DiscoverDetailRepository.getInstance().requestParsedProducts(Arrays.asList("p1", "p3", "p4"), (success, data) -> result.set(data));
        assertTrue(waitFor(() -> result.get() != null, 10000));

        assertEquals(2, result.get().size());
        DiscoverDetailProductModel hotel = result.get().get(0);
        assertEquals("hotel", hotel.getClassify());
        // A hotel has no chart, so its points stay null rather than an empty list.
        assertNull(hotel.getmPoints());
        DiscoverDetailProductModel destination = result.get().get(1);
        // The destination has three points. Point 1 has x Feb, y 8 and mark best; point 0 has no
        // mark, so its markText is null.
        assertEquals(3, destination.getmPoints().size());
        assertEquals("Feb", destination.getmPoints().get(1).getxData());
        assertEquals(8, destination.getmPoints().get(1).getyData());
        assertEquals("best", destination.getmPoints().get(1).getMarkText());
        assertNull(destination.getmPoints().get(0).getMarkText());
    }

    @Test
    public void shareSendsTheAnsweredTitleWithTheAuthorAndTheDetailLink() {
        serve("discovery");
        DiscoveryDetailActivity activity = Robolectric.buildActivity(DiscoveryDetailActivity.class, linkIntent("a1")).setup().get();
        assertTrue(waitFor(() -> activity.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE, 10000));
        // lastShareModel is static, so it is cleared first; the model read below can then only
        // come from this click.
        CTShare.lastShareModel = null;
        activity.findViewById(R.id.rv_share).performClick();
        CTShareModel shared = CTShare.lastShareModel;
        // The click shares to the Weixin friend type, with the prefixed title, the author as text
        // and the image URL.
        assertEquals(CTShare.CTShareType.CTShareTypeWeixinFriend, CTShare.lastShareType);
        assertEquals("出行助手-Lakes", shared.title);
        assertEquals("Ann", shared.text);
        assertEquals("http://127.0.0.1/img/b.jpg", shared.imageUrl);
        // the detail address is encoded into the page path, and the whole path once more
        assertTrue(shared.webpageUrl, shared.webpageUrl.contains("productId%253Da1"));
        assertTrue(shared.miniProgramPath.startsWith("/pages/home/homepage?toUrl=%2Fpages%2Fmarket%2Fweb%2Findex%3Ffrom%3D"));
    }

    @Test
    public void failedAnswerLeavesThePageWithoutContent() {
        serve("discovery/none");
        DiscoveryDetailActivity activity = Robolectric.buildActivity(DiscoveryDetailActivity.class, linkIntent("a1")).setup().get();
        idle(1500);
        RecyclerView content = activity.findViewById(R.id.rv_detail);
        // the header is one view, already shown in the list
        View header = content.getLayoutManager().findViewByPosition(0);
        // loading ended, no blocks (header and footer only), no bottom bar
        assertEquals(View.GONE, header.findViewById(R.id.pb_download).getVisibility());
        // Two items: header and footer only, with no content blocks between them.
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        // the link carried only the id, so there is no title to share
        CTShare.lastShareModel = null;
        // With no answered title the click shares nothing, so lastShareModel stays null.
        activity.findViewById(R.id.rv_share).performClick();
        assertNull(CTShare.lastShareModel);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartKeepsItsPointsAboveTheLabelsFromTheFirstDraw() {
        // Three points with x M0, M1, M2 and y 0, 5, 10.
        List<DiscoverDetailChartPointModel> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DiscoverDetailChartPointModel point = new DiscoverDetailChartPointModel();
            point.setxData("M" + i);
            point.setyData(i * 5);
            points.add(point);
        }
        DiscoveryDetailChartView chart = new DiscoveryDetailChartView(RuntimeEnvironment.getApplication());
        chart.setData(points);
        // The view is laid out by hand at 600 by 300, with no parent to measure it.
        chart.layout(0, 0, 600, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        // Keeps the y that the first draw gave point 0, the lowest value.
        int firstLow = points.get(0).getY();
        // the second draw places the points with the label height the first one measured
        chart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        // An equal y on the second draw means the first draw already placed the point using the
        // measured label height.
        assertEquals(points.get(0).getY(), firstLow);
    }
}
