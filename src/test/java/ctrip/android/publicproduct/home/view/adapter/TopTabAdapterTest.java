/*
 * Binds and clicks a single top tab through TopTabAdapter and reads the UBT log lines that
 * ShadowLog captured to see which trace ids were sent. ShadowLog.clear before each step keeps the
 * lines from creating the holder and from the bind out of the next check.
 */
package ctrip.android.publicproduct.home.view.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.publicproduct.StandInTest;
import ctrip.android.publicproduct.home.view.model.HomeTopTabModel;
import ctrip.android.publicproduct.home.view.model.HomeTopTabUrlType;

/**
 * The top tab strip's rows: a tab's first bind logs its exposure (133205), a click on it logs the click (133204).
 */
public class TopTabAdapterTest extends StandInTest {

    /**
     * Keeps only messages starting with "trace 13320" and cuts the six characters after "trace ",
     * so "trace 133205 ..." gives "133205".
     */
    private static List<String> traces() {
        List<String> traces = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UBT")) {
            if (item.msg.startsWith("trace 13320")) {
                traces.add(item.msg.substring("trace ".length(), "trace 133204".length()));
            }
        }
        return traces;
    }

    @Test
    public void firstBindLogsTheExposureAndAClickLogsTheClick() {
        TopTabAdapter adapter = new TopTabAdapter();
        adapter.setTabs(Collections.singletonList(new HomeTopTabModel("1", "Hotels", HomeTopTabUrlType.TAB, null, null, null,
                null, false, null, null, null, null, false)));
        // The FrameLayout only serves as parent for the created view, with view type 0.
        TopTabAdapter.TabViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ShadowLog.clear();
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Collections.singletonList("133205"), traces());

        ShadowLog.clear();
        // The click goes through the holder's itemView, so the listener set when binding is the
        // one that logs.
        holder.itemView.performClick();
        assertEquals(Collections.singletonList("133204"), traces());
    }
}
