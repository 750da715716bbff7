/*
 * Checks the travel-explore page and its fragment against served responses: the guide title,
 * product sections, business entries, tools and city cards it shows, the URLs its entries open,
 * and its scroll and title-bar state on moving to the next city. open starts the activity with the
 * same extras each time except cityStatus, which chooses between the before-departure and
 * on-the-trip layouts; showResponse instead hands a response string to the fragment through its
 * arguments. openedUrl reads the H5 URL of the activity a click started. The last test calls
 * HomeTravelExpManager.parseData directly to check how topics become sections.
 */
package ctrip.android.publicproduct.home.view;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.sender.HomeTravelExpManager;
import ctrip.android.publicproduct.home.view.fragment.HomeTravelExpFragment;
import ctrip.android.publicproduct.home.view.model.HomeDesProductsModel;
import ctrip.android.publicproduct.home.view.subview.HomeDiscoveryHolderView;
import ctrip.android.view.h5.view.H5Container;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Travel explore as the discovery city card opens it (the extras of the destination page), on
 * 11529/json/TravelExplore.
 */
public class HomeTravelExpTest extends StandInTest {

    /**
     * Destination city 30 named Kyoto in country 78, Japan; the guide and entry URLs asserted
     * below carry the 30 and the Kyoto, and cityStatus 1 and 2 are the two statuses the tests use.
     */
    private static HomeTravelExpActivity open(int cityStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTravelExpActivity.class);
        intent.putExtra("spotID", 120L);
        intent.putExtra("saleCityID", 2);
        intent.putExtra("desCityID", 30L);
        intent.putExtra("desCityName", "Kyoto");
        intent.putExtra("countryID", 78);
        intent.putExtra("countryName", "Japan");
        intent.putExtra("cityStatus", cityStatus);
        intent.putExtra("locationSuccess", false);
        // setup carries the activity to resume, so its page has started loading when open returns.
        return Robolectric.buildActivity(HomeTravelExpActivity.class, intent).setup().get();
    }

    private static String openedUrl(HomeTravelExpActivity activity) {
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the previous call, and null when none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(H5Container.EXTRA_URL);
    }

    @Test
    public void beforeDepartureShowsTheExploredCity() {
        serve("discoverytab");
        HomeTravelExpActivity activity = open(1);
        TextView guide = activity.findViewById(R.id.discovery_guide_container_title);
        assertTrue(waitFor(() -> "Kyoto in spring".equals(guide.getText().toString()), 10000));
        // The title animation view shows after a good load; failedLoadShowsTheError finds it gone.
        assertTrue(activity.findViewById(R.id.discovery_title_animation_view).isShown());
        // the "Label" topic is dropped; the hotel topic and the food section stay
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.discovery_product_list)).getChildCount());
        // before departure: the travel necessities, no business entries
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discovery_necessary_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bu_entries_container).getVisibility());

        activity.findViewById(R.id.discovery_guide_view_container).performClick();
        // The guide view opens the guide URL built from destination city id 30.
        assertEquals("/guide/30", openedUrl(activity));
        // Japan is abroad: the destination entry asks for the overseas businesses of city 30
        activity.findViewById(R.id.travel_url_entry).performClick();
        String url = openedUrl(activity);
        // The URL is the assertion's message, so a failure prints what was actually opened.
        assertTrue(url, url.contains("buType=GHTL-GTTD-GACT-IVAC&cityId=30&cityName=Kyoto"));
    }

    @Test
    public void onTheTripShowsTheBusinessEntries() {
        serve("discoverytab");
        // cityStatus 2 turns the layout round: business entries show and the necessities hide, the
        // reverse of status 1.
        HomeTravelExpActivity activity = open(2);
        TextView guide = activity.findViewById(R.id.discovery_guide_container_title);
        assertTrue(waitFor(() -> "Kyoto in spring".equals(guide.getText().toString()), 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bu_entries_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.discovery_necessary_view).getVisibility());
        // the food entry carries foodSubTitle, the shopping entry ReturnCash
        TextView food = activity.findViewById(R.id.home_discovery_bu_entry_food_view).findViewById(R.id.home_discovery_normal_item_subtitle);
        TextView shopping = activity.findViewById(R.id.home_discovery_bu_entry_shopping_view).findViewById(R.id.home_discovery_normal_item_subtitle);
        assertEquals("Street food", food.getText().toString());
        assertEquals("Tax refund", shopping.getText().toString());
        activity.findViewById(R.id.home_discovery_bu_entry_shopping_view).performClick();
        assertEquals("/shopping/index", openedUrl(activity));
    }

    @Test
    public void failedLoadShowsTheError() {
        serve("discoverytab/12849");
        HomeTravelExpActivity activity = open(1);
        ViewGroup loading = activity.findViewById(R.id.discovery_loading_layout);
        // The failure text, code included, is looked for anywhere shown inside the loading layout,
        // and the title animation view stays gone.
        assertTrue(waitFor(() -> shows(loading, "加载失败 (10001)"), 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.discovery_title_animation_view).getVisibility());
    }

    /** Whether a shown descendant of the group holds the text. */
    private static boolean shows(ViewGroup group, String text) {
        // Walks the tree depth first; a hidden child is skipped with all its descendants, since
        // isShown is false for them too.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!child.isShown()) {
                continue;
            }
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            // Recursing into groups lets text nested at any depth count, as long as every view on
            // the way is shown.
            if (child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /** The explore page on a response it was handed (as the discovery tab hands it), for one city. */
    private static HomeTravelExpFragment showResponse(String json) {
        // A plain FragmentActivity hosts the fragment, so no explore activity or its intent is
        // involved.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeTravelExpFragment fragment = HomeTravelExpFragment.newInstance(120, 2, 30, "Kyoto", 78, "Japan", 1, false);
        Bundle args = new Bundle();
        args.putString("reponseObj", json);
        fragment.setArguments(args);
        // commitNow adds the fragment at once, so its view exists when showResponse returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(100);
        return fragment;
    }

    /**
     * city(1, 32) gives one city, ID 58, in country 1 and province 32; the destination entry's URL
     * then names cityId=58.
     */
    private static String city(int countryId, int provinceId) {
        return "{\"Result\":true,\"CityInfoList\":[{\"CityID\":58,\"CityName\":\"Somewhere\",\"CountryID\":" + countryId
                + ",\"ProvinceID\":" + provinceId + "}]}";
    }

    @Test
    public void destinationEntryAsksForOverseasBusinessesInTheSpecialProvinces() {
        // Each case is country, province and expected business type: province 10 in country 1 gets
        // DVAC, provinces 32 and 53 get IVAC.
        String[][] cases = {{"1", "10", "DVAC"}, {"1", "32", "IVAC"}, {"1", "53", "IVAC"}};
        for (String[] c : cases) {
            // A fresh activity and fragment per case, so the next started activity is this case's
            // click alone.
            HomeTravelExpFragment fragment = showResponse(city(Integer.parseInt(c[0]), Integer.parseInt(c[1])));
            fragment.getView().findViewById(R.id.travel_url_entry).performClick();
            Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
            String url = next.getStringExtra(H5Container.EXTRA_URL);
            // For province 32 the URL must hold buType=GHTL-GTTD-GACT-IVAC&cityId=58&; the
            // province goes into the message to tell the cases apart.
            assertTrue(c[1] + ": " + url, url.contains("buType=GHTL-GTTD-GACT-" + c[2] + "&cityId=58&"));
        }
    }

    @Test
    public void answerWithThreeCitiesShowsTheCityCards() throws Exception {
        serve("discoverytab/cities");
        // The path is relative, so the tests must run with the module root that holds
        // src/test/resources as working directory.
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/discoverytab/cities/11529/json/TravelExplore.json")), UTF_8);
        // Renaming the title in the handed answer tells the first page apart from the third city's
        // load, whose served answer keeps "Three cities".
        HomeTravelExpFragment fragment = showResponse(json.replace("Three cities", "First city"));
        ViewGroup cards = fragment.getView().findViewById(R.id.discovery_city_card_container);
        // a spacer, then the cards: month, sky, name
        ViewGroup first = (ViewGroup) cards.getChildAt(1);
        assertEquals("Kyoto", ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals("April", ((TextView) first.getChildAt(0)).getText().toString());
        // tapping the third card makes it the explored city, brings it to the centre enlarged and loads its page
        View third = ((ViewGroup) cards.getChildAt(3)).getChildAt(2);
        cards.getChildAt(3).performClick();
        // The name's scale passing 1.49 shows the enlarging has run.
        assertTrue(waitFor(() -> third.getScaleX() > 1.49f, 5000));
        TextView header = fragment.getView().findViewById(R.id.discovery_city_header_city_name);
        TextView guide = fragment.getView().findViewById(R.id.discovery_guide_container_title);
        assertTrue(waitFor(() -> "Three cities".equals(guide.getText().toString()), 10000));
        // The header names the tapped city once its page has loaded.
        assertEquals("Nara", header.getText().toString());
    }

    @Test
    public void toolsShowWhenAnotherCityBringsThem() throws Exception {
        serve("discoverytab");
        // the first answer has no travel services: no tools
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/discoverytab/cities/11529/json/TravelExplore.json")), UTF_8);
        HomeTravelExpFragment fragment = showResponse(json);
        View tools = fragment.getView().findViewById(R.id.discorvery_tool_icons_view);
        assertEquals(View.GONE, tools.getVisibility());
        // the third city's answer (11529/json/TravelExplore) has three
        ((ViewGroup) fragment.getView().findViewById(R.id.discovery_city_card_container)).getChildAt(3).performClick();
        TextView guide = fragment.getView().findViewById(R.id.discovery_guide_container_title);
        assertTrue(waitFor(() -> "Kyoto in spring".equals(guide.getText().toString()), 10000));
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.discovery_tool_view_divider).getVisibility());
    }

    @Test
    public void nextCityBringsThePageBackToItsTop() throws Exception {
        serve("discoverytab/cities");
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/discoverytab/cities/11529/json/TravelExplore.json")), UTF_8);
        HomeTravelExpFragment fragment = showResponse(json);
        View root = fragment.getView();
        HomeDiscoveryHolderView holder = root.findViewById(R.id.discovery_title_animation_view);
        ScrollView page = root.findViewById(R.id.home_discover_content);
        // a finger drags the page up to "next city"; the title bar fades in with it
        dragUp(page, 100, 600, -600);
        idle(300);
        assertTrue(page.getScrollY() > 0);
        // An alpha of 255 after the drag means the title bar's background is fully opaque.
        assertEquals(255, holder.getTitleBarView().getBackground().getAlpha());
        tap(root, root.findViewById(R.id.discover_next_city_container));
        TextView header = root.findViewById(R.id.discovery_city_header_city_name);
        assertTrue(waitFor(() -> "Osaka".equals(header.getText().toString()), 10000));
        // back at the top, with the new city's header on screen and the bar see-through again
        assertEquals(0, page.getScrollY());
        assertEquals(0, holder.getTitleBarView().getBackground().getAlpha());
    }

    @Test
    public void exploreResponseSectionsFollowTheCatalogRules() {
        // One Album topic, a Group topic with one priced product, a Ticket topic with no
        // productList, a local guide and one restaurant.
        String json = "{\"Result\":true,\"foodSlogan\":\"/food/more\","
                + "\"localGuide\":{\"ID\":5,\"Title\":\"Local guide\",\"URL\":\"/guide/5\"},"
                + "\"TopicList\":[{\"catalog\":\"Album\",\"productList\":[{\"id\":1}]},"
                + "{\"catalog\":\"Group\",\"productList\":[{\"id\":2,\"price\":129.9,\"switchUrl\":\"/p/2\"}]},"
                + "{\"catalog\":\"Ticket\"}],"
                + "\"restaurant\":[{\"id\":3,\"type\":4,\"sbu\":\"x\"}]}";
        List<HomeDesProductsModel> sections = new ArrayList<>();
        // Only products is used from the callback; sections collects the sections parseData hands
        // it.
        new HomeTravelExpManager().parseData(json, (ok, saleCityId, districtId, cities, products, coupon, services, guides,
                food, cash, buying, emptyMonth, subTitle, rights) -> sections.addAll(products));
        idle(50);
        // Album is dropped; a topic without products stays; food comes last
        assertEquals(3, sections.size());
        HomeDesProductsModel group = sections.get(0);
        assertEquals("Group", group.mCatalogName);
        // the local guide leads the group, as type 8, then the group's own products
        assertEquals(8, group.mDesProducts.get(0).type);
        assertEquals("/guide/5", group.mDesProducts.get(0).linkUrl);
        // The price 129.9 comes out as 129, so the fraction is dropped, not rounded.
        assertEquals(129, group.mDesProducts.get(1).price);
        assertEquals("/p/2", group.mDesProducts.get(1).linkUrl);
        // The Ticket topic keeps its place, with an empty product list.
        assertEquals(0, sections.get(1).mDesProducts.size());
        HomeDesProductsModel food = sections.get(2);
        assertEquals("food", food.mCatalogName);
        assertEquals("/food/more", food.mFoodSlogan);
        // restaurants become type 0 of sbu "food" whatever they say
        assertEquals(0, food.mDesProducts.get(0).type);
        assertEquals("food", food.mDesProducts.get(0).sbu);
    }
}
