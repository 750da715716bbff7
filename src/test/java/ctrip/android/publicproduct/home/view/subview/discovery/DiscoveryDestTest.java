package ctrip.android.publicproduct.home.view.subview.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.publicproduct.R;
import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.model.DiscoveryRecommendDest;
import ctrip.android.publicproduct.home.view.subview.discovery.dest.DiscoveryDestActivity;

/**
 * J28: the destination map as the inspiration page opens it (recommendations and index extras), on
 * 12849/json/getDiscoveryHome.
 */
public class DiscoveryDestTest extends StandInTest {

    private DiscoveryDestActivity open() {
        ArrayList<DiscoveryRecommendDest> recommended = new ArrayList<>();
        recommended.add(new DiscoveryRecommendDest("r1", "Autumn", "c1", Collections.<DiscoveryRecommendDest.Dest>emptyList()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryDestActivity.class);
        intent.putParcelableArrayListExtra("recRest", recommended);
        intent.putExtra("index", 0);
        return Robolectric.buildActivity(DiscoveryDestActivity.class, intent).setup().get();
    }

    @Test
    public void destinationsInTheListShowAsMarkersAndRows() {
        serve("p5");
        DiscoveryDestActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.destination_recycler_view);
        // two destinations in the list (the third is map-only and dropped) plus the bottom spacer
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        RecyclerView chips = activity.findViewById(R.id.recommend_recycler);
        assertEquals(1, chips.getAdapter().getItemCount());
    }
}
