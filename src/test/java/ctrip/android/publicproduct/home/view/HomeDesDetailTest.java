/*
 * Drives the destination-detail activity from two entry points and checks the sections, price
 * trend, sight dialog and error state built from the served responses. The first entry point is a
 * home_discovery_detail link sent over the bus; the second is an intent filled the way the
 * find-destination list fills it. openFromFindDestination fixes one city and trip, so those tests
 * differ only in the optional POI list. showsText walks a view tree looking for a visible TextView
 * with an exact text. The remaining tests build PoiDetailDialog and HomeDisProductAdapter
 * directly, on a bare Activity or on the loaded activity. They check paging after updateData and
 * how product rows fill and clear.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.adapter.HomeDisProductAdapter;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.model.poi.POIInfoModel;
import ctrip.android.publicproduct.home.view.subview.drag.DragRecyclerViewForHome;
import ctrip.android.publicproduct.home.view.subview.poidetail.POIDetailModel;
import ctrip.android.publicproduct.home.view.subview.poidetail.PoiDetailDialog;
import ctrip.android.publicproduct.home.view.subview.priceTrend.DaySelectDialog;

/**
 * The destination detail as the home_discovery_detail link and the find-destination list open
 * it, on 11529/json/DestinationDetails, 12849/json/getDiscoveryDestinationDetail and
 * 12849/json/getPOIDetail.
 */
public class HomeDesDetailTest extends StandInTest {

    private static HomeDesDetailActivity openFromFindDestination(ArrayList<POIInfoModel> pois) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDesDetailActivity.class);
        intent.putExtra("desCityID", 2L);
        intent.putExtra("desCityName", "Shanghai");
        intent.putExtra("recID", "");
        intent.putExtra("countryID", 1);
        intent.putExtra("countryName", "中国");
        intent.putExtra("provinceName", "Shanghai");
        intent.putExtra("startTime", "2030-05-03");
        intent.putExtra("travelDays", 6);
        intent.putExtra("fromCityId", 1);
        intent.putExtra("hotelLevel", 4);
        intent.putExtra("includeWeekend", true);
        // The POI list extra is added only when one is given, so passing null opens the screen
        // without sight data.
        if (pois != null) {
            intent.putParcelableArrayListExtra("city_poi_info", pois);
        }
        // setup() brings the activity to resumed, so the detail requests have started by the time
        // a test reads views.
        return Robolectric.buildActivity(HomeDesDetailActivity.class, intent).setup().get();
    }

    private static POIInfoModel poi(String id, String name) {
        POIInfoModel model = new POIInfoModel();
        model.id = id;
        model.name = name;
        // Only id and name are set. sights() passes the same string for both, so the ids stay
        // distinct as long as the names do.
        return model;
    }

    private static boolean showsText(View view, String text) {
        // A matching TextView counts only if isShown(), which also needs every ancestor to be
        // visible, so text inside a hidden section does not match. A TextView that does not match
        // is not a ViewGroup, so the walk returns false for it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, and the first visible match in any subtree ends it.
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void linkOpensTheDestinationWithItsKnownSectionsAndPriceTrend() {
        serve("destination");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link goes through the bus handler, so the test covers the intent that handler
        // builds. Robolectric only records the started intent, so it is launched by hand below.
        Bus.callData(host, "home/handleURL", Uri.parse("ctrip://wireless/home_discovery_detail?cityId=2&cityName=Shanghai"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        HomeDesDetailActivity activity = Robolectric.buildActivity(HomeDesDetailActivity.class, started).setup().get();

        ViewGroup products = activity.findViewById(R.id.products_layout);
        // Sections are added after the details response, so they are counted only once the first
        // one exists.
        assertTrue(waitFor(() -> products.getChildCount() > 0, 10000));
        // Hotel and Spot; the Label topic is skipped
        assertEquals(2, products.getChildCount());
        // The title joins the prefix 探索 to the cityName taken from the link.
        assertEquals("探索Shanghai", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.holder_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.strategy_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.other_scan_view).getVisibility());
        assertTrue(waitFor(() -> activity.findViewById(R.id.home_price_trend_view).isShown(), 10000));
    }

    @Test
    public void priceTrendShowsTheDayPriceTabsAndBothProductCards() {
        serve("destination");
        HomeDesDetailActivity activity = openFromFindDestination(null);
        View trend = activity.findViewById(R.id.home_price_trend_view);
        // The tabs and cards below are checked only after the trend view is shown.
        assertTrue(waitFor(trend::isShown, 10000));
        // trend types GFLT and TOTAL: TOTAL wins and all three tabs show
        assertEquals(View.VISIBLE, activity.findViewById(R.id.price_tab_flight).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.price_tab_hotel).getVisibility());
        ViewGroup cards = activity.findViewById(R.id.product_price_layout);
        // flight card, divider, hotel card
        assertEquals(3, cards.getChildCount());
        assertTrue(showsText(cards, "均价约¥233/晚"));
        // The 6 days shown match the travelDays extra set in openFromFindDestination.
        assertTrue(showsText(trend, "停留6天"));

        activity.findViewById(R.id.stay_days_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tapping the stay-days text must open a DaySelectDialog, read as the latest dialog the
        // shadow recorded.
        assertTrue(picker instanceof DaySelectDialog && picker.isShowing());
        ListView days = picker.findViewById(554107446);
        // 2 to 15 days: position 3 is 5 days
        shadowOf(days).performItemClick(3);
        // The label changes as soon as the item click is handled, before any reload finishes.
        assertTrue(showsText(trend, "停留5天"));
        // Picking a day closes the picker and the cards are rebuilt. The wait passes once the
        // dialog is dismissed and the layout again holds three views.
        assertTrue(waitFor(() -> !picker.isShowing() && cards.getChildCount() == 3, 10000));
    }

    @Test
    public void poiHeaderOpensTheSightDialogWithFetchedDetails() {
        serve("destination");
        ArrayList<POIInfoModel> pois = new ArrayList<>();
        pois.add(poi("p1", "Old Garden"));
        pois.add(poi("p2", "Tower"));
        HomeDesDetailActivity activity = openFromFindDestination(pois);
        // The POI header is clicked only after chart_layout shows, which marks the destination as
        // loaded.
        assertTrue(waitFor(() -> activity.findViewById(R.id.chart_layout).isShown(), 10000));
        activity.findViewById(R.id.home_des_sole_title_layout_poi_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PoiDetailDialog && dialog.isShowing());
        ViewPager pages = dialog.findViewById(R.id.home_poi_detail_vp);
        // The pager is expected to reach two pages, one for each POI passed in the intent.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void sightDialogShownAgainForACityWithFewerSightsStillTurnsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built directly with three sights and matching details, so no request is
        // involved.
        PoiDetailDialog dialog = new PoiDetailDialog(activity, sights("Old Garden", "Tower", "Bridge"), details("Old Garden", "Tower", "Bridge"), "Shanghai");
        dialog.show();
        ViewPager pages = dialog.findViewById(R.id.home_poi_detail_vp);
        // Moving to the last page, index 2, sets up the case where that index no longer exists
        // after the data shrinks to two entries.
        pages.setCurrentItem(2);
        idle(50);
        // the destination list shows the next city's sights in the same dialog
        dialog.updateData(sights("Lake", "Temple"), details("Lake", "Temple"), "Hangzhou");
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        idle(50);
        // The pager must accept index 1 after shrinking from three pages to two.
        assertEquals(1, pages.getCurrentItem());
    }

    private static ArrayList<POIInfoModel> sights(String... names) {
        ArrayList<POIInfoModel> list = new ArrayList<>();
        for (String name : names) {
            list.add(poi(name, name));
        }
        return list;
    }

    /**
     * Mirrors sights(): id and name both take the given name, so detail ids line up with sight ids
     * position by position.
     */
    private static ArrayList<POIDetailModel> details(String... names) {
        ArrayList<POIDetailModel> list = new ArrayList<>();
        for (String name : names) {
            POIDetailModel model = new POIDetailModel();
            model.id = name;
            model.name = name;
            list.add(model);
        }
        return list;
    }

    @Test
    public void failedDetailsShowTheErrorInsteadOfTheSections() {
        // Only the restapi path is served, and the test expects the detail load to end in the
        // error text.
        serve("destination/restapi");
        HomeDesDetailActivity activity = openFromFindDestination(null);
        View loading = activity.findViewById(R.id.load_layout);
        assertTrue(waitFor(() -> showsText(loading, "加载失败 (10001)"), 10000));
        // No section is added when the details fail.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.products_layout)).getChildCount());
    }

    @Test
    public void productRowShowsABannerAndAProductSideBySide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HomeDisProductModel> products = new ArrayList<>();
        HomeDisProductModel banner = new HomeDisProductModel();
        // The banner is typed DES_ITEM_ALBUM and the hotel DES_ITEM_NORMAL, so the row mixes both
        // item kinds.
        banner.type = HomeDisProductModel.DES_ITEM_ALBUM;
        products.add(banner);
        HomeDisProductModel hotel = new HomeDisProductModel();
        hotel.type = HomeDisProductModel.DES_ITEM_NORMAL;
        hotel.name = "River Hotel";
        hotel.price = 299;
        products.add(hotel);
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new HomeDisProductAdapter(activity, products, 2L, 100, 100, 1L));
        activity.setContentView(row);
        // idle lets the RecyclerView lay out before its children are counted.
        idle(100);
        assertEquals(2, row.getChildCount());
        assertTrue(showsText(row, "River Hotel"));
    }

    @Test
    public void dragRowsShowAddedProductsAndOnlyTheHintOnceCleared() {
        serve("destination");
        HomeDesDetailActivity activity = openFromFindDestination(null);
        ViewGroup rows = activity.findViewById(R.id.products_layout);
        assertTrue(waitFor(() -> rows.getChildCount() > 0, 10000));
        // A standalone DragRecyclerViewForHome is added to the sections layout, so it is measured
        // within the activity's layout.
        RecyclerView homeRow = new DragRecyclerViewForHome(activity);
        homeRow.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rows.addView(homeRow);
        // The same steps run on the first section's horizontal recycler view and on the added row.
        for (RecyclerView row : new RecyclerView[] {rows.getChildAt(0).findViewById(R.id.home_des_detail_horizontal_item_recycler_view), homeRow}) {
            ArrayList<HomeDisProductModel> products = new ArrayList<>();
            HomeDisProductAdapter adapter = new HomeDisProductAdapter(activity, products, 2L, 100, 100, 1L);
            row.setAdapter(adapter);
            // The adapter is attached with an empty list first, so the insertion below updates a
            // row that has already been laid out empty.
            idle(100);
            HomeDisProductModel hotel = new HomeDisProductModel();
            hotel.type = HomeDisProductModel.DES_ITEM_NORMAL;
            hotel.name = "Lake Hotel";
            products.add(hotel);
            // notifyItemInserted(0) reports the single added item, so the row binds it without a
            // full reset.
            adapter.notifyItemInserted(0);
            idle(100);
            assertTrue(showsText(row, "Lake Hotel"));
            // clearing the list leaves the drag hint alone
            row.setAdapter(null);
            idle(100);
            // The count is 1, not 0: the child that remains is not a product.
            assertEquals(1, row.getChildCount());
        }
    }
}
