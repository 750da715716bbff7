/*
 * Checks how second-floor and scenery data are parsed and shown. HomeGetCardListParser filters a
 * two-column block's cards, and SceneryBlockDataSender.parseBlockList builds a block list that
 * HomeSceneryLoafView renders and opens. Reused flash-sale and product views must drop what an
 * earlier product left behind. Static state is reset around every test: the cached city before it,
 * and CtripH5Manager.lastOpenedUrl after it, so one test's click trace or opened URL cannot leak
 * into another.
 */
package ctrip.android.publicproduct.home.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.secondpage.data.HomeGetCardListResponse;
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondCardModel;
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondProductModel;
import ctrip.android.publicproduct.home.secondpage.data.HomeSecondSecKillModel;
import ctrip.android.publicproduct.home.secondpage.data.parser.HomeGetCardListParser;
import ctrip.android.publicproduct.home.secondpage.view.HomeSecondSeckillView;
import ctrip.android.publicproduct.home.secondpage.view.HomeSecondSingleSaleView;
import ctrip.android.publicproduct.home.secondpage.view.HomeSecondVideoView;
import ctrip.android.publicproduct.home.sender.SceneryBlockDataSender;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockListModel;
import ctrip.android.publicproduct.home.view.model.HomeSceneryBlockModel;
import ctrip.android.publicproduct.home.view.subview.HomeSceneryLoafView;
import ctrip.android.view.h5.CtripH5Manager;

/**
 * The second-floor card list as its parser and filters keep it, and a scenery block as the block-list parser gives
 * it to its view.
 */
public class SecondPageTest extends StandInTest {

    /** Not located: a city located earlier in the run (the location stand-in gives it no id) stays out of the click's trace. */
    @Before
    public void notLocated() {
        // The field is set by reflection, so it must keep this exact name; if it is renamed, this
        // throws instead of resetting it.
        ReflectionHelpers.setStaticField(CTLocationUtil.class, "cachedCtripCity", null);
    }

    @After
    public void clearH5() {
        CtripH5Manager.lastOpenedUrl = null;
    }

    @Test
    public void columnBlockKeepsItsFirstTwoValidCards() {
        // The strings use relaxed JSON (unquoted keys, single quotes), which the parser accepts.
        // Of the six cards, the first three fail their filters, k1 and k2 pass, and k3 also passes
        // but is dropped because a col2 block keeps only its first two valid cards.
        String block = "{items:[{cardType:'col2', items:["
                // unknown card type, a default card without a link, a mix card with one product: all dropped
                + "{blockType:'other', items:[{title:'a', url:'u'}]},"
                + "{blockType:'default', items:[{title:'b'}]},"
                + "{blockType:'mix', items:[{title:'c', url:'u'}, {title:'d'}]},"
                + "{blockType:'default', blockKey:'k1', items:[{title:'e', url:'u1'}, {title:'f', url:'u2'}]},"
                + "{blockType:'mix', blockKey:'k2', items:[{title:'g', url:'u'}, {title:'h', url:'u'}, {title:'i', url:'u'}]},"
                + "{blockType:'default', blockKey:'k3', items:[{title:'j', url:'u'}]}]}]}";
        HomeGetCardListResponse response = new HomeGetCardListParser().parseResponse(block);
        List<String> kept = new ArrayList<>();
        // getKey returns the card's blockKey, so each kept entry reads as key:product count.
        for (HomeSecondCardModel card : response.getItems().get(0).getItems()) {
            kept.add(card.getKey() + ":" + card.getItems().size());
        }
        // a default card keeps one product, a mix card two
        assertEquals(List.of("k1:1", "k2:2"), kept);

        // fewer than two valid cards, or a block type with no filter: nothing to show
        assertNull(new HomeGetCardListParser().parseConfigData(
                "[{cardType:'col2', items:[{blockType:'default', items:[{title:'e', url:'u1'}]}]}]"));
        // A col3 block with two valid cards still gives null, because the parser has no filter for
        // col3.
        assertNull(new HomeGetCardListParser().parseConfigData(
                "[{cardType:'col3', items:[{blockType:'default', items:[{title:'e', url:'u1'}]}, {blockType:'default', items:[{title:'f', url:'u2'}]}]}]"));
    }

    @Test
    public void loafBlockShowsItsCardAndOpensItsLink() throws Exception {
        // The untitled loaf is dropped, and the weather card goes to the weather model rather than
        // the block list, which leaves one block.
        HomeSceneryBlockListModel list = SceneryBlockDataSender.parseBlockList("{tripStatus:'2', blockCards:["
                // no title: the block is dropped
                + "{type:'loaf', itemType:'A', items:[{title:'Untitled', appUrl:'/x'}]},"
                + "{type:'loaf', title:'Spring', itemType:'A', items:[{title:'Spring sale', appUrl:'/sale/spring'}]},"
                + "{type:'app_hp_ss_weather', config:{greetingWord:'Hello', destIcon:'d.png', weather:{currentTem:20}}}]}", false);
        // The input tripStatus '2' reads back as "0"; this test holds that mapping.
        assertEquals("0", list.getTripStatus());
        assertEquals("Hello", list.getHomeLocalWeatherModel().greetingWord);
        assertEquals(1, list.getHomeSceneryBlockModels().size());
        HomeSceneryBlockModel block = list.getHomeSceneryBlockModels().get(0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSceneryLoafView view = new HomeSceneryLoafView(activity);
        activity.setContentView(view);
        // setData runs after the view is attached to the activity, so it binds into laid-out child
        // views.
        view.setData(block);
        assertEquals("Spring sale", ((TextView) view.findViewById(R.id.loaf_title)).getText().toString());
        view.findViewById(R.id.loaf_click_area).performClick();
        // The click opens the item's appUrl through CtripH5Manager, which records it in
        // lastOpenedUrl.
        assertEquals("/sale/spring", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void reusedCardsShowNothingLeftFromTheirEarlierProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // a flash-sale label rebound to a product without times stays empty: the earlier countdown stops
        HomeSecondSeckillView.clearCacheTime();
        HomeSecondSeckillView seckill = new HomeSecondSeckillView(activity);
        HomeSecondSecKillModel running = new HomeSecondSecKillModel();
        running.setBeginTime("2024-05-01 09:00:00");
        running.setCurrentTime("2024-05-01 10:00:00");
        // The current time is one hour after the begin time and one hour before the end time, so
        // the label shows the countdown to the end, with its fixed prefix.
        running.setEndTime("2024-05-01 11:00:00");
        seckill.setData("s1", running);
        TextView countdown = seckill.findViewById(R.id.countdown);
        assertTrue(countdown.getText().toString().startsWith("距结束"));
        // A model with no times rebinds the same view.
        seckill.setData("s2", new HomeSecondSecKillModel());
        // Advancing the main looper 3 s would run any countdown tick still scheduled from s1; the
        // text must stay empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());

        // a product card rebound to a product without video shows its cover again after playback hid it
        HomeSecondSingleSaleView card = new HomeSecondSingleSaleView(activity);
        HomeSecondProductModel withVideo = new HomeSecondProductModel();
        withVideo.setImage("https://img.example.com/a.jpg");
        withVideo.setVideo("https://video.example.com/a.mp4");
        card.setData(withVideo);
        HomeSecondVideoView player = card.findViewById(R.id.hs_product_sale_video_vv);
        // hideCover is called through the private listener field, as playback would, so the cover
        // is hidden without a player.
        ReflectionHelpers.<HomeSecondVideoView.CoverImageListener>getField(player, "coverImageListener").hideCover();
        View cover = card.findViewById(R.id.hs_product_sale_cover_iv);
        assertEquals(View.GONE, cover.getVisibility());
        HomeSecondProductModel withoutVideo = new HomeSecondProductModel();
        withoutVideo.setImage("https://img.example.com/b.jpg");
        // Rebinding to a product without video must make the cover visible again; otherwise the
        // reused card would keep the earlier product's hidden cover.
        card.setData(withoutVideo);
        assertEquals(View.VISIBLE, cover.getVisibility());
    }
}
