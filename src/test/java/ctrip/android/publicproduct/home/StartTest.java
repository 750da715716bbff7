package ctrip.android.publicproduct.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.subview.HomeTabView;

/**
 * The module's start as the host runs it (the manifest's Application, then the launcher activity).
 */
public class StartTest extends StandInTest {

    private static final int TAB_BAR = 554107014;

    @Test
    public void launcherShowsTheTabBarWithTheHomeTab() {
        serve("shell");
        // The Application registered the home bus object.
        assertSame(CtripHomeActivity.class, Bus.callData(null, "home/GET_HOME_CLASSNAME"));

        CtripHomeActivity activity = Robolectric.buildActivity(CtripHomeActivity.class).setup().get();
        idle(200);

        // The default group (no message tab): home, trips, discovery, customer service, my.
        ViewGroup tabBar = activity.findViewById(TAB_BAR);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tags.add(tabBar.getChildAt(i).getTag());
        }
        assertEquals(Arrays.<Object>asList(CtripHomeActivity.TAG_HOME, CtripHomeActivity.TAG_SCHEDULE,
                CtripHomeActivity.TAG_TRAVEL_RECORD, CtripHomeActivity.TAG_CUSTOMER_SERVICE, CtripHomeActivity.TAG_MY_CTRIP), tags);

        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals(CtripHomeActivity.TAG_HOME, activity.getCtripFragmentTabHost().getCurrentTabTag());
        assertTrue(fragments.findFragmentByTag(CtripHomeActivity.TAG_HOME) instanceof CtripHomeIndexFragment);
        assertTrue(tabBar.getChildAt(0).isSelected());

        // The trips module is off (nothing answers on the bus): its tab is selected and stays empty.
        HomeTabView scheduleTab = (HomeTabView) tabBar.getChildAt(1);
        scheduleTab.performClick();
        idle(100);
        assertEquals(CtripHomeActivity.TAG_SCHEDULE, activity.getCtripFragmentTabHost().getCurrentTabTag());
        assertTrue(scheduleTab.isSelected());
        assertTrue(!tabBar.getChildAt(0).isSelected());
        assertNull(fragments.findFragmentByTag(CtripHomeActivity.TAG_SCHEDULE));
    }
}
