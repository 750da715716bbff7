/*
 * Builds each second-page block view directly in a plain Robolectric activity, feeds it hand-made
 * models and checks the views it lays out. host() and layout() force a measure and layout pass at
 * 1080 px wide, which is when a RecyclerView creates its child views. Tests that change data call
 * layout() again for the same reason. The city box test uses a CtripBaseActivity because the box
 * starts the city list for a result.
 */
package ctrip.android.publicproduct.home.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.citylist.HomeCityListActivity;
import ctrip.android.publicproduct.home.view.model.HomeDisProductModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryCardModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeAppHpSsModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomePersonalGuideModel;
import ctrip.android.publicproduct.home.view.model.secondblock.HomeSecondSaleItemModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.citymapping.CityMappingLocation;

/** The home's second-page blocks, each shown in a plain activity. */
public class HomeSecondBlockViewsTest extends StandInTest {

    private static Activity host(View view) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(view);
        layout(view);
        return host;
    }

    private static void layout(View view) {
        // The width is exactly 1080 px; the height is AT_MOST 4000, so the view takes its natural
        // height up to that bound, and layout then uses the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void travelToolsShowSixLocalToolsBeforeData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTravelToolView view = new HomeTravelToolView(host);
        host.setContentView(view);
        layout(view);
        RecyclerView grid = view.findViewById(R.id.grid_layout_travel_tool);
        // Six tools and a drawable on the first icon exist before any data is set.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertNotNull(((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.iv_icon_trip_tool_item)).getDrawable());
    }

    /**
     * Builds a guide block with count items titled in order; guides(5) gives Guide 1 to Guide 5.
     */
    private static HomeAppHpSsModel<HomePersonalGuideModel> guides(int count) {
        HomeAppHpSsModel<HomePersonalGuideModel> model = new HomeAppHpSsModel<>();
        model.mBlockData = new HomePersonalGuideModel();
        model.mBlockData.mItem = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HomeSecondSaleItemModel item = new HomeSecondSaleItemModel();
            item.mTitle = "Guide " + (i + 1);
            model.mBlockData.mItem.add(item);
        }
        return model;
    }

    @Test
    public void personalGuideLaysOutBeforeDataAndEndsItsFourWithoutDivider() {
        HomePersonalGuideView view = new HomePersonalGuideView(Robolectric.buildActivity(Activity.class).setup().get());
        host(view);
        RecyclerView list = view.findViewById(R.id.rv_personal_guide);
        // With no data set there are no rows, even after layout.
        assertEquals(0, list.getChildCount());

        view.setData(guides(5));
        layout(view);
        // Five items give four rows, so the view caps the list at four; Guide 4 ends the list and
        // hides its divider, while the third row keeps a visible one.
        assertEquals(4, list.getChildCount());
        View last = list.getChildAt(3);
        assertEquals("Guide 4", ((TextView) last.findViewById(R.id.tv_personal_guide_item_title)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.personal_guide_item_divider).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.personal_guide_item_divider).getVisibility());
    }

    /**
     * A TYPE_TRAVEL block with one card per title, in the order given.
     */
    private static HomeSceneryBlockModel travelBlock(String... titles) {
        HomeSceneryBlockModel block = new HomeSceneryBlockModel();
        block.setType(HomeSceneryBlockModel.TYPE_TRAVEL);
        List<HomeSceneryCardModel> cards = new ArrayList<>();
        for (String title : titles) {
            HomeSceneryCardModel card = new HomeSceneryCardModel();
            card.setTitle(title);
            cards.add(card);
        }
        block.setHomeSceneryCardModels(cards);
        return block;
    }

    @Test
    public void sceneryTravelBlockShowsTheCardsOfItsLatestData() {
        HomeSceneryTravelBlockView view = new HomeSceneryTravelBlockView(Robolectric.buildActivity(Activity.class).setup().get());
        // The data is set before the view is attached and laid out, and it must still appear.
        view.setData(travelBlock("Lake", "Hill", "Gorge"));
        host(view);
        RecyclerView cards = view.findViewById(R.id.home_scenery_travel_view_card_recycler);
        assertEquals("Lake", ((TextView) cards.getChildAt(0).findViewById(R.id.home_scenery_sale_top_item_title)).getText().toString());

        view.setData(travelBlock("Coast"));
        layout(view);
        // Three cards replaced by one must leave a single child, so the old cards do not linger.
        assertEquals(1, cards.getChildCount());
        assertEquals("Coast", ((TextView) cards.getChildAt(0).findViewById(R.id.home_scenery_sale_top_item_title)).getText().toString());
    }

    @Test
    public void recommendedProductStillOpensAfterEmptyData() {
        HomeDisRecommendView view = new HomeDisRecommendView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        ArrayList<HomeDisProductModel> products = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            HomeDisProductModel product = new HomeDisProductModel();
            product.name = "Product " + (i + 1);
            product.linkUrl = "https://m.example.com/product/" + (i + 1);
            products.add(product);
        }
        view.setData(products);
        // The four products are followed by an empty list; the click below must still open product
        // 1, so the empty list leaves the earlier products in place.
        view.setData(new ArrayList<>());
        host(view);
        ListView list = view.findViewById(R.id.home_des_recommend_grid);
        // lastOpenedUrl is static, so it is cleared first to make sure the value read afterwards
        // comes from this click.
        CtripH5Manager.lastOpenedUrl = null;
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("https://m.example.com/product/1", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void cityBoxOpensTheCityListAndTakesThePickedCity() {
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        HomeFindDesView view = new HomeFindDesView(host);
        host.setContentView(view);
        view.findViewById(R.id.destination_discovery_city_layout).performClick();

        // The city box must start HomeCityListActivity for a result, with the home discovery list
        // type.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(HomeCityListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("CITY_LIST_DISCOVRY_HOME", opened.getStringExtra("CITY_LIST_DISCOVERY_TYPE"));

        CityMappingLocation city = new CityMappingLocation();
        city.setGlobalid(2);
        city.setName("Lakeview");
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("key_city_data", city));
        assertEquals("Lakeview", ((TextView) view.findViewById(R.id.destination_discovery_city)).getText().toString());
        // The returned city's name fills the box and the clear button becomes visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.destination_discovery_clear).getVisibility());
    }
}
