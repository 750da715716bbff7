package ctrip.android.publicproduct.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.sender.HomeAbTestManager;
import ctrip.android.publicproduct.home.view.CtripHomeActivity;
import ctrip.android.publicproduct.home.view.HomeTopTabFlowActivity;
import ctrip.android.publicproduct.home.view.fragment.CtripHomeIndexFragment;
import ctrip.android.publicproduct.home.view.utils.HomeABTestConfig;

/**
 * The A/B groups the home reads come from the experiment versions the A/B client answers (the stand-in: the
 * server's mobile config "ABTest"); an experiment it doesn't name keeps its default group. The home reads the saved
 * groups when it is created, so a version answered now shows from the next home on.
 */
public class HomeAbTestResultTest extends StandInTest {

    @After
    public void defaultGroups() {
        HomeABTestConfig.gridAbGroup = HomeABTestConfig.GROUP_A;
    }

    @Test
    public void servedGridVersionCOpensTheTopTabFlowPage() {
        serve("abtest");
        HomeAbTestManager.registerAbTestCallback();
        idle(300);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(HomeAbTestManager.prefsName, Context.MODE_PRIVATE);
        assertEquals("C", prefs.getString("HOME_AB_TEST_GRID_V824_2", null));
        assertEquals("A", prefs.getString("HOME_AB_TEST_CUSTOMER", null));

        CtripHomeActivity activity = Robolectric.buildActivity(CtripHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        CtripHomeIndexFragment fragment = (CtripHomeIndexFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        View tab = clickableWithText(fragment.getView(), "泡温泉");
        assertNotNull(tab);
        tab.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeTopTabFlowActivity.class.getName(), next.getComponent().getClassName());
    }
}
