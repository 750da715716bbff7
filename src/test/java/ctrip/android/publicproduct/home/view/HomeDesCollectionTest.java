/*
 * Opens the album-collection activity with an albumName extra and checks what its two lists show
 * once the served data arrives: the subject list, and the product list counted without its header
 * and footer rows. rowCount and cityName translate between adapter positions and data rows, so the
 * assertions count only content. One test follows subject changes made by a tap and by dragging
 * the product list past its end. The other serves only a failing path and looks for the error text
 * in the loading layout.
 */
package ctrip.android.publicproduct.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.model.HomeDesColProductModel;

/**
 * The album collection as the discovery list opens it (albumName), on
 * 11529/json/GetDiscAlbums.
 */
public class HomeDesCollectionTest extends StandInTest {

    private static HomeDesCollectionActivity open(String albumName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeDesCollectionActivity.class);
        intent.putExtra("albumName", albumName);
        // setup() runs the activity through create, start and resume, so its views are inflated
        // and loading has begun when this returns.
        return Robolectric.buildActivity(HomeDesCollectionActivity.class, intent).setup().get();
    }

    /** The rows of a list without its header and footer. */
    private static int rowCount(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives -1, so a wait on "> 0" keeps waiting. An adapter count
        // of 5 with one header and one footer gives 3 rows.
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String cityName(ListView list, int row) {
        // row is a data index, and adding the header count turns it into an adapter position: with
        // one header, row 1 reads adapter item 2.
        return ((HomeDesColProductModel) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getCityName();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void opensOnTheNamedSubjectAndSwitchesSubjectsOnTap() {
        serve("destination");
        HomeDesCollectionActivity activity = open("Mountains");
        ListView subjects = activity.findViewById(R.id.sub_type_view);
        ListView products = activity.findViewById(R.id.product_list_view);
        // The product list fills after setup() returns, so counts are read only once rows exist.
        assertTrue(waitFor(() -> rowCount(products) > 0, 10000));
        // the subject without sub-albums is dropped
        assertEquals(2, subjects.getAdapter().getCount());
        // "Peaks" header and one city
        assertEquals(2, rowCount(products));
        assertEquals("Lijiang", cityName(products, 1));

        subjects.getChildAt(0).performClick();
        // "Warm beaches" and its two cities; the album without cities is dropped
        assertEquals(3, rowCount(products));
        assertEquals("Sanya", cityName(products, 1));

        // pulling the list up past its footer loads the next subject
        idle(600);
        // After the tap on subject 0, the next subject is the one the activity opened on, which is
        // why the Peaks rows with Lijiang are expected again.
        dragUp(products, 100, 700, 100);
        assertEquals(2, rowCount(products));
        assertEquals("Lijiang", cityName(products, 1));
    }

    @Test
    public void failedLoadShowsTheError() {
        serve("destination/11529");
        // A null albumName is passed with only the failing path served. The wait looks among
        // loading's direct children for a visible group whose first child is a TextView with the
        // error text.
        HomeDesCollectionActivity activity = open(null);
        ViewGroup loading = activity.findViewById(R.id.load_layout);
        assertTrue(waitFor(() -> {
            for (int i = 0; i < loading.getChildCount(); i++) {
                View child = loading.getChildAt(i);
                if (child.isShown() && child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView
                        && "加载失败 (10001)".equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString())) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }
}
