package ctrip.android.publicproduct.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.common.helper.FoldScreenHelper;
import ctrip.android.publicproduct.common.widget.VerticalScrollTextView;
import ctrip.android.publicproduct.home.sender.HomeAbTestManager;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeTopTabFlowActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeSubGridView;
import ctrip.android.publicproduct.home.view.subview.turner.PageTurnerView;
import ctrip.android.search.StandInSearchActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.CheckDoubleClick;

/**
 * The home tab as the launcher activity hosts it, on data given to the stand-in server (src/test/resources/homeindex/home).
 */
public class HomeIndexFragmentTest extends StandInTest {

    private static final int FLIGHT = 554107930, CAR = 554107933, HOTEL = 554107927, TRAIN = 554107931;
    private static final int SEARCH_TEXT = 554107054, SCAN = 554107055, BANNER = 554107338, HOT_SEARCH = 554107687, SUB_GRID_1 = 554108187, FLOW_VIEW = 554108234, FIX_SEARCH = 554107692;

    private CtripHomeActivity activity;
    private CtripHomeIndexFragment fragment;

    /**
     * The click throttles keep the last click time statically, against a clock that Robolectric restarts near 0 with each
     * test: each test starts as if the last click were long ago.
     */
    @Before
    public void resetClickThrottles() {
        ReflectionHelpers.setStaticField(HomeNavigator.class, "lastClickTime", -10_000L);
        ReflectionHelpers.setStaticField(CheckDoubleClick.class, "lastClickTime", -10_000L);
    }

    @After
    public void signOut() {
        CtripLoginManager.signInForTest(null, null);
        CtripH5Manager.lastOpenedUrl = null;
    }

    private void start() {
        activity = Robolectric.buildActivity(CtripHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        fragment = (CtripHomeIndexFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        assertNotNull(fragment);
    }

    private <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    private static void setGridGroup(String group) {
        RuntimeEnvironment.getApplication().getSharedPreferences(HomeAbTestManager.prefsName, Context.MODE_PRIVATE)
                .edit().putString("HOME_AB_TEST_GRID_V824_2", group).commit();
    }

    private static TextView firstText(View root) {
        if (root instanceof TextView) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void remoteConfigRetitlesEntranceAndItsClickOpensTheConfiguredUrl() {
        serve("homeindex/home");
        start();
        PageTurnerView flight = view(FLIGHT);
        assertTrue(waitFor(() -> "特价机票".equals(flight.getText()), 8000));

        flight.performClick();
        assertEquals("/flight/special", CtripH5Manager.lastOpenedUrl);

        // an entrance with no config opens its built-in target
        idle(600);
        view(CAR).performClick();
        assertTrue(CtripH5Manager.lastOpenedUrl.startsWith("/rn_car_home/"));
    }

    @Test
    public void flightHotelAndTrainWithNoConfiguredUrlOpenTheirModulesSearchScreen() {
        serve("shell");
        start();
        for (int id : new int[]{FLIGHT, HOTEL, TRAIN}) {
            idle(600);
            view(id).performClick();
            assertTrue(waitFor(() -> {
                Intent next = shadowOf(activity).getNextStartedActivity();
                return next != null && StandInSearchActivity.class.getName().equals(next.getComponent().getClassName());
            }, 5000));
        }
    }

    @Test
    public void remoteTabBarConfigRetitlesTheHomeTab() {
        serve("homeindex/home");
        start();
        View bar = activity.getWindow().getDecorView();
        // both states of the home tab are configured, so the set applies
        assertTrue(waitFor(() -> textOf(bar, "首页推荐") != null, 8000));
    }

    @Test
    public void subGridThemeColoursTheSubGridTitles() {
        serve("homeindex/home");
        start();
        HomeSubGridView subGrid = view(SUB_GRID_1);
        assertTrue(waitFor(() -> firstText(subGrid).getCurrentTextColor() == 0xFFFF0000, 8000));
    }

    @Test
    public void searchBarShowsAtMostThreeHintsAndScanOpensTheScanner() {
        serve("homeindex/home");
        start();
        VerticalScrollTextView hints = view(SEARCH_TEXT);
        assertTrue(waitFor(() -> hints.getStrings() != null && hints.getStrings().contains("搜酒店"), 8000));
        assertEquals(3, hints.getStrings().size());

        view(SCAN).performClick();
        assertTrue(CtripH5Manager.lastOpenedUrl.contains("pay_qrcode"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1000dp")
    public void onAWideFoldTheGridLabelsKeepAPhoneSizeAndTheSearchHintAndEntrancesShow() {
        FoldScreenHelper.resetCache();
        try {
            serve("homeindex/home");
            start();
            idle(300);
            assertTrue(FoldScreenHelper.isWideFoldRatio());
            // the phone's labels are 12-13dp; the fold's are sized from its own design, not several times larger
            float dp = activity.getResources().getDisplayMetrics().density;
            assertTrue(firstText(view(FLIGHT)).getTextSize() < 16 * dp);
            assertTrue(firstText(view(SUB_GRID_1)).getTextSize() < 16 * dp);
            // the hint's middle lies inside the fixed search bar, and the first entrance row below it
            TextView hint = firstText(view(SEARCH_TEXT));
            View bar = view(FIX_SEARCH);
            assertTrue(top(hint) + hint.getHeight() / 2 < top(bar) + bar.getHeight());
            View header = view(R.id.header_view_container);
            assertTrue(top(view(R.id.grid_hotel)) >= top(header) + header.getHeight());
        } finally {
            FoldScreenHelper.resetCache();
        }
    }

    private static int top(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void withNoAdTheBannerStaysEmpty() {
        serve("homeindex/home");
        start();
        idle(500);
        ViewGroup banner = view(BANNER);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void hotSearchFromTheServiceReplacesTheBuiltInListAndOpensItsUrl() {
        serve("homeindex/home");
        start();
        View hotSearch = view(HOT_SEARCH);
        assertTrue(waitFor(() -> clickableWithText(hotSearch, "三亚") != null, 10000));

        clickableWithText(hotSearch, "三亚").performClick();
        assertEquals("/rn_search/main.js?keyword=sanya", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void travelAndPayConfigSwitchesTheSubGridToItsHighPriorityEntry() {
        serve("homeindex/home");
        start();
        HomeSubGridView subGrid = view(SUB_GRID_1);
        // before travel (located or not) the sub grid shows the node that 16235 turns on
        assertTrue(waitFor(() -> "支付有礼".equals(subGrid.getTitle()), 10000));
    }

    @Test
    public void locatedAwayFromTheResidentCityTheSubGridShowsTheOnTripEntry() {
        System.setProperty("standin.location", "31.23,121.47,上海");
        try {
            serve("homeindex/home");
            start();
            HomeSubGridView subGrid = view(SUB_GRID_1);
            // the profile's resident city (2) is not the located one: domestic travel
            assertTrue(waitFor(() -> "旅途必备".equals(subGrid.getTitle()), 10000));
            assertEquals(2, HomeLocationManager.getInstance().getTripStatus());
        } finally {
            System.clearProperty("standin.location");
        }
    }

    /** The home of signed-in user u1 (homeindex/home), once its order tips show. */
    private void startSignedInWithOrderTips() {
        CtripLoginManager.signInForTest("u1", null);
        serve("homeindex/home");
        start();
        assertTrue(waitFor(() -> fragment.mHomeSceneryOrderTipsView != null
                && fragment.mHomeSceneryOrderTipsView.getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void orderTipsShowTheSignedInUsersCardWithItsDetailAction() {
        startSignedInWithOrderTips();
        // the hotel card, its actions sorted by rank: the detail action opens the order
        View detail = clickableWithText(fragment.mHomeSceneryOrderTipsView, "详情");
        assertNotNull(detail);
        detail.performClick();
        assertEquals("/hotel/detail", CtripH5Manager.lastOpenedUrl);
        // the train card beside it (bound as the next page) shows its train, which opens the order
        clickableWithText(fragment.mHomeSceneryOrderTipsView, "G101").performClick();
        assertEquals("/train/detail", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void orderTipsShowEveryActionOfACardWithinItsRow() {
        startSignedInWithOrderTips();
        idle(300);
        // the hotel card's call action comes before its detail action: both show, side by side within the row
        View call = clickableWithText(fragment.mHomeSceneryOrderTipsView, "电话");
        assertNotNull(call);
        View cell = (View) call.getParent();
        View row = (View) cell.getParent();
        assertTrue(cell.getRight() <= row.getWidth());
        call.performClick();
        assertEquals("tel:1", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void pullDownGetsTheHolidayBackgroundOnceFlowAndConfigAreReady() {
        serve("homeindex/home");
        start();
        assertTrue(waitFor(() -> fragment.mHomeIndex.findViewById(
                ctrip.android.publicproduct.R.id.homeflow_holiday_container) != null, 10000));
    }

    @Test
    public void aHolidayConfigWithNoVideoLeavesThePageOnTop() {
        serve("homeindex/home");
        start();
        assertTrue(waitFor(() -> view(R.id.homeflow_holiday_container) != null, 10000));
        // the video shows only for a video URL; the holiday views lie behind the page, seen when it is pulled down
        assertNotEquals(View.VISIBLE, view(R.id.homeflow_holiday_video).getVisibility());
        ViewGroup root = (ViewGroup) fragment.mHomeIndex;
        assertTrue(root.indexOfChild(view(R.id.homeflow_holiday_container)) < root.indexOfChild(view(R.id.index_home_container)));
    }

    @Test
    public void systemNoticeShowsAsABarThatOpensItsUrl() {
        serve("homeindex/home");
        start();
        assertTrue(waitFor(() -> clickableWithText(fragment.getView(), "系统维护通知") != null, 8000));
        clickableWithText(fragment.getView(), "系统维护通知").performClick();
        assertEquals("/notice/detail", CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void gridGroupBShowsTheServiceTopTabsAndSwitchesTheFlowInPlace() {
        setGridGroup("B");
        serve("homeindex/home");
        start();
        assertTrue(waitFor(() -> clickableWithText(fragment.getView(), "攻略") != null, 10000));
        clickableWithText(fragment.getView(), "攻略").performClick();
        assertEquals("/guide/list", CtripH5Manager.lastOpenedUrl);

        idle(600);
        clickableWithText(fragment.getView(), "泡温泉").performClick();
        View flowView = view(FLOW_VIEW);
        assertNotNull(flowView);
        assertEquals(View.VISIBLE, flowView.getVisibility());

        // an embedded React Native tab's page lies over the home and takes the taps on it: the hotel entry under it opens nothing
        clickableWithText(fragment.getView(), "直播").performClick();
        idle(600);
        CtripH5Manager.lastOpenedUrl = null;
        shadowOf(activity).clearNextStartedActivities();
        tap(activity.getWindow().getDecorView(), view(HOTEL));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CtripH5Manager.lastOpenedUrl);
    }

    @Test
    public void gridGroupCOpensTheTopTabFlowPage() {
        setGridGroup("C");
        serve("homeindex/home");
        start();
        // the served tabs, one with an icon and one with a tab image (once loaded, in the title's place), show whole in two
        // rows below the search bar: a finger's tap on the last, in the second row, opens the flow page on it
        assertTrue(waitFor(() -> {
            TextView imageTab = textOf(fragment.getView(), "美食");
            return imageTab != null && imageTab.getVisibility() == View.INVISIBLE;
        }, 8000));
        for (int row : new int[]{R.id.home_top_tab_1st_ll, R.id.home_top_tab_2nd_ll}) {
            ViewGroup tabs = view(row);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                Rect shown = new Rect();
                assertTrue(tabs.getChildAt(i).getGlobalVisibleRect(shown));
                assertEquals(tabs.getChildAt(i).getHeight(), shown.height());
            }
        }
        View last = clickableWithText(fragment.getView(), "夜游");
        assertEquals(R.id.home_top_tab_2nd_ll, ((View) last.getParent()).getId());
        tap(activity.getWindow().getDecorView(), last);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeTopTabFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("PARAM_TOP_TAB_INDEX", -1));
    }
}
