/*
 * Covers two fragments attached to bare Robolectric activities. CtripHomeTabAdFragment gets a
 * nav-bar flag added to its arguments and takes its load URL from EXTRA_URL.
 * SettingLocationMockFragment checks a typed latitude and longitude, saves them to the
 * SystemParams preferences and moves CTLocationUtil's cached coordinate. clearMock runs after
 * every test and resets the mock coordinate, so a position set in one test does not carry into the
 * next.
 */
package ctrip.android.publicproduct.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.view.h5.view.H5Container;

/**
 * The tab ad fragment (H5 stand-in) and the location mock screen, whose saved position the location stand-in uses.
 */
public class TabAdAndLocationMockTest extends StandInTest {

    /**
     * Generic so callers get the concrete fragment type back; commitNow makes the fragment's view
     * available on return.
     */
    private static <T extends Fragment> T add(FragmentActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The preference file the mock screen writes its androidLocation keys to.
     */
    private static SharedPreferences systemParams() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SystemParams", Context.MODE_PRIVATE);
    }

    @After
    public void clearMock() {
        CTLocationUtil.setMockCoordinate(null);
    }

    @Test
    public void tabAdShowsItsPageWithoutTheNavBar() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(H5Container.EXTRA_URL, "https://m.example/tab-ad");
        CtripHomeTabAdFragment fragment = new CtripHomeTabAdFragment();
        // Only args itself is checked afterwards, so appendArgument must write the flag into the
        // Bundle it is given.
        fragment.setArguments(CtripHomeTabAdFragment.appendArgument(args));
        add(activity, fragment);
        assertTrue(args.getBoolean("hide nav bar flag"));
        assertEquals("https://m.example/tab-ad", fragment.getLoadURL());
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // A hide and show round trip must leave the page's view shown again.
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertTrue(fragment.getView().isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void savedMockPositionIsWhereTheDeviceIsLocated() {
        CtripBaseActivity activity = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        SettingLocationMockFragment screen = add(activity, new SettingLocationMockFragment());
        ((EditText) screen.getView().findViewById(R.id.latitude_input)).setText("31.23");
        ((EditText) screen.getView().findViewById(R.id.longtitude_input)).setText("121.47");
        screen.getView().findViewById(R.id.save_old_btn).performClick();
        assertEquals("添加模拟位置", ShadowToast.getTextOfLatestToast());
        // The latitude is stored exactly as typed, as a string.
        assertEquals("31.23", systemParams().getString("androidLocationLat", null));
        // The cached coordinate may update after the click returns, so it is polled; the 1e-6
        // tolerance covers the string-to-double conversion.
        assertTrue(waitFor(() -> CTLocationUtil.getCachedCoordinate() != null, 5000));
        assertEquals(31.23, CTLocationUtil.getCachedCoordinate().latitude, 1e-6);
        assertEquals(121.47, CTLocationUtil.getCachedCoordinate().longitude, 1e-6);

        // the screen opened again shows the saved input and where it lies
        SettingLocationMockFragment again = add(activity, new SettingLocationMockFragment());
        assertEquals("121.47", ((EditText) again.getView().findViewById(R.id.longtitude_input)).getText().toString());
        assertTrue(((TextView) again.getView().findViewById(R.id.region_note)).getText().toString().startsWith("大陆"));

        // in convert mode a GPS position in the mainland is shown shifted
        ((RadioButton) again.getView().findViewById(R.id.radioButton_convert)).performClick();
        assertTrue(systemParams().getBoolean("androidLocationConvert", false));
        String shifted = ((TextView) again.getView().findViewById(R.id.latitude_text)).getText().toString();
        // With convert stored as true, the shown latitude must be non-empty and differ from the
        // typed 31.23.
        assertTrue(shifted.length() > 0 && !shifted.equals("31.23"));
        // the switch below them stays on the page
        idle(50);
        View bar = again.getView().findViewById(R.id.switchBar);
        // The bar's bottom edge must not pass the bottom of the fragment view.
        assertTrue(bar.getHeight() > 0 && bar.getBottom() <= again.getView().getHeight());

        // empty input clears the mock
        ((EditText) again.getView().findViewById(R.id.latitude_input)).setText("");
        again.getView().findViewById(R.id.save_old_btn).performClick();
        assertEquals("清除模拟位置", ShadowToast.getTextOfLatestToast());
        // Emptying the latitude alone is enough to clear; the stored value becomes the empty
        // string, not null, so a cleared mock can be told apart from one never set.
        assertEquals("", systemParams().getString("androidLocationLat", null));
    }

    @Test
    public void outOfRangeInputIsRefusedAndNothingIsSaved() {
        CtripBaseActivity activity = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        SettingLocationMockFragment screen = add(activity, new SettingLocationMockFragment());
        ((EditText) screen.getView().findViewById(R.id.latitude_input)).setText("95");
        ((EditText) screen.getView().findViewById(R.id.longtitude_input)).setText("121.47");
        screen.getView().findViewById(R.id.save_old_btn).performClick();
        idle(50);
        assertNull(systemParams().getString("androidLocationLat", null));
        // Neither a stored value nor a toast may appear.
        assertNull(ShadowToast.getTextOfLatestToast());
        // the error dialog is shown
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 1);
    }
}
