/*
 * Checks how home configs are loaded, cached and turned into models, and how a config module
 * reports its images once loaded. The first three tests read a served remote response through
 * HomeConfigDataSource.loadConfigs and then inspect the HomeConfig objects it returns, keyed by
 * config name. The last two subclass HomeConfigModule and hand it a HomeConfig built from one
 * hand-made model. They then call load and poll with waitFor until the callback they override sets
 * an array slot.
 */
package ctrip.android.publicproduct.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.config.HomeConfig;
import ctrip.android.publicproduct.home.config.HomeConfigDataSource;
import ctrip.android.publicproduct.home.config.HomeConfigModule;
import ctrip.android.publicproduct.home.imagedownloader.HomeConfigLoader.HomeConfigModel;

/**
 * The home config rules: remote mobile config first fills the cache that the next start reads, only models inside
 * their time window count (an expired node falls back to its first valid ExtraConfig), a gif replaces the static
 * image, and high-priority nodes are collected by travel state.
 */
public class HomeConfigTest extends StandInTest {

    /**
     * Four keys are asked for, but the served data has a config for only three of them, so
     * hpcfg_train_B is the one expected to be missing from the remote result.
     */
    private static final Set<String> KEYS = new HashSet<>(Arrays.asList(
            "hpcfg_flight_824", "hpcfg_hotel_824", "extension1_B_bbz_new", "hpcfg_train_B"));

    @Test
    public void remoteConfigFillsTheCacheTheNextStartReads() {
        serve("homeindex/home");
        HomeConfigDataSource source = new HomeConfigDataSource();
        // A cache read (first argument true) before any remote load comes back empty, so the later
        // cached result can only come from the remote load made in this test.
        assertTrue(source.loadConfigs(true, true, KEYS).isEmpty());

        // With the first argument false, the configs come from the served remote response.
        Map<String, HomeConfig> remote = source.loadConfigs(false, false, KEYS);
        // a key with no config on the server is left out
        assertEquals(new HashSet<>(Arrays.asList("hpcfg_flight_824", "hpcfg_hotel_824", "extension1_B_bbz_new")), remote.keySet());
        HomeConfigModel flight = remote.get("hpcfg_flight_824").getDefaultConfig();
        assertEquals("特价机票", flight.viewTitle);
        assertEquals("/flight/special", flight.viewLinkedUrl);
        assertEquals("ff6600", flight.themeColor);

        // A fresh data source instance is used, so the keys and title it returns must come from
        // what the remote load stored and not from the first instance's state.
        Map<String, HomeConfig> cached = new HomeConfigDataSource().loadConfigs(true, false, KEYS);
        assertEquals(remote.keySet(), cached.keySet());
        assertEquals("特价机票", cached.get("hpcfg_flight_824").getDefaultConfig().viewTitle);
    }

    @Test
    public void expiredNodeFallsBackToFirstValidExtraConfigAndGifReplacesImage() {
        serve("homeindex/home");
        Map<String, HomeConfig> configs = new HomeConfigDataSource().loadConfigs(false, false, KEYS);

        HomeConfigModel hotel = configs.get("hpcfg_hotel_824").getDefaultConfig();
        assertEquals("酒店特惠", hotel.viewTitle);
        // The hotel node carries a gif with a loop count of 2, and its static image URL is
        // expected to be empty: the gif takes the image's place.
        assertEquals(2, hotel.gifLoopCount);
        assertEquals("https://img.example/g.gif", hotel.imageUrl_gif);
        assertEquals("", hotel.viewImageUrl);
        // No fold model was kept for this key.
        assertNull(configs.get("hpcfg_hotel_824").getFoldConfig());
    }

    @Test
    public void highPriorityNodesAreKeptPerTravelState() {
        serve("homeindex/home");
        HomeConfig sub = new HomeConfigDataSource().loadConfigs(false, false, KEYS).get("extension1_B_bbz_new");

        assertEquals("外币兑换", sub.getDefaultConfig().viewTitle);
        // The high-priority map goes from travel state to node key; an empty value means that
        // state has no node.
        assertEquals("hp_pay", sub.getHighPriority().get("BeforeTravel"));
        assertEquals("", sub.getHighPriority().get("DomesticOnTravel"));
        assertEquals("支付有礼", sub.getHighPriorityConfig().get("hp_pay").viewTitle);
        // Empty node keys are not looked up, so no model is stored under the empty key.
        assertFalse(sub.getHighPriorityConfig().containsKey(""));
    }

    @Test
    public void anEntryWithABackgroundButNoEventTextShowsTheBackground() {
        serve("homeindex/home");
        // The model has only a background image URL and no event text, which is the case under
        // test.
        HomeConfigModel model = new HomeConfigModel();
        model.viewImageUrl = "https://img.example.com/img/tab_image.png";
        // A one-element array lets the anonymous subclass store the bitmap where the test thread
        // can read it.
        final Bitmap[] background = new Bitmap[1];
        HomeConfigModule<View> entry = new HomeConfigModule<View>("p2_background_entry", 0) {
            @Override
            protected void onModelReady(HomeConfigModel data, Bitmap foreGroundBitmap) {
            }

            @Override
            protected void onBackgroundReady(boolean isSpecial, Bitmap bgBitmap) {
                background[0] = bgBitmap;
            }
        };
        // The model goes in as the constructor's first argument, and every other argument is null.
        entry.setConfigSource(new HomeConfig(model, null, null, null, null, null, null));
        entry.load();
        // Passes only if load delivers a non-null background bitmap before the 10000 timeout.
        assertTrue(waitFor(() -> background[0] != null, 10000));
    }

    @Test
    public void aFrontImageThatFailsToLoadStillReadiesTheModel() {
        serve("homeindex/home");
        HomeConfigModel model = new HomeConfigModel();
        model.viewTitle = "特价机票";
        // The front image URL is expected to fail to load; the model must still be reported.
        model.viewFrontImgUrl = "https://img.example.com/img/missing.png";
        final HomeConfigModel[] ready = new HomeConfigModel[1];
        HomeConfigModule<View> entry = new HomeConfigModule<View>("p2_front_entry", 0) {
            @Override
            protected void onModelReady(HomeConfigModel data, Bitmap foreGroundBitmap) {
                ready[0] = data;
            }

            @Override
            protected void onBackgroundReady(boolean isSpecial, Bitmap bgBitmap) {
            }
        };
        entry.setConfigSource(new HomeConfig(model, null, null, null, null, null, null));
        entry.load();
        // The identity check requires the very model instance that was passed in, not a copy.
        assertTrue(waitFor(() -> ready[0] == model, 10000));
    }
}
