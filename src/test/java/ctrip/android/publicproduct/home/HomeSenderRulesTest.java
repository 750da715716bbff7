/*
 * Checks the home request senders against served responses. Each sender's load gets an Outcome
 * callback, and the test polls until the callback records a result or a failure. It then inspects
 * the parsed model, or the HomeStorage cache the sender writes. Top-tab parsing is called directly
 * on a JSON string while the static grid A/B group is switched, and the group is restored
 * afterwards. The LBS config request goes to a local HttpServer named in a system property, so the
 * test can read the request body the sender produced.
 */
package ctrip.android.publicproduct.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ctrip.android.http.StandInServer;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.common.HomeStorage;
import ctrip.android.publicproduct.home.sender.BaseHomeSender;
import ctrip.android.publicproduct.home.sender.GeneralLBSConfigSender;
import ctrip.android.publicproduct.home.sender.HomeTopTabRequest;
import ctrip.android.publicproduct.home.sender.HotSearchRequest;
import ctrip.android.publicproduct.home.sender.OrderTipsSender;
import ctrip.android.publicproduct.home.view.model.HomeHotSearchResponse;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsCardBaseModel;
import ctrip.android.publicproduct.home.view.model.HomeOrderTipsResponseModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabResponse;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;

/**
 * The rules the home senders rest on: the response status decides success, parsed results are cached, and the parsers
 * keep only usable items.
 */
public class HomeSenderRulesTest extends StandInTest {

    /** What a sender reported: a result, or null with failed set. */
    private static class Outcome<T> implements BaseHomeSender.HomeRequestCallback<T> {
        /**
         * Each success appends here, so a sender that answered twice would leave two entries; the
         * tests only read the first.
         */
        final List<T> results = new ArrayList<>();
        boolean failed;

        @Override
        public void onFailure() {
            failed = true;
        }

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        /**
         * Used as the waitFor condition: it turns true on the first success or failure.
         */
        boolean done() {
            return failed || !results.isEmpty();
        }
    }

    @Test
    public void successfulHotSearchIsParsedAndCached() {
        serve("homeindex/home");
        Outcome<HomeHotSearchResponse> outcome = new Outcome<>();
        new HotSearchRequest().load(outcome);
        assertTrue(waitFor(outcome::done, 5000));

        HomeHotSearchResponse response = outcome.results.get(0);
        assertEquals("大家在搜：", response.getTitle());
        // the item without text is dropped; the advert keeps its monitor link
        assertEquals(2, response.getItems().size());
        assertEquals("三亚", response.getItems().get(0).getText());
        assertEquals("https://ad.monitor/k3", response.getItems().get(1).getAdMonitorLink());
        // The raw cached string must contain the first item's text, so the cache is written on
        // success.
        assertTrue(HomeStorage.getInstance().getHomeValue("HomeHotSearchCache", "").contains("三亚"));
    }

    @Test
    public void responseWithoutSuccessAckFailsAndLeavesTheCache() {
        // The cache is seeded before the failing response so the test can show that failure leaves
        // it as it was.
        HomeStorage.getInstance().setHomeValue("HomeHotSearchCache", "before");
        serve("homeindex/failed");
        Outcome<HomeHotSearchResponse> outcome = new Outcome<>();
        new HotSearchRequest().load(outcome);
        assertTrue(waitFor(outcome::done, 5000));

        // A response without a success ack reaches onFailure, not onSuccess with a null result.
        assertTrue(outcome.failed);
        assertEquals("before", HomeStorage.getInstance().getHomeValue("HomeHotSearchCache", ""));
    }

    @Test
    public void missingServiceAnswerFails() {
        serve("homeindex/failed");
        Outcome<HomeOrderTipsResponseModel> outcome = new Outcome<>();
        new OrderTipsSender().load(outcome);
        assertTrue(waitFor(outcome::done, 5000));
        assertTrue(outcome.failed);
    }

    @Test
    public void orderTipsKeepOnlyCardsWithADetailLinkAndTheirBusinessFields() {
        serve("homeindex/home");
        Outcome<HomeOrderTipsResponseModel> outcome = new Outcome<>();
        new OrderTipsSender().load(outcome);
        assertTrue(waitFor(outcome::done, 5000));

        // getLegalCards returns only the cards that pass the sender's rules, not every card
        // served.
        List<HomeOrderTipsCardBaseModel> cards = outcome.results.get(0).getLegalCards();
        // the hotel card without a Detail action and the flight card without a usage time are dropped; the train card stays
        assertEquals(2, cards.size());
        assertEquals("酒店订单", cards.get(0).getOrderTitle());
        // actions are sorted by rank, highest first
        assertEquals("Detail", cards.get(0).getActionItems().get(0).getActionCode());
    }

    @Test
    public void topTabsKeepOnlyCompleteItemsAndGroupBLeadsWithHome() throws Exception {
        // Five items: a complete tab, a tab without an id, a jump without a url, a jump with a
        // url, and an item with an unknown urltype.
        String json = "{\"ext\":{\"hash\":\"h1\"},\"items\":["
                + "{\"id\":\"t1\",\"name\":\"海岛\",\"urltype\":\"tab\"},"
                + "{\"name\":\"无编号\",\"urltype\":\"tab\"},"
                + "{\"name\":\"无地址\",\"urltype\":\"jump\"},"
                + "{\"name\":\"攻略\",\"urltype\":\"jump\",\"url\":\"/guide\"},"
                + "{\"id\":\"t5\",\"name\":\"未知\",\"urltype\":\"other\"}]}";
        // gridAbGroup is static and read by the parser, so it is saved here and restored in
        // finally to keep other tests on their own group.
        String group = HomeABTestConfig.gridAbGroup;
        try {
            HomeABTestConfig.gridAbGroup = "B";
            HomeTopTabResponse response = HomeTopTabRequest.Companion.parseResponse(json);
            List<HomeTopTabModel> items = response.getItems();
            assertEquals("h1", response.getHash());
            // In group B four items come back: a leading item with an empty id, then 海岛, then a
            // JUMP item, then a TAB item, so two of the five served items are not kept.
            assertEquals(4, items.size());
            assertEquals("", items.get(0).getId());
            assertEquals("海岛", items.get(1).getName());
            assertEquals(HomeTopTabUrlType.JUMP, items.get(2).getUrlType());
            assertEquals(HomeTopTabUrlType.TAB, items.get(3).getUrlType());

            HomeABTestConfig.gridAbGroup = "C";
            // In group C, a response whose only item lacks an id parses to null rather than to an
            // empty list.
            assertNull(HomeTopTabRequest.Companion.parseResponse("{\"items\":[{\"name\":\"无编号\"}]}"));
        } finally {
            HomeABTestConfig.gridAbGroup = group;
        }
    }

    @Test
    public void lbsConfigRequestAsksForTheKeysItIsGiven() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        // Binding to port 0 on loopback lets the system pick a free port, which is read back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each request body is recorded before a bare Success ack is sent back.
        server.createContext("/12378/json/getGeneralLBSConfig", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"ResponseStatus\":{\"Ack\":\"Success\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Points the sender's requests at the local server just started.
        System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AtomicBoolean done = new AtomicBoolean();
            GeneralLBSConfigSender.getInstance().fetchConfig(Collections.singleton("hp_up_insert_activity"),
                    (success, configs) -> done.set(true));
            assertTrue(waitFor(done::get, 5000));
            // The body's configKeyList must hold exactly the one key given to fetchConfig.
            assertEquals(Collections.singletonList("hp_up_insert_activity"),
                    JSON.parseObject(bodies.get(0)).getJSONArray("configKeyList"));
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }
}
