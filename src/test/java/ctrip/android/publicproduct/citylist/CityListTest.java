package ctrip.android.publicproduct.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.citylist.util.CityHistoryUtil;
import ctrip.android.publicproduct.citylist.util.CityListCache;
import ctrip.android.publicproduct.citylist.util.HotCityCache;
import ctrip.business.citylist.CityModel;
import ctrip.business.citymapping.CityMappingLocation;

/**
 * The city picker as the host starts it, on the hotel module's A-Z lists (the hotel stand-in bus object reads
 * src/test/resources/citylist/hotel/db/*.json from the stand-in server) and the hot cities of the mobile config.
 */
public class CityListTest extends StandInTest {

    private static final int CITY_LIST = 2131297534;
    private static final int ROW_NAME = 2131296632;
    private static final int GPS_ICON = 2131298157, GPS_TIP = 2131296633;

    @Before
    public void freshCaches() throws Exception {
        // both caches live as long as the process
        CityListCache.instance = null;
        Field hot = HotCityCache.class.getDeclaredField("instance");
        hot.setAccessible(true);
        hot.set(null, null);
    }

    static HomeCityListActivity start(boolean mainland) {
        Intent intent = new Intent();
        intent.putExtra("SELECT_CITY_TYPE", 1);
        intent.putExtra("CITY_LIST_IS_MAINLAND", mainland);
        return Robolectric.buildActivity(HomeCityListActivity.class, intent).setup().get();
    }

    /** Lays the whole list out and returns its rows. */
    private static List<View> rows(Activity activity) {
        ListView list = activity.findViewById(CITY_LIST);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The names of the one-city rows and section headers, in list order. */
    static List<String> rowNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            TextView name = row.findViewById(ROW_NAME);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(Activity activity, String name) {
        for (View row : rows(activity)) {
            TextView text = row.findViewById(ROW_NAME);
            if (text != null && name.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rowNames(activity));
    }

    /** The shown texts of the cells of the grid rows (history, hot). */
    private static List<String> cellTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            if (row.findViewById(ROW_NAME) == null) {
                collect(row, texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static CityMappingLocation chosen(Activity activity, int type) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(type, result.getIntExtra("key_city_type", -1));
        return (CityMappingLocation) result.getSerializableExtra("key_city_data");
    }

    @Test
    public void pickerShowsTheHotelCitiesAndReturnsTheChosenOne() {
        serve("citylist");
        HomeCityListActivity activity = start(true);
        assertTrue(waitFor(() -> rowNames(activity).contains("北京"), 10000));
        // the domestic A-Z sections, each city under its letter
        List<String> names = rowNames(activity);
        assertTrue(names.toString(), names.indexOf("B") < names.indexOf("北京") && names.indexOf("北京") < names.indexOf("S")
                && names.indexOf("S") < names.indexOf("上海") && names.indexOf("上海") < names.indexOf("深圳"));
        // a section header reads only its title
        View header = row(activity, "B");
        assertTrue(header.findViewById(GPS_ICON).getVisibility() != View.VISIBLE && header.findViewById(GPS_TIP).getVisibility() != View.VISIBLE);

        row(activity, "上海").performClick();
        CityMappingLocation city = chosen(activity, 1);
        assertEquals("上海", city.getName());
        assertEquals(2, city.getGlobalid());

        // the next time the chosen city is in the history cells
        HomeCityListActivity again = start(true);
        assertTrue(waitFor(() -> cellTexts(again).contains("上海"), 10000));
    }

    @Test
    public void resultTypeFollowsTheCountryOfTheChosenCity() {
        serve("citylist");
        // Hong Kong, listed abroad by the hotel data, comes back as domestic (1)
        HomeCityListActivity activity = start(true);
        assertTrue(waitFor(() -> rowNames(activity).contains("香港"), 10000));
        row(activity, "香港").performClick();
        assertEquals("香港", chosen(activity, 1).getName());

        // the international tab lists the overseas hotel cities; a city abroad comes back as 0
        HomeCityListActivity second = start(true);
        assertTrue(waitFor(() -> rowNames(second).contains("北京"), 10000));
        second.findViewById(R.id.c_pub_ctrip_tab_second_cb).performClick();
        List<String> names = rowNames(second);
        assertTrue(names.toString(), names.contains("东京") && names.contains("曼谷") && !names.contains("北京"));
        row(second, "东京").performClick();
        assertEquals("东京", chosen(second, 0).getName());
    }

    @Test
    public void hotCitiesComeFromTheMobileConfigPerTab() {
        serve("citylist");
        HomeCityListActivity activity = start(true);
        assertTrue(waitFor(() -> rowNames(activity).contains("北京"), 10000));
        assertTrue(waitFor(() -> HotCityCache.getInstance().getDomesticHotCities() != null
                && !HotCityCache.getInstance().getDomesticHotCities().isEmpty(), 10000));
        // a tab change builds the list again, now with the configured hot cities
        activity.findViewById(R.id.c_pub_ctrip_tab_second_cb).performClick();
        List<String> abroad = cellTexts(activity);
        assertTrue(abroad.toString(), abroad.containsAll(Arrays.asList("澳门", "京都")) && !abroad.contains("丽江") && !abroad.contains("伦敦"));
        activity.findViewById(R.id.c_pub_ctrip_tab_first_cb).performClick();
        List<String> domestic = cellTexts(activity);
        assertTrue(domestic.toString(), domestic.contains("丽江") && !domestic.contains("京都") && !domestic.contains("天津"));
    }

    @Test
    public void historyKeepsTheSixLatestCitiesNewestFirst() {
        for (int id = 1; id <= 7; id++) {
            CityHistoryUtil.saveHistory(city(id), true, "");
        }
        // a city chosen again moves to the head, and is listed once
        CityHistoryUtil.saveHistory(city(4), true, "");
        List<Integer> ids = new ArrayList<>();
        for (CityModel model : CityHistoryUtil.loadHistory(true, "")) {
            ids.add(model.cityID);
        }
        assertEquals(Arrays.asList(4, 7, 6, 5, 3, 2), ids);
        // abroad and per-caller histories are kept apart
        assertTrue(CityHistoryUtil.loadHistory(false, "").isEmpty());
        assertFalse(CityHistoryUtil.loadHistory(true, "CITY_LIST_DISCOVRY_HOME").size() > 0);
    }

    private static CityModel city(int id) {
        CityModel model = new CityModel();
        model.cityID = id;
        model.cityName = "c" + id;
        model.geoCategoryID = 3;
        return model;
    }
}
