/*
 * Tests FlowPlusSender's parsing of feed items and the weather card, and the default-feed cache
 * through HomeDataManager. parseItems validates each card by its type and drops cards whose
 * biztype was already shown; that record lasts across calls until clearShown, so tests clear it
 * before depending on it. parseFlowModel builds the scenery data from blockCards. loadFlowPage
 * stores only the default feed, and loadCachedFlow reads it back. The callback helper turns both
 * success and failure into a set reference so waitFor can end.
 */
package ctrip.android.publicproduct.home.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.HomeDataManager;
import ctrip.android.publicproduct.home.view.model.FlowItemModel;
import ctrip.android.publicproduct.home.view.model.FlowResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeFlowPlusSceneryModel;

/**
 * Card validators and de-duplication of 13012/json/getCascadeInfoPlus items, the weather
 * card of the default feed, and the feed cache.
 */
public class FlowPlusSenderTest extends StandInTest {

    private static List<String> ids(List<FlowItemModel> items) {
        // Ids are collected in item order, so the comparisons also check the order of kept cards.
        List<String> ids = new ArrayList<>();
        for (FlowItemModel item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void onSaleAndBigImageCardsAreValidatedAndRepeatsDroppedUntilCleared() throws Exception {
        FlowPlusSender.clearShown();
        // s1 keeps one main item (Hotel) and one second item (A to B at 300). s2 is dropped
        // because its only second item has price 'abc'. p1 is kept for its img3 picture, p2 is
        // dropped without it, and p3 is kept.
        JSONArray items = new JSONArray("["
                // on sale: one main item lacks a corner title, one second item a price -> both dropped
                + "{type:'onsale', id:'s1', ext:{biztype:'sale'}, main:{items:["
                + "  {title:'Hotel', jumpurl:'u1', cornertitle:'-50%', price:'199'},"
                + "  {title:'Ticket', jumpurl:'u2', price:'20'}]},"
                + " second:{cornertitle:'Flights', items:["
                + "  {dcity:'A', acity:'B', jumpurl:'u3', roundtrip:'0', price:'300'},"
                + "  {dcity:'A', acity:'C', jumpurl:'u4', roundtrip:'0', price:'-1'}]}},"
                // on sale without a valid second item
                + "{type:'onsale', id:'s2', main:{items:[{title:'Hotel', jumpurl:'u1', cornertitle:'x', price:'0'}]},"
                + " second:{cornertitle:'Flights', items:[{dcity:'A', acity:'B', jumpurl:'u3', roundtrip:'0', price:'abc'}]}},"
                // big image: no title needed, the img3 picture is
                + "{type:'simplepic', id:'p1', jumpUrl:'u5', img:{img3:{url:'i.jpg'}}},"
                + "{type:'simplepic', id:'p2', title:'No picture', jumpUrl:'u6'},"
                // no biztype: never counted as a repeat
                + "{type:'pic', id:'p3', title:'Pic', jumpUrl:'u7'}]");
        // The page number given here comes back as each item's page number, and "1" as its local
        // detail status.
        List<FlowItemModel> page1 = FlowPlusSender.parseItems(items, 1, "1", true);
        assertEquals(List.of("s1", "p1", "p3"), ids(page1));
        assertEquals(1, page1.get(0).getOnSaleMainModel().getItems().size());
        assertEquals(1, page1.get(0).getOnSaleSecondModel().getItems().size());
        assertEquals(1, page1.get(1).getItemPageNum());
        assertEquals("1", page1.get(1).getLocalDetailstatus());

        // the next page drops what was shown, until the record is cleared
        assertEquals(List.of("p1", "p3"), ids(FlowPlusSender.parseItems(items, 2, "1", true)));
        // Only s1 has a biztype, so page 2 above dropped only s1. After clearShown, page 1 again
        // keeps all three.
        FlowPlusSender.clearShown();
        assertEquals(List.of("s1", "p1", "p3"), ids(FlowPlusSender.parseItems(items, 1, "1", true)));
    }

    @Test
    public void weatherCardNeedsAGreeting() throws Exception {
        // The template is filled with a weather card of the given greeting; done '1' and empty
        // items keep the rest minimal.
        String feed = "{data:{done:'1', items:[], blockCards:[%s]}}";
        String weather = "{type:'app_hp_ss_weather', config:{greetingWord:'%s', destIcon:'d.png',"
                + " weather:{currentId:3, currentName:'Sunny', currentTem:21, dayTem:25, nightTem:12}}}";
        FlowResponseModel model = FlowPlusSender.parseFlowModel(
                String.format(feed, String.format(weather, "Good morning")), 1, true);
        HomeFlowPlusSceneryModel scenery = model.getSceneryData();
        assertEquals("Good morning", scenery.getWeatherModel().greetingWord);
        assertEquals("Sunny", scenery.getWeatherModel().currentName);
        assertEquals(21, scenery.getWeatherModel().currentTem);

        // An empty greeting makes the scenery data null, even though the weather values are
        // present.
        assertNull(FlowPlusSender.parseFlowModel(String.format(feed, String.format(weather, "")), 1, true).getSceneryData());
    }

    @Test
    public void defaultFeedIsCachedAndReadBackWithItsFirstTabOnly() {
        serve("flowfeed");
        // The cache is emptied first, so the "" read after the tab load proves that load stored
        // nothing.
        CTStorage.getInstance().set("home", "flow_plus_data", "", -1L);
        HomeDataManager manager = new HomeDataManager();
        final AtomicReference<FlowResponseModel> loaded = new AtomicReference<>();

        // a tab's page is not cached
        manager.loadFlowPage(1, "t2", null, null, false, callback(loaded));
        assertTrue(waitFor(() -> loaded.get() != null, 10000));
        assertEquals("", CTStorage.getInstance().get("home", "flow_plus_data", ""));

        loaded.set(null);
        // A null tab loads the default feed, which is cached; the served feed has two tabs.
        manager.loadFlowPage(1, null, null, null, false, callback(loaded));
        assertTrue(waitFor(() -> loaded.get() != null, 10000));
        assertEquals(2, loaded.get().getTabs().size());

        // read back as on the next start, before anything was shown
        FlowPlusSender.clearShown();
        final AtomicReference<FlowResponseModel> cached = new AtomicReference<>();
        manager.loadCachedFlow(callback(cached));
        assertTrue(waitFor(() -> cached.get() != null, 10000));
        // The cached copy keeps only the first tab, t1, but all the items.
        assertEquals(1, cached.get().getTabs().size());
        assertEquals("t1", cached.get().getTabs().get(0).getId());
        assertEquals(ids(loaded.get().getItems()), ids(cached.get().getItems()));
    }

    private static BaseHomeSender.HomeRequestCallback<FlowResponseModel> callback(final AtomicReference<FlowResponseModel> into) {
        return new BaseHomeSender.HomeRequestCallback<FlowResponseModel>() {
            @Override
            public void onSuccess(FlowResponseModel data) {
                into.set(data);
            }

            @Override
            public void onFailure() {
                // Failure also sets a value, an empty model, so waitFor ends and the test fails on
                // content instead of a timeout.
                into.set(new FlowResponseModel());
            }
        };
    }
}
