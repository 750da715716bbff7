package ctrip.android.publicproduct;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import ctrip.android.publicproduct.home.view.CtripHomeActivity;

/**
 * The start on a phone of 360 by 740 dp, walked by finger: on the first screen and on each tab a touch opens, every
 * shown control and text has a size, lies on the screen, and a touch on its middle reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest extends StandInTest {

    private static final int[] TABS = {R.id.home_tab_schedule, R.id.home_tab_discovery, R.id.home_tab_callcenter, R.id.home_tab_myctrip,
            R.id.home_tab_homepage};

    @Test
    public void everyControlFromTheStartIsShownAndReachedByATouch() {
        serve("../../../sample-data");
        CtripHomeActivity activity = Robolectric.buildActivity(CtripHomeActivity.class).setup().get();
        idle(3000);
        View root = activity.getWindow().getDecorView();
        assertEquals(Collections.emptyList(), ScreenWalk.faults(root));
        for (int tab : TABS) {
            View tabView = activity.findViewById(tab);
            tap(root, tabView);
            idle(500);
            assertEquals(ScreenWalk.name(tabView), Collections.emptyList(), ScreenWalk.faults(root));
        }
    }
}
